/*
 * Holds animation resource IDs 0x7f040000 to 0x7f040005. Byte 0x04 marks the anim type, and the
 * low 16 bits number the six entries 0 through 5 in name order.
 */
package com.solnefen.texasholdem_english;

public final class R$anim {
        public static final int lanvotec_slide_bottom_to_top=0x7f040000;
        public static final int lanvotec_slide_left_to_right=0x7f040001;
        public static final int lanvotec_slide_left_to_right_hide=0x7f040002;
        public static final int lanvotec_slide_right_to_left=0x7f040003;
        public static final int lanvotec_slide_right_to_left_show=0x7f040004;
        public static final int lanvotec_slide_top_to_bottom=0x7f040005;
}

/*
 * Holds two integer resource IDs under type byte 0x0a. Width is entry 0 and height is entry 1,
 * though height is listed first.
 */
package com.solnefen.texasholdem_english;

public final class R$integer {
        public static final int lanvotec_foundation_max_imageheight=0x7f0a0001;
        public static final int lanvotec_foundation_max_imagewidth=0x7f0a0000;
}

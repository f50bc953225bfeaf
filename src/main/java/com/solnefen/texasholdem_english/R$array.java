/*
 * Holds array resource IDs under type byte 0x05. The three phone_ arrays take entries 0 to 2 and
 * the rest take 3 to 7, so the listing is not in index order.
 */
package com.solnefen.texasholdem_english;

public final class R$array {
        public static final int errorDeviceIds=0x7f050003;
        public static final int lanvotec_plugin_classes=0x7f050004;
        public static final int lanvotec_plugins_required=0x7f050005;
        public static final int lanvotec_plugins_recommended=0x7f050006;
        public static final int lanvotec_plugins_testkeys=0x7f050007;
        public static final int phone_area_code=0x7f050000;
        public static final int phone_country_name=0x7f050001;
        public static final int phone_country_code=0x7f050002;
}

/*
 * Maps color resource names to int IDs of the form 0x7f06NNNN. Here 0x7f is the app package byte,
 * 0x06 is the color type and NNNN is the entry index that Resources lookups decode. The fields are
 * compile-time constants, so javac copies each value into the classes that read it, and a changed
 * value reaches those callers only when they are recompiled. The 69 fields are listed by name, not
 * by index.
 */
package com.solnefen.texasholdem_english;

public final class R$color {
        /**
         * Entry 0x20 (32). The names here run alphabetically while the indices jump, and the very
         * next field is 0x2d (45).
         */
        public static final int lanvotec_add_friend_background=0x7f060020;
        public static final int lanvotec_barline_color=0x7f06002d;
        /**
         * The base_ names take indices between 0x0a (10) and 0x1a (26), but 0x14 inside that range
         * belongs to hot_topic_color.
         */
        public static final int lanvotec_base_bg_color_yellow=0x7f06000e;
        public static final int lanvotec_base_color_black=0x7f06000a;
        public static final int lanvotec_base_color_blue=0x7f06000f;
        public static final int lanvotec_base_color_classify_gray=0x7f060012;
        public static final int lanvotec_base_color_gray=0x7f060015;
        public static final int lanvotec_base_color_gray_1=0x7f060016;
        public static final int lanvotec_base_color_gray_2=0x7f060017;
        public static final int lanvotec_base_color_gray_light=0x7f060018;
        public static final int lanvotec_base_color_green=0x7f060011;
        public static final int lanvotec_base_color_hight_light_gray=0x7f06001a;
        public static final int lanvotec_base_color_light_gray=0x7f060019;
        public static final int lanvotec_base_color_near_white=0x7f060013;
        public static final int lanvotec_base_color_red=0x7f06000c;
        public static final int lanvotec_base_color_transparent_black=0x7f06000b;
        public static final int lanvotec_base_color_white=0x7f060010;
        public static final int lanvotec_base_color_yellow=0x7f06000d;
        public static final int lanvotec_bg=0x7f060033;
        public static final int lanvotec_black_alpha=0x7f060006;
        public static final int lanvotec_black_alpha_cancel=0x7f060007;
        public static final int lanvotec_common_background=0x7f06001d;
        public static final int lanvotec_frame=0x7f060037;
        public static final int lanvotec_head_tab_bg=0x7f060036;
        public static final int lanvotec_hot_player_top5=0x7f06001c;
        public static final int lanvotec_hot_topic_background=0x7f06001f;
        public static final int lanvotec_hot_topic_bg=0x7f060034;
        public static final int lanvotec_hot_topic_color=0x7f060014;
        public static final int lanvotec_image_creator_comment_background=0x7f06001e;
        /**
         * Entry 0x00, the lowest color index, sits in the middle of the listing rather than at its
         * head.
         */
        public static final int lanvotec_selected_bg_grey=0x7f060000;
        public static final int lanvotec_solid_white=0x7f060004;
        /**
         * The nine standalone_login_ colours take the contiguous run 0x38 to 0x40. link_text is
         * 0x3c, between button_text (0x3b) and input_bg (0x3d), despite being listed after
         * label_text.
         */
        public static final int lanvotec_standalone_login_button_bg=0x7f06003a;
        public static final int lanvotec_standalone_login_button_text=0x7f06003b;
        public static final int lanvotec_standalone_login_frame_bg=0x7f060038;
        public static final int lanvotec_standalone_login_frame_border=0x7f060039;
        public static final int lanvotec_standalone_login_input_bg=0x7f06003d;
        public static final int lanvotec_standalone_login_input_border=0x7f06003e;
        public static final int lanvotec_standalone_login_input_text=0x7f06003f;
        public static final int lanvotec_standalone_login_label_text=0x7f060040;
        public static final int lanvotec_standalone_login_link_text=0x7f06003c;
        public static final int lanvotec_strong_new_msg_text_color=0x7f060032;
        public static final int lanvotec_tab_background=0x7f060035;
        public static final int lanvotec_text_black=0x7f060025;
        public static final int lanvotec_text_black_little=0x7f060026;
        public static final int lanvotec_text_black_top5=0x7f060028;
        public static final int lanvotec_text_blackish_green=0x7f060029;
        public static final int lanvotec_text_blue=0x7f06002e;
        public static final int lanvotec_text_dar_black=0x7f060027;
        public static final int lanvotec_text_dark=0x7f060005;
        public static final int lanvotec_text_dark_gray=0x7f060024;
        public static final int lanvotec_text_green=0x7f06002a;
        public static final int lanvotec_text_light_gray=0x7f060023;
        public static final int lanvotec_text_register=0x7f060022;
        public static final int lanvotec_text_white=0x7f060021;
        public static final int lanvotec_title_bg=0x7f060009;
        /**
         * Entry 0x44 (68) is the highest color index and lies above the elmetia entries at 0x41 to
         * 0x43. With it, the 69 fields here reach from 0x00 to 0x44.
         */
        public static final int lanvotec_titlebar_tabtext=0x7f060044;
        public static final int lanvotec_topic_text_yellow=0x7f06002b;
        public static final int lanvotec_topic_yellow_little=0x7f06002c;
        public static final int lanvotec_topicreply_layout_color=0x7f06002f;
        public static final int lanvotec_transparent_bg=0x7f060008;
        public static final int lanvotec_user_profile_game_list_color=0x7f060030;
        public static final int lanvotec_user_profile_other=0x7f06001b;
        public static final int lanvotec_user_profile_username_color=0x7f060031;
        /**
         * white is 0x03, while white_alpha and white_bg_alpha below it are 0x01 and 0x02, the
         * reverse of their listed order.
         */
        public static final int lanvotec_white=0x7f060003;
        public static final int lanvotec_white_alpha=0x7f060001;
        public static final int lanvotec_white_bg_alpha=0x7f060002;
        /**
         * The elmetia colours take 0x41 to 0x43, after the lanvotec block, so prefix does not
         * predict index range.
         */
        public static final int elmetia_plugin_dialog_button_color=0x7f060042;
        public static final int elmetia_plugin_sns_dialog_loading_text_color=0x7f060043;
        /**
         * sns_message_color is 0x41, the lowest of the three elmetia colours, though it is listed
         * last.
         */
        public static final int elmetia_plugin_sns_message_color=0x7f060041;
}

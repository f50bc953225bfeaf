/*
 * Maps drawable resource names to int IDs of the form 0x7f02NNNN. Here 0x7f is the app package
 * byte, 0x02 is the drawable type and NNNN is the entry index that Resources lookups decode. The
 * 208 fields run from entry 0x0000 to 0x00cf (207): icon opens the table, the lanvotec names
 * follow in name order, and the elmetia names close it. Each field is a compile-time constant that
 * javac copies into the code reading it, so a changed value reaches callers only when they are
 * recompiled.
 */
package com.solnefen.texasholdem_english;

public final class R$drawable {
        /**
         * Entry 0 is the lowest drawable index. It is the only name here without a prefix, and 'i'
         * sorts ahead of the 'l' that starts the lanvotec block.
         */
        public static final int icon=0x7f020000;
        /**
         * Entry 1 starts the lanvotec run. The digit-led names come first because digits sort
         * before letters, and 2g3g precedes 360 since '2' sorts before '3'.
         */
        public static final int lanvotec_2g3g_choose_backgrount=0x7f020001;
        /**
         * The three 360logbtn names take 2, 3 and 4. A name that is a prefix of a longer one sorts
         * first, so the bare name precedes _src and _text_bg.
         */
        public static final int lanvotec_360logbtn=0x7f020002;
        public static final int lanvotec_360logbtn_src=0x7f020003;
        public static final int lanvotec_360logbtn_text_bg=0x7f020004;
        public static final int lanvotec_addfriend_icon_bg=0x7f020005;
        public static final int lanvotec_block_bg=0x7f020006;
        public static final int lanvotec_btn_download_icon=0x7f020007;
        public static final int lanvotec_button_add_image_icon=0x7f020008;
        public static final int lanvotec_button_addfriend_icon=0x7f020009;
        /**
         * Entry 0x0a (10) begins the button_ group, which runs to button_warning at 0x21 (33): 24
         * indices in name order.
         */
        public static final int lanvotec_button_bg=0x7f02000a;
        public static final int lanvotec_button_blue_n=0x7f02000b;
        public static final int lanvotec_button_camera=0x7f02000c;
        public static final int lanvotec_button_cancel=0x7f02000d;
        public static final int lanvotec_button_clear_icon=0x7f02000e;
        public static final int lanvotec_button_delete_icon=0x7f02000f;
        public static final int lanvotec_button_disscusion_icon=0x7f020010;
        public static final int lanvotec_button_disscusion_normal=0x7f020011;
        public static final int lanvotec_button_friend_added_icon=0x7f020012;
        /**
         * close_icon is 0x13 (19) and close_normal is 0x14 (20). Code holding the literal
         * 0x7f020013 instead of this field would name whatever drawable has that index, so callers
         * go through these fields.
         */
        public static final int lanvotec_button_fullscreen_close_icon=0x7f020013;
        public static final int lanvotec_button_fullscreen_close_normal=0x7f020014;
        public static final int lanvotec_button_many_words_n=0x7f020015;
        public static final int lanvotec_button_menu_cancel=0x7f020016;
        public static final int lanvotec_button_red=0x7f020017;
        public static final int lanvotec_button_red_n=0x7f020018;
        public static final int lanvotec_button_report_bg=0x7f020019;
        public static final int lanvotec_button_report_pressed=0x7f02001a;
        public static final int lanvotec_button_save_bg_n=0x7f02001b;
        public static final int lanvotec_button_save_icon=0x7f02001c;
        public static final int lanvotec_button_title_icon=0x7f02001d;
        public static final int lanvotec_button_title_n=0x7f02001e;
        public static final int lanvotec_button_to_addfriend_page=0x7f02001f;
        public static final int lanvotec_button_two_words=0x7f020020;
        public static final int lanvotec_button_warning=0x7f020021;
        /**
         * Entry 0x22 (34). cancel_ follows the button_ group because 'c' sorts after 'b'.
         */
        public static final int lanvotec_cancel_bg_black_alpha=0x7f020022;
        public static final int lanvotec_check_false=0x7f020023;
        public static final int lanvotec_check_true=0x7f020024;
        /**
         * checkbox at 0x25 (37) follows check_true at 0x24 because '_' (0x5f) sorts before 'b'
         * (0x62) in byte order.
         */
        public static final int lanvotec_checkbox=0x7f020025;
        public static final int lanvotec_checkbox_circle=0x7f020026;
        public static final int lanvotec_clear_input_button=0x7f020027;
        public static final int lanvotec_close_dialog_img=0x7f020028;
        public static final int lanvotec_close_icon=0x7f020029;
        public static final int lanvotec_close_reply=0x7f02002a;
        /**
         * The colorbg_ group spans 0x2b (43) to 0x4a (74), 32 entries, the largest run sharing one
         * prefix in this table.
         */
        public static final int lanvotec_colorbg_adapter_item_image=0x7f02002b;
        public static final int lanvotec_colorbg_black=0x7f02002c;
        public static final int lanvotec_colorbg_black_close_dialog=0x7f02002d;
        public static final int lanvotec_colorbg_blue=0x7f02002e;
        public static final int lanvotec_colorbg_blue_btn_title=0x7f02002f;
        public static final int lanvotec_colorbg_blue_disscusion=0x7f020030;
        public static final int lanvotec_colorbg_classify_gray=0x7f020031;
        public static final int lanvotec_colorbg_darkgray=0x7f020032;
        public static final int lanvotec_colorbg_gray=0x7f020033;
        public static final int lanvotec_colorbg_green=0x7f020034;
        public static final int lanvotec_colorbg_green_rounded=0x7f020035;
        public static final int lanvotec_colorbg_little_gray=0x7f020036;
        public static final int lanvotec_colorbg_little_yellow=0x7f020037;
        public static final int lanvotec_colorbg_orange=0x7f020038;
        public static final int lanvotec_colorbg_orange_like=0x7f020039;
        public static final int lanvotec_colorbg_purple=0x7f02003a;
        public static final int lanvotec_colorbg_red=0x7f02003b;
        public static final int lanvotec_colorbg_silvery=0x7f02003c;
        public static final int lanvotec_colorbg_silvery_btn_add_image=0x7f02003d;
        public static final int lanvotec_colorbg_silvery_btn_title=0x7f02003e;
        public static final int lanvotec_colorbg_tran_black=0x7f02003f;
        public static final int lanvotec_colorbg_tran_black_btn_close=0x7f020040;
        public static final int lanvotec_colorbg_tran_black_btn_delete=0x7f020041;
        public static final int lanvotec_colorbg_tran_black_btn_save=0x7f020042;
        /**
         * white at 0x43 (67) comes before white_alpha and the four white_with_border names.
         * with_border at 0x46 precedes its longer forms _incomplete, _no_rounded and _search.
         */
        public static final int lanvotec_colorbg_white=0x7f020043;
        public static final int lanvotec_colorbg_white_alpha=0x7f020044;
        public static final int lanvotec_colorbg_white_select=0x7f020045;
        public static final int lanvotec_colorbg_white_with_border=0x7f020046;
        public static final int lanvotec_colorbg_white_with_border_incomplete=0x7f020047;
        public static final int lanvotec_colorbg_white_with_border_no_rounded=0x7f020048;
        public static final int lanvotec_colorbg_white_with_border_search=0x7f020049;
        public static final int lanvotec_colorbg_yellow=0x7f02004a;
        /**
         * The corner_ names take 0x4b (75) to 0x52 (82). gray precedes gray_dx, and edittext,
         * imgcon and menu follow in letter order.
         */
        public static final int lanvotec_corner_bg_black_alpha=0x7f02004b;
        public static final int lanvotec_corner_bg_gray=0x7f02004c;
        public static final int lanvotec_corner_bg_gray_dx=0x7f02004d;
        public static final int lanvotec_corner_bg_white=0x7f02004e;
        public static final int lanvotec_corner_bg_white_dx=0x7f02004f;
        public static final int lanvotec_corner_edittext_bg_gray_dx=0x7f020050;
        public static final int lanvotec_corner_imgcon_bg_gray_dx=0x7f020051;
        public static final int lanvotec_corner_menu_bg_white_dx=0x7f020052;
        /**
         * The default_icon_ entries run 0x53 (83) to 0x58 (88): app, app_fitxy, head, image,
         * image_small, then oval_app. As elsewhere, each bare name comes before its suffixed form.
         */
        public static final int lanvotec_default_icon_app=0x7f020053;
        public static final int lanvotec_default_icon_app_fitxy=0x7f020054;
        public static final int lanvotec_default_icon_head=0x7f020055;
        public static final int lanvotec_default_icon_image=0x7f020056;
        public static final int lanvotec_default_icon_image_small=0x7f020057;
        public static final int lanvotec_default_icon_oval_app=0x7f020058;
        public static final int lanvotec_dialog_bg=0x7f020059;
        public static final int lanvotec_dropdown_arrow=0x7f02005a;
        public static final int lanvotec_female=0x7f02005b;
        /**
         * The flag_ entries take 0x5c (92) to 0x60 (96), with the three friend_invite_ forms last.
         */
        public static final int lanvotec_flag_back=0x7f02005c;
        public static final int lanvotec_flag_caution=0x7f02005d;
        public static final int lanvotec_flag_friend_invite_already=0x7f02005e;
        public static final int lanvotec_flag_friend_invite_normal=0x7f02005f;
        public static final int lanvotec_flag_friend_invite_selected=0x7f020060;
        public static final int lanvotec_footer_retry=0x7f020061;
        public static final int lanvotec_forget_sec=0x7f020062;
        public static final int lanvotec_form_sina=0x7f020063;
        /**
         * The frame_contex_ names take 0x64 (100) to 0x6a (106): left, the four padding forms,
         * port, then right. padding (0x65) sorts before padding_left (0x66).
         */
        public static final int lanvotec_frame_contex_left=0x7f020064;
        public static final int lanvotec_frame_contex_padding=0x7f020065;
        public static final int lanvotec_frame_contex_padding_left=0x7f020066;
        public static final int lanvotec_frame_contex_padding_port=0x7f020067;
        public static final int lanvotec_frame_contex_padding_right=0x7f020068;
        public static final int lanvotec_frame_contex_port=0x7f020069;
        public static final int lanvotec_frame_contex_right=0x7f02006a;
        public static final int lanvotec_frame_fullscreen_bg=0x7f02006b;
        public static final int lanvotec_frame_menu_left=0x7f02006c;
        public static final int lanvotec_frame_menu_port=0x7f02006d;
        public static final int lanvotec_frame_menu_right=0x7f02006e;
        /**
         * friend_ takes 0x6f and 0x70, friends_login 0x71, and the frineds_ names 0x72 to 0x75.
         * 'e' before 'n' at the fifth letter puts friend ahead of frineds.
         */
        public static final int lanvotec_friend_activities_login=0x7f02006f;
        public static final int lanvotec_friend_requests=0x7f020070;
        public static final int lanvotec_friends_login=0x7f020071;
        public static final int lanvotec_frineds_contacts=0x7f020072;
        public static final int lanvotec_frineds_kt=0x7f020073;
        public static final int lanvotec_frineds_nearby=0x7f020074;
        public static final int lanvotec_frineds_red_point=0x7f020075;
        public static final int lanvotec_from_game=0x7f020076;
        public static final int lanvotec_game_inform_bg=0x7f020077;
        public static final int lanvotec_game_inform_close=0x7f020078;
        public static final int lanvotec_his_friend_icon=0x7f020079;
        public static final int lanvotec_home_msg_icon=0x7f02007a;
        /**
         * The hot_topic_ names take 0x7b to 0x7d (123 to 125), and hotgame follows at 0x7e because
         * '_' (0x5f) sorts before 'g' (0x67).
         */
        public static final int lanvotec_hot_topic_backgrount=0x7f02007b;
        public static final int lanvotec_hot_topic_dot_normal_backgrount=0x7f02007c;
        public static final int lanvotec_hot_topic_dot_select_backgrount=0x7f02007d;
        public static final int lanvotec_hotgame_btn_n=0x7f02007e;
        public static final int lanvotec_icon_elmetia=0x7f02007f;
        public static final int lanvotec_icon_openfile=0x7f020080;
        public static final int lanvotec_icon_takephoto=0x7f020081;
        /**
         * leaderboard_log at 0x82 (130) is a prefix of leaderboard_login_facebook, so it sorts
         * just before it at 0x83.
         */
        public static final int lanvotec_leaderboard_log=0x7f020082;
        public static final int lanvotec_leaderboard_login_facebook=0x7f020083;
        public static final int lanvotec_leaderboard_login_sina=0x7f020084;
        public static final int lanvotec_leaderboard_top_1=0x7f020085;
        public static final int lanvotec_leaderboard_top_2=0x7f020086;
        public static final int lanvotec_leaderboard_top_3=0x7f020087;
        public static final int lanvotec_login_dialog_bg=0x7f020088;
        public static final int lanvotec_male=0x7f020089;
        /**
         * menudialog_bg at 0x8a sits between male (0x89) and message_box_icon (0x8b), since 'n'
         * sorts before 's' after the shared "me".
         */
        public static final int lanvotec_menudialog_bg=0x7f02008a;
        public static final int lanvotec_message_box_icon=0x7f02008b;
        public static final int lanvotec_message_info=0x7f02008c;
        public static final int lanvotec_new_msg=0x7f02008d;
        public static final int lanvotec_number_bg=0x7f02008e;
        public static final int lanvotec_open_reply=0x7f02008f;
        /**
         * own_title_button_left and _right take 0x90 (144) and 0x91 (145), left first by name.
         */
        public static final int lanvotec_own_title_button_left=0x7f020090;
        public static final int lanvotec_own_title_button_right=0x7f020091;
        public static final int lanvotec_placeholder_icon=0x7f020092;
        public static final int lanvotec_players=0x7f020093;
        public static final int lanvotec_praise=0x7f020094;
        public static final int lanvotec_progress_dx=0x7f020095;
        public static final int lanvotec_pull_refreshview_arrow=0x7f020096;
        /**
         * read_content_bt at 0x97 precedes read_content_left_bt at 0x98 because 'b' sorts before
         * 'l'.
         */
        public static final int lanvotec_read_content_bt=0x7f020097;
        public static final int lanvotec_read_content_left_bt=0x7f020098;
        public static final int lanvotec_register=0x7f020099;
        public static final int lanvotec_reply_bg=0x7f02009a;
        public static final int lanvotec_reply_content_bt=0x7f02009b;
        public static final int lanvotec_reward_button=0x7f02009c;
        public static final int lanvotec_right_arrow=0x7f02009d;
        public static final int lanvotec_right_content_backgrount=0x7f02009e;
        public static final int lanvotec_send_to_sns_btn_icon=0x7f02009f;
        public static final int lanvotec_setting_btn_icon=0x7f0200a0;
        public static final int lanvotec_sns_selected=0x7f0200a1;
        /**
         * The standalone_login_ names take 0xa2 to 0xa6 (162 to 166), and standlone_login_ follows
         * at 0xa7 to 0xa9. The two spellings form separate runs because their sixth letters are
         * 'a' and 'l'.
         */
        public static final int lanvotec_standalone_login_arrow_right=0x7f0200a2;
        public static final int lanvotec_standalone_login_gamelogo=0x7f0200a3;
        public static final int lanvotec_standalone_login_help=0x7f0200a4;
        public static final int lanvotec_standalone_login_ktlogo=0x7f0200a5;
        public static final int lanvotec_standalone_login_tip=0x7f0200a6;
        public static final int lanvotec_standlone_login_button=0x7f0200a7;
        public static final int lanvotec_standlone_login_frame=0x7f0200a8;
        public static final int lanvotec_standlone_login_input=0x7f0200a9;
        public static final int lanvotec_strong_submit_icon=0x7f0200aa;
        /**
         * tab_bg at 0xab (171) and tab_transparent_bg at 0xac precede tabicon_msgbox at 0xad and
         * the five tabindicator_ names at 0xae to 0xb2, as '_' sorts before 'i'.
         */
        public static final int lanvotec_tab_bg=0x7f0200ab;
        public static final int lanvotec_tab_transparent_bg=0x7f0200ac;
        public static final int lanvotec_tabicon_msgbox=0x7f0200ad;
        public static final int lanvotec_tabindicator_button_hot=0x7f0200ae;
        public static final int lanvotec_tabindicator_button_image=0x7f0200af;
        public static final int lanvotec_tabindicator_button_profile_login=0x7f0200b0;
        public static final int lanvotec_tabindicator_button_topic=0x7f0200b1;
        public static final int lanvotec_tabindicator_button_users=0x7f0200b2;
        public static final int lanvotec_textfield_bg=0x7f0200b3;
        public static final int lanvotec_tip_email=0x7f0200b4;
        public static final int lanvotec_tip_head=0x7f0200b5;
        /**
         * title_next and title_pro at 0xb6 and 0xb7 precede titlebar_ at 0xb8 and 0xb9, since '_'
         * sorts before 'b'.
         */
        public static final int lanvotec_title_next=0x7f0200b6;
        public static final int lanvotec_title_pro=0x7f0200b7;
        public static final int lanvotec_titlebar_button_back_icon=0x7f0200b8;
        public static final int lanvotec_titlebar_line=0x7f0200b9;
        /**
         * topic at 0xba (186) opens the topic_ run, which ends with topic_search_text_title at
         * 0xc6 (198): 13 entries.
         */
        public static final int lanvotec_topic=0x7f0200ba;
        public static final int lanvotec_topic_add_button=0x7f0200bb;
        public static final int lanvotec_topic_category_bg=0x7f0200bc;
        public static final int lanvotec_topic_classify_text_down=0x7f0200bd;
        public static final int lanvotec_topic_classify_text_down_selected=0x7f0200be;
        public static final int lanvotec_topic_classify_text_up=0x7f0200bf;
        public static final int lanvotec_topic_detail_button_delete=0x7f0200c0;
        public static final int lanvotec_topic_detail_button_like=0x7f0200c1;
        public static final int lanvotec_topic_detail_button_report=0x7f0200c2;
        public static final int lanvotec_topic_like_icon=0x7f0200c3;
        public static final int lanvotec_topic_search_button_bg_n=0x7f0200c4;
        public static final int lanvotec_topic_search_text_bg=0x7f0200c5;
        public static final int lanvotec_topic_search_text_title=0x7f0200c6;
        public static final int lanvotec_userhead_like=0x7f0200c7;
        /**
         * Entry 0xc8 (200) is the last lanvotec drawable. The elmetia names follow even though 'e'
         * sorts before 'l', so the table is in name order only within each block.
         */
        public static final int lanvotec_warning=0x7f0200c8;
        /**
         * The elmetia drawables close the table at 0xc9 to 0xcf; 0xcf is the highest drawable
         * index.
         */
        public static final int elmetia_plugin_sns_button_close=0x7f0200c9;
        /**
         * close, close_normal and close_pressed take 0xc9, 0xca and 0xcb, entries 201 to 203.
         */
        public static final int elmetia_plugin_sns_button_close_normal=0x7f0200ca;
        public static final int elmetia_plugin_sns_button_close_pressed=0x7f0200cb;
        /**
         * loading at 0xcc (204) precedes loading_bg at 0xcd, and null follows at 0xce.
         */
        public static final int elmetia_plugin_sns_loading=0x7f0200cc;
        public static final int elmetia_plugin_sns_loading_bg=0x7f0200cd;
        public static final int elmetia_plugin_sns_null=0x7f0200ce;
        public static final int elmetia_roundbg_dark=0x7f0200cf;
}

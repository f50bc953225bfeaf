/*
 * Maps names to the int IDs of Android string resources. There are 549 public static final int
 * fields, and their values start at 2131165184 and rise by one per field in declaration order,
 * ending at 2131165732. Other code passes one of these IDs to an API such as
 * Resources.getString(int) or TextView.setText(int) to get that entry's text for the current
 * locale. The class keeps no mutable state. Each field is a compile-time constant, so Java copies
 * its value into every class that reads it, and an edited value reaches callers only after they
 * are recompiled. The s_kt_, ui_, lanvotec_ and elmetia_ prefixes share this one numbering, so a
 * prefix says nothing about where an ID falls.
 */
package com.solnefen.texasholdem_english;

/**
 * Holds only static constants, so callers read them without an instance. The numbers must agree
 * with the app's resource table. Looking up a number the table lacks throws
 * Resources.NotFoundException, and a number that matches a different entry quietly returns that
 * entry's text. Every field is a plain int, so passing the wrong one still compiles and only shows
 * up as wrong text at run time.
 */
public final class R$string
{
    /**
     * First and lowest ID. An entry's zero-based position is its value minus 2131165184. For
     * example, s_kt_login at 2131165206 is position 22, and app_name at 2131165732 is position
     * 548, the last of 549.
     */
    public static final int s_kt_sheet_screenshot = 2131165184;
    public static final int s_kt_sheet_photo = 2131165185;
    public static final int s_kt_profileview_other_btn = 2131165186;
    /**
     * s_kt_input_valid_email (2131165187) and s_kt_kt_input_valid_email (2131165487) are separate
     * entries 300 IDs apart. Each resolves to its own text, so a wording change has to go into
     * whichever one the screen actually passes.
     */
    public static final int s_kt_input_valid_email = 2131165187;
    public static final int s_kt_registerview_texterror_pwd = 2131165188;
    public static final int s_kt_registerview_email = 2131165189;
    public static final int s_kt_login_success = 2131165190;
    public static final int s_kt_auth_fail = 2131165191;
    public static final int s_kt_blacklist_user = 2131165192;
    public static final int s_kt_youmeng_nickname_length_limit = 2131165193;
    public static final int s_kt_register = 2131165194;
    /**
     * The numeric suffixes of the s_kt_time_ entries do not follow ID order: time_1 is 2131165195,
     * time_4 is 2131165425, time_5 is 2131165455, time_3 is 2131165589 and time_2 is 2131165592.
     * Code that picks one of them by its suffix needs an explicit mapping; adding an offset to
     * this value would land on unrelated entries.
     */
    public static final int s_kt_time_1 = 2131165195;
    public static final int s_kt_forget_pwd = 2131165196;
    public static final int s_kt_profileview_me_btn = 2131165197;
    /**
     * Common button labels exist under two prefixes with different IDs: s_kt_back 2131165198 and
     * lanvotec_back 2131165565, s_kt_ok 2131165228 and lanvotec_ok 2131165563, s_kt_cancel
     * 2131165245 and lanvotec_cancel 2131165568. Swapping one for its counterpart compiles but
     * shows whatever text the other entry holds.
     */
    public static final int s_kt_back = 2131165198;
    public static final int s_kt_elmetia_info = 2131165199;
    public static final int s_kt_mainpageview_populargames = 2131165200;
    public static final int s_kt_mainpageview_active_users = 2131165201;
    public static final int s_kt_mainpage_peopleplay = 2131165202;
    public static final int s_kt_loginview_pwd = 2131165203;
    public static final int s_kt_login_fail_retrieve_password = 2131165204;
    public static final int s_kt_retrieve_password = 2131165205;
    /**
     * s_kt_login (2131165206), s_kt_login_btn (2131165470) and s_kt_login_now (2131165522) are
     * three distinct resources. Editing the text behind one leaves the others as they were.
     */
    public static final int s_kt_login = 2131165206;
    public static final int s_kt_title_login_phone = 2131165207;
    public static final int s_kt_title_login_username = 2131165208;
    public static final int s_kt_loginview_emailornickname = 2131165209;
    public static final int s_kt_registerview_pwd = 2131165210;
    public static final int s_kt_title_sign_up = 2131165211;
    public static final int s_kt_login_text_error = 2131165212;
    public static final int s_kt_likesuccess_discussion = 2131165213;
    public static final int s_kt_likesuccess_reply = 2131165214;
    public static final int s_kt_title_discussion_reply = 2131165215;
    public static final int s_kt_report_discussion_reply = 2131165216;
    public static final int s_kt_reply_locked = 2131165217;
    public static final int s_kt_confirm_reply = 2131165218;
    public static final int s_kt_confirm_discussion = 2131165219;
    public static final int s_kt_share_error1 = 2131165220;
    public static final int s_kt_string_share_success = 2131165221;
    public static final int s_kt_input_reply_tip = 2131165222;
    public static final int s_kt_mydiscView_mynodisc = 2131165223;
    public static final int s_kt_reply_success = 2131165224;
    public static final int s_kt_create_discussion_success = 2131165225;
    public static final int s_kt_content_empty_limit = 2131165226;
    public static final int s_kt_report = 2131165227;
    public static final int s_kt_ok = 2131165228;
    public static final int s_kt_report_success = 2131165229;
    public static final int s_kt_delsuccess_reply = 2131165230;
    public static final int s_kt_discussion_praise = 2131165231;
    public static final int s_kt_confirm_report = 2131165232;
    public static final int s_kt_create_reply = 2131165233;
    public static final int s_kt_delsuccess_discussion = 2131165234;
    public static final int s_kt_discussion_top = 2131165235;
    public static final int s_kt_discussion_prompt = 2131165236;
    public static final int s_kt_title_switch_country = 2131165237;
    public static final int s_kt_create_discussion = 2131165238;
    public static final int s_kt_discussion_search_noresult = 2131165239;
    public static final int s_kt_livenessplayer = 2131165240;
    public static final int s_kt_title_set_password = 2131165241;
    public static final int s_kt_emaileditview_setdescription = 2131165242;
    public static final int s_kt_change_login_password = 2131165243;
    public static final int s_kt_title_setting = 2131165244;
    public static final int s_kt_cancel = 2131165245;
    public static final int s_kt_user_setting_basic_info = 2131165246;
    public static final int s_kt_user_setting_pass_describe = 2131165247;
    public static final int s_kt_user_setting_protocol_flag = 2131165248;
    public static final int s_kt_user_setting_notify_msg = 2131165249;
    public static final int s_kt_user_setting_email_bind = 2131165250;
    public static final int s_kt_user_setting_sync = 2131165251;
    public static final int s_kt_user_setting_username = 2131165252;
    public static final int s_kt_user_setting_gender = 2131165253;
    public static final int s_kt_user_face = 2131165254;
    public static final int s_kt_settingview_exitlogin = 2131165255;
    public static final int s_kt_settingview_plsredo = 2131165256;
    /**
     * The gender labels are not adjacent: s_kt_female is 2131165257 and s_kt_male is 2131165260,
     * with s_kt_change_gender and s_kt_no_setting between them. A list that needs both must name
     * each field rather than step from one ID to the next.
     */
    public static final int s_kt_female = 2131165257;
    public static final int s_kt_change_gender = 2131165258;
    public static final int s_kt_no_setting = 2131165259;
    public static final int s_kt_male = 2131165260;
    public static final int s_kt_exit_complete_bind_email = 2131165261;
    public static final int s_kt_no_binding = 2131165262;
    public static final int s_kt_exit_confirm = 2131165263;
    public static final int s_kt_mydiscView_othersdisc = 2131165264;
    public static final int s_kt_title_user_profile = 2131165265;
    public static final int s_kt_modifyprofileview_inputnickname = 2131165266;
    public static final int s_kt_modifyprofileview_nullpwd = 2131165267;
    public static final int s_kt_otheruserlikeview_wholikeher = 2131165268;
    public static final int s_kt_otheruserlikeview_nolikehe = 2131165269;
    public static final int s_kt_otheruserlikeview_nolikeme = 2131165270;
    public static final int s_kt_otheruserlikeview_wholikeme = 2131165271;
    public static final int s_kt_otheruserfriends = 2131165272;
    public static final int s_kt_mydiscView_othernodisc = 2131165273;
    public static final int s_kt_input_discussion_tip = 2131165274;
    public static final int s_kt_exit_complete_btnprompt = 2131165275;
    public static final int s_kt_all_discussion_menu = 2131165276;
    public static final int s_kt_frindlist_title = 2131165277;
    public static final int s_kt_friend_search = 2131165278;
    public static final int s_kt_mydiscView_mydisc = 2131165279;
    public static final int s_kt_security_prompt_exit = 2131165280;
    public static final int s_kt_profile_add_friend = 2131165281;
    public static final int s_kt_unfriends = 2131165282;
    public static final int s_kt_title_inbox = 2131165283;
    /**
     * s_kt_reward_get_ok (2131165284) and s_kt_reward_not_exist (2131165398) are 114 IDs apart.
     * s_kt_message_box_claim and s_kt_message_box_already_claim sit between them at 2131165288 and
     * 2131165287, in that reversed order.
     */
    public static final int s_kt_reward_get_ok = 2131165284;
    public static final int s_kt_empty_msg = 2131165285;
    public static final int s_kt_mail_box_no_content = 2131165286;
    public static final int s_kt_message_box_already_claim = 2131165287;
    public static final int s_kt_message_box_claim = 2131165288;
    public static final int s_kt_delmsg_success = 2131165289;
    public static final int s_kt_hotgames = 2131165290;
    public static final int s_kt_update_success = 2131165291;
    public static final int s_kt_pwd_lenth_err = 2131165292;
    public static final int s_kt_modifyprofileview_inputnewpwd = 2131165293;
    public static final int s_kt_modifyprofileview_inputoldpwd = 2131165294;
    public static final int s_kt_check_email = 2131165295;
    public static final int s_kt_getpassword_setdescription = 2131165296;
    public static final int s_kt_modifyprofileview_samepwd = 2131165297;
    public static final int s_kt_input_email = 2131165298;
    public static final int s_kt_title_reset_password = 2131165299;
    public static final int s_kt_title_reset_password_email = 2131165300;
    public static final int s_kt_title_reset_password_phone = 2131165301;
    public static final int s_kt_title_security_setting = 2131165302;
    public static final int s_kt_security_create_email = 2131165303;
    public static final int s_kt_registerview_texterror_email = 2131165304;
    public static final int s_kt_photogroupview_camera = 2131165305;
    public static final int s_kt_title_choose_albums = 2131165306;
    public static final int s_kt_network_error = 2131165307;
    public static final int s_kt_integration_error = 2131165308;
    public static final int s_kt_app_type_hint = 2131165309;
    /**
     * The suffix in each s_kt_error_code_ name is unrelated to its value. Suffix 150001 maps to
     * 2131165310 and 150002 to 2131165311, but the suffixes jump (150211 to 150213, 150223 to
     * 150303) while the IDs keep stepping by one. A code therefore cannot be turned into an ID by
     * arithmetic, and a lookup by code must list each name. s_kt_error_code_defult is declared
     * apart from this run.
     */
    public static final int s_kt_error_code_150001 = 2131165310;
    public static final int s_kt_error_code_150002 = 2131165311;
    public static final int s_kt_error_code_150003 = 2131165312;
    public static final int s_kt_error_code_150004 = 2131165313;
    public static final int s_kt_error_code_150005 = 2131165314;
    public static final int s_kt_error_code_150101 = 2131165315;
    public static final int s_kt_error_code_150102 = 2131165316;
    public static final int s_kt_error_code_150103 = 2131165317;
    public static final int s_kt_error_code_150104 = 2131165318;
    public static final int s_kt_error_code_150105 = 2131165319;
    public static final int s_kt_error_code_150106 = 2131165320;
    public static final int s_kt_error_code_150107 = 2131165321;
    public static final int s_kt_error_code_150108 = 2131165322;
    public static final int s_kt_error_code_150109 = 2131165323;
    public static final int s_kt_error_code_150201 = 2131165324;
    public static final int s_kt_error_code_150202 = 2131165325;
    public static final int s_kt_error_code_150203 = 2131165326;
    public static final int s_kt_error_code_150204 = 2131165327;
    public static final int s_kt_error_code_150205 = 2131165328;
    public static final int s_kt_error_code_150206 = 2131165329;
    public static final int s_kt_error_code_150207 = 2131165330;
    public static final int s_kt_error_code_150208 = 2131165331;
    public static final int s_kt_error_code_150209 = 2131165332;
    public static final int s_kt_error_code_150210 = 2131165333;
    public static final int s_kt_error_code_150211 = 2131165334;
    public static final int s_kt_error_code_150213 = 2131165335;
    public static final int s_kt_error_code_150214 = 2131165336;
    public static final int s_kt_error_code_150215 = 2131165337;
    public static final int s_kt_error_code_150216 = 2131165338;
    public static final int s_kt_error_code_150217 = 2131165339;
    public static final int s_kt_error_code_150221 = 2131165340;
    public static final int s_kt_error_code_150222 = 2131165341;
    public static final int s_kt_error_code_150223 = 2131165342;
    public static final int s_kt_error_code_150303 = 2131165343;
    public static final int s_kt_error_code_150304 = 2131165344;
    public static final int s_kt_error_code_150305 = 2131165345;
    public static final int s_kt_error_code_150306 = 2131165346;
    public static final int s_kt_error_code_150307 = 2131165347;
    public static final int s_kt_error_code_150308 = 2131165348;
    public static final int s_kt_error_code_150309 = 2131165349;
    public static final int s_kt_error_code_150322 = 2131165350;
    public static final int s_kt_error_code_150324 = 2131165351;
    public static final int s_kt_error_code_150325 = 2131165352;
    public static final int s_kt_error_code_150326 = 2131165353;
    public static final int s_kt_error_code_150327 = 2131165354;
    public static final int s_kt_error_code_150328 = 2131165355;
    public static final int s_kt_error_code_150402 = 2131165356;
    public static final int s_kt_error_code_150403 = 2131165357;
    public static final int s_kt_error_code_150404 = 2131165358;
    public static final int s_kt_error_code_150405 = 2131165359;
    public static final int s_kt_error_code_150422 = 2131165360;
    public static final int s_kt_error_code_150423 = 2131165361;
    public static final int s_kt_error_code_150501 = 2131165362;
    public static final int s_kt_error_code_150502 = 2131165363;
    public static final int s_kt_error_code_150701 = 2131165364;
    public static final int s_kt_error_code_150702 = 2131165365;
    public static final int s_kt_error_code_150703 = 2131165366;
    public static final int s_kt_error_code_150704 = 2131165367;
    public static final int s_kt_error_code_150705 = 2131165368;
    public static final int s_kt_error_code_150706 = 2131165369;
    public static final int s_kt_error_code_150801 = 2131165370;
    public static final int s_kt_error_code_150802 = 2131165371;
    /**
     * Unlike the six-digit suffixes above, this name has a double underscore. It closes the
     * contiguous error-code run, which spans 2131165310 to 2131165372, 63 entries.
     */
    public static final int s_kt_error_code__1009 = 2131165372;
    public static final int s_kt_chat_chat_prompt2 = 2131165373;
    public static final int s_kt_chat_select_user_chat = 2131165374;
    public static final int s_kt_nicknameeditview_setnickname = 2131165375;
    public static final int s_kt_wordcount_tip = 2131165376;
    public static final int s_kt_title_set_email = 2131165377;
    public static final int s_kt_add_friends = 2131165378;
    public static final int s_kt_chat_chat_prompt3 = 2131165379;
    public static final int s_kt_fast_login = 2131165380;
    public static final int s_kt_engine_formaterr = 2131165381;
    public static final int s_kt_deny_friend_request = 2131165382;
    public static final int s_kt_friend_import_add_success = 2131165383;
    public static final int s_kt_like_self_err = 2131165384;
    public static final int s_kt_chat_to_user_nomore = 2131165385;
    public static final int s_kt_clear_success = 2131165386;
    public static final int s_kt_recommend_friend_title = 2131165387;
    public static final int s_kt_friendlist_invitation_alter = 2131165388;
    public static final int s_kt_title_friend_search = 2131165389;
    public static final int s_kt_mydiscView_othersreply = 2131165390;
    public static final int s_kt_modifyprofileview_inputpwd = 2131165391;
    public static final int s_kt_report_error = 2131165392;
    public static final int s_kt_friendlist_section1_title = 2131165393;
    public static final int s_kt_delete = 2131165394;
    public static final int s_kt_loadmore_normal = 2131165395;
    public static final int s_kt_post_and_share_success = 2131165396;
    public static final int s_kt_accept_friend_request = 2131165397;
    public static final int s_kt_reward_not_exist = 2131165398;
    public static final int s_kt_like_self_reply_err = 2131165399;
    public static final int s_kt_mydiscView_myreply = 2131165400;
    public static final int s_kt_friendlist_section2_title = 2131165401;
    public static final int s_kt_friendship_getfriends_fail = 2131165402;
    public static final int s_kt_chat_friends_title = 2131165403;
    public static final int s_kt_invite_fail = 2131165404;
    public static final int s_kt_new_friend_requests = 2131165405;
    public static final int s_kt_lastupdate = 2131165406;
    public static final int s_kt_friendlist_addfriend_prompt1 = 2131165407;
    public static final int s_kt_friendlist_addfriend_prompt2 = 2131165408;
    public static final int s_kt_chat_friend_setting = 2131165409;
    public static final int s_kt_details = 2131165410;
    public static final int s_kt_black_user_title = 2131165411;
    public static final int s_kt_nicknameeditview_setdescription = 2131165412;
    public static final int s_kt_profile_friend_request_check = 2131165413;
    public static final int s_kt_modifyprofileview_fillemail = 2131165414;
    public static final int s_kt_invite_success = 2131165415;
    public static final int s_kt_input_nickname_noformat = 2131165416;
    /**
     * The pull-to-refresh and load-more labels are scattered: s_kt_loadmore_normal 2131165395,
     * s_kt_pullrefresh_pulling 2131165417, s_kt_loadmore_pulling 2131165428,
     * s_kt_pullrefresh_loading 2131165438 and s_kt_pullrefresh_normal 2131165448. The
     * lanvotec_pull_refresh_ names are further, distinct resources.
     */
    public static final int s_kt_pullrefresh_pulling = 2131165417;
    public static final int s_kt_friend_import_from_game = 2131165418;
    public static final int s_kt_title_choose_photo = 2131165419;
    public static final int s_kt_replycell_somebody = 2131165420;
    public static final int s_kt_friend_requst_content = 2131165421;
    public static final int s_kt_register_username_null = 2131165422;
    public static final int s_kt_register_nickname_pwd_null = 2131165423;
    public static final int s_kt_send_invite = 2131165424;
    public static final int s_kt_time_4 = 2131165425;
    public static final int s_kt_friendship_rquest_success = 2131165426;
    public static final int s_kt_reply_shar_sns = 2131165427;
    public static final int s_kt_loadmore_pulling = 2131165428;
    public static final int s_kt_chat_add_friend = 2131165429;
    public static final int s_kt_clear = 2131165430;
    public static final int s_kt_login_or_register = 2131165431;
    public static final int s_kt_login_from_game_btn = 2131165432;
    public static final int s_kt_friend_invite_finish = 2131165433;
    public static final int s_kt_bind_email = 2131165434;
    public static final int s_kt_replycell_timestring = 2131165435;
    public static final int s_kt_title_set_nickname = 2131165436;
    public static final int s_kt_security_prompt_reward = 2131165437;
    public static final int s_kt_pullrefresh_loading = 2131165438;
    public static final int s_kt_addfriendsFromGame_section_title = 2131165439;
    public static final int s_kt_modifyprofileview_inputemail = 2131165440;
    public static final int s_kt_accessing_appstore = 2131165441;
    public static final int s_kt_black_remove_black = 2131165442;
    public static final int s_kt_login_from_game_title = 2131165443;
    public static final int s_kt_replyview_defalutreportreason = 2131165444;
    public static final int s_kt_securitysettingview_email = 2131165445;
    public static final int s_kt_friend_import_add_fail = 2131165446;
    public static final int s_kt_chat_unfriends = 2131165447;
    public static final int s_kt_pullrefresh_normal = 2131165448;
    public static final int s_kt_setting_create_password = 2131165449;
    public static final int s_kt_friend_search_nofriend = 2131165450;
    public static final int s_kt_black_TA = 2131165451;
    public static final int s_kt_friend_request_accept = 2131165452;
    public static final int s_kt_confirm = 2131165453;
    public static final int s_kt_addfriends_fromplayers = 2131165454;
    public static final int s_kt_time_5 = 2131165455;
    public static final int s_kt_chat_input_placeholder = 2131165456;
    public static final int s_kt_profile_send_msg = 2131165457;
    public static final int s_kt_invite_more_than_10 = 2131165458;
    public static final int s_kt_friend_requst_tobe_friend = 2131165459;
    public static final int s_kt_limit_date_format = 2131165460;
    public static final int s_kt_friend_inviteothers = 2131165461;
    public static final int s_kt_pwd_login_password_fromat = 2131165462;
    public static final int s_kt_album_acccss_authorty = 2131165463;
    public static final int s_kt_chat_chat_prompt1 = 2131165464;
    public static final int s_kt_friendShip_reomve_friend_success = 2131165465;
    public static final int s_kt_login_nickname_email = 2131165466;
    public static final int s_kt_modifyprofileview_fillpwd = 2131165467;
    public static final int s_kt_login_textfield_nickname = 2131165468;
    public static final int s_kt_login_textfield_password = 2131165469;
    public static final int s_kt_login_btn = 2131165470;
    public static final int s_kt_newaccount_label = 2131165471;
    public static final int s_kt_elmetia_introduce = 2131165472;
    public static final int s_kt_close_btn = 2131165473;
    public static final int s_kt_register_textfield_nickname = 2131165474;
    public static final int s_kt_register_textfield_password = 2131165475;
    public static final int s_kt_setnickname_textfield = 2131165476;
    public static final int s_kt_complete_btn = 2131165477;
    public static final int s_kt_bind_email_label = 2131165478;
    public static final int s_kt_getpwd_textfield_email = 2131165479;
    public static final int s_kt_getpwd_confirm_btn = 2131165480;
    /**
     * The s_kt_kt_ entries, 2131165481 to 2131165490, repeat the tails of earlier names. For
     * example, s_kt_kt_login_text_error here pairs with s_kt_login_text_error at 2131165212, and
     * s_kt_kt_check_email pairs with s_kt_check_email at 2131165295. Each pair has two IDs, so
     * changing the text of one leaves the other unchanged.
     */
    public static final int s_kt_kt_login_text_error = 2131165481;
    public static final int s_kt_kt_auth_fail = 2131165482;
    public static final int s_kt_kt_register_nickname_pwd_null = 2131165483;
    public static final int s_kt_kt_youmeng_nickname_length_limit = 2131165484;
    public static final int s_kt_kt_pwd_lenth_err = 2131165485;
    public static final int s_kt_kt_pwd_login_password_fromat = 2131165486;
    public static final int s_kt_kt_input_valid_email = 2131165487;
    public static final int s_kt_kt_check_email = 2131165488;
    public static final int s_kt_kt_login_success = 2131165489;
    public static final int s_kt_kt_ligin_failure = 2131165490;
    public static final int s_kt_username_format = 2131165491;
    public static final int s_kt_username_set = 2131165492;
    public static final int s_kt_email_set_success = 2131165493;
    public static final int s_kt_email_null = 2131165494;
    public static final int s_kt_login_reg_text = 2131165495;
    public static final int s_kt_login_friends_activities_text = 2131165496;
    public static final int s_kt_sns_reg_nickname_hint = 2131165497;
    public static final int s_kt_friends_invite_other_friends_to_play = 2131165498;
    public static final int s_kt_friendrequest_next_group = 2131165499;
    public static final int s_kt_register_sns_nickname_welcome = 2131165500;
    public static final int s_kt_profile_setting = 2131165501;
    public static final int s_kt_nickname = 2131165502;
    public static final int s_kt_username = 2131165503;
    public static final int s_kt_network_unavailable = 2131165504;
    public static final int s_kt_username_field = 2131165505;
    public static final int s_kt_friend_share_content = 2131165506;
    public static final int s_kt_friend_share_title = 2131165507;
    public static final int s_kt_set_nickname_title = 2131165508;
    public static final int s_kt_view_discussion_friend_active = 2131165509;
    public static final int s_kt_view_user_tab_all_users = 2131165510;
    public static final int s_kt_view_user_tab_friends = 2131165511;
    public static final int s_kt_user_recommend_skip = 2131165512;
    public static final int s_kt_invite_friends_cell_beliked_num = 2131165513;
    public static final int s_kt_iknow = 2131165514;
    public static final int s_kt_friendactiveview_no_content = 2131165515;
    public static final int s_kt_contacts_friends_invite = 2131165516;
    public static final int s_kt_contacts_friends_add = 2131165517;
    public static final int s_kt_contact_dialog_message = 2131165518;
    public static final int s_kt_elmetia_title = 2131165519;
    public static final int s_kt_login_with_sns = 2131165520;
    public static final int s_kt_join_now = 2131165521;
    public static final int s_kt_login_now = 2131165522;
    public static final int s_kt_phone_number = 2131165523;
    public static final int s_kt_login_with_username = 2131165524;
    public static final int s_kt_login_with_phone = 2131165525;
    public static final int s_kt_register_with_username = 2131165526;
    public static final int s_kt_register_with_phone = 2131165527;
    /**
     * s_kt_get_verifycode (2131165528) and s_kt_get_verifycode_second (2131165529) are adjacent
     * but separate resources. s_kt_verifycode_sent is at 2131165561 in the next s_kt_ range, and
     * s_kt_verifycode is at 2131165530.
     */
    public static final int s_kt_get_verifycode = 2131165528;
    public static final int s_kt_get_verifycode_second = 2131165529;
    public static final int s_kt_verifycode = 2131165530;
    public static final int s_kt_next = 2131165531;
    public static final int s_kt_retrievepwd_with_username = 2131165532;
    public static final int s_kt_retrievepwd_with_phone = 2131165533;
    public static final int s_kt_reset = 2131165534;
    public static final int s_kt_resetpwd_success = 2131165535;
    public static final int s_kt_reenter = 2131165536;
    public static final int s_kt_select_gender = 2131165537;
    public static final int s_kt_complete_profile = 2131165538;
    public static final int s_kt_send = 2131165539;
    /**
     * The ui_ run covers 2131165540 to 2131165551, twelve entries. Two more
     * ui_addfriendsfromlbsview_ names sit outside it: location_error at 2131165562 and
     * table_distance at 2131165726.
     */
    public static final int ui_addfriendsfromcontactbookview_msg_content = 2131165540;
    public static final int ui_addfriendsfromcontactbookview_table_section_title = 2131165541;
    public static final int ui_addfriendsfromcontactbookview_title = 2131165542;
    public static final int ui_addfriendsfromgameview_channel_contact = 2131165543;
    public static final int ui_addfriendsfromgameview_channel_neighbor = 2131165544;
    public static final int ui_addfriendsfromgameview_channel_social = 2131165545;
    public static final int ui_addfriendsfromgameview_sns_title = 2131165546;
    public static final int ui_addfriendsfromlbs_table_section_title = 2131165547;
    /**
     * The two distance-unit entries are adjacent, at 2131165548 and 2131165549. The related
     * ui_addfriendsfromlbsview_table_distance is 178 IDs later at 2131165726, so the three cannot
     * be reached from one another by a fixed step.
     */
    public static final int ui_addfriendsfromlbsview_table_distance_unit_one = 2131165548;
    public static final int ui_addfriendsfromlbsview_table_distance_unit_two = 2131165549;
    public static final int ui_addfriendsfromlbsview_title = 2131165550;
    public static final int ui_importfriendnewcell_friend_lable_text = 2131165551;
    public static final int s_kt_phone_binding = 2131165552;
    public static final int s_kt_phone_binding_success = 2131165553;
    public static final int s_kt_profile_complete_setting = 2131165554;
    /**
     * The suffix 150211 also appears in s_kt_error_code_150211 at 2131165334. These two fields, at
     * 2131165555 and 2131165556, are separate resources, so three distinct texts carry that
     * suffix, and the caller's choice of field decides which one is shown.
     */
    public static final int s_kt_binding_email_150211 = 2131165555;
    public static final int s_kt_register_150211 = 2131165556;
    public static final int s_kt_add = 2131165557;
    public static final int s_kt_invite_more_frineds = 2131165558;
    public static final int s_kt_snsfrineds_playing_curgame = 2131165559;
    public static final int s_kt_nomore_snsfriends = 2131165560;
    public static final int s_kt_verifycode_sent = 2131165561;
    public static final int ui_addfriendsfromlbsview_location_error = 2131165562;
    /**
     * The lanvotec_ fields share the same sequence as the other prefixes. This group starts at
     * 2131165563, and s_kt_ fields continue at 2131165589 right after it.
     */
    public static final int lanvotec_ok = 2131165563;
    public static final int lanvotec_post = 2131165564;
    public static final int lanvotec_back = 2131165565;
    public static final int lanvotec_continue = 2131165566;
    public static final int lanvotec_finish = 2131165567;
    public static final int lanvotec_cancel = 2131165568;
    public static final int lanvotec_add = 2131165569;
    public static final int lanvotec_commons_waiting = 2131165570;
    public static final int lanvotec_update = 2131165571;
    public static final int lanvotec_exit = 2131165572;
    public static final int lanvotec_network_unavailable = 2131165573;
    public static final int lanvotec_network_error = 2131165574;
    public static final int lanvotec_auth_failed = 2131165575;
    public static final int lanvotec_connection_failed = 2131165576;
    public static final int lanvotec_no_data = 2131165577;
    public static final int lanvotec_pull_refresh_pullrefresh = 2131165578;
    /**
     * The lanvotec_pull_refresh_ entries are split by the six lanvotec_commons_date entries
     * (2131165579 to 2131165584): pullrefresh is 2131165578, and loosenfresh, loading, updateat
     * and unknown follow at 2131165585 to 2131165588.
     */
    public static final int lanvotec_commons_date_year = 2131165579;
    public static final int lanvotec_commons_date = 2131165580;
    public static final int lanvotec_commons_datetime = 2131165581;
    public static final int lanvotec_commons_datetime_detail = 2131165582;
    public static final int lanvotec_commons_date_time = 2131165583;
    public static final int lanvotec_commons_date_all = 2131165584;
    public static final int lanvotec_pull_refresh_loosenfresh = 2131165585;
    public static final int lanvotec_pull_refresh_loading = 2131165586;
    public static final int lanvotec_pull_refresh_updateat = 2131165587;
    public static final int lanvotec_pull_refresh_unknown = 2131165588;
    /**
     * s_kt_ names occupy four separate ranges: 2131165184 to 2131165539, 2131165552 to 2131165561,
     * the run from this field through 2131165715, and 2131165727 to 2131165730. A range test meant
     * to recognize every s_kt_ ID would have to cover all four.
     */
    public static final int s_kt_time_3 = 2131165589;
    public static final int s_kt_24hours_blacklist_user_msg = 2131165590;
    public static final int s_kt_main_reply_count = 2131165591;
    public static final int s_kt_time_2 = 2131165592;
    public static final int s_kt_reply_count = 2131165593;
    public static final int s_kt_discussion_num_topic = 2131165594;
    public static final int s_kt_discussion_lastest_reply = 2131165595;
    public static final int s_kt_profileview_isplay = 2131165596;
    public static final int s_kt_play_count = 2131165597;
    public static final int s_kt_discussion_count = 2131165598;
    public static final int s_kt_friend_import_playing = 2131165599;
    public static final int s_kt_title_friend_sns_search = 2131165600;
    public static final int s_kt_import_recommend = 2131165601;
    public static final int s_kt_import_recommend_anybody = 2131165602;
    public static final int s_kt_friend_import_playing_s = 2131165603;
    public static final int s_kt_profileview_btndiscussion = 2131165604;
    public static final int s_kt_title_friend_sns = 2131165605;
    public static final int s_kt_friend_import_add_friend = 2131165606;
    public static final int s_kt_no_install_client_prompt = 2131165607;
    public static final int s_kt_chat_conform_unfriend = 2131165608;
    public static final int s_kt_friend_import_invite = 2131165609;
    public static final int s_kt_friend_import_playing_s_s = 2131165610;
    public static final int s_kt_friend_search_invite = 2131165611;
    public static final int s_kt_frindlist_sns_from = 2131165612;
    public static final int s_kt_profileview_btnlike = 2131165613;
    public static final int s_kt_reoply_topic_btnlike = 2131165614;
    public static final int s_kt_registerview_legal = 2131165615;
    public static final int s_kt_limit_user_tip = 2131165616;
    public static final int s_kt_friendlist_section1_gamename = 2131165617;
    public static final int s_kt_service_policy_label = 2131165618;
    public static final int s_kt_service_policy = 2131165619;
    public static final int s_kt_writedisview_sharediscuss = 2131165620;
    public static final int s_kt_profile_delete_friend = 2131165621;
    /**
     * Declared 250 IDs after the s_kt_error_code_ run that ends at 2131165372. Code that iterates
     * that run by value never reaches this entry.
     */
    public static final int s_kt_error_code_defult = 2131165622;
    /**
     * Five network-related names hold five distinct IDs: s_kt_network_error 2131165307,
     * s_kt_network_unavailable 2131165504, lanvotec_network_unavailable 2131165573,
     * lanvotec_network_error 2131165574 and this one at 2131165623. Each resolves to its own text.
     */
    public static final int s_kt_net_error = 2131165623;
    public static final int s_kt_register_clause_and_privacy = 2131165624;
    public static final int s_kt_register_clause = 2131165625;
    public static final int s_kt_register_pls_and = 2131165626;
    public static final int s_kt_register_privacy = 2131165627;
    public static final int s_kt_sns_auth_failed = 2131165628;
    public static final int s_kt_fileheader = 2131165629;
    public static final int s_kt_please_wait = 2131165630;
    public static final int s_kt_input_search_content_empty = 2131165631;
    public static final int s_kt_input_search_content_illegal = 2131165632;
    public static final int s_kt_input_surplus = 2131165633;
    public static final int s_kt_loading = 2131165634;
    public static final int s_kt_load_failed_retry = 2131165635;
    public static final int s_kt_share_to_sina = 2131165636;
    public static final int s_kt_tip_topic_content_not_allow = 2131165637;
    public static final int s_kt_build_nickname_describe = 2131165638;
    public static final int s_kt_current_screen_mode = 2131165639;
    public static final int s_kt_friends_invite_facebook_text = 2131165640;
    public static final int s_kt_friends_invite_sina_text = 2131165641;
    public static final int s_kt_friends_invite_players_text = 2131165642;
    public static final int s_kt_friends_unbid_text = 2131165643;
    public static final int s_kt_sns_invite_friend_format_string = 2131165644;
    public static final int s_kt_friends_nofriends = 2131165645;
    public static final int s_kt_friends_search_from_sina = 2131165646;
    public static final int s_kt_friends_search_from_facebook = 2131165647;
    public static final int s_kt_friends_login_from_facebook = 2131165648;
    public static final int s_kt_friends_no_sns_friends = 2131165649;
    public static final int s_kt_friends_no_sns_friends_sina = 2131165650;
    public static final int s_kt_friends_no_sns_friends_facebook = 2131165651;
    public static final int s_kt_setting_pass_setting_title = 2131165652;
    public static final int s_kt_setting_email_unbind = 2131165653;
    public static final int s_kt_setting_email_unbind_locked_login_channel = 2131165654;
    public static final int s_kt_error = 2131165655;
    public static final int s_kt_input_password_format_error = 2131165656;
    public static final int s_kt_setting_pass_success = 2131165657;
    public static final int s_kt_pressagain_to_quit = 2131165658;
    public static final int s_kt_finish_registeration = 2131165659;
    public static final int s_kt_relogin_tip = 2131165660;
    public static final int s_kt_friends_request_title = 2131165661;
    public static final int s_kt_friends_invite_out_of_range = 2131165662;
    public static final int s_kt_think_you_like = 2131165663;
    public static final int s_kt_sina_friend = 2131165664;
    public static final int s_kt_active_player = 2131165665;
    public static final int s_kt_login_360_text = 2131165666;
    public static final int s_kt_is_refuse_all_friend_requests = 2131165667;
    public static final int s_kt_login_channel_text = 2131165668;
    public static final int s_kt_sdcard_unavailable = 2131165669;
    public static final int s_kt_sns_app_unavailable = 2131165670;
    /**
     * The s_kt_log_ entries run contiguously from 2131165671 to 2131165696, 26 names. Like the
     * rest, they are string resources, so reading one returns text from the resource table rather
     * than a value computed at run time.
     */
    public static final int s_kt_log_appkey = 2131165671;
    public static final int s_kt_log_appsecret = 2131165672;
    public static final int s_kt_log_lanvotec_version = 2131165673;
    public static final int s_kt_log_lanvotec_type = 2131165674;
    public static final int s_kt_log_lanvotec_type_china = 2131165675;
    public static final int s_kt_log_lanvotec_type_international = 2131165676;
    public static final int s_kt_log_lanvotec_type_universal = 2131165677;
    public static final int s_kt_log_lanvotec_type_qihoo360 = 2131165678;
    public static final int s_kt_log_lanvotec_type_baidu = 2131165679;
    public static final int s_kt_log_lanvotec_channelid = 2131165680;
    public static final int s_kt_log_lanvotec_button_coordinate = 2131165681;
    public static final int s_kt_log_lanvotec_didappear = 2131165682;
    public static final int s_kt_log_lanvotec_diddisappear = 2131165683;
    public static final int s_kt_log_lanvotec_onreward = 2131165684;
    /**
     * Three-part groups of description, reason and recoverysuggestion follow for
     * communitylistener, screenshot and lanvotec_notshow, at consecutive IDs 2131165685 to
     * 2131165693. After s_kt_log_lanvotec_onresume_error at 2131165694, the appkey_notshow pair at
     * 2131165695 and 2131165696 has only reason and recoverysuggestion.
     */
    public static final int s_kt_log_communitylistener_description = 2131165685;
    public static final int s_kt_log_communitylistener_reason = 2131165686;
    public static final int s_kt_log_communitylistener_recoverysuggestion = 2131165687;
    public static final int s_kt_log_screenshot_description = 2131165688;
    public static final int s_kt_log_screenshot_reason = 2131165689;
    public static final int s_kt_log_screenshot_recoverysuggestion = 2131165690;
    public static final int s_kt_log_lanvotec_notshow_description = 2131165691;
    public static final int s_kt_log_lanvotec_notshow_reason = 2131165692;
    public static final int s_kt_log_lanvotec_notshow_recoverysuggestion = 2131165693;
    public static final int s_kt_log_lanvotec_onresume_error = 2131165694;
    public static final int s_kt_log_appkey_notshow_reason = 2131165695;
    public static final int s_kt_log_appkey_notshow_recoverysuggestion = 2131165696;
    public static final int s_kt_game_relogin = 2131165697;
    /**
     * The four s_kt_pluginmiss_ entries are consecutive, 2131165698 to 2131165701. Separate
     * related texts follow: s_kt_plugin_not_found at 2131165705 and the two
     * s_kt_locked_loginchannel_ entries at 2131165706 and 2131165707.
     */
    public static final int s_kt_pluginmiss_umeng_analytics = 2131165698;
    public static final int s_kt_pluginmiss_sinaweibo = 2131165699;
    public static final int s_kt_pluginmiss_qq = 2131165700;
    public static final int s_kt_pluginmiss_weixin = 2131165701;
    public static final int s_kt_integration_no_sharableplugins_found = 2131165702;
    public static final int s_kt_error_failurereason = 2131165703;
    public static final int s_kt_error_recoverysuggestion = 2131165704;
    public static final int s_kt_plugin_not_found = 2131165705;
    public static final int s_kt_locked_loginchannel_plugin_missed = 2131165706;
    public static final int s_kt_locked_loginchannel_plugin_missed_suggestion = 2131165707;
    public static final int s_kt_yesterday = 2131165708;
    public static final int s_kt_lastyear = 2131165709;
    /**
     * The s_kt_friendactiveview_ action entries run 2131165710 to 2131165715.
     * s_kt_friendactiveview_no_content shares the name stem but sits apart at 2131165515.
     */
    public static final int s_kt_friendactiveview_like_topic = 2131165710;
    public static final int s_kt_friendactiveview_like_reply = 2131165711;
    public static final int s_kt_friendactiveview_add_topic = 2131165712;
    public static final int s_kt_friendactiveview_add_reply = 2131165713;
    public static final int s_kt_friendactiveview_reply_to = 2131165714;
    public static final int s_kt_friendactiveview_action_nohascount = 2131165715;
    /**
     * This is a second lanvotec_ run, starting at 2131165716. lanvotec_yesterday and
     * lanvotec_lastyear have IDs separate from s_kt_yesterday (2131165708) and s_kt_lastyear
     * (2131165709).
     */
    public static final int lanvotec_submit = 2131165716;
    /**
     * lanvotec_reward_button_text (2131165718) and lanvotec_rewarded_button_text (2131165719) are
     * adjacent, separate entries. A button that changes label between the two states passes one ID
     * or the other.
     */
    public static final int lanvotec_bottom_title_text = 2131165717;
    public static final int lanvotec_reward_button_text = 2131165718;
    public static final int lanvotec_rewarded_button_text = 2131165719;
    public static final int lanvotec_notification_button_text = 2131165720;
    public static final int lanvotec_yesterday = 2131165721;
    public static final int lanvotec_lastyear = 2131165722;
    public static final int lanvotec_content_more = 2131165723;
    public static final int lanvotec_deeplink_button_text = 2131165724;
    public static final int lanvotec_invite_button_text = 2131165725;
    /**
     * The only ui_ entry after the second lanvotec_ run, and 178 IDs past its name neighbour
     * ui_addfriendsfromlbsview_table_distance_unit_one.
     */
    public static final int ui_addfriendsfromlbsview_table_distance = 2131165726;
    /**
     * Begins the last s_kt_ range, which is this entry, s_kt_lbs_dialog_alert_message, s_kt_skip
     * and s_kt_more, spanning 2131165727 to 2131165730.
     */
    public static final int s_kt_lbs_dialog_setting_message = 2131165727;
    public static final int s_kt_lbs_dialog_alert_message = 2131165728;
    public static final int s_kt_skip = 2131165729;
    public static final int s_kt_more = 2131165730;
    /**
     * The only elmetia_-prefixed field. It is distinct from s_kt_please_wait (2131165630) and
     * lanvotec_commons_waiting (2131165570), so each of the three waiting texts can differ.
     */
    public static final int elmetia_plugin_sns_dialog_waiting = 2131165731;
    /**
     * Highest ID, 2131165732. Any value above it or below 2131165184 matches no field in this
     * class.
     */
    public static final int app_name = 2131165732;
}

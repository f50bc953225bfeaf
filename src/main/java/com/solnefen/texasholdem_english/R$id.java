/*
 * Holds integer identifiers, one public constant per name, for the parts of the game's screens,
 * dialogs, list rows and title bars; there are no methods and no state beyond these constants.
 * Every value has the form 0x7f09xxxx: in Android's resource id layout the top byte 0x7f marks the
 * application's own package, the next byte 0x09 is the type, and the low 16 bits are the entry
 * index. Other code reads a field by name to get a number it can compare or look up. The order of
 * the fields in the class has no effect on their numbers.
 */
package com.solnefen.texasholdem_english;

/**
 * The class is final and declares only static fields, so code reads the constants directly, as in
 * R$id.game_title, and never needs an instance. Each field is public static final with a literal
 * initializer, which makes it a compile-time constant: javac copies the value into every class
 * that uses it. A changed number here therefore reaches only classes compiled again against it,
 * and the constants can serve as case labels in a switch.
 */
public final class R$id {
    /**
     * The game_ fields are listed by name, but their entries run in another order:
     * game_donwload_bt is 0x03b (59), game_iocn 0x03c (60), game_title 0x03d (61),
     * game_description 0x03e (62) and game_screenshots 0x03f (63), five consecutive entries. As a
     * worked split, 0x7f09003e gives package byte 0x7f, type byte 0x09 and entry 0x003e. Names
     * such as game_donwload_bt and game_iocn must be written with exactly this spelling wherever
     * they are used.
     */
    public static final int game_description=0x7f09003e;
    public static final int game_donwload_bt=0x7f09003b;
    public static final int game_iocn=0x7f09003c;
    public static final int game_screenshots=0x7f09003f;
    public static final int game_title=0x7f09003d;
    /**
     * host is 0x122 (290). It lies between lanvotec_hot_gome_button at 0x121 and
     * lanvotec_show_listview at 0x123, so numerically it sits next to the hot_ run even though its
     * name sorts far from it.
     */
    public static final int host=0x7f090122;
    /**
     * is_selected at 0x038 directly follows lanvotec_friend_add_from_sns_description (0x037).
     * ishascount at 0x145 lies between lanvotec_leaderboard_listview (0x144) and
     * s_kt_loading_progressbar (0x146).
     */
    public static final int is_selected=0x7f090038;
    public static final int ishascount=0x7f090145;
    /**
     * Most of the class uses the lanvotec_ prefix. Sorting by suffix groups one screen's fields
     * together by name, but the numbers inside a group follow a different order. When a value is
     * needed, read it from its field rather than inferring it from a neighbour.
     */
    public static final int lanvotec_adapter_item_time=0x7f090070;
    /**
     * The add-friend fields take 0x093 to 0x098 in this order: addfriend_nearby_title,
     * addfriend_kt_title_line, lanvotec_players_listview, lanvotec_ishasfriends,
     * addfriend_foot_button and add_friends_action. lanvotec_add_friends itself is 0x0fb.
     */
    public static final int lanvotec_add_friends=0x7f0900fb;
    public static final int lanvotec_add_friends_action=0x7f090098;
    public static final int lanvotec_addfriend_foot_button=0x7f090097;
    public static final int lanvotec_addfriend_kt_title_line=0x7f090094;
    public static final int lanvotec_addfriend_nearby_title=0x7f090093;
    public static final int lanvotec_addfriend_sns_title_line=0x7f0900a0;
    /**
     * lanvotec_addfromsns (0x0e2), its list (0x0e3) and invite_more (0x0e4) begin a run that
     * continues through recommend_friends_invite, title_liner, friends_action_nohascount,
     * pull_refresh_viewgroup and the friends_ layouts up to lanvotec_friendrequest_listview at
     * 0x0f3.
     */
    public static final int lanvotec_addfromsns=0x7f0900e2;
    public static final int lanvotec_addfromsns_invite_more=0x7f0900e4;
    public static final int lanvotec_addfromsns_list=0x7f0900e3;
    public static final int lanvotec_arrow_flag=0x7f090017;
    public static final int lanvotec_button_test=0x7f090130;
    public static final int lanvotec_button_test2=0x7f090131;
    public static final int lanvotec_close_dialog=0x7f0900da;
    /**
     * The complete_userprofile_ fields take 0x0ae to 0x0b2: avatar 0x0ae, nickname 0x0af, gender
     * 0x0b0, gender_text 0x0b1 and done 0x0b2. Their entry order therefore differs from the
     * alphabetical order shown. The next entry, 0x0b3, is s_kt_input_surplus_characters.
     */
    public static final int lanvotec_complete_userprofile_avatar=0x7f0900ae;
    public static final int lanvotec_complete_userprofile_done=0x7f0900b2;
    public static final int lanvotec_complete_userprofile_gender=0x7f0900b0;
    public static final int lanvotec_complete_userprofile_gender_text=0x7f0900b1;
    public static final int lanvotec_complete_userprofile_nickname=0x7f0900af;
    /**
     * lanvotec_confrim is 0x1f1 (497), next to lanvotec_top5_rl at 0x1f2, and must be referenced
     * with this exact spelling.
     */
    public static final int lanvotec_confrim=0x7f0901f1;
    /**
     * Both create_topic and createtopic prefixes occur. create_topic_image_open_all (0x0ba) and
     * create_topic_scrollview (0x0bd) sit between the createtopic_ entries 0x0bb, 0x0bc, 0x0be and
     * 0x0bf. The create_topicreply_ fields take 0x0b4 to 0x0b9, directly before them.
     */
    public static final int lanvotec_create_topic_image_open_all=0x7f0900ba;
    public static final int lanvotec_create_topic_scrollview=0x7f0900bd;
    public static final int lanvotec_create_topicreply_addbutton=0x7f0900b9;
    public static final int lanvotec_create_topicreply_content=0x7f0900b5;
    public static final int lanvotec_create_topicreply_image_group=0x7f0900b8;
    public static final int lanvotec_create_topicreply_image_open_all=0x7f0900b4;
    public static final int lanvotec_create_topicreply_image_open_group=0x7f0900b6;
    public static final int lanvotec_create_topicreply_scrollview=0x7f0900b7;
    public static final int lanvotec_createtopic_addbutton=0x7f0900bf;
    public static final int lanvotec_createtopic_content=0x7f0900bb;
    public static final int lanvotec_createtopic_image_group=0x7f0900be;
    public static final int lanvotec_createtopic_image_open_group=0x7f0900bc;
    /**
     * The dialog_ fields take six consecutive low entries: title_container 0x006, title 0x007,
     * message 0x008, contentview 0x009, positive_button 0x00a and negative_button 0x00b. The
     * positive button has the lower entry even though negative sorts first by name.
     */
    public static final int lanvotec_dialog_contentview=0x7f090009;
    public static final int lanvotec_dialog_message=0x7f090008;
    public static final int lanvotec_dialog_negative_button=0x7f09000b;
    public static final int lanvotec_dialog_positive_button=0x7f09000a;
    public static final int lanvotec_dialog_title=0x7f090007;
    public static final int lanvotec_dialog_title_container=0x7f090006;
    /**
     * The dialog_wait_ fields take 0x0c0 (parentview), 0x0c1 (progressbar) and 0x0c2 (text),
     * directly after createtopic_addbutton at 0x0bf.
     */
    public static final int lanvotec_dialog_wait_parentview=0x7f0900c0;
    public static final int lanvotec_dialog_wait_progressbar=0x7f0900c1;
    public static final int lanvotec_dialog_wait_text=0x7f0900c2;
    public static final int lanvotec_discussion_lastest_reply=0x7f090088;
    /**
     * lanvotec_flag_caution_text is 0x135 (309), which places it inside the titlebar_ run from
     * 0x132 to 0x13c.
     */
    public static final int lanvotec_flag_caution_text=0x7f090135;
    public static final int lanvotec_follow_button=0x7f0901cc;
    /**
     * The footerview_ fields take 0x090 (progressbar), 0x091 (text) and 0x092 (retry_button). The
     * alphabetical listing puts retry_button before text, the reverse of their entry order.
     */
    public static final int lanvotec_footerview_progressbar=0x7f090090;
    public static final int lanvotec_footerview_retry_button=0x7f090092;
    public static final int lanvotec_footerview_text=0x7f090091;
    /**
     * lanvotec_close_dialog (0x0da) and the three frame_content fields (0x0db to 0x0dd) are
     * consecutive. The tab page parent views follow at 0x0de (indicator) and 0x0df (content).
     */
    public static final int lanvotec_frame_content=0x7f0900db;
    public static final int lanvotec_frame_content_body=0x7f0900dc;
    public static final int lanvotec_frame_content_body_detailedness=0x7f0900dd;
    /**
     * The frame_game_inform_ fields take 0x0d3 to 0x0d8 in the order inform, icon, close, title,
     * content, details. lanvotec_slidingdrawer follows at 0x0d9.
     */
    public static final int lanvotec_frame_game_inform=0x7f0900d3;
    public static final int lanvotec_frame_game_inform_close=0x7f0900d5;
    public static final int lanvotec_frame_game_inform_content=0x7f0900d7;
    public static final int lanvotec_frame_game_inform_details=0x7f0900d8;
    public static final int lanvotec_frame_game_inform_icon=0x7f0900d4;
    public static final int lanvotec_frame_game_inform_title=0x7f0900d6;
    public static final int lanvotec_friend_add_from_layout=0x7f090035;
    public static final int lanvotec_friend_add_from_sns_description=0x7f090037;
    public static final int lanvotec_friend_add_from_sns_icon=0x7f090036;
    /**
     * The friend_ and leaderboard_friend_ fields interleave between 0x018 and 0x027. For example,
     * friend_kt_item_layout is 0x018, leaderboard_add_friend 0x019, friend_invite_flag 0x01a and
     * leaderboard_friend_info 0x01b, so a search by number has to cover both prefixes.
     */
    public static final int lanvotec_friend_invite_flag=0x7f09001a;
    public static final int lanvotec_friend_kt_invite_finish=0x7f090020;
    public static final int lanvotec_friend_kt_invite_finish_layout=0x7f09001c;
    public static final int lanvotec_friend_kt_item_layout=0x7f090018;
    public static final int lanvotec_friend_login_or_register_button_layout=0x7f0900ee;
    public static final int lanvotec_friend_login_or_register_textview=0x7f0900ef;
    public static final int lanvotec_friend_request_item_buttonlayout=0x7f090021;
    public static final int lanvotec_friend_sns_invite_finish=0x7f090026;
    public static final int lanvotec_friend_sns_invite_flag=0x7f090025;
    public static final int lanvotec_friend_splashscreen_addfriend_text=0x7f0900f2;
    public static final int lanvotec_friendrequest_listview=0x7f0900f3;
    public static final int lanvotec_friends_action_nohascount=0x7f0900e7;
    public static final int lanvotec_friends_contacts_friends_layout=0x7f0900ed;
    public static final int lanvotec_friends_kt_friends_layout=0x7f0900eb;
    public static final int lanvotec_friends_listview=0x7f0900fd;
    public static final int lanvotec_friends_login_button=0x7f0900f0;
    public static final int lanvotec_friends_login_sns_type=0x7f0900f1;
    public static final int lanvotec_friends_nearby_friends_layout=0x7f0900ec;
    /**
     * lanvotec_friends_repuest_refuse is 0x023 and lanvotec_friends_repuest_agree is 0x024. Both
     * names must be used with this spelling, and refuse has the lower entry although agree sorts
     * first.
     */
    public static final int lanvotec_friends_repuest_agree=0x7f090024;
    public static final int lanvotec_friends_repuest_refuse=0x7f090023;
    /**
     * The friends_search_ fields take 0x099 to 0x09d: layout, button, clear, text_title, text. The
     * friends_unbid_ pair follows at 0x09e and 0x09f.
     */
    public static final int lanvotec_friends_search_button=0x7f09009a;
    public static final int lanvotec_friends_search_clear=0x7f09009b;
    public static final int lanvotec_friends_search_layout=0x7f090099;
    public static final int lanvotec_friends_search_text=0x7f09009d;
    public static final int lanvotec_friends_search_text_title=0x7f09009c;
    public static final int lanvotec_friends_unbid_layout=0x7f09009e;
    public static final int lanvotec_friends_unbid_title=0x7f09009f;
    /**
     * friendspage_friends_request_view (0x0f4) comes before its _layout (0x0f5) by entry, and
     * lanvotec_friendrequest_listview sits just before both at 0x0f3.
     */
    public static final int lanvotec_friendspage_friends_request_layout=0x7f0900f5;
    public static final int lanvotec_friendspage_friends_request_view=0x7f0900f4;
    /**
     * lanvotec_fullscreen_image (0x104), image_save_button (0x105) and
     * image_fullscreen_close_button (0x106) are consecutive entries, though the listing by name
     * separates them.
     */
    public static final int lanvotec_fullscreen_image=0x7f090104;
    public static final int lanvotec_game_relogin=0x7f0901c0;
    public static final int lanvotec_game_relogin_info=0x7f0901bf;
    /**
     * The hot_ fields fill 0x108 to 0x121 except 0x115, which is lanvotec_home_news. A few hot_
     * fields lie far outside that span, such as hot_item_image at 0x084 and hot_item_player_iv at
     * 0x039. lanvotec_hot_gome_button, the last entry of the span, must keep this exact spelling.
     */
    public static final int lanvotec_home_news=0x7f090115;
    public static final int lanvotec_hot_game_desc=0x7f09010e;
    public static final int lanvotec_hot_game_donwload=0x7f09010b;
    public static final int lanvotec_hot_game_name=0x7f09010d;
    public static final int lanvotec_hot_game_portrait=0x7f09010c;
    public static final int lanvotec_hot_gome_button=0x7f090121;
    public static final int lanvotec_hot_item_image=0x7f090084;
    public static final int lanvotec_hot_item_image_bg=0x7f090108;
    public static final int lanvotec_hot_item_image_head=0x7f090109;
    public static final int lanvotec_hot_item_image_msg=0x7f09010a;
    public static final int lanvotec_hot_item_player_iv=0x7f090039;
    public static final int lanvotec_hot_lvimage=0x7f09011d;
    public static final int lanvotec_hot_lvimage_fl=0x7f09011c;
    public static final int lanvotec_hot_lvplayer=0x7f090120;
    public static final int lanvotec_hot_messagebox=0x7f090118;
    public static final int lanvotec_hot_player_top5=0x7f0901f3;
    public static final int lanvotec_hot_playertitle=0x7f09011f;
    public static final int lanvotec_hot_rightbuttom=0x7f090117;
    public static final int lanvotec_hot_topic_container=0x7f090119;
    public static final int lanvotec_hot_topic_dot=0x7f09011b;
    public static final int lanvotec_hot_topic_gallery=0x7f09011a;
    public static final int lanvotec_hot_topic_head_iv=0x7f090110;
    public static final int lanvotec_hot_topic_head_tvname=0x7f090111;
    public static final int lanvotec_hot_topic_rl=0x7f09010f;
    public static final int lanvotec_hot_topic_rl_bottom=0x7f09011e;
    public static final int lanvotec_hot_topic_tvcomment_content=0x7f090114;
    public static final int lanvotec_hot_topic_tvcomment_replay=0x7f090112;
    public static final int lanvotec_hot_topic_tvcomment_time=0x7f090113;
    public static final int lanvotec_hot_user_count=0x7f090116;
    /**
     * The image detail fields take 0x040 to 0x047: imageview_rl, imageview, info_group,
     * info_group_1, author_avatar, author_name, publishtime, description. The kt_image_ pair
     * continues at 0x048 (reply_count) and 0x049 (like).
     */
    public static final int lanvotec_image_author_avatar=0x7f090044;
    public static final int lanvotec_image_author_name=0x7f090045;
    public static final int lanvotec_image_description=0x7f090047;
    public static final int lanvotec_image_fullscreen_close_button=0x7f090106;
    public static final int lanvotec_image_imageview=0x7f090041;
    public static final int lanvotec_image_imageview_rl=0x7f090040;
    public static final int lanvotec_image_info_group=0x7f090042;
    public static final int lanvotec_image_info_group_1=0x7f090043;
    public static final int lanvotec_image_likeview_count=0x7f090086;
    public static final int lanvotec_image_publishtime=0x7f090046;
    public static final int lanvotec_image_save_button=0x7f090105;
    /**
     * image_thumbnail_layout (0x0a4), image_thumbnail (0x0a5) and image_thumbnail_delete (0x0a6)
     * are consecutive, and lanvotec_sns_auth_webview follows at 0x0a7.
     */
    public static final int lanvotec_image_thumbnail=0x7f0900a5;
    public static final int lanvotec_image_thumbnail_delete=0x7f0900a6;
    public static final int lanvotec_image_thumbnail_layout=0x7f0900a4;
    public static final int lanvotec_image_topic_count=0x7f090085;
    public static final int lanvotec_imagepreview_loader=0x7f090016;
    public static final int lanvotec_include_show_rl=0x7f090107;
    public static final int lanvotec_info_page_text=0x7f09012d;
    /**
     * The invite_contact_ fields take 0x052 to 0x055, with status_layout first. The inviteuser_
     * fields continue from 0x056 to 0x05c in the order check, avatar, gender, nickname, likes,
     * status, distance.
     */
    public static final int lanvotec_invite_contact_nickname=0x7f090053;
    public static final int lanvotec_invite_contact_phonenumber=0x7f090054;
    public static final int lanvotec_invite_contact_status=0x7f090055;
    public static final int lanvotec_invite_contact_status_layout=0x7f090052;
    public static final int lanvotec_invite_contacts_listview=0x7f09012e;
    public static final int lanvotec_inviteuser_avatar=0x7f090057;
    public static final int lanvotec_inviteuser_check=0x7f090056;
    public static final int lanvotec_inviteuser_distance=0x7f09005c;
    public static final int lanvotec_inviteuser_gender=0x7f090058;
    public static final int lanvotec_inviteuser_likes=0x7f09005a;
    public static final int lanvotec_inviteuser_nickname=0x7f090059;
    public static final int lanvotec_inviteuser_status=0x7f09005b;
    public static final int lanvotec_ishasfriends=0x7f090096;
    public static final int lanvotec_ishasfriends_ll=0x7f0900fa;
    public static final int lanvotec_ishasrequests=0x7f0900f6;
    public static final int lanvotec_item_image=0x7f090083;
    public static final int lanvotec_kt_image_like=0x7f090049;
    public static final int lanvotec_kt_image_reply_count=0x7f090048;
    /**
     * The leaderboard item fields take 0x05d (number), 0x05e (score), 0x05f (head_image) and 0x060
     * (nickname). leaderboard_count is 0x076 and leaderboard_add_friend1 is 0x03a, so this prefix
     * does not mark a single numeric block.
     */
    public static final int lanvotec_leaderboard_add_friend=0x7f090019;
    public static final int lanvotec_leaderboard_add_friend1=0x7f09003a;
    public static final int lanvotec_leaderboard_count=0x7f090076;
    /**
     * The leaderboard_footer_ fields run 0x13d (title), 0x13e (other), 0x13f (add), 0x140
     * (next_page) and 0x141 (previous_page). leaderboard_title_image (0x142), title_textview
     * (0x143) and listview (0x144) follow.
     */
    public static final int lanvotec_leaderboard_footer_add=0x7f09013f;
    public static final int lanvotec_leaderboard_footer_next_page=0x7f090140;
    public static final int lanvotec_leaderboard_footer_other=0x7f09013e;
    public static final int lanvotec_leaderboard_footer_previous_page=0x7f090141;
    public static final int lanvotec_leaderboard_footer_title=0x7f09013d;
    public static final int lanvotec_leaderboard_friend_info=0x7f09001b;
    public static final int lanvotec_leaderboard_friend_info_content=0x7f090022;
    public static final int lanvotec_leaderboard_friend_info_hand_image=0x7f09001d;
    public static final int lanvotec_leaderboard_friend_info_nickname=0x7f09001e;
    public static final int lanvotec_leaderboard_friend_played_games=0x7f09001f;
    public static final int lanvotec_leaderboard_friend_title=0x7f090027;
    public static final int lanvotec_leaderboard_head_image=0x7f09005f;
    public static final int lanvotec_leaderboard_listview=0x7f090144;
    public static final int lanvotec_leaderboard_nickname=0x7f090060;
    public static final int lanvotec_leaderboard_number=0x7f09005d;
    public static final int lanvotec_leaderboard_score=0x7f09005e;
    public static final int lanvotec_leaderboard_title_image=0x7f090142;
    public static final int lanvotec_leaderboard_title_textview=0x7f090143;
    public static final int lanvotec_listview_layout=0x7f0900f7;
    /**
     * The two login_channel_ fields (0x1bc, 0x1bd), login_ktlogo (0x1be), game_relogin_info
     * (0x1bf) and game_relogin (0x1c0) form a run of five consecutive entries.
     */
    public static final int lanvotec_login_channel_imageview=0x7f0901bc;
    public static final int lanvotec_login_channel_imageview_textview=0x7f0901bd;
    /**
     * The login_dialog_ fields take 0x147 to 0x14b in the order bg, container, close, content,
     * gamelogo. The login_landing_ fields continue at 0x14c (sns_list), 0x14d (register) and 0x14e
     * (loginlink).
     */
    public static final int lanvotec_login_dialog_bg=0x7f090147;
    public static final int lanvotec_login_dialog_close=0x7f090149;
    public static final int lanvotec_login_dialog_container=0x7f090148;
    public static final int lanvotec_login_dialog_content=0x7f09014a;
    public static final int lanvotec_login_dialog_gamelogo=0x7f09014b;
    public static final int lanvotec_login_ktlogo=0x7f0901be;
    public static final int lanvotec_login_landing_loginlink=0x7f09014e;
    public static final int lanvotec_login_landing_register=0x7f09014d;
    public static final int lanvotec_login_landing_sns_list=0x7f09014c;
    public static final int lanvotec_logincontainer_sns=0x7f090173;
    /**
     * The loginout_dialog_ fields take 0x15a (title), 0x15b (comfirm), 0x15c (line) and 0x15d
     * (edit). The comfirm field must be referenced with exactly this spelling.
     */
    public static final int lanvotec_loginout_dialog_comfirm=0x7f09015b;
    public static final int lanvotec_loginout_dialog_edit=0x7f09015d;
    public static final int lanvotec_loginout_dialog_line=0x7f09015c;
    public static final int lanvotec_loginout_dialog_title=0x7f09015a;
    public static final int lanvotec_menu_cancel=0x7f0901fc;
    /**
     * The menu_dialog_ fields hold the lowest entries in the class: item_button 0x000, item_icon
     * 0x001, item_text 0x002, item_list 0x003, title 0x004 and cancel 0x005. An entry index of
     * zero still gives the nonzero value 0x7f090000, and since every value here begins 0x7f09,
     * none of these constants is zero. menu_dialog_line_1 is the exception in this group, at
     * 0x165.
     */
    public static final int lanvotec_menu_dialog_cancel=0x7f090005;
    public static final int lanvotec_menu_dialog_item_button=0x7f090000;
    public static final int lanvotec_menu_dialog_item_icon=0x7f090001;
    public static final int lanvotec_menu_dialog_item_list=0x7f090003;
    public static final int lanvotec_menu_dialog_item_text=0x7f090002;
    public static final int lanvotec_menu_dialog_line_1=0x7f090165;
    public static final int lanvotec_menu_dialog_title=0x7f090004;
    /**
     * menu_takescreenshot (0x1fa), menu_openfile (0x1fb) and menu_cancel (0x1fc) hold the three
     * highest entries. 0x1fc, or 508, is the largest entry index of any field here.
     */
    public static final int lanvotec_menu_openfile=0x7f0901fb;
    public static final int lanvotec_menu_takescreenshot=0x7f0901fa;
    /**
     * The menudialog_select_gender_ fields take 0x15e (top) to 0x162 (cancel_button). The
     * select_topic_creply_ fields take 0x163, 0x164 and 0x166, with menu_dialog_line_1 between
     * them at 0x165.
     */
    public static final int lanvotec_menudialog_select_gender_cancel_button=0x7f090162;
    public static final int lanvotec_menudialog_select_gender_header=0x7f09015f;
    public static final int lanvotec_menudialog_select_gender_liner=0x7f090161;
    public static final int lanvotec_menudialog_select_gender_liner_1=0x7f090160;
    public static final int lanvotec_menudialog_select_gender_top=0x7f09015e;
    public static final int lanvotec_menudialog_select_topic_creply_cancel_button=0x7f090166;
    public static final int lanvotec_menudialog_select_topic_creply_header=0x7f090164;
    public static final int lanvotec_menudialog_select_topic_creply_top=0x7f090163;
    /**
     * The msgbox_ fields span 0x068 to 0x075, but two other names take entries inside that span:
     * s_kt_title_inbox at 0x06d and lanvotec_adapter_item_time at 0x070. The span ends with delete
     * 0x072, rewardbuttom 0x073, downloadbuttom 0x074 and deeplinkbuttom 0x075.
     */
    public static final int lanvotec_msgbox_frame=0x7f090068;
    public static final int lanvotec_msgbox_item_body=0x7f09006a;
    public static final int lanvotec_msgbox_item_buttonlayout=0x7f09006b;
    public static final int lanvotec_msgbox_item_content=0x7f09006e;
    public static final int lanvotec_msgbox_item_deeplinkbuttom=0x7f090075;
    public static final int lanvotec_msgbox_item_delete=0x7f090072;
    public static final int lanvotec_msgbox_item_downloadbuttom=0x7f090074;
    public static final int lanvotec_msgbox_item_icon=0x7f090069;
    public static final int lanvotec_msgbox_item_rewardbuttom=0x7f090073;
    public static final int lanvotec_msgbox_item_time_layout=0x7f09006f;
    /**
     * msgbox_null (0x16b) and msgbox_listview (0x16c) sit far from the msgbox item fields. The
     * myfriends_titlebar_ trio follows at 0x16d (addfriends), 0x16e (textview) and 0x16f (newmsg).
     */
    public static final int lanvotec_msgbox_listview=0x7f09016c;
    public static final int lanvotec_msgbox_more_textview=0x7f090071;
    public static final int lanvotec_msgbox_null=0x7f09016b;
    public static final int lanvotec_msgbox_textview_linealayout=0x7f09006c;
    public static final int lanvotec_myfriends_titlebar_addfriends=0x7f09016d;
    public static final int lanvotec_myfriends_titlebar_newmsg=0x7f09016f;
    public static final int lanvotec_myfriends_titlebar_textview=0x7f09016e;
    public static final int lanvotec_new_replay_title=0x7f090087;
    public static final int lanvotec_nofriends_textview=0x7f0900fc;
    public static final int lanvotec_notice_dialog_content=0x7f090170;
    public static final int lanvotec_other_friends_listview=0x7f090172;
    /**
     * The phone_retrievepwd_ fields take 0x184 to 0x18a in the order countrycode, number,
     * password, get_verifycode, verifycode, next, to_username_retrievepwd. The
     * username_retrievepwd_ fields follow at 0x18b (email), 0x18c (send) and 0x18d.
     */
    public static final int lanvotec_phone_retrievepwd_countrycode=0x7f090184;
    public static final int lanvotec_phone_retrievepwd_get_verifycode=0x7f090187;
    public static final int lanvotec_phone_retrievepwd_next=0x7f090189;
    public static final int lanvotec_phone_retrievepwd_number=0x7f090185;
    public static final int lanvotec_phone_retrievepwd_password=0x7f090186;
    public static final int lanvotec_phone_retrievepwd_to_username_retrievepwd=0x7f09018a;
    public static final int lanvotec_phone_retrievepwd_verifycode=0x7f090188;
    /**
     * The phonebinding_ fields take 0x0a8 to 0x0ad, ordered countrycode, number, password,
     * get_verifycode, verifycode, done. The phonelogin_, phoneregister_ and phone_retrievepwd_
     * groups start with the same countrycode, number, password order.
     */
    public static final int lanvotec_phonebinding_countrycode=0x7f0900a8;
    public static final int lanvotec_phonebinding_done=0x7f0900ad;
    public static final int lanvotec_phonebinding_get_verifycode=0x7f0900ab;
    public static final int lanvotec_phonebinding_number=0x7f0900a9;
    public static final int lanvotec_phonebinding_password=0x7f0900aa;
    public static final int lanvotec_phonebinding_verifycode=0x7f0900ac;
    /**
     * The phonelogin_ fields take 0x14f to 0x154: countrycode, number, password, login,
     * forgetpassword, usernamelogin. The usernamelogin_ fields continue from 0x155 (username)
     * through 0x159 (to_phonelogin).
     */
    public static final int lanvotec_phonelogin_countrycode=0x7f09014f;
    public static final int lanvotec_phonelogin_forgetpassword=0x7f090153;
    public static final int lanvotec_phonelogin_login=0x7f090152;
    public static final int lanvotec_phonelogin_number=0x7f090150;
    public static final int lanvotec_phonelogin_password=0x7f090151;
    public static final int lanvotec_phonelogin_usernamelogin=0x7f090154;
    /**
     * The phoneregister_ fields take 0x177 to 0x17e, with register (0x17c) just before privacy
     * (0x17d). The usernameregister_ fields continue at 0x17f (username), 0x180 (password), 0x181
     * (register), 0x182 (privacy) and 0x183.
     */
    public static final int lanvotec_phoneregister_countrycode=0x7f090177;
    public static final int lanvotec_phoneregister_get_verifycode=0x7f09017a;
    public static final int lanvotec_phoneregister_number=0x7f090178;
    public static final int lanvotec_phoneregister_password=0x7f090179;
    public static final int lanvotec_phoneregister_privacy=0x7f09017d;
    public static final int lanvotec_phoneregister_register=0x7f09017c;
    public static final int lanvotec_phoneregister_to_usernameregister=0x7f09017e;
    public static final int lanvotec_phoneregister_verifycode=0x7f09017b;
    public static final int lanvotec_players_listview=0x7f090095;
    /**
     * lanvotec_profile_button_logout is 0x1cd, the entry just before the profile_setting_ block,
     * which starts at 0x1ce.
     */
    public static final int lanvotec_profile_button_logout=0x7f0901cd;
    /**
     * The profile item fields sit low: head_image 0x062, nickname 0x063, hispraise_count 0x064,
     * sex 0x065, city 0x066 and topic_flag 0x067, just before the msgbox_ span.
     * lanvotec_topic_new_msg precedes them at 0x061.
     */
    public static final int lanvotec_profile_city=0x7f090066;
    public static final int lanvotec_profile_friend_status=0x7f0901cb;
    public static final int lanvotec_profile_friend_status_bottom_layout=0x7f0901c2;
    /**
     * The profile count tiles run 0x0c3 to 0x0d2 in four groups: friends 0x0c3 to 0x0c6, map 0x0c7
     * to 0x0c9, praise 0x0ca to 0x0ce and topic 0x0cf to 0x0d2. In the friends group the count
     * textview (0x0c5) comes after its title (0x0c4). In the map group the count textview (0x0c7)
     * comes before its title (0x0c8).
     */
    public static final int lanvotec_profile_friends_count_textview=0x7f0900c5;
    public static final int lanvotec_profile_friends_count_textview_title=0x7f0900c4;
    public static final int lanvotec_profile_friends_flag=0x7f0900c6;
    public static final int lanvotec_profile_friends_follow_button=0x7f0901c6;
    public static final int lanvotec_profile_friends_imageview_title=0x7f0900c3;
    public static final int lanvotec_profile_games_layout=0x7f0901c8;
    public static final int lanvotec_profile_games_list=0x7f0901ca;
    public static final int lanvotec_profile_games_list_title=0x7f0901c9;
    public static final int lanvotec_profile_head_image=0x7f090062;
    public static final int lanvotec_profile_hispraise_count=0x7f090064;
    public static final int lanvotec_profile_map_count_textview=0x7f0900c7;
    public static final int lanvotec_profile_map_count_textview_title=0x7f0900c8;
    public static final int lanvotec_profile_map_new_msg=0x7f0900c9;
    public static final int lanvotec_profile_nickname=0x7f090063;
    /**
     * The profile page fields from 0x1c1 to 0x1cb run parentview_login,
     * friend_status_bottom_layout, topic_button_layout, the topic, praise and friends follow
     * buttons, topic_liner, games_layout, games_list_title, games_list and friend_status.
     * lanvotec_follow_button follows at 0x1cc.
     */
    public static final int lanvotec_profile_parentview_login=0x7f0901c1;
    public static final int lanvotec_profile_praise_count_textview=0x7f0900cc;
    public static final int lanvotec_profile_praise_count_textview_title=0x7f0900cb;
    public static final int lanvotec_profile_praise_flag=0x7f0900ce;
    public static final int lanvotec_profile_praise_follow_button=0x7f0901c5;
    public static final int lanvotec_profile_praise_imageview_title=0x7f0900ca;
    public static final int lanvotec_profile_praise_new_msg=0x7f0900cd;
    /**
     * The profile_setting_ fields fill 0x1ce to 0x1e9 except at 0x1db (setting_snssync_container),
     * 0x1dc (user_setting_sync_title) and 0x1e1 to 0x1e4 (the settings_phonebinding_ fields).
     * profile_setting_head_image lies outside the block at 0x1b9.
     */
    public static final int lanvotec_profile_setting_email=0x7f0901de;
    public static final int lanvotec_profile_setting_email_flag=0x7f0901e0;
    public static final int lanvotec_profile_setting_email_linearlayout=0x7f0901dd;
    public static final int lanvotec_profile_setting_email_status=0x7f0901df;
    public static final int lanvotec_profile_setting_gender_layout=0x7f0901d7;
    public static final int lanvotec_profile_setting_head_image=0x7f0901b9;
    public static final int lanvotec_profile_setting_head_image_flag=0x7f0901cf;
    public static final int lanvotec_profile_setting_head_image_linearlayout=0x7f0901ce;
    public static final int lanvotec_profile_setting_is_always_send_messige=0x7f0901e8;
    public static final int lanvotec_profile_setting_man=0x7f0901d8;
    public static final int lanvotec_profile_setting_nickname=0x7f0901d2;
    public static final int lanvotec_profile_setting_nickname_arrow=0x7f0901d3;
    public static final int lanvotec_profile_setting_nickname_linearlayout=0x7f0901d0;
    public static final int lanvotec_profile_setting_nickname_title=0x7f0901d1;
    public static final int lanvotec_profile_setting_pass=0x7f0901e6;
    public static final int lanvotec_profile_setting_pass_linearlayout=0x7f0901e5;
    public static final int lanvotec_profile_setting_pass_status=0x7f0901e7;
    public static final int lanvotec_profile_setting_privacypolicy_layout=0x7f0901e9;
    public static final int lanvotec_profile_setting_sex_status=0x7f0901da;
    public static final int lanvotec_profile_setting_username=0x7f0901d6;
    public static final int lanvotec_profile_setting_username_linearlayout=0x7f0901d4;
    public static final int lanvotec_profile_setting_username_title=0x7f0901d5;
    public static final int lanvotec_profile_setting_woman=0x7f0901d9;
    public static final int lanvotec_profile_sex=0x7f090065;
    /**
     * profile_sex_image (0x1ea), profile_username_layout (0x1eb), user_profile_username (0x1ec)
     * and title_describe (0x1ed) come right after the settings block. The user_change_ trio
     * follows: edit_one 0x1ee, line_one 0x1ef, edit_two 0x1f0.
     */
    public static final int lanvotec_profile_sex_image=0x7f0901ea;
    public static final int lanvotec_profile_topic_button_layout=0x7f0901c3;
    public static final int lanvotec_profile_topic_count_textview=0x7f0900d1;
    public static final int lanvotec_profile_topic_count_textview_title=0x7f0900d0;
    public static final int lanvotec_profile_topic_flag=0x7f090067;
    public static final int lanvotec_profile_topic_follow_button=0x7f0901c4;
    public static final int lanvotec_profile_topic_imageview_title=0x7f0900cf;
    public static final int lanvotec_profile_topic_liner=0x7f0901c7;
    public static final int lanvotec_profile_topic_new_msg=0x7f0900d2;
    public static final int lanvotec_profile_username_layout=0x7f0901eb;
    public static final int lanvotec_provision_text=0x7f090174;
    /**
     * lanvotec_pull_refresh_viewgroup is 0x0e8, while the pull_refreshview_ pair lies far away at
     * 0x175 (progress) and 0x176 (image).
     */
    public static final int lanvotec_pull_refresh_viewgroup=0x7f0900e8;
    public static final int lanvotec_pull_refreshview_image=0x7f090176;
    public static final int lanvotec_pull_refreshview_progress=0x7f090175;
    public static final int lanvotec_recommend_friends_invite=0x7f0900e5;
    public static final int lanvotec_reply_item_content=0x7f090089;
    public static final int lanvotec_scrollview=0x7f0900fe;
    public static final int lanvotec_select_sns_listview=0x7f0900ea;
    /**
     * The selectimage_ fields are split. selectimage_view (0x079) and selectimage_loading (0x07a)
     * follow type_image and type_name, while selectimage_gridview is 0x192.
     */
    public static final int lanvotec_selectimage_gridview=0x7f090192;
    public static final int lanvotec_selectimage_loading=0x7f09007a;
    public static final int lanvotec_selectimage_view=0x7f090079;
    /**
     * The sharing fields form two runs. send_to_sns_icon_rl 0x167, icon_title 0x168,
     * shareto_sns_grid 0x169 and send_to_sns_cancel 0x16a make up one. The other goes from
     * share_sns_item_container 0x193 to shareto_sns_item_text 0x198, with
     * send_to_sns_facebook_layout at 0x196 inside it.
     */
    public static final int lanvotec_send_to_sns_cancel=0x7f09016a;
    public static final int lanvotec_send_to_sns_facebook_layout=0x7f090196;
    public static final int lanvotec_send_to_sns_icon_rl=0x7f090167;
    public static final int lanvotec_send_to_sns_icon_title=0x7f090168;
    public static final int lanvotec_setting_snssync_container=0x7f0901db;
    public static final int lanvotec_settings_phonebinding_arrow=0x7f0901e4;
    public static final int lanvotec_settings_phonebinding_container=0x7f0901e1;
    public static final int lanvotec_settings_phonebinding_status=0x7f0901e3;
    public static final int lanvotec_settings_phonebinding_tip=0x7f0901e2;
    public static final int lanvotec_share_sns_item_container=0x7f090193;
    public static final int lanvotec_share_sns_item_friend_text=0x7f090195;
    public static final int lanvotec_shareto_sns_grid=0x7f090169;
    public static final int lanvotec_shareto_sns_item_friend_icon=0x7f090194;
    public static final int lanvotec_shareto_sns_item_icon=0x7f090197;
    public static final int lanvotec_shareto_sns_item_text=0x7f090198;
    /**
     * lanvotec_show_listview is 0x123, while show_listview_tag_ll (0x101) and show_listview_tag
     * (0x103) sit among the topicrepley_ entries 0x0ff, 0x100 and 0x102.
     */
    public static final int lanvotec_show_listview=0x7f090123;
    public static final int lanvotec_show_listview_tag=0x7f090103;
    public static final int lanvotec_show_listview_tag_ll=0x7f090101;
    /**
     * The simpletitlebar_ fields take 0x199 (left), 0x19a (title), 0x19b (tip), 0x19c (right) and
     * 0x19d (divider). list_body follows at 0x19e.
     */
    public static final int lanvotec_simpletitlebar_divider=0x7f09019d;
    public static final int lanvotec_simpletitlebar_left=0x7f090199;
    public static final int lanvotec_simpletitlebar_right=0x7f09019c;
    public static final int lanvotec_simpletitlebar_tip=0x7f09019b;
    public static final int lanvotec_simpletitlebar_title=0x7f09019a;
    public static final int lanvotec_slidingdrawer=0x7f0900d9;
    /**
     * The sns_ friend fields take 0x0a1 (friends_listview), 0x0a2 (addfriends_foot_layout) and
     * 0x0a3 (friends_invite_bt), right after addfriend_sns_title_line at 0x0a0.
     */
    public static final int lanvotec_sns_addfriends_foot_layout=0x7f0900a2;
    public static final int lanvotec_sns_auth_webview=0x7f0900a7;
    public static final int lanvotec_sns_friends_invite_bt=0x7f0900a3;
    public static final int lanvotec_sns_friends_listview=0x7f0900a1;
    /**
     * The strong_ fields fill 0x19f to 0x1ad with no other names mixed in, from friend_info_layout
     * to msg_bottom_friends_listview. lanvotec_strong_new_msg_close is the exception, at 0x171.
     */
    public static final int lanvotec_strong_content_text=0x7f0901a9;
    public static final int lanvotec_strong_friend_info_hand_image=0x7f0901a0;
    public static final int lanvotec_strong_friend_info_layout=0x7f09019f;
    public static final int lanvotec_strong_msg_bottom_friends_listview=0x7f0901ad;
    public static final int lanvotec_strong_msg_bottom_layout=0x7f0901a3;
    public static final int lanvotec_strong_msg_bottom_title_text=0x7f0901ac;
    public static final int lanvotec_strong_msg_layout=0x7f0901a1;
    public static final int lanvotec_strong_msg_top_layout=0x7f0901a2;
    public static final int lanvotec_strong_new_msg_close=0x7f090171;
    public static final int lanvotec_strong_scrollview=0x7f0901a6;
    public static final int lanvotec_strong_strong_notice_content=0x7f0901a5;
    public static final int lanvotec_strong_submit_button=0x7f0901aa;
    public static final int lanvotec_strong_submit_layout=0x7f0901a7;
    public static final int lanvotec_strong_submit_ok_layout=0x7f0901ab;
    public static final int lanvotec_strong_title_msg_image=0x7f0901a4;
    public static final int lanvotec_strong_title_text=0x7f0901a8;
    /**
     * lanvotec_tab_titlebar_content (0x1ae) and lanvotec_tabindicator_image (0x1af) follow the
     * strong_ block directly. The tabindicator_new_msg_ pair sits at 0x0f8 (layout) and 0x0f9.
     */
    public static final int lanvotec_tab_titlebar_content=0x7f0901ae;
    public static final int lanvotec_tabindicator_image=0x7f0901af;
    public static final int lanvotec_tabindicator_new_msg=0x7f0900f9;
    public static final int lanvotec_tabindicator_new_msg_layout=0x7f0900f8;
    public static final int lanvotec_tabpage_content_parentview=0x7f0900df;
    public static final int lanvotec_tabpage_indicator_parentview=0x7f0900de;
    public static final int lanvotec_text_count=0x7f0901bb;
    public static final int lanvotec_text_title=0x7f0901ba;
    public static final int lanvotec_textview_info=0x7f09012f;
    public static final int lanvotec_title_describe=0x7f0901ed;
    public static final int lanvotec_title_liner=0x7f0900e6;
    /**
     * The titlebar_ fields span 0x132 to 0x13c: left_layout, left, left2, then flag_caution_text,
     * right, right_text, own, then radioGroup1 at 0x139, own_left, own_right and title.
     */
    public static final int lanvotec_titlebar_left=0x7f090133;
    public static final int lanvotec_titlebar_left2=0x7f090134;
    public static final int lanvotec_titlebar_left_layout=0x7f090132;
    public static final int lanvotec_titlebar_own=0x7f090138;
    public static final int lanvotec_titlebar_own_left=0x7f09013a;
    public static final int lanvotec_titlebar_own_right=0x7f09013b;
    public static final int lanvotec_titlebar_right=0x7f090136;
    public static final int lanvotec_titlebar_right_text=0x7f090137;
    public static final int lanvotec_titlebar_title=0x7f09013c;
    public static final int lanvotec_top5_rl=0x7f0901f2;
    /**
     * The topic controls from 0x1b0 to 0x1b8 run detail_image, detail_text_delete,
     * detail_text_report, detail_like_num, addbutton_donothing, lock, addbutton, classify_text and
     * classify_flag. text_title and text_count follow at 0x1ba and 0x1bb.
     */
    public static final int lanvotec_topic_addbutton=0x7f0901b6;
    public static final int lanvotec_topic_addbutton_donothing=0x7f0901b4;
    public static final int lanvotec_topic_classify_flag=0x7f0901b8;
    public static final int lanvotec_topic_classify_text=0x7f0901b7;
    /**
     * The topic_detail_ fields take 0x124 to 0x12c in the order creator_head, creator_name,
     * create_time, reply_num, content, content_control, image_group, button_delete, button_like.
     * button_report is the exception, at 0x04f.
     */
    public static final int lanvotec_topic_detail_button_delete=0x7f09012b;
    public static final int lanvotec_topic_detail_button_like=0x7f09012c;
    public static final int lanvotec_topic_detail_button_report=0x7f09004f;
    public static final int lanvotec_topic_detail_content=0x7f090128;
    public static final int lanvotec_topic_detail_content_control=0x7f090129;
    public static final int lanvotec_topic_detail_create_time=0x7f090126;
    public static final int lanvotec_topic_detail_creator_head=0x7f090124;
    public static final int lanvotec_topic_detail_creator_name=0x7f090125;
    public static final int lanvotec_topic_detail_image=0x7f0901b0;
    public static final int lanvotec_topic_detail_image_group=0x7f09012a;
    public static final int lanvotec_topic_detail_like_num=0x7f0901b3;
    public static final int lanvotec_topic_detail_reply_num=0x7f090127;
    public static final int lanvotec_topic_detail_text_delete=0x7f0901b1;
    public static final int lanvotec_topic_detail_text_report=0x7f0901b2;
    /**
     * The topic list row fields run from topic_listview_item at 0x028 to topic_item_image_group at
     * 0x034. lanvotec_user_info_rl (0x029) and lanvotec_topic_info_rl (0x031) are interleaved
     * among them, and topic_item_create_stick lies outside at 0x07b.
     */
    public static final int lanvotec_topic_info_rl=0x7f090031;
    public static final int lanvotec_topic_item_content=0x7f09002f;
    public static final int lanvotec_topic_item_create_stick=0x7f09007b;
    public static final int lanvotec_topic_item_create_time=0x7f090032;
    public static final int lanvotec_topic_item_creator_head=0x7f09002a;
    public static final int lanvotec_topic_item_creator_name=0x7f09002d;
    public static final int lanvotec_topic_item_creator_name_layout=0x7f09002b;
    public static final int lanvotec_topic_item_creator_type=0x7f09002e;
    public static final int lanvotec_topic_item_image=0x7f09002c;
    public static final int lanvotec_topic_item_image_group=0x7f090034;
    public static final int lanvotec_topic_item_like_reply_num=0x7f090033;
    public static final int lanvotec_topic_item_reply_content=0x7f090030;
    public static final int lanvotec_topic_item_reply_num=0x7f09008b;
    public static final int lanvotec_topic_listview=0x7f0900e9;
    public static final int lanvotec_topic_listview_item=0x7f090028;
    public static final int lanvotec_topic_lock=0x7f0901b5;
    public static final int lanvotec_topic_new_msg=0x7f090061;
    public static final int lanvotec_topic_reply_item_image_group=0x7f09008a;
    /**
     * The topic_search_ fields take 0x18e (button), 0x18f (clear), 0x190 (text_title) and 0x191
     * (text), the same order as the friends_search_ fields at 0x09a to 0x09d.
     */
    public static final int lanvotec_topic_search_button=0x7f09018e;
    public static final int lanvotec_topic_search_clear=0x7f09018f;
    public static final int lanvotec_topic_search_text=0x7f090191;
    public static final int lanvotec_topic_search_text_title=0x7f090190;
    /**
     * Both the topicrepley_ prefix and the topicreply_ prefix below it are in use, and a field is
     * found only by its exact spelling.
     */
    public static final int lanvotec_topicrepley_addbutton=0x7f090100;
    public static final int lanvotec_topicrepley_content=0x7f0900ff;
    public static final int lanvotec_topicrepley_listview=0x7f090102;
    /**
     * The topicreply_item_ fields form two sets. The first runs 0x04a to 0x051: creator_head,
     * creator_name, create_time, content, image_group, then topic_detail_button_report at 0x04f,
     * then delete and like. The second runs 0x07c to 0x082: image, button_delete, text_delete,
     * button_report, text_report, button_like, like_num.
     */
    public static final int lanvotec_topicreply_item_button_delete=0x7f09007d;
    public static final int lanvotec_topicreply_item_button_like=0x7f090081;
    public static final int lanvotec_topicreply_item_button_report=0x7f09007f;
    public static final int lanvotec_topicreply_item_content=0x7f09004d;
    public static final int lanvotec_topicreply_item_create_time=0x7f09004c;
    public static final int lanvotec_topicreply_item_creator_head=0x7f09004a;
    public static final int lanvotec_topicreply_item_creator_name=0x7f09004b;
    public static final int lanvotec_topicreply_item_delete=0x7f090050;
    public static final int lanvotec_topicreply_item_image=0x7f09007c;
    public static final int lanvotec_topicreply_item_image_group=0x7f09004e;
    public static final int lanvotec_topicreply_item_like=0x7f090051;
    public static final int lanvotec_topicreply_item_like_num=0x7f090082;
    public static final int lanvotec_topicreply_item_text_delete=0x7f09007e;
    public static final int lanvotec_topicreply_item_text_report=0x7f090080;
    public static final int lanvotec_user_change_edit_one=0x7f0901ee;
    public static final int lanvotec_user_change_edit_two=0x7f0901f0;
    public static final int lanvotec_user_change_line_one=0x7f0901ef;
    public static final int lanvotec_user_info_rl=0x7f090029;
    /**
     * user_register_ takes 0x010 to 0x012 (email, nickname, password) and user_login_ takes 0x013
     * (email) and 0x014 (password). users_forget_password_email takes 0x015, completing a low run
     * of six entries.
     */
    public static final int lanvotec_user_login_email=0x7f090013;
    public static final int lanvotec_user_login_password=0x7f090014;
    public static final int lanvotec_user_profile_username=0x7f0901ec;
    public static final int lanvotec_user_register_email=0x7f090010;
    public static final int lanvotec_user_register_nickname=0x7f090011;
    public static final int lanvotec_user_register_password=0x7f090012;
    public static final int lanvotec_user_setting_sync_title=0x7f0901dc;
    /**
     * The userfromsns_ fields take 0x08c (avatar), 0x08d (nickname), 0x08e (snsnickname) and 0x08f
     * (add), followed directly by the footerview_ fields at 0x090.
     */
    public static final int lanvotec_userfromsns_add=0x7f09008f;
    public static final int lanvotec_userfromsns_avatar=0x7f09008c;
    public static final int lanvotec_userfromsns_nickname=0x7f09008d;
    public static final int lanvotec_userfromsns_snsnickname=0x7f09008e;
    public static final int lanvotec_username_retrievepwd_email=0x7f09018b;
    public static final int lanvotec_username_retrievepwd_send=0x7f09018c;
    public static final int lanvotec_username_retrievepwd_to_phone_retrievepwd=0x7f09018d;
    public static final int lanvotec_usernamelogin_forgetpassword=0x7f090158;
    public static final int lanvotec_usernamelogin_login=0x7f090157;
    public static final int lanvotec_usernamelogin_password=0x7f090156;
    public static final int lanvotec_usernamelogin_to_phonelogin=0x7f090159;
    public static final int lanvotec_usernamelogin_username=0x7f090155;
    public static final int lanvotec_usernameregister_password=0x7f090180;
    public static final int lanvotec_usernameregister_privacy=0x7f090182;
    public static final int lanvotec_usernameregister_register=0x7f090181;
    public static final int lanvotec_usernameregister_to_phoneregister=0x7f090183;
    public static final int lanvotec_usernameregister_username=0x7f09017f;
    /**
     * The users_ fields take 0x00c (head_id), 0x00d (nickname_id), 0x00e (city_id) and 0x00f
     * (grieview_id), between the dialog_ fields that end at 0x00b and user_register_, which starts
     * at 0x010.
     */
    public static final int lanvotec_users_city_id=0x7f09000e;
    public static final int lanvotec_users_forget_password_email=0x7f090015;
    public static final int lanvotec_users_grieview_id=0x7f09000f;
    public static final int lanvotec_users_head_id=0x7f09000c;
    public static final int lanvotec_users_nickname_id=0x7f09000d;
    /**
     * This prefix differs in one letter from the lanvotec_ fields above it. Fields are matched
     * by exact spelling, so code must use the name as it stands here.
     */
    public static final int kryptaniun_integration_error_button=0x7f0900e0;
    /**
     * kryptaniun_testapp_hint takes 0x0e1, one above kryptaniun_integration_error_button at 0x0e0.
     * The pair sits between the tab page parent views (0x0de, 0x0df) and lanvotec_addfromsns at
     * 0x0e2.
     */
    public static final int kryptaniun_testapp_hint=0x7f0900e1;
    /**
     * The elmetia_plugin_ fields take entries 0x1f4 to 0x1f9, next to the highest value in the
     * class. They are still ordinary ids of type 0x09, looked up like the rest.
     */
    public static final int elmetia_plugin_auth_parentview=0x7f0901f6;
    /**
     * By entry the elmetia_plugin_ order is sns_loading_anim 0x1f4, sns_loading_hint 0x1f5,
     * auth_parentview 0x1f6, sns_scrollview 0x1f7, sns_webview 0x1f8, then sns_button_close 0x1f9.
     * They follow lanvotec_hot_player_top5 at 0x1f3.
     */
    public static final int elmetia_plugin_sns_button_close=0x7f0901f9;
    public static final int elmetia_plugin_sns_loading_anim=0x7f0901f4;
    public static final int elmetia_plugin_sns_loading_hint=0x7f0901f5;
    public static final int elmetia_plugin_sns_scrollview=0x7f0901f7;
    public static final int elmetia_plugin_sns_webview=0x7f0901f8;
    /**
     * list_body and radioGroup1 carry no prefix, and their numbers fall inside lanvotec_ runs
     * rather than forming a block of their own: list_body at 0x19e and radioGroup1 at 0x139.
     */
    public static final int list_body=0x7f09019e;
    public static final int radioGroup1=0x7f090139;
    /**
     * The s_kt_ fields are scattered. input_surplus_characters (0x0b3) is just before the
     * create_topicreply_ run, loading_progressbar (0x146) is just after ishascount, and
     * title_inbox (0x06d) is inside the msgbox_ run.
     */
    public static final int s_kt_input_surplus_characters=0x7f0900b3;
    public static final int s_kt_loading_progressbar=0x7f090146;
    public static final int s_kt_title_inbox=0x7f09006d;
    /**
     * type_image (0x077) and type_name (0x078) follow lanvotec_leaderboard_count at 0x076, and the
     * selectimage_ view and loading fields continue at 0x079.
     */
    public static final int type_image=0x7f090077;
    public static final int type_name=0x7f090078;
}

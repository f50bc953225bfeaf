/*
 * Maps each drawable the SDK's code refers to onto a field, so callers write DrawableRes.x in
 * place of R.drawable.x. Resource file names are lower case with underscores, so a camel-case
 * field such as clearIcon points at clear_icon. Each field is an id to pass to calls such as
 * setImageResource or setBackgroundResource.
 */
package com.elmetia.resources;

/**
 * The SDK's drawable resources by the names its code uses: aapt's ids from src/main/res.
 */
public final class DrawableRes {
    public static final int add_friend_button_bg = R.drawable.add_friend_button_bg;
    public static final int apply_status_new_bg = R.drawable.apply_status_new_bg;
    public static final int apply_status_normal_bg = R.drawable.apply_status_normal_bg;
    public static final int avatarPlaceholder = R.drawable.avatar_placeholder;
    public static final int circle_avatar_placeholder = R.drawable.circle_avatar_placeholder;
    public static final int clearIcon = R.drawable.clear_icon;
    public static final int clear_requests = R.drawable.clear_requests;
    /**
     * defaultAvatar and default_avatar hold the same id, as do defaultImage and default_image, and
     * settingsIcon and settings_icon. Either spelling shows the same picture, and replacing the
     * file changes both.
     */
    public static final int defaultAvatar = R.drawable.default_avatar;
    public static final int defaultImage = R.drawable.default_image;
    public static final int defaultPhoto = R.drawable.default_photo;
    public static final int default_avatar = R.drawable.default_avatar;
    public static final int default_image = R.drawable.default_image;
    public static final int gameIconPlaceholder = R.drawable.game_icon_placeholder;
    public static final int gender_female_background = R.drawable.gender_female_background;
    public static final int gender_male_background = R.drawable.gender_male_background;
    /**
     * headerIconBackgroundAlt is a separate drawable, not a variant derived from
     * headerIconBackground.
     */
    public static final int headerIconBackground = R.drawable.header_icon_background;
    public static final int headerIconBackgroundAlt = R.drawable.header_icon_background_alt;
    public static final int icon_female = R.drawable.icon_female;
    public static final int icon_male = R.drawable.icon_male;
    public static final int imageBackground = R.drawable.image_background;
    public static final int imagePlaceholder = R.drawable.image_placeholder;
    /**
     * indicatorNormal and indicatorSelected are two separate drawables; the caller sets one or the
     * other for each indicator.
     */
    public static final int indicatorNormal = R.drawable.indicator_normal;
    public static final int indicatorSelected = R.drawable.indicator_selected;
    /**
     * item_footer_bg_locked is its own drawable, and switching between it and item_footer_bg is
     * left to the caller.
     */
    public static final int item_footer_bg = R.drawable.item_footer_bg;
    public static final int item_footer_bg_locked = R.drawable.item_footer_bg_locked;
    public static final int menuBackground = R.drawable.menu_background;
    public static final int pending_friend_button_bg = R.drawable.pending_friend_button_bg;
    public static final int publishIcon = R.drawable.publish_icon;
    public static final int remove_friend_button_bg = R.drawable.remove_friend_button_bg;
    public static final int settingsIcon = R.drawable.settings_icon;
    public static final int settings_icon = R.drawable.settings_icon;
    public static final int status_done_bg = R.drawable.status_done_bg;
    public static final int tab_account = R.drawable.tab_account;
    /**
     * The three tab_arrow ids are separate drawables, so a caller changes the arrow by setting a
     * different id.
     */
    public static final int tab_arrow_expanded = R.drawable.tab_arrow_expanded;
    public static final int tab_arrow_normal = R.drawable.tab_arrow_normal;
    public static final int tab_arrow_selected = R.drawable.tab_arrow_selected;
    public static final int tab_chat = R.drawable.tab_chat;
    public static final int tab_friend = R.drawable.tab_friend;
    public static final int tab_home = R.drawable.tab_home;
    public static final int tab_topic = R.drawable.tab_topic;
    public static final int thumbnailBackground = R.drawable.thumbnail_background;
}

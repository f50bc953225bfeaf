/*
 * Maps each dimension resource the SDK's code refers to onto a field of the same name, so callers
 * write DimenRes.x instead of R.dimen.x. Each field holds a resource id, not a size. The size in
 * pixels comes from Resources, for example getDimensionPixelSize(DimenRes.thumbSize), and it can
 * differ by screen configuration.
 */
package com.elmetia.resources;

/**
 * The SDK's dimension resources by the names its code uses: aapt's ids from src/main/res.
 */
public final class DimenRes {
    public static final int imageGap = R.dimen.imageGap;
    public static final int imageListHeight = R.dimen.imageListHeight;
    public static final int imageMargin = R.dimen.imageMargin;
    public static final int indicatorSpacing = R.dimen.indicatorSpacing;
    public static final int largeImageSize = R.dimen.largeImageSize;
    public static final int main_window_height = R.dimen.main_window_height;
    public static final int main_window_width = R.dimen.main_window_width;
    public static final int mediumImageSize = R.dimen.mediumImageSize;
    public static final int nameMaxWidth = R.dimen.nameMaxWidth;
    public static final int nameMaxWidthWithPhoto = R.dimen.nameMaxWidthWithPhoto;
    public static final int notice_avatar_spacing = R.dimen.notice_avatar_spacing;
    public static final int notice_avatar_width = R.dimen.notice_avatar_width;
    /**
     * The notice_*_tablet ids are separate resources from the notice_avatar ones above; only their
     * names mark them for tablets, and nothing here picks between the two groups.
     */
    public static final int notice_body_margin_left_tablet = R.dimen.notice_body_margin_left_tablet;
    public static final int notice_body_margin_right_tablet = R.dimen.notice_body_margin_right_tablet;
    public static final int notice_body_margin_top_tablet = R.dimen.notice_body_margin_top_tablet;
    public static final int notice_body_width_tablet = R.dimen.notice_body_width_tablet;
    public static final int notice_icon_width_tablet = R.dimen.notice_icon_width_tablet;
    public static final int pictureThumbnailSize = R.dimen.pictureThumbnailSize;
    /**
     * The large and small popup sizes are four independent ids; the caller picks the pair, and
     * nothing ties a height to a width.
     */
    public static final int popupHeightLarge = R.dimen.popupHeightLarge;
    public static final int popupHeightSmall = R.dimen.popupHeightSmall;
    public static final int popupWidthLarge = R.dimen.popupWidthLarge;
    public static final int popupWidthSmall = R.dimen.popupWidthSmall;
    public static final int sharePopupExtraOffset = R.dimen.sharePopupExtraOffset;
    public static final int sharePopupOffset = R.dimen.sharePopupOffset;
    public static final int sns_icon_size = R.dimen.sns_icon_size;
    /**
     * tab_bar_height, tab_bar_size and tab_bar_width are three distinct ids, each looked up on its
     * own.
     */
    public static final int tab_bar_height = R.dimen.tab_bar_height;
    public static final int tab_bar_size = R.dimen.tab_bar_size;
    public static final int tab_bar_width = R.dimen.tab_bar_width;
    public static final int tab_icon_height = R.dimen.tab_icon_height;
    public static final int tab_icon_width = R.dimen.tab_icon_width;
    public static final int tabbarPadding = R.dimen.tabbarPadding;
    /**
     * thumbMargin and thumbSize, and thumb_margin and thumb_size below, name different resources
     * rather than one resource under two spellings, so editing one value leaves the other
     * unchanged.
     */
    public static final int thumbMargin = R.dimen.thumbMargin;
    public static final int thumbSize = R.dimen.thumbSize;
    public static final int thumb_margin = R.dimen.thumb_margin;
    public static final int thumb_size = R.dimen.thumb_size;
    /**
     * thumbnailMargin and thumbnailSize are another separate pair, distinct from both thumb pairs.
     */
    public static final int thumbnailMargin = R.dimen.thumbnailMargin;
    public static final int thumbnailSize = R.dimen.thumbnailSize;
    public static final int thumbnail_row_padding_right = R.dimen.thumbnail_row_padding_right;
    public static final int topicGalleryFrameHeight = R.dimen.topicGalleryFrameHeight;
}

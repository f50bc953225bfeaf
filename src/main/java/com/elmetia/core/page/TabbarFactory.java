/*
 * Builds two kinds of header view. createTabbar inflates a tab bar, wraps each content view in an
 * equal-width frame with one-pixel dividers between them, preselects one index and gives every
 * frame a TabClickListener that shares the same arrays. createOverlay inflates a page header and
 * fills its ViewStubs from TabbarOptions: left and right buttons bound to the page's enter and
 * exit, an extra text or icon button on the free side, and a subtitle. clearClickListeners removes
 * the listeners from the tab bar's children.
 */
package com.elmetia.core.page;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvotec.util.KTLog;
import com.elmetia.resources.ColorRes;
import com.elmetia.resources.DrawableRes;
import com.elmetia.resources.IdRes;
import com.elmetia.resources.LayoutRes;
import com.elmetia.ui.BasePage;
import com.elmetia.widget.NoopTouchListener;

public class TabbarFactory {
    public static View createTabbar(Context context, TabSelectionListener clicker, int itemCount,
            View... views) {
        View tabbar = null;
        if (context != null) {
            // The context must be an Activity; a null context returns null without building
            // anything.
            LayoutInflater layoutInflater = ((Activity) context).getLayoutInflater();
            tabbar = layoutInflater.inflate(LayoutRes.tabbar, null);
            ViewGroup container = (ViewGroup) tabbar.findViewById(IdRes.tabbarContainer);

            int popupWidth = PageUtils.getPopupWidth();
            // Each frame gets an equal integer share of the popup width, so 720 over 3 views gives
            // 240; views must be non-empty or the division throws.
            int itemWidth = popupWidth / views.length;
            // -1 is MATCH_PARENT, so frames and dividers fill the bar's height.
            int dividerHeight = -1;
            int index = 0;
            View[] frames = new View[views.length];
            for (View content : views) {
                FrameLayout frame = new FrameLayout(context);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(itemWidth,
                        dividerHeight);
                params.gravity = Gravity.CENTER;
                frame.setLayoutParams(params);
                container.addView(frame);

                // Each content view is moved into its own frame, so it must not already have a
                // parent.
                frame.addView(content);
                frames[index] = frame;

                int childCount = index + 1;
                // A divider follows every frame but the last, so n views give n minus 1 dividers
                // and the bar holds 2n minus 1 children.
                if (childCount < views.length) {
                    View divider = new View(context);
                    divider.setBackgroundColor(context.getResources().getColor(ColorRes.tabbarDivider));
                    divider.setLayoutParams(new ViewGroup.LayoutParams(1, dividerHeight));
                    container.addView(divider);
                }
                index++;
            }
            if (clicker != null) {
                int counter = 0;
                for (View frame : frames) {
                    final int itemIndex = counter;
                    counter++;

                    KTLog.v("KTTabbarFactory", "onTabSetListener;index=" + itemIndex);
                    // itemCount acts as the preselected index: only the frame at that index starts
                    // selected and reports onSelected, and an index outside the range selects
                    // nothing.
                    if (itemIndex == itemCount) {
                        frame.setSelected(true);
                        views[itemIndex].setSelected(true);
                        clicker.onSelected(itemIndex, views[itemIndex]);
                    }

                    // All listeners share the same two arrays, which is how one click can deselect
                    // the other tabs.
                    frame.setOnClickListener(new TabClickListener(itemIndex, clicker, views,
                            frames));
                }
            }
        }
        return tabbar;
    }

    /**
     * Creates the page header described by the given options.
     */
    public static View createOverlay(Context context, BasePage page, TabbarOptions options) {
        View layout = null;
        // Any null argument returns null.
        if (context != null && page != null && options != null) {
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            layout = inflater.inflate(LayoutRes.header, null);
            // hideHeader hides only the header bar view, and the rest of the method still runs.
            if (options.hideHeader) {
                layout.findViewById(IdRes.headerBar).setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(options.title)) {
                TextView text = (TextView) layout.findViewById(IdRes.headerTitle);
                text.setText(options.title);
            }
            /**
             * 左侧按钮
             */
            if (options.showLeftButton) {
                ViewStub stub = (ViewStub) layout.findViewById(IdRes.headerLeft);
                stub.setLayoutResource(LayoutRes.headerLeftButton);
                View inflate = stub.inflate();
                // The inflated button takes over the stub's id, so later lookups by this id find
                // the button, not the stub.
                inflate.setId(IdRes.headerLeft);
                inflate.setOnTouchListener(new NoopTouchListener());
                inflate.setOnClickListener(new OverlayLeftClickListener(page, context));
            }
            /**
             * 右侧按钮
             */
            if (options.showRightButton) {
                ViewStub stub = (ViewStub) layout.findViewById(IdRes.headerRight);
                stub.setLayoutResource(LayoutRes.headerRightButton);
                View inflate = stub.inflate();
                inflate.setId(IdRes.headerRight);
                inflate.setOnTouchListener(new NoopTouchListener());
                inflate.setOnClickListener(new OverlayRightClickListener(page, context));
            }

            /**
             * 额外的按钮支持Text和Icon两个选项，占用空出的一侧
             */
            if (options.text != null || options.iconRes != 0) {
                // The extra button goes on the right by default and moves to the left when the
                // right button is shown.
                int layoutId = IdRes.headerRight;
                if (options.showRightButton) {
                    layoutId = IdRes.headerLeft;
                }
                ViewStub stub = (ViewStub) layout.findViewById(layoutId);
                View inflate = null;
                // A nonzero iconRes wins over text; both may be set, but the text is then ignored.
                if (options.iconRes != 0) {
                    stub.setLayoutResource(LayoutRes.headerIconButton);
                    inflate = stub.inflate();
                    inflate.setId(layoutId);
                    ImageView icon = (ImageView) inflate;
                    icon.setImageResource(options.iconRes);

                    int background = 0;
                    // Styles 0 and 1 pick the two icon backgrounds; any other value keeps the
                    // layout's own background.
                    switch (options.iconStyle) {
                        case 0:
                            background = DrawableRes.headerIconBackground;
                            break;
                        case 1:
                            background = DrawableRes.headerIconBackgroundAlt;
                            break;
                    }

                    if (background != 0) {
                        icon.setBackgroundResource(background);
                    }
                } else {
                    stub.setLayoutResource(LayoutRes.headerTextButton);
                    inflate = stub.inflate();
                    inflate.setId(layoutId);
                    TextView text = (TextView) inflate;
                    text.setText(options.text);
                }
                // Without a clickListener the extra button is shown but does nothing on tap.
                if (options.clickListener != null) {
                    inflate.setOnTouchListener(new NoopTouchListener());
                    inflate.setOnClickListener(options.clickListener);
                }
            }

            if (!TextUtils.isEmpty(options.subtitle)) {
                ViewStub stub = (ViewStub) layout.findViewById(IdRes.headerSubtitle);
                stub.setLayoutResource(LayoutRes.headerSubtitle);
                View inflate = stub.inflate();
                inflate.setId(IdRes.headerSubtitle);
                TextView text = (TextView) inflate;
                text.setText(options.subtitle);

                // The same clickListener serves both the extra button and the subtitle.
                if (options.clickListener != null) {
                    inflate.setOnTouchListener(new NoopTouchListener());
                    inflate.setOnClickListener(options.clickListener);
                }
            }
        }
        return layout;
    }

    /**
     * 清除视图中的点击监听
     */
    public static void clearClickListeners(View view) {
        // Only direct children of the tab bar container are cleared, which covers the frames and
        // the dividers; a view without that container is left alone.
        ViewGroup container = (ViewGroup) view.findViewById(IdRes.tabbarContainer);
        if (container != null) {
            int children = container.getChildCount();
            for (int i = 0; i < children; i++) {
                container.getChildAt(i).setOnClickListener(null);
            }
        }
    }
}

/*
 * Shows one notice as a page and wires its button according to the notice type. The constructor
 * sets the avatar cap from the orientation and subscribes to the token-expired event. onViewReady
 * fills the title, body and icon, picks a button listener and may start loadRecommendations.
 * NoticeListResultListener then gathers the results into notices until the cap or the attempt
 * limit is reached, and showNotices binds them. Each loadRecommendations and sendNoticeRequest
 * call suspends the page, and the matching result listener resumes it.
 */
package com.elmetia.notice;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvotec.notification.EventMessage;
import com.lanvotec.notification.NotificationCenter;
import com.lanvotec.util.SysUtils;
import com.elmetia.core.AppContext;
import com.elmetia.core.ContactAdapter;
import com.elmetia.core.DeviceCapabilities;
import com.elmetia.core.api.NoticeApi;
import com.elmetia.feed.ThumbnailRowView;
import com.elmetia.imagecache.ImageCache;
import com.elmetia.login.LoginManager;
import com.elmetia.model.BaseInfo;
import com.elmetia.model.MessageData;
import com.elmetia.model.User;
import com.elmetia.model.UserSummary;
import com.elmetia.open.KTAccountManager;
import com.elmetia.resources.DimenRes;
import com.elmetia.resources.IdRes;
import com.elmetia.resources.LayoutRes;
import com.elmetia.resources.StringRes;
import com.elmetia.tools.Toaster;
import com.elmetia.ui.BasePage;
import com.elmetia.widget.HorizontalListView;
import com.elmetia.widget.NoopTouchListener;

import java.util.ArrayList;
import java.util.Observable;

/**
 * 页面
 */
public class NoticePanel extends BasePage {
    /**
     * The notice on display; the button and result listeners read it through this field.
     */
    MessageData notice;
    /**
     * Read by GetRewardResultListener, which closes the dialog it holds when one is set.
     */
    NoticeParams rewardCallback;
    /**
     * Told with flipToFront false by the close, promotion and deeplink handlers.
     */
    NoticeActionListener noticeListener;

    /**
     * Distinct UserSummary objects gathered over recommendation requests. NoticeListResultListener
     * appends them by user id and keeps the list at most maxNotices long.
     */
    ArrayList notices = new ArrayList();
    /**
     * The cap is 8 in landscape and 6 in portrait; any other orientation value keeps this default
     * of 8.
     */
    int maxNotices = 8;

    public NoticePanel(Context hostContext, MessageData notice, NoticeParams rewardCallback, NoticeActionListener noticeListener) {
        super(hostContext);
        // Registers for the token-expired event that update() handles.
        NotificationCenter.addObserver(this, "com.elmetia.notification.usertoken.expired");
        if (hostContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            maxNotices = 8;
        } else if (hostContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            maxNotices = 6;
        }
        this.notice = notice;
        this.rewardCallback = rewardCallback;
        this.noticeListener = noticeListener;
    }

    /**
     * Claims the reward for the given notice through claimReward with its noticeId. The page is
     * suspended first, and RewardClaimResultListener resumes it when the reply arrives, then marks
     * the notice as taken.
     */
    void sendNoticeRequest(MessageData noticeID) {
        // gamekey
        String gameKey = SysUtils.generateDeviceId(AppContext.getContext());

        // gameid
        String gameID = "" + BaseInfo.gameId;

        String nid = noticeID.noticeId;
        User user = LoginManager.getCurrentUser();
        String useridtoken = null;
        if (user != null) {
            useridtoken = user.userToken;
        }

        // 发起请求
        suspend();
        NoticeApi.claimReward(nid, new RewardClaimResultListener(this, noticeID));
    }

    /**
     * Binds the gathered summaries to the horizontal list, each wrapped in a ThumbnailRowView. A
     * null list is treated as empty.
     */
    final void showNotices(ArrayList mnotices, Context context, HorizontalListView list, final String url, final LinearLayout mContentLayout){
        final ArrayList pfs = new ArrayList();
        int num = 0;
        if (mnotices != null)
            num = mnotices.size();
        for (int i = 0; i < num; i++) {
            ThumbnailRowView pf = new ThumbnailRowView(((UserSummary) mnotices.get(i)));
            pfs.add(pf);
        }
        // 头像列表为空时，竖屏根据图标决定是否隐藏文本区域，其他方向直接隐藏
        if (pfs.size() > 0){
            // The list is sized to fit its avatars: the count times the avatar width, plus one
            // divider between each pair, plus 30 px. For example, 3 avatars of 60 px with 10 px
            // spacing give 180 + 20 + 30 = 230 px, with a 15 px left margin.
            LinearLayout.LayoutParams para = (LinearLayout.LayoutParams) list.getLayoutParams();
            final int divider = context.getResources().getDimensionPixelSize(DimenRes.notice_avatar_spacing);
            para.width = (pfs.size() * context.getResources().getDimensionPixelSize(DimenRes.notice_avatar_width))
                    + divider * (pfs.size() - 1) + 30;
            para.setMargins(15, 0, 0, 0);
            list.setLayoutParams(para);
        } else {
            // url here is the notice icon URL that onViewReady passes through loadRecommendations.
            // Orientation is read from the app context, which this cast requires to be an
            // Activity.
            if (((Activity) AppContext.getContext()).getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                if (url == null || "".equals(url)) {
                    mContentLayout.setVisibility(View.GONE);
                } else {
                    mContentLayout.setVisibility(View.INVISIBLE);
                }
            } else {
                mContentLayout.setVisibility(View.GONE);
            }
        }

        // An adapter is set even when there are no avatars, so the list always gets the current
        // data.
        final ContactAdapter adapter = new ContactAdapter(context, list, pfs);
        list.setAdapter(adapter);
        list.setSelection(0);
        adapter.notifyDataSetChanged();
    }

    /**
     * Requests the notice by id without a result listener, so nothing here reacts to the reply. An
     * empty id skips the request entirely.
     */
    private void loadNotices(MessageData noticeID){
        if(!noticeID.noticeId.equals("")){
            final int requestId = NoticeApi.getNotice(noticeID.noticeId, null);
            addPendingTag(requestId);
        }
    }

    /**
     * loadAttempts counts the recommendation requests made. Because the count rises before each
     * request and more are fetched only while it is below 3, one chain started from onViewReady
     * makes at most three requests.
     */
    int loadAttempts = 0;
    int maxLoadAttempts = 3;

    /**
     * Returns a login listener that, on success, claims this panel's reward. Used by
     * RewardClickListener and by the token-expired handler.
     */
    final KTAccountManager.KTLoginListener createLoginListener() {
        return new LoginResultListener(this);
    }

    @Override
    protected View createRootView(Context context) {
        DeviceCapabilities.setFlag(32, false);
        return super.createRootView(context);
    }

    @Override
    protected void onViewReady(Context context, View jumpOutView) {
        super.onViewReady(context, jumpOutView);
        ImageView notice_icon = (ImageView) jumpOutView.findViewById(IdRes.notice_icon);
        TextView notice_title = (TextView) jumpOutView.findViewById(IdRes.notice_title);
        notice_title.setText(notice.title);
        TextView notice_body = (TextView) jumpOutView.findViewById(IdRes.notice_body);
        notice_body.setText(notice.content);
        TextView notice_button = (TextView) jumpOutView.findViewById(IdRes.notice_button);
        LinearLayout mServerLayout = (LinearLayout) jumpOutView.findViewById(IdRes.notice_server_layout);
        TextView mServerTitle = (TextView) jumpOutView.findViewById(IdRes.notice_server_title);
        HorizontalListView mLlist = (HorizontalListView) jumpOutView.findViewById(IdRes.notice_avatar_list);
        RelativeLayout mRewardLayout = (RelativeLayout) jumpOutView.findViewById(IdRes.notice_reward_layout);
        RelativeLayout mRewardHasTakenLayout = (RelativeLayout) jumpOutView.findViewById(IdRes.notice_reward_taken_layout);
        RelativeLayout notice_bodyLayout = (RelativeLayout) jumpOutView.findViewById(IdRes.notice_body_layout);

        //平板
        if (Toaster.isTablet(AppContext.getContext())){
            // On tablets the icon width and the body box width and margins come from tablet
            // dimensions, and the body's bottom margin is 0.
            Resources res = AppContext.getContext().getResources();
            LinearLayout.LayoutParams lp1 = (LinearLayout.LayoutParams) notice_icon.getLayoutParams();
            lp1.width = res.getDimensionPixelSize(DimenRes.notice_icon_width_tablet);
            notice_icon.setLayoutParams(lp1);
            if(notice_bodyLayout != null){
                LinearLayout.LayoutParams lp2 = (LinearLayout.LayoutParams) notice_bodyLayout.getLayoutParams();
                lp2.width = res.getDimensionPixelSize(DimenRes.notice_body_width_tablet);
                lp2.setMargins(res.getDimensionPixelSize(DimenRes.notice_body_margin_left_tablet), res.getDimensionPixelSize(DimenRes.notice_body_margin_top_tablet),
                        res.getDimensionPixelSize(DimenRes.notice_body_margin_right_tablet), 0);
                notice_bodyLayout.setLayoutParams(lp2);
            }
        }

        final String avaterUrl = notice.iconUrl;
        final String type = notice.type;
        final String link = notice.link;
        notice_button.setOnTouchListener(new NoopTouchListener());
        // The notice is requested by id before any recommendations load.
        loadNotices(this.notice);

        // The server title and avatar area start visible; only the notification branch without a
        // link hides them again.
        mServerTitle.setVisibility(View.VISIBLE);
        mServerLayout.setVisibility(View.VISIBLE);

        mServerTitle.setText(AppContext.getContext().getResources().getString(StringRes.notice_server_title));
        // 设置图标
        if (null == avaterUrl || "".equals(avaterUrl)) {
            // A null or empty icon URL removes the icon view from the layout.
            notice_icon.setVisibility(View.GONE);
        } else {
            notice_icon.setVisibility(View.VISIBLE);
            // The large cache loads the icon, and ImageLoadListener applies the bitmap only when
            // it is not null.
            ImageCache.getInstance();
            ImageCache.getLargeCache().load(avaterUrl, new ImageLoadListener(this, notice_icon));
        }
        // Types other than notification, reward and deeplink get no click listener; their button
        // text comes only from the label, if one is set.
        if (type.equals("notification")) {
            // 若有推广链接
            if (!TextUtils.isEmpty(link)) {
                // The icon URL is passed as url so that showNotices can choose how to hide an
                // empty avatar area.
                loadRecommendations(getHostContext(), mLlist, avaterUrl, mServerLayout);
                notice_button.setText(AppContext.getContext().getResources().getString(StringRes.notice_promotion_button));
                notice_button.setOnClickListener(new PromotionClickListener(this, link));
            } else {
                notice_button.setText(AppContext.getContext().getResources().getString(StringRes.notice_close_button));
                notice_button.setOnClickListener(new CloseClickListener(this));
                // Without a link no recommendations are requested, so the avatar area is hidden.
                // In landscape it stays as blank space; in portrait it stays as blank space only
                // when an icon is shown and is removed otherwise.
                if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    mServerLayout.setVisibility(View.INVISIBLE);
                } else if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    if (null != avaterUrl && !"".equals(avaterUrl)){
                        mServerLayout.setVisibility(View.INVISIBLE);
                    }else {
                        mServerLayout.setVisibility(View.GONE);
                    }
                }
                mServerTitle.setVisibility(View.INVISIBLE);
            }
        }
        else if (type.equals("reward")) {
            loadRecommendations(getHostContext(), mLlist, avaterUrl, mServerLayout);
            notice_button.setText(AppContext.getContext().getResources().getString(StringRes.notice_reward_button));
            // RewardClickListener logs the user in first when needed, then claims the reward
            // through sendNoticeRequest.
            notice_button.setOnClickListener(new RewardClickListener(this));
            // 奖励已领取时显示已领取布局
            if (notice.rewardStatus.equals("2")) {
                // RewardClaimResultListener does the same swap after a successful claim.
                mRewardLayout.setVisibility(View.GONE);
                mRewardHasTakenLayout.setVisibility(View.VISIBLE);
            }
        }
        else if(type.equals("deeplink")){
            loadRecommendations(getHostContext(), mLlist, avaterUrl, mServerLayout);
            notice_button.setText(AppContext.getContext().getResources().getString(StringRes.notice_deeplink_button));
            // The deeplink button requests the reward directly through GetRewardClickListener,
            // with no login check.
            notice_button.setOnClickListener(new GetRewardClickListener(this));
        }

        // A non-empty label replaces the type's button text and is cut to its first 10 characters,
        // so a 14-character label shows only its first 10.
        if(!TextUtils.isEmpty(notice.label)){
            String nlabel = notice.label;
            if(nlabel.length() > 10){
                notice_button.setText(nlabel.substring(0, 10));
            }else{
                notice_button.setText(nlabel);
            }
        }
    }

    /**
     * Requests 20 recommended users. Each call counts one attempt and suspends the page, and
     * NoticeListResultListener resumes it as the first step on reply. The views and url are handed
     * to the listener so it can call this method again or call showNotices with the same
     * arguments.
     */
    protected void loadRecommendations(Context context, HorizontalListView mLlist, String url, LinearLayout mContentLayout){
        loadAttempts++;
        suspend();
        final int requestId = NoticeApi.getDarwin(20, new NoticeListResultListener(this, context, mLlist, url, mContentLayout));
        addPendingTag(requestId);
    }

    @Override
    public int[] getClickIds() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return LayoutRes.notice_panel;
    }

    @Override
    public void onDestroy(Context context) {
        super.onDestroy(context);
    }

    @Override
    public void onStart(Context context) {
    }

    @Override
    public void onResume(Context context) {
        super.onResume(context);
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Acts only on the token-expired event registered in the constructor. It shows a toast and
     * starts a login; on success, LoginResultListener claims this notice's reward.
     */
    @Override
    public void update(Observable observable, Object data) {
        super.update(observable, data);
        if (data != null && data instanceof EventMessage) {
            EventMessage message = (EventMessage) data;
            String name = message.name;
            if ("com.elmetia.notification.usertoken.expired".equals(name)) {
                Toaster.show(StringRes.user_token_expired);
                LoginManager.login(true, 0, createLoginListener());
            }
        }
    }
}

/*
 * Shows a user profile, either the logged-in user's own or someone else's; the is_myprofile intent
 * flag decides which, and it also picks the layout, the header and the notifications observed.
 * Once the view is ready the page suspends, binds its views, sets labels and requests the profile.
 * ProfileDataListener then resumes it and calls refreshProfile, which fills the counts and the
 * relation button and, unless only data is wanted, loads the cross-promotion list through
 * loadContent, FriendListListener and loadCrossPromotionList. Friend requests from the relation
 * button suspend the page until AddFriendListener or DeleteFriendResultListener resumes it and
 * updates relationState. Every request id is passed to addPendingTag.
 */
package com.elmetia.account.ui2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.elmetia.account.api.AccountApi;
import com.elmetia.analytics.Analytics;
import com.elmetia.core.AppContext;
import com.elmetia.core.ContactAdapter;
import com.elmetia.core.CoreConfig;
import com.elmetia.core.DeviceCapabilities;
import com.elmetia.core.page.BaseTabPage;
import com.elmetia.core.page.PageUtils;
import com.elmetia.core.page.TabbarFactory;
import com.elmetia.core.page.TabbarOptions;
import com.elmetia.feed.PhotoCell;
import com.elmetia.friend.ContactApi;
import com.elmetia.imagecache.ImageCache;
import com.elmetia.login.LoginManager;
import com.elmetia.model.AvatarData;
import com.elmetia.model.BaseInfo;
import com.elmetia.model.User;
import com.elmetia.resources.DrawableRes;
import com.elmetia.resources.IdRes;
import com.elmetia.resources.LayoutRes;
import com.elmetia.resources.StringRes;
import com.elmetia.tools.ImageLoader;
import com.elmetia.ui2.DialogHelper;
import com.elmetia.widget.HorizontalListView;
import com.elmetia.widget.NoopTouchListener;
import com.lanvotec.notification.EventMessage;
import com.lanvotec.notification.NotificationCenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Observer;

/**
 * The profile page, could be myself or others one
 */
public class UserProfilePage extends BaseTabPage implements Observer {

    /**
     * Static, so one value is shared by all instances; this class only ever sets it to false, when
     * the own profile opens the friend list.
     */
    public static boolean shouldRefresh = false;

    /**
     * Model read from the extra map's model key and replaced by each fetched profile.
     * getProfileModel reads it only for other users; for the own profile it reads the login
     * manager's user.
     */
    User profileModel;

    /**
     * Fixed at construction; it drives the layout, the header, the observed notifications and most
     * branches below.
     */
    boolean isMyProfile;

    /**
     * Values as drawn by updateRelationState: 0 add friend, 1 remove friend, 2 pending. 3 is set
     * when the viewed user is the current user, and it hides the button.
     */
    int relationState;

    private TextView nicknameView;
    private TextView followerCountView;
    private TextView followingCountView;
    private TextView friendCountView;
    TextView signatureView;
    private TextView infoView;
    View signatureContainer;
    ImageView avatarView;
    private ImageView levelBackgroundView;
    private View topicButton;
    private View likeButton;
    private TextView topicLabelView;
    private TextView likeLabelView;
    private TextView relationButton;
    HorizontalListView horizontalList;
    private AdapterView.OnItemClickListener crossPromotionClickListener;

    public UserProfilePage(Context context, Intent intent, HashMap extra) {
        super(context, intent);
        // extra must be non-null, and its model entry, if present, must be a User, or this line
        // throws.
        profileModel = (User) extra.get("model");
        // A null intent, or one without the extra, counts as another user's profile.
        isMyProfile = intent != null && intent.getBooleanExtra("is_myprofile", false);

        // The login-status observer is added for both kinds of profile; every other observer below
        // is added only for the own profile.
        NotificationCenter.addObserver(UserProfilePage.this, "elmetia.notification.account.loginstatuschanged");
        if (isMyProfile) {
            // A bind notification is observed only while that contact is still missing. For
            // example, with an empty email and a set phone number, only email.bind is observed.
            // Either notification leads to refreshPage.
            if (TextUtils.isEmpty(getProfileModel().email)) {
                NotificationCenter.addObserver(UserProfilePage.this, "elmetia.notification.account.email.bind");
            }
            if (TextUtils.isEmpty(getProfileModel().phoneNumber)) {
                NotificationCenter.addObserver(UserProfilePage.this, "elmetia.notification.account.phone.bind");
            }
            NotificationCenter.addObserver(UserProfilePage.this, "com.elmetia.newmsgstatus.changed");
            NotificationCenter.addObserver(UserProfilePage.this, "com.elmetia.notification.account.nickname.changed");
            NotificationCenter.addObserver(UserProfilePage.this, "com.elmetia.notification.account.gender.changed");
            NotificationCenter.addObserver(UserProfilePage.this, "elmetia.notification.account.useravatarchanged");

            if(CoreConfig.communityEnabled) {
                // A deleted topic reloads the full profile through loadProfile(false).
                NotificationCenter.addObserver(UserProfilePage.this, "elmetia.notification.community.deletedtopic");
            }
        } else {
            // Viewing another user's profile is logged once per page construction, tagged
            // from=others.
            HashMap<String, String> eventExt = new HashMap<String, String>();
            eventExt.put("from", "others");
            Analytics.onEvent(getHostContext(), "elmetia_community_view_userprofile", eventExt);
        }
    }
    
    /**
     * The own profile always reads the login manager's current user, so ProfileDataListener's
     * mergeFrom into that user shows up here without touching profileModel.
     */
    final User getProfileModel() {
        return isMyProfile ? LoginManager.getCurrentUser() : profileModel;
    }

    /**
     * Message 1 is sent by onNotification after a login status change on the own profile. When
     * logged in, it refreshes the header; when logged out, it hides both new badges. Either way it
     * then reruns onViewReady. Every message is still passed on to the superclass.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                if (isMyProfile) {
                    if (LoginManager.isLoggedIn()) {
                        refreshHeader();
                    } else {
                        // topicButton and likeButton are null with community off or before
                        // initViews, hence the null checks.
                        if (topicButton != null && topicButton.findViewById(IdRes.new_badge) != null) {
                            topicButton.findViewById(IdRes.new_badge).setVisibility(View.GONE);
                        }
                        if (likeButton != null && likeButton.findViewById(IdRes.new_badge) != null) {
                            likeButton.findViewById(IdRes.new_badge).setVisibility(View.GONE);
                        }
                    }
                    // Rebinds the views and requests the profile again, whether or not the user is
                    // now logged in.
                    onViewReady(AppContext.getContext(), getContentView());
                }
                break;
        }
        return super.handleMessage(msg);
    }

    @Override
    protected Hashtable getExtraParams() {
        Hashtable hashtable = null;
        if (CoreConfig.storeEnabled) {
            if (isMyProfile && BaseInfo.isStoreTriggerOn(3)) {
                hashtable = new Hashtable();
                hashtable.put("analytics", "profile");
            }
        }
        return hashtable;
    }

    @Override
    protected int getLayoutId() {
        return isMyProfile ? LayoutRes.profile_mine : LayoutRes.profile_others;
    }


    @Override
    protected boolean finishLoadMore() {
        return false;
    }

    @Override
    protected View createHeader(Context context) {
        // Own profile: a settings icon that opens account settings. The bind hint appears as
        // subtitle only when both email and phone are empty; otherwise the mine title is used. So
        // with a phone bound but no email, the title shows. Others get a left button and the
        // others title.
        TabbarOptions options = new TabbarOptions();
        if (isMyProfile) {
            options.iconRes = DrawableRes.settings_icon;
            options.clickListener = new SettingsClickListener(this, context);

            User user = LoginManager.getCurrentUser();
            if (TextUtils.isEmpty(user.email) && TextUtils.isEmpty(user.phoneNumber)) {
                options.subtitle = context.getString(StringRes.bind_account_hint);
            } else {
                options.title = context.getString(StringRes.profile_owner_mine);
            }
        } else {
            options.showLeftButton = true;
            options.title = context.getString(StringRes.profile_title_others);
        }

        return TabbarFactory.createOverlay(getHostContext(), this, options);
    }

    @Override
    protected void onViewReady(Context context, View rootView) {
        super.onViewReady(context, rootView);
        // A null rootView skips both the suspend and the refresh. When the profile reply arrives,
        // ProfileDataListener resumes the page, balancing this suspend, unless the page was
        // destroyed in the meantime.
        if (rootView != null) {
            suspend();
            refreshAll();
        }
    }

    /**
     * Binds the views, sets the labels, loads the profile and updates the badges
     */
    private void refreshAll() {
        initViews();
        updateLabels();
        updateBadges();
    }

    /**
     * Initial customized label of profile table's topic button and like button
     */
    private void updateLabels() {
        // The host context must be an Activity for this cast to succeed.
        Activity activity = (Activity) getHostContext();
        if (isMyProfile) {
            if (CoreConfig.communityEnabled) {
                likeButton.setVisibility(View.VISIBLE);
                likeLabelView.setText(activity.getString(StringRes.likes_label_mine));
                topicLabelView.setText(activity.getString(StringRes.topics_label_mine));
            }

            String bindAccount = String.format(activity.getString(StringRes.profile_info_format),
                    activity.getString(StringRes.profile_owner_mine));
            infoView.setText(bindAccount);
            // Both branches request the profile with dataOnly false, so refreshProfile will also
            // reload the cross-promotion list.
            loadProfile(false);
        } else {
            if (CoreConfig.communityEnabled) {
                likeButton.setVisibility(View.VISIBLE);
                likeLabelView.setText(activity.getString(StringRes.likes_label_others));
                topicLabelView.setText(activity.getString(StringRes.topics_label_others));

            }

            String bindAccount = String.format(activity.getString(StringRes.profile_info_format),
                    activity.getString(StringRes.profile_owner_others));
            infoView.setText(bindAccount);

            loadProfile(false);
        }

        // Gender 1 picks the male background and 2 the female one; any other value leaves the
        // current background as it is.
        if (getProfileModel().gender == 1) {
            levelBackgroundView.setBackgroundResource(DrawableRes.gender_male_background);
        } else if (getProfileModel().gender == 2) {
            levelBackgroundView.setBackgroundResource(DrawableRes.gender_female_background);
        }
    }

    /**
     * Initialize views
     */
    private void initViews() {
        View view = getContentView();

        avatarView = (ImageView) view.findViewById(IdRes.avatar);
        nicknameView = (TextView) view.findViewById(IdRes.nickname);

        // friendCountView and relationButton are bound only for others' profiles with friends
        // enabled; with friends off, the relation button is hidden instead.
        if (!isMyProfile) {
            if (CoreConfig.friendsEnabled) {
                friendCountView = (TextView) view.findViewById(IdRes.friend_count);
                relationButton = (TextView) view.findViewById(IdRes.relation_button);
            } else {
                view.findViewById(IdRes.relation_button).setVisibility(View.GONE);
            }
        }

        // With community off, the topic and like buttons are hidden and their fields are not bound
        // here, which is why handleMessage and updateBadges check for null or for the flag.
        if (CoreConfig.communityEnabled) {
            topicButton = view.findViewById(IdRes.topic_button);
            likeButton = view.findViewById(IdRes.like_button);
            followerCountView = (TextView) view.findViewById(IdRes.follower_count);
            followingCountView = (TextView) view.findViewById(IdRes.following_count);

            likeLabelView = (TextView) view.findViewById(IdRes.like_label);
            topicLabelView = (TextView) view.findViewById(IdRes.topic_label);

            topicButton.setOnTouchListener(new NoopTouchListener());
            likeButton.setOnTouchListener(new NoopTouchListener());
        } else {
            view.findViewById(IdRes.topic_button).setVisibility(View.GONE);
            view.findViewById(IdRes.like_button).setVisibility(View.GONE);
        }
        horizontalList = (HorizontalListView) view.findViewById(IdRes.cross_promotion_list);
        infoView = (TextView) view.findViewById(IdRes.profile_info);
        levelBackgroundView = (ImageView) view.findViewById(IdRes.level_background);
        signatureContainer = view.findViewById(IdRes.signature_container);
        signatureView = (TextView) view.findViewById(IdRes.signature);
    }

    private void loadRelationState() {
        // ProfileInfoListener applies the reply. Both callers reach this only when logged in and
        // not viewing oneself.
        int requestId = ContactApi.getRelation(LoginManager.getCurrentUser().userId, getProfileModel().userId, new ProfileInfoListener(this));
        addPendingTag(requestId);
    }

    private void setupListViewListener() {
        // The listener is set only on the first cross-promotion load; later loads keep the one
        // already installed. onDestroy clears the field.
        if (crossPromotionClickListener == null) {
            crossPromotionClickListener = new CrossPromotionItemClickListener(this);
            horizontalList.setOnItemClickListener(crossPromotionClickListener);
        }
    }

    private void onAddFriendClick() {
        // The click is logged before the login check, so it is counted even when checkLogin fails.
        Analytics.onEvent(getHostContext(), "elmetia_community_profile_click_add_friend", null);
        if (PageUtils.checkLogin(this)) {
            // Stays suspended until AddFriendListener resumes the page, whatever the reply.
            suspend();
            int requestId = ContactApi.sendFriendInvitation(getProfileModel().userId, new AddFriendListener(this));
            addPendingTag(requestId);
        }
    }

    private void onDeleteFriendClick() {
        if (CoreConfig.friendsEnabled) {
            Activity activity = (Activity) getHostContext();
            // The message names the viewed user's nickname; DeleteFriendDialogListener handles the
            // dialog click and sends the delete request.
            DialogHelper.showSimpleMessageDialog(
                    activity,
                    activity.getString(StringRes.delete_friend_confirm, getProfileModel().nickname),
                    new DeleteFriendDialogListener(this), true);
        }
    }


    /**
     * Uses the same gender mapping as updateLabels, but does nothing while levelBackgroundView is
     * unbound, as it is before initViews.
     */
    final void updateLevelBackground() {
        if (levelBackgroundView != null) {
            if (getProfileModel().gender == 1) {
                levelBackgroundView.setBackgroundResource(DrawableRes.gender_male_background);
            } else if (getProfileModel().gender == 2) {
                levelBackgroundView.setBackgroundResource(DrawableRes.gender_female_background);
            }
        }
    }

    @Override
    public void onResume(Context context) {
        super.onResume(context);
    }


    private void updateAvatar() {
        // With a non-empty headUrl, the avatar becomes tappable for a preview. The own profile
        // shows the login manager's avatar bitmap right away; others load a 120 by 120 resized
        // thumbnail, which AvatarBitmapListener sets once it arrives. An empty URL shows the
        // default image and removes any earlier click listener.
        if (!TextUtils.isEmpty(getProfileModel().headUrl)) {
            avatarView.setOnClickListener(new AvatarClickListener(this));
            if (isMyProfile) {
                User user = LoginManager.getCurrentUser();
                avatarView.setImageBitmap(user.getAvatar());
            } else {
                ImageCache.getThumbCache().loadBitmap(ImageLoader.resizedUrl(getProfileModel().headUrl, 120, 120),
                        new AvatarBitmapListener(this));
            }
        } else {
            avatarView.setImageResource(DrawableRes.default_avatar);
            avatarView.setOnClickListener(null);
        }
    }


    final void updateRelationState(int relationState) {
        // With friends disabled, nothing happens at all, not even storing the new state.
        if (CoreConfig.friendsEnabled) {
            this.relationState = relationState;
            relationButton.setVisibility(View.VISIBLE);
            // For example, 3 falls to the default branch and hides the button, and 1 also adds a
            // touch listener.
            switch (this.relationState) {
                case 0:
                    relationButton.setBackgroundResource(DrawableRes.add_friend_button_bg);
                    relationButton.setText(StringRes.add_friend);
                    break;
                case 2:
                    relationButton.setBackgroundResource(DrawableRes.pending_friend_button_bg);
                    relationButton.setText(StringRes.friend_request_pending);
                    break;
                case 1:
                    relationButton.setBackgroundResource(DrawableRes.remove_friend_button_bg);
                    relationButton.setText(StringRes.remove_friend);
                    relationButton.setOnTouchListener(new NoopTouchListener());
                    break;
                default:
                    relationButton.setVisibility(View.GONE);
                    break;
            }
        }
    }

    /**
     * Applies only to the own profile with community on: the topic badge is shown when device flag
     * 8 is set and the like badge when flag 16 is set.
     */
    private void updateBadges() {
        if (isMyProfile) {
            if (CoreConfig.communityEnabled) {
                if (topicButton != null) {
                    topicButton.findViewById(IdRes.new_badge).setVisibility(
                            DeviceCapabilities.isFlagSet(8) ? View.VISIBLE : View.GONE);
                }
                if (likeButton != null) {
                    likeButton.findViewById(IdRes.like_badge).setVisibility(
                            DeviceCapabilities.isFlagSet(16) ? View.VISIBLE : View.GONE);
                }
            }
        }
    }


    @Override
    public void onDestroy(Context context) {
        // Drops view and model references before the superclass destroy. ProfileDataListener,
        // FriendListListener and AvatarBitmapListener check isDestroyed before they use these.
        horizontalList = null;
        profileModel = null;
        avatarView = null;
        nicknameView = null;
        infoView = null;
        followingCountView = null;
        friendCountView = null;
        followerCountView = null;
        topicButton = null;
        likeButton = null;
        likeLabelView = null;
        topicLabelView = null;
        crossPromotionClickListener = null;
        super.onDestroy(context);
    }

    @Override
    protected void loadContent() {
        // The item count is captured at request time and carried through FriendListListener as the
        // mode, so loadCrossPromotionList can decide from it whether to reuse the adapter.
        final int l = getCount();
        int requestId = ContactApi.getCrossPromotionList(getProfileModel().userId, new FriendListListener(this, l));
        addPendingTag(requestId);
    }

    void refreshProfile(boolean dataOnly) {
        updateAvatar();
        // Relies on initViews having bound nicknameView, avatarView and, when the flags allow it,
        // the count views.
        nicknameView.setText(getProfileModel().nickname);
        if (CoreConfig.communityEnabled) {
            int blogCount = getProfileModel().topicFollowCount;
            // The follower view shows topicFollowCount and the following view shows beLikedCount,
            // each in parentheses; for example, 12 gives (12).
            followerCountView.setText("(" + blogCount + ")");
            followingCountView.setText("(" + getProfileModel().beLikedCount + ")");
        }

        if (CoreConfig.friendsEnabled) {
            // Update others's profile friend number
            if (!isMyProfile) {
                // friendCountView is bound only under these same two conditions in initViews.
                friendCountView.setText("(" + getProfileModel().friendCount + ")");
            }
        }

        if (CoreConfig.friendsEnabled) {
            if (!isMyProfile) {
                // Relation for others: logged out shows add friend (0) without any request,
                // viewing oneself hides the button (3), and any other case fetches the relation.
                if (!LoginManager.isLoggedIn()) {
                    updateRelationState(0);
                } else if (getProfileModel().isCurrentUser()) {
                    updateRelationState(3);
                } else {
                    loadRelationState();
                }
            }
        }

        // dataOnly true refreshes the shown fields without reloading the cross-promotion list;
        // every caller shown here passes false.
        if (!dataOnly) {
            loadContent();
        }
    }

    /**
     * Refreshes the whole page: the header, whose bind hint depends on the bound contacts, and the
     * content.
     */
    private void refreshPage() {
        refreshHeader();
        refreshContent();
    }

    @Override
    protected boolean canLoadMore() {
        return false;
    }

    protected void loadProfile(final boolean dataOnly) {
        // Sends nothing when there is no model; otherwise it fetches by userId, and
        // ProfileDataListener installs the result and calls refreshProfile(dataOnly).
        if (getProfileModel() != null) {
            int requestId = AccountApi.getUserProfile(getProfileModel().userId,
                    new ProfileDataListener(this, dataOnly));
            addPendingTag(requestId);
        }
    }

    final void loadCrossPromotionList(ArrayList list, int l) {
        Activity activity = (Activity) getHostContext();
        ArrayList<PhotoCell> array = new ArrayList<PhotoCell>();
        // Looks the list view up again from the content view instead of relying on the field.
        horizontalList = (HorizontalListView) getContentView().findViewById(IdRes.cross_promotion_list);
        array.clear();

        // A null list counts as empty; each item must be an AvatarData, wrapped in a PhotoCell.
        int c = list == null ? 0 : list.size();
        for (int i = 0; i < c; i++) {
            array.add(new PhotoCell((AvatarData) list.get(i)));
        }

        // When isEmpty(l) is false, the adapter already on the list must be a ContactAdapter, and
        // its items are replaced; otherwise a new ContactAdapter is installed.
        if (!isEmpty(l)) {
            ContactAdapter contactAdapter = (ContactAdapter) horizontalList.getAdapter();
            contactAdapter.clearItems();
            contactAdapter.addItems(array);
        } else {
            ContactAdapter contactAdapter = new ContactAdapter(activity, horizontalList, array);
            horizontalList.setAdapter(contactAdapter);
        }
        setupListViewListener();
    }

    @Override
    public void onNotification(EventMessage message) {
        super.onNotification(message);
        // On a login change, the own profile defers to handler message 1. Another user's profile
        // only recomputes its relation, using the same rules as refreshProfile.
        if ("elmetia.notification.account.loginstatuschanged".equals(message.name)) {
            if (isMyProfile) {
                getHandler().sendEmptyMessage(1);
            } else {
                if (LoginManager.isLoggedIn()) {
                    if (profileModel.isCurrentUser()) {
                        updateRelationState(3);
                    } else {
                        loadRelationState();
                    }
                } else {
                    updateRelationState(0);
                }
            }
        } else if ("elmetia.notification.account.email.bind".equals(message.name)
                || "elmetia.notification.account.phone.bind".equals(message.name)) {
            refreshPage();
        } else if (message.matches("com.elmetia.newmsgstatus.changed")) {
            // Re-reads the device flags behind the topic and like badges.
            updateBadges();
        } else if (message.matches("com.elmetia.notification.account.nickname.changed")) {
            if (isMyProfile) {
                nicknameView.setText(LoginManager.getCurrentUser().nickname);
            }
        } else if (message.matches("com.elmetia.notification.account.gender.changed")) {
            if (isMyProfile) {
                updateLevelBackground();
            }
        } else if (message.matches("elmetia.notification.account.useravatarchanged")) {
            if (isMyProfile) {
                updateAvatar();
            }
        } else if (message.matches("elmetia.notification.community.deletedtopic")) {
            // Reloads the full profile, cross-promotion list included, because dataOnly is false.
            loadProfile(false);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Topic, friend-list and like clicks each push a page carrying is_myprofile and the shown
        // model under model, the same keys this page's constructor reads.
        if (id == IdRes.topic_button) {
            HashMap<String, String> eventExt = new HashMap<String, String>();
            eventExt.put("from", isMyProfile ? "myself" : "others");
            Analytics.onEvent(getHostContext(), "elmetia_community_profile_click_topic", eventExt);

            final Intent intent = new Intent();
            intent.putExtra("is_myprofile", isMyProfile);
            HashMap extra = new HashMap<String, Object>();
            extra.put("model", getProfileModel());
            // TopicCallback reruns onViewReady when the topics page completes, reloading this
            // page.
            extra.put("callback", new TopicCallback(this));
            UserTopicsFragment userTopicsFragment = new UserTopicsFragment(
                    AppContext.getContext(), intent, extra);
            pushPage(AppContext.getContext(), userTopicsFragment);
        } else if (id == IdRes.friend_list_button) {
            final Intent intent = new Intent();
            intent.putExtra("is_myprofile", isMyProfile);
            HashMap extra = new HashMap<String, Object>();
            extra.put("model", getProfileModel());
            UserListFragment userListFragment = new UserListFragment(AppContext.getContext(), intent, extra);
            pushPage(AppContext.getContext(), userListFragment);
            if (isMyProfile) {
                shouldRefresh = false;
            }
        } else if (id == IdRes.like_button) {
            HashMap<String, String> eventExt = new HashMap<String, String>();
            eventExt.put("from", isMyProfile ? "myself" : "others");
            Analytics.onEvent(getHostContext(), "elmetia_community_profile_click_like", eventExt);
            final Intent intent = new Intent();
            HashMap extra = new HashMap<String, Object>();
            intent.putExtra("is_myprofile", isMyProfile);
            extra.put("model", getProfileModel());
            UserLikesPage userLikesPage = new UserLikesPage(AppContext.getContext(), intent, extra);
            pushPage(AppContext.getContext(), userLikesPage);
        } else if (id == IdRes.relation_button) {
            // Relation state 0 starts an invitation and state 1 asks to confirm removal.
            if (relationState == 0) {
                onAddFriendClick();
            } else if (relationState == 1) {
                onDeleteFriendClick();
            } else if (relationState == 2) {

            }
        }
    }

    @Override
    public int[] getClickIds() {
        // Ids whose clicks arrive in onClick; each one matches a branch there.
        return new int[]{IdRes.topic_button, IdRes.friend_list_button, IdRes.like_button, IdRes.relation_button};
    }

}

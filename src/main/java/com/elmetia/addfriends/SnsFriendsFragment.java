/*
 * Shows which of the user's friends on one social network have already registered, and offers
 * invitations. The network type comes from the intent's "sns-type" extra. On view creation the
 * plugin is asked for the friend list; FriendsCallback stores it and asks the server which of
 * those friends are registered. FriendsRequestListener then hands the answer to showUsers, which
 * keeps only users whose account on this network matches a fetched friend and binds them as
 * FriendRequestView rows. Empty results and failures show the invite view instead, and the invite
 * button shares an invite text through the network.
 */
package com.elmetia.addfriends;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvotec.plugin.sns.KTSNS;
import com.lanvotec.plugin.sns.KTSNSUser;
import com.elmetia.core.AppContext;
import com.elmetia.core.ActivityCallback;
import com.elmetia.core.ContactAdapter;
import com.elmetia.core.page.CardItem;
import com.elmetia.core.page.PageUtils;
import com.elmetia.core.page.TabbarFactory;
import com.elmetia.core.page.TabbarOptions;
import com.elmetia.feed.FriendRequestView;
import com.elmetia.friend.ContactApi;
import com.elmetia.login.LoginManager;
import com.elmetia.model.BaseInfo;
import com.elmetia.model.User;
import com.elmetia.resources.IdRes;
import com.elmetia.resources.LayoutRes;
import com.elmetia.resources.StringRes;
import com.elmetia.share.ShareContent;
import com.elmetia.share.SnsShareUtils;
import com.elmetia.ui.BasePage;
import com.lanvotec.notification.EventMessage;
import com.lanvotec.util.KeyboardUtils;

import java.util.ArrayList;

/**
 * 更多好友第三方好友列表
 *
 */
public class SnsFriendsFragment extends BasePage implements CardItem {

    private final int pageSize = 20;
    /**
     * Network type read from the intent; it stays null when no intent is given. It keys the title,
     * the plugin call, the account lookups and sharing.
     */
    String snsType;
    ArrayList<KTSNSUser> friends;//社交网络好友
    private ArrayList snsUsers;//标记为user的Sns好友
    private ListView listView;
    /**
     * Set by bindAdapter; InviteRequestListener redraws through it after an invite.
     */
    ContactAdapter adapter = null;


    public SnsFriendsFragment(Context context, Intent data) {
        super(context, data);
        if (data != null) {
            snsType = data.getStringExtra("sns-type");
        }
    }

    @Override
    protected int getLayoutId() {
        return LayoutRes.sns_friends;
    }

    @Override
    protected View createTitleBar(Context context) {
        TabbarOptions options = new TabbarOptions();
        options.showLeftButton = true;
        options.title = KTSNS.localizedName(context, snsType, null);
        return TabbarFactory.createOverlay(context, this, options);
    }

    /**
     * The order matters. findListView stores the list view that showUsers later fills, and
     * loadFriends starts the friend load, so the lookup has to come first.
     */
    private void initView() {
        findListView();
        bindListeners();
        loadFriends();
    }

    private void requestFriends() {
        showLoading();
        // Loading shown here is hidden by FriendsCallback on failure or by FriendsRequestListener
        // after the server answers. An empty friend list goes straight to showEmpty.
        KTSNS.requestFriends(getHostContext(), snsType, new FriendsCallback(this));
    }

    // Lets the request listeners in this package reach the private helper.
    static void callShowUsers(SnsFriendsFragment page, ArrayList list) {
        page.showUsers(list);
    }

    private void showUsers(ArrayList list) {
        // snsUsers keeps the raw server list, including when it is empty or null.
        snsUsers = list;
        if (list != null && !list.isEmpty()) {
            Context context = getHostContext();
            String friendTipStr = context.getString(StringRes.sns_friends_header);
            View headerView = PageUtils.inflateTextView(context, friendTipStr, null);
            // The header, the list and the invite button become visible only when registered users
            // came back.
            listView.addHeaderView(headerView);
            listView.setVisibility(View.VISIBLE);
            ((TextView) getContentView().findViewById(IdRes.invite_button)).setVisibility(View.VISIBLE);
            // Filtering can still leave no rows, e.g. when none of the users has an account on
            // this network. The list is then bound empty instead of showing the invite view.
            bindAdapter(filterFriends(snsUsers), 0);
        } else {
            //如果关注的人为空则提示邀请好友
            showEmpty();
        }
    }

    /**
     * 绑定用户列表
     */
    private void bindAdapter(ArrayList list, int pageIndex) {
        // Binds to the field set by findListView. pageIndex is not used, and each call
        // replaces the adapter.
        ListView listView = (ListView) getContentView().findViewById(IdRes.friend_list);
        adapter = new ContactAdapter(getHostContext(), this.listView, list);
        this.listView.setAdapter(adapter);
    }

    @Override
    public void onNotification(EventMessage message) {
        super.onNotification(message);
    }


    /**
     * 返回从服务端获取已经注册的好友列表
     *
     * @param list 服务端返回的已注册用户
     */
    private ArrayList filterFriends(ArrayList list) {
        ArrayList retList = new ArrayList();
        int count = list == null ? 0 : list.size();
        // Users without an account for this network are skipped. The rest are matched against
        // friends by id with a linear scan, so 10 users and 50 friends take up to 500 comparisons.
        // friends must already be set, which FriendsCallback does before the server call.
        for (int i = 0; i < count; i++) {
            User model = (User) list.get(i);
            String currentSnsAccount = model.getSnsAccount(snsType);
            if (currentSnsAccount == null) {
                continue;
            }
            KTSNSUser user = null;
            //过滤在SNS好友中的注册好友
            for (KTSNSUser u : friends) {
                if (currentSnsAccount.equals(u.getUserId())) {
                    user = u;
                    break;
                }
            }
            if (user != null) {
                FriendRequestView cardItem = new FriendRequestView(this, model, user);
                retList.add(cardItem);
            }
        }
        return retList;
    }

    /**
     * 显示邀请好友的界面
     */
    final void showEmpty() {
        Context context = getHostContext();
        String noFriend = context.getString(StringRes.no_sns_friends);
        String name = KTSNS.localizedName(context, snsType, null);
        // The no-friends text is a format string that receives the network's localized name.
        noFriend = String.format(noFriend, name);
        RelativeLayout layout = (RelativeLayout) getContentView().findViewById(IdRes.empty_layout);
        TextView emptyView = (TextView) getContentView().findViewById(IdRes.empty_text);
        emptyView.setVisibility(View.VISIBLE);
        emptyView.setText(noFriend);

        TextView tv = (TextView) layout.findViewById(IdRes.invite_button);
        tv.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams reLayoutParams = (RelativeLayout.LayoutParams) tv
                .getLayoutParams();
        // Centers the invite button in the empty layout by adding CENTER_IN_PARENT to its existing
        // layout params.
        reLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        tv.setLayoutParams(reLayoutParams);
    }

    @Override
    protected void onViewCreated(Context context, View view) {
        super.onViewCreated(context, view);
        initView();
    }

    @Override
    public void onItemAction(ActivityCallback callback, int type, Object data) {
        // Row action 1 sends an invite to the user's id through InviteRequestListener, which
        // reports back through the same callback; 2 opens the user's detail page; other actions
        // are ignored.
        switch (type) {
            case 1: {
                User model = (User) data;
                showLoading();
                int requestId = ContactApi.sendFriendInvitation(model.getId(),  new InviteRequestListener(this,callback));
                addPendingTag(requestId);
                break;
            }
            case 2: {
                PageUtils.openModelDetail(this, data);
                break;
            }
            default:
                break;
        }
    }

    @Override
    public int[] getClickIds() {
        return new int[]{IdRes.invite_button};
    }

    @Override
    public int[] getListIds() {
        return new int[]{IdRes.friend_list};
    }

    @Override
    public void onDestroy(Context context) {
        super.onDestroy(context);
    }

    @Override
    public void onResume(Context context) {
        super.onResume(context);
    }

    @Override
    public void onStop(Context context) {
        // Hides the soft keyboard before the base stop runs.
        KeyboardUtils.hideKeyboard(getContentView());
        super.onStop(context);
    }

    public void bindListeners() {

    }

    public void loadFriends() {
        requestFriends();
    }

    public void findListView() {
        listView = (ListView) getContentView().findViewById(IdRes.sns_user_list);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == IdRes.invite_button) {
            ShareContent m = new ShareContent();
            String appName = BaseInfo.appName;
            String score = LoginManager.getInstance().nickname;
            // The invite text is formatted with the app name and the logged-in user's nickname.
            // The share goes to the same network type, tagged with the click and success event
            // names set on it.
            m.text = String.format(AppContext.getContext().getString(StringRes.share_invite_text), appName, score);
            m.clickEvent = "elmetia_sns_share_click";
            m.successEvent = "elmetia_sns_share_from_addfriends_success";
            SnsShareUtils.share(snsType, snsType, null, m);
        }
    }
}

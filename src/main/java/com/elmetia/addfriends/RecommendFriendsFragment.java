/*
 * Shows recommended users as checkable rows and sends one invitation to every user who is ticked.
 * When the view is created it shows loading and requests up to pageSize recommendations;
 * RecommendListListener turns them into CheckableItemView rows and binds a new adapter. Row
 * actions add or remove the user id in selectedIds and enable the follow button while any id is
 * selected. Pressing that button joins the ids and sends them in one call handled by
 * InviteAllListener, while the Done button leaves without inviting.
 */
package com.elmetia.addfriends;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.elmetia.core.ContactAdapter;
import com.elmetia.core.ActivityCallback;
import com.elmetia.core.page.BaseTabPage;
import com.elmetia.core.page.CardItem;
import com.elmetia.core.page.PageUtils;
import com.elmetia.core.page.TabbarFactory;
import com.elmetia.core.page.TabbarOptions;
import com.elmetia.feed.CheckableItemView;
import com.elmetia.friend.ContactApi;
import com.elmetia.model.User;
import com.elmetia.resources.IdRes;
import com.elmetia.resources.LayoutRes;
import com.elmetia.resources.StringRes;

import java.util.ArrayList;
import java.util.Iterator;

public class RecommendFriendsFragment extends BaseTabPage implements CardItem {

    /**
     * User ids of the ticked rows, in tick order; it is package-visible so InviteAllListener can
     * clear it. Duplicates are not checked, and ArrayList.remove drops only the first match.
     */
    ArrayList selectedIds = new ArrayList();
    /**
     * Number of recommendations asked for in the single request this page makes.
     */
    private final int pageSize = 20;
    private ListView listView;


    /**
     * Both load-more hooks return false, so the list never pages past the first request.
     */
    @Override
    protected boolean finishLoadMore() {
        return false;
    }

    @Override
    protected boolean canLoadMore() {
        return false;
    }

    /**
     * Left empty because the recommendation request starts from onViewCreated through initView.
     */
    @Override
    protected void loadContent() {
    }

    @Override
    protected int getLayoutId() {
        return LayoutRes.recommend_friends;
    }

    @Override
    protected View createTitleBar(Context context) {
        TabbarOptions option = new TabbarOptions();
        option.title = context.getResources().getString(StringRes.recommend_friends_title);

        option.text = context.getString(StringRes.done);
        option.clickListener = new CompleteClickListener(this);
        return TabbarFactory.createOverlay(context, this, option);
    }

    public RecommendFriendsFragment(Context context, Intent data) {
        super(context, data);
    }

    @Override
    protected void onViewCreated(Context context, View view) {
        super.onViewCreated(context, view);
        // Loading shown here is hidden by RecommendListListener when the reply arrives, unless the
        // page has already been destroyed.
        showLoading();
        initView();
    }

    @Override
    public void onItemAction(ActivityCallback callback, int type, Object data) {
        // Action types sent by the rows: 0 ticks a user, 1 unticks, 2 opens the user's detail
        // page; other types are ignored.
        switch (type) {
            case 0:
                addSelected((CheckableItemView) data);
                break;
            case 1:
                removeSelected((CheckableItemView) data);
                break;
            case 2:
                PageUtils.openModelDetail(this, data);
                break;
            default:
                break;
        }
    }

    @Override
    public int[] getClickIds() {
        // follow_button is the only registered click id, so onClick handles only that button.
        return new int[]{
                IdRes.follow_button,
        };
    }

    @Override
    public int[] getListIds() {
        return new int[]{IdRes.recommend_list};
    }


    private void initView() {
        findListView();

        loadData();
    }

    private void loadData() {
        requestRecommend();
    }


    /**
     * 推荐关注列表
     */
    protected void requestRecommend() {
        int requestId = ContactApi.getRecommended(pageSize, new RecommendListListener(this));
        addPendingTag(requestId);
    }

    /**
     * 执行邀请所有选中好友操作
     */
    private void inviteAll() {
        boolean login = PageUtils.checkLogin(this);
        if (!login) {
            return;
        }
        // Builds the comma list by appending a comma after each id and then cutting the last
        // character, e.g. ["7", "9"] gives "7,9," and then "7,9". With no selection, ids stays
        // empty and the call still goes out with it.
        Iterator iterator = selectedIds.iterator();
        String ids = "";
        while (iterator.hasNext()) {
            String id = (String) iterator.next();
            ids += id + ",";
        }
        if (ids.length() > 0) {
            ids = ids.substring(0, ids.length() - 1);
        }
        showLoading();
        int requestId = ContactApi.sendFriendInvitation(ids,  new InviteAllListener(this));
        addPendingTag(requestId);
    }

    public void findListView() {
        listView = (ListView) getContentView().findViewById(IdRes.recommend_list);
    }

    // Lets the request listeners in this package reach the private helpers.
    static ArrayList callConvertToItems(RecommendFriendsFragment page, ArrayList list) {
        return page.convertToItems(list);
    }

    static void callBindAdapter(RecommendFriendsFragment page, ArrayList list, int pageIndex) {
        page.bindAdapter(list, pageIndex);
    }

    /**
     * 获取列表
     */
    private ArrayList convertToItems(ArrayList list) {
        int count = list == null ? 0 : list.size();
        ArrayList retList = new ArrayList();
        for (int i = 0; i < count; i++) {
            User model = (User) list.get(i);
            CheckableItemView cardItem = new CheckableItemView(this, model, true);
            retList.add(cardItem);
        }
        return retList;
    }

    private void bindAdapter(ArrayList list, int pageIndex) {
        // pageIndex is not read; each call replaces the adapter, which fits the single request
        // this page makes.
        ContactAdapter adapter = new ContactAdapter(getHostContext(), listView, list);
        listView.setAdapter(adapter);
    }

    public void addSelected(CheckableItemView view) {
        // After an add the list is non-empty, so the button is enabled; removeSelected disables it
        // again once the last id is gone.
        selectedIds.add(view.item.userId);
        View btn = getContentView().findViewById(IdRes.follow_button);
        btn.setEnabled(!selectedIds.isEmpty());
    }


    @Override
    public void onDestroy(Context context) {
        super.onDestroy(context);
    }

    public void removeSelected(CheckableItemView view) {
        selectedIds.remove(view.item.userId);
        View actionBtn = getContentView().findViewById(IdRes.follow_button);
        actionBtn.setEnabled(!selectedIds.isEmpty());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (IdRes.follow_button == id) {
            inviteAll();
        }
    }
}

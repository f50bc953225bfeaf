/*
 * Lists the users liked by one user, page by page. loadLikes asks AccountApi for a page of 8,
 * using the page index from getCount and the static lastId. LikesLoadListener passes the reply
 * back through buildItems, showList and onDataLoaded. The first page replaces the list adapter and
 * later pages append to it. For the viewer's own profile, a stored query time is handed to every
 * cell and updated after each load.
 */
package com.elmetia.account.ui2;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvotec.net.KTNetRequestListener;
import com.elmetia.account.api.AccountApi;
import com.elmetia.core.AppContext;
import com.elmetia.core.ActivityCallback;
import com.elmetia.core.ContactAdapter;
import com.elmetia.core.DeviceCapabilities;
import com.elmetia.core.page.BaseTabPage;
import com.elmetia.core.page.CardItem;
import com.elmetia.core.page.PageUtils;
import com.elmetia.core.page.TabbarFactory;
import com.elmetia.core.page.TabbarOptions;
import com.elmetia.feed.UserCell;
import com.elmetia.login.LoginManager;
import com.elmetia.model.User;
import com.elmetia.resources.IdRes;
import com.elmetia.resources.LayoutRes;
import com.elmetia.resources.StringRes;
import com.lanvotec.util.SettingsUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class UserLikesPage extends BaseTabPage implements CardItem {
    /**
     * Static, so all instances share it; each constructor resets it to "0".
     */
    public static String lastId;

    private ArrayList likes;
    /**
     * The user whose likes are listed, taken from data under "model"; it is set to null in
     * onDestroy.
     */
    User user;
    /**
     * Read from the is_myprofile extra. It enables the stored query time, the own-profile title
     * and the flag cleared in onDestroy.
     */
    boolean myProfile;

    public UserLikesPage(Context context, Intent intent, HashMap data) {
        super(context, intent);
        user = (User) data.get("model");
        lastId = "0";
        myProfile = intent.getBooleanExtra("is_myprofile", false);
    }

    private void loadLikes() {
        Context context = getHostContext();
        // The page index is captured in the listener, so the reply is shown against the page that
        // was requested.
        final int page = getCount();
        KTNetRequestListener listener = new LikesLoadListener(this, page);
        addPendingTag(AccountApi.getUserLikes(user.userId, lastId, page,
                8, listener));
    }

    ArrayList buildItems(ArrayList likes) {
        // A null list gives no cells. oldTime is 0 unless this is the own profile, where it is the
        // time stored under kt_query_user_likes plus the current user's id.
        int count = likes == null ? 0 : likes.size();
        ArrayList dataSource = new ArrayList();
        long oldTime = 0;
        if (myProfile) {
            SharedPreferences pref = SettingsUtils.getPreferences(getHostContext());
            oldTime = pref.getLong("kt_query_user_likes"
                    + LoginManager.getCurrentUser().userId, 0);
        }
        for (int i = 0; i < count; ++i) {
            User u = (User) likes.get(i);
            dataSource.add(new UserCell(u, this, oldTime, myProfile));
        }
        return dataSource;
    }


    void showList(ArrayList items, int page) {
        View v = getContentView();
        TextView tv = (TextView) v.findViewById(IdRes.empty_tip_text);
        // The empty-tip text depends on comparing ids with the current user, not on myProfile.
        if(LoginManager.getCurrentUser() !=null && user.userId.equals(LoginManager.getCurrentUser().userId) ){
            tv.setText(StringRes.my_likes_empty);
        } else {
            tv.setText(StringRes.user_likes_empty);
        }
        
        ListView listView = (ListView) getContentView().findViewById(IdRes.likes_list);
        // On the first page, a new ContactAdapter replaces the list and likes holds the items.
        // Later pages append to the adapter already set, which onViewReady ensures is a
        // ContactAdapter.
        if (isEmpty(page)) {
            likes = items;
            listView.setAdapter(new ContactAdapter(getHostContext(),
                    listView ,likes));
        } else {
            ContactAdapter adapter = (ContactAdapter) listView.getAdapter();
            adapter.addItems(items);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected View createHeader(Context context) {
        TabbarOptions options = new TabbarOptions();
        options.showLeftButton = true;
        if(myProfile){
            options.title = AppContext.getContext().getString(StringRes.my_likes_title);
        }else{
            options.title = AppContext.getContext().getString(StringRes.user_likes_title);
        }
        
        return TabbarFactory.createOverlay(context, this, options);
    }

    @Override
    protected void onViewReady(Context context, View rootView) {
        super.onViewReady(context, rootView);
        ListView likesList = (ListView) rootView.findViewById(IdRes.likes_list);

        // Installs an empty adapter before loading, so showList can always cast it and append. The
        // suspend() after loadContent is ended by resume() in LikesLoadListener.
        ContactAdapter adapter = new ContactAdapter(getHostContext(),
                        likesList, null);
        likesList.setAdapter(adapter);
        initList(likesList);
        loadContent();
        suspend();
    }

    @Override
    public void onItemAction(ActivityCallback callback, int event, Object data) {

        switch (event) {
            case 1:
                //user cell click
                PageUtils.openModelDetail(this, data);
                break;
            default:
                break;
        }
    }

    @Override
    public int[] getClickIds() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return LayoutRes.user_likes_page;
    }

    @Override
    public void onDestroy(Context context) {
        if(myProfile){
            // Flag 16 is cleared only for the own profile.
            DeviceCapabilities.setFlag(16, false);
        }
        
        // LikesLoadListener checks isDestroyed() before it reads user.
        user = null;
        likes = null;
        super.onDestroy(context);
    }

    @Override
    protected void loadContent() {
        loadLikes();
        
    }

    @Override
    protected boolean canLoadMore() {
        
        return true;
    }

    @Override
    protected boolean finishLoadMore() {
        return true;
    }

    @Override
    public int[] getListIds() {
        return new int[] { IdRes.likes_list };
    }

    @Override
    public void onLoad() {
        super.onLoad();
        forceReload();
    }

    @Override
    public void onClick(View clickView) {

    }
}

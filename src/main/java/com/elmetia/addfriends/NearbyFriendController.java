/*
 * Shows people near the user's current position and lets the user send friend requests to the ones
 * they check. Once the view is ready, loadData puts the page into its busy state and clears the
 * list. After a login check, and a confirm dialog unless a per-user preference flag is already
 * set, it asks LocationHelper for updates while a Timer bounds the wait. The first fix stops the
 * timer and the updates and sends the position to ContactApi.requestNearby, whose users fill the
 * list as CheckableRecordView rows. Row actions keep selectedUsers and the add button's enabled
 * state in step, and the add button invites everyone selected.
 */
package com.elmetia.addfriends;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lanvotec.net.KTNetRequest;
import com.lanvotec.net.KTNetRequestListener;
import com.lanvotec.notification.EventMessage;
import com.lanvotec.notification.NotificationCenter;
import com.lanvotec.util.KTLog;
import com.lanvotec.util.KeyboardUtils;
import com.lanvotec.util.SettingsUtils;
import com.lanvotec.util.Timer;
import com.elmetia.core.ActivityCallback;
import com.elmetia.core.ContactAdapter;
import com.elmetia.core.LocationHelper;
import com.elmetia.core.page.BaseTabPage;
import com.elmetia.core.page.CardItem;
import com.elmetia.core.page.PageUtils;
import com.elmetia.core.page.TabbarFactory;
import com.elmetia.core.page.TabbarOptions;
import com.elmetia.feed.CheckableRecordView;
import com.elmetia.friend.ContactApi;
import com.elmetia.login.LoginManager;
import com.elmetia.model.NearbyUser;
import com.elmetia.model.Paginator;
import com.elmetia.resources.IdRes;
import com.elmetia.resources.LayoutRes;
import com.elmetia.resources.StringRes;
import com.elmetia.tools.Toaster;
import com.elmetia.ui2.DialogHelper;

import java.util.ArrayList;

public class NearbyFriendController extends BaseTabPage implements Timer.TimerListener, CardItem
{
	private View headerView;
	private ListView listView;
	/**
	 * Sent as the search radius of the nearby request, and also passed as the first argument when
	 * the wait timer is built.
	 */
	private final int searchRadius = 20;
	/**
	 * Holds the raw list last handed to wrapUsers.
	 */
	private ArrayList<NearbyUser> nearbyUsers = null;
	ContactAdapter adapter = null;
	private boolean resumed = false;
	/**
	 * If time's up without response, we should show error
	 */
	Timer locationTimer = null;
	/**
	 * Set by the first fix and never cleared in this class, so it decides whether onTimerFinish
	 * reports a timeout.
	 */
	Location lastLocation = null;
	/**
	 * Rows the user has checked, in check order; it drives the add button and is what
	 * addSelectedFriends invites. It is set to null on destroy.
	 */
	ArrayList<CheckableRecordView> selectedUsers = new ArrayList<CheckableRecordView>();
	/**
	 * Rows last passed to showUsers.
	 */
	ArrayList<CheckableRecordView> displayedItems;
	
	public NearbyFriendController(Context context, Intent intent)
	{
		super(context, intent);
		nearbyUsers = new ArrayList<NearbyUser>();
		// The activity-resume notification makes onNotification run loadContent, which starts a
		// new location lookup.
		NotificationCenter.addObserver(this, "elmetia.notification.core.activity.resume");
		NotificationCenter.addObserver(this, "com.elmetia.notification.friend.invitation.sent");
	}

	@Override
	protected int getLayoutId()
	{
		return LayoutRes.nearbyFriendsPage;
	}

	@Override
	public int[] getClickIds()
	{
		return new int[] { IdRes.addButton };
	}

	@Override
	public int[] getListIds()
	{
		return new int[]{
			IdRes.userList
		};
	}
	
	/**
	 * One nearby request returns the whole batch, so the list never asks for more.
	 */
	@Override
	protected boolean canLoadMore()
	{
		return false;
	}
	
	@Override
	protected boolean finishLoadMore()
	{
		return false;
	}
	
	/**
	 * Views come first because the loadData path uses listView and the add button.
	 */
	private void refreshAll()
	{
		initViews();
		setupListeners();
		loadData();
	}

	private void ensureLocationEnabled()
	{
		// Not logged in: resume undoes the suspend from loadData, since no lookup will run.
		if(!PageUtils.checkLogin(this))
		{
			resume();
			return;
		}
		// A fresh search starts with no selection, so the add button stays disabled until a row is
		// checked.
		selectedUsers.clear();
		getContentView().findViewById(IdRes.addButton).setEnabled(false);
		// Without the stored flag for this user ID, the non-cancelable confirm dialog is shown
		// instead of starting the lookup.
		boolean alreadyConfirmed = SettingsUtils.getPreferences(getHostContext()).getBoolean(
				"kt_comfirm_lbs_skip" + LoginManager.getCurrentUser().userId, false);
		if (alreadyConfirmed == false)
		{
			DialogHelper.showNonCancelableDialog((Activity)getHostContext(), this, LayoutRes.confirmDialog, StringRes.lbsConfirmMessage, StringRes.dialogNegativeButton, StringRes.dialogPositiveButton);
		}
		else
		{
			startLocationLookup();
		}
	}
	
	private void addSelectedFriends()
	{
		if(!PageUtils.checkLogin(this) || selectedUsers.isEmpty())
		{
			return;
		}
		// Joins the IDs with commas and drops the trailing one, so IDs 7 and 9 give "7,9," and
		// then "7,9". The emptiness check above means the string is never empty here.
		String contactArray = "";
		for(CheckableRecordView record : selectedUsers)
		{
			contactArray += record.item.userId + ",";
		}
		contactArray = contactArray.length()>0 ? contactArray.substring(0, contactArray.length() - 1):contactArray;
		// The busy state lasts until the response, and resume runs on both outcomes.
		suspend();
		// A friend request to each, as the other add-friend pages send (and as the toast says).
		addPendingTag(ContactApi.sendFriendInvitation(contactArray, new KTNetRequestListener(){

			@Override
			public void onNetRequestComplete(KTNetRequest request, boolean success, Object result,
					Object error)
			{
				resume();
				if(success)
				{
					// After success every sent row gets event 1 and the selection is emptied, so
					// the button stays disabled until new rows are checked.
					getContentView().findViewById(IdRes.addButton).setEnabled(false);
					Toaster.show(StringRes.friendRequestSent);
					for(CheckableRecordView record : selectedUsers)
					{
						record.onEvent(1, 0, null);
					}
					selectedUsers.clear();
					adapter.notifyDataSetChanged();
				}else{
					PageUtils.showError(error);
				}
			}}));
	}
	
	/**
	 * Replaces nearbyUsers with the given list and wraps each user, in order, in a row owned by
	 * this page; a null list gives no rows.
	 */
	private ArrayList<CheckableRecordView> wrapUsers(ArrayList<NearbyUser> us)
	{
		nearbyUsers = us;
		int count = us == null ? 0 : us.size();
		ArrayList<CheckableRecordView> items = new ArrayList<CheckableRecordView>();
		for (int i = 0; i < count; i++)
		{
			NearbyUser nu = us.get(i);
			items.add(new CheckableRecordView(this, nu, false));
		}
		return items;
	}
	
	/**
	 * When isEmpty(position) holds, a new ContactAdapter is built and set on listView; otherwise
	 * the adapter already on the list view gets the new rows. The nearby response calls this with
	 * position 0.
	 */
	private void showUsers(ArrayList<CheckableRecordView> results, int position)
	{
		displayedItems = results;
		ListView view = (ListView) getContentView().findViewById(IdRes.userList);
		if (isEmpty(position))
		{
			adapter = new ContactAdapter(getHostContext(), listView, results);
			listView.setAdapter(adapter);
		}
		else
		{
			adapter = ContactAdapter.from(view);
			adapter.setItems(results);
			adapter.notifyDataSetChanged();
		}
	}
	
	public void initViews()
	{
		Activity activity = (Activity)getHostContext();
		LayoutInflater li = activity.getLayoutInflater();
		// Cached here for showUsers, so initViews must run before any results arrive.
		listView = (ListView) getContentView().findViewById(IdRes.userList);
		headerView = (ViewGroup) li.inflate(LayoutRes.listHeader, null);
		selectedUsers.clear();
	}

	/**
	 * This suspend is undone by the not-logged-in path, by a missing provider, by the nearby
	 * response or by the timeout.
	 */
	public void loadData()
	{		
		suspend();
		resetList();
		
		ensureLocationEnabled();
	}

	public void setupListeners()
	{
		
	}
	
	/**
	 * The timer is created once and restarted on each call, so repeated lookups reuse a single
	 * timer instead of stacking them.
	 */
	public void startLocationLookup()
	{
		if (LocationHelper.isLocationEnabled())
		{
			String providerName = LocationHelper.getBestProvider();
			if (!TextUtils.isEmpty(providerName))
			{
				LocationHelper.requestUpdates(providerName, locationListener);
				if (locationTimer == null)
				{
					locationTimer = new Timer(searchRadius, 1);
					locationTimer.setListener(this);
				}
				if (locationTimer.isRunning())
				{
					locationTimer.stop();
				}
				locationTimer.start();
			}
			else
			{
				resume();
				Toaster.show(StringRes.noLocationProvider);
			}
		}
		else
		{
			KTLog.w("KTFriendAddFromNearByController", "Location is not opened");
			DialogHelper.showLocationDialog((Activity)getHostContext(), this, LayoutRes.confirmDialog, StringRes.locationDisabledMessage,
						StringRes.dialogNegativeButton, StringRes.locationDialogButton);
		}
	}
	
	/**
	 * Only a non-null fix is used, and it removes this listener and stops the timer before the
	 * request goes out, so later fixes do not start more searches.
	 */
	LocationListener locationListener = new LocationListener()
	{
		@Override
		public void onLocationChanged(final Location location)
		{
			if (location != null)
			{
				lastLocation = location;
				
				if(locationTimer != null && locationTimer.isRunning())
				{
					locationTimer.stop();
				}
				
				LocationHelper.removeUpdates(locationListener);
				
				suspend();
				int requestId = ContactApi.requestNearby(location.getLongitude(), location.getLatitude(),
						searchRadius, new KTNetRequestListener(){
					
					@SuppressWarnings({"unchecked", "rawtypes"})
					@Override
					public void onNetRequestComplete(KTNetRequest request, boolean success,
							Object result, Object error)
					{
						// A response that arrives after destroy is dropped before it touches the
						// views.
						if(isDestroyed())
						{
							return;
						}
						resume();
						Paginator p = null;
						if (success)
						{
							p = (Paginator) result;
							if(p != null)
							{
								ArrayList<NearbyUser> nus = (ArrayList<NearbyUser>) p.getItems();
								showUsers(wrapUsers(nus), 0);
							}
						}else{
							PageUtils.showError(error);
						}
						// Runs even when p is null; the error flag comes from !success and 15 is
						// passed along.
						onDataLoaded(p, !success, 15);
					}});
				addPendingTag(requestId);				
			}
		}

		@Override
		public void onProviderDisabled(String provider)
		{

		}

		@Override
		public void onProviderEnabled(String provider)
		{

		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras)
		{

		}

	};
	
	@Override
	public void onNotification(EventMessage e)
	{
		super.onNotification(e);
		// A resumed activity triggers a new lookup.
		if(e.matches("elmetia.notification.core.activity.resume"))
		{
			loadContent();
		}else if(e.matches("com.elmetia.notification.friend.invitation.sent")){
			
		}
	}
	
	@Override
	protected View createHeader(Context context)
	{
		final TabbarOptions options = new TabbarOptions();
		options.showLeftButton = true;
		options.title = getHostContext().getResources().getString(StringRes.nearbyTitle);
		return TabbarFactory.createOverlay(context, this, options);
	}
	
	@Override
	protected void onViewReady(Context context, View v)
	{
		super.onViewReady(context, v);
		refreshAll();
	}
	
	@Override
	protected void initList(AdapterView list)
	{
		super.initList(list);
	}
	
	@Override
	protected void loadContent()
	{
		startLocationLookup();
	}
	
	@Override
	public void onClick(View v)
	{
		if (v.getId() == IdRes.addButton)
		{
			addSelectedFriends();
		}
	}

	@Override
	public void onTimerStart(Timer t)
	{

	}

	@Override
	public void onTimerTick(Timer t, int units)
	{

	}

	/**
	 * If any fix has ever arrived, expiry does nothing; otherwise it ends the busy state, stops
	 * the updates and shows the timeout message.
	 */
	@Override
	public void onTimerFinish(Timer t)
	{
		/**
		 * if lastLocation is null, suppose that location cannot be get
		 */
		if (lastLocation == null)
		{
			resume();
			LocationHelper.removeUpdates(locationListener);
			Toaster.show(StringRes.locationTimeout);
		}
	}
	
	/**
	 * Action codes from the rows: 0 is checked, 1 is unchecked and 2 opens the detail page; other
	 * codes are ignored.
	 */
	@Override
	public void onItemAction(ActivityCallback callback, int what, Object source)
	{
		switch (what)
		{
			case 0:
			{
				addSelected((CheckableRecordView)source);
				
				break;
			}
			case 1:
			{
				removeSelected((CheckableRecordView) source);
				break;
			}
			case 2:
			{
				PageUtils.openModelDetail(this, source);
				break;
			}
			default:
				break;
		}
	}
	
	/**
	 * The list allows duplicates and removal takes out only one entry, so the button stays enabled
	 * until every add has been matched by a remove.
	 */
	public void addSelected(CheckableRecordView item)
	{
		selectedUsers.add(item);
		getContentView().findViewById(IdRes.addButton).setEnabled(!selectedUsers.isEmpty());
	}
	
	public void removeSelected(CheckableRecordView item)
	{
		selectedUsers.remove(item);
		getContentView().findViewById(IdRes.addButton).setEnabled(!selectedUsers.isEmpty());
	}
	
	@Override
	public void onDestroy(Context context)
	{
		selectedUsers.clear();
		selectedUsers = null;

		// The page stops listening as it goes, so a late fix neither shows the busy overlay nor sends
		// the position.
		LocationHelper.removeUpdates(locationListener);
		// The timer is stopped and detached so that a pending finish cannot call back into a
		// destroyed page.
		if (locationTimer != null)
		{
			if (locationTimer.isRunning())
			{
				locationTimer.stop();
			}
			locationTimer.setListener(null);
			locationTimer = null;
		}
		
		super.onDestroy(context);
	}

	@Override
	public void onResume(Context context)
	{
		super.onResume(context);
		resumed = false;
	}

	@Override
	public void onStop(Context context)
	{
		KeyboardUtils.hideKeyboard(getContentView());
		super.onStop(context);
		resumed = true;
	}
}

/*
 * Shows the message box as a paged list. When the cursor lastMsgId is 0, loadContent first asks
 * the server for the last message id, then requestNextPage fetches 15 messages at a time after
 * that cursor. Each result is wrapped in MessageCell items, which either go into a new
 * ContactAdapter or are appended to the existing one, and messages of type "0" are reported back
 * as read. Cell actions from onItemAction trigger link, share, praise and reward requests. The
 * header button clears, opens settings or prompts login, depending on CoreConfig and login state.
 */
package com.elmetia.msgbox.list;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvotec.net.KTNetRequest;
import com.lanvotec.net.KTNetRequestListener;
import com.lanvotec.notification.EventMessage;
import com.lanvotec.notification.NotificationCenter;
import com.lanvotec.util.KTLog;
import com.lanvotec.util.SettingsUtils;
import com.lanvotec.util.SysUtils;
import com.elmetia.account.ui2.AccountSettingsPage;
import com.elmetia.core.ActivityCallback;
import com.elmetia.core.AppContext;
import com.elmetia.core.ContactAdapter;
import com.elmetia.core.CoreConfig;
import com.elmetia.core.CoreSettings;
import com.elmetia.core.DeviceCapabilities;
import com.elmetia.core.MessageTracker;
import com.elmetia.core.api.NoticeApi;
import com.elmetia.core.page.BaseTabPage;
import com.elmetia.core.page.CardItem;
import com.elmetia.core.page.PageUtils;
import com.elmetia.core.page.PanelRouter;
import com.elmetia.core.page.TabbarFactory;
import com.elmetia.core.page.TabbarOptions;
import com.elmetia.feed.MessageCell;
import com.elmetia.login.LoginManager;
import com.elmetia.model.BaseInfo;
import com.elmetia.model.MessageData;
import com.elmetia.model.RewardResponse;
import com.elmetia.model.User;
import com.elmetia.open.KTError;
import com.elmetia.open.ElmeTia;
import com.elmetia.open.KTRewardItem;
import com.elmetia.pagination.GameRewardsPagination;
import com.elmetia.pagination.MessagePagination;
import com.elmetia.resources.DrawableRes;
import com.elmetia.resources.IdRes;
import com.elmetia.resources.LayoutRes;
import com.elmetia.resources.StringRes;
import com.elmetia.tools.Toaster;
import com.elmetia.ui2.DialogHelper;

import java.util.ArrayList;

public class MsgBoxListPage extends BaseTabPage implements CardItem {

	ListView listView;
	
	private boolean loading;
	/**
	 * Backing list of the adapter: replaced by the first page, appended to by later pages, and set
	 * to null in onDestroy.
	 */
	private ArrayList items; 
	/**
	 * Paging cursor; 0 means start over, which makes loadContent query the last message id before
	 * fetching, and each successful page moves it to that page's lastMessageId.
	 */
	int lastMsgId = 0;
	View footerView = getRetryView();
	
	public MsgBoxListPage(Context c, Intent intent) {
		super(c, intent);
		
		DeviceCapabilities.setFlag(1, false);
	}
	
	final void requestNextPage() {
		loading = true;
		int tag = NoticeApi.getMessages(lastMsgId, 15, new KTNetRequestListener() {

			@Override
			public void onNetRequestComplete(KTNetRequest request, boolean success, Object result, Object error) {
				if (isDestroyed()) {
					return;
				}
				loading = false;

				// Read before showList changes anything, then passed on so isEmpty can decide
				// whether this page replaces the adapter or appends to it.
				int msgBoxUnreadMsgNum = getCount();
				// The page was suspended before loading, so it is resumed and the pull-to-refresh
				// indicator stopped on success and failure alike.
				MsgBoxListPage.this.resume();
				MsgBoxListPage.this.getRefreshView().stopRefresh();
				MessagePagination pagination = null;
				if (success) {
					pagination = (MessagePagination) result;
					if (pagination != null) {
						ArrayList contacts = pagination.getItems();
						if (null != contacts && contacts.size() != 0) {
							((TextView) getContentView().findViewById(
									IdRes.emptyText)).setVisibility(View.GONE);
						} else {
							TextView tv = (TextView) getContentView()
									.findViewById(IdRes.emptyText);
							tv.setVisibility(View.VISIBLE);
							tv.setText(StringRes.noMessages);
						}
						// Integer.parseInt throws if lastMessageId is null or not a decimal
						// integer, so the cursor only advances on a numeric id.
						lastMsgId = Integer.parseInt(pagination.lastMessageId);
						showList(wrapItems(contacts), msgBoxUnreadMsgNum);
						// Reports the page's type "0" messages as read only after they are shown.
						markRead(contacts);
					}

				} else {
					KTError error2 = (KTError) error;
					KTLog.d(
									"YpMsgBoxListPage",
									"postRequestStoreData failed, errorCode = "
											+ error2.code);
					Toaster.show(error2.description);
				}
				// Called on failure too, with a null pagination and the error flag set; the 15
				// matches the page size requested above.
				MsgBoxListPage.this.onDataLoaded(pagination, !success, 15);
			}
		});

		addPendingTag(tag);
	}
	
	/**
	 * A null list yields an empty result; each MessageData becomes a MessageCell owned by this
	 * page, keeping the server order.
	 */
	private ArrayList wrapItems(ArrayList contacts) {
		int size = contacts == null ? 0 : contacts.size();
		ArrayList items = new ArrayList();
		for (int i = 0; i < size; i++) {
			MessageCell item = new MessageCell(this, (MessageData) contacts.get(i));
			items.add(item);
		}
		return items;
	}

	private void praiseMessage(final ActivityCallback item, final MessageData msg) {

		if (PageUtils.checkLogin(this) == false) {
			return;
		}

		// The page stays suspended until the praise response arrives; on success the cell is
		// redrawn through updateItem, which only notifies the adapter.
		suspend();

		int tag = NoticeApi.praiseMessage(msg.id, new KTNetRequestListener() {

			@Override
			public void onNetRequestComplete(KTNetRequest request, boolean success, Object result, Object error) {
				MsgBoxListPage.this.resume();
				if (success) {
					updateItem((MessageCell) item);
					Toaster.show(StringRes.praiseSuccess);
				} else {
					PageUtils.showError(error);
				}
			}
		});
		addPendingTag(tag);
	}

	/**
	 * With isEmpty true the page list becomes contacts and gets a new ContactAdapter; otherwise
	 * each item is attached to the current adapter and appended, so a first page of 15 followed by
	 * another 15 leaves 30 rows.
	 */
	private void showList(ArrayList contacts, int unreadMsgNum) {
		loading = false;
		ListView listView = (ListView) getContentView().findViewById(IdRes.messageList);
		ContactAdapter contactAdapter;
		int size;
		if (isEmpty(unreadMsgNum)) {
			// create new adapter and set the list
			items = contacts;
			contactAdapter = new ContactAdapter(getHostContext(), listView, items);
			listView.setAdapter(contactAdapter);
		} else {
			contactAdapter = ContactAdapter.from(listView);
			size = contacts == null ? 0 : contacts.size();
			for (int i = 0; i < size; i++) {
				ActivityCallback item = (ActivityCallback) contacts.get(i);
				item.attachAdapter(contactAdapter);
				items.add(item);
			}
			contactAdapter.notifyDataSetChanged();
		}
	}

	private void receiveReward(final ActivityCallback item, MessageData msg) {
		if (PageUtils.checkLogin(this) == false) {
			return;
		}
		suspend();

		NoticeApi.receiveReward(msg.id,
				new KTNetRequestListener() {
					@Override
					public void onNetRequestComplete(KTNetRequest request, boolean success, Object result, Object error) {
						// Resumes only if the page still exists; the rest of the callback runs
						// either way.
						if (!isDestroyed()) {
							MsgBoxListPage.this.resume();
						}

						if (success) {
							
							GameRewardsPagination rewards = (GameRewardsPagination) result;
							// Only a response marked as rewarded updates the cell through event 1,
							// stores every reward item in CoreSettings and shows the confirmation
							// dialog; a successful response without a reward changes nothing.
							if (rewards.isRewarded()) {

								item.onEvent(1, 0, null);

								ArrayList items = new ArrayList();
								if (rewards != null) {
									for (int i = 0; i < rewards.getItems().size(); i++) {
										KTRewardItem sr = (KTRewardItem) rewards.getItems().get(i);
										items.add(sr);
									}
								}
								CoreSettings.getInstance().addRewardItems(items);
								
								Context context = MsgBoxListPage.this.getHostContext();
								DialogHelper.showMessageDialog(
										context,
										context.getString(StringRes.rewardReceivedMessage),
										StringRes.rewardReceived,
										StringRes.ok, null, false);
							}
						} else {
							PageUtils.showError(error);
						}

					}
				}
		);
	}

	/**
	 * Builds a comma-led id string from messages whose type is "0" and whose type and id are both
	 * set, so ids 5 and 9 give ",5,9"; nothing is sent when no message qualifies.
	 */
	private void markRead(ArrayList contacts) {
		int size = contacts.size();
		String msgids = "";
		for (int index = 0; index < size; index++) {
			MessageData msg = (MessageData) contacts.get(index);

			String type = msg.type;
			String uidKey = msg.id;
			if (type == null || uidKey == null) {
				continue;
			}
			if (type.equals("0") == true)
				msgids += "," + uidKey;
		}
		String devId = SysUtils.generateDeviceId(this.getHostContext());
		String gameId = BaseInfo.gameId + "";
		
		User u = LoginManager.getCurrentUser();
		String token = null;
		if (u != null) {
			token = u.userToken;
		}
		if (!TextUtils.isEmpty(msgids)) {
			NoticeApi.markRead(msgids, null);
		}

	}

	@Override
	protected View createHeader(final Context context) {
		TabbarOptions options = new TabbarOptions();

		options.title = context.getString(StringRes.msgBoxTitle);
		if (CoreConfig.showClearButton) {
			if (CoreConfig.showHeaderRightButton) {
				options.showRightButton = true;
			}
			options.iconRes = DrawableRes.clearIcon;
			options.clickListener = new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					final ListView listView = (ListView) getContentView().findViewById(IdRes.messageList);
					String prompt = context.getString(StringRes.clearMessagesConfirm);
					// No dialog is shown when the list, its adapter or any rows are missing, so
					// clearing an empty list does nothing.
					if ((null == listView) 
							|| (null == ContactAdapter.from(listView)) 
							|| (ContactAdapter.from(listView).getCount() <= 0)) {
						return;
					}
					DialogHelper.showMessageDialog(context, prompt, StringRes.clearAll, StringRes.ok, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {

							// Login is checked only after the user confirms, so a logged-out user
							// sees the confirmation first.
							if (false == PageUtils.checkLogin(MsgBoxListPage.this)) {
								return;
							}

							int requestId = NoticeApi.clearMessages(new KTNetRequestListener() {

								@Override
								public void onNetRequestComplete(KTNetRequest request, boolean success, Object result, Object error) {
									if (success) {
										// On success the rows are cleared locally and the
										// empty-state text shown, without reloading from the
										// server.
										ContactAdapter adapter = ContactAdapter.from(listView);
										adapter.clearItems();
										adapter.notifyDataSetChanged();

										TextView textView = (TextView) getContentView().findViewById(IdRes.emptyText);
										textView.setVisibility(View.VISIBLE);
										textView.setText(StringRes.noMessages);
									} else {
										PageUtils.showError(error);
									}
								}
							});
							MsgBoxListPage.this.addPendingTag(requestId);
							// The footer collapses as soon as the clear request is sent, before
							// its response arrives.
							MsgBoxListPage.this.finishLoadMore();
						}
					}, true);
				}
			};

		} else if (LoginManager.isLoggedIn()) {
			options.iconRes = DrawableRes.settingsIcon;
			options.clickListener = new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					AccountSettingsPage page = new AccountSettingsPage(context, null);
					MsgBoxListPage.this.pushPage(context, page);
				}
			};
		} else {
			options.text = context.getString(StringRes.login);
			options.clickListener = new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					PageUtils.requireLogin(MsgBoxListPage.this);
				}
			};
		}
		return TabbarFactory.createOverlay(context, this, options);
	}

	@Override
	protected int[] getClickIds() {
		return null;
	}

	@Override
	protected void onViewReady(final Context context, View view) {
		super.onViewReady(context, view);
		PanelRouter.markActionHandled("action-open-msgbox");
		
		// Only the settings and login header variants depend on login state, so only they need the
		// login-change notification.
		if (false == CoreConfig.showClearButton) {
			NotificationCenter.addObserver(this, "elmetia.notification.account.loginstatuschanged");
		}

		listView = (ListView) view.findViewById(IdRes.messageList);
		// The retry footer starts hidden, and its negative top padding equal to its height
		// collapses it. canLoadMore() shows it with 20px padding, and finishLoadMore()
		// collapses it again.
		listView.addFooterView(getRetryView());

		getRetryView().setVisibility(View.GONE);
		getRetryView().setPadding(0, -getRetryView().getHeight(), 0, 0);
		
		initList(listView);
		
		// Suspended here and resumed in the requestNextPage callback once the first page arrives.
		suspend();
		loadContent();
	}

	@Override
	protected void onNotification(EventMessage message) {
		if ("elmetia.notification.account.loginstatuschanged".equals(message.name)) {
			// Rebuilding the header lets it switch between the settings icon and the login text.
			refreshHeader();
		}
	}

	@Override
	public void onItemAction(ActivityCallback item, int action, Object data) {
		// data must be a MessageData. Action 0 opens its link, 3 shares it, 2 praises, 4 receives
		// a reward and 5 fetches rewards; other codes are ignored.
		MessageData msg = (MessageData) data;
		switch (action) {
		case 0:
			PageUtils.handleLink(null, null, msg.link);
			break;
		case 3:
			// The share request has no listener, so the share text toast appears at once whatever
			// the server answers.
			addPendingTag(NoticeApi.shareMessage(msg.id, null));
			Toaster.showLongText(msg.shareText);
			break;
		case 2:
			praiseMessage(item, msg);
			break;
		case 4:
			receiveReward(item, msg);
			break;
		case 5:
			getRewards(msg);
			break;
		default:
			break;

		}
	}

	public void updateItem(MessageCell item) {
		ListView listView = (ListView) getContentView().findViewById(IdRes.messageList);
		if (null != listView) {
			ContactAdapter adapter = ContactAdapter.from(listView);
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * On success, the rewards are applied and ElmeTia is dismissed. On failure, the error
	 * description is shown.
	 */
	public void getRewards(MessageData msgData) {
		int requestId = NoticeApi.getRewards(msgData.id, SysUtils.generateDeviceId(AppContext.getContext()), new KTNetRequestListener() {
					@Override
					public void onNetRequestComplete(KTNetRequest request, boolean success, Object result, Object error) {
						if (success) {
							RewardResponse playInBoundaries = (RewardResponse) result;
							CoreSettings.getInstance().applyRewards(playInBoundaries.rewards);
							ElmeTia.dismiss();
						} else {
							// The error object is cast to KTError, whose description is toasted
							// and code logged.
							KTError errorData = (KTError) error;
							String errorDesc = errorData.description;
							int errorCode = errorData.code;
							Toaster.show(errorDesc);
							KTLog.e("YpMsgBoxListPage",
									"getRewards failed, errorCode = "
											+ errorCode);
						}
					}
				});
		addPendingTag(requestId);
	}

	@Override
	public void onLoad() {
		super.onLoad();
		
		// A refresh during a load only stops the indicator; otherwise the cursor resets to 0 so
		// the reload starts again from the first page with a fresh last-id query.
		if (!loading) {
			lastMsgId = 0;
			forceReload();
		} else {
			getRefreshView().stopRefresh();
		}
	}
	
	@Override
	public void onClick(View v) {

	}

	@Override
	public void onDestroy(Context c) {
		// Repeats the constructor's flag call, drops the item list and clears the message and
		// reward caches shared through CoreSettings.
		DeviceCapabilities.setFlag(1, false);
		items = null;
		CoreSettings.messageCache.clear();
		CoreSettings.rewardCache.clear();
		super.onDestroy(c);
	}
	
	

	@Override
	public void onStart(Context c) {
		exit(c);
	}

	@Override
	protected int getLayoutId() {
		return LayoutRes.msgBoxListPage;
	}

	@Override
	protected void loadContent() {
		
		loading = true;
		if (0 == lastMsgId) {
			// The stored "kt_query_last_msgid" preference, default "0", is sent with the query,
			// and the first page is requested whether the query succeeds or fails.
			int tag = NoticeApi.queryLastMessageId(
					SettingsUtils.getPreferences(AppContext.getContext()).getString(
							"kt_query_last_msgid", "0"), new KTNetRequestListener() {

						@Override
						public void onNetRequestComplete(KTNetRequest request, boolean success, Object result, Object error) {
							MessageTracker.getInstance().onLastMessageIdLoaded(success, result, error);
							requestNextPage();
						}
					});
			addPendingTag(tag);
		} else {
			requestNextPage();
		}
	}

	@Override
	public void onResume(Context c) {
		super.onResume(c);
	}
	
	@Override
	protected boolean canLoadMore() {
		// Always returns true, so another page is always offered after each load.
		getRetryView().setVisibility(View.VISIBLE);
		getRetryView().setPadding(0, 20, 0, 20);
		return true;
	}
	
	@Override
	protected boolean finishLoadMore() {
		getRetryView().setVisibility(View.GONE);
		getRetryView().setPadding(0, -getRetryView().getHeight(), 0, 0);
		return true;
	}

	@Override
	public int[] getListIds() {
		return new int[]{IdRes.messageList};
	}
}

/*
 * Topic detail screen: a list whose header is a UserCard for the topic and whose rows are
 * UserCardView cards for its replies, loaded ten at a time. Cards report user actions through
 * onItemAction, which checks login and ownership, usually asks for confirmation in a dialog, then
 * hands the request to the listener classes in this package. Each request made here calls suspend
 * first, and its result listener calls resume on completion. Replies written on the pushed
 * PublishReplyPage are picked up through a notification that forces a reload.
 */
package com.elmetia.publish;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.lanvotec.notification.EventMessage;
import com.lanvotec.notification.NotificationCenter;
import com.lanvotec.plugin.sns.KTSNS;
import com.elmetia.callback.Callback;
import com.elmetia.core.ActivityCallback;
import com.elmetia.core.AppContext;
import com.elmetia.core.ContactAdapter;
import com.elmetia.core.SystemInfo;
import com.elmetia.core.page.BaseTabPage;
import com.elmetia.core.page.CardItem;
import com.elmetia.core.page.PageUtils;
import com.elmetia.core.page.TabbarFactory;
import com.elmetia.core.page.TabbarOptions;
import com.elmetia.feed.UserCardView;
import com.elmetia.login.LoginManager;
import com.elmetia.model.Reply;
import com.elmetia.model.Topic;
import com.elmetia.resources.R;
import com.elmetia.tools.Toaster;
import com.elmetia.topic.request.TopicApi;
import com.elmetia.ui2.DialogHelper;
import com.elmetia.ui2.UserCard;
import com.elmetia.widget.PullRefreshView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 话题详情页面
 */
public class TopicDetailsPage extends BaseTabPage implements CardItem{
	/**
	 * Read from the intent's from_topic_list extra; in addReply it decides whether the callback
	 * fires after every deletion or only under the zero-reply rule.
	 */
	private boolean fromTopicList = false;
	/**
	 * The topic from the data map's "model" entry; package-visible because ShareClickListener
	 * reads its content and images.
	 */
	Topic model;
	private UserCard headerView;
	/**
	 * Optional, taken from the data map's "callback" entry and used, after a null check, only in
	 * addReply.
	 */
	private Callback callback;

	/**
	 * data must be non-null since it is read unconditionally; intent may be null, in which case
	 * fromTopicList stays false.
	 */
	public TopicDetailsPage(Context context, Intent intent, HashMap data) {
		super(context, intent, data);
		model = (Topic)data.get("model");
		if(intent != null){
			fromTopicList = intent.getBooleanExtra("from_topic_list", false);
		}
		callback = (Callback) data.get("callback");
	}

	/**
	 * Wraps each Reply in a UserCardView; a null list counts as zero replies. start is the offset
	 * the request began at, and isEmpty(start) decides whether the cards are appended to the
	 * current adapter or replace it with a fresh ContactAdapter.
	 */
	void showReplies(ArrayList models, int start){
		Activity activity = (Activity) getHostContext();
		int count = models == null ? 0 : models.size();
		ArrayList items = new ArrayList();
		for(int i = 0; i < count; i++){
			items.add(new UserCardView(this, (Reply) models.get(i)));
		}
		ListView list = (ListView) getContentView().findViewById(R.id.ktyp_card_list_view);
		if(!isEmpty(start)){
			// 追加到已有列表
			ContactAdapter adapter = (ContactAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
			adapter.addItems(items);
			adapter.notifyDataSetChanged();
		}else{
			list.setAdapter(new ContactAdapter(activity, list, items));
		}
	}
	
	/**
	 * Own replies cannot be liked; otherwise, once logged in, the page is suspended until
	 * LikeReplyResultListener resumes it, and the request id is kept with addPendingTag.
	 */
	private void likeReply(final ActivityCallback cardCallback, Reply model){
		if(model.creator.isCurrentUser()){
			Toaster.show(AppContext.getContext().getResources().getString(R.string.ktyp_page_topic_details_selft_vote_reply_tips));//不能自己
		}else if(PageUtils.checkLogin(this)){
			suspend();
			addPendingTag(TopicApi.likeReply(Long.parseLong(model.replyId), model.topicId, new LikeReplyResultListener(this, model, cardCallback)));
		}
	}
	private void likeTopic(ActivityCallback cardCallback, Topic model) {
		if(PageUtils.checkLogin(this)){
			suspend();
			this.addPendingTag(TopicApi.likeTopic(String.valueOf(model.topicId), new LikeTopicResultListener(this, model, cardCallback)));
		}
	}
	private void reportReply(Reply reply) {
		//举报
		Context context = this.getHostContext();
		String tips = context.getString(R.string.ktyp_page_topic_details_report_reply_confirm);
		// Self-report check by creator id; when no user is logged in it is skipped and checkLogin
		// handles that case.
		if(LoginManager.getCurrentUser() != null && reply.creator.getId().equals(LoginManager.getCurrentUser().getId())){
			Toaster.show(AppContext.getContext().getResources().getString(R.string.ktyp_page_topic_details_selft_report));//不能举报自己
		}else if(PageUtils.checkLogin(this)){
			// Confirming this dialog runs DeleteReplyClickListener, which sends the reply report.
			DialogHelper.showSimpleMessageDialog(context,
					tips,new DeleteReplyClickListener(this, reply), true);
		}
	}
	private void reportTopic(Topic model) {
		
		// Here ownership is tested before login, using isCurrentUser on the topic's creator.
		if(model.creator.isCurrentUser()){
			Toaster.show(AppContext.getContext().getResources().getString(R.string.ktyp_page_topic_details_selft_report));//不能举报自己
		}else{
			String message = this.getHostContext().getString(R.string.ktyp_page_topic_details_report_confirm);
			if(PageUtils.checkLogin(this)){
				DialogHelper.showSimpleMessageDialog(this.getHostContext(), message, new ReportTopicClickListener(this, model), true);
			}
		}
	
	}
	/**
	 * Only login is checked before the confirm dialog; confirming runs DeleteTopicClickListener.
	 */
	private void deleteTopic(Topic topic){
		if(PageUtils.checkLogin(this)){
			String message = getHostContext().getString(R.string.ktyp_page_topic_details_delete_topic_confirm);
			DialogHelper.showSimpleMessageDialog(getHostContext(), message, new DeleteTopicClickListener(this, topic), true);
		}
	}
	/**
	 * Sets up the list: the topic header, added as non-selectable, a footer inflated from
	 * ktyp_list_footer, and an empty ContactAdapter that showReplies later replaces or appends to.
	 */
	private void bindClickListeners(View rootView) {
		Activity activity = (Activity) getHostContext();
		headerView = new UserCard(model, this);
		ListView list = (ListView) rootView.findViewById(R.id.ktyp_card_list_view);
		list.addHeaderView(headerView.getContentView(), null, false);
		list.addFooterView(activity.getLayoutInflater().inflate(R.layout.ktyp_list_footer, null));
		list.setAdapter(new ContactAdapter(activity, list, null));
	}
	/**
	 * Runs after a reply deletion succeeds: decrements replyCount, removes the card whose data id
	 * matches the callback's, then decides whether to call the optional callback.
	 */
	public void addReply(final ActivityCallback cardCallback) {
		//回复被删除后更新列表
		model.replyCount--;
		ListView list = (ListView) getContentView().findViewById(R.id.ktyp_card_list_view);
		ContactAdapter adapter = ContactAdapter.from(list);
		adapter.setItems(adapter.without(cardCallback.getData().getId()));
		adapter.notifyDataSetChanged();
		// Coming from the topic list, the callback fires after each deletion; otherwise only when
		// the count reaches zero and a logged-in user other than the topic's creator is viewing.
		// For a non-creator, replyCount going from 1 to 0 runs onComplete, while 3 going to 2 does
		// not.
		if(fromTopicList){
			if(callback != null){
				callback.onComplete();
			}
		}else{
			if(model.replyCount == 0 && (LoginManager.getCurrentUser() != null && !model.creator.userId.equals(LoginManager.getCurrentUser().userId))){
				if(callback != null){
					callback.onComplete();
				}
			}
		}
	}
	
	/**
	 * Needs login, then confirmation; RemoveReplyClickListener keeps the card callback so the card
	 * can be dropped once the request succeeds.
	 */
	private void removeReply(final ActivityCallback cardCallback, Reply model) {
		if(PageUtils.checkLogin(this)){
			Context context = getHostContext();
			String tips = context.getString(R.string.ktyp_page_topic_details_remove_reply_confirm);
			DialogHelper.showSimpleMessageDialog(context,
					tips,
					new RemoveReplyClickListener(this, model, cardCallback), true);
		}
	}

	@Override
	public void onItemAction(ActivityCallback cardCallback, int eventType, Object model) {
		// Dispatch on the card's event type: 3 and 1004 open a detail page, 0 to 2 act on a Reply,
		// 1001 to 1003 on the Topic, and 4 previews an image whose URL is the model. The model is
		// cast to the type each case expects, so a mismatched type throws ClassCastException.
		switch(eventType){
		case 3:
			case 1004:{
				PageUtils.openModelDetail(this, model);
			}break;
		case 0:{
			reportReply((Reply)model);
		}break;
		case 1:{
			removeReply(cardCallback, (Reply)model);
		}break;
		case 2:{
			likeReply(cardCallback, (Reply)model);
		}break;
		case 1003:{
			likeTopic(cardCallback, (Topic)model);
		}break;
		case 1002:{
			reportTopic((Topic)model);
		}break;
		case 1001:{
			deleteTopic((Topic)model);
		}break;
		case 4:{
			PageUtils.showImagePreview(null, null, (String)model);
		}break;
		
		default:
			break;
		}
			
		
	}

	@Override
	protected int getLayoutId() {
		return R.layout.ktyp_page_topic_details;
	}

	@Override
	protected void onViewReady(Context context, View rootView) {
		super.onViewReady(context, rootView);

		ListView list = (ListView) rootView.findViewById(R.id.ktyp_card_list_view);
		View lockedView = rootView.findViewById(R.id.ktyp_page_topic_details_locked);
		View replyButton = rootView.findViewById(R.id.ktyp_button);
		// A locked topic hides the reply button, clears its listener and shows the locked notice
		// instead.
		if(!model.locked){
			replyButton.setVisibility(View.VISIBLE);
			lockedView.setVisibility(View.GONE);
		}else{
			replyButton.setOnClickListener(null);
			replyButton.setVisibility(View.GONE);
			lockedView.setVisibility(View.VISIBLE);
		}
		// Header, footer and adapter are attached before initList runs, and only then is the
		// refresh view started.
		this.bindClickListeners(rootView);
		this.initList(list);
		this.getRefreshView().startRefresh();
	}

	@Override
	public int[] getListIds() {
		return new int[]{R.id.ktyp_card_list_view};
	}

	/**
	 * The reply list's pull-to-refresh view, which this page's layout names ktyp_pull_refresh_view.
	 */
	@Override
	public PullRefreshView getRefreshView() {
		return (PullRefreshView) getContentView().findViewById(R.id.ktyp_pull_refresh_view);
	}

	@Override
	public int[] getClickIds() {
		return new int[]{R.id.ktyp_button};
	}

	@Override
	public void onClick(View arg0) {
		int viewId = arg0.getId();
		// ktyp_button is the reply button, the one id returned by getClickIds.
		if(viewId == R.id.ktyp_button){
			if(PageUtils.checkLogin(this)){
				// Registered before the reply page is pushed, so onEvent can force a reload once a
				// reply has been created.
				NotificationCenter.addObserver(this, "elmetia.notification.community.createdreply");
				Context context = this.getHostContext();
				HashMap<String, Object> data = new HashMap<String, Object>();
				data.put("model", model);
				PublishReplyPage item = new PublishReplyPage(context, null, data);
				this.pushPage(context, item);
			}
			
		}
	
	}
	
	
	@Override
	protected View createHeader(Context context) {
		Activity activity = (Activity)context;
		TabbarOptions options = new TabbarOptions();
		options.title = context.getString(R.string.ktyp_page_topic_details_tabbar_title);
		options.showLeftButton = true;
		// Region 0 selects the China plugin set; the share icon and ShareClickListener are added
		// only when some plugin supports postStatus.
		boolean isChina = SystemInfo.getRegion() == 0;
		ArrayList plugins =  KTSNS.pluginsWithActionSupported(context, "postStatus", isChina ? "China" : "International");
		boolean hasShare = plugins != null && !plugins.isEmpty(); 
		if(hasShare){
			options.iconRes = R.drawable.ktlike_publish;
			options.clickListener = new ShareClickListener(this, activity);
		}
		return TabbarFactory.createOverlay(context, this, options);
	}

	/**
	 * Adds the retry view as a list footer and always allows loading more.
	 */
	@Override
	protected boolean canLoadMore() {
		ListView list = (ListView) getContentView().findViewById(R.id.ktyp_card_list_view);
		list.addFooterView(this.getRetryView());
		return true;
	}
	
	@Override
	protected boolean finishLoadMore() {
		ListView list = (ListView) getContentView().findViewById(R.id.ktyp_card_list_view);
		list.removeFooterView(this.getRetryView());
		return true;
	}
	
	@Override
	protected void loadContent() {
		suspend();
		// getCount() is both the request offset and the start handed to ReplyListLoadListener:
		// with it at 20, replies from offset 20 are requested in a page of 10, and showReplies
		// receives 20.
		int start = getCount();
		addPendingTag(TopicApi.getReplyList(model.topicId, start, 10, 0, 0, getTotal(), new ReplyListLoadListener(this, start)));
	}



	@Override
	protected void onEvent(EventMessage msg) {
		super.onEvent(msg);
		String msgName = msg.name;
		// Only reply creation, observed from onClick, forces a reload; every message still reaches
		// the base class first.
		if("elmetia.notification.community.createdreply".equals(msgName)){
			forceReload();
		}
	}

	@Override
	public void onDestroy(Context context) {
		model = null;
		headerView = null;
		callback = null;
		super.onDestroy(context);
	}

	@Override
	public void onLoad() {
		super.onLoad();
		// Each load of the page refetches the reply list through forceReload.
		forceReload();
	}
	
	@Override
	public void onResume(Context context) {
		super.onResume(context);
		// headerView exists only once bindClickListeners has built it, and is cleared in
		// onDestroy, hence the null check.
		if(headerView != null){
			headerView.reloadBanner();
		}
	}
	
}

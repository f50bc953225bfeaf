/*
 * Builds a page that matches the phone's address book against server recommendations and lets the
 * user search, text or invite the results. On resume, a per-user preference decides between a
 * permission dialog and setupViews; the dialog's handler message 1 also reaches setupViews.
 * loadContacts reads device numbers on a worker thread into a JSON upload and sends it through
 * ContactApi, and on success it merges the reply with the local contacts and shows them. The
 * static allContacts, searchResults and needLoad are shared by every instance, and collection,
 * merging and filtering run under contactsLock.
 */
package com.elmetia.addfriends;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Message;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvotec.net.KTNetRequest;
import com.lanvotec.net.KTNetRequestListener;
import com.lanvotec.notification.EventMessage;
import com.lanvotec.notification.NotificationCenter;
import com.lanvotec.util.KeyboardUtils;
import com.lanvotec.util.SettingsUtils;
import com.elmetia.core.ActivityCallback;
import com.elmetia.core.AppContext;
import com.elmetia.core.ContactAdapter;
import com.elmetia.core.RegionResolver;
import com.elmetia.core.page.BaseTabPage;
import com.elmetia.core.page.CardItem;
import com.elmetia.core.page.PageUtils;
import com.elmetia.core.page.TabbarFactory;
import com.elmetia.core.page.TabbarOptions;
import com.elmetia.feed.ApplyItemView;
import com.elmetia.friend.ContactApi;
import com.elmetia.login.LoginManager;
import com.elmetia.model.BaseInfo;
import com.elmetia.model.Contact;
import com.elmetia.model.Paginator;
import com.elmetia.open.KTError;
import com.elmetia.resources.R;
import com.elmetia.tools.PinyinUtils;
import com.elmetia.tools.Toaster;
import com.elmetia.ui2.DialogHelper;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContactsFriendActivity extends BaseTabPage implements TextWatcher,CardItem
{

	private final int pageSize=20;
	private final String usersKey="users";

	private ListView listView;

	/**
	 * Static, so it outlives the page; mergeContacts replaces it with the merged server-plus-local
	 * list.
	 */
	private static ArrayList allContacts=new ArrayList();
	private static final Object contactsLock=new Object();
	private static ArrayList searchResults;

	/**
	 * Set false only after a successful upload, so later loadContacts calls show the kept list
	 * instead of rereading and uploading.
	 */
	public static boolean needLoad=true;

	/**
	 * Upload payload: objects with phone_regioncode and phone_number, holding each number at most
	 * once.
	 */
	private JSONArray phoneJson;

	private boolean searching;
	private ViewGroup headerView;
  /**
   * Dial code set by collectContacts and stamped on every upload entry and Contact; the value "86"
   * turns on normalizePhone.
   */
  private String regionCode;

	public ContactsFriendActivity(Context context,Intent intent)
	{
		super(context,intent);
		NotificationCenter.addObserver(this, "elmetia.notification.core.activity.resume");
	}

	private void setupViews()
	{
		initViews();
		loadData();
	}

	private void loadData()
	{
		loadContacts();
	}

	/**
	 * Must run while holding contactsLock, since it clears and refills the static list;
	 * loadContacts calls it on a worker thread.
	 */
	final String collectContacts()
	{
		allContacts.clear();
		phoneJson=new JSONArray();
		TelephonyManager tm=(TelephonyManager)getHostContext().getSystemService(Context.TELEPHONY_SERVICE);
		String country=tm.getSimCountryIso();
		// Falls back to the locale country when the SIM reports none, before the country is turned
		// into a dial code.
		if(TextUtils.isEmpty(country))
			country=Locale.getDefault().getCountry();
    regionCode=RegionResolver.getCountryCode(getHostContext(),country).dialCode;
    ContentResolver cr=getHostContext().getContentResolver();
		HashMap peopleAndPhoneMap=new HashMap();
		Cursor phones=cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, new String[]{ContactsContract.CommonDataKinds.Phone.CONTACT_ID,ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,ContactsContract.CommonDataKinds.Phone.NUMBER,ContactsContract.CommonDataKinds.Phone.NUMBER},null, null, null);
		while(phones.moveToNext())
		{
			String contactID = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID));
			String name=phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
			String phoneNumber =phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
			String formatedPhoneNum=phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
			// Each map value is a list whose element 0 is the display name and whose later
			// elements are that contact's numbers.
			ArrayList list= (ArrayList) peopleAndPhoneMap.get(contactID);
			if(list==null){
				list=new ArrayList();
				list.add(name);
			}
			// Append the number unless this contact already has it
			for(int i=0;i<list.size();i++){
				// Trace for list [Ann, 555] and number 555: at i=0 the name differs but is not the
				// last index, so nothing happens; at i=1 the number is equal, so the loop breaks
				// without appending.
				if(list.size()==1||!list.get(i).equals(phoneNumber)){
					if(i==list.size()-1){
						list.add(phoneNumber);
						peopleAndPhoneMap.put(contactID,list);
					}
				}else{
					break;
				}
			}
		}
		phones.close();

		Iterator iterator=peopleAndPhoneMap.entrySet().iterator();
		while(iterator.hasNext()){
			Map.Entry entry= (Map.Entry) iterator.next();
			Object key=entry.getKey();
			ArrayList value= (ArrayList) entry.getValue();
			for(int i=1;i<value.size();i++){
				String phone;
				// normalizePhone can return null here; addContact then skips the number because it
				// is empty.
				if(regionCode.equals("86")) {
					phone = normalizePhone((String) value.get(i));
				}else {
					phone=(String)value.get(i);
				}
				// Once the payload holds more than 300 entries, the rest are skipped; break leaves
				// only this contact's loop, so each later contact hits the same check and adds
				// nothing.
				if(phoneJson.length()>300){
					break;
				}

				try {
					addContact((String)value.get(0),phone);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		sortContacts(allContacts);
		return phoneJson.toString();
	}

	/**
	 * Strips spaces and keeps the last 11 characters only if they begin with 1, otherwise returns
	 * null. Example: "+86 139 1234 5678" becomes "+8613912345678", whose last 11 characters
	 * "13912345678" are returned; anything under 11 characters gives null.
	 */
	private String normalizePhone(String number) {
		String numberNew="";
		if(number.contains(" ")){
			number=number.replaceAll(" ","");
		}
		if(number.length()>=11){
			numberNew=number.substring(number.length() - 11);
			char subFrist=numberNew.charAt(0);
			if((""+subFrist).equals("1")){
				return numberNew;
			}
		}
		return null;
	}

	/**
	 * Compares every local contact with every server contact by phone and marks each server entry
	 * matched. On a match where isFriend is 1, both entries are dropped. Otherwise the local entry
	 * is dropped and the server entry takes the local name. The sorted server list comes first,
	 * followed by the unmatched local contacts, and the result becomes allContacts. Both loops run
	 * backwards so removals do not shift indices still to be visited.
	 */
	private ArrayList mergeContacts(ArrayList recContacts){
		ArrayList insertContacts=new ArrayList();
			for(int i=allContacts.size()-1;i>=0;i--){
				Contact localClone=(Contact) allContacts.get(i);
				for(int j=recContacts.size()-1;j>=0;j--){
					Contact net=(Contact) recContacts.get(j);
					net.matched=1;
					if(localClone.phone.equals(net.phone)){
						if(net.isFriend==1){
							allContacts.remove(i);
							recContacts.remove(j);
						}else{
							allContacts.remove(i);
							net.name=localClone.name;
							recContacts.set(j,net);
						}
					}else{
						continue;
					}
				}
			}
			sortContacts(recContacts);
		for(int i=0;i<allContacts.size();i++){
			recContacts.add(allContacts.get(i));
		}
		allContacts=recContacts;
		return allContacts;
	}

	/**
	 * An empty name is replaced by the number, so every Contact has a sortable name.
	 */
	private void addContact(String name,String phoneNumber) throws JSONException
	{
		if(!TextUtils.isEmpty(phoneNumber))
		{
			JSONObject obj=new JSONObject();
			if(TextUtils.isEmpty(name))
			{
				name=phoneNumber;
			}
			// The allContacts entry below is always added. A phoneJson entry is added only when
			// this scan finds no equal number.
			int tmp=0;
			for(int i=0;i<phoneJson.length();i++)
			{
				String no=phoneJson.getJSONObject(i).getString("phone_number");
				if(no.equals(phoneNumber))
				{
					tmp=-1;
					break;
				}
				tmp=i;
			}
			// tmp ends as the last index only when the scan finished without a match. Example:
			// three entries, none equal, give tmp=2 == length-1, so the number is appended; a
			// match leaves -1.
			if(phoneJson.length()==0||tmp==phoneJson.length()-1){
				obj.put("phone_regioncode",regionCode);
				obj.put("phone_number",phoneNumber);
				phoneJson.put(obj);
			}
			Contact contact=new Contact();
			contact.name=name;
			contact.phone=phoneNumber;
      contact.regionCode =regionCode;
			if(contact!=null){
				allContacts.add(contact);
			}
		}
	}

	/**
	 * Sorts in place by name with the default locale's Collator, so ordering follows locale rules,
	 * not raw char codes.
	 */
	private void sortContacts(ArrayList contactItems)
	{
		final Collator collator=Collator.getInstance();
		Collections.sort(contactItems,new Comparator()
		{

			@Override
			public int compare(Object lhs,Object rhs)
			{
				Contact m1=(Contact)lhs;
				Contact m2=(Contact)rhs;
				CharSequence s1=m1.name;
				CharSequence s2=m2.name;
				return collator.compare(s1,s2);
			}

		});
	}

	/**
	 * Builds a fresh adapter on each call; the header added hidden by createRootView is made
	 * visible here, or added if the list has none.
	 */
	private void showContacts(ArrayList data,int totalCount){
		ContactAdapter adapter=new ContactAdapter(getHostContext(),listView,data);
		if(listView.getHeaderViewsCount()<=0){
			listView.addHeaderView(headerView,null,false);
		}else{
			headerView.setVisibility(View.VISIBLE);
		}
		listView.setAdapter(adapter);
	}

	/**
	 * The cursor_hide view doubles as the search button: it is shown with the move-focus text
	 * while typing and hidden once a search runs.
	 */
	private void setHintVisible(boolean isVisible){
		Context context=getHostContext();
		TextView hider= (TextView) getContentView().findViewById(R.id.cursor_hide);
		if(hider!=null) {
			if (isVisible) {
				hider.setText(context.getString(R.string.kt_movefocus));
				hider.setVisibility(View.VISIBLE);
			} else {
				hider.setText(context.getString(R.string.kt_cancel));
				hider.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Wraps each Contact in an ApplyItemView with this page as its CardItem, so item buttons come
	 * back through onItemAction; null gives an empty list.
	 */
	private ArrayList wrapItems(ArrayList items) {
		int count = items == null ? 0 : items.size();
		ArrayList cardItems = new ArrayList();
		for (int i = 0; i < count; i++) {
			cardItems.add(new ApplyItemView(this, (Contact) items.get(i), true));
		}
		return cardItems;
	}

	private void bindSearchInput(View headView)
	{
		EditText input=(EditText) headView.findViewById(R.id.input_content);
		input.addTextChangedListener(this);
	}

	/**
	 * Shallow-clones allContacts and removes non-matching entries, stepping i back after each
	 * removal. When allContacts is empty, searchResults is left as it was.
	 */
	private void filterContacts(String key){
		synchronized(contactsLock){
		if(allContacts==null||allContacts.size()==0){
			return;
		}
		if(searchResults!=null)
			searchResults.clear();
		searchResults=(ArrayList) allContacts.clone();
		for(int i=0;i<searchResults.size();i++){
			String nameCopy=((Contact) searchResults.get(i)).name;
			String phoneCopy=((Contact) searchResults.get(i)).phone;
			if(!matchesKeyword(nameCopy,key)&&!phoneCopy.contains(key)){
				searchResults.remove(i);
				i--;
			}
		}
		}
	}

	/**
	 * Converts the name to pinyin, or uses the name itself if that yields null, and compares it
	 * case-insensitively with the key, character by character, over the shorter length. On any
	 * mismatch, or a key longer than the pinyin, it falls back to a case-insensitive substring
	 * test on the original name. Example: pinyin "zhangsan" with key "ZHA" matches all three
	 * characters and returns true. An empty key skips the loop and returns true.
	 */
	private boolean matchesKeyword(String orig,String key){
		String pinyin = PinyinUtils.toPinyin(orig);
		if(pinyin==null){
			pinyin=orig;
		}
		int d=pinyin.length()>key.length()? key.length():pinyin.length();
		for(int i=0;i<d;i++){
			if(!(""+pinyin.charAt(i)).equalsIgnoreCase(""+key.charAt(i))||key.length()>pinyin.length()){
				if(orig.toUpperCase(Locale.ENGLISH).contains(key.toUpperCase(Locale.ENGLISH))){
					return true;
				}else{
					return false;
				}
			}else{
				continue;
			}
		}
		return true;
	}

	/**
	 * Checks that the search keyword is between 1 and 100 characters long.
	 */
	private boolean validateKeyword(String keyword){
		boolean validated=false;
		Context context=getHostContext();
		if(keyword==null||keyword.length()<1){
			Toaster.show(R.string.kt_toast_input);
			return false;
		}
		int keyLength=keyword.length();
		if(keyLength>100){
			Toaster.show(String.format(context.getString(R.string.kt_support_rule),1,100));
			return false;
		}else{
			validated=true;
		}
		return validated;
	}

	/**
	 * Reuses the adapter already attached to listView, so showContacts has to have run first.
	 */
	private void updateList(ArrayList list){
		ContactAdapter adapter=ContactAdapter.from(listView);
		adapter.clearItems();
		adapter.addItems(list);
		adapter.notifyDataSetChanged();
	}

	public void initViews()
	{
		listView=(ListView) getContentView().findViewById(R.id.listview_contacts_waterfall);
		PageUtils.attachFocusClearListener(listView);
	}

	/**
	 * suspend() comes before the thread and resume() runs in the callback on both outcomes. A
	 * failed upload leaves needLoad true, so the next call retries.
	 */
	protected void loadContacts()
	{
		if(needLoad)
		{
			suspend();
			Thread t=new Thread(new Runnable()
			{
				@Override
				public void run()
				{

					String data;
					synchronized(contactsLock){
						data = collectContacts();
					}
					int tag=ContactApi.uploadContacts(data,new KTNetRequestListener(){

						@Override
						public void onNetRequestComplete(KTNetRequest request, boolean succeed, Object result, Object error) {
							if (succeed) {
								ArrayList recommendContacts= ((Paginator) result).getItems();
								synchronized(contactsLock){
									showContacts(wrapItems(mergeContacts(recommendContacts)),0);
								}
								needLoad=false;
							} else {
								Toaster.show(((KTError) error).description);
							}
							resume();

						}
					});
					// Registers the request tag with the page so the pending request is tracked.
					addPendingTag(tag);
				}
			});
			t.start();
		}else{
			synchronized(contactsLock){
				showContacts(wrapItems(allContacts),0);
			}
		}
	}

	/**
	 * Does nothing unless the user is logged in. On success it marks the contact pending, reports
	 * event 2 to the item's callback and broadcasts the recommend-complete notification.
	 */
	private void invite( final ActivityCallback callback,final Contact con) {
		final Contact contact=con;
		if (PageUtils.checkLogin(this)) {
			suspend();
			int tag=ContactApi.sendFriendInvitation(con.user.userId,new KTNetRequestListener(){

				@Override
				public void onNetRequestComplete(KTNetRequest request, boolean succeed, Object result, Object error) {
					resume();
					if (succeed) {
						contact.pending=true;
						callback.onEvent(2,0,contact);
						NotificationCenter.postNotification(new EventMessage("com.elmetia.notification.friend.recommend.complete"));
					}else{
						PageUtils.showError(error);
					}
				}
			});
			addPendingTag(tag);
		}
	}

	@Override
	protected View createHeader(Context context)
	{
		TabbarOptions options=new TabbarOptions();
		options.title=context.getResources().getString(R.string.kt_recomment_friend);
		options.showLeftButton=true;
		View header=TabbarFactory.createOverlay(context,this,options);
		return header;
	}

	@Override
	protected void onViewReady(Context context, View rootView)
	{
		super.onViewReady(context, rootView);
	}

	@Override
	protected void onEvent(EventMessage event)
	{
		super.onEvent(event);
		if(event.matches("elmetia.notification.core.activity.resume"))
		{

		}
	}

	@Override
	public void onItemAction(ActivityCallback callback, int actionId, Object data)
	{
		// Action 0 opens an SMS composer addressed to the contact, with the invite template filled
		// with the app name, the download URL and the user's nickname. Action 1 sends an in-app
		// friend invitation.
		switch (actionId)
		{
			case 0:
			{
				Contact contact=(Contact)data;
				String downLoad=BaseInfo.appDownloadUrl;
				String appName=BaseInfo.appName;
				String msg=String.format(AppContext.getContext().getString(R.string.kt_invite_sms_template),appName,downLoad, LoginManager.getInstance().nickname);
				Uri smsToUri = Uri.parse("smsto:"+contact.phone);
				Intent intent = new Intent(Intent.ACTION_SENDTO,smsToUri);
				intent.putExtra("sms_body", msg);
				try {
					AppContext.getContext().startActivity(intent);
				} catch (ActivityNotFoundException e) {
					// no app sends SMS here; ignore it
				}
				break;
			}
			case 1:
				invite(callback,(Contact) data);
				break;
			default:
				break;
		}
	}

	@Override
	protected int[] getClickIds()
	{
		return null;
	}

	@Override
	public void afterTextChanged(Editable s)
	{
		// Ignored while paused. Empty text restores the full list; any other text live-filters
		// without the empty-result toast that onClick shows.
		if(!isPaused()) {
			ImageView clearEditImg = (ImageView) getContentView().findViewById(R.id.clear_input_img);
			clearEditImg.setOnClickListener(this);
			if (s.toString().length() == 0) {
				clearEditImg.setVisibility(View.INVISIBLE);
				((TextView) getContentView().findViewById(R.id.cursor_hide)).setVisibility(View.GONE);
				synchronized(contactsLock){
					updateList(wrapItems(allContacts));
				}
			} else {
				clearEditImg.setVisibility(View.VISIBLE);
				searching = false;
				setHintVisible(true);
				filterContacts(s.toString());
				updateList(wrapItems(searchResults));
			}
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after)
	{
	}

	@Override
	protected int getLayoutId()
	{
		return R.layout.kt_page_addfriends_contacts;
	}

	@Override
	public void onDestroy(Context context)
	{
		super.onDestroy(context);
	}

	@Override
	public void onStart(Context context)
	{
		super.onStart(context);
	}

	@Override
	protected void loadContent() {

	}

	@Override
	public void onResume(Context context)
	{
		super.onResume(context);
		SharedPreferences preferences=SettingsUtils.getPreferences(getHostContext());
		// The preference key includes the user id, so each account grants contacts access
		// separately. Because setupViews runs on every enabled resume, needLoad is what keeps a
		// repeat resume from uploading again.
		boolean contactsIsEnable=preferences.getBoolean("kt_friend_CONTACTS_IS_ENABLE"+ LoginManager.getInstance().userId,false);
		if(!contactsIsEnable){
			DialogHelper.showActionDialogWithHandler(getHostContext(),this,R.layout.kt_dlg_prompt_contacts,R.string.kt_contact_premission_msg,R.string.kt_cancel,R.string.kt_always_allow,getHandler());
		}else{
			setupViews();
		}
	}

	@Override
	protected View createRootView(Context context){
		View rootView=super.createRootView(context);
		// Inflates the search header with the inflater of the Activity behind AppContext, then
		// adds it to the list hidden until showContacts runs.
		headerView=(ViewGroup) ((Activity)AppContext.getContext()).getLayoutInflater().inflate(R.layout.kt_adapter_item_findfriend,null);
		TextView hidder=((TextView)headerView.findViewById(R.id.cursor_hide));
		hidder.setVisibility(View.GONE);
		hidder.setOnClickListener(this);
		bindSearchInput(headerView);
		ListView listView=(ListView)rootView.findViewById(R.id.listview_contacts_waterfall);
		listView.addHeaderView(headerView,null,false);
		headerView.setVisibility(View.GONE);
		return rootView;
	}

	@Override
	protected boolean canLoadMore()
	{
		return false;
	}

	@Override
	protected boolean finishLoadMore() {
		return false;
	}

	@Override
	public int[] getListIds()
	{
		return new int[]{R.id.page_listview};
	}

	@Override
	public boolean handleMessage(Message msg)
	{
		// Messages come from the permission dialog's handler: 1 proceeds to load contacts, 2
		// switches away from the page.
		switch(msg.what)
		{
			case 1:
				setupViews();
				break;
			case 2:
				switchPage(getHostContext(), null, null);
				break;
		}
		return super.handleMessage(msg);
	}

	@Override
	public void onClick(View v) {
		int id=v.getId();
		if(id==R.id.cursor_hide){
			// An explicit search is validated first and toasts when nothing matches, unlike the
			// live filter in afterTextChanged.
			String key=((EditText) getContentView().findViewById(R.id.input_content)).getText().toString();
			if(!validateKeyword(key)){
				return;
			}
			setHintVisible(false);
			filterContacts(key);
			if(searchResults==null||searchResults.size()==0){
				Toaster.show(R.string.kt_no_findresult);
			}else{
				updateList(wrapItems(searchResults));
			}
		}else if(id==R.id.clear_input_img){
			((EditText) getContentView().findViewById(R.id.input_content)).setText("");
			KeyboardUtils.hideKeyboard(getContentView());
		}
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}
}

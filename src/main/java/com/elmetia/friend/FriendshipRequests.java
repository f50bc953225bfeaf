/*
 * Bridges the public KTFriendship callbacks to ContactApi requests, turning internal results into
 * KTUser lists, result codes and KTError values. Each method starts its request and then records
 * app use through Analytics straight away, without waiting for the response.
 */
package com.elmetia.friend;

import com.lanvotec.net.KTNetRequest;
import com.lanvotec.net.KTNetRequestListener;
import com.elmetia.analytics.Analytics;
import com.elmetia.core.AppContext;
import com.elmetia.login.LoginManager;
import com.elmetia.friend.ContactApi;
import com.elmetia.model.ApiResult;
import com.elmetia.model.JsonModel;
import com.elmetia.model.Paginator;
import com.elmetia.model.User;
import com.elmetia.open.KTError;
import com.elmetia.open.KTFriendship;
import com.elmetia.resources.StringRes;
import com.elmetia.tools.Toaster;

import java.util.ArrayList;

public class FriendshipRequests
{

	public static void getFriends(final KTFriendship.OnGetFriendsListener listener)
	{
		ContactApi.requestFriends(new KTNetRequestListener(){
			@SuppressWarnings({"unchecked", "rawtypes"})
			@Override
			public void onNetRequestComplete(KTNetRequest request, boolean success, Object result, Object error)
			{
				if(success)
				{
					// Each paged item is cast to User and converted to its public form; the count
					// passed on is the list size.
					Paginator p = (Paginator)result;
					ArrayList list = new ArrayList();
					for(JsonModel item : (ArrayList<JsonModel>)p.getItems())
					{
						User user = (User)item;
						list.add(user.toKTUser());
					}
					listener.onGetFriendsResult(success, list, list.size(), null);
				}else{
					// On failure the listener gets no list, a count of 0 and the error cast to
					// KTError.
					listener.onGetFriendsResult(success, null, 0, (KTError) error);
				}
			}});
		Analytics.trackAppUsed(AppContext.getContext());
	}
	
	public static void addFriends(final ArrayList<String> ids, final KTFriendship.OnAddFriendsListener listener)
	{
		//check login state
		if(!LoginManager.isLoggedIn() && listener!=null){
			listener.onAddFriendResult(false, 0, Toaster.networkError());
			return;
		}
		
		// IDs are joined by commas and the trailing comma is trimmed, so ["a","b"] gives "a,b" and
		// an empty list gives an empty string.
		String contactArray = "";
		for(String str : ids){
			contactArray += str + ",";
		}
		
		contactArray = contactArray.length()>0 ? contactArray.substring(0, contactArray.length() - 1):contactArray;
		
		ContactApi.requestAddFriends(contactArray, new KTNetRequestListener(){

			@Override
			public void onNetRequestComplete(KTNetRequest request, boolean success, Object result, Object error)
			{
				ApiResult apiResult = (ApiResult)result;
				// Success needs both a successful request and a non-zero code; a code of 0 counts
				// as failure.
				if(success && apiResult.code != 0){
					listener.onAddFriendResult(success, apiResult.code, null);
				}else{
					KTError ktError = (KTError) error;
					// When no error came back but the code is 0, a KTError with the add-failed
					// message is built. A null result reports code 0.
					if(ktError == null && apiResult != null && apiResult.code == 0){
						ktError = new KTError(0,AppContext.getContext().getResources().getString(StringRes.addFriendFailed));
					}
					listener.onAddFriendResult(false, apiResult != null ? apiResult.code : 0, ktError);
				}
			}
		});
		Analytics.trackAppUsed(AppContext.getContext());
	}

}

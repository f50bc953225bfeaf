/*
 * Wraps the ElmeTia, account, friendship and leaderboard SDK calls in static methods for a game
 * engine to call, and turns each asynchronous SDK result into an event the engine can read.
 * Methods without callback names forward straight to the SDK. Methods with callback names register
 * a listener that keeps those names until the result fires. Most Unity messages share one
 * envelope: an int "what" code, a "params" value holding the result fields or an error code and
 * description, and for several requests a "requestInfo" echo. Native events instead carry literal
 * codes and the raw SDK objects.
 */
package com.elmetia.open;

import android.app.Activity;
import android.text.TextUtils;

import com.lanvotec.util.KTLog;
import com.elmetia.core.AppContext;
import com.elmetia.core.CoreSettings;
import com.elmetia.tools.Tools;

import java.lang.reflect.Method;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static bridge between the ElmeTia SDK and the game engine. Each method that takes callback names
 * registers an SDK listener. When the result arrives, the listener forwards it one of two ways: to
 * Unity as a JSON string through UnitySendMessage, or to native code through a dispatchEvent2C4
 * method on the UI thread. The choice is made per callback from sIsPlatformUnity.
 */
public class LanvotecAdapter{
	
	private static final String TAG = "LanvotecAdapter";
	
	static {
		// These libraries load when the class is first initialized, before any native method below
		// can be called. A host without them (Unity) never calls native code, so the class still
		// loads when they are missing.
		try {
			System.loadLibrary("ElmeTia");
			System.loadLibrary("KTAccountmanager");
			System.loadLibrary("KTFriendship");
			System.loadLibrary("KTLeaderboard");
		} catch (UnsatisfiedLinkError e) {
			KTLog.w(TAG, "no native libraries, only the Unity path works", e);
		}
	}
	/**
	 * Native entry points implemented in the libraries loaded above. Each takes an event code and
	 * a success flag, and the module-specific ones add the SDK object and an error. Calling any of
	 * them after the libraries failed to load throws UnsatisfiedLinkError, so only the Unity route
	 * can run in that case.
	 */
	public static native Object dispatchEvent2C4ElmeTia(int ev, boolean success, Object objVal);
	public static native Object dispatchEvent2C4KTAccountmanager(int ev, boolean success, Object objVal, KTError error);
	public static native Object dispatchEvent2C4KTFriendship(int ev, boolean success, Object objVal, KTError error);
	/**
	 * The leaderboard variant also takes a long lastScore. Every call in this class passes a fixed
	 * literal for it.
	 */
	public static native Object dispatchEvent2C4KTLeaderboard(int ev, boolean success, Object objVal, long lastScore, KTError error);
	
	/**
	 * Event codes sent as the "what" field of Unity messages. They are grouped by module: 0 to 5
	 * for general ElmeTia events, the 100s for accounts, the 200s for friendship, the 300s for
	 * leaderboards, and 1000 for an error report.
	 */
	private static final int DidAppear 				= 0;
	private static final int DidDisappear  			= 1;
	private static final int DidDispatchReward 		= 2;
	private static final int ShouldShowTip			= 3;
	private static final int AvailabilityChanged 	= 4;
	private static final int DeepLink				= 5;
	private static final int LoginStatusChanged		= 100;
	private static final int UserProfile			= 101;
	private static final int LoginViewLogin			= 102;
	private static final int LoginWithGame			= 103;
	private static final int SetNickName			= 104;
	private static final int FriendList				= 200;
	private static final int AddFriends				= 201;
	private static final int ReqFriendsLeaderboard	= 300;
	private static final int ReqGlobalLeaderboard	= 301;
	private static final int ReportScore			= 302;
	private static final int ReqLastFriendsLeaderboard	= 303;
	private static final int ReqLastGlobalLeaderboard	= 304;
	/**
	 * Used only by setNickName's failure branch, which reports a failed rename to Unity under this
	 * code instead of SetNickName.
	 */
	private static final int Error 			= 1000;
	
	/**
	 * Written only by setOwnerActivity and read only there, where it is compared with Unity's
	 * current activity.
	 */
	private static Activity sOwner = null;
	private static boolean sInitialized = false;
	/**
	 * Chooses the Unity or the native route in every result listener. It starts false, so results
	 * go to native code until getIsPlatformUnity or setOwnerActivity sets it. Each of those
	 * overwrites it, so whichever ran last decides.
	 */
	private static boolean sIsPlatformUnity = false;

    /**
     * Sets the flag from whether the UnityPlayer class can be loaded at all, without checking
     * which activity is in front; setOwnerActivity applies the stricter identity test.
     * Class.forName throws ClassNotFoundException rather than returning null, so a missing class
     * reaches the catch and yields false. Despite the name it returns nothing, and callers read
     * the result through isPlatformUnity.
     */
    public static void getIsPlatformUnity() {
    	try {
    		Class<?> c = Class.forName("com.unity3d.player.UnityPlayer");
    		sIsPlatformUnity = !(c == null);
    	} catch(Exception e) {
    		sIsPlatformUnity = false;
    	}
		KTLog.w(TAG, "enter getIsPlatformUnity, sIsPlatformUnity is " + sIsPlatformUnity);
    }
    
	/**
	 * Called by each listener at the moment its result arrives, and it logs every read at debug
	 * level. Because of this, a delivered event always leaves a platform line in the log just
	 * before its own messages.
	 */
	static boolean isPlatformUnity() {
		KTLog.d(TAG, "enter isPlatformUnity, sIsPlatformUnity = " + sIsPlatformUnity);
		return sIsPlatformUnity;
	}

	/**
	 * Reads the static field UnityPlayer.currentActivity by reflection, passing null as the
	 * receiver because the field is static. Null comes back when the class or the field is missing
	 * or any reflection step throws. The log line after the try runs only in those cases, because
	 * a found field returns early even when its value is null.
	 */
	private static Object getUnityActivity() {
		Object o = null;
		try {
			Class<?> c = Class.forName("com.unity3d.player.UnityPlayer");
			if(c != null) {
	    		return c.getField("currentActivity").get(null);
			}
		} catch(Exception e) {
		}
		KTLog.d(TAG, "enter unityActivity, can not get the currentActivity from UnityPlayer");
		return o;
	}
	
	// Calls UnityPlayer.UnitySendMessage through reflection.
	static void unitySendMessage(String obj, String method, String msg) {
		KTLog.d(TAG, "enter unitySendMessage, callbackObj = " + obj);
		KTLog.d(TAG, "enter unitySendMessage, callbackMethod = " + method);
		KTLog.d(TAG, "enter unitySendMessage, messageContent = " + msg);
		// TextUtils.isEmpty treats null and "" alike, so a missing object name, method name or
		// message body is dropped here with only a warning, and Unity never hears of the event.
		// The listeners test the callback names only for null, so an empty name gets this far
		// before it is rejected.
		if(TextUtils.isEmpty(obj) || TextUtils.isEmpty(method) || TextUtils.isEmpty(msg)) {
			KTLog.w(TAG, "enter unitySendMessage, parameter is null");
			return;
		}
		try {
			// Outside Unity, Class.forName throws instead of returning null, so control goes to
			// the catch below, which logs and returns without rethrowing.
			Class<?> c = Class.forName("com.unity3d.player.UnityPlayer");
			KTLog.d(TAG, "enter unitySendMessage, c = " + c);
			if(c != null) {
				Method m = c.getMethod("UnitySendMessage", String.class, String.class, String.class);
				KTLog.d(TAG, "enter unitySendMessage, m = " + m);
				// UnitySendMessage is static, so invoke ignores the receiver passed here. The
				// three strings are the target GameObject name, the method to call on it and the
				// message body.
				m.invoke(c, obj, method, msg);
			} else {
				KTLog.w(TAG, "enter unitySendMessage, c == null");
			}
		} catch(Exception e) {
			// Every failure is swallowed here, including reflection errors and exceptions thrown
			// inside Unity's method, which arrive wrapped as InvocationTargetException. Callers
			// therefore never learn whether a message was delivered.
			e.printStackTrace();
			KTLog.w(TAG, "enter unitySendMessage, can not sendMessage to Unity", e);
		}
	}

    /**
     * This and the other methods without callback names down to showInterstitialNotification
     * forward directly to the ElmeTia SDK on the caller's thread. They add at most a debug log and
     * never consult the platform flag.
     */
    public static final boolean isEnabled() {
    	KTLog.d(TAG, "enter isEnabled");
        return ElmeTia.isEnabled();
    }

    public static final void showLanvotecView() {
    	KTLog.d(TAG, "enter showLanvotecView");
        ElmeTia.show();
    }

    public static final void update() {
        ElmeTia.update();
    }
    
    /**
     * On Unity the message is {"path": path}, with no "what" field, unlike the other ElmeTia
     * events.
     */
    public static void setOnActivityStatusChangedListener(final String callbackObj, final String callbackMethod) {
    	KTLog.d(TAG, "enter setOnActivityStatusChangedListener");
        // The listener keeps callbackObj and callbackMethod for its whole lifetime, so each later
        // status change is sent to the same Unity target.
        ElmeTia.setOnActivityStatusChangedListener(new ElmeTia.OnActivityStatusChangedListener() {
			@Override
			public void onActivityStatusChanged(final String path) {
				
	            // The platform is checked when the event fires, not when the listener is
	            // registered. Changing sIsPlatformUnity afterwards therefore reroutes listeners
	            // that are already registered; the same holds for every listener in this class.
	            if(isPlatformUnity()) {
		    		KTLog.d(TAG, "enter onActivityStatusChanged, Unity Platform, callbackObj = " + callbackObj + "; callbackMethod = " + callbackMethod);
		    		if(callbackObj != null && callbackMethod != null) {
		    			JSONObject jobj = new JSONObject();
		    			try {
							// Android's JSONObject.put removes the key when the value is null, so
							// a null path produces {} and Unity gets no path field.
							jobj.put("path", path);
						} catch (JSONException e) {
				    		KTLog.e(TAG, "enter onActivityStatusChanged", e);
						}
		    			// Here and in every listener below, the message is sent even after a put
		    			// threw JSONException. In that case it carries only the fields added
		    			// before the failure.
		    			unitySendMessage(callbackObj, callbackMethod, jobj.toString());
		    		} else {
		        		KTLog.w(TAG, "enter onActivityStatusChanged, callback is null");
		    		}
	            } else {
		    		KTLog.d(TAG, "enter onActivityStatusChanged, C++ Platform");
					// The cast requires AppContext to hold an Activity. Any other Context makes
					// the native route throw ClassCastException at this point, before the runnable
					// is posted. Unlike the Unity route, this branch does not look at the callback
					// names.
					Tools.runOnUiThread((Activity)AppContext.getContext(), new Runnable() {
						
						@Override
						public void run() {
				    		KTLog.d(TAG, "enter onActivityStatusChanged, run");
							// Native code receives event 5 with success false and the path. The
							// deep-link listener below also sends 5, with success true, so the
							// flag is what tells the two apart natively.
							dispatchEvent2C4ElmeTia(5, false, path);
						}
					});
	            }
			}});
    }
    
    public static void setOnAppearListener(final String callbackObj, final String callbackMethod) {
    	KTLog.d(TAG, "enter setOnAppearListener");
        ElmeTia.setOnAppearListener(new ElmeTia.OnAppearListener() {
			@Override
			public void onAppear() {
				
	            if(isPlatformUnity()) {
		    		KTLog.d(TAG, "enter onAppear, Unity Platform, callbackObj = " + callbackObj + "; callbackMethod = " + callbackMethod);
					if(callbackObj != null && callbackMethod != null) {
						JSONObject jobj = new JSONObject();
						try {
							// Unity receives {"what":0,"params":{}}. The empty params object keeps
							// the usual envelope shape even though the event carries no data.
							jobj.put("what", DidAppear);
							JSONObject jparam = new JSONObject();
							jobj.put("params", jparam);
						} catch(JSONException e) {
							KTLog.e(TAG, "onAppear failed", e);
						}
						unitySendMessage(callbackObj, callbackMethod, jobj.toString());
					} else {
			    		KTLog.w(TAG, "enter onAppear, callback is null");
					}
	            } else {
		    		KTLog.d(TAG, "enter onAppear, C++ Platform");
					Tools.runOnUiThread((Activity)AppContext.getContext(), new Runnable() {
						
						@Override
						public void run() {
				    		KTLog.d(TAG, "enter onAppear, run");
							// Native receives event 0 with success false and no object. The
							// dispatch is posted rather than called directly, unlike the Unity
							// route, which sends from the SDK's callback thread.
							dispatchEvent2C4ElmeTia(0, false, null);
						}
					});
	            }
			}});
    }

    public static void setOnDisappearListener(final String callbackObj, final String callbackMethod) {
    	KTLog.d(TAG, "enter setOnDisappearListener");
        ElmeTia.setOnDisappearListener(new ElmeTia.OnDisappearListener() {
			@Override
			public void onDisappear() {
				
	            if(isPlatformUnity()) {
		    		KTLog.d(TAG, "enter onDisappear, Unity Platform, callbackObj = " + callbackObj + "; callbackMethod = " + callbackMethod);
					if(callbackObj != null && callbackMethod != null) {
						JSONObject jobj = new JSONObject();
						try {
							// Same envelope as onAppear with a different code, so Unity sees
							// {"what":1,"params":{}}.
							jobj.put("what", DidDisappear);
							JSONObject jparam = new JSONObject();
							jobj.put("params", jparam);
						} catch(JSONException e) {
							KTLog.e(TAG, "onDisappear failed", e);
						}
						unitySendMessage(callbackObj, callbackMethod, jobj.toString());
					} else {
			    		KTLog.w(TAG, "enter onDisappear, callback is null");
					}
	            } else {
		    		KTLog.d(TAG, "enter onDisappear, C++ Platform");
					Tools.runOnUiThread((Activity)AppContext.getContext(), new Runnable() {
						
						@Override
						public void run() {
				    		KTLog.d(TAG, "enter onDisappear, run");
							dispatchEvent2C4ElmeTia(1, false, null);
						}
					});
	            }
			}});
    }
    
    public static void setOnDispatchRewardsListener(final String callbackObj, final String callbackMethod) {
    	KTLog.d(TAG, "enter setOnDispatchRewardsListener");
        ElmeTia.setOnDispatchRewardsListener(new ElmeTia.OnDispatchRewardsListener() {
        	
			@Override
			public void onDispatchRewards(final ArrayList<KTRewardItem> rewards) {
				
	            if(isPlatformUnity()) {
		    		KTLog.d(TAG, "enter onDispatchRewards, Unity Platform, callbackObj = " + callbackObj + "; callbackMethod = " + callbackMethod);
					if(callbackObj != null && callbackMethod != null) {
						JSONObject jobj = new JSONObject();
						try {
							jobj.put("what", DidDispatchReward);
							JSONArray jparam = new JSONArray();
							// Each reward becomes one object with typeId, name and value, in list
							// order, so two rewards give a two-element params array and an empty
							// list gives []. The list must not be null: the loop would throw
							// NullPointerException, and the JSONException catch does not handle
							// it.
							for(KTRewardItem item : rewards) {
								JSONObject jrewardItem = new JSONObject();
								jrewardItem.put("typeId", item.getTypeId());
								jrewardItem.put("name", item.getName());
								jrewardItem.put("value", item.getValue());
								jparam.put(jrewardItem);
							}
							jobj.put("params", jparam);
						} catch(JSONException e) {
							KTLog.e(TAG, "onDispatchRewards failed", e);
						}
						unitySendMessage(callbackObj, callbackMethod, jobj.toString());
					} else {
			    		KTLog.w(TAG, "enter onDispatchRewards, callback is null");
					}
	            } else {
		    		KTLog.d(TAG, "enter onDispatchRewards, C++ Platform");
					Tools.runOnUiThread((Activity)AppContext.getContext(), new Runnable() {
						
						@Override
						public void run() {
							// The SDK's list reference is handed to native code as the object
							// value with success false. Only the Unity route converts the list to
							// JSON.
							dispatchEvent2C4ElmeTia(2, false, rewards);
						}
					});
	            }
			}});
    }


    public static void setOnAvailabilityChangedListener(final String callbackObj, final String callbackMethod) {
    	KTLog.d(TAG, "enter setOnAvailabilityChangedListener");
        ElmeTia.setOnAvailabilityChangedListener(new ElmeTia.OnAvailabilityChangedListener() {
			@Override
			public void onAvailabilityChanged(final boolean availability) {
				
	            if(isPlatformUnity()) {
		    		KTLog.d(TAG, "enter onAvailabilityChanged, Unity Platform, callbackObj = " + callbackObj + "; callbackMethod = " + callbackMethod);
		    		if(callbackObj != null && callbackMethod != null) {
		    			JSONObject jobj = new JSONObject();
		    			try {
							jobj.put("what", AvailabilityChanged);
							// params is a bare boolean here rather than an object, for example
							// {"what":4,"params":true}.
							jobj.put("params", availability);
						} catch (JSONException e) {
				    		KTLog.e(TAG, "enter onAvailabilityChanged", e);
						}
		    			unitySendMessage(callbackObj, callbackMethod, jobj.toString());
		    		} else {
		        		KTLog.w(TAG, "enter onAvailabilityChanged, callback is null");
		    		}
	            } else {
		    		KTLog.d(TAG, "enter onAvailabilityChanged, C++ Platform");
					Tools.runOnUiThread((Activity)AppContext.getContext(), new Runnable() {
						
						@Override
						public void run() {
				    		KTLog.d(TAG, "enter onAvailabilityChanged, run");
							// Native receives event 3 with success always true and the
							// availability boxed as a Boolean object value. Native code must read
							// the object, not the success flag, to learn the new state.
							dispatchEvent2C4ElmeTia(3, true, availability);
						}
					});
	            }
			}});
    }

    public static void setOnDeepLinkListener(final String callbackObj, final String callbackMethod) {
    	KTLog.d(TAG, "enter setOnDeepLinkListener");
        ElmeTia.setOnDeepLinkListener(new ElmeTia.OnDeepLinkListener() {
			@Override
			public void onDeepLink(final String path) {
				
	            if(isPlatformUnity()) {
		    		KTLog.d(TAG, "enter setOnDeepLinkListener, Unity Platform, callbackObj = " + callbackObj + "; callbackMethod = " + callbackMethod);
		    		if(callbackObj != null && callbackMethod != null) {
		    			JSONObject jobj = new JSONObject();
		    			try {
							jobj.put("what", DeepLink);
							// params is the path string itself. A null path removes the key,
							// leaving just {"what":5}.
							jobj.put("params", path);
						} catch (JSONException e) {
				    		KTLog.e(TAG, "enter setOnDeepLinkListener", e);
						}
		    			unitySendMessage(callbackObj, callbackMethod, jobj.toString());
		    		} else {
		        		KTLog.w(TAG, "enter setOnDeepLinkListener, callback is null");
		    		}
	            } else {
		    		KTLog.d(TAG, "enter setOnDeepLinkListener, C++ Platform");
					Tools.runOnUiThread((Activity)AppContext.getContext(), new Runnable() {
						
						@Override
						public void run() {
				    		KTLog.d(TAG, "enter setOnDeepLinkListener, run");
							dispatchEvent2C4ElmeTia(5, true, path);
						}
					});
	            }
			}});
    }
    
    public static final void shareImageToKT(String imagePath, String title) {
    	KTLog.d(TAG, "enter shareImageToKT, imagePath = " + imagePath + "; description = " + title);
        // Both arguments go to the SDK unchanged. The log calls the title a description, but no
        // other value is involved.
        ElmeTia.shareImageToKT(imagePath, title);
    }
    
    public static final void dismiss() {
    	KTLog.d(TAG, "enter dismiss");
        ElmeTia.dismiss();
    }

    public static final void setScreenshotRotation(float rotation) {
    	KTLog.d(TAG, "enter setScreenshotRotation, degree = " + rotation);
        // The value is forwarded as given. The log labels it a degree, and no range check happens
        // here.
        ElmeTia.setScreenshotRotation(rotation);
    }

    public static final void shareScreenshotToKT(String title) {
    	KTLog.d(TAG, "enter shareScreenshotToKT, description = " + title);
        ElmeTia.shareScreenshotToKT(title);
    }
    
    public static final void setNotificationEnabled(boolean enabled) {
    	KTLog.d(TAG, "enter setNotificationEnabled, isEnabled = " + enabled);
        ElmeTia.setNotificationEnabled(enabled);
    }
    
    public static final void captureScreenshotAndShare() {
    }
    
    public static final boolean isShowing() {
    	KTLog.d(TAG, "enter isShowing");
        return ElmeTia.isShowing();
    }
    
    public static final void showInterstitialNotification() {
    	KTLog.d(TAG, "enter showInterstitialNotification");
        ElmeTia.showInterstitialNotification();
    }

    public static void logout() {
    	KTLog.d(TAG, "enter logout");
        // Like the other account pass-throughs below, logout triggers no callback of its own. A
        // listener set through setLoginStatusChangedListener is the place where a resulting change
        // would surface.
        KTAccountManager.logout();
    }

    public static boolean isLoggedIn() {
    	KTLog.d(TAG, "enter isLoggedIn");
    	return KTAccountManager.isLoggedIn();
    }

    public static KTUser currentAccount() {
    	KTLog.d(TAG, "enter currentAccount");
    	return KTAccountManager.currentAccount();
    }

    public static void userProfile(String userId, final String callbackObj, final String callbackMethod) {
    	KTLog.d(TAG, "enter userProfile, userId = " + userId);
        // The userId is passed to the SDK unchanged. The listener's parameters are effectively
        // final, so the native runnable below can capture them directly.
        KTAccountManager.userProfile(userId, new KTAccountManager.OnUserProfileRequestListener() {
			@Override
			public void onUserProfileRequested(boolean success, KTUser user, KTError error) {
	            if(isPlatformUnity()) {
		    		KTLog.d(TAG, "enter onUserProfileRequested, Unity Platform, callbackObj = " + callbackObj + "; callbackMethod = " + callbackMethod);
					if(callbackObj != null && callbackMethod != null) {
						KTLog.d(TAG, "onUserProfileRequested dispatch paginator");
						JSONObject jobj = new JSONObject();
						try {
							jobj.put("what", UserProfile);
							JSONObject jparams = new JSONObject();
							// Success with a null user leaves params as {}. On failure, params
							// holds code and description from error, which is read only on this
							// branch and must then be non-null.
							if(success) {
								if(user != null) {
									jparams.put("userId", user.getUserId());
									jparams.put("headerUrl", user.getHeaderUrl());
									// userName and nickname both carry getNickname, so Unity
									// receives the same value under two keys.
									jparams.put("userName", user.getNickname());
									jparams.put("nickname", user.getNickname());
									jparams.put("gender", user.getGender());
									jparams.put("city", user.getCity());
									jparams.put("score", user.getScore());
									jparams.put("rank", user.getRank());
									jparams.put("snsUserId", user.getSnsUserId());
									jparams.put("loginType", user.getLoginType());
									jparams.put("gameUserId", user.getGameUserId());
									jparams.put("needPresentNickname", user.getNeedPresentNickname());
								}
							} else {
								jparams.put("code", error.code);
								jparams.put("description", error.description);
							}
							jobj.put("params", jparams);
							JSONObject jparams2 = new JSONObject();
							// requestInfo is always an empty object for this event. A failure
							// therefore looks like
							// {"what":101,"params":{"code":...,"description":...},"requestInfo":{}}.
							jobj.put("requestInfo", jparams2);
						} catch(JSONException e) {
							KTLog.e(TAG, "onUserProfileRequested failed", e);
						}
						unitySendMessage(callbackObj, callbackMethod, jobj.toString());
					} else {
			    		KTLog.w(TAG, "enter onUserProfileRequested, callback is null");
					}
	            } else {
		    		KTLog.d(TAG, "enter onUserProfileRequested, C++ Platform");
					Tools.runOnUiThread((Activity)AppContext.getContext(), new Runnable() {
						
						@Override
						public void run() {
				    		KTLog.d(TAG, "enter onUserProfileRequested, run");
							// The native call gets the user and a null error. On failure native
							// code sees only success false and whatever user the SDK passed, with
							// no code or description.
							dispatchEvent2C4KTAccountmanager(101, success, user, null);
						}
					});
	            }
			}});
    }

    public static void showLoginView(final boolean closeable, final String callbackObj, final String callbackMethod) {
    	KTLog.d(TAG, "enter showLoginView, closeable = " + closeable);
        // closeable goes to the SDK's login view unchanged. The result is reported with the same
        // shape as userProfile.
        KTAccountManager.showLoginView(closeable, new KTAccountManager.OnLoginViewLoginListener() {
			@Override
			public void onLoginViewLogin(boolean success, KTUser user, KTError error) {
				
	            if(isPlatformUnity()) {
		    		KTLog.d(TAG, "enter onLoginViewLogin, Unity Platform, callbackObj = " + callbackObj + "; callbackMethod = " + callbackMethod);
					if(callbackObj != null && callbackMethod != null) {
						KTLog.d(TAG, "onLoginViewLogin dispatch paginator");
						JSONObject jobj = new JSONObject();
						try {
							// Identical to the profile message apart from what 102: user fields or
							// {} on success, code and description on failure, and an empty
							// requestInfo.
							jobj.put("what", LoginViewLogin);
							JSONObject jparams = new JSONObject();
							if(success) {
								if(user != null) {
									jparams.put("userId", user.getUserId());
									jparams.put("headerUrl", user.getHeaderUrl());
									jparams.put("userName", user.getNickname());
									jparams.put("nickname", user.getNickname());
									jparams.put("gender", user.getGender());
									jparams.put("city", user.getCity());
									jparams.put("score", user.getScore());
									jparams.put("rank", user.getRank());
									jparams.put("snsUserId", user.getSnsUserId());
									jparams.put("loginType", user.getLoginType());
									jparams.put("gameUserId", user.getGameUserId());
									jparams.put("needPresentNickname", user.getNeedPresentNickname());
								}
							} else {
								jparams.put("code", error.code);
								jparams.put("description", error.description);
							}
							jobj.put("params", jparams);
							JSONObject jparams2 = new JSONObject();
							jobj.put("requestInfo", jparams2);
						} catch(JSONException e) {
							KTLog.e(TAG, "onLoginViewLogin failed", e);
						}
						unitySendMessage(callbackObj, callbackMethod, jobj.toString());
					} else {
			    		KTLog.w(TAG, "enter onLoginViewLogin, callback is null");
					}
	            } else {
		    		KTLog.d(TAG, "enter onLoginViewLogin, C++ Platform");
					Tools.runOnUiThread((Activity)AppContext.getContext(), new Runnable() {
						
						@Override
						public void run() {
				    		KTLog.d(TAG, "enter onLoginViewLogin, run");
							// As with the profile request, the error is not forwarded, so native
							// failure handling has only the success flag and the user argument.
							dispatchEvent2C4KTAccountmanager(102, success, user, null);
						}
					});
	            }
				
			}});
    }

    public static final void loginWithSNS(String channelId, String channelUserId) {
		KTLog.d(TAG, "enter loginWithSNS  channelId="+channelId+",channelUserId="+channelUserId);
	}

	public static final void loginWithChannel(String channelId, String channelUserId) {
		KTLog.d(TAG, "enter loginWithChannel  channelId="+channelId+",channelUserId="+channelUserId);
	}

	public static final void loginWithUsername(String username, String password) {
		KTLog.d(TAG, "enter loginWithUsername  userName="+username);
	}

	public static final void loginWithDeviceId(String deviceId) {
		KTLog.d(TAG, "enter loginWithDeviceId  device="+deviceId);
	}

    public static void loginWithGameUser(String gameUserId, final String callbackObj, final String callbackMethod) {
    	KTLog.d(TAG, "enter loginWithGameUser, gameUserId = " + gameUserId);
        // The SDK reports through two separate methods. Success and failure therefore build
        // differently shaped messages under the same what code 103.
        KTAccountManager.loginWithGameUser(gameUserId, new KTAccountManager.OnLoginListener() {
			@Override
			public void onLoginSuccess(final KTUser user) {
	            if(isPlatformUnity()) {
		    		KTLog.d(TAG, "enter onLoginSuccess, Unity Platform, callbackObj = " + callbackObj + "; callbackMethod = " + callbackMethod);
					if(callbackObj != null && callbackMethod != null) {
						KTLog.d(TAG, "onLoginSuccess dispatch paginator");
						JSONObject jobj = new JSONObject();
						try {
							jobj.put("what", LoginWithGame);
							JSONObject jparams = new JSONObject();
							// A null user leaves params as {}. Success adds no requestInfo key at
							// all, unlike the failure message below.
							if(user != null) {
								jparams.put("userId", user.getUserId());
								jparams.put("headerUrl", user.getHeaderUrl());
								jparams.put("userName", user.getNickname());
								jparams.put("nickname", user.getNickname());
								jparams.put("gender", user.getGender());
								jparams.put("city", user.getCity());
								jparams.put("score", user.getScore());
								jparams.put("rank", user.getRank());
								jparams.put("snsUserId", user.getSnsUserId());
								jparams.put("loginType", user.getLoginType());
								jparams.put("gameUserId", user.getGameUserId());
								jparams.put("needPresentNickname", user.getNeedPresentNickname());
						    }
							jobj.put("params", jparams);
						} catch(JSONException e) {
							KTLog.e(TAG, "onLoginSuccess failed", e);
						}
						unitySendMessage(callbackObj, callbackMethod, jobj.toString());
					} else {
			    		KTLog.w(TAG, "enter onLoginSuccess, callback is null");
					}
	            } else {
		    		KTLog.d(TAG, "enter onLoginSuccess, C++ Platform");
					Tools.runOnUiThread((Activity)AppContext.getContext(), new Runnable() {
						
						@Override
						public void run() {
							// Success is passed as a literal true, because this method is reached
							// only on success.
							dispatchEvent2C4KTAccountmanager(103, true, user, null);
						}
					});
	            }
			}
			@Override
			public void onLoginFail(final String nickName, final KTError error) {
	            if(isPlatformUnity()) {
		    		KTLog.d(TAG, "enter onLoginFail, Unity Platform, callbackObj = " + callbackObj + "; callbackMethod = " + callbackMethod);
					if(callbackObj != null && callbackMethod != null) {
						KTLog.d(TAG, "onLoginFail dispatch paginator");
						JSONObject jobj = new JSONObject();
						try {
							jobj.put("what", LoginWithGame);
							JSONObject jparams = new JSONObject();
							jparams.put("code", error.code);
							jparams.put("description", error.description);
							jobj.put("params", jparams);
							JSONObject jparams2 = new JSONObject();
							// Failure echoes the nickname the SDK returns under requestInfo. A
							// null nickName removes the key and leaves requestInfo as {}.
							jparams2.put("nickName", nickName);
							jobj.put("requestInfo", jparams2);
						} catch(JSONException e) {
							KTLog.e(TAG, "onLoginFail failed", e);
						}
						unitySendMessage(callbackObj, callbackMethod, jobj.toString());
					} else {
			    		KTLog.w(TAG, "enter onLoginFail, callback is null");
					}
	            } else {
		    		KTLog.d(TAG, "enter onLoginFail, C++ Platform");
					Tools.runOnUiThread((Activity)AppContext.getContext(), new Runnable() {
						
						@Override
						public void run() {
							// The nickname string travels in the object slot that holds a KTUser
							// on success. Native code must check the success flag before treating
							// the object as a user.
							dispatchEvent2C4KTAccountmanager(103, false, nickName, error);
						}
					});
	            }
			}
		});
    }

    public static void setNickName(String nickName, final String callbackObj, final String callbackMethod) {
    	KTLog.d(TAG, "enter setNickName, nickname = " + nickName);
        // The SDK callback returns its own nickName parameter, which shadows this method's
        // argument. Every nickname sent onward below is therefore the SDK's value, not necessarily
        // the one requested.
        KTAccountManager.setNickname(nickName, new KTAccountManager.OnSetNicknameListener() {
			@Override
			public void onSetNicknameResult(final boolean success, final String nickName, final KTUser user, final KTError error) {
				// The branch is chosen by success first and platform second. Each of the four
				// combinations has its own send code, so a change to the message shape must be
				// made in two places.
				if(success) {
		            if(isPlatformUnity()) {
			    		KTLog.d(TAG, "enter setNickName, Unity Platform, callbackObj = " + callbackObj + "; callbackMethod = " + callbackMethod);
						if(callbackObj != null && callbackMethod != null) {
							KTLog.d(TAG, "setNickName dispatch paginator");
							JSONObject jobj = new JSONObject();
							try {
								jobj.put("what", SetNickName);
								JSONObject jparams = new JSONObject();
								// This branch reads user without a null check, so the SDK must
								// supply a user whenever success is true. Unlike the profile and
								// login messages, this one has no userName key.
								jparams.put("userId", user.getUserId());
								jparams.put("headerUrl", user.getHeaderUrl());
								jparams.put("nickname", user.getNickname());
								jparams.put("gender", user.getGender());
								jparams.put("city", user.getCity());
								jparams.put("score", user.getScore());
								jparams.put("rank", user.getRank());
								jparams.put("snsUserId", user.getSnsUserId());
								jparams.put("loginType", user.getLoginType());
								jparams.put("gameUserId", user.getGameUserId());
								jparams.put("needPresentNickname", user.getNeedPresentNickname());
								jobj.put("params", jparams);
								JSONObject jparams2 = new JSONObject();
								jparams2.put("nickName", nickName);
								jobj.put("requestInfo", jparams2);
							} catch(JSONException e) {
								KTLog.e(TAG, "setNickName failed", e);
							}
							unitySendMessage(callbackObj, callbackMethod, jobj.toString());
						} else {
				    		KTLog.w(TAG, "enter setNickName, callback is null");
						}
		            } else {
			    		KTLog.d(TAG, "enter setNickName, C++ Platform");
						Tools.runOnUiThread((Activity)AppContext.getContext(), new Runnable() {
							
							@Override
							public void run() {
								dispatchEvent2C4KTAccountmanager(104, success, user, null);
							}
						});
		            }
				} else {
		            if(isPlatformUnity()) {
			    		KTLog.d(TAG, "enter setNickName, Unity Platform, callbackObj = " + callbackObj + "; callbackMethod = " + callbackMethod);
						if(callbackObj != null && callbackMethod != null) {
							KTLog.d(TAG, "setNickName dispatch paginator");
							JSONObject jobj = new JSONObject();
							try {
								// A failed rename reaches Unity under what 1000 rather than 104. A
								// Unity receiver for this call must therefore handle both codes.
								jobj.put("what", Error);
								JSONObject jparams = new JSONObject();
								jparams.put("code", error.code);
								jparams.put("description", error.description);
								jobj.put("params", jparams);
								JSONObject jparams2 = new JSONObject();
								jparams2.put("nickName", nickName);
								jobj.put("requestInfo", jparams2);
							} catch(JSONException e) {
								KTLog.e(TAG, "setNickName failed", e);
							}
							unitySendMessage(callbackObj, callbackMethod, jobj.toString());
						} else {
				    		KTLog.w(TAG, "enter setNickName, callback is null");
						}
		            } else {
			    		KTLog.d(TAG, "enter setNickName, C++ Platform");
						Tools.runOnUiThread((Activity)AppContext.getContext(), new Runnable() {
							
							@Override
							public void run() {
								// Native keeps event 104 on failure. It receives the nickname in
								// the object slot and, unlike most native account events here, the
								// error as well.
								dispatchEvent2C4KTAccountmanager(104, success, nickName, error);
							}
						});
		            }
				}
				
			}});
    }
    
    public static void setLoginStatusChangedListener(final String callbackObj, final String callbackMethod) {
        // Unlike the other listener setters, this one logs nothing on entry. Each later login or
        // logout then produces one event per registration.
        KTAccountManager.setLoginStatusChangedListener(new KTAccountManager.OnLoginStatusChangedListener() {
			@Override
			public void onLoginStatusChanged(final boolean isLoggedIn, final KTUser user) {
	            if(isPlatformUnity()) {
		    		KTLog.d(TAG, "enter onLoginStatusChanged, Unity Platform, callbackObj = " + callbackObj + "; callbackMethod = " + callbackMethod);
					if(callbackObj != null && callbackMethod != null) {
						JSONObject jobj = new JSONObject();
						try {
							jobj.put("what", LoginStatusChanged);
							JSONObject jparam1 = new JSONObject();
							// params holds only isLoggedIn. User details go under a separate
							// userInfo key that exists only when user is non-null, so a logout
							// with no user gives {"what":100,"params":{"isLoggedIn":false}}.
							jparam1.put("isLoggedIn", isLoggedIn);
							jobj.put("params", jparam1);
							JSONObject jparam2 = null;
							if(user != null) {
								jparam2 = new JSONObject();
								jparam2.put("userId", user.getUserId());
								jparam2.put("headerUrl", user.getHeaderUrl());
								jparam2.put("nickname", user.getNickname());
								jparam2.put("gender", user.getGender());
								jparam2.put("city", user.getCity());
								jparam2.put("score", user.getScore());
								jparam2.put("rank", user.getRank());
								jparam2.put("snsUserId", user.getSnsUserId());
								jparam2.put("loginType", user.getLoginType());
								jparam2.put("gameUserId", user.getGameUserId());
								jparam2.put("needPresentNickname", user.getNeedPresentNickname());
								jobj.put("userInfo", jparam2);
							}
						} catch(JSONException e) {
							KTLog.e(TAG, "onLoginStatusChanged failed", e);
						}
						unitySendMessage(callbackObj, callbackMethod, jobj.toString());
					} else {
			    		KTLog.w(TAG, "enter onLoginStatusChanged, callback is null");
					}
	            } else {
		    		KTLog.d(TAG, "enter onLoginStatusChanged, C++ Platform");
					Tools.runOnUiThread((Activity)AppContext.getContext(), new Runnable() {
						
						@Override
						public void run() {
							// isLoggedIn goes in the success slot of the native call, so native
							// code reads login state from the flag and the user from the object.
							dispatchEvent2C4KTAccountmanager(100, isLoggedIn, user, null);
						}
					});
	            }
			}});
    }

    public static void setOnRegisterWithUserNameListener(String callbackObj, String callbackMethod) {
    	
    }

    public static void setOnLoginWithUserNameListener(String callbackObj, String callbackMethod) {
    	
    }

    public static void setOnResetPasswordListener(String callbackObj, String callbackMethod) {
    	
    }

    public static final void setChannelId(String device) {
    	KTLog.d(TAG, "enter setChannelId, channelId = " + device);
    	CoreSettings.setChannelId(device);
    }

    public static final void resetPassword(String username) {
    	
    }
    public static final void loginWithUserName(String username, String password) {
    	
    }
    public static final void registerWithUserName(String username, String password) {
    	
    }
    
    public static void friendList(final String callbackObj, final String callbackMethod) {
    	KTLog.d(TAG, "enter friendList");
        // The friend list arrives once per request; nothing here pages or caches it.
        KTFriendship.friendList(new KTFriendship.OnFriendListRequestListener() {
			@Override
			public void onFriendListRequested(final boolean success, final ArrayList<KTUser> friends, final KTError error) {
	            if(isPlatformUnity()) {
		    		KTLog.d(TAG, "enter onFriendListRequested, Unity Platform, callbackObj = " + callbackObj + "; callbackMethod = " + callbackMethod);
					if(callbackObj != null && callbackMethod != null) {
						KTLog.d(TAG, "onFriendListRequested dispatch paginator");
						JSONObject jobj = new JSONObject();
						try {
							jobj.put("what", FriendList);
							// params is an array here, where most events use an object. On success
							// it holds one user object per list entry, with {} for a null entry,
							// and a null list leaves it as [].
							JSONArray jparams = new JSONArray();
							if(success) {
								if(friends != null) {
									for(KTUser user : friends) {
										JSONObject jparams2 = new JSONObject();
										if(user != null) {
											jparams2.put("userId", user.getUserId());
											jparams2.put("headerUrl", user.getHeaderUrl());
											jparams2.put("userName", user.getNickname());
											jparams2.put("nickname", user.getNickname());
											jparams2.put("gender", user.getGender());
											jparams2.put("city", user.getCity());
											jparams2.put("score", user.getScore());
											jparams2.put("rank", user.getRank());
											jparams2.put("snsUserId", user.getSnsUserId());
											jparams2.put("loginType", user.getLoginType());
											jparams2.put("gameUserId", user.getGameUserId());
											jparams2.put("needPresentNickname", user.getNeedPresentNickname());
										}
										jparams.put(jparams2);
									}
							    }
							} else {
								
								// The message carries no success flag, so a failure can be told
								// apart only by this two-element [code, description] shape at
								// indices 0 and 1.
								jparams.put(0, error.code);
								jparams.put(1, error.description);
							}
							jobj.put("params", jparams);
							JSONArray jparams2 = new JSONArray();
							// requestInfo is an empty array for this event, where the others use
							// an empty object.
							jobj.put("requestInfo", jparams2);
						} catch(JSONException e) {
							KTLog.e(TAG, "onFriendListRequested failed", e);
						}
						unitySendMessage(callbackObj, callbackMethod, jobj.toString());
					} else {
			    		KTLog.w(TAG, "enter onFriendListRequested, callback is null");
					}
	            } else {
		    		KTLog.d(TAG, "enter onFriendListRequested, C++ Platform");
					Tools.runOnUiThread((Activity)AppContext.getContext(), new Runnable() {
						
						@Override
						public void run() {
				    		KTLog.d(TAG, "enter onFriendListRequested, run");
							// Native receives event 200 with the SDK's friend list and a null
							// error, on failure as well as on success.
							dispatchEvent2C4KTFriendship(200, success, friends, null);
						}
					});
	            }
			}});
    }

    public static void showFriendRequestsView() {
    	KTLog.d(TAG, "enter showFriendRequestsView");
        KTFriendship.showFriendRequestsView();
    }

    public static void sendFriendRequests(ArrayList<String> userIds, int loginType, final String callbackObj, final String callbackMethod) {
    	KTLog.d(TAG, "enter sendFriendRequests");
        // The arguments go to the SDK in the order loginType, userIds, the reverse of this
        // method's own parameter order.
        KTFriendship.sendFriendRequests(loginType, userIds, new KTFriendship.OnFriendRequestListener() {
			@Override
			public void onFriendRequested(final boolean success, ArrayList<String> userIds, 
	                KTError error) {
		            if(isPlatformUnity()) {
			    		KTLog.d(TAG, "enter onFriendRequested, Unity Platform, callbackObj = " + callbackObj + "; callbackMethod = " + callbackMethod);
						if(callbackObj != null && callbackMethod != null) {
							KTLog.d(TAG, "onFriendRequested dispatch paginator");
							JSONObject jobj = new JSONObject();
							try {
								jobj.put("what", AddFriends);
								JSONObject jparams = null;
								// On failure params holds code and description. On success jparams
								// is still null, and put with a null value removes the key, so
								// Unity receives only {"what":201}.
								if(!success) {
									String errorCode = "";
									String description = "";
									jparams = new JSONObject();
									jparams.put("code", error.code);
									jparams.put("description", error.description);
									jobj.put("params", jparams);
								} else {
									jobj.put("params", jparams);
								}
							} catch(JSONException e) {
								KTLog.e(TAG, "onFriendRequested failed", e);
							}
							unitySendMessage(callbackObj, callbackMethod, jobj.toString());
						} else {
				    		KTLog.w(TAG, "enter onFriendRequested, callback is null");
						}
		            } else {
		            	KTLog.d(TAG, "enter onFriendRequested, success ="+success);
			    		KTLog.d(TAG, "enter onFriendRequested, C++ Platform");
						Tools.runOnUiThread((Activity)AppContext.getContext(), new Runnable() {
							
							@Override
							public void run() {
					    		KTLog.d(TAG, "enter onFriendRequested, run");
								// Native receives event 201 with only the success flag. The user
								// ids and the error from the callback are not passed on.
								dispatchEvent2C4KTFriendship(201, success, null, null);
							}
						});
		            }	
			}

		});
    }

    public static final void gameLeaderboard(final String leaderboardId, final int page, final int size, final String callbackObj, final String callbackMethod) {
    	KTLog.d(TAG, "enter gameLeaderboard, leaderboardId = " + leaderboardId + "; startIndex = " + page + "; count = " + size);
    	// page and size go to the SDK unchanged and are echoed back in requestInfo. The log labels
    	// them startIndex and count.
    	KTLeaderboard.gameLeaderboard(leaderboardId, page, size, new KTLeaderboard.OnLeaderBoardResultListener() {
			@Override
			public void onGlobalLeaderBoardResult(final boolean success, final ArrayList<KTLeaderboardUser> users, final KTError error) {
				
	            if(isPlatformUnity()) {
		    		KTLog.d(TAG, "enter onGlobalLeaderBoardResult, Unity Platform, callbackObj = " + callbackObj + "; callbackMethod = " + callbackMethod);
					if(callbackObj != null && callbackMethod != null) {
						KTLog.d(TAG, "onGlobalLeaderBoardResult dispatch paginator");
						JSONObject jobj = new JSONObject();
						try {
							// This request reports to Unity under what 300
							// (ReqFriendsLeaderboard), which is also the code friendsLeaderboard
							// sends.
							jobj.put("what", ReqFriendsLeaderboard);
							JSONObject jparams = new JSONObject();
							if(success) {
								JSONArray articlesArray = new JSONArray();
								if(users != null) {
									for(KTLeaderboardUser item : users) {
										JSONObject jparams2 = new JSONObject();
										if(item != null) {
											jparams2.put("rank", item.getRank());
											jparams2.put("nickname", item.getNickname());
											jparams2.put("gameUserId", item.getGameUserId());
											jparams2.put("score", item.getScore());
											jparams2.put("gender", item.getGender());
											jparams2.put("city", item.getCity());
											jparams2.put("headerUrl", item.getHeaderUrl());
											jparams2.put("userIdInSDK", item.getUserIdInSDK());
											// This top-level key is overwritten on each non-null
											// entry. After the loop, params.userIdInSDK holds the
											// last non-null entry's value; with no non-null
											// entries the key is absent.
											jparams.put("userIdInSDK", item.getUserIdInSDK());
											jparams2.put("userId", item.getUserId());
											jparams2.put("extend_params", item.getExtend_params());
											// The three period scores are always written as 0 in
											// each entry object.
											jparams2.put("lastday_score", 0);
											jparams2.put("lastweek_score", 0);
											jparams2.put("lastmonth_score", 0);
											// Only whether getDataMap is null is checked. The
											// non-null case builds its string from getScore and
											// fixed zeros, not from the map.
											if(item.getDataMap() == null) {
												jparams2.put("datamap", "{}");
											} else {
												// The built text is stored as a string value, so
												// Unity sees JSON text nested inside a string. For a
												// score of 42 it starts {"score":"42", followed by
												// lastday_score, lastweek_score and lastmonth_score,
												// each "0", with a newline after each comma and
												// after the closing brace.
												StringBuilder sb2 = new StringBuilder();
												sb2.append("{");
												sb2.append("\"score\":\"");
												sb2.append(item.getScore());
												sb2.append("\",\n");
												sb2.append("\"lastday_score\":\"");
												sb2.append("0");
												sb2.append("\",\n");
												sb2.append("\"lastweek_score\":\"");
												sb2.append("0");
												sb2.append("\",\n");
												sb2.append("\"lastmonth_score\":\"");
												sb2.append("0");
												sb2.append("\"\n");
												sb2.append("}\n");
												jparams2.put("datamap", sb2.toString());
											}
											if(item.getHeaderRawData() == null) {
												// A missing header image is sent as the string "0".
												jparams2.put("headerRawData", "0");
											} else {
												jparams2.put("headerRawData", item.getHeaderRawData());
											}
											// Only non-null entries are appended. A list of three
											// with one null entry gives a users array of two, in
											// list order.
											articlesArray.put(jparams2);
										} else {
											jparams2.put("rank", 0);
											jparams2.put("nickname", "");
											jparams2.put("gameUserId", "");
											jparams2.put("score", 0);
											jparams2.put("gender", "");
											jparams2.put("city", "");
											jparams2.put("headerUrl", "");
											jparams2.put("userIdInSDK", "");
											jparams2.put("userId", 0);
											jparams2.put("extend_params", "");
											jparams2.put("lastday_score", 0);
											jparams2.put("lastweek_score", 0);
											jparams2.put("lastmonth_score", 0);
											jparams2.put("headerRawData", "");
											jparams2.put("datamap", "{}");
										}
									}
							    }
								// On success params is {"users":[...]} plus the userIdInSDK key,
								// and a null users list gives "users":[]. On failure params holds
								// only code and description.
								jparams.put("users", articlesArray);
							} else {
								jparams.put("code", error.code);
								jparams.put("description", error.description);
							}
							jobj.put("params", jparams);
							JSONObject jparams2 = new JSONObject();
							// requestInfo echoes the request. For example, page 2 and size 20 give
							// {"extendParams":{},"page":2,"page_size":20,"currentRank":0}, and
							// currentRank is always 0.
							jparams2.put("extendParams", new JSONObject());
							jparams2.put("page", page);
							jparams2.put("page_size", size);
							jparams2.put("currentRank", 0);
							jobj.put("requestInfo", jparams2);
						} catch(JSONException e) {
							KTLog.e(TAG, "onGlobalLeaderBoardResult failed", e);
						}
						unitySendMessage(callbackObj, callbackMethod, jobj.toString());
					} else {
			    		KTLog.w(TAG, "enter onGlobalLeaderBoardResult, callback is null");
					}
	            } else {
		    		KTLog.d(TAG, "enter onGlobalLeaderBoardResult, C++ Platform");
					Tools.runOnUiThread((Activity)AppContext.getContext(), new Runnable() {
						@Override
						public void run() {
				    		KTLog.d(TAG, "enter onGlobalLeaderBoardResult, run");
							// Native receives event 300, the SDK's list, the fixed lastScore 2000
							// and a null error, whatever the success flag.
							dispatchEvent2C4KTLeaderboard(300, success, users, 2000, null);
						}
					});
	            }
			}});
    }
    
    public static final void lastFriendsLeaderboard(final String leaderboardId, final int page, final int size, final String callbackObj, final String callbackMethod) {
    	KTLog.d(TAG, "enter lastFriendsLeaderboard, leaderboardId = " + leaderboardId + "; startIndex = " + page + "; count = " + size);
    	// Builds the same message as gameLeaderboard, but the data comes from
    	// KTLeaderboard.lastFriendLeaderboard and Unity receives it under what 303.
    	KTLeaderboard.lastFriendLeaderboard(leaderboardId, page, size, new KTLeaderboard.OnLeaderBoardResultListener() {
			@Override
			public void onGlobalLeaderBoardResult(final boolean success, final ArrayList<KTLeaderboardUser> users, final KTError error) {
				
	            if(isPlatformUnity()) {
		    		KTLog.d(TAG, "enter onGlobalLeaderBoardResult, Unity Platform, callbackObj = " + callbackObj + "; callbackMethod = " + callbackMethod);
					if(callbackObj != null && callbackMethod != null) {
						KTLog.d(TAG, "onGlobalLeaderBoardResult dispatch paginator");
						JSONObject jobj = new JSONObject();
						try {
							jobj.put("what", ReqLastFriendsLeaderboard);
							JSONObject jparams = new JSONObject();
							if(success) {
								JSONArray articlesArray = new JSONArray();
								if(users != null) {
									for(KTLeaderboardUser item : users) {
										JSONObject jparams2 = new JSONObject();
										if(item != null) {
											jparams2.put("rank", item.getRank());
											jparams2.put("nickname", item.getNickname());
											jparams2.put("gameUserId", item.getGameUserId());
											jparams2.put("score", item.getScore());
											jparams2.put("gender", item.getGender());
											jparams2.put("city", item.getCity());
											jparams2.put("headerUrl", item.getHeaderUrl());
											jparams2.put("userIdInSDK", item.getUserIdInSDK());
											// As in gameLeaderboard, this key ends up holding the
											// last non-null entry's userIdInSDK.
											jparams.put("userIdInSDK", item.getUserIdInSDK());
											jparams2.put("userId", item.getUserId());
											jparams2.put("extend_params", item.getExtend_params());
											jparams2.put("lastday_score", 0);
											jparams2.put("lastweek_score", 0);
											jparams2.put("lastmonth_score", 0);
											if(item.getDataMap() == null) {
												jparams2.put("datamap", "{}");
											} else {
												StringBuilder sb2 = new StringBuilder();
												sb2.append("{");
												sb2.append("\"score\":\"");
												sb2.append(item.getScore());
												sb2.append("\",\n");
												sb2.append("\"lastday_score\":\"");
												sb2.append("0");
												sb2.append("\",\n");
												sb2.append("\"lastweek_score\":\"");
												sb2.append("0");
												sb2.append("\",\n");
												sb2.append("\"lastmonth_score\":\"");
												sb2.append("0");
												sb2.append("\"\n");
												sb2.append("}\n");
												jparams2.put("datamap", sb2.toString());
											}
											if(item.getHeaderRawData() == null) {
												jparams2.put("headerRawData", "0");
											} else {
												jparams2.put("headerRawData", item.getHeaderRawData());
											}
											articlesArray.put(jparams2);
										} else {
											jparams2.put("rank", 0);
											jparams2.put("nickname", "");
											jparams2.put("gameUserId", "");
											jparams2.put("score", 0);
											jparams2.put("gender", "");
											jparams2.put("city", "");
											jparams2.put("headerUrl", "");
											jparams2.put("userIdInSDK", "");
											jparams2.put("userId", 0);
											jparams2.put("extend_params", "");
											jparams2.put("lastday_score", 0);
											jparams2.put("lastweek_score", 0);
											jparams2.put("lastmonth_score", 0);
											jparams2.put("headerRawData", "");
											jparams2.put("datamap", "{}");
										}
									}
							    }
								// A null list or a list of only null entries gives "users":[].
								jparams.put("users", articlesArray);
							} else {
								jparams.put("code", error.code);
								jparams.put("description", error.description);
							}
							jobj.put("params", jparams);
							JSONObject jparams2 = new JSONObject();
							jparams2.put("extendParams", new JSONObject());
							jparams2.put("page", page);
							jparams2.put("page_size", size);
							jparams2.put("currentRank", 0);
							jobj.put("requestInfo", jparams2);
						} catch(JSONException e) {
							KTLog.e(TAG, "onGlobalLeaderBoardResult failed", e);
						}
						unitySendMessage(callbackObj, callbackMethod, jobj.toString());
					} else {
			    		KTLog.w(TAG, "enter onGlobalLeaderBoardResult, callback is null");
					}
	            } else {
		    		KTLog.d(TAG, "enter onGlobalLeaderBoardResult, C++ Platform");
					Tools.runOnUiThread((Activity)AppContext.getContext(), new Runnable() {
						@Override
						public void run() {
				    		KTLog.d(TAG, "enter onGlobalLeaderBoardResult, run");
							// Native gets event 303 with the SDK's list and the fixed lastScore
							// 3000.
							dispatchEvent2C4KTLeaderboard(303, success, users, 3000, null);
						}
					});
	            }
			}});
    }
    
    public static final void globalLeaderboard(final String leaderboardId, final int page, final int size, final String callbackObj, final String callbackMethod) {
    	KTLog.d(TAG, "enter globalLeaderboard, leaderboardId = " + leaderboardId + "; startIndex = " + page + "; count = " + size);
    	// Differs from gameLeaderboard only in the SDK call, in what 301 for Unity and in native
    	// event 301 with lastScore 1000.
    	KTLeaderboard.globalLeaderboard(leaderboardId, page, size, new KTLeaderboard.OnLeaderBoardResultListener() {
			@Override
			public void onGlobalLeaderBoardResult(final boolean success, final ArrayList<KTLeaderboardUser> users, final KTError error) {
				
	            if(isPlatformUnity()) {
		    		KTLog.d(TAG, "enter onGlobalLeaderBoardResult, Unity Platform, callbackObj = " + callbackObj + "; callbackMethod = " + callbackMethod);
					if(callbackObj != null && callbackMethod != null) {
						KTLog.d(TAG, "onGlobalLeaderBoardResult dispatch paginator");
						JSONObject jobj = new JSONObject();
						try {
							jobj.put("what", ReqGlobalLeaderboard);
							JSONObject jparams = new JSONObject();
							if(success) {
								JSONArray articlesArray = new JSONArray();
								if(users != null) {
									for(KTLeaderboardUser item : users) {
										JSONObject jparams2 = new JSONObject();
										if(item != null) {
											jparams2.put("rank", item.getRank());
											jparams2.put("nickname", item.getNickname());
											jparams2.put("gameUserId", item.getGameUserId());
											jparams2.put("score", item.getScore());
											jparams2.put("gender", item.getGender());
											jparams2.put("city", item.getCity());
											jparams2.put("headerUrl", item.getHeaderUrl());
											jparams2.put("userIdInSDK", item.getUserIdInSDK());
											// Overwritten per entry, as in gameLeaderboard.
											jparams.put("userIdInSDK", item.getUserIdInSDK());
											jparams2.put("userId", item.getUserId());
											jparams2.put("extend_params", item.getExtend_params());
											jparams2.put("lastday_score", 0);
											jparams2.put("lastweek_score", 0);
											jparams2.put("lastmonth_score", 0);
											if(item.getDataMap() == null) {
												jparams2.put("datamap", "{}");
											} else {
												StringBuilder sb2 = new StringBuilder();
												sb2.append("{");
												sb2.append("\"score\":\"");
												sb2.append(item.getScore());
												sb2.append("\",\n");
												sb2.append("\"lastday_score\":\"");
												sb2.append("0");
												sb2.append("\",\n");
												sb2.append("\"lastweek_score\":\"");
												sb2.append("0");
												sb2.append("\",\n");
												sb2.append("\"lastmonth_score\":\"");
												sb2.append("0");
												sb2.append("\"\n");
												sb2.append("}\n");
												jparams2.put("datamap", sb2.toString());
											}
											if(item.getHeaderRawData() == null) {
												jparams2.put("headerRawData", "0");
											} else {
												jparams2.put("headerRawData", item.getHeaderRawData());
											}
											articlesArray.put(jparams2);
										} else {
											jparams2.put("rank", 0);
											jparams2.put("nickname", "");
											jparams2.put("gameUserId", "");
											jparams2.put("score", 0);
											jparams2.put("gender", "");
											jparams2.put("city", "");
											jparams2.put("headerUrl", "");
											jparams2.put("userIdInSDK", "");
											jparams2.put("userId", 0);
											jparams2.put("extend_params", "");
											jparams2.put("lastday_score", 0);
											jparams2.put("lastweek_score", 0);
											jparams2.put("lastmonth_score", 0);
											jparams2.put("headerRawData", "");
											jparams2.put("datamap", "{}");
										}
									}
							    }
								jparams.put("users", articlesArray);
							} else {
								jparams.put("code", error.code);
								jparams.put("description", error.description);
							}
							jobj.put("params", jparams);
							JSONObject jparams2 = new JSONObject();
							jparams2.put("extendParams", new JSONObject());
							jparams2.put("page", page);
							jparams2.put("page_size", size);
							jparams2.put("currentRank", 0);
							jobj.put("requestInfo", jparams2);
						} catch(JSONException e) {
							KTLog.e(TAG, "onGlobalLeaderBoardResult failed", e);
						}
						unitySendMessage(callbackObj, callbackMethod, jobj.toString());
					} else {
			    		KTLog.w(TAG, "enter onGlobalLeaderBoardResult, callback is null");
					}
	            } else {
		    		KTLog.d(TAG, "enter onGlobalLeaderBoardResult, C++ Platform");
					Tools.runOnUiThread((Activity)AppContext.getContext(), new Runnable() {
						@Override
						public void run() {
				    		KTLog.d(TAG, "enter onGlobalLeaderBoardResult, run");
							// Native gets event 301 with the SDK's list and the fixed lastScore
							// 1000.
							dispatchEvent2C4KTLeaderboard(301, success, users, 1000, null);
						}
					});
	            }
			}});
    }

    public static final void lastGlobalLeaderboard(final String leaderboardId, final int page, final int size, final String callbackObj, final String callbackMethod) {
    	KTLog.d(TAG, "enter lastGlobalLeaderboard, leaderboardId = " + leaderboardId + "; startIndex = " + page + "; count = " + size);
    	// Differs from gameLeaderboard only in the SDK call and in code 304 on both routes, with
    	// native lastScore 4000.
    	KTLeaderboard.lastGlobalLeaderboard(leaderboardId, page, size, new KTLeaderboard.OnLeaderBoardResultListener() {
			@Override
			public void onGlobalLeaderBoardResult(final boolean success, final ArrayList<KTLeaderboardUser> users, final KTError error) {
				
	            if(isPlatformUnity()) {
		    		KTLog.d(TAG, "enter onGlobalLeaderBoardResult, Unity Platform, callbackObj = " + callbackObj + "; callbackMethod = " + callbackMethod);
					if(callbackObj != null && callbackMethod != null) {
						KTLog.d(TAG, "onGlobalLeaderBoardResult dispatch paginator");
						JSONObject jobj = new JSONObject();
						try {
							jobj.put("what", ReqLastGlobalLeaderboard);
							JSONObject jparams = new JSONObject();
							if(success) {
								JSONArray articlesArray = new JSONArray();
								if(users != null) {
									for(KTLeaderboardUser item : users) {
										JSONObject jparams2 = new JSONObject();
										if(item != null) {
											jparams2.put("rank", item.getRank());
											jparams2.put("nickname", item.getNickname());
											jparams2.put("gameUserId", item.getGameUserId());
											jparams2.put("score", item.getScore());
											jparams2.put("gender", item.getGender());
											jparams2.put("city", item.getCity());
											jparams2.put("headerUrl", item.getHeaderUrl());
											jparams2.put("userIdInSDK", item.getUserIdInSDK());
											// Overwritten per entry, as in gameLeaderboard.
											jparams.put("userIdInSDK", item.getUserIdInSDK());
											jparams2.put("userId", item.getUserId());
											jparams2.put("extend_params", item.getExtend_params());
											jparams2.put("lastday_score", 0);
											jparams2.put("lastweek_score", 0);
											jparams2.put("lastmonth_score", 0);
											if(item.getDataMap() == null) {
												jparams2.put("datamap", "{}");
											} else {
												StringBuilder sb2 = new StringBuilder();
												sb2.append("{");
												sb2.append("\"score\":\"");
												sb2.append(item.getScore());
												sb2.append("\",\n");
												sb2.append("\"lastday_score\":\"");
												sb2.append("0");
												sb2.append("\",\n");
												sb2.append("\"lastweek_score\":\"");
												sb2.append("0");
												sb2.append("\",\n");
												sb2.append("\"lastmonth_score\":\"");
												sb2.append("0");
												sb2.append("\"\n");
												sb2.append("}\n");
												jparams2.put("datamap", sb2.toString());
											}
											if(item.getHeaderRawData() == null) {
												jparams2.put("headerRawData", "0");
											} else {
												jparams2.put("headerRawData", item.getHeaderRawData());
											}
											articlesArray.put(jparams2);
										} else {
											jparams2.put("rank", 0);
											jparams2.put("nickname", "");
											jparams2.put("gameUserId", "");
											jparams2.put("score", 0);
											jparams2.put("gender", "");
											jparams2.put("city", "");
											jparams2.put("headerUrl", "");
											jparams2.put("userIdInSDK", "");
											jparams2.put("userId", 0);
											jparams2.put("extend_params", "");
											jparams2.put("lastday_score", 0);
											jparams2.put("lastweek_score", 0);
											jparams2.put("lastmonth_score", 0);
											jparams2.put("headerRawData", "");
											jparams2.put("datamap", "{}");
										}
									}
							    }
								jparams.put("users", articlesArray);
							} else {
								jparams.put("code", error.code);
								jparams.put("description", error.description);
							}
							jobj.put("params", jparams);
							JSONObject jparams2 = new JSONObject();
							jparams2.put("extendParams", new JSONObject());
							jparams2.put("page", page);
							jparams2.put("page_size", size);
							jparams2.put("currentRank", 0);
							jobj.put("requestInfo", jparams2);
						} catch(JSONException e) {
							KTLog.e(TAG, "onGlobalLeaderBoardResult failed", e);
						}
						unitySendMessage(callbackObj, callbackMethod, jobj.toString());
					} else {
			    		KTLog.w(TAG, "enter onGlobalLeaderBoardResult, callback is null");
					}
	            } else {
		    		KTLog.d(TAG, "enter onGlobalLeaderBoardResult, C++ Platform");
					Tools.runOnUiThread((Activity)AppContext.getContext(), new Runnable() {
						@Override
						public void run() {
				    		KTLog.d(TAG, "enter onGlobalLeaderBoardResult, run");
							// Native gets event 304 with the SDK's list and the fixed lastScore
							// 4000.
							dispatchEvent2C4KTLeaderboard(304, success, users, 4000, null);
						}
					});
	            }
			}});
    }
    

    public static final void friendsLeaderboard(final String leaderboardId, final int page, final int size, final String callbackObj, final String callbackMethod) {
    	KTLog.d(TAG, "enter friendsLeaderboard, leaderboardId = " + leaderboardId + "; startIndex = " + page + "; count = " + size);
        // Unlike the other leaderboard methods, the Unity params here is the users array itself
        // rather than an object with a users key, and there is no top-level userIdInSDK.
        KTLeaderboard.friendsLeaderboard(leaderboardId, page, size, new KTLeaderboard.OnLeaderBoardResultListener() {
			@Override
			public void onGlobalLeaderBoardResult(final boolean success, final ArrayList<KTLeaderboardUser> users, final KTError error) {
				
	            if(isPlatformUnity()) {
		    		KTLog.d(TAG, "enter onGlobalLeaderBoardResult, Unity Platform, callbackObj = " + callbackObj + "; callbackMethod = " + callbackMethod);
					if(callbackObj != null && callbackMethod != null) {
						KTLog.d(TAG, "onGlobalLeaderBoardResult dispatch paginator");
						JSONObject jobj = new JSONObject();
						try {
							// Unity receives what 300, the same code gameLeaderboard sends, so the
							// receiver cannot tell the two apart by code alone.
							jobj.put("what", ReqFriendsLeaderboard);
							JSONArray articlesArray = new JSONArray();
							if(success) {
								if(users != null) {
									for(KTLeaderboardUser item : users) {
										JSONObject jparams2 = new JSONObject();
										if(item != null) {
											jparams2.put("rank", item.getRank());
											jparams2.put("nickname", item.getNickname());
											jparams2.put("gameUserId", item.getGameUserId());
											jparams2.put("score", item.getScore());
											jparams2.put("gender", item.getGender());
											jparams2.put("city", item.getCity());
											jparams2.put("headerUrl", item.getHeaderUrl());
											jparams2.put("userIdInSDK", item.getUserIdInSDK());
											jparams2.put("userId", item.getUserId());
											jparams2.put("extend_params", item.getExtend_params());
											jparams2.put("lastday_score", 0);
											jparams2.put("lastweek_score", 0);
											jparams2.put("lastmonth_score", 0);
											if(item.getDataMap() == null) {
												jparams2.put("datamap", "{}");
											} else {
												StringBuilder sb2 = new StringBuilder();
												sb2.append("{");
												sb2.append("\"score\":\"");
												sb2.append(item.getScore());
												sb2.append("\",\n");
												sb2.append("\"lastday_score\":\"");
												sb2.append("0");
												sb2.append("\",\n");
												sb2.append("\"lastweek_score\":\"");
												sb2.append("0");
												sb2.append("\",\n");
												sb2.append("\"lastmonth_score\":\"");
												sb2.append("0");
												sb2.append("\"\n");
												sb2.append("}\n");
												jparams2.put("datamap", sb2.toString());
											}
											if(item.getHeaderRawData() == null) {
												jparams2.put("headerRawData", "0");
											} else {
												jparams2.put("headerRawData", item.getHeaderRawData());
											}
										} else {
											// A null entry becomes a placeholder with zeros and
											// empty strings, including an empty headerRawData.
											jparams2.put("rank", 0);
											jparams2.put("nickname", "");
											jparams2.put("gameUserId", "");
											jparams2.put("score", 0);
											jparams2.put("gender", "");
											jparams2.put("city", "");
											jparams2.put("headerUrl", "");
											jparams2.put("userIdInSDK", "");
											jparams2.put("userId", 0);
											jparams2.put("extend_params", "");
											jparams2.put("lastday_score", 0);
											jparams2.put("lastweek_score", 0);
											jparams2.put("lastmonth_score", 0);
											jparams2.put("headerRawData", "");
											jparams2.put("datamap", "{}");
										}
										// Appended for every entry, null or not, so a list of five
										// gives five elements in list order.
										articlesArray.put(jparams2);
									}
							    }
							} else {
								
								// Failure fills the array with [code, description], the same shape
								// friendList uses, and no success flag is sent.
								articlesArray.put(0, error.code);
								articlesArray.put(1, error.description);
							}
							jobj.put("params", articlesArray);
							JSONObject jparams2 = new JSONObject();
							jparams2.put("extendParams", new JSONObject());
							jparams2.put("page", page);
							jparams2.put("page_size", size);
							jparams2.put("currentRank", 0);
							jobj.put("requestInfo", jparams2);
						} catch(JSONException e) {
							KTLog.e(TAG, "onGlobalLeaderBoardResult failed", e);
						}
						unitySendMessage(callbackObj, callbackMethod, jobj.toString());
					} else {
			    		KTLog.w(TAG, "enter onGlobalLeaderBoardResult, callback is null");
					}
	            } else {
		    		KTLog.d(TAG, "enter onGlobalLeaderBoardResult, C++ Platform");
					Tools.runOnUiThread((Activity)AppContext.getContext(), new Runnable() {
						@Override
						public void run() {
				    		KTLog.d(TAG, "enter onGlobalLeaderBoardResult, run");
							// Native receives event 302 with the SDK's list and lastScore 0.
							dispatchEvent2C4KTLeaderboard(302, success, users, 0, null);
						}
					});
	            }
			}});
    }
    
    public static final void reportScore(long score, String leaderboardId, final String callbackObj, final String callbackMethod) {
    	KTLog.d(TAG, "enter reportScore, score = " + score + "; leaderboardId = " + leaderboardId);
    	// The score and leaderboard id go to the SDK in the order given. The lastScore the SDK
    	// reports back goes into neither the Unity message nor the native call.
    	KTLeaderboard.reportScore(score, leaderboardId, new KTLeaderboard.OnLeaderBoardReportListener() {
			@Override
			public void onReportLeaderBoard(final boolean success, long lastScore, final KTError error) {
				
	            if(isPlatformUnity()) {
		    		KTLog.d(TAG, "enter onReportLeaderBoard, Unity Platform, callbackObj = " + callbackObj + "; callbackMethod = " + callbackMethod);
					if(callbackObj != null && callbackMethod != null) {
							KTLog.d(TAG, "onReportLeaderBoard dispatch paginator");
							JSONObject jobj = new JSONObject();
							try {
								jobj.put("what", ReportScore);
								JSONObject jparams = null;
								// As in sendFriendRequests, success leaves jparams null, so the
								// params key is removed and Unity receives just {"what":302}.
								if(!success) {
									jparams = new JSONObject();
									jparams.put("code", error.code);
									jparams.put("description", error.description);
									jobj.put("params", jparams);
								} else {
									jobj.put("params", jparams);
								}
								
							} catch(JSONException e) {
								KTLog.e(TAG, "onReportLeaderBoard failed", e);
							}
							unitySendMessage(callbackObj, callbackMethod, jobj.toString());
					} else {
			    		KTLog.w(TAG, "enter onReportLeaderBoard, callback is null");
					}
	            } else {
		    		KTLog.d(TAG, "enter onReportLeaderBoard, C++ Platform");
					Tools.runOnUiThread((Activity)AppContext.getContext(), new Runnable() {
						@Override
						public void run() {
				    		KTLog.d(TAG, "enter onReportLeaderBoard, run");
							// Native receives event 302 with no list, the fixed lastScore 5000 and
							// a null error.
							dispatchEvent2C4KTLeaderboard(302, success, null, 5000, null);
						}
					});
	            }
			}});
    }

    public static void setOwnerActivity(Activity owner) {
    	KTLog.d(TAG, "enter setOwnerActivity, owner = " + owner);
    	// The owner is stored before the check because the comparison below reads sOwner.
    	sOwner = owner;
    	Object activity = getUnityActivity();
    	KTLog.d(TAG, "enter setOwnerActivity, unityActivity = " + activity);
    	// Unity routing is chosen only when Unity's currentActivity is non-null and is the same
    	// object as owner, compared by reference. Outside Unity, for example, getUnityActivity
    	// returns null and the flag becomes false, even if getIsPlatformUnity had set it to true
    	// earlier.
    	sIsPlatformUnity = (activity != null && sOwner == activity);
    	KTLog.d(TAG, "enter setOwnerActivity, sIsPlatformUnity = " + sIsPlatformUnity);
    }
}

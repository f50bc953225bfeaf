/*
 * Posts a share to a social network through KTSNS. The network's "image.path.type" property
 * decides whether the image is handed over as a remote URL, a locally cached file path or a
 * decoded Bitmap. A photo URL is resized to 320x480 only when the network's "image.type" is
 * "photo"; otherwise the app icon at 60x60, or no image, is sent. Analytics records a click event
 * before posting. The shared callback records the success event, shows a toast and, when
 * data.enabled is set, requests a share reward that fires RewardNotifier only if the server
 * reports it rewarded. Failures turn plugin error codes into toast messages.
 */
package com.elmetia.share;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.lanvotec.net.KTNetRequest;
import com.lanvotec.net.KTNetRequestListener;
import com.lanvotec.plugin.KTPluginError;
import com.lanvotec.plugin.KTPluginExecutor;
import com.lanvotec.plugin.sns.KTSNS;
import com.lanvotec.util.KTLog;
import com.lanvotec.util.SysUtils;
import com.lanvotec.util.bitmap.BitmapLoadListener;
import com.elmetia.analytics.Analytics;
import com.elmetia.core.AppContext;
import com.elmetia.core.CoreSettings;
import com.elmetia.core.RewardNotifier;
import com.elmetia.core.api.NoticeApi;
import com.elmetia.imagecache.ImageCache;
import com.elmetia.model.BaseInfo;
import com.elmetia.model.RewardResult;
import com.elmetia.resources.StringRes;
import com.elmetia.tools.ImageLoader;
import com.elmetia.tools.Toaster;

import java.util.HashMap;

/**
 * SNS Share Utils
 * 
 */
public class SnsShareUtils {

	/**
	 * Only a String image becomes imageUrl; any other type leaves it null and falls through to the
	 * app-icon or no-image routes.
	 */
	public static void share(final String sns, final String snsKey, Object image, final ShareContent data) {
		final String text = data.text;
		// Set before any posting; nothing in this method resets it.
		CoreSettings.setSharing(true);

		HashMap<String, String> extra = new HashMap<String, String>();
		extra.put("sns", snsKey);
		String imageUrl = null;
		if (image instanceof String) {
			imageUrl = (String) image;
		}
		if (image instanceof byte[]) {
			byte[] imageData = (byte[]) image;
		}
		Analytics.onEvent(AppContext.getContext(), data.clickEvent, extra);
		// The current context must be an Activity, or this cast throws.
		final Activity activity = (Activity) AppContext.getContext();
		// One callback object serves every branch below, so success and failure handling is the
		// same whichever image route was taken.
		KTPluginExecutor.Callback callBack = new KTPluginExecutor.Callback() {

			@Override
			public void onExecutionSuccess(Object result) {
				HashMap<String, String> extra = new HashMap<String, String>();
				extra.put("sns", snsKey);
				Analytics.onEvent(AppContext.getContext(), data.successEvent, extra);

				Toaster.show(StringRes.in);
				// The reward is requested only after a successful post with enabled set, and
				// notified only when the server result says rewarded.
				if (data.enabled) {
					NoticeApi.requestShareReward(new KTNetRequestListener() {

						@Override
						public void onNetRequestComplete(final KTNetRequest request, boolean success, Object object, Object arg) {
							if (success) {
								// On success the response object is cast to RewardResult; a result
								// with rewarded false leads to no notification.
								final RewardResult result = (RewardResult) object;
								if (result.rewarded) {
									RewardNotifier.getInstance().notifyRewarded();
								}
							} else {
								KTLog.d("KTSNSUtils", "request reward to sns share fail");
							}
						}
					});
				}
			}

			@Override
			public void onExecutionFailure(KTPluginError error) {
				// Unlisted codes show the same message as 11005; 11001 puts the network's
				// localized name into its format string.
				switch (error.code) {
				case 11005:
					Toaster.show(StringRes.ic);
					break;

				case 11009:
					Toaster.show(StringRes.ga);
					break;

				case 11001:
					Toaster.show(String.format(activity.getString(StringRes.ii), KTSNS.localizedName(activity, sns, null)));
					break;

				case 11008:
					Toaster.show(StringRes.hJ);
					break;

				default:
					Toaster.show(StringRes.ic);
					break;
				}
			}
		};
		String subject = BaseInfo.appName;
		String url = BaseInfo.appDownloadUrl;
		String photoType = (String) KTSNS.getProperty(activity, sns, "image.type");
		String imagePathType = (String) KTSNS.getProperty(activity, sns, "image.path.type");
		String appIconUrl = BaseInfo.appIconUrl;
		// A non-empty type other than url, path or data matches no branch, so nothing is posted
		// and the callback never runs.
		if (!TextUtils.isEmpty(imagePathType)) {
			if ("url".equals(imagePathType)) {
				if ("photo".equals(photoType) && imageUrl != null) {
					imageUrl = ImageLoader.resizedUrl(imageUrl, 320, 480);
					KTSNS.postStatus(activity, sns, snsKey, subject, text, imageUrl, url, callBack);
				} else {
					// With an empty icon URL the status is posted with a null image.
					if (!TextUtils.isEmpty(appIconUrl)) {
						String appIconPath = ImageLoader.resizedUrl(appIconUrl, 60, 60);
						KTLog.d("KTSNSUtils", "appIconUrl =" + appIconPath);
						KTSNS.postStatus(activity, sns, snsKey, subject, text, appIconPath, url, callBack);
					} else {
						KTSNS.postStatus(activity, sns, snsKey, subject, text, null, url, callBack);
					}
				}
				return;
			}

			if ("path".equals(imagePathType)) {
				if ("photo".equals(photoType) && imageUrl != null) {
					imageUrl = ImageLoader.resizedUrl(imageUrl, 320, 480);
					// Path mode needs a local file; a null cached path means the photo is not
					// cached, and then nothing is posted.
					imageUrl = com.lanvotec.imagecache.ImageCache.getCachedImagePath(imageUrl);
					if (imageUrl != null) {
						KTSNS.postStatus(activity, sns, snsKey, subject, text, imageUrl, url, callBack);
					}
				} else {
					appIconUrl = ImageLoader.resizedUrl(appIconUrl, 60, 60);
					String appIconPath = com.lanvotec.imagecache.ImageCache.getCachedImagePath(appIconUrl);
					// When the icon is not yet cached it is first loaded into the thumb cache, and
					// its cached path is looked up again in the listener.
					if (!TextUtils.isEmpty(appIconPath)) {
						KTSNS.postStatus(activity, sns, snsKey, subject, text, appIconPath, url, callBack);
					} else {
						ImageCache.getThumbCache().load(appIconUrl, new BitmapLoadListener() {

							@Override
							public void onLoadFinished(Bitmap thumb) {
								String appIconPath = null;
								// A null thumb skips the retries and posts with a null path.
								if (thumb != null) {
									// the cached file may not be written yet, retry a few times
									for (int i = 0; i < 3; i++) {
										// In the worst case this makes three lookups and three 500
										// ms sleeps, about 1.5 s on the thread that delivers
										// onLoadFinished. A path that is still empty posts with no
										// image.
										appIconPath = com.lanvotec.imagecache.ImageCache.getCachedImagePath(ImageLoader.resizedUrl(BaseInfo.appIconUrl, 60, 60));
										if (!TextUtils.isEmpty(appIconPath)) {
											break;
										}
										try {
											Thread.sleep(500);
										} catch (Exception e) {
										}

									}
								}
								KTSNS.postStatus(activity, sns, snsKey, subject, text, appIconPath, url, callBack);

							}

							@Override
							public void onLoadStart() {
							}
						});
					}
				}
				return;
			}

			if ("data".equals(imagePathType)) {
				if ("photo".equals(photoType) && imageUrl != null) {
					imageUrl = ImageLoader.resizedUrl(imageUrl, 320, 480);
					ImageCache.getThumbCache().load(imageUrl, new BitmapLoadListener() {
						@Override
						public void onLoadFinished(Bitmap thumb) {
							// Data mode passes a Bitmap; a failed load falls back to the app icon
							// from SysUtils.
							if (thumb == null) {
								thumb = SysUtils.loadAppIcon(activity);
							}
							KTSNS.postStatus(activity, sns, snsKey, subject, text, thumb, url, callBack);
						}

						@Override
						public void onLoadStart() {
						}
					});
				} else {
					appIconUrl = ImageLoader.resizedUrl(appIconUrl, 60, 60);
					ImageCache.getThumbCache().load(appIconUrl, new BitmapLoadListener() {
						@Override
						public void onLoadFinished(Bitmap thumb) {
							if (thumb == null) {
								thumb = SysUtils.loadAppIcon(activity);
							}
							KTSNS.postStatus(activity, sns, snsKey, subject, text, thumb, url, callBack);
						}

						@Override
						public void onLoadStart() {
						}
					});
				}
				return;
			}

		} else {
			// Without a path type, a photo is posted only if it is already in the cache; an
			// uncached photo posts nothing.
			if (imageUrl != null) {
				imageUrl = ImageLoader.resizedUrl(imageUrl, 320, 480);
				imageUrl = com.lanvotec.imagecache.ImageCache.getCachedImagePath(imageUrl);
				if (imageUrl != null) {
					KTSNS.postStatus(activity, sns, snsKey, subject, text, imageUrl, url, callBack);
				}
			} else {
				// With no image URL the status is posted with no image.
				KTSNS.postStatus(activity, sns, snsKey, subject, text, null, url, callBack);
			}
		}
	}

}

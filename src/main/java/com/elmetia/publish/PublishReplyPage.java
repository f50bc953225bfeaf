/*
 * Lets a signed-in user write a reply to the Topic passed under the "model" key, optionally with a
 * picture, and send it through TopicApi.createReply. Tapping the add-image button posts message 0
 * after a delay. handleMessage then opens the picker, showPicture inflates a picture item, and
 * cacheThumbnail encodes JPEG bytes off the handler thread into a path-keyed, lazily created map
 * before posting message 2 with the thumbnail. suspend() and resume() come in pairs: the picker
 * callback suspends and message 2 or a duplicate path resumes, while submitReply suspends until
 * its network callback resumes. The header's publish button calls submitReply, which uploads the
 * cached bytes in the order they were added.
 */
package com.elmetia.publish;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvotec.net.KTNetRequest;
import com.lanvotec.net.KTNetRequestListener;
import com.lanvotec.notification.EventMessage;
import com.lanvotec.notification.NotificationCenter;
import com.lanvotec.util.KeyboardUtils;
import com.lanvotec.util.bitmap.BitmapUtil;
import com.elmetia.core.page.PageUtils;
import com.elmetia.core.page.TabbarFactory;
import com.elmetia.core.page.TabbarOptions;
import com.elmetia.login.LoginManager;
import com.elmetia.model.Topic;
import com.elmetia.open.KTError;
import com.elmetia.resources.DimenRes;
import com.elmetia.resources.DrawableRes;
import com.elmetia.resources.IdRes;
import com.elmetia.resources.LayoutRes;
import com.elmetia.resources.StringRes;
import com.elmetia.tools.ImagePicker;
import com.elmetia.tools.ImagePicker.ImagePickerCallback;
import com.elmetia.tools.Toaster;
import com.elmetia.topic.request.TopicApi;
import com.elmetia.ui.BasePage;
import com.elmetia.ui2.TextLimiter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * Page for writing a reply to a topic, with an optional picture.
 */
public class PublishReplyPage extends BasePage {

	/**
	 * Insertion-ordered map from picture path to JPEG bytes, created lazily by
	 * getCachedImages.
	 */
	private LinkedHashMap cachedImages;

	/**
	 * The topic being replied to; its topicId addresses the reply and its replyCount is bumped
	 * after a successful send.
	 */
	Topic replyModel;

	public PublishReplyPage(Context context, Intent intent, HashMap data) {
		super(context, intent, data);
		// data must not be null; a missing "model" entry leaves replyModel null, and submitReply
		// later reads its topicId.
		this.replyModel = (Topic) data.get("model");
	}

	/**
	 * The path is the cache key, so picking a file whose path is already cached adds no second
	 * item and only resumes.
	 */
	private void showPicture(final Bitmap image, final String path) {
		final Activity activity = (Activity) getHostContext();
		// Message 2 balances the suspend() in the picker callback once the picture is cached; a
		// duplicate path balances it at once.
		if (!getCachedImages().containsKey(path)) {
			final View rootView = getContentView();
			final ViewGroup container = (ViewGroup) rootView.findViewById(IdRes.replyImageContainer);
			final View itemView = activity.getLayoutInflater().inflate(LayoutRes.pictureItem, container, false);
			final ImageView thumbnail = (ImageView)itemView.findViewById(IdRes.pictureThumbnail);
			final ImageView deleteButton = (ImageView)itemView.findViewById(IdRes.pictureDeleteButton);
			final View addButton = rootView.findViewById(IdRes.replyAddImageButton);

			deleteButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Removing the entry empties the cache again, which lets message 0 open the
					// picker once more.
					container.removeView(itemView);
					getCachedImages().remove(path);
					rootView.findViewById(IdRes.replyImageLayout).setVisibility(View.GONE);
					addButton.setVisibility(View.VISIBLE);
				}
			});
			thumbnail.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Previews the full cached JPEG bytes rather than the scaled thumbnail bitmap.
					byte[] d = (byte[]) getCachedImages().get(path);
					PageUtils.showImagePreview(d, null, null);
				}
			});
			container.addView(itemView);
			addButton.setVisibility(View.GONE);
			cacheThumbnail(path, image);
		} else {
			resume();
		}
	}

	// Compresses the picture to JPEG, caches it under its path and posts a thumbnail (message 2).
	private synchronized void cacheThumbnail(final String path,final Bitmap bitmap) {
		// The cache put is posted to the handler before message 2 is sent from this thread, so
		// both run in that order and the bytes are in the map before the thumbnail is shown and
		// resume() runs.
		new Thread(new Runnable() {

			@Override
			public void run() {
				// These quality-60 bytes are both the upload payload and the source the thumbnail
				// is decoded from.
				final byte[] data = BitmapUtil.bitmapToJpeg(bitmap, 60);
				getHandler().post(new Runnable() {

					@Override
					public void run() {
						getCachedImages().put(path, data);
					}
				});
				int size = getHostContext().getResources().getDimensionPixelSize(DimenRes.pictureThumbnailSize);
				// Decodes a thumbnail bounded by the square pictureThumbnailSize dimension, in
				// pixels.
				Bitmap thumb = BitmapUtil.optimizeBitmap(data, size, size);
				getHandler().obtainMessage(2, thumb).sendToTarget();
			}
		}).start();
	}

	private boolean validateContent(String text) {
		boolean result = true;
		final Activity activity = (Activity) getHostContext();
		// Null, empty and whitespace-only text is rejected, as in the topic page.
		if (text == null || text.length() < 1 || TextUtils.isEmpty(text.trim())) {
			if (result) {
				Toaster.show(StringRes.replyContentEmpty);
			}
			result = false;
		}
		return result;
	}

	final void submitReply() {
		// When checkLogin returns false nothing is validated or sent.
		if (PageUtils.checkLogin(this)) {
			EditText editText = ((EditText) getContentView().findViewById(IdRes.replyContentInput));
			if (validateContent(editText.getEditableText().toString())) {
				final Activity activity = (Activity) getHostContext();
				String text = editText.getEditableText().toString();
				// Balanced by the resume() at the start of the network callback, on both success
				// and failure.
				suspend();
				KeyboardUtils.hideKeyboard(getContentView());
				ArrayList<byte[]> list = new ArrayList<byte[]>();
				// The map keeps insertion order, so pictures upload in the order they were added;
				// an empty cache sends an empty list.
				for (Object values : getCachedImages().values()) {
					list.add((byte[]) values);
				}
				addPendingTag(TopicApi.createReply(text, list, replyModel.topicId, new KTNetRequestListener() {

					@Override
					public void onNetRequestComplete(KTNetRequest netRequest,
							boolean success, Object result, Object callbackObject) {
						resume();
						if (success) {
							// Updates the shared Topic and the user's post count locally, then
							// announces the created reply before entering.
							replyModel.replyCount++;
							LoginManager.getInstance().postCount++;
							NotificationCenter.postNotification(new EventMessage("elmetia.notification.community.createdreply"));
							enter(getHostContext());
						} else {
							// On failure callbackObject is cast to KTError and its description is
							// shown.
							Toaster.show(((KTError) callbackObject).description);
						}
					}

				}));
			}
		}
	}

	final HashMap getCachedImages() {
		if (cachedImages == null) {
			cachedImages = new LinkedHashMap();
		}
		return cachedImages;
	}

	@Override
	protected View createHeader(Context context) {
		TabbarOptions options = new TabbarOptions();
		options.iconRes = DrawableRes.publishIcon;
		options.showLeftButton = true;
		options.iconStyle = 1;
		options.clickListener = new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				submitReply();
			}
		};
		return TabbarFactory.createOverlay(context, this, options);
	}

	@Override
	protected void onViewReady(Context context, View view) {
		super.onViewReady(context, view);
		EditText editText = ((EditText) view.findViewById(IdRes.replyContentInput));
		editText.setMaxLines(1000);
		View photoView = view.findViewById(IdRes.replyImageLayout);
		View addButton = view.findViewById(IdRes.replyAddImageButton);
		// The page starts with no picture: the image area is hidden and the add button is shown.
		photoView.setVisibility(View.GONE);
		addButton.setVisibility(View.VISIBLE);
		TextView limitView = (TextView) view.findViewById(IdRes.contentLengthLabel);
		Activity activity = (Activity) getHostContext();
		new TextLimiter(activity).bind(editText, limitView, 1000);
	}

	@Override
	public int[] getClickIds() {
		// Only the add-image button is routed to onClick.
		int[] clickIds = { IdRes.replyAddImageButton };
		return clickIds;
	}

	@Override
	protected int getLayoutId() {
		return LayoutRes.publishReplyPage;
	}

	@Override
	public void onDestroy(Context context) {
		// After this a call to getCachedImages creates a new empty map.
		cachedImages = null;
		replyModel = null;
		super.onDestroy(context);
	}

	@Override
	public void onResume(Context context) {
		super.onResume(context);
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
			case 0:
				// Opens the picker only while no picture is cached.
				if (getCachedImages().size() < 1) {
					ImagePicker.showPicker((Activity)getHostContext(), getContentView(), true, false, new ImagePickerCallback() {

						@Override
						public void onImagePicked(byte fetchMode, Bitmap image, String path) {
							if (image != null) {
								// Stays suspended until message 2, or the duplicate-path branch of
								// showPicture, resumes.
								suspend();
								showPicture(image, path);
								View rootView = PublishReplyPage.this.getContentView();
								rootView.findViewById(IdRes.replyAddImageButton).setVisibility(View.GONE);
								rootView.findViewById(IdRes.replyImageLayout).setVisibility(View.VISIBLE);
							}
						}
					});
				}
				break;
			case 2: {
				// Balances the suspend() taken in the picker callback of message 0.
				resume();
				final Bitmap image = (Bitmap) msg.obj;
				if (image != null) {
					((ImageView)getContentView().findViewById(IdRes.pictureThumbnail)).setImageBitmap(image);
				}
				break;
			}
			default:
				break;
		}
		// Both handled cases are still passed on to the base handler.
		return super.handleMessage(msg);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == IdRes.replyAddImageButton) {
			KeyboardUtils.hideKeyboard(v);
			// The picker opens 200 ms after the keyboard hide request, through message 0.
			getHandler().sendEmptyMessageDelayed(0, 200);
		}
	}

}

/*
 * Lets a signed-in user publish a new topic in the category named by the "category-id" intent
 * extra, optionally with one picture, through TopicApi.createTopic. A single picture item is
 * inflated once in onViewReady and reused by addPicture. cacheThumbnail then fills a path-keyed
 * map of JPEG bytes on a background thread. A picture can come from the add button, which posts
 * message 2 to open the picker, or, when PageHelper flags are set, from loadInitialPicture, which
 * opens the picker or decodes the "ui-path" file and sends message 1 to showPicture. Message 3
 * sets the thumbnail and resumes the page, while submitTopic suspends until its network callback
 * resumes.
 */
package com.elmetia.publish;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvotec.net.KTNetRequest;
import com.lanvotec.net.KTNetRequestListener;
import com.lanvotec.notification.NotificationCenter;
import com.lanvotec.util.KTLog;
import com.lanvotec.util.KeyboardUtils;
import com.lanvotec.util.bitmap.BitmapUtil;
import com.elmetia.core.AppContext;
import com.elmetia.core.page.PageUtils;
import com.elmetia.core.page.PanelRouter;
import com.elmetia.core.page.TabbarFactory;
import com.elmetia.core.page.TabbarOptions;
import com.elmetia.login.LoginManager;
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
import java.util.Map;
import java.util.Set;

/**
 * Page for publishing a new community topic with an optional picture.
 */
public class PublishTopicPage extends BasePage {

	/**
	 * Insertion-ordered map from picture path to JPEG bytes. It is created lazily by getCachedImages
	 * and dropped in onDestroy.
	 */
	private LinkedHashMap cachedImages;

	/**
	 * deleteButton, thumbnail and pictureView belong to one picture item that onViewReady inflates
	 * once; addPicture rewires and re-adds that same item for each picture.
	 */
	ImageView deleteButton;

	/**
	 * Category sent with the topic; it is 0 when the intent is null or has no "category-id" extra.
	 */
	private int categoryId = 0;

	ViewGroup imageContainer;
	View pictureView;

	ImageView thumbnail;

	public PublishTopicPage(Context context, Intent intent, HashMap data) {
		super(context, intent, data);
		this.categoryId = intent != null ? intent.getIntExtra("category-id",0) : 0;
	}

	/**
	 * Handles message 1; a null image is ignored, and nothing is shown.
	 */
	private void showPicture(final Bitmap image, final String path) {
		if (image != null) {
			addPicture(image, path);
			// Hides the add button and shows the container, as the message 2 picker callback also
			// does.
			getContentView().findViewById(IdRes.topicAddImageButton).setVisibility(View.GONE);
			((ViewGroup)getContentView().findViewById(IdRes.topicImageContainer)).setVisibility(View.VISIBLE);
		}
	}

	// Compresses the picture to JPEG, caches it under its path and posts a thumbnail (message 3).
	private synchronized void cacheThumbnail(final String path,final Bitmap bitmap) {
		// Runs off the handler thread, because JPEG encoding and thumbnail decoding are slow. The
		// bytes are stored in the cache on the handler thread before message 3 is posted.
		new Thread(new Runnable() {

			@Override
			public void run() {
				// These quality-60 bytes are both the upload payload and the source for the
				// thumbnail.
				final byte[] data = BitmapUtil.bitmapToJpeg(bitmap, 60);
				int size = getHostContext().getResources().getDimensionPixelSize(DimenRes.pictureThumbnailSize);
				final Bitmap thumb = BitmapUtil.optimizeBitmap(data, size, size);
				getHandler().post(new Runnable() {

					@Override
					public void run() {
						getCachedImages().put(path, data);
						getHandler().obtainMessage(3, thumb).sendToTarget();
					}
				});
			}
		}).start();
	}

	private boolean validateContent(String text) {
		boolean result = true;
		// Rejects null and whitespace-only text, showing the topicContentEmpty toast.
		if (text == null || TextUtils.isEmpty(text.trim())) {
			if (result) {
				Toaster.show(StringRes.topicContentEmpty);
			}
			result = false;
		}
		return result;
	}

	/**
	 * A duplicate path only resumes, which balances a caller's suspend(); otherwise the reused
	 * item's listeners are replaced so they refer to the newest path.
	 */
	private void addPicture(Bitmap image, final String path) {
		final Activity activity = (Activity) getHostContext();
		if (getCachedImages().containsKey(path)) {
			resume();
		} else {
			deleteButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Removing the only entry empties the cache, so message 2 can open the picker
					// again.
					imageContainer.removeView(pictureView);
					getCachedImages().remove(path);
					getContentView().findViewById(IdRes.topicAddImageButton).setVisibility(View.VISIBLE);
					imageContainer.setVisibility(View.GONE);
				}
			});
			thumbnail.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					byte[] d = (byte[]) getCachedImages().get(path);
					PageUtils.showImagePreview(d, null, null);
				}
			});
			// addView throws if pictureView still has a parent, so the delete listener must have
			// detached it before another picture is added.
			imageContainer.addView(pictureView);
			getContentView().findViewById(IdRes.topicAddImageButton).setVisibility(View.GONE);
			cacheThumbnail(path, image);
		}
	}

	final void submitTopic() {
		if (PageUtils.checkLogin(this)) {
			EditText editText = ((EditText) getContentView().findViewById(IdRes.topicContentInput));
			if (validateContent(editText.getEditableText().toString())) {
				final Context context = getHostContext();
				String text = editText.getEditableText().toString();
				KeyboardUtils.hideKeyboard(getContentView());
				// Balanced by the resume() at the start of the network callback.
				suspend();
				ArrayList<byte[]> list = new ArrayList<byte[]>();
				ArrayList<Map.Entry<String, byte[]>> cacheList = new ArrayList<Map.Entry<String, byte[]>>();
				Set<Map.Entry<String, byte[]>> cacheSet = getCachedImages().entrySet();
				// Values are collected in insertion order; an empty cache sends an empty list.
				for (Map.Entry<String, byte[]> entry : cacheSet) {
					cacheList.add(entry);
					if (!"".equals(entry.getValue())) {
						list.add(entry.getValue());
					}
				}
				addPendingTag(TopicApi.createTopic(text, categoryId, list, new KTNetRequestListener() {

					@Override
					public void onNetRequestComplete(KTNetRequest netRequest,
							boolean success, Object result, Object callbackObject) {
						resume();
						String msg = context.getString(StringRes.topicPublished);
						if (success) {
							msg=context.getString(StringRes.topicPublished);
							// On success the user's post count is bumped locally, a toast is shown
							// and the createdtopic notification is posted before entering.
							LoginManager.getInstance().postCount++;
							Toaster.show(StringRes.topicPublished);
							NotificationCenter.postNotificationByName("elmetia.notification.community.createdtopic");
							enter(context);
						} else {
							// On failure callbackObject is cast to KTError; its code is logged and
							// its description shown.
							int errorcode = ((KTError) callbackObject).code;
							KTLog.d("YpPublishTopicPage",
									"kai all friend request, errorCode = "
											+ errorcode);
							msg= ((KTError) callbackObject).description;
							Toaster.show(msg);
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
		options.showLeftButton = true;
		options.iconRes = DrawableRes.publishIcon;
		options.iconStyle = 1;
		options.clickListener = new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				submitTopic();
			}
		};
		return TabbarFactory.createOverlay(context, this, options);
	}

	@Override
	protected void onViewReady(Context context, View view) {
		super.onViewReady(context, view);
		EditText editText = ((EditText)view.findViewById(IdRes.topicContentInput));
		editText.setHint(context.getString(StringRes.topicContentHint));
		editText.setMaxLines(1000);

		// When either PageHelper flag is set, the current panel intent's "ui-description" extra
		// prefills the text.
		if(PageHelper.hasImagePath() || PageHelper.shouldPickImage()){
			Intent intent = PanelRouter.getCurrentIntent();
			String desc = intent.getStringExtra("ui-description");
			editText.setText(desc);
		}

		TextView limitView = (TextView) view.findViewById(IdRes.contentLengthLabel);

		// These views must be set before loadInitialPicture runs, because message 1 leads to
		// addPicture, which uses them.
		imageContainer = (ViewGroup)getContentView().findViewById(IdRes.topicImageContainer);

		final Activity activity = (Activity) AppContext.getContext();
		// With attach set to false the item is only inflated here; addPicture attaches it to
		// imageContainer later.
		pictureView = activity.getLayoutInflater().inflate(LayoutRes.pictureItem, imageContainer, false);

		thumbnail = (ImageView)pictureView.findViewById(IdRes.pictureThumbnail);
		deleteButton = (ImageView)pictureView.findViewById(IdRes.pictureDeleteButton);
		new TextLimiter(context).bind(editText, limitView, 1000);
		// loadInitialPicture reads the PageHelper flags, so it must run before
		// PageHelper.reset().
		loadInitialPicture();
		PageHelper.reset();

	}

	@Override
	public int[] getClickIds() {
		int[] clickIds = { IdRes.topicAddImageButton};
		return clickIds;
	}

	@Override
	protected int getLayoutId() {
		return LayoutRes.publishTopicPage;
	}

	@Override
	public void onDestroy(Context context) {
		// If getCachedImages is called after this, it creates a new empty map.
		cachedImages = null;
		super.onDestroy(context);
	}

	@Override
	public void onResume(Context context) {
		super.onResume(context);
	}

	// Loads the initial picture, either from the picker or from the "ui-path" extra; it arrives as message 1.
	private void loadInitialPicture() {
		if(PageHelper.shouldPickImage()){
			// Each pick is forwarded as message 1, even when the image is null, and showPicture
			// drops null images.
			ImagePicker.showPicker((Activity)getHostContext(), false, new ImagePickerCallback() {
				@Override
				public void onImagePicked(byte fetchMode, Bitmap image, String path) {
					Handler handler = getHandler();
					HashMap<String,Object> map = new HashMap<String, Object>();
					map.put("path",path);
					map.put("image",image);
					handler.sendMessage(handler.obtainMessage(1, map));
				}
			});
		}else if(PageHelper.hasImagePath()){
			final String path = PanelRouter.getCurrentIntent().getStringExtra("ui-path");
			// An empty or missing "ui-path" skips loading.
			if(!TextUtils.isEmpty(path)){
				Thread thread = new Thread(){
					@Override
					public void run() {
						// Decodes the file off the handler thread within 1024 by 1024; a failed
						// decode sends nothing.
						Bitmap image = BitmapUtil.optimizeBitmap(path, 1024, 1024);
						if(image != null){
							Handler handler = getHandler();
							HashMap<String,Object> map = new HashMap<String, Object>();
							map.put("path",path);
							map.put("image",image);
							handler.sendMessage(handler.obtainMessage(1, map));
						}
					}
				};
				thread.start();
			}
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
			case 1: {
				HashMap<String,Object> map = (HashMap<String, Object>) msg.obj;
				final String path = (String) map.get("path");
				final Bitmap image = (Bitmap) map.get("image");
				showPicture(image,path);
				// Returns true without passing message 1 to the base handler, unlike messages 2
				// and 3.
				return true;
			}
			case 2:
				// Opens the picker only while no picture is cached.
				if (getCachedImages().size() < 1) {
					ImagePicker.showPicker((Activity)getHostContext(), getContentView(), true, false, new ImagePickerCallback() {

						@Override
						public void onImagePicked(byte fetchMode, Bitmap image, String path) {
							if (image != null) {
								// Stays suspended until message 3, or the duplicate-path branch of
								// addPicture, resumes.
								suspend();
								addPicture(image, path);
								getContentView().findViewById(IdRes.topicAddImageButton).setVisibility(View.GONE);
								((ViewGroup)getContentView().findViewById(IdRes.topicImageContainer)).setVisibility(View.VISIBLE);
							}
						}
					});
				}
				break;
			case 3: {
				final Bitmap image = (Bitmap) msg.obj;
				if (image != null) {
					thumbnail.setImageBitmap(image);
				}
				// Resumes after the thumbnail is set, balancing the suspend() from the message 2
				// picker callback.
				resume();
				break;
			}
			default:
				break;
		}
		return super.handleMessage(msg);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		final Activity activity = (Activity) getHostContext();
		if (id == IdRes.topicAddImageButton) {
			KeyboardUtils.hideKeyboard(v);
			// The picker opens 300 ms after the keyboard hide request, through message 2.
			getHandler().sendEmptyMessageDelayed(2, 300);
		}
	}

}

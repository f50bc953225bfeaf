/*
 * Builds the view for one Topic card: it inflates the layout, fills in the creator, time, like
 * count and text, and adds one thumbnail per image. The action buttons and the avatar report
 * clicks through sendEvent with codes 1001 to 1004. refresh redraws the like count, shows buttons
 * by whether the current user created the topic, and loads the avatar. The constructor calls
 * refresh(false), so the banner loads only through reloadBanner or event 1. getData and getView
 * return null, and the built view is reached through getContentView.
 */
package com.elmetia.ui2;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elmetia.core.ActivityCallback;
import com.elmetia.core.AppContext;
import com.elmetia.core.CardExtra;
import com.elmetia.core.page.CardItem;
import com.elmetia.core.page.PageUtils;
import com.elmetia.imagecache.ImageCache;
import com.elmetia.login.LoginManager;
import com.elmetia.model.Topic;
import com.elmetia.resources.DimenRes;
import com.elmetia.resources.DrawableRes;
import com.elmetia.resources.IdRes;
import com.elmetia.resources.LayoutRes;
import com.elmetia.resources.StringRes;
import com.elmetia.tools.ImageLoader;
import com.elmetia.tools.Tools;
import com.lanvotec.util.bitmap.BitmapLoadListener;

public class UserCard extends ActivityCallback {
	Topic info;
	ImageLoader loader;
	private View root;
	private ImageView avatar;
	private TextView countText;
	/**
	 * Static, so every card shares it; each constructor loads it again from the same string
	 * resource before using it.
	 */
	private static String countFormat;
	private ImageView primaryButton;
	private ImageView secondaryButton;
	private ImageView tertiaryButton;
	private TextView primaryLabel;
	private TextView secondaryLabel;
	private ViewGroup thumbnailContainer;
	private ImageView[] thumbnails;
	ImageView banner;

	/**
	 * countFormat must be set before initViews, because inflateViews formats the like count with
	 * it.
	 */
	public UserCard(Topic info, CardItem cardInfo) {
		this.info = info;
		setCardItem(cardInfo);
		countFormat = AppContext.getContext().getString(StringRes.countFormat);
		initViews();
	}

	private void initViews() {
		inflateViews();
		bindClickListeners();
		refreshState();
	}

	/**
	 * Only the first image is used, requested at 320x480 from the large cache. The banner stays as
	 * the layout defines it unless a non-null bitmap arrives.
	 */
	private void loadBanner() {
		if (info.images.size() > 0 && !TextUtils.isEmpty((String) info.images.get(0))) {
			ImageCache.getInstance().getLargeCache().load(ImageLoader.resizedUrl((String) info.images.get(0), 320, 480), new BitmapLoadListener() {
				@Override
				public void onLoadFinished(Bitmap bitmap) {
					if (bitmap != null) {
						banner.setVisibility(View.VISIBLE);
						ViewGroup.LayoutParams params = banner.getLayoutParams();
						// scale the banner height to the parent's width, keeping the image's aspect ratio
						params.height = ((View) banner.getParent()).getMeasuredWidth() * bitmap.getHeight() / bitmap.getWidth();
						// For a parent 640 px wide and a 320x480 bitmap, the height becomes 640 *
						// 480 / 320 = 960. If the parent has not been measured yet, its width is 0
						// and so is the height.
						banner.setLayoutParams(params);
						banner.setImageBitmap(bitmap);
					}
				}

				@Override
				public void onLoadStart() {
				}
			});
		}
	}

	private void inflateViews() {
		Context context = AppContext.getContext();
		// AppContext.getContext() must be an Activity, or this cast throws.
		LayoutInflater inflater = ((Activity) context).getLayoutInflater();
		this.root = inflater.inflate(LayoutRes.userCard, null);

		avatar = (ImageView) root.findViewById(IdRes.avatar);
		((TextView) root.findViewById(IdRes.nickname)).setText(info.creator.nickname);
		((TextView) root.findViewById(IdRes.time)).setText("" + Tools.formatTime(context, info.createTimeMs));
		countText = (TextView) root.findViewById(IdRes.count);
		countText.setText(String.format(countFormat, info.likeCount));
		((TextView) root.findViewById(IdRes.content)).setText(info.content);

		primaryLabel = (TextView) root.findViewById(IdRes.primaryLabel);
		secondaryLabel = (TextView) root.findViewById(IdRes.secondaryLabel);
		primaryButton = (ImageView) root.findViewById(IdRes.primaryButton);
		secondaryButton = (ImageView) root.findViewById(IdRes.secondaryButton);
		tertiaryButton = (ImageView) root.findViewById(IdRes.tertiaryButton);
		thumbnailContainer = (ViewGroup) root.findViewById(IdRes.thumbnails);
		banner = (ImageView) root.findViewById(IdRes.banner);

		// Each image gets a square thumbnail of the dimension's pixel size with equal margins on
		// all sides. Its click handler previews the image at its own index, held in the final copy
		// j.
		final int thumbnailSize = DimenRes.thumbnailSize;
		int size = context.getResources().getDimensionPixelSize(thumbnailSize);
		int count = info.images.size();
		thumbnails = new ImageView[count];
		if (count > 0) {
			thumbnailContainer.setVisibility(View.GONE);
		} else {
			thumbnailContainer.setVisibility(View.GONE);
		}
		for (int i = 0; i < count; i++) {
			final int j = i;
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
			ImageView image = new ImageView(context);
			image.setBackgroundResource(DrawableRes.thumbnailBackground);
			image.setScaleType(ImageView.ScaleType.CENTER_CROP);
			int padding = context.getResources().getDimensionPixelSize(DimenRes.thumbnailMargin);
			params.setMargins(padding, padding, padding, padding);
			image.setLayoutParams(params);
			image.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					PageUtils.showImagePreview(null, null, (String) info.images.get(j));
				}
			});

			thumbnailContainer.addView(image);
			thumbnails[i] = image;
		}

		// The banner shows the first image, so its preview is wired only when there is at least
		// one image.
		if (count > 0) {
			banner.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					PageUtils.showImagePreview(null, null, (String) info.images.get(0));
				}				
			});
		}

		// The loader is bound to the avatar with the thumbnail cache and shows the default avatar
		// until an image arrives.
		loader = new ImageLoader(avatar, ImageCache.getInstance().getThumbCache());
		loader.setPlaceholder(DrawableRes.defaultAvatar);
	}

	private void refreshState() {
		refresh(false);
	}

	/**
	 * The three buttons send the topic with codes 1002, 1001 and 1003, while the avatar sends the
	 * topic's creator with 1004.
	 */
	private void bindClickListeners() {
		primaryButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				sendEvent(1002, info);
			}
		});
		secondaryButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				sendEvent(1001, info);
			}
		});
		tertiaryButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				sendEvent(1003, info);
			}
		});
		avatar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				sendEvent(1004, info.creator);
			}
		});
	}

	@Override
	public CardExtra getData() {
		return null;
	}

	/**
	 * Only event 1 is handled; it also reloads the banner. The result and data arguments are
	 * ignored.
	 */
	@Override
	public void onEvent(int event, int result, Object data) {
		switch (event) {
		case 1:
			refresh(true);
			break;
		}
	}

	@Override
	public View getView(View root, boolean first) {
		return null;
	}

	/**
	 * The creator sees the secondary button and label, and everyone else, including a logged-out
	 * user, sees the primary ones; the tertiary button is never changed. The avatar is requested
	 * at 60x60 when the creator has a head URL, otherwise the default drawable is set directly.
	 */
	public void refresh(boolean refreshBanner) {
		countText.setText(String.format(countFormat, info.likeCount));
		if (refreshBanner) {
			loadBanner();
		}
		boolean owner = LoginManager.isLoggedIn() && LoginManager.getCurrentUser().userId.equals(info.creator.userId);
		if (owner) {
			primaryButton.setVisibility(View.GONE);
			primaryLabel.setVisibility(View.GONE);
			secondaryButton.setVisibility(View.VISIBLE);
			secondaryLabel.setVisibility(View.VISIBLE);
		} else {
			primaryButton.setVisibility(View.VISIBLE);
			primaryLabel.setVisibility(View.VISIBLE);
			secondaryButton.setVisibility(View.GONE);
			secondaryLabel.setVisibility(View.GONE);
		}
		
		if (!TextUtils.isEmpty(info.creator.headUrl)) {
			loader.loadImage(ImageLoader.resizedUrl(info.creator.headUrl, 60, 60), avatar);
		} else {
			avatar.setImageResource(DrawableRes.defaultAvatar);
		}
	}

	public void reloadBanner() {
		loadBanner();
	}

	/**
	 * The root was inflated with no parent, so the caller must attach it to a container.
	 */
	public View getContentView() {
		return root;
	}
}

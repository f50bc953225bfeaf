/*
 * Action callback that releases a banner and detaches it from its stored parent node once the
 * banner's action sequence stops.
 */
package com.solnefen.texasholdem.popup;

import com.wiyun.engine.actions.Action;

class BannerRemover implements Action.Callback {
	final MessageBanner banner;

	BannerRemover(MessageBanner banner) {
		this.banner = banner;
	}

	@Override
	public void onStart(int arg0) {
	}

	@Override
	public void onStop(int arg0) {
		banner.autoRelease();
		banner.parent.removeChild(banner, true);
	}

	@Override
	public void onUpdate(int arg0, float arg1) {
	}

}

package com.solnefen.texasholdem.util;

import com.wiyun.engine.actions.Action;
import com.wiyun.engine.actions.FadeTo;
import com.wiyun.engine.actions.ScaleTo;
import com.wiyun.engine.actions.Spawn;
import com.wiyun.engine.nodes.Node;

/**
 * How dialogs open and close: a panel fades and grows in from its starting alpha and scale, and
 * fades and shrinks out before its layer is removed.
 */
public class ActionEffects {
	static final float DURATION = 0.2f;
	static final float CLOSED_SCALE = 0.93f;

	public static void fadeInScale(Node panel, int alpha, float scale) {
		fadeInWithAlpha(panel, alpha, scale, false, null);
	}

	public static void fadeInWithAlpha(Node panel, int alpha, float scale, Action.Callback callback) {
		fadeInWithAlpha(panel, alpha, scale, false, callback);
	}

	/** children: whether the fade reaches the panel's children too. */
	public static void fadeInWithAlpha(Node panel, int alpha, float scale, boolean children,
			Action.Callback callback) {
		Action action = Spawn.make(FadeTo.make(DURATION, alpha, 255, children),
				ScaleTo.make(DURATION, scale, 1.0f));
		panel.runAction(action);
		if (callback != null) {
			action.setCallback(callback);
		}
	}

	/**
	 * Fades the panel out. When it stops, the given callback takes over; without one, the cover is
	 * hidden and the layer is removed from its parent.
	 */
	public static void fadeOutRemove(final Node panel, final Node cover, final Node layer, final Node parent,
			Action.Callback... callbacks) {
		Action action = Spawn.make(FadeTo.make(DURATION, panel.getAlpha(), 0),
				ScaleTo.make(DURATION, panel.getScale(), CLOSED_SCALE));
		panel.runAction(action);
		if (callbacks.length > 0) {
			action.setCallback(callbacks[0]);
		} else {
			action.setCallback(new Action.Callback() {
				@Override
				public void onStart(int id) {
				}

				@Override
				public void onStop(int id) {
					cover.setVisible(false);
					parent.removeChild(layer, true);
				}

				@Override
				public void onUpdate(int id, float t) {
				}
			});
		}
	}
}

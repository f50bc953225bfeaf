/*
 * Runs one unit of page work that pushes or replaces items on one of two DialogView stacks, and
 * ties that work to paused and canceled flags. start() runs the subclass's onStart until started
 * is set, and show/hide clear started again after they touch a widget. pause() and cancel() both
 * cancel every network request tag registered through addCancelTag. cancel() also drops both
 * widget references and, when the subclass is an Observer, removes it from NotificationCenter.
 * pause() and resume() are not synchronized, while the other state-changing public methods are.
 */
package com.elmetia.core.page;

import android.view.animation.Animation;

import com.lanvotec.notification.NotificationCenter;
import com.lanvotec.util.KTLog;
import com.elmetia.core.AppContext;
import com.elmetia.net.handler.NetRequestManager;
import com.elmetia.widget.DialogView;
import com.elmetia.widget.WidgetItem;

import java.util.ArrayList;
import java.util.Observer;

public abstract class Lifecycle {
	// widget / 组件
	private DialogView primaryWidget;
	/**
	 * Only used when a show/hide call passes a nonzero type, and it is null when the one-argument
	 * constructor is used.
	 */
	private DialogView secondaryWidget;

	// 暂停 / 取消
	private boolean paused;
	/**
	 * Set by cancel() and never cleared in this class, so show/hide do nothing after a cancel.
	 */
	private boolean canceled;

	// 网络标签
	private ArrayList cancelTags;

	// 是否已经开始
	private boolean started;

	/**
	 * constructor
	 * @param primaryWidget
	 */
	public Lifecycle(DialogView primaryWidget) {
		this(primaryWidget, null);
	}

	/**
	 * constructor
	 * 
	 * @param primaryWidget
	 *            DialogView
	 * @param secondaryWidget
	 *            DialogView
	 */
	public Lifecycle(DialogView primaryWidget, DialogView secondaryWidget) {
		this.primaryWidget = primaryWidget;
		this.secondaryWidget = secondaryWidget;
	}

	/**
	 * 开启
	 */
	protected abstract void onStart();

	/**
	 * 添加Cancel标签
	 * 
	 * @param tag
	 */
	protected synchronized void addCancelTag(int tag) {
		// Created lazily, which is why cancelRequests treats a null list as nothing to cancel.
		if (cancelTags == null) {
			cancelTags = new ArrayList();
		}
		cancelTags.add(tag);
	}

	/**
	 * 显示
	 * 
	 * @param item
	 *            WidgetItem
	 * @param animationIn
	 *            执行动画
	 * @param animationOut
	 *            取消动画
	 */
	public synchronized void showWithAnimation(WidgetItem item,
			Animation animationIn, Animation animationOut) {
		showWithAnimation(item, animationIn, animationOut, 0);
	}

	/**
	 * 
	 * @param item
	 * @param animationIn
	 * @param animationOut
	 * @param type
	 */
	public synchronized void showWithAnimation(WidgetItem item,
			Animation animationIn, Animation animationOut, int type) {
		// After cancel() both widgets are null, so this check and the canceled flag both stop
		// pushes on a canceled lifecycle.
		if (!canceled && !paused && primaryWidget != null) {
			DialogView widget = primaryWidget;
			// Any nonzero type selects the secondary widget, so type 1 and type -1 behave the
			// same.
			if (type != 0) {
				widget = secondaryWidget;
			}
			widget.pushItem(AppContext.getContext(), item,
					animationIn, animationOut);
			// Clearing started means the next start() call runs onStart again.
			started = false;
		}
	}

	/**
	 * 暂停
	 */
	protected void onPause() {
		KTLog.v(getClass().getSimpleName(), "LifeCycle.OnPause");
		cancelRequests();
	}

	/**
	 * 隐藏
	 * 
	 * @param item
	 * @param animationIn
	 * @param animationOut
	 */
	public synchronized void hideWithAnimation(WidgetItem item,
			Animation animationIn, Animation animationOut) {
		hideWithAnimation(item, animationIn, animationOut, 0);
	}

	/**
	 * 隐藏
	 * 
	 * @param item
	 * @param animationIn
	 * @param animationOut
	 * @param type
	 */
	public synchronized void hideWithAnimation(WidgetItem item,
			Animation animationIn, Animation animationOut, int type) {
		if (!canceled && !paused && primaryWidget != null) {
			DialogView widget = primaryWidget;
			if (type != 0) {
				widget = secondaryWidget;
			}
			widget.replaceItem(AppContext.getContext(), item,
					animationIn, animationOut);
			started = false;
		}
	}

	/**
	 * 取消
	 */
	public synchronized void cancel() {
		// The flags and widget references are cleared before onCancel, so overrides of onCancel
		// already see the canceled state.
		canceled = true;
		started = false;
		primaryWidget = null;
		secondaryWidget = null;
		onCancel();
	}

	/**
	 * 取消
	 */
	protected void onCancel() {
		KTLog.v(getClass().getSimpleName(), "LifeCycle.Canceled");
		if (this instanceof Observer) {
			NotificationCenter.removeObserver((Observer) this);
		}
		cancelRequests();
	}

	/**
	 * 开启
	 */
	public synchronized void start() {
		// The block runs when not yet started, or whenever canceled is true, so after cancel()
		// every start() call runs onStart again.
		if (!started || canceled) {
			// While paused, start() leaves started unchanged, so calling resume() and then start()
			// still runs onStart.
			if (paused) {
				return;
			}
			started = true;
			onStart();
			KTLog.v(getClass().getSimpleName(), "LifeCycle.Started");
		}
	}

	/**
	 * 暂停
	 */
	public void pause() {
		paused = true;
		onPause();
	}

	/**
	 * 恢复
	 */
	public void resume() {
		paused = false;
		onResume();
	}

	/**
	 * 恢复,继续
	 */
	protected void onResume() {
		KTLog.v(getClass().getSimpleName(), "LifeCycle.OnResume");
	}

	/**
	 * 取消请求
	 */
	protected void cancelRequests() {
		if (cancelTags != null) {
			// addCancelTag locks on this object while this loop locks on the list itself.
			synchronized (cancelTags) {
				// The int tags were autoboxed when added, so the raw list holds Integer values.
				for (Integer tag : (ArrayList<Integer>) cancelTags) {
					NetRequestManager.cancelRequests(tag);
					// The log string is only built when logging is on.
					if (KTLog.isLogOn()) {
						StringBuilder sb = new StringBuilder();
						sb.append("KTNet-")
								.append("CancelFromRouter")
								.append("(")
								.append("tag=").append(tag).append(",")
								.append("thread=")
								.append(Thread.currentThread().getName())
								.append(")");
						KTLog.v(getClass().getSimpleName(), sb.toString());
					}
				}
			}
		}
	}

}

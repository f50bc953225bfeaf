/*
 * Base for list pages that load data page by page through a ListLoadController, with the subclass
 * supplying loadContent, canLoadMore and finishLoadMore. initList wires the controller to a
 * BaseTabPageStateListener that routes its events back here. onLoad disables the list, and
 * onDataLoaded re-enables it, updates the lazily built retry footer and forwards the result.
 * onDestroy drops both the controller and the footer, so most accessors check for null.
 */
package com.elmetia.core.page;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.elmetia.model.Paginator;
import com.elmetia.resources.IdRes;
import com.elmetia.resources.LayoutRes;
import com.elmetia.resources.StringRes;
import com.elmetia.ui.BasePage;
import com.elmetia.ui2.ListLoadController;
import com.elmetia.ui2.ListLoadController.PageState;

import java.util.HashMap;

/**
 * 包含tab或类似的TabPage基类
 */
public abstract class BaseTabPage extends BasePage {
	/**
	 * Set when the user reaches the end and more can load. Cleared when an autoscroll reaches the
	 * end and finishLoadMore returns true.
	 */
	protected boolean pendingLoad;
	/**
	 * Null until initList runs and again after onDestroy; the retry click handler reads it
	 * directly from the same package.
	 */
	protected ListLoadController listController;
	private View retryView;

	public BaseTabPage(Context context, Intent intent) {
		super(context, intent);
	}

	public BaseTabPage(Context context, Intent intent, HashMap data) {
		super(context, intent, data);
	}

	/**
	 * 无数据显示
	 */
	protected void showNoData() {
		final Context context = getHostContext();
		// getRetryView may inflate the footer first, which briefly applies the loading state
		// before this method hides the progress and shows the no-data text.
		View view = getRetryView();
		View progress = view.findViewById(IdRes.loadingProgress);
		if (progress != null) {
			progress.setVisibility(View.INVISIBLE);
		}
		TextView loadView = (TextView) view.findViewById(IdRes.loadingText);
		final String text = context.getString(StringRes.noData);
		if (loadView != null) {
			loadView.setText(text);
		}
	}

	/**
	 * Must run before loading; without it the controller stays null, scroll toggling and count
	 * lookups are skipped, and getStatus has no controller to call.
	 */
	protected void initList(AdapterView list) {
		BaseTabPageStateListener listener = new BaseTabPageStateListener(this);
		listController = new ListLoadController(list, listener);
	}

	/**
	 * 数据加载后的处理
	 */
	public void onDataLoaded(Paginator who, boolean noData, int total) {
		if (listController != null) {
			/** 已经成功加载后，就可以滚动了 */
			listController.setEnabled(true);
		}
		if (noData) {
			showNoData();
		} else {
			// With data but a zero or negative loaded count the footer shows loading; onRefresh
			// always receives true, because this branch only runs when noData is false.
			boolean empty = isEmpty(getCount());
			if (empty) {
				showLoading();
			}
			if (listController != null) {
				listController.onRefresh(!noData);
			}
		}

		if (listController != null) {
			listController.onDataLoaded(who, total);
		}
	}

	@Override
	public void onDestroy(Context context) {
		if (listController != null) {
			listController.release();
			listController = null;
		}
		// Unhooks the retry listener, which holds a reference to this page, before dropping the
		// footer.
		if (retryView != null) {
			retryView.setOnClickListener(null);
			retryView = null;
		}
		super.onDestroy(context);
	}

	/**
	 * 判断数据集是否为空
	 */
	public boolean isEmpty(int count) {
		// Negative counts are also treated as empty, so -1 returns true.
		return count <= 0;
	}

	/**
	 * 读取内容
	 */
	protected abstract void loadContent();

	/**
	 * 是否可以加载更多
	 */
	protected abstract boolean canLoadMore();

	protected abstract boolean finishLoadMore();

	/**
	 * 当开始下载数据时调用，禁止滚动
	 */
	@Override
	public void onLoad() {
		if (listController != null) {
			listController.setEnabled(false);
		}
	}

	/**
	 * Force to refresh the resource
	 */
	protected void forceReload() {
		if (listController != null) {
			// Unlike refreshContent, this resets the controller state before loading, which forces a
			// full reload.
			PageState state = listController.getInitialState();
			state.reset();
		}
		loadContent();
	}

	/**
	 * 重新加载最新内容
	 */
	public void refreshContent() {
		onBeforeRefresh();
		loadContent();
	}

	protected void onBeforeRefresh() {

	}

	/**
	 * 获取已加载的数量
	 */
	public int getCount() {
		if (listController != null) {
			// Returns 0 when there is no controller, which isEmpty reports as empty.
			return listController.getInitialState().getCount();
		} else {
			return 0;
		}
	}

	protected long getTotal() {
		if (listController != null) {
			return listController.getInitialState().getTimestamp();
		} else {
			return 0;
		}
	}

	protected void resetList() {
		if (listController != null) {
			final PageState status = listController.getInitialState();
			status.reset();
		}
	}

	protected PageState getStatus() {
		// Creates a fresh state on each call; initList must have run first because the controller
		// is not null-checked here.
		PageState page = listController.createState();
		return page;
	}

	protected ListLoadController getListController() {
		return listController;
	}

	protected View getRetryView() {
		if (retryView == null) {
			// The field is assigned before showLoading runs, because showLoading calls back into
			// getRetryView; assigning it later would recurse without end.
			retryView = createRetryView();
			retryView.setOnClickListener(new BaseTabPageRetryListener(this));
			showLoading();
		}
		return retryView;
	}

	protected View createRetryView() {
		final Context context = getHostContext();
		// The host context must be an Activity for this cast; the footer is inflated with no
		// parent and is not attached anywhere here.
		LayoutInflater inflater = ((Activity) context).getLayoutInflater();
		return inflater.inflate(LayoutRes.loadingFooter, null);
	}

	public void showLoading() {
		final Context context = getHostContext();
		View view = getRetryView();
		View progress = view.findViewById(IdRes.loadingProgress);
		if (progress != null) {
			progress.setVisibility(View.VISIBLE);
		}
		TextView loadView = (TextView) view.findViewById(IdRes.loadingText);
		final String text = context.getString(StringRes.loading);
		if (loadView != null) {
			loadView.setText(text);
		}
	}
}

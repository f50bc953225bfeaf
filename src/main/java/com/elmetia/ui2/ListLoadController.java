/*
 * Watches a Gallery or AbsListView and asks a Callback for the next page when the user nears the
 * end. Each request sets a loading flag in loadMoreIfNeeded that only onDataLoaded clears, so
 * every onLoadMore must end with a call to onDataLoaded or no further page is requested. PageState
 * keeps the page count, timestamp, end-of-data mark and a one-second retry delay. Callers can keep
 * several states and switch between them with createState, setCurrentState and useInitialState.
 */
package com.elmetia.ui2;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Gallery;

import com.elmetia.core.ContactAdapter;
import com.elmetia.core.page.PageUtils;
import com.elmetia.model.Paginator;

public class ListLoadController {
	private AdapterView adapter;
	private ListLoadController.Callback callback;
	private PageState initialState;
	private PageState currentState;
	/**
	 * True from the moment a load is requested until onDataLoaded returns; while true, canLoadMore
	 * refuses new requests.
	 */
	private boolean loading;
	private boolean enabled = true;

	public ListLoadController(AdapterView adapter, ListLoadController.Callback callback) {
		this.adapter = adapter;
		this.callback = callback;
		initState();
	}

	/**
	 * Only a change in the flag is forwarded, so repeated scroll-state events do not call the
	 * ContactAdapter again.
	 */
	private void updateScrolling(AbsListView view, boolean scroll) {
		if (this.scrolling != scroll) {
			this.scrolling = scroll;
			ContactAdapter contactAdapter = ContactAdapter.from(view);
			if (contactAdapter != null) {
				contactAdapter.setScrolling(this.scrolling);
			}

		}
	}
	
	private boolean scrolling;

	private synchronized void setLoading(boolean loading) {
		this.loading = loading;
	}

	private void initState() {
		this.initialState = new PageState(this);
		this.currentState = this.initialState;
		this.bindScrollListener();
	}

	/**
	 * With a null callback no listener is installed, so nothing ever loads automatically.
	 */
	private void bindScrollListener() {
		if (this.callback != null) {
			if (adapter instanceof Gallery) {
				final Gallery gallery = (Gallery) adapter;
				// Any listener already on the gallery is kept and still called first, so
				// installing this one does not replace the owner's selection handling.
				final AdapterView.OnItemSelectedListener onItemSelectedListener = gallery.getOnItemSelectedListener();
				gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView parent, View view, int i, long l) {
						if (onItemSelectedListener != null) {
							onItemSelectedListener.onItemSelected(parent, view, i, l);
						}
						int count = gallery.getCount();
						// With 20 items, selecting index 17 gives 20 - 17 = 3, so a load is
						// attempted; index 16 gives 4 and does not.
						if ((count - i) <= 3) {
							loadMoreIfNeeded();
						}
					}

					@Override
					public void onNothingSelected(AdapterView parent) {
						if (onItemSelectedListener != null) {
							onItemSelectedListener.onNothingSelected(parent);
						}
					}
				});
			} else if (adapter instanceof AbsListView) {
				((AbsListView) adapter).setOnScrollListener(new AbsListView.OnScrollListener() {
					@Override
					public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
						// load the next page once fewer than two items remain below the visible ones
						if (totalItemCount > 2 && (totalItemCount - firstVisibleItem - visibleItemCount) < 2) {
							// With 20 items, the first visible at 15 and 4 visible, 20 - 15 - 4 =
							// 1, which is below 2, so a load is attempted; a list of two or fewer
							// items never triggers one.
							loadMoreIfNeeded();
						}
					}

					@Override
					public void onScrollStateChanged(AbsListView view, int scrollState) {
						switch (scrollState) {
						case AbsListView.OnScrollListener.SCROLL_STATE_IDLE: {
							updateScrolling(view, false);
							// Once scrolling stops, the adapter is told so it can finish the work
							// it skipped during the scroll.
							ContactAdapter a = ContactAdapter.from(view);
							if (a != null) {
								a.onScrollIdle();
							}
							break;
						}
						case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
							updateScrolling(view, true);
							// Touch scrolling clears focus inside the list, for example from a
							// focused input row.
							PageUtils.clearFocusInGroup((ViewGroup) view);
							break;
						case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
							updateScrolling(view, true);
							break;
						}
					}
				});
			}
		}
	}

	/**
	 * loading is set before the callback runs, so scroll events that arrive during the request
	 * find canLoadMore false and do not ask twice.
	 */
	final void loadMoreIfNeeded() {
		if (canLoadMore()) {
			setLoading(true);
			if (callback != null) {
				callback.onLoadMore();
			}
		}
	}

	/**
	 * After this, onDataLoaded, onRefresh, canLoadMore and refresh dereference a null
	 * currentState, so none of them may be called.
	 */
	public void release() {
		adapter = null;
		initialState = null;
		callback = null;
		currentState = null;
	}

	/**
	 * A null paginator counts as an empty answer: the page count stays the same and only the
	 * one-second retry delay starts. For pageSize 20, count 20 and total 45, the state stays open;
	 * count 5 or total 20 marks it exhausted. The same test is passed to onEndReached, and loading
	 * is cleared on both paths.
	 */
	public void onDataLoaded(Paginator paginator, int pageSize) {
		if (paginator == null) {
			currentState.markRequested();
		} else {
			currentState.increment();
			currentState.setTimestamp(paginator.getTime());
			currentState.hasMore = false;

			int count = paginator.getCount();
			int total = paginator.getTotal();
			if (count == 0 || count < pageSize || total == 0 || total <= pageSize) {
				currentState.markExhausted();
			}
			if (callback != null) {
				callback.onEndReached(count == 0 || count < pageSize || total == 0 || total <= pageSize);
			}
		}
		setLoading(false);
	}

	public void setCurrentState(PageState state) {
		currentState = state;
	}

	public synchronized void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	/**
	 * Only true changes anything; false leaves the refreshing mark as it was.
	 */
	public void onRefresh(boolean refreshing) {
		if (refreshing) {
			currentState.refreshing = true;
			currentState.hasMore = false;
		}
	}

	/**
	 * All five conditions must hold. refreshing starts out false and is set only by
	 * onRefresh(true), so no page loads before that call.
	 */
	public boolean canLoadMore() {
		return this.enabled && !this.loading && !this.currentState.exhausted && !this.currentState.isRecentlyRequested() && this.currentState.refreshing;
	}

	/**
	 * Asks for a page at once, still subject to canLoadMore.
	 */
	public void refresh() {
		currentState.hasMore = false;
		loadMoreIfNeeded();
	}

	public void useInitialState() {
		currentState = initialState;
	}

	public PageState getInitialState() {
		return currentState;
	}

	/**
	 * The new state starts with a count of 0 and is not used until it is passed to
	 * setCurrentState.
	 */
	public PageState createState() {
		return new PageState(this);
	}

	public static class PageState {
		private long timestamp;
		final ListLoadController owner;
		boolean refreshing;
		boolean hasMore;
		boolean exhausted;
		private int count;
		private long lastRequestTime;

		public PageState(ListLoadController owner) {
			this.owner = owner;
			this.count = 0;
		}

		final void setTimestamp(long timestamp) {
			this.timestamp = timestamp;
		}

		final void increment() {
			this.count++;
		}

		final void markExhausted() {
			this.exhausted = true;
		}

		final void markRequested() {
			this.lastRequestTime = System.currentTimeMillis();
		}

		/**
		 * In milliseconds.
		 */
		final static long TIME_OUT = 1000;

		// true within one second after a request that returned no data
		final boolean isRecentlyRequested() {
			return System.currentTimeMillis() - this.lastRequestTime < TIME_OUT;
		}

		public int getCount() {
			return count;
		}

		public long getTimestamp() {
			return timestamp;
		}

		/**
		 * Clears the count, timestamp and exhausted mark, but leaves refreshing, hasMore and the
		 * last request time unchanged.
		 */
		public void reset() {
			this.count = 0;
			this.timestamp = 0;
			this.exhausted = false;
		}
	}

	/**
	 * An onLoadMore implementation is expected to finish with onDataLoaded, which in turn calls
	 * onEndReached.
	 */
	public static interface Callback {
		public void onLoadMore();

		public void onEndReached(boolean atEnd);
	}
}

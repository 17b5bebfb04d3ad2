/*
 * ListView with a header text for pull-to-refresh and a swappable footer for load-more, both held
 * in FrameLayouts added once in init so their contents can change later. onTouchEvent records
 * where a downward drag starts while the list is at its top. It calls startRefresh if the release
 * is more than refreshDistance below that point. The refreshing flag blocks repeats until
 * setRefreshSuccess or the delayed reset in setRefreshFail. The list also listens to its own
 * scrolling: while load-more is enabled and idle, reaching the last item sets loadingMore and
 * calls the listener once, until setLoadMoreSuccess clears the flag.
 */
package com.bralaren.widget.zrclist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 支持下拉刷新和上拉加载更多的 ListView。
 * 在顶部下拉超过一定距离后松手开始刷新，由 setRefreshSuccess / setRefreshFail 结束；
 * startLoadMore 打开加载更多，滚动到底部时开始加载，由 setLoadMoreSuccess 结束本次加载，stopLoadMore 关闭加载更多。
 */
public class ZrcListView extends ListView implements AbsListView.OnScrollListener {

	private static final int REFRESH_DISTANCE_DP = 64;

	private OnStartListener onRefreshStartListener;
	private OnStartListener onLoadMoreStartListener;

	private FrameLayout headerLayout;
	private TextView headerText;
	private FrameLayout footerLayout;
	private View footer;

	private boolean refreshing = false;
	private boolean loadMoreEnabled = false;
	private boolean loadingMore = false;
	/**
	 * Y of the drag start while at the top, or -1 when no refresh gesture is being tracked.
	 */
	private float downY = -1;
	/**
	 * 64dp in pixels; e.g. density 3 means a pull of more than 192px is needed.
	 */
	private int refreshDistance;

	public ZrcListView(Context context) {
		super(context);
		init(context);
	}

	public ZrcListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public ZrcListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		float density = context.getResources().getDisplayMetrics().density;
		refreshDistance = (int) (REFRESH_DISTANCE_DP * density);
		int padding = (int) (12 * density);

		headerLayout = new FrameLayout(context);
		headerText = new TextView(context);
		headerText.setGravity(Gravity.CENTER);
		headerText.setPadding(padding, padding, padding, padding);
		headerText.setTextColor(0xff666666);
		headerText.setVisibility(View.GONE);
		headerLayout.addView(headerText, new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
		// Header and footer are not selectable and are counted in the totalItemCount passed to
		// onScroll.
		addHeaderView(headerLayout, null, false);

		footerLayout = new FrameLayout(context);
		addFooterView(footerLayout, null, false);

		// Registers the list as its own scroll listener so onScroll can trigger load-more.
		super.setOnScrollListener(this);
	}

	/**
	 * Replaces any previous footer; its visibility follows the current load-more state, so it can
	 * be set before or after startLoadMore.
	 */
	public void setFootable(SimpleFooter footable) {
		footerLayout.removeAllViews();
		footer = footable;
		footer.setVisibility(loadMoreEnabled ? View.VISIBLE : View.GONE);
		footerLayout.addView(footer, new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
	}

	public void setOnRefreshStartListener(OnStartListener listener) {
		this.onRefreshStartListener = listener;
	}

	public void setOnLoadMoreStartListener(OnStartListener listener) {
		this.onLoadMoreStartListener = listener;
	}

	public void setRefreshSuccess() {
		// Hides the header at once and allows the next pull.
		refreshing = false;
		headerText.setVisibility(View.GONE);
	}

	public void setRefreshFail(String msg) {
		headerText.setText(msg);
		headerText.setVisibility(View.VISIBLE);
		// Shows the message for one second; refreshing stays true until then, so pulls during that
		// second are ignored.
		postDelayed(new Runnable() {
			@Override
			public void run() {
				refreshing = false;
				headerText.setVisibility(View.GONE);
			}
		}, 1000);
	}

	public void startLoadMore() {
		loadMoreEnabled = true;
		// Also clears any pending load, so the next scroll to the bottom triggers again.
		loadingMore = false;
		if (footer != null) {
			footer.setVisibility(View.VISIBLE);
		}
	}

	public void setLoadMoreSuccess() {
		// Re-arms load-more only; the listener fires again on the next onScroll that reports the
		// end of the list.
		loadingMore = false;
	}

	public void stopLoadMore() {
		loadMoreEnabled = false;
		loadingMore = false;
		if (footer != null) {
			footer.setVisibility(View.GONE);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Tracking starts only if the list is already at its top; otherwise downY stays -1.
			downY = isAtTop() ? ev.getY() : -1;
			break;
		case MotionEvent.ACTION_MOVE:
			// A drag that scrolls back up to the top starts tracking from that point, so the pull
			// distance is measured from there.
			if (downY < 0 && isAtTop()) {
				downY = ev.getY();
			}
			break;
		case MotionEvent.ACTION_UP:
			// E.g. refreshDistance 192px: down at y = 100 and up at y = 300 gives 200 > 192, so it
			// refreshes if the list is still at its top.
			if (downY >= 0 && ev.getY() - downY > refreshDistance && isAtTop()) {
				startRefresh();
			}
			downY = -1;
			break;
		case MotionEvent.ACTION_CANCEL:
			downY = -1;
			break;
		}
		// Events always go on to ListView, so normal scrolling and clicks still work.
		return super.onTouchEvent(ev);
	}

	private boolean isAtTop() {
		// At top means item 0 is first and its top edge is not above the top padding; a list with
		// no children counts as at top.
		return getFirstVisiblePosition() == 0
				&& (getChildCount() == 0 || getChildAt(0).getTop() >= getPaddingTop());
	}

	private void startRefresh() {
		// Without a listener the refresh state does not change at all.
		if (refreshing || onRefreshStartListener == null) {
			return;
		}
		refreshing = true;
		headerText.setText("正在刷新...");
		headerText.setVisibility(View.VISIBLE);
		onRefreshStartListener.onStart();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// E.g. first 10 + visible 6 >= total 16 fires; totalItemCount includes the header and
		// footer rows.
		if (loadMoreEnabled && !loadingMore && onLoadMoreStartListener != null
				&& totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
			loadingMore = true;
			onLoadMoreStartListener.onStart();
		}
	}

	public interface OnStartListener {
		void onStart();
	}
}

/*
 * Turns a ListView into a picker wheel. An inner BaseAdapter wraps the caller's WheelAdapter, and
 * rows are fixed at twice the text size. Top and bottom padding of half the visible rows lets the
 * first and last items reach the middle slot. When a drag or fling goes idle, the row in the
 * middle slot becomes current through setCurrentItem. setCurrentItem also handles taps, repaints
 * the highlight and notifies change listeners. Scroll listeners hear one start and one finish per
 * gesture, tracked by the scrolling flag. setAdapter resets to item 0 and makes the next selection
 * notify even if the index stays 0.
 */
package com.bralaren.wheel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.LinkedList;
import java.util.List;

/**
 * 滚轮选择控件：竖直滚动的列表，中间一行为当前项。
 * 滚动停止后停在中间的一项成为当前项，点击某一项也会选中它。
 */
public class WheelView extends ListView {

	private static final int COLOR_CURRENT = 0xFF000000;
	private static final int COLOR_OTHER = 0xFF999999;

	private WheelAdapter adapter;
	private int currentItem = 0;
	/** 刚设置了新的数据源，下一次 setCurrentItem 总会通知监听 */
	private boolean adapterChanged = false;
	/**
	 * Text size in pixels, 16sp by default; row height and padding are both derived from it.
	 */
	private int TEXT_SIZE;
	/**
	 * Rows the view is measured to show; padding uses count / 2, so 5 gives two rows of padding
	 * above and two below.
	 */
	private int visibleItems = 5;
	private Interpolator interpolator;
	/**
	 * True from the first non-idle scroll state until the next idle one, so start and finish each
	 * fire once per gesture.
	 */
	private boolean scrolling = false;

	private List<OnWheelChangedListener> changingListeners = new LinkedList<OnWheelChangedListener>();
	private List<OnWheelScrollListener> scrollingListeners = new LinkedList<OnWheelScrollListener>();

	/**
	 * Row adapter actually installed on the ListView; the public setAdapter only swaps the
	 * WheelAdapter that this reads from.
	 */
	private ItemsAdapter itemsAdapter = new ItemsAdapter();

	public WheelView(Context context) {
		super(context);
		init();
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public WheelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		// Converts 16sp to pixels for the current display; getItemHeight doubles this.
		TEXT_SIZE = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,
				getResources().getDisplayMetrics());
		setDivider(null);
		setVerticalScrollBarEnabled(false);
		// Lets rows draw into the padding so the neighbours above and below the middle slot stay
		// visible.
		setClipToPadding(false);
		updatePadding();
		super.setAdapter(itemsAdapter);
		setOnScrollListener(new OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (scrollState != SCROLL_STATE_IDLE) {
					if (!scrolling) {
						scrolling = true;
						for (OnWheelScrollListener listener : scrollingListeners) {
							listener.onScrollingStarted(WheelView.this);
						}
					}
				} else if (scrolling) {
					scrolling = false;
					// Probes the middle of the first row below the top padding, which is the
					// middle slot; e.g. text size 32px gives 64px rows and 128px padding, so it
					// probes y = 160.
					int position = pointToPosition(getWidth() / 2, getPaddingTop() + getItemHeight() / 2);
					// No row at that point, for example an empty list: keep the old current item
					// so the list still snaps back to it.
					if (position == INVALID_POSITION) {
						position = currentItem;
					}
					// Snaps the settled row into the middle slot, and fires change listeners
					// before the scroll-finished listeners.
					setCurrentItem(position);
					for (OnWheelScrollListener listener : scrollingListeners) {
						listener.onScrollingFinished(WheelView.this);
					}
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			}
		});
		setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// A tapped row becomes current and is scrolled into the middle slot.
				setCurrentItem(position);
			}
		});
	}

	/**
	 * Takes pixels, not sp; rows are rebound so their height and text size pick up the new value,
	 * and padding and measured height follow.
	 */
	public void setTEXT_SIZE(int textSize) {
		this.TEXT_SIZE = textSize;
		updatePadding();
		itemsAdapter.notifyDataSetChanged();
		requestLayout();
	}

	/**
	 * Padding uses integer halving, so counts of 5 and 4 both give two rows of padding; rows are
	 * not rebound because they do not depend on the count.
	 */
	public void setVisibleItems(int count) {
		this.visibleItems = count;
		updatePadding();
		requestLayout();
	}

	public void setInterpolator(Interpolator interpolator) {
		this.interpolator = interpolator;
	}

	/**
	 * Resets to item 0 without notifying listeners yet; adapterChanged makes the next
	 * setCurrentItem call notify even when the index is still 0.
	 */
	public void setAdapter(WheelAdapter adapter) {
		this.adapter = adapter;
		this.currentItem = 0;
		this.adapterChanged = true;
		itemsAdapter.notifyDataSetChanged();
		// Scrolls back to the first row, which the padding places in the middle slot.
		setSelectionFromTop(0, 0);
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public void addScrollingListener(OnWheelScrollListener listener) {
		scrollingListeners.add(listener);
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/**
	 * Null when no adapter is set; otherwise delegates, so an empty adapter also gives null for
	 * index 0.
	 */
	public String getCurrentItemValue() {
		return adapter == null ? null : adapter.getItem(currentItem);
	}

	public void setCurrentItem(int index) {
		// Out-of-range calls and calls made before an adapter is set are ignored entirely,
		// including the scroll.
		if (adapter == null || index < 0 || index >= adapter.getItemsCount()) {
			return;
		}
		// Listeners fire only on a real change or on the first selection after setAdapter; e.g. 2
		// to 2 is silent, but 0 to 0 right after setAdapter fires onChanged(wheel, 0, 0).
		if (index != currentItem || adapterChanged) {
			int old = currentItem;
			currentItem = index;
			adapterChanged = false;
			// Rebinds rows so the highlight color moves to the new current item.
			itemsAdapter.notifyDataSetChanged();
			for (OnWheelChangedListener listener : changingListeners) {
				listener.onChanged(this, old, index);
			}
		}
		// Always re-aligns, so a partly scrolled wheel snaps into place even when the index did
		// not change.
		setSelectionFromTop(index, 0);
	}

	private int getItemHeight() {
		return TEXT_SIZE * 2;
	}

	private void updatePadding() {
		// E.g. TEXT_SIZE 32px and visibleItems 5 give 64 * 2 = 128px above and below.
		int padding = getItemHeight() * (visibleItems / 2);
		setPadding(getPaddingLeft(), padding, getPaddingRight(), padding);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Height is forced to exactly visibleItems rows whatever the parent offers, while width is
		// measured normally; e.g. 64px rows * 5 = 320px, which is 128 + 64 + 128.
		int height = getItemHeight() * visibleItems;
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
	}

	/**
	 * Bridges WheelAdapter to ListView, building one centered TextView per row and giving
	 * currentItem its own color.
	 */
	private class ItemsAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return adapter == null ? 0 : adapter.getItemsCount();
		}

		@Override
		public Object getItem(int position) {
			return adapter.getItem(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Recycled rows are TextViews created here, so the cast holds; gravity is set once, on
			// creation.
			TextView textView = (TextView) convertView;
			if (textView == null) {
				textView = new TextView(getContext());
				textView.setGravity(Gravity.CENTER);
			}
			// Layout params are reset on every bind so rows follow a changed TEXT_SIZE.
			textView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getItemHeight()));
			textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, TEXT_SIZE);
			textView.setTextColor(position == currentItem ? COLOR_CURRENT : COLOR_OTHER);
			textView.setText(adapter.getItem(position));
			return textView;
		}
	}
}

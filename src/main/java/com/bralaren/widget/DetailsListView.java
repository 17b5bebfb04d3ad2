/*
 * Shows a data table whose first column stays fixed while the remaining columns sit in a
 * horizontally scrolling area, with the title strip split the same way. init inflates the layout
 * and pairs the title and content scroll views. Callers then call setWidths, setTitle and setModel
 * in that order, since setTitle reads widths and setModel reads widths, titleView and columns.
 * Taps on first-column cells, on row details and on one chosen column go to the hosting
 * ItemBaseActivity as row indexes. At most one first-column row is selected at a time, tracked
 * together by hasSelected, selectedIndex and tempLayout.
 */
package com.bralaren.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bralaren.activity.sutong.ItemBaseActivity;
import com.bralaren.activity.sutong.R;
import com.bralaren.util.ToastUtils;
import com.ztd.crash_mail.CrashHandler;
import com.ztd.crash_mail.SendMail;

import java.util.List;
import java.util.Map;

public class DetailsListView extends BaseRelativeLayout {
	/**
	 * 第一列是否有选中项
	 */
	private boolean hasSelected = false;
	/**
	 * 已被选中项的索引
	 */
	private int selectedIndex = -1;
	/**
	 * 临时数据
	 */
	private LinearLayout tempLayout = null;
	/**
	 * Only its length is read later: it sets how many cells setModel builds per row.
	 */
	private TextView[] titleView;
	/**
	 * The fix pair holds column 0 and the moveable pair holds the other columns; each gets at most
	 * one container from setTitle or setModel.
	 */
	private LinearLayout fixTitle, moveableTitle, fixContent, moveableContent;
	private int screenWidth = 0;
	/**
	 * 标题头长 与标题数相相对应 宽度
	 */
	private int[] widths;
	/**
	 * Map keys for each column, read at the same index as titles, so it needs at least as many
	 * entries as titles.
	 */
	private String[] columns;

	/**
	 * 第一列的点击事件，同一时间只能有一项被选中
	 */
	View.OnClickListener firstColumnClick = new View.OnClickListener() {

		@Override
		public void onClick(final View v) {
			// Example: with row 2 selected, tapping row 2 clears it, tapping row 4 only shows a
			// toast, and after clearing, any row can be picked.
			try {
				LinearLayout l = (LinearLayout) v;
				int index = (Integer) l.getTag();
				// 没有选中项或点击的是已选中项时才能切换
				if (!hasSelected || selectedIndex == index) {
					l.setSelected(!l.isSelected());
					hasSelected = l.isSelected();
					tempLayout = hasSelected ? l : null;
					if (activity != null) {
						// 通知第一列选中状态变化
						activity.onFirstColumnSelectedChange(index, hasSelected);
					}
					// Also set on deselect; this does no harm because hasSelected is then false
					// and the check above lets any row through.
					selectedIndex = index;
				} else {
					ToastUtils.show(activity, "当前已有选中项");
				}
			} catch (Exception e) {
				// Any failure is turned into text and sent through SendMail with a label naming
				// this handler, and the selection is reset so the table is left unselected.
				String log = CrashHandler.exceptionToString(e);
				new SendMail(context,
						"DetailsListView firstColumnClick\n" + log).send();
				clearSelected();
			}
		}
	};

	/**
	 * 详情长按事件
	 */
	View.OnLongClickListener detailLongClick = new OnLongClickListener() {
		@Override
		public boolean onLongClick(View v) {
			try {
				LinearLayout l = (LinearLayout) v;
				if (activity != null) {
					activity.onDetailsItemLongClick((Integer) l.getTag());
				}
			} catch (Exception e) {
				String log = CrashHandler.exceptionToString(e);
				new SendMail(context, "DetailsListView detailLongClick\n"
						+ log).send();
				clearSelected();
			}
			// Returning false leaves the long press unconsumed, so on release the row's click
			// handler can still fire.
			return false;
		}
	};
	/**
	 * 详情点击事件
	 */
	View.OnClickListener detailClick = new View.OnClickListener() {
		@Override
		public void onClick(final View v) {
			try {
				LinearLayout l = (LinearLayout) v;
				if (activity != null) {
					activity.onDetailsClick((Integer) l.getTag());
				}
			} catch (Exception e) {
				String log = CrashHandler.exceptionToString(e);
				new SendMail(context, "DetailsListView detailClick\n" + log).send();
				clearSelected();
			}
		}
	};
	/**
	 * 数据表格小图片点击事件
	 */
	View.OnClickListener imgClick = new OnClickListener() {
		@Override
		public void onClick(View v) {
			try {
				TextView tv = (TextView) v;

				if (activity != null) {
					// The tag is the row index set in setModel, not the column.
					activity.onImgClick((Integer) tv.getTag());
				}
			} catch (Exception e) {
				String log = CrashHandler.exceptionToString(e);
				new SendMail(context, "DetailsListView imgClick\n" + log).send();
				clearSelected();
			}
		}
	};

	public int getScreenWidth() {
		return screenWidth;
	}

	ItemBaseActivity activity;

	Resources res;

	/**
	 * 初始化各个全局变量
	 */
	@Override
	protected void init(Context context) {
		this.context = context;
		res = this.context.getResources();
		// Outside an ItemBaseActivity, activity stays null and every callback is skipped.
		if (context instanceof ItemBaseActivity) {
			activity = (ItemBaseActivity) context;
		}
		LayoutInflater inflater = LayoutInflater.from(context);
		// Passing this as root attaches the inflated layout to this view directly.
		View view = inflater.inflate(R.layout.problem2_listscroll, this);
		// hsv1左右联动的关键代码
		CustomHorizontalScrollView hsv1 = (CustomHorizontalScrollView) view
				.findViewById(R.id.market_horizontal_moveable_title_scroll);
		hsv1.setTouchAble(true);
		CustomHorizontalScrollView hsv2 = (CustomHorizontalScrollView) view
				.findViewById(R.id.market_horizontal_moveable_content_scroll);
		hsv2.setTouchAble(true);
		// Each is registered as the other's linkage partner.
		hsv1.setLinkageHorizontalScrollView(hsv2);
		hsv2.setLinkageHorizontalScrollView(hsv1);
		fixTitle = (LinearLayout) view
				.findViewById(R.id.market_title_fix_name);
		moveableTitle = (LinearLayout) view
				.findViewById(R.id.market_horizontal_moveable_title);
		fixContent = (LinearLayout) view
				.findViewById(R.id.market_title_fix_content);
		moveableContent = (LinearLayout) view
				.findViewById(R.id.market_horizontal_moveable_content);
	}

	/**
	 * 
	 * @param widths
	 *            数据表格各项的长 以像素为单位
	 */
	public void setWidths(int[] widths) {
		this.widths = widths;
	}

	public boolean isHasSelected() {
		return hasSelected;
	}

	/**
	 * 为数据表格设置数据
	 * 
	 * @param list
	 *            数据
	 * @param imageClickColumn
	 *            图片点击列项数
	 * @param firstColumnSelectable
	 *            第一列可选
	 * @param detailClickable
	 *            详情可点
	 */

	public void setModel(List<Map<String, CharSequence>> list,
			int imageClickColumn, boolean firstColumnSelectable,
			boolean detailClickable) {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		LinearLayout firstColumnLayout = new LinearLayout(context);
		LinearLayout detailsLayout = new LinearLayout(context);
		firstColumnLayout.setOrientation(LinearLayout.VERTICAL);
		detailsLayout.setOrientation(LinearLayout.VERTICAL);
		firstColumnLayout.setBackgroundResource(R.color.solid_black);
		detailsLayout.setBackgroundResource(R.color.solid_black);
		firstColumnLayout.setLayoutParams(params);
		detailsLayout.setLayoutParams(params);
		// A null list builds no rows; the old rows are still cleared below.
		for (int i = 0; list != null && i < list.size(); i++) {
			LinearLayout line1 = new LinearLayout(context);// 第一列
			LinearLayout line2 = new LinearLayout(context);// 详情
			line1.setTag(i);
			line2.setTag(i);
			line1.setOrientation(LinearLayout.HORIZONTAL);
			line2.setOrientation(LinearLayout.HORIZONTAL);
			if (firstColumnSelectable) {
				line1.setClickable(true);
				line1.setOnClickListener(firstColumnClick);
			}
			if (detailClickable) {
				line2.setClickable(true);
				line2.setOnLongClickListener(detailLongClick);
				line2.setOnClickListener(detailClick);
			}
			line1.setBackgroundResource(R.drawable.layout_click_selector);
			line2.setBackgroundResource(R.drawable.layout_click_selector);
			Map<String, CharSequence> model = list.get(i);
			// One cell per title, even if a row's map has more keys.
			for (int j = 0; j < this.titleView.length; j++) {
				TextView text = new TextView(context);
				text.setGravity(Gravity.CENTER);
				text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
				text.setSingleLine();
				// A missing key or a null value both show as an empty cell.
				CharSequence t = model.containsKey(columns[j]) ? model
						.get(columns[j]) : "";
				if (t == null)
					t = "";
				text.setText(t);

				// Uses the same widths[j] as the title cell, which keeps each column aligned with
				// its heading.
				text.setWidth(widths[j]);
				text.setTextColor(getResources().getColor(R.color.solid_white));

				// Uses the same details_height as the titles, so the fixed and moving halves of a
				// row stay level.
				LinearLayout.LayoutParams tParams = new LinearLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT,
						(int) res.getDimension(R.dimen.details_height));
				if (j == 0) {
					line1.addView(text, tParams);
				} else {
					line2.addView(text, tParams);
					// Column 0 is handled above, so an imageClickColumn of 0 or below, or past the
					// last column, marks no cell; with 2, the third cell of every row becomes
					// clickable.
					if (j == imageClickColumn) {
						text.setClickable(true);
						text.setTag(i);
						text.setBackgroundResource(R.drawable.layout_click_selector);
						text.setOnClickListener(imgClick);
					}
				}
			}

			LinearLayout.LayoutParams trParams = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			// Row i is added to both containers at the same position, so its fixed and moving
			// parts line up.
			firstColumnLayout.addView(line1, trParams);
			detailsLayout.addView(line2, trParams);
		}
		// Old rows are removed only after the new ones are fully built; their selection goes
		// with them.
		clearSelected();
		clearContentAllViews();
		addContentViews(firstColumnLayout, detailsLayout);
	}

	/**
	 * 清掉数据表格选定
	 */
	public void clearSelected() {
		// tempLayout is the selected row itself, so its selected state is turned off before the
		// references are dropped.
		if (tempLayout != null) {
			tempLayout.setSelected(false);
		}
		hasSelected = false;
		selectedIndex = -1;
		tempLayout = null;
	}

	public void setScreenWidth(int screenWidth) {
		this.screenWidth = screenWidth;
	}

	/**
	 * 设置标题
	 * 
	 * @param titles
	 *            标题名
	 * @param columns
	 *            返回参数
	 */
	public void setTitle(String[] titles, String[] columns) {
		this.columns = columns;
		titleView = new TextView[titles.length];
		LinearLayout firstColumnLayout = new LinearLayout(context);
		LinearLayout detailsLayout = new LinearLayout(context);
		for (int i = 0; i < titleView.length; i++) {
			TextView text = new TextView(context);
			text.setGravity(Gravity.CENTER);
			text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
			text.setText(titles[i]);
			// widths must already be set, with at least as many entries as titles.
			text.setWidth(widths[i]);
			text.setBackgroundResource(R.drawable.text_bg);
			text.setTextColor(getResources().getColor(R.color.solid_black));
			text.setTypeface(null, Typeface.BOLD);
			LinearLayout.LayoutParams tParams = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT,
					(int) res.getDimension(R.dimen.details_height));
			// The first title goes above the fixed column and the rest go above the scrolling
			// columns.
			if (i == 0) {
				firstColumnLayout.addView(text, tParams);
			} else {
				detailsLayout.addView(text, tParams);
			}
		}
		clearTitleAllViews();
		addTitleViews(firstColumnLayout, detailsLayout);
	}

	private void clearTitleAllViews() {
		if (fixTitle.getChildCount() > 0) {
			fixTitle.removeAllViews();
		}
		if (moveableTitle.getChildCount() > 0) {
			moveableTitle.removeAllViews();
		}
	}

	private void clearContentAllViews() {
		if (fixContent.getChildCount() > 0) {
			fixContent.removeAllViews();
		}
		if (moveableContent.getChildCount() > 0) {
			moveableContent.removeAllViews();
		}
	}

	private void addTitleViews(LinearLayout firstColumnLayout,
			LinearLayout detailsLayout) {
		// Empty containers are skipped, so a one-column table leaves the moveable title area
		// empty.
		if (firstColumnLayout.getChildCount() > 0) {
			fixTitle.addView(firstColumnLayout);
		}
		if (detailsLayout.getChildCount() > 0) {
			moveableTitle.addView(detailsLayout);
		}

	}

	private void addContentViews(LinearLayout firstColumnLayout,
			LinearLayout detailsLayout) {
		// Only non-empty containers are attached, so an empty list leaves both content areas empty
		// after clearContentAllViews.
		if (firstColumnLayout.getChildCount() > 0) {
			fixContent.addView(firstColumnLayout);
		}
		if (detailsLayout.getChildCount() > 0) {
			moveableContent.addView(detailsLayout);
		}
	}

	public DetailsListView(Context context) {
		super(context);
		// Each constructor runs init after the superclass constructor, so the child views exist
		// before any setter is used.
		init(context);
	}

	/**
	 * Removes the rows and their selection; titles stay as they are.
	 */
	public void noData() {

		clearSelected();
		clearContentAllViews();
	}

	public DetailsListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public DetailsListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}
}

/*
 * Shows arbitrary objects as rows by reflection: getRowText joins the values of the fields
 * declared on the item's class that carry ColumnUI with visible set to true. Each bound row gets a
 * click listener that reports the position, the clicked view, the row and the parent to the
 * registered OnSelectListener.
 */
package com.bralaren.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bralaren.activity.sutong.R;
import com.bralaren.annotation.ColumnUI;

import java.lang.reflect.Field;
import java.util.List;

/**
 * 选择框的列表：每行显示实体中标注 @ColumnUI(visible = true) 的字段值，点击某行回调 OnSelectListener。
 */
public class SelectAdapter extends BaseAdapter {
	/**
	 * A raw list, so any entity type can be shown; getRowText reads fields from each item's
	 * runtime class.
	 */
	private List mList;
	private LayoutInflater mInflater;
	private OnSelectListener onSelectListener;

	public SelectAdapter(Context context, List mList) {
		this.mList = mList;
		mInflater = LayoutInflater.from(context);
	}

	public void setOnSelectListener(OnSelectListener onSelectListener) {
		this.onSelectListener = onSelectListener;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_select_row, parent, false);
		}
		TextView tvText = (TextView) convertView.findViewById(R.id.tv_select_text);
		tvText.setText(getRowText(mList.get(position)));
		final View rowView = convertView;
		// A new listener is set on every bind, so a recycled row reports its current position, not
		// the one it had when first created.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clicks made before a listener is set are ignored.
				if (onSelectListener != null) {
					onSelectListener.onItemClick(position, v, rowView, parent);
				}
			}
		});
		return convertView;
	}

	private String getRowText(Object item) {
		StringBuilder builder = new StringBuilder();
		// getDeclaredFields returns only fields declared on the item's own class, not inherited
		// ones, and Java does not specify their order.
		for (Field field : item.getClass().getDeclaredFields()) {
			ColumnUI columnUI = field.getAnnotation(ColumnUI.class);
			if (columnUI == null || !columnUI.visible()) {
				continue;
			}
			// Lets private fields be read.
			field.setAccessible(true);
			try {
				Object value = field.get(item);
				// Values are separated by four spaces: visible fields holding "A01" and "North"
				// give "A01    North"; a null value adds an empty string but still gets a
				// separator.
				if (builder.length() > 0) {
					builder.append("    ");
				}
				builder.append(value == null ? "" : value.toString());
			} catch (IllegalAccessException e) {
				// A field that cannot be read is skipped after its stack trace is printed.
				e.printStackTrace();
			}
		}
		return builder.toString();
	}

	public interface OnSelectListener {
		void onItemClick(int position, View v, View rowView, ViewGroup parent);
	}
}

/*
 * Shows a list of strings, one per row, for a popup. Inflated rows are reused, but the text view
 * is looked up again on every getView because no holder is kept.
 */
package com.bralaren.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bralaren.activity.sutong.R;

import java.util.List;

/**
 * 下拉弹窗的选项列表：每行一个文字。
 */
public class PopUpAdapter extends BaseAdapter {
	private List<String> mList;
	private LayoutInflater mInflater;

	/**
	 * Takes the list first and the context second, the reverse of the other adapters here.
	 */
	public PopUpAdapter(List<String> mList, Context context) {
		this.mList = mList;
		mInflater = LayoutInflater.from(context);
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
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_popup_text, parent, false);
		}
		TextView tvText = (TextView) convertView.findViewById(R.id.tv_popup_text);
		// getItem returns the same string that is shown in the row.
		tvText.setText(mList.get(position));
		return convertView;
	}
}

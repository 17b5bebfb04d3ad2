/*
 * Shows the caller's list of sub-bills as numbered rows. getView inflates a row only when none is
 * recycled, caches its two TextViews in a ViewHolder held in the row's tag, and writes a running
 * number and the sub-bill code.
 */
package com.bralaren.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bralaren.activity.sutong.R;
import com.bralaren.entity.SubBillEditEntity;

import java.util.List;

/**
 * 子单编辑列表：每行显示序号和子单号。
 */
public class SubBillEditAdapter extends BaseAdapter {
	private List<SubBillEditEntity> mList;
	private LayoutInflater mInflater;

	public SubBillEditAdapter(Context context, List<SubBillEditEntity> mList) {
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
		ViewHolder viewHolder;
		// A reused row already holds its ViewHolder, so inflation and lookups happen once per row
		// view.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_sub_bill_edit, parent, false);
			viewHolder.tvIndex = (TextView) convertView.findViewById(R.id.tv_sub_bill_index);
			viewHolder.tvCode = (TextView) convertView.findViewById(R.id.tv_sub_bill_code);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// The number is derived from the row position, not stored in the entity: position 0 shows
		// 1 and position 4 shows 5, so removing an item renumbers every row below it after
		// notifyDataSetChanged.
		viewHolder.tvIndex.setText(String.valueOf(position + 1));
		viewHolder.tvCode.setText(mList.get(position).getSubBillCode());
		return convertView;
	}

	class ViewHolder {
		public TextView tvIndex;
		public TextView tvCode;
	}
}

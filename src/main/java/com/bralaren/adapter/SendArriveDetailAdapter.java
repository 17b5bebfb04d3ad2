/*
 * Feeds a ListView with the operation records of one send/arrive entry. The constructor keeps the
 * caller's list and an inflater, and getCount and getItem read that list by position. getView
 * inflates each row once, caches its five TextViews in a ViewHolder stored as the row's tag, and
 * then fills them from the item at that position.
 */
package com.bralaren.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bralaren.activity.sutong.R;
import com.bralaren.entity.SendArriveDetailBean;

import java.util.List;

/**
 * 发车/到车详情中的操作记录：每行显示操作类型、时间、操作人、下一站和前/中/后封签号。
 */
public class SendArriveDetailAdapter extends BaseAdapter {
	/**
	 * This is the caller's own list, not a copy, so the caller must call notifyDataSetChanged
	 * after changing it for the rows to update; a null list makes getCount throw.
	 */
	private List<SendArriveDetailBean.Item> mList;
	private LayoutInflater mInflater;

	public SendArriveDetailAdapter(Context context, List<SendArriveDetailBean.Item> mList) {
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
		// A recycled row already carries its ViewHolder in its tag, so findViewById runs only when
		// a row is first inflated.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_send_arrive_detail, parent, false);
			viewHolder.tvType = (TextView) convertView.findViewById(R.id.tv_detail_type);
			viewHolder.tvDate = (TextView) convertView.findViewById(R.id.tv_detail_date);
			viewHolder.tvMan = (TextView) convertView.findViewById(R.id.tv_detail_man);
			viewHolder.tvNextSite = (TextView) convertView.findViewById(R.id.tv_detail_next_site);
			viewHolder.tvSeal = (TextView) convertView.findViewById(R.id.tv_detail_seal);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		SendArriveDetailBean.Item item = mList.get(position);
		viewHolder.tvType.setText(item.getOperteType());
		viewHolder.tvDate.setText(item.getScanDate());
		viewHolder.tvMan.setText("操作人:" + item.getScanMan());
		viewHolder.tvNextSite.setText("下一站:" + item.getNextSite());
		// String concatenation turns a missing seal into the text null: for example, ahead S1,
		// middle null and back S3 show as 封签号(前/中/后):S1/null/S3.
		viewHolder.tvSeal.setText("封签号(前/中/后):" + item.getSendsealScanAhead() + "/"
				+ item.getSendsealScanMittertor() + "/" + item.getSendsealScanBackDoor());
		return convertView;
	}

	class ViewHolder {
		public TextView tvType;
		public TextView tvDate;
		public TextView tvMan;
		public TextView tvNextSite;
		public TextView tvSeal;
	}
}

/*
 * Feeds a ListView with send/arrive records, one row per SendArriveBean in the caller's list.
 * getView inflates a row only when no recycled view is offered, keeps its four TextViews in a
 * ViewHolder set as the row's tag, and fills them from the bean at that position. getItemId simply
 * returns the position.
 */
package com.bralaren.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bralaren.activity.sutong.R;
import com.bralaren.entity.SendArriveBean;

import java.util.List;

/**
 * 发车/到车记录列表：每行显示作业流水号、车牌号、路由和车辆状态。
 */
public class SendArriveRecordAdapter extends BaseAdapter {
	private List<SendArriveBean> mList;
	private LayoutInflater mInflater;

	/**
	 * The list is stored by reference rather than copied, so changes made by the caller appear
	 * only after notifyDataSetChanged.
	 */
	public SendArriveRecordAdapter(Context context, List<SendArriveBean> mList) {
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
		// Recycled rows reuse the cached ViewHolder, which avoids repeated findViewById lookups
		// while scrolling.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_send_arrive_record, parent, false);
			viewHolder.tvListCode = (TextView) convertView.findViewById(R.id.tv_record_list_code);
			viewHolder.tvTruckNum = (TextView) convertView.findViewById(R.id.tv_record_truck_num);
			viewHolder.tvLineName = (TextView) convertView.findViewById(R.id.tv_record_line_name);
			viewHolder.tvTruckState = (TextView) convertView.findViewById(R.id.tv_record_truck_state);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		SendArriveBean bean = mList.get(position);
		// Only the list code gets a label prefix; the other three fields are set exactly as they
		// come from the bean.
		viewHolder.tvListCode.setText("作业流水号:" + bean.getListCode());
		viewHolder.tvTruckNum.setText(bean.getTruckNum());
		viewHolder.tvLineName.setText(bean.getLineName());
		viewHolder.tvTruckState.setText(bean.getTruckState());
		return convertView;
	}

	class ViewHolder {
		public TextView tvListCode;
		public TextView tvTruckNum;
		public TextView tvLineName;
		public TextView tvTruckState;
	}
}

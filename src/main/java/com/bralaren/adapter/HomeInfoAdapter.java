/*
 * Binds HomeInfoBean.Item entries to rows showing content and scan date. Each row keeps a
 * ViewHolder in its tag, so findViewById runs only when a row is first inflated and recycled rows
 * reuse the looked-up views.
 */
package com.bralaren.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bralaren.activity.sutong.R;
import com.bralaren.entity.HomeInfoBean;

import java.util.List;

/**
 * 首页汇总列表：每行显示内容和时间。
 */
public class HomeInfoAdapter extends BaseAdapter {
	/**
	 * The list is kept by reference, so changes made by its owner appear after
	 * notifyDataSetChanged.
	 */
	private List<HomeInfoBean.Item> mList;
	private LayoutInflater mInflater;

	public HomeInfoAdapter(Context context, List<HomeInfoBean.Item> mList) {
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
		// Row ids are just positions.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			// Passing parent with false applies the row's layout params without attaching the row;
			// the ListView adds it itself.
			convertView = mInflater.inflate(R.layout.item_home_info, parent, false);
			viewHolder.tvContent = (TextView) convertView.findViewById(R.id.tv_info_content);
			viewHolder.tvDate = (TextView) convertView.findViewById(R.id.tv_info_date);
			convertView.setTag(viewHolder);
		} else {
			// A recycled row already carries the holder it was given when first inflated.
			viewHolder = (ViewHolder) convertView.getTag();
		}
		HomeInfoBean.Item item = mList.get(position);
		viewHolder.tvContent.setText(item.getContent());
		viewHolder.tvDate.setText(item.getScanDate());
		return convertView;
	}

	class ViewHolder {
		public TextView tvContent;
		public TextView tvDate;
	}
}

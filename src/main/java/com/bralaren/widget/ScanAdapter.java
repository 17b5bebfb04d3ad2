/*
 * List adapter for tracking records. Each new row inflates item_scan_data once and caches its two
 * TextViews in a ViewHolder stored as the row's tag. Every bind then fills content and scan date
 * from the ScanData at that position.
 */
package com.bralaren.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bralaren.activity.sutong.R;
import com.bralaren.entity.ScanData;

import java.util.List;

/**
 * 运单跟踪记录列表：每行显示扫描内容和扫描时间。
 */
public class ScanAdapter extends BaseAdapter {
	private List<ScanData> datas;
	private LayoutInflater mInflater;

	public ScanAdapter(Context context, List<ScanData> datas) {
		this.datas = datas;
		mInflater = LayoutInflater.from(context);
	}

	/**
	 * Replaces the backing list without notifying the view, so callers call notifyDataSetChanged
	 * afterwards; the list must not be null because getCount calls size().
	 */
	public void setDatas(List<ScanData> datas) {
		this.datas = datas;
	}

	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public Object getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			// Passing parent with attachToRoot false applies the layout's own params without
			// adding the row to the list.
			convertView = mInflater.inflate(R.layout.item_scan_data, parent, false);
			viewHolder.content = (TextView) convertView.findViewById(R.id.tv_scan_content);
			viewHolder.scanDate = (TextView) convertView.findViewById(R.id.tv_scan_date);
			convertView.setTag(viewHolder);
		} else {
			// Recycled rows carry the holder set in the branch above.
			viewHolder = (ViewHolder) convertView.getTag();
		}
		ScanData data = datas.get(position);
		viewHolder.content.setText(data.getContent());
		viewHolder.scanDate.setText(data.getScanDate());
		return convertView;
	}

	class ViewHolder {
		public TextView content;
		public TextView scanDate;
	}
}

/*
 * Binds EmpNoticeBean items to rows showing title, content and date. The row layout is passed to
 * the constructor so subclasses can supply their own, and recycled rows reuse the ViewHolder kept
 * in their tag.
 */
package com.bralaren.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bralaren.activity.sutong.R;
import com.bralaren.entity.EmpNoticeBean;

import java.util.List;

/**
 * 公告查询结果列表：每行显示公告标题、内容和时间。
 */
public class NoticeAdapter extends BaseAdapter {
	private List<EmpNoticeBean> mList;
	private LayoutInflater mInflater;
	/**
	 * Inflated for each new row; it must contain tv_notice_title, tv_notice_content and
	 * tv_notice_date, because getView sets text on all three.
	 */
	private int itemLayout;

	public NoticeAdapter(Context context, List<EmpNoticeBean> mList) {
		// The public constructor always uses item_notice.
		this(context, mList, R.layout.item_notice);
	}

	/**
	 * Subclasses such as HomeNoticeAdapter pass their own layout through this constructor.
	 */
	protected NoticeAdapter(Context context, List<EmpNoticeBean> mList, int itemLayout) {
		this.mList = mList;
		this.itemLayout = itemLayout;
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
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(itemLayout, parent, false);
			viewHolder.tvTitle = (TextView) convertView.findViewById(R.id.tv_notice_title);
			viewHolder.tvContent = (TextView) convertView.findViewById(R.id.tv_notice_content);
			viewHolder.tvDate = (TextView) convertView.findViewById(R.id.tv_notice_date);
			convertView.setTag(viewHolder);
		} else {
			// The holder in the tag was filled when this row was first inflated with itemLayout.
			viewHolder = (ViewHolder) convertView.getTag();
		}
		EmpNoticeBean bean = mList.get(position);
		viewHolder.tvTitle.setText(bean.getTitle());
		viewHolder.tvContent.setText(bean.getContent());
		viewHolder.tvDate.setText(bean.getScanDate());
		return convertView;
	}

	class ViewHolder {
		public TextView tvTitle;
		public TextView tvContent;
		public TextView tvDate;
	}
}

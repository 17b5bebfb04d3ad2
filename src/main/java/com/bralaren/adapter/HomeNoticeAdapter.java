/*
 * Reuses NoticeAdapter with the item_home_notice row layout, which therefore needs the same title,
 * content and date view ids.
 */
package com.bralaren.adapter;

import android.content.Context;

import com.bralaren.activity.sutong.R;
import com.bralaren.entity.EmpNoticeBean;

import java.util.List;

/**
 * 首页公告列表：每行显示公告标题和时间。
 */
public class HomeNoticeAdapter extends NoticeAdapter {

	public HomeNoticeAdapter(Context context, List<EmpNoticeBean> mList) {
		super(context, mList, R.layout.item_home_notice);
	}
}

/*
 * Shows the prepaid top-up menu as a grid whose tiles depend on the user's site: a site named "总部"
 * gets three tiles (apply, review list, write-off list), and any other site gets only the apply
 * tile. onCreate fills item_name_new before the adapter is attached. Icons come from item_icon_new
 * at the same position, and a tap opens the screen for that position.
 */
package com.bralaren.activity.sutong;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bralaren.util.CommonUtils;
import com.bralaren.util.SimpleViewHolder;
import com.bralaren.widget.DividingGridView;

/**
 * Description：预付款充值首页
 */
public class IndexYuFuKuanActivity extends TabBaseActivity implements View.OnClickListener{

	private TextView title_name;
	private ImageButton title_back;
	private DividingGridView mGridView;
	private MyGridAdapter myGridAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_index_yu_fu_kuan);
		// user must be non-null here. Comparing from the literal means a null site name simply
		// yields the single tile.
		user = CommonUtils.getUser(this);
		if ("总部".equals(user.getSiteName())) {
			// The labels must be chosen before MyGridAdapter is created and attached, because
			// getCount reads this array's length.
			item_name_new = new String[]{"申请", "审核列表", "核销列表"};
		} else {
			item_name_new = new String[]{"申请"};
		}

		title_name = (TextView) findViewById(R.id.title_name);
		title_name.setText("预付款充值");
		title_back = (ImageButton) findViewById(R.id.title_back);
		title_back.setOnClickListener(this);
		mGridView = (DividingGridView) findViewById(R.id.index_2_grid_list);
		mGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		myGridAdapter = new MyGridAdapter();
		mGridView.setAdapter(myGridAdapter);
		mGridView.setOnItemClickListener(itemClickListener);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back:
			finish();
			break;

		default:
			break;
		}
	}
	
	/**
	 * The count comes from the label array, so with one label only the first icon is shown.
	 */
	private class MyGridAdapter extends BaseAdapter{
		@Override
		public int getCount() {
			return item_name_new.length;
		}
		@Override
		public Object getItem(int position) {
			return item_name_new[position];
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if(convertView == null){
				convertView = LayoutInflater.from(context).inflate(R.layout.item_index2_grid, null);
			}
			final ImageView iv = SimpleViewHolder.get(convertView, R.id.index2_grid_imageBtn);
			
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				iv.setBackground(getResources().getDrawable(item_icon_new[position]));
			}else {
				iv.setBackgroundDrawable(getResources().getDrawable(item_icon_new[position]));
			}
			TextView tv = SimpleViewHolder.get(convertView, R.id.index2_grid_tv);
			tv.setText(item_name_new[position]);
			return convertView;
		}
	}
	private String[] item_name_new;
	
	/**
	 * Three icons, enough for the longest label list, matched by position.
	 */
	private int[] item_icon_new = {
			R.drawable.index_1, R.drawable.index_2, R.drawable.index_4};
	/**
	 * Positions 1 and 2 exist only when the three-tile list was chosen in onCreate.
	 */
	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			Intent data = new Intent();
			Log.d("SuTong", "position = " + position);
			switch (position) {
			case 0://申请
				data.setClass(context, YuFuKuanChongZhiActivity.class);
				startActivity(data);
				break;
			case 1://审核列表
				data.setClass(context, YuFuKuanChongZhiShengHeListActivity.class);
				startActivity(data);
				break;
			case 2://核销列表
				data.setClass(context, YuFuKuanChongZhiHeXiaoListActivity.class);
				startActivity(data);
				break;
			default:
				break;
			}
		}
	};
}

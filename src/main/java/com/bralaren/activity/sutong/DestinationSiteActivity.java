/*
 * Shows the rows of the SITE table in a list, narrows them as the user types in the search box,
 * and returns the tapped site's name to the caller. onCreate loads every row through SiteDao into
 * siteList. The adapter and the item click listener both read siteList. Each text change replaces
 * siteList with a LIKE-filtered query result and then asks the adapter to redraw, so list
 * positions refer to the latest query.
 */
package com.bralaren.activity.sutong;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.bralaren.dao.SiteDao;
import com.bralaren.entity.Message;
import com.bralaren.entity.Site;
import com.bralaren.util.SimpleViewHolder;
import com.bralaren.widget.ClearEditText;

import java.util.List;

public class DestinationSiteActivity extends ItemBaseActivity implements
		View.OnClickListener {

	private TextView noResultTv;
	private ClearEditText mClearEditText;
	private ListView siteListView;
	private MyListViewAdapter mylistViewAdapter;
	ImageButton title_back;
	TextView title_name;
	ImageButton title_upload;
	private SiteDao siteDao;
	/**
	 * Replaced, not changed in place, by each query; the adapter and the click listener index into
	 * it by list position.
	 */
	private List<Site> siteList;
	private String sql = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_destination_select);
		
		siteDao = new SiteDao(DestinationSiteActivity.this);

		// *查询sql语句
		sql = "select * from SITE";
		// Loaded before initViews attaches the adapter, because getCount calls siteList.size() as
		// soon as the list view asks for rows.
		siteList = siteDao.rawQuery(sql, null);
		Log.d("SuTong","siteList的长度为" + siteList.size());
		
		initViews();
	}

	private void initViews() {
		title_name = (TextView)findViewById(R.id.title_name);
		title_name.setText("网点列表");
		title_back = (ImageButton)findViewById(R.id.title_back);
		title_back.setOnClickListener(this);
		title_upload = (ImageButton)findViewById(R.id.title_upload);
		title_upload.setVisibility(View.INVISIBLE);

		siteListView = (ListView) findViewById(R.id.destination_list);
		noResultTv = (TextView) findViewById(R.id.title_layout_no_result);
		mylistViewAdapter = new MyListViewAdapter();
		siteListView.setAdapter(mylistViewAdapter);
		siteListView.setOnItemClickListener(itemClickListener);
		mClearEditText = (ClearEditText) findViewById(R.id.destination_clear_et);
		mClearEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Wrapping the text in % signs makes a substring match: typing "an" gives the
				// pattern "%an%", which matches any siteName containing "an".
				String editKey = "%" + mClearEditText.getText().toString() + "%";

				sql = "select * from SITE where siteName like ?";
				Log.d("SuTong", "sql = " + sql);
				// The pattern is bound as a query argument rather than joined into the SQL text.
				siteList = siteDao.rawQuery(sql, new String[] { editKey.trim() });
				Log.d("SuTong","siteList size :"+siteList.size());
				// The "no result" label is shown only while the filtered list is empty; otherwise
				// it is removed from the layout.
				if (siteList.size() == 0 || siteList == null) {
					noResultTv.setVisibility(View.VISIBLE);
				} else {
					noResultTv.setVisibility(View.GONE);
				}
				// Must follow the reassignment so the adapter's count and rows are read from the
				// new list.
				mylistViewAdapter.notifyDataSetChanged();
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.title_back) {
			finish();
		}
	}

	/**
	 * Puts the name at the tapped position of the current, possibly filtered, siteList into the
	 * result intent, then closes with RESULT_OK.
	 */
	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Intent intent = new Intent();
			intent.putExtra("siteName", siteList.get(position).getSiteName());
			setResult(RESULT_OK, intent);
			finish();
		}
	};

	/**
	 * Reads the outer siteList on every call, so a reassignment followed by notifyDataSetChanged
	 * is all it needs; item ids are the positions.
	 */
	class MyListViewAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return siteList.size();
		}

		@Override
		public Object getItem(int position) {
			return siteList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled row view is reused, and a new one is inflated only when none is passed
			// in.
			if (convertView == null) {
				convertView = LayoutInflater.from(DestinationSiteActivity.this).inflate(R.layout.site_list_item, null);
			}

			TextView tv = SimpleViewHolder.get(convertView,
					R.id.site_list_item_tv);
			tv.setText(siteList.get(position).getSiteName());
			return convertView;
		}
	}

	@Override
	public void onPostExecuteCallBack(Message<?> message) {
		

	}

}

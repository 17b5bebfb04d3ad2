/*
 * Lets the user pick an employee from a local table. onCreate reads every row through EmployeeDao;
 * if the table is empty and someone is logged in, it starts EmployeeAsyncTask with the login site
 * code, and the task's callback reruns the filter. Each edit in the search box reruns a LIKE query
 * on name or code, replaces the shared list and redraws the adapter. Tapping a row returns that
 * employee's name to the caller and closes the screen.
 */
package com.bralaren.activity.sutong;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.bralaren.asynctask.EmployeeAsyncTask;
import com.bralaren.dao.EmployeeDao;
import com.bralaren.entity.EmployeeEntity;
import com.bralaren.entity.Message;
import com.bralaren.util.SimpleViewHolder;
import com.bralaren.util.ToastUtils;
import com.bralaren.widget.ClearEditText;

import java.util.List;

/**
 * 职员选择
 */
public class EmployeeCheckActivity extends ItemBaseActivity implements
		View.OnClickListener {

	private TextView noResultTv;
	private ClearEditText mClearEditText;
	private ListView employeeListView;
	private MyListViewAdapter mylistViewAdapter;
	ImageButton title_back;
	TextView title_name;
	ImageButton title_upload;
	private EmployeeDao employeeDao;
	/**
	 * Shared by the adapter and the click listener; filter replaces it, so list positions index
	 * the latest query result.
	 */
	private List<EmployeeEntity> employeeList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_employee_select);

		employeeDao = new EmployeeDao(EmployeeCheckActivity.this);
		// Must be loaded before initViews, because setting the adapter reads employeeList.size().
		employeeList = employeeDao.find();

		initViews();
		// Downloads only when nothing is stored locally; an existing table is shown without
		// refreshing.
		if (employeeList.size() == 0 && baseApp.getLoginUser() != null) {
			new EmployeeAsyncTask(this).execute(baseApp.getLoginUser().getSiteCode());
		}
	}

	private void initViews() {
		title_name = (TextView) findViewById(R.id.title_name);
		title_name.setText("职员列表");
		title_back = (ImageButton) findViewById(R.id.title_back);
		title_back.setOnClickListener(this);
		title_upload = (ImageButton) findViewById(R.id.title_upload);
		title_upload.setVisibility(View.INVISIBLE);

		employeeListView = (ListView) findViewById(R.id.employee_list);
		noResultTv = (TextView) findViewById(R.id.title_layout_no_result);
		mylistViewAdapter = new MyListViewAdapter();
		employeeListView.setAdapter(mylistViewAdapter);
		employeeListView.setOnItemClickListener(itemClickListener);
		mClearEditText = (ClearEditText) findViewById(R.id.employee_clear_et);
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
				filter();
			}
		});
	}

	private void filter() {
		// Wraps the trimmed text in % for a substring match: "12" becomes "%12%" and matches any
		// name or code containing 12, and empty text becomes "%%", which matches any non-null
		// value.
		String editKey = "%" + mClearEditText.getText().toString().trim() + "%";
		// The same pattern is bound twice, once for each column.
		employeeList = employeeDao.rawQuery(
				"select * from tab_employee where employeeName like ? or employeeCode like ?",
				new String[] { editKey, editKey });
		if (employeeList.size() == 0) {
			noResultTv.setVisibility(View.VISIBLE);
		} else {
			noResultTv.setVisibility(View.GONE);
		}
		mylistViewAdapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.title_back) {
			finish();
		}
	}

	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Intent intent = new Intent();
			// The employee's name goes back under the extra key "siteName", which is where the
			// caller must read it.
			intent.putExtra("siteName", employeeList.get(position).getEmployeeName());
			setResult(RESULT_OK, intent);
			finish();
		}
	};

	class MyListViewAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return employeeList.size();
		}

		@Override
		public Object getItem(int position) {
			return employeeList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Row ids are just positions, so they change whenever filter replaces the list.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				// Reuses the site list row layout; SimpleViewHolder.get fetches its text view by
				// id.
				convertView = LayoutInflater.from(EmployeeCheckActivity.this).inflate(R.layout.site_list_item, null);
			}

			TextView tv = SimpleViewHolder.get(convertView,
					R.id.site_list_item_tv);
			EmployeeEntity entity = employeeList.get(position);
			// Shows the code, two spaces, then the name.
			tv.setText(entity.getEmployeeCode() + "  " + entity.getEmployeeName());
			return convertView;
		}
	}

	@Override
	public void onPostExecuteCallBack(Message<?> message) {
		// A null message means the download failed; otherwise filter reloads from the table with
		// the current search text, so the stored rows appear.
		if (message == null) {
			ToastUtils.show(this, "获取职员信息失败");
			return;
		}
		filter();
	}

}

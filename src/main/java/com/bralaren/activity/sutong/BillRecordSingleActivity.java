/*
 * Full waybill entry. The form gathers sender, receiver, goods and routing data; checkParams
 * validates it, buildEntity turns it into a PrintEntity2, and BillRecordSingleControl uploads it.
 * The control reports back through this class's listener overrides: cached employees and
 * destinations fill the pick lists, province data opens a picker, and center lookups fill the
 * routing fields. After a successful upload the entity is stored through BillRecordSingleDao, the
 * form is cleared and the list is redrawn from control.qry(). Customers come from a separate HTTP
 * task keyed by the login user's site. A long press on a listed record deletes it after
 * confirmation.
 */
package com.bralaren.activity.sutong;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bralaren.asynctask.GetCustomerAsyncTask;
import com.bralaren.asynctask.http.AbsHttpRespon;
import com.bralaren.asynctask.http.HttpFilter;
import com.bralaren.controler.BillRecordSingleControl;
import com.bralaren.dao.BillRecordSingleDao;
import com.bralaren.dialog.EditSubBillDialog;
import com.bralaren.dialog.SelectDialog;
import com.bralaren.entity.CustomerEntity;
import com.bralaren.entity.Message;
import com.bralaren.entity.PiPeiAddressEntity;
import com.bralaren.entity.PrintEntity2;
import com.bralaren.entity.SiteNew;
import com.bralaren.entity.SubBillEditEntity;
import com.bralaren.entity.User;
import com.bralaren.listener.OnBillRecordSingleListener;
import com.bralaren.util.HelperUtils;
import com.bralaren.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 开单（全）：录入运单全部信息，上传后记入本地列表
 */
public class BillRecordSingleActivity extends ItemBaseActivity implements
		OnBillRecordSingleListener<SiteNew> {

	/**
	 * Created in onCreate with this activity as both context and listener, so every control result
	 * arrives at the overrides below.
	 */
	private BillRecordSingleControl control;
	private EditText billCodeEt, sendManEt, sendPhoneEt, sendAddressEt,
			acceptManEt, acceptPhoneEt, acceptAddressEt, goodsNameEt, pieceEt,
			weightEt, freightEt;
	private TextView takeEmployeeTv, customerTv, provinceTv, cityTv, destinationTv,
			destinationCenterTv, dispatchSiteTv, transferCenterTv, billCodeSubTv;
	private ListView recordList;
	/**
	 * Records in the same order as the visible rows; a long-press position indexes straight into
	 * this list.
	 */
	private List<PrintEntity2> records = new ArrayList<PrintEntity2>();
	/**
	 * The pick lists below are refilled by callbacks; while one is empty, pick shows a "no data"
	 * toast instead of a dialog.
	 */
	private List<String> empNames = new ArrayList<String>();
	private List<String> destinations = new ArrayList<String>();
	private List<String> provinces = new ArrayList<String>();
	private List<CustomerEntity> customers = new ArrayList<CustomerEntity>();
	/**
	 * The customer chosen in the picker, or null before a choice and after clearData. buildEntity
	 * copies its name and code only when it is set.
	 */
	private CustomerEntity customer;
	/**
	 * Created on the first dispatch-site tap and reused after that.
	 */
	private SelectDialog<SiteNew> siteDialog;
	/**
	 * The most recent sub-bill dialog. onActivityResult forwards SCAN_DIALOG_SUB scan results to
	 * it.
	 */
	private EditSubBillDialog subBillDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bill_record_single);
		control = new BillRecordSingleControl(this, this);
		// Views must be bound before the cache callbacks and refreshList write to them.
		setDataToUI();
		User u = baseApp.getLoginUser();
		control.getSiteFromCache();
		control.getDestinationFromCache();
		// Without a logged-in user, an empty site name is used here and for the customer lookup.
		control.getEmpFromCache(u == null ? "" : u.getSiteName());
		refreshList();
		getCustomer(u == null ? "" : u.getSiteName());
	}

	private void getCustomer(String siteName) {
		GetCustomerAsyncTask<String> task = new GetCustomerAsyncTask<String>(new AbsHttpRespon<List<CustomerEntity>>(this) {
			@Override
			public void onSucess(HttpFilter<List<CustomerEntity>> httpFilter) {
				// A non-empty list replaces the customers; a null or empty one clears them, so the
				// picker then reports no data.
				if (httpFilter.getData() != null && httpFilter.getData().size() > 0) {
					getCustomerSuccess(httpFilter.getData());
				} else {
					getCustomerFailed();
				}
			}

			@Override
			public void onNext() {

			}
		});
		task.setUrl("http://203.0.113.1:5889/AndroidService/m8/getCustomer.do");
		// The request carries the single siteName parameter.
		Map<String, String> map = new HashMap<String, String>();
		map.put("siteName", siteName);
		task.execute(map);
	}

	@Override
	public void setDataToUI() {
		billCodeEt = (EditText) findViewById(R.id.sbr_billcode);
		sendManEt = (EditText) findViewById(R.id.sbr_send_man);
		sendPhoneEt = (EditText) findViewById(R.id.sbr_send_phone);
		sendAddressEt = (EditText) findViewById(R.id.sbr_send_address);
		acceptManEt = (EditText) findViewById(R.id.sbr_accept_man);
		acceptPhoneEt = (EditText) findViewById(R.id.sbr_accept_phone);
		acceptAddressEt = (EditText) findViewById(R.id.sbr_accept_address);
		goodsNameEt = (EditText) findViewById(R.id.sbr_goods_name);
		pieceEt = (EditText) findViewById(R.id.sbr_piece);
		weightEt = (EditText) findViewById(R.id.sbr_weight);
		freightEt = (EditText) findViewById(R.id.sbr_freight);
		takeEmployeeTv = (TextView) findViewById(R.id.sbr_take_employee);
		customerTv = (TextView) findViewById(R.id.sbr_customer);
		provinceTv = (TextView) findViewById(R.id.sbr_province);
		cityTv = (TextView) findViewById(R.id.sbr_city);
		destinationTv = (TextView) findViewById(R.id.sbr_destination);
		destinationCenterTv = (TextView) findViewById(R.id.sbr_destination_center);
		dispatchSiteTv = (TextView) findViewById(R.id.sbr_dispatch_site);
		transferCenterTv = (TextView) findViewById(R.id.sbr_transfer_center);
		billCodeSubTv = (TextView) findViewById(R.id.sbr_bill_code_sub);
		recordList = (ListView) findViewById(R.id.sbr_list);
		int[] clickable = new int[] { R.id.title_back, R.id.sbr_saoyisao,
				R.id.sbr_take_employee, R.id.sbr_customer, R.id.sbr_match_address, R.id.sbr_province,
				R.id.sbr_destination, R.id.sbr_dispatch_site, R.id.sbr_sub_bill,
				R.id.sbr_upload };
		// Every id in the array shares viewClick.
		for (int id : clickable) {
			findViewById(id).setOnClickListener(viewClick);
		}
		recordList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				// Returning true consumes the long press.
				showDeleteDialog(records.get(position));
				return true;
			}
		});
	}

	View.OnClickListener viewClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.title_back:
				finish();
				break;
			case R.id.sbr_saoyisao:
				startScan();
				break;
			case R.id.sbr_take_employee:
				pick("收件员", empNames, takeEmployeeTv, null);
				break;
			case R.id.sbr_customer:
				pickCustomer();
				break;
			case R.id.sbr_match_address:
				// Sends the receiver address text for matching; the reply fills the province and
				// city.
				control.queryAddressDetailByAddress(acceptAddressEt.getText().toString().trim());
				break;
			case R.id.sbr_province:
				control.getProvinceCityTown();
				break;
			case R.id.sbr_destination:
				// Picking a destination also asks the control for that name's center, with the
				// flag 目的网点.
				pick("目的地", destinations, destinationTv, "目的网点");
				break;
			case R.id.sbr_dispatch_site:
				// The site dialog reports the chosen site through qrySiteTOBillInfo.
				if (siteDialog == null) {
					siteDialog = new SelectDialog<SiteNew>(BillRecordSingleActivity.this, SiteNew.class);
					siteDialog.setOnSelectDialogListener(new SelectDialog.OnSelectDialogListener<SiteNew>() {
						@Override
						public void onSelectEntity(SiteNew site) {
							qrySiteTOBillInfo(site);
						}
					});
				}
				siteDialog.show();
				break;
			case R.id.sbr_sub_bill:
				// The sub-bill dialog opens only for a valid form and is rebuilt each time from
				// the current form contents.
				if (checkParams()) {
					subBillDialog = new EditSubBillDialog(BillRecordSingleActivity.this, buildEntity(),
							new EditSubBillDialog.OnEditSubBillListener() {
								@Override
								public void OnEditSubBillSuccess(List<SubBillEditEntity> list) {
									// The sub-bill text is the main code followed by each sub
									// code, joined by semicolons. For example, main 1001 with subs
									// 1002 and 1003 gives "1001;1002;1003". An empty list clears
									// the text.
									StringBuilder sub = new StringBuilder(billCodeEt.getText().toString().trim());
									for (SubBillEditEntity entity : list) {
										sub.append(";").append(entity.getSubBillCode());
									}
									billCodeSubTv.setText(list.size() > 0 ? sub.toString() : "");
									onEditBillSuccess();
								}
							});
					subBillDialog.show();
				}
				break;
			case R.id.sbr_upload:
				if (checkParams()) {
					// Uploads only when checkParams passes; success comes back through
					// upLoadSingleSuccess.
					control.upLoadSingle(buildEntity());
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Lists the items in a dialog and writes only the part before the first "/" into target, so
	 * "A/01" sets "A". A non-null flag also starts a center lookup for that name.
	 */
	private void pick(String title, final List<String> items, final TextView target, final String flag) {
		if (items.size() == 0) {
			toast("暂无" + title + "数据");
			return;
		}
		new AlertDialog.Builder(this).setTitle(title)
				.setItems(items.toArray(new String[items.size()]), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						String name = items.get(which).split("/")[0];
						target.setText(name);
						if (flag != null) {
							control.qryFbCenter(name, flag);
						}
					}
				}).show();
	}

	/**
	 * Items read "name/code". Choosing one copies the customer's sender name, phone and address
	 * over whatever was typed.
	 */
	private void pickCustomer() {
		if (customers.size() == 0) {
			toast("暂无客户数据");
			return;
		}
		String[] names = new String[customers.size()];
		for (int i = 0; i < names.length; i++) {
			names[i] = customers.get(i).getCustomerName() + "/" + customers.get(i).getCustomerCode();
		}
		new AlertDialog.Builder(this).setTitle("客户")
				.setItems(names, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						customer = customers.get(which);
						customerTv.setText(customer.getCustomerName());
						sendManEt.setText(customer.getSendMan());
						sendPhoneEt.setText(customer.getSendManPhone());
						sendAddressEt.setText(customer.getSendManAddress());
					}
				}).show();
	}

	/**
	 * Call only after checkParams, since the piece count goes through Integer.parseInt. The send
	 * date is the current time at build, the scan site is the login user's site, and the single
	 * weight field feeds both settlement and bill weight.
	 */
	private PrintEntity2 buildEntity() {
		PrintEntity2 e = new PrintEntity2();
		User u = baseApp.getLoginUser();
		e.setBillCode(billCodeEt.getText().toString().trim());
		e.setSendDate(HelperUtils.getCurrentTime());
		e.setScanSite3(u == null ? "" : u.getSiteName());
		e.setTakePieceEmployee(takeEmployeeTv.getText().toString());
		if (customer != null) {
			e.setCustomerName(customer.getCustomerName());
			e.setCustomerCode(customer.getCustomerCode());
		}
		e.setSendMan(sendManEt.getText().toString().trim());
		e.setSendManPhone(sendPhoneEt.getText().toString().trim());
		e.setSendManAddress(sendAddressEt.getText().toString().trim());
		e.setAcceptMan(acceptManEt.getText().toString().trim());
		e.setAcceptManPhone(acceptPhoneEt.getText().toString().trim());
		e.setAcceptManAddress(acceptAddressEt.getText().toString().trim());
		e.setProvince(provinceTv.getText().toString());
		e.setCity(cityTv.getText().toString());
		e.setDestination(destinationTv.getText().toString());
		e.setDestinationCenter(destinationCenterTv.getText().toString());
		e.setDispatchSite(dispatchSiteTv.getText().toString());
		e.setTransferCenter(transferCenterTv.getText().toString());
		e.setGoodsName(goodsNameEt.getText().toString().trim());
		e.setPieceNumber(Integer.parseInt(pieceEt.getText().toString().trim()));
		e.setSettlementWeight(parse(weightEt));
		e.setBillWeight(parse(weightEt));
		e.setFreight(parse(freightEt));
		e.setBillCodeSub(billCodeSubTv.getText().toString());
		return e;
	}

	/**
	 * A blank field counts as 0; otherwise the trimmed text is parsed, so " 2.5 " gives 2.5.
	 */
	private double parse(EditText et) {
		String s = et.getText().toString().trim();
		return StringUtils.isStrEmpty(s) ? 0 : Double.parseDouble(s);
	}

	/**
	 * Reloads from control.qry(), treating null as empty. Each row reads "code  destination
	 * receiver  N件", and a new adapter is set each time.
	 */
	private void refreshList() {
		records.clear();
		List<PrintEntity2> list = control.qry();
		if (list != null) {
			records.addAll(list);
		}
		List<String> rows = new ArrayList<String>();
		for (PrintEntity2 e : records) {
			rows.add(e.getBillCode() + "  " + e.getDestination() + "  " + e.getAcceptMan() + "  " + e.getPieceNumber() + "件");
		}
		recordList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows));
	}

	/**
	 * On confirmation, deletes through the control and shows a toast only on failure. The list is
	 * refreshed either way.
	 */
	private void showDeleteDialog(final PrintEntity2 entity) {
		new AlertDialog.Builder(this).setTitle(entity.getBillCode())
				.setMessage("确定删除运单" + entity.getBillCode() + "?")
				.setPositiveButton("删除", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (!control.delete(entity)) {
							toast("删除出错");
						}
						refreshList();
					}
				})
				.setNegativeButton("取消", null).show();
	}

	/**
	 * Checks run in a fixed order: code present, code format, receiver, destination, then pieces.
	 * The first failure shows its toast and returns false.
	 */
	@Override
	public boolean checkParams() {
		String code = billCodeEt.getText().toString().trim();
		if (StringUtils.isStrEmpty(code)) {
			toast("运单号未填写，请输入");
			return false;
		}
		if (!isBillcodeMatchs(code)) {
			toast("运单号为格式错误，请重新输入");
			return false;
		}
		if (StringUtils.isStrEmpty(acceptManEt.getText().toString().trim())) {
			toast("收件人空");
			return false;
		}
		if (StringUtils.isStrEmpty(destinationTv.getText().toString())) {
			toast("目的地空");
			return false;
		}
		String piece = pieceEt.getText().toString().trim();
		// An empty value short-circuits before parseInt; "0" or "-1" is rejected.
		if (StringUtils.isStrEmpty(piece) || Integer.parseInt(piece) <= 0) {
			toast("件数不能小于等于0");
			return false;
		}
		return true;
	}

	/**
	 * Resets every input except the collecting employee, which carries over to the next waybill.
	 * The chosen customer is cleared too.
	 */
	@Override
	public void clearData() {
		EditText[] ets = new EditText[] { billCodeEt, sendManEt, sendPhoneEt,
				sendAddressEt, acceptManEt, acceptPhoneEt, acceptAddressEt,
				goodsNameEt, pieceEt, weightEt, freightEt };
		for (EditText et : ets) {
			et.setText("");
		}
		customer = null;
		TextView[] tvs = new TextView[] { customerTv, provinceTv, cityTv, destinationTv,
				destinationCenterTv, dispatchSiteTv, transferCenterTv, billCodeSubTv };
		for (TextView tv : tvs) {
			tv.setText("");
		}
	}

	@Override
	public void upLoadSingleSuccess(PrintEntity2 printEntity2) {
		// The entity was built before clearData, so clearing the form does not change what is
		// stored.
		new BillRecordSingleDao(this).insert(printEntity2);
		toast("上传成功");
		clearData();
		onUpLoadSuccess();
	}

	@Override
	public void onUpLoadSuccess() {
		refreshList();
	}

	@Override
	public void qrySiteTOBillInfo(SiteNew site) {
		dispatchSiteTv.setText(site.getSiteName());
		// Fills the dispatch site, then requests its center with the flag 派件网点.
		control.qryFbCenter(site.getSiteName(), "派件网点");
	}

	@Override
	public void qryFbCenterDispSuccess(String disp) {
		transferCenterTv.setText(disp);
	}

	@Override
	public void qryFbCenterDestSuccess(String centerNo) {
		destinationCenterTv.setText(centerNo);
	}

	@Override
	public void queryAddressDetailByAddressSuccess(List<PiPeiAddressEntity> list) {
		// Only the first match is used.
		provinceTv.setText(list.get(0).getProvince());
		cityTv.setText(list.get(0).getCity());
	}

	@Override
	public void getAcceptProvinceSuccess(List<String> list) {
		provinces.clear();
		provinces.addAll(list);
		// The picker opens as soon as provinces arrive. The choice goes to provinceTv with no
		// center lookup.
		pick("收件省", provinces, provinceTv, null);
	}

	@Override
	public void getCustomerSuccess(List<CustomerEntity> customerList) {
		customers.clear();
		customers.addAll(customerList);
	}

	@Override
	public void getCustomerFailed() {
		customers.clear();
	}

	@Override
	public void onGetSiteFromCacheSuccess(List<String> sitelist) {

	}

	@Override
	public void onGetDestinationFromCacheSuccess(List<String> list) {
		destinations.clear();
		destinations.addAll(list);
	}

	@Override
	public void onGetEmpNameFromCacheSuccess(List<String> empNameList) {
		empNames.clear();
		empNames.addAll(empNameList);
	}

	@Override
	public void onEditBillSuccess() {
		toast("子单已更新");
	}

	@Override
	public void dialogCancle(SiteNew data) {

	}

	@Override
	public void dialogCommin(SiteNew data) {

	}

	@Override
	public void dialogOverwriteCancle(SiteNew data) {

	}

	@Override
	public void dialogOverwriteCommin(SiteNew data) {

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != Activity.RESULT_OK || data == null) {
			return;
		}
		// A main scan fills the bill code; a sub-bill scan is forwarded to the dialog only if one
		// has been created.
		if (requestCode == SCAN) {
			billCodeEt.setText(data.getStringExtra("Code"));
		} else if (requestCode == SCAN_DIALOG_SUB && subBillDialog != null) {
			subBillDialog.scanComplete(data.getStringExtra("Code"));
		}
	}

	@Override
	public void onPostExecuteCallBack(Message<?> result) {

	}
}

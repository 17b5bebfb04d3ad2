/*
 * Controller for a single bill-record screen. It binds the base class to a PrintEntity2 DAO and
 * runs four HTTP actions: upload one record, match an address, look up a distribution centre, and
 * load provinces. Each result goes to the OnBillRecordSingleListener given at construction. Each
 * action first passes the isOperating guard, sets the busy flag and shows a progress dialog. Its
 * onNext callback dismisses the dialog and clears the flag, and onSucess clears the flag too. Only
 * delete and qry reach the database; the other DBOperateListener methods return false or null, or
 * do nothing. The base class's cache-loading hooks are forwarded to the listener.
 */
package com.bralaren.controler;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.bralaren.asynctask.BillRecordUpLoadAsyncTask;
import com.bralaren.asynctask.GetProvinceCityTownAsyncTask;
import com.bralaren.asynctask.QueryAddressDetailByAddressAsyncTask;
import com.bralaren.asynctask.QueryFBCenterAsyncTask;
import com.bralaren.asynctask.http.AbsHttpRespon;
import com.bralaren.asynctask.http.HttpFilter;
import com.bralaren.dao.TemplateDAO;
import com.bralaren.entity.AddressEntity2;
import com.bralaren.entity.PiPeiAddressEntity;
import com.bralaren.entity.PrintEntity2;
import com.bralaren.listener.OnBillRecordSingleListener;
import com.bralaren.util.Cache;
import com.bralaren.util.DBHelper;
import com.bralaren.util.GsonTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BillRecordSingleControl extends BaseControlNew<PrintEntity2, PrintEntity2> {

	/**
	 * Receives every success result; it is used without a null check.
	 */
	OnBillRecordSingleListener onBillRecordSingleListener;

	public BillRecordSingleControl(Context context, OnBillRecordSingleListener onBillRecordSingleListener) {
		super(context);
		this.onBillRecordSingleListener = onBillRecordSingleListener;
		// The inner DAO needs the enclosing instance's context, so it is built after super has
		// stored it.
		dbExcutor = new DBExcutor();
	}

	@Override
	public boolean delete(PrintEntity2 entity) {
		// Deletes by the entity's _id only; the other fields play no part.
		return dbExcutor.delete(entity.get_id());
	}

	@Override
	public List<PrintEntity2> qry() {
		return dbExcutor.find();
	}

	@Override
	public boolean update(PrintEntity2 entity) {
		return false;
	}

	@Override
	public boolean insertOne(PrintEntity2 t) {
		return false;
	}

	@Override
	public boolean insertAll(List<PrintEntity2> list) {
		return false;
	}

	@Override
	public boolean updateAll(List<PrintEntity2> list) {
		return false;
	}

	@Override
	public void upLoad() {

	}

	/**
	 * When busy, nothing is sent beyond the busy toast. The one record goes as a one-element JSON
	 * list under "rec", and the first record of the response is passed to the listener; a
	 * response without records shows a failure toast.
	 */
	public void upLoadSingle(final PrintEntity2 e) {
		if (!isOperating()) {
			setOperating(true);
			final Integer id = this.showProgressDB("正在上传数据...", 0);
			BillRecordUpLoadAsyncTask<String> pa = new BillRecordUpLoadAsyncTask<String>(new AbsHttpRespon<List<PrintEntity2>>(context) {
				@Override
				public void onSucess(HttpFilter<List<PrintEntity2>> httpFilter) {
					setOperating(false);
					if (httpFilter.getData() != null && httpFilter.getData().size() > 0) {
						onBillRecordSingleListener.upLoadSingleSuccess(httpFilter.getData().get(0));
					} else {
						BillRecordSingleControl.this.toast("上传失败");
					}
				}

				@Override
				public void onNext() {
					// Dismisses the dialog with the id from showProgressDB and resets the busy
					// flag here as well as in onSucess.
					dismissProgressDB(id);
					setOperating(false);
				}
			});
			pa.setUrl("http://203.0.113.1:5889/AndroidService/m8/uploadBill.do");
			Map<String, String> map = new HashMap<>();
			List<PrintEntity2> list = new ArrayList<>();
			list.add(e);
			// The single record is wrapped in a list so the "rec" parameter is always a JSON
			// array.
			map.put("rec", GsonTools.getGson().toJson(list));
			pa.execute(map);
		}
	}

	@Override
	public PrintEntity2 isCodeRepeat(List<PrintEntity2> list, PrintEntity2 cst) {
		return null;
	}

	@Override
	public void showOverwritedialog(PrintEntity2 cst) {

	}

	@Override
	public void showDeledialog(PrintEntity2 cst) {

	}

	/**
	 * An empty address returns before the busy guard, so it gives only this toast and no failure
	 * sound.
	 */
	public void queryAddressDetailByAddress(String address) {
		if (TextUtils.isEmpty(address)) {
			toast("收件人地址空");
			return;
		}
		if (!isOperating()) {
			setOperating(true);
			final Integer id = this.showProgressDB("正在匹配地址...", 0);
			final QueryAddressDetailByAddressAsyncTask<String> pa = new QueryAddressDetailByAddressAsyncTask<String>(new AbsHttpRespon<List<PiPeiAddressEntity>>(context) {

				@Override
				public void onSucess(HttpFilter<List<PiPeiAddressEntity>> httpFilter) {
					setOperating(false);
					// Success needs four things: a success flag, non-empty data, and a first entry
					// whose result type is exactly 23000. Any other case, including a non-empty
					// list with a different code, gives the toast.
					if (httpFilter.isSuccess() && httpFilter.getData() != null && httpFilter.getData().size() > 0 && httpFilter.getData().get(0).getResultType() == 23000) {
						onBillRecordSingleListener.queryAddressDetailByAddressSuccess(httpFilter.getData());
					} else {
						BillRecordSingleControl.this.toast("该地址匹配结果行政区域有变动，请确认地址或查实后手动输入");
					}
				}

				@Override
				public void onNext() {
					dismissProgressDB(id);

					setOperating(false);

				}
			});
			pa.setUrl("http://203.0.113.2:8015/SuTongSeperatesInterface/queryAddressDetailByAddress.do");

			Map<String, String> map = new HashMap<>();
			map.put("address", address);
			pa.execute(map);
		}
	}

	/**
	 * deptcode is sent under the "siteName" parameter. flag picks the listener method. Any flag
	 * other than the two labels, or null data, produces no callback and no toast.
	 */
	public void qryFbCenter(String deptcode, final String flag) {
		if (!isOperating()) {
			setOperating(true);
			final Integer id = this.showProgressDB("正在查询分拨中心...", 0);
			final QueryFBCenterAsyncTask<String> pa = new QueryFBCenterAsyncTask<String>(new AbsHttpRespon<String>(context) {

				@Override
				public void onSucess(HttpFilter<String> httpFilter) {
					setOperating(false);
					if (httpFilter.getData() != null) {
						if ("目的网点".equals(flag)) {
							onBillRecordSingleListener.qryFbCenterDestSuccess(httpFilter.getData());
						} else if ("派件网点".equals(flag)) {
							onBillRecordSingleListener.qryFbCenterDispSuccess(httpFilter.getData());
						}
					}
				}

				@Override
				public void onNext() {
					dismissProgressDB(id);
					setOperating(false);
				}
			});
			pa.setUrl("http://203.0.113.1:5889/AndroidService/m8/qryFbCenter.do");
			Map<String, String> map = new HashMap<>();
			map.put("siteName", deptcode);
			pa.execute(map);
		}
	}

	@Override
	protected void getSite(List<String> list) {
		super.getSite(list);
		onBillRecordSingleListener.onGetSiteFromCacheSuccess(list);
	}

	@Override
	protected void getDestination(List<String> list) {
		super.getDestination(list);
		onBillRecordSingleListener.onGetDestinationFromCacheSuccess(list);
	}

	@Override
	protected void getEmpName(List<String> list) {
		super.getEmpName(list);
		onBillRecordSingleListener.onGetEmpNameFromCacheSuccess(list);
	}


	/**
	 * A cache hit clears the flag at once and calls the listener synchronously, with no dialog and
	 * no request.
	 */
	public void getProvinceCityTown() {
		if (!isOperating()) {
			setOperating(true);
			List<AddressEntity2> cachedAddresses = (List<AddressEntity2>) Cache.getInstance().getListFromCache(AddressEntity2.class, null);
			if (null != cachedAddresses && cachedAddresses.size() > 0) {
				setOperating(false);
				onBillRecordSingleListener.getAcceptProvinceSuccess(getList(cachedAddresses));

			} else {
				final Integer id = this.showProgressDB("取收件省", 0);
				GetProvinceCityTownAsyncTask<String> provinceTask = new GetProvinceCityTownAsyncTask<String>(
						new AbsHttpRespon<List<AddressEntity2>>(context) {
							@Override
							public void onSucess(HttpFilter<List<AddressEntity2>> httpFilter) {
								setOperating(false);
								if (httpFilter.getData() != null) {
									List<AddressEntity2> list = httpFilter.getData();
									List<String> provinces = getList(list);
									Cache.getInstance().putListToCache(list, null);
									onBillRecordSingleListener.getAcceptProvinceSuccess(provinces);
								}
							}

							@Override
							public void onNext() {
								dismissProgressDB(id);
								setOperating(false);

							}
						});
				provinceTask.setUrl("http://203.0.113.1:5889/AndroidService/m8/getProvinceCityTown.do");
				Map<String, String> map = new HashMap<>();
				// Empty province and city parameters are sent for the province list; the full
				// response list is then cached.
				map.put("province", "");
				map.put("city", "");
				provinceTask.execute(map);
			}
		}

	}

	@NonNull
	private List<String> getList(List<AddressEntity2> list) {
		List<String> provinces = new ArrayList<>();
		for (AddressEntity2 addressEntity : list) {
			provinces.add(addressEntity.getProvince());
		}
		return provinces;
	}

	/**
	 * Non-static inner DAO for PrintEntity2, built on a new DBHelper over the enclosing
	 * controller's context.
	 */
	class DBExcutor extends TemplateDAO<PrintEntity2> {
		public DBExcutor() {
			super(new DBHelper(context));
		}
	}
}

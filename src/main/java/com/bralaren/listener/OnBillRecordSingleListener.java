/*
 * Callbacks for a single bill-record screen, added to the common and dialog callbacks. They
 * deliver customer, province, matched-address and destination lists, site and distribution-centre
 * lookups, and single-upload and edit results. The screen also exposes checkParams, setDataToUI
 * and clearData, which callers use to drive the form.
 */
package com.bralaren.listener;

import com.bralaren.entity.CustomerEntity;
import com.bralaren.entity.PiPeiAddressEntity;
import com.bralaren.entity.PrintEntity2;

import java.util.List;

public interface OnBillRecordSingleListener<V> extends CommonListener<V> {

	public abstract void getCustomerSuccess(List<CustomerEntity> customerList);

	
	public abstract void getAcceptProvinceSuccess(List<String> list);

	public abstract void getCustomerFailed();

	/** 初始化 界面 */
	public abstract void setDataToUI();

	public abstract void queryAddressDetailByAddressSuccess(List<PiPeiAddressEntity> list);

	public abstract void qrySiteTOBillInfo(V site);

	public abstract void upLoadSingleSuccess(PrintEntity2 printEntity2);

	public abstract boolean checkParams();

	public abstract void clearData();
	
	/**巴枪号查询 分拨中心*/
	public abstract void qryFbCenterDispSuccess(String disp);
	/**站点查询 分拨中心*/
	public abstract void qryFbCenterDestSuccess(String centerNo);

	public abstract void onGetDestinationFromCacheSuccess(List<String> list);
	
	public abstract void onEditBillSuccess();
}

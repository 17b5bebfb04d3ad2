/*
 * Models one dispatch-scan record with only a key, a bill code and a scan date, tagged for a named
 * table and passed between Android components in a Parcel. writeToParcel and CREATOR handle the
 * three fields in the same order: the int first, then the two strings. getCreator returns the same
 * CREATOR instance.
 */
package com.bralaren.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 派件扫描实体类
 * 
 */
@com.bralaren.annotation.Table(name = "tab_dispscan")
public class DispScanEntity extends ScanEntity {

	@com.bralaren.annotation.Column(name = "id")
	@com.bralaren.annotation.Id
	private int id = -1; // 主键
	@com.bralaren.annotation.BillCode
	@com.bralaren.annotation.Column(name = "bill_code")
	private String billCode = ""; // 运单号
	@com.bralaren.annotation.Column(name = "scan_date")
	private String scanDate = ""; // 扫描日期

	/**
	 * Keeps the defaults of id -1 and empty strings; the full constructor below assigns null as
	 * given.
	 */
	public DispScanEntity() {

	}

	/**
	 * 构造函数
	 * 
	 */
	public DispScanEntity(int id, String billCode,
			String scanDate) {

		this.id = id;
		this.billCode = billCode;
		this.scanDate = scanDate;
	}

	/**
	 * CREATOR is declared further down, but because it is static it is initialised when the class
	 * loads, before this method can run.
	 */
	public static Parcelable.Creator<DispScanEntity> getCreator() {
		return CREATOR;
	}

	/* Get And Set */

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getBillCode() {
		return billCode;
	}

	public void setBillCode(String billCode) {
		this.billCode = billCode;
	}

	public String getScanDate() {
		return scanDate;
	}

	public void setScanDate(String scanDate) {
		this.scanDate = scanDate;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeInt(id);
		parcel.writeString(billCode);
		parcel.writeString(scanDate);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Parcelable.Creator<DispScanEntity> CREATOR = new Parcelable.Creator<DispScanEntity>() {
		@Override
		public DispScanEntity createFromParcel(Parcel in) {

			// Read order must match writeToParcel: id, then billCode, then scanDate.
			int id = in.readInt();
			String billCode = in.readString();
			String scanDate = in.readString();

			return new DispScanEntity(id, billCode, scanDate);

		}

		@Override
		public DispScanEntity[] newArray(int size) {
			return new DispScanEntity[size];
		}
	};

}

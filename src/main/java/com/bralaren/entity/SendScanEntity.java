/*
 * Send-scan record extending ScanEntity, whose annotations name table tab_sendscan and a column
 * for each field, with id marked @Id and billCode marked @BillCode. Besides getters and setters it
 * implements Android Parcelable so a record can pass between components: writeToParcel writes
 * twelve values and CREATOR reads them back in the same order into the twelve-argument
 * constructor. The write sequence, the read sequence and the constructor parameter order must stay
 * in step.
 */
package com.bralaren.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.bralaren.annotation.BillCode;
import com.bralaren.annotation.Column;
import com.bralaren.annotation.Id;
import com.bralaren.annotation.Table;

/**
 * 发件扫描表
 * 
 */
@Table(name = "tab_sendscan")
public class SendScanEntity extends ScanEntity {
	public SendScanEntity() {
	}

	/**
	 * Used by CREATOR to rebuild a record; field initializers below run after super() and before
	 * these assignments, so every default is replaced by the given argument, nulls included.
	 */
	public SendScanEntity(int id, String billCode, String scanType,
			String scanSite, String scanMan, String scanManCode,
			String recMan, String scanDate, String remark, String preOrNext,
			String classs, int flag) {
		super();
		this.id = id;
		this.billCode = billCode;
		this.scanType = scanType;
		this.scanSite = scanSite;
		this.scanMan = scanMan;
		this.scanManCode = scanManCode;
		this.recMan = recMan;
		this.scanDate = scanDate;
		this.remark = remark;
		this.preOrNext = preOrNext;
		this.classs = classs;
		this.flag = flag;
	}

	/**
	 * Starts at -1 when the no-argument constructor is used and stays so until setId is called.
	 */
	@Id
	@Column(name = "id")
	private int id = -1;
	@BillCode
	@Column(name = "bill_code")
	private String billCode = "";
	@Column(name = "scanType")
	private String scanType = "";
	@Column(name = "scanSite")
	private String scanSite = "";
	@Column(name = "scanMan")
	private String scanMan = "";
	@Column(name = "scanManCode")
	private String scanManCode = "";
	@Column(name = "recMan")
	private String recMan = "";
	@Column(name = "scanDate")
	private String scanDate = "";
	@Column(name = "remark")
	private String remark = "";
	@Column(name = "preOrNext")
	private String preOrNext = "";
	@Column(name = "Classs")
	private String classs = "";

	/**
	 * Integer marker in column flag; defaults to 0 and travels last in the parcel, after the
	 * strings.
	 */
	@Column(name = "flag")
	private int flag = 0;// 标记作用
	
	


	public int getFlag() {
		return flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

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

	public String getScanType() {
		return scanType;
	}

	public void setScanType(String scanType) {
		this.scanType = scanType;
	}

	public String getScanSite() {
		return scanSite;
	}

	public void setScanSite(String scanSite) {
		this.scanSite = scanSite;
	}

	public String getScanMan() {
		return scanMan;
	}

	public void setScanMan(String scanMan) {
		this.scanMan = scanMan;
	}

	public String getScanManCode() {
		return scanManCode;
	}

	public void setScanManCode(String scanManCode) {
		this.scanManCode = scanManCode;
	}

	public String getRecMan() {
		return recMan;
	}

	public void setRecMan(String recMan) {
		this.recMan = recMan;
	}

	public String getScanDate() {
		return scanDate;
	}

	public void setScanDate(String scanDate) {
		this.scanDate = scanDate;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getPreOrNext() {
		return preOrNext;
	}

	public void setPreOrNext(String preOrNext) {
		this.preOrNext = preOrNext;
	}

	public String getClasss() {
		return classs;
	}

	public void setClasss(String classs) {
		this.classs = classs;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Fixed order: int id, ten strings from billCode to classs, then int flag;
		// createFromParcel reads in exactly this order, so adding or moving one write without the
		// matching read shifts every later value.
		dest.writeInt(id);
		dest.writeString(billCode);
		dest.writeString(scanType);
		dest.writeString(scanSite);
		dest.writeString(scanMan);
		dest.writeString(scanManCode);
		dest.writeString(recMan);
		dest.writeString(scanDate);
		dest.writeString(remark);
		dest.writeString(preOrNext);
		dest.writeString(classs);
		dest.writeInt(flag);
	}

	public static final Parcelable.Creator<SendScanEntity> CREATOR = new Parcelable.Creator<SendScanEntity>() {

		@Override
		public SendScanEntity[] newArray(int size) {
			return new SendScanEntity[size];
		}

		@Override
		public SendScanEntity createFromParcel(Parcel source) {
			// Reads mirror writeToParcel one to one; a string written as null comes back as null,
			// so the empty-string defaults do not survive a null round trip.
			int id = source.readInt();
			String billCode = source.readString();
			String scanType = source.readString();
			String scanSite = source.readString();
			String scanMan = source.readString();
			String scanManCode = source.readString();
			String recMan = source.readString();
			String scanDate = source.readString();
			String remark = source.readString();
			String preOrNext = source.readString();
			String classs = source.readString();
			int flag = source.readInt();
			return new SendScanEntity(id, billCode, scanType, scanSite,
					scanMan, scanManCode, recMan, scanDate, remark, preOrNext,
					classs,flag);
		}
	};

	@Override
	public int describeContents() {
		// Returns 0 because no file descriptors are written into the parcel.
		return 0;
	}

}

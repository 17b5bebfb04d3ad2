/*
 * Record extending ScanEntity, stored under table tab_signrec, with an id key, bill code, signer,
 * sign date, an int flag and a picture path. It is Parcelable: writeToParcel writes six values and
 * CREATOR reads them back in the same order into the six-argument constructor, and uploadImgUrl
 * supplies a fixed upload endpoint.
 */
package com.bralaren.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.bralaren.annotation.BillCode;
import com.bralaren.annotation.Column;
import com.bralaren.annotation.Id;
import com.bralaren.annotation.Table;

@Table(name = "tab_signrec")
public class SignRecEntity extends ScanEntity {
	@Id
	@Column(name = "id")
	private int id = -1;
	@BillCode
	@Column(name = "bill_code")
	private String billCode = "";
	@Column(name = "sign_man")
	private String signMan = "";
	@Column(name = "sign_date")
	private String signDate = "";
	@Column(name = "flag")
	private int flag = 0;
	@Column(name = "signrec_picpath")
	private String signRecPicpath = "";

	/**
	 * Parameter order matches the parcel order, flag before signRecPicpath, which CREATOR relies
	 * on.
	 */
	public SignRecEntity(int id, String billCode, String signMan,
			String signDate, int flag,String signRecPicpath) {
		super();
		this.id = id;
		this.billCode = billCode;
		this.signMan = signMan;
		this.signDate = signDate;
		this.flag = flag;
		this.signRecPicpath = signRecPicpath;
	}

	public SignRecEntity() {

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

	public String getSignMan() {
		return signMan;
	}

	public void setSignMan(String signMan) {
		this.signMan = signMan;
	}

	public String getSignDate() {
		return signDate;
	}

	public void setSignDate(String signDate) {
		this.signDate = signDate;
	}

	public int getFlag() {
		return flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public String getSignRecPicpath() {
		return signRecPicpath;
	}

	public void setSignRecPicpath(String signRecPicpath) {
		this.signRecPicpath = signRecPicpath;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Order int, three strings, int, string must match createFromParcel exactly; any mismatch
		// makes readInt and readString consume the wrong slots.
		dest.writeInt(id);
		dest.writeString(billCode);
		dest.writeString(signMan);
		dest.writeString(signDate);
		dest.writeInt(flag);
		dest.writeString(signRecPicpath);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Parcelable.Creator<SignRecEntity> CREATOR = new Parcelable.Creator<SignRecEntity>() {

		@Override
		public SignRecEntity[] newArray(int size) {
			return new SignRecEntity[size];
		}

		@Override
		public SignRecEntity createFromParcel(Parcel source) {
			int id = source.readInt();
			String billCode = source.readString();
			String signMan = source.readString();
			String signDate = source.readString();
			int flag = source.readInt();
			String signRecPicpath = source.readString();
			return new SignRecEntity(id, billCode, signMan, signDate, flag,signRecPicpath);
		}
	};

	/**
	 * Overrides the inherited method with a constant HTTP endpoint for picture upload; changing
	 * the server means editing this literal, since nothing here reads configuration.
	 */
	@Override
	public String uploadImgUrl() {
		return "http://203.0.113.10:5889/AndroidService/pic/uploadSignPic.do";
	}

}

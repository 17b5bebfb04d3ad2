/*
 * Models one arrival-scan record that can be tagged for storage under a named table and also
 * passed between Android components in a Parcel. writeToParcel writes the twelve fields in a fixed
 * order, and CREATOR reads them back in exactly that order into the full constructor, so both
 * lists must change together. The defaults of -1 for id and empty strings elsewhere apply only
 * under the no-argument constructor. The full constructor and the setters accept whatever they are
 * given, null included.
 */
package com.bralaren.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 到件扫描实体类
 * 
 */
@com.bralaren.annotation.Table(name = "tab_comescan")
public class ComeScanEntity extends ScanEntity {

	/**
	 * A new object reports -1 here until an id is set or passed to the full constructor.
	 */
	@com.bralaren.annotation.Column(name = "id")
	@com.bralaren.annotation.Id
	private int id = -1; // 主键
	/**
	 * Carries the bill-code marker in addition to its column name.
	 */
	@com.bralaren.annotation.BillCode
	@com.bralaren.annotation.Column(name = "billCode")
	private String billCode = ""; // 运单号
	@com.bralaren.annotation.Column(name = "scanType")
	private String scanType = ""; // 操作类型
	@com.bralaren.annotation.Column(name = "scanSite")
	private String scanSite = ""; // 操作公司
	@com.bralaren.annotation.Column(name = "scanMan")
	private String scanMan = ""; // 操作人
	@com.bralaren.annotation.Column(name = "scanManCode")
	private String scanManCode = ""; // 扫描人工号
	@com.bralaren.annotation.Column(name = "recMan")
	private String recMan = ""; // 交接人
	@com.bralaren.annotation.Column(name = "scanDate")
	private String scanDate = ""; // 扫描时间
	@com.bralaren.annotation.Column(name = "remark")
	private String remark = ""; // 备注
	@com.bralaren.annotation.Column(name = "preOrNext")
	private String preOrNext = ""; // 前一站或下一站
	@com.bralaren.annotation.Column(name = "piece")
	private String piece = ""; // 件数标志
	/**
	 * Defaults to 0 and, like id, travels through the parcel as an int rather than a string.
	 */
	@com.bralaren.annotation.Column(name = "flag")
	private int flag = 0; // 数据标记
	/**
	 * Keeps the field defaults of id -1, flag 0 and empty strings, so the string getters return
	 * empty text rather than null until a value is set.
	 */
	public ComeScanEntity() {

	}

	/**
	 * 构造函数
	 * 
	 */
	public ComeScanEntity(int id, String billCode, String scanType,
			String scanSite, String scanMan, String scanManCode,
			String recMan, String scanDate, String remark,
			String preOrNext, String piece, int flag) {

		// Arguments are assigned directly, so a null passed here replaces the empty-string
		// default. createFromParcel depends on this parameter order.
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
		this.piece = piece;
		this.flag = flag;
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

	public String getPiece() {
		return piece;
	}

	public void setPiece(String piece) {
		this.piece = piece;
	}

	public int getFlag() {
		return flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	 /**
	  * Writes the twelve fields in declaration order and ignores the flags argument. writeString
	  * also carries null, so a field that was null comes back as null rather than as empty text.
	  */
	 @Override
	 public void writeToParcel(Parcel parcel, int flags) {
		 parcel.writeInt(id);
		 parcel.writeString(billCode);
		 parcel.writeString(scanType);
		 parcel.writeString(scanSite);
		 parcel.writeString(scanMan);
		 parcel.writeString(scanManCode);
		 parcel.writeString(recMan);
		 parcel.writeString(scanDate);
		 parcel.writeString(remark);
		 parcel.writeString(preOrNext);
		 parcel.writeString(piece);
		 parcel.writeInt(flag);
	 }

	 /**
	  * Returning 0 reports that the parcel holds no file descriptors.
	  */
	 @Override
	 public int describeContents() {
		 return 0;
	 }

	 /**
	  * Android looks up this public static CREATOR field to rebuild the object from a Parcel;
	  * without it, unparcelling this type fails.
	  */
	 public static final Parcelable.Creator<ComeScanEntity> CREATOR = new Parcelable.Creator<ComeScanEntity>() {
		 @Override
		 public ComeScanEntity createFromParcel(Parcel in) {

			 // Reads must mirror writeToParcel exactly: one int, ten strings, then one int. Moving
			 // a single read, such as taking flag before piece, makes every later value come from
			 // the wrong bytes.
			 int id = in.readInt();
			 String billCode = in.readString();
			 String scanType = in.readString();
			 String scanSite = in.readString();
			 String scanMan = in.readString();
			 String scanManCode = in.readString();
			 String recMan = in.readString();
			 String scanDate = in.readString();
			 String remark = in.readString();
			 String preOrNext = in.readString();
			 String piece = in.readString();
			 int flag = in.readInt();

			 return new ComeScanEntity(id, billCode, scanType, scanSite,
					 scanMan, scanManCode,recMan,
					 scanDate, remark, preOrNext, piece, flag);

		 }

		 // Parcel uses this to build a typed array when several of these objects are unparcelled
		 // together; the entries start as null.
		 @Override
		 public ComeScanEntity[] newArray(int size) {
			 return new ComeScanEntity[size];
		 }
	 };
}

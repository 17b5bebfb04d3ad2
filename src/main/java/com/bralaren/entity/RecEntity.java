/*
 * Holds one scan record for table tab_rec and carries all ten of its columns through an Android
 * Parcel. The ten-argument constructor, writeToParcel and CREATOR.createFromParcel share the order
 * id, billCode, scanType, scanSite, scanMan, scanManCode, recMan, scanDate, remark, flag. Because
 * a Parcel is read back by position, the three must change together. Text fields start as "", and
 * id starts at -1 when the no-argument constructor is used.
 */
package com.bralaren.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.bralaren.annotation.BillCode;
import com.bralaren.annotation.Column;
import com.bralaren.annotation.Id;
import com.bralaren.annotation.Table;

@Table(name = "tab_rec")
public class RecEntity extends ScanEntity {
    /**
     * id starts at -1 when the no-argument constructor is used; the Parcel path overwrites it with
     * the int read first.
     */
    @Column(name = "id")
    @Id
    private int id = -1;
    @Column(name = "billCode")
    @BillCode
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
    /**
     * flag is an int defaulting to 0, and it is the last value in the Parcel, after remark.
     */
    @Column(name = "flag")
    private int flag = 0;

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

    public RecEntity() {
    }

    /**
     * Argument order is the Parcel order, so createFromParcel passes its reads straight through
     * without reordering.
     */
    public RecEntity(int id, String billCode, String scanType, String scanSite, String scanMan, String scanManCode, String recMan, String scanDate, String remark, int flag) {
        this.id = id;
        this.billCode = billCode;
        this.scanType = scanType;
        this.scanSite = scanSite;
        this.scanMan = scanMan;
        this.scanManCode = scanManCode;
        this.recMan = recMan;
        this.scanDate = scanDate;
        this.remark = remark;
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

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Adding a field means appending a write here and a read at the same position in
        // createFromParcel. A write inserted after billCode without a matching read would shift
        // every later string by one, putting that value into scanType.
        dest.writeInt(this.id);
        dest.writeString(this.billCode);
        dest.writeString(this.scanType);
        dest.writeString(this.scanSite);
        dest.writeString(this.scanMan);
        dest.writeString(this.scanManCode);
        dest.writeString(this.recMan);
        dest.writeString(this.scanDate);
        dest.writeString(this.remark);
        dest.writeInt(this.flag);
    }

    /**
     * This must stay a public static field named CREATOR for Android to unmarshal a RecEntity. It
     * reads one int, eight strings and one int, in the same order they were written.
     */
    public static final Parcelable.Creator<RecEntity> CREATOR = new Parcelable.Creator<RecEntity>() {
        @Override
        public RecEntity createFromParcel(Parcel parcel) {
            int id = parcel.readInt();
            String billCode = parcel.readString();
            String scanType = parcel.readString();
            String scanSite = parcel.readString();
            String scanMan = parcel.readString();
            String scanManCode = parcel.readString();
            String recMan = parcel.readString();
            String scanDate = parcel.readString();
            String remark = parcel.readString();
            int flag = parcel.readInt();
            return new RecEntity(id, billCode, scanType, scanSite, scanMan, scanManCode, recMan, scanDate, remark, flag);
        }

        @Override
        public RecEntity[] newArray(int size) {
            // Returns an array of the requested size in which every slot is null.
            return new RecEntity[size];
        }
    };

    @Override
    public String toString() {
        return null;
    }
}

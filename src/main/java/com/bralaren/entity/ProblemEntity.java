/*
 * Holds one problem-report row for table tab_problem2 and moves it between Android components as a
 * Parcel. The eight-argument constructor, writeToParcel and CREATOR.createFromParcel share one
 * field order: id, billCode, problemType, problemReason, problemDate, flag, problemImgPath,
 * sendSite. Because a Parcel is read back by position, those three must change together.
 * uploadImgUrl overrides the inherited method with a fixed endpoint string.
 */
package com.bralaren.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.bralaren.annotation.BillCode;
import com.bralaren.annotation.Column;
import com.bralaren.annotation.Id;
import com.bralaren.annotation.Table;

@Table(name = "tab_problem2")
public class ProblemEntity extends ScanEntity {
    /**
     * id starts at -1 with the no-argument constructor; the Parcel path overwrites it with
     * whatever int was read.
     */
    @Column(name = "id")
    @Id
    private int id = -1;
    @Column(name = "bill_code")
    @BillCode
    private String billCode = "";
    @Column(name = "problem_type")
    private String problemType = "";


    public String getSubjectType() {
        return subjectType;
    }

    public void setSubjectType(String subjectType) {
        this.subjectType = subjectType;
    }

    /**
     * subjectType, lastStopSite and filePath to filePath4 are columns only: none of them is
     * written to or read from the Parcel, so a copy rebuilt by CREATOR has "" in each.
     */
    @Column(name = "subjectType")
    private String subjectType = "";

    @Column(name = "problem_reason")
    private String problemReason = "";
    @Column(name = "problem_date")
    private String problemDate = "";
    @Column(name = "flag")
    private int flag = 0;
    /**
     * The column imgpath maps to problemImgPath, which does travel in the Parcel, unlike the
     * filePath fields below.
     */
    @Column(name = "imgpath")
    private String problemImgPath = "";
    @Column(name = "sendSite")
    private String sendSite = "";
    
    @Column(name = "lastStopSite")
    private String lastStopSite = "";
    
    @Column(name = "filePath")
    private String filePath = "";
    @Column(name = "filePath2")
    private String filePath2 = "";
    @Column(name = "filePath3")
    private String filePath3 = "";
    @Column(name = "filePath4")
    private String filePath4 = "";

    public ProblemEntity() {
    }

    /**
     * Arguments follow the same order as writeToParcel, so createFromParcel can pass its reads
     * straight through. Every column not listed keeps its "" default.
     */
    public ProblemEntity(int id, String billCode, String problemType, String problemReason, String problemDate, int flag, String problemImgPath, String sendSite) {
        this.id = id;
        this.billCode = billCode;
        this.problemType = problemType;
        this.problemReason = problemReason;
        this.problemDate = problemDate;
        this.flag = flag;
        this.problemImgPath = problemImgPath;
        this.sendSite = sendSite;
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

    public String getProblemType() {
        return problemType;
    }

    public void setProblemType(String problemType) {
        this.problemType = problemType;
    }

    public String getProblemReason() {
        return problemReason;
    }

    public void setProblemReason(String problemReason) {
        this.problemReason = problemReason;
    }

    public String getProblemDate() {
        return problemDate;
    }

    public void setProblemDate(String problemDate) {
        this.problemDate = problemDate;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public String getProblemImgPath() {
        return problemImgPath;
    }

    public void setProblemImgPath(String problemImgPath) {
        this.problemImgPath = problemImgPath;
    }

    public String getSendSite() {
        return sendSite;
    }

    public void setSendSite(String sendSite) {
        this.sendSite = sendSite;
    }

    @Override
    public int describeContents() {
        // 0 declares that the flattened content holds no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each write needs a read of the same type at the same position in createFromParcel.
        // Swapping two writeString calls here would silently swap, for example, problemType and
        // problemReason in the copy.
        dest.writeInt(this.id);
        dest.writeString(this.billCode);
        dest.writeString(this.problemType);
        dest.writeString(this.problemReason);
        dest.writeString(this.problemDate);
        dest.writeInt(this.flag);
        dest.writeString(this.problemImgPath);
        dest.writeString(this.sendSite);
    }

    @Override
    public String uploadImgUrl() {
        // Returns a fixed endpoint literal. No configuration value is consulted, so changing the
        // server means editing this string.
        return "http://203.0.113.10:5889/AndroidService/m8/uploadProblemAndPicBase64.do";
    }

    public String getLastStopSite() {
        return lastStopSite;
    }

    public void setLastStopSite(String lastStopSite) {
        this.lastStopSite = lastStopSite;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFilePath2() {
        return filePath2;
    }

    public void setFilePath2(String filePath2) {
        this.filePath2 = filePath2;
    }

    public String getFilePath3() {
        return filePath3;
    }

    public void setFilePath3(String filePath3) {
        this.filePath3 = filePath3;
    }

    public String getFilePath4() {
        return filePath4;
    }

    public void setFilePath4(String filePath4) {
        this.filePath4 = filePath4;
    }

    /**
     * Android finds this public static field by the name CREATOR when it unmarshals a
     * ProblemEntity, so the field must keep that name.
     */
    public static final Parcelable.Creator<ProblemEntity> CREATOR = new Parcelable.Creator<ProblemEntity>() {

        @Override
        public ProblemEntity[] newArray(int size) {
            // Returns an array of the requested size in which every slot is null.
            return new ProblemEntity[size];
        }

        @Override
        public ProblemEntity createFromParcel(Parcel source) {
            int id = source.readInt();
            String billCode = source.readString();
            String problemType = source.readString();
            String problemReason = source.readString();
            String problemDate = source.readString();
            int flag = source.readInt();
            String problemImgPath = source.readString();
            String sendSite = source.readString();
            return new ProblemEntity(id, billCode, problemType, problemReason, problemDate, flag, problemImgPath, sendSite);
        }
    };
}

/*
 * Holds one bill-entry record as a mutable bean whose twenty fields are each tagged with a column
 * name, under a table name set on the class. Callers fill it either field by field through the
 * setters or all at once through the positional constructor. No value is validated or converted:
 * strings keep whatever the caller sets, null included, and the numeric fields start at zero under
 * the no-argument constructor. toString prints every field in declaration order, so one call shows
 * the whole record in a log.
 */
package com.bralaren.entity;

/**
 * 单据录入实体类
 */
@com.bralaren.annotation.Table(name = "tab_bill_record")
public class BillRecordEntity {

    /**
     * The key also carries the id marker. Under the no-argument constructor it starts at 0, so the
     * value alone does not show whether an id was ever assigned.
     */
    @com.bralaren.annotation.Column(name = "_id")
    @com.bralaren.annotation.Id
    private int    id;                // 主键
    /**
     * Besides id, this is the only field with a second marker annotation on top of its column
     * name.
     */
    @com.bralaren.annotation.BillCode
    @com.bralaren.annotation.Column(name = "bill_code")
    private String billCode;
    /**
     * Four sender strings are mirrored by four recipient strings below, with destinationSite
     * between the two groups; all of them accept null and no format is enforced.
     */
    @com.bralaren.annotation.Column(name = "sender_name")
    private String senderName;        // 寄件人姓名
    @com.bralaren.annotation.Column(name = "sender_company")
    private String senderCompany;    // 寄件人单位
    @com.bralaren.annotation.Column(name = "sender_address")
    private String senderAddress;    // 寄件人地址
    @com.bralaren.annotation.Column(name = "sender_phone")
    private String senderPhone;        // 寄件人电话
    @com.bralaren.annotation.Column(name = "destination_site")
    private String destinationSite;    // 目的站
    @com.bralaren.annotation.Column(name = "accept_name")
    private String acceptName;        // 收件人姓名
    @com.bralaren.annotation.Column(name = "accept_phone")
    private String acceptPhone;        // 收件人电话
    @com.bralaren.annotation.Column(name = "accept_company")
    private String acceptCompany;    // 收件人单位
    @com.bralaren.annotation.Column(name = "accept_address")
    private String acceptAddress;    // 收件人地址
    /**
     * The piece count is a plain int with no range check, so zero or a negative number is stored
     * as given; subCode below is free text and is not tied to this number.
     */
    @com.bralaren.annotation.Column(name = "count")
    private int    count;            // 件数
    @com.bralaren.annotation.Column(name = "sub_code")
    private String subCode;            // 子单号
    /**
     * Weight is the only floating-point field; the two surcharge fields below are whole ints, so a
     * fractional amount has to be rounded before it is set.
     */
    @com.bralaren.annotation.Column(name = "weight")
    private double weight;            // 重量
    @com.bralaren.annotation.Column(name = "over_weight_cost")
    private int    overWeightCost;    // 超重费
    @com.bralaren.annotation.Column(name = "over_length_cost")
    private int    overLengthCost;    // 超长费
    /**
     * Whether a return receipt is needed is kept as a String rather than a boolean, so the
     * accepted values are whatever callers agree on. receiptCode is independent: setting receipt
     * does not clear or fill it.
     */
    @com.bralaren.annotation.Column(name = "receipt")
    private String receipt;            // 是否需要回单
    @com.bralaren.annotation.Column(name = "receiptCode")
    private String receiptCode;        // 回单单号
    /**
     * The date is plain text with no format enforced here; comparing or sorting it as a date only
     * works if every caller writes the same format.
     */
    @com.bralaren.annotation.Column(name = "br_date")
    private String brDate;            // 日期
    /**
     * A free integer marker that defaults to 0; this class gives it no meaning of its own.
     */
    @com.bralaren.annotation.Column(name = "flag")
    private int    flag;            // 标记


    /**
     * Leaves every string null and every number zero; callers then fill the fields through the
     * setters.
     */
    public BillRecordEntity() {

    }


    /**
     * Takes all twenty values positionally, in field declaration order. Many neighbouring
     * parameters are all Strings, so swapping two of them, for example senderPhone and
     * destinationSite, still compiles and silently stores data in the wrong field.
     */
    public BillRecordEntity(int id, String billCode, String senderName, String senderCompany, String senderAddress, String senderPhone, String destinationSite, String acceptName, String acceptPhone, String acceptCompany, String acceptAddress, int count, String subCode, double weight, int overWeightCost, int overLengthCost, String receipt, String receiptCode, String brDate, int flag) {
        this.id = id;
        this.billCode = billCode;
        this.senderName = senderName;
        this.senderCompany = senderCompany;
        this.senderAddress = senderAddress;
        this.senderPhone = senderPhone;
        this.destinationSite = destinationSite;
        this.acceptName = acceptName;
        this.acceptPhone = acceptPhone;
        this.acceptCompany = acceptCompany;
        this.acceptAddress = acceptAddress;
        this.count = count;
        this.subCode = subCode;
        this.weight = weight;
        this.overWeightCost = overWeightCost;
        this.overLengthCost = overLengthCost;
        this.receipt = receipt;
        this.receiptCode = receiptCode;
        this.brDate = brDate;
        this.flag = flag;
    }

    /* Setter And Getter*/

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

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public String getSenderCompany() {
        return senderCompany;
    }

    public void setSenderCompany(String senderCompany) {
        this.senderCompany = senderCompany;
    }

    public String getSenderAddress() {
        return senderAddress;
    }

    public void setSenderAddress(String senderAddress) {
        this.senderAddress = senderAddress;
    }

    public String getSenderPhone() {
        return senderPhone;
    }

    public void setSenderPhone(String senderPhone) {
        this.senderPhone = senderPhone;
    }

    public String getDestinationSite() {
        return destinationSite;
    }

    public void setDestinationSite(String destinationSite) {
        this.destinationSite = destinationSite;
    }

    public String getAcceptName() {
        return acceptName;
    }

    public void setAcceptName(String acceptName) {
        this.acceptName = acceptName;
    }

    public String getAcceptPhone() {
        return acceptPhone;
    }

    public void setAcceptPhone(String acceptPhone) {
        this.acceptPhone = acceptPhone;
    }

    public String getAcceptCompany() {
        return acceptCompany;
    }

    public void setAcceptCompany(String acceptCompany) {
        this.acceptCompany = acceptCompany;
    }

    public String getAcceptAddress() {
        return acceptAddress;
    }

    public void setAcceptAddress(String acceptAddress) {
        this.acceptAddress = acceptAddress;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getSubCode() {
        return subCode;
    }

    public void setSubCode(String subCode) {
        this.subCode = subCode;
    }

    public double getWeight() {
        return weight;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public int getOverWeightCost() {
        return overWeightCost;
    }

    /**
     * No lower bound is checked, so a negative surcharge is stored as given.
     */
    public void setOverWeightCost(int overWeightCost) {
        this.overWeightCost = overWeightCost;
    }

    public int getOverLengthCost() {
        return overLengthCost;
    }

    public void setOverLengthCost(int overLengthCost) {
        this.overLengthCost = overLengthCost;
    }

    public String getReceipt() {
        return receipt;
    }

    public void setReceipt(String receipt) {
        this.receipt = receipt;
    }

    public String getReceiptCode() {
        return receiptCode;
    }

    public void setReceiptCode(String receiptCode) {
        this.receiptCode = receiptCode;
    }

    public String getBrDate() {
        return brDate;
    }

    public void setBrDate(String brDate) {
        this.brDate = brDate;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    @Override
    public String toString() {
        // Concatenates every field. A null string appears as the text null, and weight goes
        // through double formatting, so a weight of 2 prints as weight=2.0.
        return "BillRecordEntity [id=" + id + ", billCode=" + billCode + ", senderName=" + senderName + ", senderCompany=" + senderCompany + ", senderAddress=" + senderAddress + ", senderPhone=" + senderPhone + ", destinationSite=" + destinationSite + ", acceptName=" + acceptName + ", acceptPhone=" + acceptPhone + ", acceptCompany=" + acceptCompany + ", acceptAddress=" + acceptAddress + ", count=" + count + ", subCode=" + subCode + ", weight=" + weight + ", overWeightCost=" + overWeightCost + ", overLengthCost=" + overLengthCost + ", receipt=" + receipt + ", receiptCode=" + receiptCode + ", brDate=" + brDate + ", flag=" + flag + "]";
    }


}

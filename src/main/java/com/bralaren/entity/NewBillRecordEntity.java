/*
 * Holds one waybill record: bill code and sub-code, register date, sending and arriving sites,
 * piece count, goods and class types, goods name, receiver name, phone and address, packing type,
 * weight, valuation price, finance, transfer and dispatch centers with their codes, and two
 * print-state fields. Plain getters and setters store and return values unchanged. It implements
 * Serializable, so Java serialization can write it and rebuild it, for example as an Android
 * Intent extra. No serialVersionUID is declared, so the one the JVM derives from the class shape
 * changes when fields are added or removed, and older serialized copies may then fail to read.
 */
package com.bralaren.entity;

import java.io.Serializable;

public class NewBillRecordEntity implements Serializable {
    /**
     * Most fields start non-null: each String is "", pieceNumber is 1, and weight and
     * valuationPrice are 0.0. Only blPrintNum has no initializer and starts as null, while buPrint
     * starts false.
     */
    private String billCode = "";
    private String registerDate = "";
    private String sendSite = "";
    /**
     * A new record counts as one piece until setPieceNumber changes it; the setter accepts 0 or
     * negative numbers without checking.
     */
    private int pieceNumber = 1;
    private String sendgoodsType = "";
    private String classType = "";
    private String goodsName = "";
    private String acceptMan = "";
    private String acceptManPhone = "";
    private String acceptManAddress = "";
    private String arriveSite = "";
    private String packType = "";
    /**
     * Being a boxed Double, weight can also be set to null, and unboxing it to a double would then
     * throw NullPointerException.
     */
    private Double weight = 0.0;// 用double而不用Stirng主要是为了再加载加在的过程中如果格式不对,程序不报错.
    private Double valuationPrice = 0.0;// 用double而不用Stirng主要是为了再加载加在的过程中如果格式不对,程序不报错.
    private String sendFinanceCenter = "";
    private String dispatchFinanceCenter = "";
    private String transferCenter = "";
    /**
     * The sub-code is a separate field, and nothing here derives it from billCode or checks it
     * against billCode.
     */
    private String billCodeSub = "";
    private String dispatchCenter = "";
    /**
     * sendCode and dispatchCode sit beside the sending and dispatch center fields, but this class
     * does not link or check them against each other.
     */
    private String sendCode = "";
    private String dispatchCode = "";
    /**
     * buPrint and blPrintNum are updated independently, so setting one does not change the other;
     * a caller that relies on both must keep them in step, for example buPrint true with
     * blPrintNum "1".
     */
    private boolean buPrint;// 是否打印
    private String blPrintNum;// 是否打印 0表示未打印，1为打印一次.

    public String getBillCode() {
        return billCode;
    }

    public void setBillCode(String billCode) {
        this.billCode = billCode;
    }

    public String getRegisterDate() {
        return registerDate;
    }

    public void setRegisterDate(String registerDate) {
        this.registerDate = registerDate;
    }

    public String getSendSite() {
        return sendSite;
    }

    public void setSendSite(String sendSite) {
        this.sendSite = sendSite;
    }

    public int getPieceNumber() {
        return pieceNumber;
    }

    public void setPieceNumber(int pieceNumber) {
        this.pieceNumber = pieceNumber;
    }

    public String getSendgoodsType() {
        return sendgoodsType;
    }

    public void setSendgoodsType(String sendgoodsType) {
        this.sendgoodsType = sendgoodsType;
    }

    public String getClassType() {
        return classType;
    }

    public void setClassType(String classType) {
        this.classType = classType;
    }

    public String getAcceptMan() {
        return acceptMan;
    }

    public void setAcceptMan(String acceptMan) {
        this.acceptMan = acceptMan;
    }

    public String getAcceptManPhone() {
        return acceptManPhone;
    }

    public void setAcceptManPhone(String acceptManPhone) {
        this.acceptManPhone = acceptManPhone;
    }

    public String getAcceptManAddress() {
        return acceptManAddress;
    }

    public void setAcceptManAddress(String acceptManAddress) {
        this.acceptManAddress = acceptManAddress;
    }

    public String getArriveSite() {
        return arriveSite;
    }

    public void setArriveSite(String arriveSite) {
        this.arriveSite = arriveSite;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getPackType() {
        return packType;
    }

    public void setPackType(String packType) {
        this.packType = packType;
    }

    public Double getWeight() {
        return weight;
    }

    public void setWeight(Double weight) {
        this.weight = weight;
    }

    public Double getValuationPrice() {
        return valuationPrice;
    }

    public void setValuationPrice(Double valuationPrice) {
        this.valuationPrice = valuationPrice;
    }

    public String getSendFinanceCenter() {
        return sendFinanceCenter;
    }

    public void setSendFinanceCenter(String sendFinanceCenter) {
        this.sendFinanceCenter = sendFinanceCenter;
    }

    public String getDispatchFinanceCenter() {
        return dispatchFinanceCenter;
    }

    public void setDispatchFinanceCenter(String dispatchFinanceCenter) {
        this.dispatchFinanceCenter = dispatchFinanceCenter;
    }

    public String getTransferCenter() {
        return transferCenter;
    }

    public void setTransferCenter(String transferCenter) {
        this.transferCenter = transferCenter;
    }

    public String getBillCodeSub() {
        return billCodeSub;
    }

    public void setBillCodeSub(String billCodeSub) {
        this.billCodeSub = billCodeSub;
    }

    public String getDispatchCenter() {
        return dispatchCenter;
    }

    public void setDispatchCenter(String dispatchCenter) {
        this.dispatchCenter = dispatchCenter;
    }

    public String getSendCode() {
        return sendCode;
    }

    public void setSendCode(String sendCode) {
        this.sendCode = sendCode;
    }

    public String getDispatchCode() {
        return dispatchCode;
    }

    public void setDispatchCode(String dispatchCode) {
        this.dispatchCode = dispatchCode;
    }

    public String getBlPrintNum() {
        return blPrintNum;
    }

    public void setBlPrintNum(String blPrintNum) {
        this.blPrintNum = blPrintNum;
    }

    /**
     * Because the boolean getter uses the "is" prefix, bean-style tools see this property as
     * buPrint.
     */
    public boolean isBuPrint() {
        return buPrint;
    }

    public void setBuPrint(boolean buPrint) {
        this.buPrint = buPrint;
    }

}

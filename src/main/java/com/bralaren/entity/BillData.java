/*
 * Holds the data of one waybill: origin area names and sending site, destination, bill codes and
 * date, piece count, weight, charges and service flags, plus sender and recipient details. Every
 * value is a String except PIECE_NUMBER, an int that starts at 0. The Strings start as null, so
 * their getters return null until set. Amounts, flags and dates are kept as text, and nothing here
 * parses or validates them. It implements Serializable with no declared serialVersionUID.
 */
package com.bralaren.entity;

import java.io.Serializable;

/**
 * Description:获取面单数据的信息 实体
 */
public class BillData implements Serializable {

    //始发站
    private String PROVINCE_NAME;
    /**
     * Together with PROVINCE_NAME above, these name the origin area. They are separate from
     * PROVINCE, CITY and BOROUGH further down, and nothing here keeps the two sets in step.
     */
    private String CITY_NAME;
    private String COUNTY_NAME;

    private String SEND_SITE;
    //到达站
    private String DESTINATION;

    /**
     * A second bill code kept alongside BILL_CODE; the two are stored and read independently.
     */
    private String R_BILLCODE;
    /**
     * Date kept as text in whatever format the caller supplies.
     */
    private String SEND_DATE;
    private String BILL_CODE;

    //件数
    private int PIECE_NUMBER;
    //结算重量
    private String SETTLEMENT_WEIGHT;
    //付款方式
    private String PAYMENT_TYPE;
    //代收金额
    private String TOPAYMENT;
    //保价金额
    private String INSURE_VALUE;
    //运费
    private String FREIGHT;
    //超区费
    private String OVER_AREA_FEE;
    //超件费
    private String OVER_WEIGHT_PIECE;
    //等通知派送
    private String WAITNOTIFY_SEND;
    //上楼费
    private String UPSTAIRS_FEE;
    //运输方式
    private String DISPATCH_MODE;
    //货物名称
    private String GOODS_NAME;
    //进站扫描
    private String BL_INTO_WAREHOUSE;
    //返单 0 -否 1-是
    private String BL_RETURN_BILL;

    //寄件人信息
    private String SEND_MAN;

    /**
     * Phone is plain text; no format or length is enforced.
     */
    private String SEND_MAN_PHONE;

    private String SEND_MAN_ADDRESS;

    //收件人信息
    private String ACCEPT_MAN;
    /**
     * Recipient contact fields mirror the sender ones above and are likewise unchecked.
     */
    private String ACCEPT_MAN_PHONE;
    private String ACCEPT_MAN_ADDRESS;


    /**
     * A second province, city and borough set, distinct from the *_NAME origin fields; this class
     * does not fix which side of the shipment it describes.
     */
    private String PROVINCE;
    private String CITY;
    private String BOROUGH;

    public String getOVER_WEIGHT_PIECE() {
        return OVER_WEIGHT_PIECE;
    }

    public void setOVER_WEIGHT_PIECE(String OVER_WEIGHT_PIECE) {
        this.OVER_WEIGHT_PIECE = OVER_WEIGHT_PIECE;
    }

    public String getSEND_SITE() {
        return SEND_SITE;
    }

    public void setSEND_SITE(String SEND_SITE) {
        this.SEND_SITE = SEND_SITE;
    }

    public String getR_BILLCODE() {
        return R_BILLCODE;
    }

    /**
     * The parameter is spelled r_BILLCODE, but the value still lands in the R_BILLCODE field
     * through this.
     */
    public void setR_BILLCODE(String r_BILLCODE) {
        this.R_BILLCODE = r_BILLCODE;
    }

    public String getTOPAYMENT() {
        return TOPAYMENT;
    }

    public void setTOPAYMENT(String TOPAYMENT) {
        this.TOPAYMENT = TOPAYMENT;
    }

    public String getFREIGHT() {
        return FREIGHT;
    }

    public void setFREIGHT(String FREIGHT) {
        this.FREIGHT = FREIGHT;
    }

    public String getBL_RETURN_BILL() {
        return BL_RETURN_BILL;
    }

    public void setBL_RETURN_BILL(String BL_RETURN_BILL) {
        this.BL_RETURN_BILL = BL_RETURN_BILL;
    }

    /**
     * Returned as stored text; nothing here maps it to a boolean.
     */
    public String getBL_INTO_WAREHOUSE() {
        return BL_INTO_WAREHOUSE;
    }

    public void setBL_INTO_WAREHOUSE(String BL_INTO_WAREHOUSE) {
        this.BL_INTO_WAREHOUSE = BL_INTO_WAREHOUSE;
    }

    public String getBILL_CODE() {
        return BILL_CODE;
    }

    public void setBILL_CODE(String BILL_CODE) {
        this.BILL_CODE = BILL_CODE;
    }

    public String getSEND_DATE() {
        return SEND_DATE;
    }

    public void setSEND_DATE(String SEND_DATE) {
        this.SEND_DATE = SEND_DATE;
    }

    /**
     * Returns 0 when never set, unlike the String getters, which return null.
     */
    public int getPIECE_NUMBER() {
        return PIECE_NUMBER;
    }

    /**
     * No range check: zero or negative counts are stored as given.
     */
    public void setPIECE_NUMBER(int PIECE_NUMBER) {
        this.PIECE_NUMBER = PIECE_NUMBER;
    }

    public String getDESTINATION() {
        return DESTINATION;
    }

    public void setDESTINATION(String DESTINATION) {
        this.DESTINATION = DESTINATION;
    }

    /**
     * Weight stays text; for example, "2.5" is returned unchanged and never converted to a number
     * here.
     */
    public String getSETTLEMENT_WEIGHT() {
        return SETTLEMENT_WEIGHT;
    }

    public void setSETTLEMENT_WEIGHT(String SETTLEMENT_WEIGHT) {
        this.SETTLEMENT_WEIGHT = SETTLEMENT_WEIGHT;
    }

    /**
     * Any text is accepted; no list of payment codes is checked here.
     */
    public String getPAYMENT_TYPE() {
        return PAYMENT_TYPE;
    }

    public void setPAYMENT_TYPE(String PAYMENT_TYPE) {
        this.PAYMENT_TYPE = PAYMENT_TYPE;
    }

    public String getSEND_MAN() {
        return SEND_MAN;
    }

    public void setSEND_MAN(String SEND_MAN) {
        this.SEND_MAN = SEND_MAN;
    }

    public String getSEND_MAN_PHONE() {
        return SEND_MAN_PHONE;
    }

    public void setSEND_MAN_PHONE(String SEND_MAN_PHONE) {
        this.SEND_MAN_PHONE = SEND_MAN_PHONE;
    }

    public String getSEND_MAN_ADDRESS() {
        return SEND_MAN_ADDRESS;
    }

    public void setSEND_MAN_ADDRESS(String SEND_MAN_ADDRESS) {
        this.SEND_MAN_ADDRESS = SEND_MAN_ADDRESS;
    }

    public String getACCEPT_MAN() {
        return ACCEPT_MAN;
    }

    public void setACCEPT_MAN(String ACCEPT_MAN) {
        this.ACCEPT_MAN = ACCEPT_MAN;
    }

    public String getACCEPT_MAN_PHONE() {
        return ACCEPT_MAN_PHONE;
    }

    public void setACCEPT_MAN_PHONE(String ACCEPT_MAN_PHONE) {
        this.ACCEPT_MAN_PHONE = ACCEPT_MAN_PHONE;
    }

    public String getACCEPT_MAN_ADDRESS() {
        return ACCEPT_MAN_ADDRESS;
    }

    public void setACCEPT_MAN_ADDRESS(String ACCEPT_MAN_ADDRESS) {
        this.ACCEPT_MAN_ADDRESS = ACCEPT_MAN_ADDRESS;
    }

    /**
     * Stored verbatim; nothing here restricts the allowed transport modes.
     */
    public String getDISPATCH_MODE() {
        return DISPATCH_MODE;
    }

    public void setDISPATCH_MODE(String DISPATCH_MODE) {
        this.DISPATCH_MODE = DISPATCH_MODE;
    }

    public String getGOODS_NAME() {
        return GOODS_NAME;
    }

    public void setGOODS_NAME(String GOODS_NAME) {
        this.GOODS_NAME = GOODS_NAME;
    }

    public String getPROVINCE() {
        return PROVINCE;
    }

    public void setPROVINCE(String PROVINCE) {
        this.PROVINCE = PROVINCE;
    }

    public String getCITY() {
        return CITY;
    }

    public void setCITY(String CITY) {
        this.CITY = CITY;
    }

    public String getBOROUGH() {
        return BOROUGH;
    }

    public void setBOROUGH(String BOROUGH) {
        this.BOROUGH = BOROUGH;
    }

    public String getPROVINCE_NAME() {
        return PROVINCE_NAME;
    }

    public void setPROVINCE_NAME(String PROVINCE_NAME) {
        this.PROVINCE_NAME = PROVINCE_NAME;
    }

    public String getCITY_NAME() {
        return CITY_NAME;
    }

    public void setCITY_NAME(String CITY_NAME) {
        this.CITY_NAME = CITY_NAME;
    }

    public String getCOUNTY_NAME() {
        return COUNTY_NAME;
    }

    public void setCOUNTY_NAME(String COUNTY_NAME) {
        this.COUNTY_NAME = COUNTY_NAME;
    }

    public String getINSURE_VALUE() {
        return INSURE_VALUE;
    }

    public void setINSURE_VALUE(String INSURE_VALUE) {
        this.INSURE_VALUE = INSURE_VALUE;
    }

    /**
     * Each fee getter returns its own stored text; this class computes no total of freight and
     * extra fees.
     */
    public String getOVER_AREA_FEE() {
        return OVER_AREA_FEE;
    }

    public void setOVER_AREA_FEE(String OVER_AREA_FEE) {
        this.OVER_AREA_FEE = OVER_AREA_FEE;
    }

    public String getUPSTAIRS_FEE() {
        return UPSTAIRS_FEE;
    }

    public void setUPSTAIRS_FEE(String UPSTAIRS_FEE) {
        this.UPSTAIRS_FEE = UPSTAIRS_FEE;
    }

    public String getWAITNOTIFY_SEND() {
        return WAITNOTIFY_SEND;
    }

    /**
     * Accepts any string; the flag's values are not defined or checked here.
     */
    public void setWAITNOTIFY_SEND(String WAITNOTIFY_SEND) {
        this.WAITNOTIFY_SEND = WAITNOTIFY_SEND;
    }
}

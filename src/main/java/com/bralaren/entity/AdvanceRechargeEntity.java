/*
 * Carries one pre-recharge application as plain text fields, each starting as an empty string, so
 * getters return "" rather than null until a setter stores something else. Amounts, flags and the
 * payment channel code are all kept as strings, and nothing here parses or checks them, so whoever
 * fills or reads the object decides how they are interpreted. It implements Serializable without
 * declaring a serialVersionUID, so Java computes a default one from the class shape.
 */
package com.bralaren.entity;

import java.io.Serializable;

/**
 * Description:预充值申请列表
 */
public class AdvanceRechargeEntity implements Serializable{
    /**
     * Record identifier; it stays empty until assigned, and nothing here generates or checks one.
     */
    private String guid = "";
    private String applySite = "";
    private String applyDate = "";
    private String blAudit = "";//是否审核通过该申请,0表示未审核，1表示已审核
    private String blVerification = "";//是否已经认领的充值,0表示未认领，1表示已认领
    private String status = "";//对应的出口，0表示支付宝,1表示微信，2表示银行卡
    private String applyMoney = "";//申请金额
    private String centerName = "";//营业部名称
    private String confirmMoney = "";//实收金额
    private String applyMan = "";//申请人
    private String blTicket = "";//默认开票 0表示否,1表示是
    /**
     * Display text kept beside blTicket; neither setter updates the other, so the two can
     * disagree.
     */
    private String blTicketStr = "";
    private String remittanceAccount = "";//汇款账号
    /**
     * Three independent path slots; nothing here orders them or requires earlier ones to be filled
     * first.
     */
    private String path1 = "";
    private String path2 = "";
    private String path3 = "";
    private String remark = "";

    public String getApplyMoney() {
        return applyMoney;
    }

    /**
     * Stores the text as given, with no numeric check; passing null replaces the empty default,
     * after which getApplyMoney returns null.
     */
    public void setApplyMoney(String applyMoney) {
        this.applyMoney = applyMoney;
    }

    public String getCenterName() {
        return centerName;
    }

    public void setCenterName(String centerName) {
        this.centerName = centerName;
    }

    public String getConfirmMoney() {
        return confirmMoney;
    }

    /**
     * Independent of applyMoney: no difference or limit between the two amounts is computed or
     * enforced here.
     */
    public void setConfirmMoney(String confirmMoney) {
        this.confirmMoney = confirmMoney;
    }

    public String getApplyMan() {
        return applyMan;
    }

    public void setApplyMan(String applyMan) {
        this.applyMan = applyMan;
    }

    public String getBlTicket() {
        return blTicket;
    }

    public void setBlTicket(String blTicket) {
        this.blTicket = blTicket;
    }

    public String getBlTicketStr() {
        return blTicketStr;
    }

    public void setBlTicketStr(String blTicketStr) {
        this.blTicketStr = blTicketStr;
    }

    public String getRemittanceAccount() {
        return remittanceAccount;
    }

    public void setRemittanceAccount(String remittanceAccount) {
        this.remittanceAccount = remittanceAccount;
    }

    public String getPath1() {
        return path1;
    }

    public void setPath1(String path1) {
        this.path1 = path1;
    }

    public String getPath2() {
        return path2;
    }

    public void setPath2(String path2) {
        this.path2 = path2;
    }

    public String getPath3() {
        return path3;
    }

    public void setPath3(String path3) {
        this.path3 = path3;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getApplySite() {
        return applySite;
    }

    public void setApplySite(String applySite) {
        this.applySite = applySite;
    }

    public String getApplyDate() {
        return applyDate;
    }

    public void setApplyDate(String applyDate) {
        this.applyDate = applyDate;
    }

    public String getBlAudit() {
        return blAudit;
    }

    public void setBlAudit(String blAudit) {
        this.blAudit = blAudit;
    }

    public String getBlVerification() {
        return blVerification;
    }

    public void setBlVerification(String blVerification) {
        this.blVerification = blVerification;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Accepts any string, not only the codes listed on the field.
     */
    public void setStatus(String status) {
        this.status = status;
    }
}

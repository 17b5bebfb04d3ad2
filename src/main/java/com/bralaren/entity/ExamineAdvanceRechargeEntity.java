/*
 * Holds one advance-recharge request with its audit and verification state: an id string, the
 * amount applied for, a remark, the auditor, the audit site and audit flag, and the verifier, the
 * verification site and verification flag. The constructor sets every String to "" and applyMoney
 * to 0.0, so a new instance holds no nulls, while the setters store any value, null included.
 */
package com.bralaren.entity;

public class ExamineAdvanceRechargeEntity {

    private String guid;
    /**
     * The amount is a boxed Double, so setApplyMoney(null) is allowed, and a caller that unboxes
     * it to a double would then throw NullPointerException.
     */
    private Double applyMoney;
    private String remark;
    private String auditMan;
    private String auditSite;
    /**
     * blAudit and blVerification are kept as text, and this class defines no set of allowed values
     * for them.
     */
    private String blAudit;
    //核销人
    private String verificationMan;
    //核销网点
    private String verificationSite;
    private String blVerification;

    /**
     * Gives every field a non-null starting value, so a fresh request reads as amount 0.0 with all
     * text empty.
     */
    public ExamineAdvanceRechargeEntity() {
        guid = "";
        applyMoney = 0.0;
        remark = "";
        auditMan = "";
        auditSite = "";
        blAudit = "";
        verificationMan = "";
        verificationSite = "";
        blVerification = "";
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public Double getApplyMoney() {
        return applyMoney;
    }

    public void setApplyMoney(Double applyMoney) {
        this.applyMoney = applyMoney;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getAuditMan() {
        return auditMan;
    }

    public void setAuditMan(String auditMan) {
        this.auditMan = auditMan;
    }

    public String getAuditSite() {
        return auditSite;
    }

    public void setAuditSite(String auditSite) {
        this.auditSite = auditSite;
    }

    public String getBlAudit() {
        return blAudit;
    }

    public void setBlAudit(String blAudit) {
        this.blAudit = blAudit;
    }

    public String getVerificationMan() {
        return verificationMan;
    }

    public void setVerificationMan(String verificationMan) {
        this.verificationMan = verificationMan;
    }

    public String getVerificationSite() {
        return verificationSite;
    }

    public void setVerificationSite(String verificationSite) {
        this.verificationSite = verificationSite;
    }

    public String getBlVerification() {
        return blVerification;
    }

    public void setBlVerification(String blVerification) {
        this.blVerification = blVerification;
    }
}

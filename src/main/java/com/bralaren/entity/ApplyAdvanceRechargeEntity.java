/*
 * Plain holder of eight String fields, each with a getter and setter. It has no annotations and no
 * constructor, so every field starts null.
 */
package com.bralaren.entity;

public class ApplyAdvanceRechargeEntity {

	private String applyMan;
	/**
	 * The amount is kept as text and the holder does no checking, so any arithmetic needs it
	 * parsed and validated first.
	 */
	private String applyMoney;
	private String applySite;
	private String blTicket;
	private String path1;
	private String remark;
	/**
	 * The date is a plain string; no format is enforced or parsed here.
	 */
	private String remittanceDate;
	private String remittanceAccount;

	public String getApplyMan() {
		return applyMan;
	}

	public void setApplyMan(String applyMan) {
		this.applyMan = applyMan;
	}

	public String getApplyMoney() {
		return applyMoney;
	}

	public void setApplyMoney(String applyMoney) {
		this.applyMoney = applyMoney;
	}

	public String getApplySite() {
		return applySite;
	}

	public void setApplySite(String applySite) {
		this.applySite = applySite;
	}

	public String getBlTicket() {
		return blTicket;
	}

	public void setBlTicket(String blTicket) {
		this.blTicket = blTicket;
	}

	public String getPath1() {
		return path1;
	}

	public void setPath1(String path1) {
		this.path1 = path1;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getRemittanceDate() {
		return remittanceDate;
	}

	public void setRemittanceDate(String remittanceDate) {
		this.remittanceDate = remittanceDate;
	}

	public String getRemittanceAccount() {
		return remittanceAccount;
	}

	public void setRemittanceAccount(String remittanceAccount) {
		this.remittanceAccount = remittanceAccount;
	}
}

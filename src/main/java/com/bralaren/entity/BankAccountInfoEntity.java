/*
 * Holds a centre name with two boxed Double amounts that start at 0.0. The setters accept null,
 * after which the getter returns null, and unboxing that value to a double would throw
 * NullPointerException.
 */
package com.bralaren.entity;

/**
 * Description:账户信息实体类
 */
public class BankAccountInfoEntity {
    private Double watchMoney = 0.00;
    private Double confirmMoney = 0.00;
    private String centerName = "";

    public Double getWatchMoney() {
        return watchMoney;
    }

    public void setWatchMoney(Double watchMoney) {
        this.watchMoney = watchMoney;
    }

    public Double getConfirmMoney() {
        return confirmMoney;
    }

    public void setConfirmMoney(Double confirmMoney) {
        this.confirmMoney = confirmMoney;
    }

    public String getCenterName() {
        return centerName;
    }

    public void setCenterName(String centerName) {
        this.centerName = centerName;
    }
}

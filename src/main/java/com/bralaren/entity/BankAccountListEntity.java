/*
 * Pairs a bank code with a bank name; neither field is initialised, so both getters return null
 * until set.
 */
package com.bralaren.entity;

/**
 * Description:银行列表实体类
 */
public class BankAccountListEntity {
    private String BANK_CODE;
    private String BANK_NAME;

    public String getBANK_CODE() {
        return BANK_CODE;
    }

    public void setBANK_CODE(String BANK_CODE) {
        this.BANK_CODE = BANK_CODE;
    }

    public String getBANK_NAME() {
        return BANK_NAME;
    }

    public void setBANK_NAME(String BANK_NAME) {
        this.BANK_NAME = BANK_NAME;
    }
}

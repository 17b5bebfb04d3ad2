/*
 * Carries a single damageJamCode value through a plain getter and setter; the value starts as
 * null.
 */
package com.bralaren.entity;

public class QueryDuCheDetailVO {
    private String damageJamCode;

    public String getDamageJamCode() {
        return damageJamCode;
    }

    public void setDamageJamCode(String damageJamCode) {
        this.damageJamCode = damageJamCode;
    }
}

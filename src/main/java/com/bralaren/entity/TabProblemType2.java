/*
 * Holds one record of thirteen text fields, each read and written only through its own getter and
 * setter; nothing here checks, converts or derives a value, so every field starts as null and
 * keeps whatever the caller last set.
 */
package com.bralaren.entity;

/**
 * 问题件实体类
 */
public class TabProblemType2 {
    /**
     * Each accessor copies its field's upper-case, underscore spelling exactly, for example
     * getPROBLEM_CODE for PROBLEM_CODE, so renaming a field means renaming its getter and setter
     * too.
     */
    private String PROBLEM_CODE;
    private String PROBLEM;
    private String PROBLEM1;

    /**
     * These fields are Strings as well, so their values stay raw text and are never parsed or
     * validated in this class.
     */
    private String REGISTER_SITE;
    private String REGEXP_BILL;
    private String UPLOAD_PICTURE;
    private String BL_TOSITE;
    private String BL_REC;
    private String BL_TO_CENTER;
    private String BL_TO_TOTAL;
    private String TYPE;
    private String SITE_NAME;

    /**
     * Getters return the stored reference as is, and setters overwrite it with no null or empty
     * check; passing null simply clears the value.
     */
    public String getPROBLEM_CODE() {
        return PROBLEM_CODE;
    }

    public void setPROBLEM_CODE(String PROBLEM_CODE) {
        this.PROBLEM_CODE = PROBLEM_CODE;
    }

    public String getPROBLEM() {
        return PROBLEM;
    }

    public void setPROBLEM(String PROBLEM) {
        this.PROBLEM = PROBLEM;
    }

    public String getPROBLEM1() {
        return PROBLEM1;
    }

    public void setPROBLEM1(String PROBLEM1) {
        this.PROBLEM1 = PROBLEM1;
    }

    public String getREGISTER_SITE() {
        return REGISTER_SITE;
    }

    public void setREGISTER_SITE(String REGISTER_SITE) {
        this.REGISTER_SITE = REGISTER_SITE;
    }

    public String getREGEXP_BILL() {
        return REGEXP_BILL;
    }

    public void setREGEXP_BILL(String REGEXP_BILL) {
        this.REGEXP_BILL = REGEXP_BILL;
    }

    public String getUPLOAD_PICTURE() {
        return UPLOAD_PICTURE;
    }

    public void setUPLOAD_PICTURE(String UPLOAD_PICTURE) {
        this.UPLOAD_PICTURE = UPLOAD_PICTURE;
    }

    public String getBL_TOSITE() {
        return BL_TOSITE;
    }

    public void setBL_TOSITE(String BL_TOSITE) {
        this.BL_TOSITE = BL_TOSITE;
    }

    public String getBL_REC() {
        return BL_REC;
    }

    public void setBL_REC(String BL_REC) {
        this.BL_REC = BL_REC;
    }

    public String getBL_TO_CENTER() {
        return BL_TO_CENTER;
    }

    public void setBL_TO_CENTER(String BL_TO_CENTER) {
        this.BL_TO_CENTER = BL_TO_CENTER;
    }

    public String getBL_TO_TOTAL() {
        return BL_TO_TOTAL;
    }

    public void setBL_TO_TOTAL(String BL_TO_TOTAL) {
        this.BL_TO_TOTAL = BL_TO_TOTAL;
    }

    public String getTYPE() {
        return TYPE;
    }

    public void setTYPE(String TYPE) {
        this.TYPE = TYPE;
    }

    public String getSITE_NAME() {
        return SITE_NAME;
    }

    public void setSITE_NAME(String SITE_NAME) {
        this.SITE_NAME = SITE_NAME;
    }

}

/*
 * Pairs a list code with a site name as a plain value object. Both fields start as null and carry
 * no table annotations.
 */
package com.bralaren.entity;

public class QuerySendArriveDetailVO {
    private String listCode;
    private String siteName;

    public String getListCode() {
        return listCode;
    }

    public void setListCode(String listCode) {
        this.listCode = listCode;
    }

    public String getSiteName() {
        return siteName;
    }

    public void setSiteName(String siteName) {
        this.siteName = siteName;
    }
}

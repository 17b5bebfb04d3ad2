/*
 * Pairs a site name with a truck number as two plain strings, with no validation; both start as
 * null.
 */
package com.bralaren.entity;

public class TruckNumBean {
    private String siteName;
    private String truckNum;

    public String getSiteName() {
        return siteName;
    }

    public void setSiteName(String siteName) {
        this.siteName = siteName;
    }

    public String getTruckNum() {
        return truckNum;
    }

    public void setTruckNum(String truckNum) {
        this.truckNum = truckNum;
    }
}

/*
 * Bundles ten String fields behind get/set pairs, with no logic and no table annotations. Every
 * field starts as null, unlike the entity classes that default to "". Times, states and types are
 * plain text, so no format is checked and nothing makes starTime come before endTime.
 */
package com.bralaren.entity;

public class QuerySendArriveVO {
    private String truckNum;
    private String scanSite;
    private String endTime;
    /**
     * starTime and starOrEnd are spelled with "star", and their accessors getStarTime and
     * getStarOrEnd follow that spelling, so JavaBeans-based mapping sees properties named starTime
     * and starOrEnd.
     */
    private String starTime;
    private String sendComeType;
    private String starOrEnd;
    private String lineName;
    private String truckState;
    private String truckType;
    private String findData;


    public String getFindData() {
        return findData;
    }

    public void setFindData(String findData) {
        this.findData = findData;
    }

    public String getTruckType() {
        return truckType;
    }

    public void setTruckType(String truckType) {
        this.truckType = truckType;
    }

    public String getTruckState() {
        return truckState;
    }

    public void setTruckState(String truckState) {
        this.truckState = truckState;
    }

    public String getLineName() {
        return lineName;
    }

    public void setLineName(String lineName) {
        this.lineName = lineName;
    }

    public String getStarOrEnd() {
        return starOrEnd;
    }

    public void setStarOrEnd(String starOrEnd) {
        this.starOrEnd = starOrEnd;
    }

    public String getSendComeType() {
        return sendComeType;
    }

    public void setSendComeType(String sendComeType) {
        this.sendComeType = sendComeType;
    }

    public String getStarTime() {
        return starTime;
    }

    public void setStarTime(String starTime) {
        this.starTime = starTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getScanSite() {
        return scanSite;
    }

    public void setScanSite(String scanSite) {
        this.scanSite = scanSite;
    }

    public String getTruckNum() {
        return truckNum;
    }

    public void setTruckNum(String truckNum) {
        this.truckNum = truckNum;
    }
}

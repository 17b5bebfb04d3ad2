/*
 * Carries the data of one truck departure scan: its identifiers, the scan time, site and operator,
 * the next site, the three seal-scan values, a driver picture URL, a temporary-dispatch flag, a
 * start time and the reasons for a late start or an abnormal seal. All sixteen fields are Strings
 * with plain getters and setters and no defaults, so each is null until set. Times are held as
 * text, and nothing here parses or checks their format.
 */
package com.bralaren.entity;

public class EmpStartCarBean {

    /**
     * truckNum and truckCarNum are two separate identifiers with near-identical getter names, so
     * check which one a caller means before swapping them.
     */
    private String truckNum;//发车编号
    private String truckType;//车辆类型
    private String truckCarNum;//车牌号
    /**
     * scanDate and starTime are independent fields, and neither is ever derived from the other
     * inside this class.
     */
    private String scanDate;//扫描时间
    private String lineName;//线路名称
    private String scanSite;//扫描网点
    private String scanMan;//扫描人
    private String nextSite;//下一站网点
    private String sendsealScanAhead;//发车封车 封车前
    private String sendsealScanMittertor;//发车封车 封车中
    private String sendsealScanBackDoor;//发车封车 封车后
    private String picUrl;// 司机图片
    /**
     * Because the flag is a String, a check must compare against the text "1". A null or any other
     * text, such as "0" or "true", counts as not temporary.
     */
    private String blTempWork;// 是否为临时调度车，1是，其余不是
    private String starTime;// 发车时间
    /**
     * Both reason fields are only filled by callers, and they stay null when a start is on time or
     * a seal is normal unless something sets them.
     */
    private String lateReason;// 延迟发车原因
    private String comesealAtypismReason;// 封车异常原因

    public String getTruckNum() {
        return truckNum;
    }

    public void setTruckNum(String truckNum) {
        this.truckNum = truckNum;
    }

    public String getTruckType() {
        return truckType;
    }

    public void setTruckType(String truckType) {
        this.truckType = truckType;
    }

    public String getTruckCarNum() {
        return truckCarNum;
    }

    public void setTruckCarNum(String truckCarNum) {
        this.truckCarNum = truckCarNum;
    }

    public String getScanDate() {
        return scanDate;
    }

    public void setScanDate(String scanDate) {
        this.scanDate = scanDate;
    }

    public String getLineName() {
        return lineName;
    }

    public void setLineName(String lineName) {
        this.lineName = lineName;
    }

    public String getScanSite() {
        return scanSite;
    }

    public void setScanSite(String scanSite) {
        this.scanSite = scanSite;
    }

    public String getScanMan() {
        return scanMan;
    }

    public void setScanMan(String scanMan) {
        this.scanMan = scanMan;
    }

    public String getNextSite() {
        return nextSite;
    }

    public void setNextSite(String nextSite) {
        this.nextSite = nextSite;
    }

    public String getSendsealScanAhead() {
        return sendsealScanAhead;
    }

    public void setSendsealScanAhead(String sendsealScanAhead) {
        this.sendsealScanAhead = sendsealScanAhead;
    }

    public String getSendsealScanMittertor() {
        return sendsealScanMittertor;
    }

    public void setSendsealScanMittertor(String sendsealScanMittertor) {
        this.sendsealScanMittertor = sendsealScanMittertor;
    }

    public String getSendsealScanBackDoor() {
        return sendsealScanBackDoor;
    }

    public void setSendsealScanBackDoor(String sendsealScanBackDoor) {
        this.sendsealScanBackDoor = sendsealScanBackDoor;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getBlTempWork() {
        return blTempWork;
    }

    public void setBlTempWork(String blTempWork) {
        this.blTempWork = blTempWork;
    }

    public String getStarTime() {
        return starTime;
    }

    public void setStarTime(String starTime) {
        this.starTime = starTime;
    }

    public String getLateReason() {
        return lateReason;
    }

    public void setLateReason(String lateReason) {
        this.lateReason = lateReason;
    }

    public String getComesealAtypismReason() {
        return comesealAtypismReason;
    }

    /**
     * The setter stores the value as given, with no trimming or length limit.
     */
    public void setComesealAtypismReason(String comesealAtypismReason) {
        this.comesealAtypismReason = comesealAtypismReason;
    }


}

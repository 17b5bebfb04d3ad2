/*
 * Holds what an employee lookup returns about one truck: plate and type, three seal-scan values,
 * the sites and code of its line, the next station, the arrival scan and an int status. Each field
 * is private and reached only through a getter and setter pair that returns or stores the value
 * unchanged, with no checks or defaults. String fields stay null and bl_state stays 0 until
 * something sets them.
 */
package com.bralaren.entity;

public class EmpFindCarBean {

    private String truckCarNum;//车牌号
    private String trucktype;//车辆类型
    /**
     * The three seal-scan values are kept as separate strings, one per stage, and nothing in this
     * class requires all three to be set or keeps them consistent.
     */
    private String sendsealScanAhead;//发车封车 封车前
    private String sendsealScanMittertor;//发车封车 封车中
    private String sendsealScanBackDoor;//发车封车 封车后
    private String comeSite;//来车网点
    private String sendSite;//上一个发车网点
    private String lineCode;//线路编码
    private String lineName;//线路名称
    /**
     * Stops are three fixed slots rather than a list, so a line with fewer stops simply leaves the
     * later slots null, and a fourth stop has no place here.
     */
    private String stopSite1;//停靠网点1
    private String stopSite2;//停靠网点2
    private String stopSite3;//停靠网点3
    private String endPreNextStation;//下一站网点名称
    private String endScanSite;//到车扫描网点
    private String endScanType;//扫描类型
    /**
     * A primitive int, so an unset status reads as 0 rather than null; this class gives no meaning
     * to any particular value.
     */
    private int bl_state;//车辆状态

    /**
     * The getter and setter keep the underscore spelling of the field, so bean-style property
     * names follow bl_state as written.
     */
    public int getBl_state() {
        return bl_state;
    }

    public void setBl_state(int bl_state) {
        this.bl_state = bl_state;
    }

    public String getComeSite() {
        return comeSite;
    }

    public void setComeSite(String comeSite) {
        this.comeSite = comeSite;
    }

    public String getEndPreNextStation() {
        return endPreNextStation;
    }

    public void setEndPreNextStation(String endPreNextStation) {
        this.endPreNextStation = endPreNextStation;
    }

    public String getEndScanSite() {
        return endScanSite;
    }

    public void setEndScanSite(String endScanSite) {
        this.endScanSite = endScanSite;
    }

    public String getEndScanType() {
        return endScanType;
    }

    public void setEndScanType(String endScanType) {
        this.endScanType = endScanType;
    }

    public String getLineCode() {
        return lineCode;
    }

    public void setLineCode(String lineCode) {
        this.lineCode = lineCode;
    }

    public String getLineName() {
        return lineName;
    }

    public void setLineName(String lineName) {
        this.lineName = lineName;
    }

    public String getSendSite() {
        return sendSite;
    }

    public void setSendSite(String sendSite) {
        this.sendSite = sendSite;
    }

    public String getStopSite1() {
        return stopSite1;
    }

    public void setStopSite1(String stopSite1) {
        this.stopSite1 = stopSite1;
    }

    public String getStopSite2() {
        return stopSite2;
    }

    public void setStopSite2(String stopSite2) {
        this.stopSite2 = stopSite2;
    }

    public String getStopSite3() {
        return stopSite3;
    }

    public void setStopSite3(String stopSite3) {
        this.stopSite3 = stopSite3;
    }

    public String getTruckCarNum() {
        return truckCarNum;
    }

    public void setTruckCarNum(String truckCarNum) {
        this.truckCarNum = truckCarNum;
    }

    public String getTrucktype() {
        return trucktype;
    }

    public void setTrucktype(String trucktype) {
        this.trucktype = trucktype;
    }

    public String getSendsealScanAhead() {
        return sendsealScanAhead;
    }

    public void setSendsealScanAhead(String sendsealScanAhead) {
        this.sendsealScanAhead = sendsealScanAhead;
    }

    public String getSendsealScanBackDoor() {
        return sendsealScanBackDoor;
    }

    public void setSendsealScanBackDoor(String sendsealScanBackDoor) {
        this.sendsealScanBackDoor = sendsealScanBackDoor;
    }

    /**
     * The getter and setter keep the Mittertor spelling, so callers must use that exact name.
     */
    public String getSendsealScanMittertor() {
        return sendsealScanMittertor;
    }

    public void setSendsealScanMittertor(String sendsealScanMittertor) {
        this.sendsealScanMittertor = sendsealScanMittertor;
    }

}

/*
 * Describes one transport line: its name and code, the arriving and sending sites with their
 * times, and up to three stop sites, each with its own arrival and departure time. All fifteen
 * fields are Strings with plain getters and setters and no defaults, so each is null until set.
 * Times are held as text, and nothing here parses them, checks their order or compares them with
 * each other.
 */
package com.bralaren.entity;

public class LineBean {

    private String lineName;//线路名称
    private String lineCode;//线路编码
    private String comeSite;//来车网点
    private String sendSite;//发车网点
    private String sendDate;//发车时间
    private String comeDate;//到车时间
    /**
     * There are three fixed stop slots instead of a list; a line with one stop leaves stopSite2,
     * stopSite3 and their times null.
     */
    private String stopSite1;//停靠网点1
    private String stopSite2;//停靠网点2
    private String stopSite3;//停靠网点3
    /**
     * Each stop time pairs with its stop site only by the digit in its name: stopSite2ComeDate and
     * stopSite2SendDate belong to stopSite2. Nothing stops a time from being set for an empty
     * slot.
     */
    private String stopSite1ComeDate;//停靠网点1到车时间
    private String stopSite1SendDate;//停靠网点1发车时间
    private String stopSite2ComeDate;//停靠网点2到车时间
    private String stopSite2SendDate;//停靠网点2发车时间
    private String stopSite3ComeDate;//停靠网点3到车时间
    private String stopSite3SendDate;//停靠网点3发车时间

    public String getComeSite() {
        return comeSite;
    }

    public void setComeSite(String comeSite) {
        this.comeSite = comeSite;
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

    public String getSendDate() {
        return sendDate;
    }

    public void setSendDate(String sendDate) {
        this.sendDate = sendDate;
    }

    public String getComeDate() {
        return comeDate;
    }

    public void setComeDate(String comeDate) {
        this.comeDate = comeDate;
    }

    /**
     * The setters store the text unchanged, so a time stays in whatever format the caller
     * supplies.
     */
    public String getStopSite1SendDate() {
        return stopSite1SendDate;
    }

    public void setStopSite1SendDate(String stopSite1SendDate) {
        this.stopSite1SendDate = stopSite1SendDate;
    }

    public String getStopSite1ComeDate() {
        return stopSite1ComeDate;
    }

    public void setStopSite1ComeDate(String stopSite1ComeDate) {
        this.stopSite1ComeDate = stopSite1ComeDate;
    }

    public String getStopSite2SendDate() {
        return stopSite2SendDate;
    }

    public void setStopSite2SendDate(String stopSite2SendDate) {
        this.stopSite2SendDate = stopSite2SendDate;
    }

    public String getStopSite2ComeDate() {
        return stopSite2ComeDate;
    }

    public void setStopSite2ComeDate(String stopSite2ComeDate) {
        this.stopSite2ComeDate = stopSite2ComeDate;
    }

    public String getStopSite3SendDate() {
        return stopSite3SendDate;
    }

    public void setStopSite3SendDate(String stopSite3SendDate) {
        this.stopSite3SendDate = stopSite3SendDate;
    }

    public String getStopSite3ComeDate() {
        return stopSite3ComeDate;
    }

    public void setStopSite3ComeDate(String stopSite3ComeDate) {
        this.stopSite3ComeDate = stopSite3ComeDate;
    }

}

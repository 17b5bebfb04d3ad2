/*
 * Describes one service site (location, contacts, dispatch coverage and limits) as string fields
 * and moves it between Android components through Parcelable. writeToParcel writes the fifteen
 * fields in a fixed order, and CREATOR rebuilds an instance by handing the Parcel to the private
 * constructor, which reads them back in that same order. Parcel strings carry no names, so the two
 * sequences must stay aligned field for field. Adding, removing or reordering one field in only
 * one of them silently shifts every later value into the wrong field.
 */
package com.bralaren.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Description:网点信息查询实体
 */
public class AreaSearchEntity implements Parcelable {
    /**
     * Fields start as empty strings only for objects made by the no-arg constructor; the other
     * constructors assign whatever they receive, including null.
     */
    private String prov = "";
    private String site = "";
    private String tel = "";
    private String siteCode = "";
    private String fax = "";
    private String principal = "";
    private String dispatchRange = "";
    private String blAllowAgent = "";
    private String goodsPaymentLimit = "";
    private String blNotInput = "";
    private String place = "";
    private String notDispatchRange = "";
    private String specserviceRange = "";
    private String dispatchTime = "";
    private String siteName = "";

    public AreaSearchEntity() {
        super();
    }

    /**
     * Reached only through CREATOR. Each readString consumes the next value, so this list must
     * match writeToParcel exactly; for example, swapping tel and siteCode here would put the site
     * code into tel.
     */
    private AreaSearchEntity(Parcel in) {
        super();
        this.prov = in.readString();
        this.site = in.readString();
        this.tel = in.readString();
        this.siteCode = in.readString();
        this.fax = in.readString();
        this.principal = in.readString();
        this.dispatchRange = in.readString();
        this.blAllowAgent = in.readString();
        this.goodsPaymentLimit = in.readString();
        this.blNotInput = in.readString();
        this.place = in.readString();
        this.notDispatchRange = in.readString();
        this.specserviceRange = in.readString();
        this.dispatchTime = in.readString();
        this.siteName = in.readString();
    }

    /**
     * Copies every argument as is, in the same order as the fields are declared; null arguments
     * are kept and would be written to a Parcel as null.
     */
    public AreaSearchEntity(String prov, String site, String tel, String siteCode,
                            String fax, String principal, String dispatchRange, String blAllowAgent, String goodsPaymentLimit,
                            String blNotInput, String place, String notDispatchRange, String specserviceRange, String dispatchTime,
                            String siteName) {
        super();
        this.prov = prov;
        this.site = site;
        this.tel = tel;
        this.siteCode = siteCode;
        this.fax = fax;
        this.principal = principal;
        this.dispatchRange = dispatchRange;
        this.blAllowAgent = blAllowAgent;
        this.goodsPaymentLimit = goodsPaymentLimit;
        this.blNotInput = blNotInput;
        this.place = place;
        this.notDispatchRange = notDispatchRange;
        this.specserviceRange = specserviceRange;
        this.dispatchTime = dispatchTime;
        this.siteName = siteName;
    }

    public String getProv() {
        return this.prov;
    }

    public void setProv(String prov) {
        this.prov = prov;
    }

    public String getSite() {
        return this.site;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public String getTel() {
        return this.tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getSiteCode() {
        return this.siteCode;
    }

    public void setSiteCode(String siteCode) {
        this.siteCode = siteCode;
    }

    public String getFax() {
        return this.fax;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    public String getPrincipal() {
        return this.principal;
    }

    public void setPrincipal(String principal) {
        this.principal = principal;
    }

    public String getDispatchRange() {
        return this.dispatchRange;
    }

    public void setDispatchRange(String dispatchRange) {
        this.dispatchRange = dispatchRange;
    }

    public String getBlAllowAgent() {
        return this.blAllowAgent;
    }

    public void setBlAllowAgent(String blAllowAgent) {
        this.blAllowAgent = blAllowAgent;
    }

    public String getGoodsPaymentLimit() {
        return this.goodsPaymentLimit;
    }

    public void setGoodsPaymentLimit(String goodsPaymentLimit) {
        this.goodsPaymentLimit = goodsPaymentLimit;
    }

    public String getBlNotInput() {
        return this.blNotInput;
    }

    public void setBlNotInput(String blNotInput) {
        this.blNotInput = blNotInput;
    }

    public String getPlace() {
        return this.place;
    }

    public void setPlace(String place) {
        this.place = place;
    }

    public String getNotDispatchRange() {
        return this.notDispatchRange;
    }

    public void setNotDispatchRange(String notDispatchRange) {
        this.notDispatchRange = notDispatchRange;
    }

    public String getSpecserviceRange() {
        return this.specserviceRange;
    }

    public void setSpecserviceRange(String specserviceRange) {
        this.specserviceRange = specserviceRange;
    }

    public String getSiteName() {
        return this.siteName;
    }

    public void setSiteName(String siteName) {
        this.siteName = siteName;
    }

    public String getDispatchTime() {
        return this.dispatchTime;
    }

    public void setDispatchTime(String dispatchTime) {
        this.dispatchTime = dispatchTime;
    }

    /**
     * Returns the same shared CREATOR instance and adds no behaviour of its own.
     */
    public static Parcelable.Creator<AreaSearchEntity> getCreator() {
        return CREATOR;
    }

    /**
     * Android finds this public static field by the name CREATOR when unparcelling, so it must
     * keep that name and stay static.
     */
    public static final Parcelable.Creator<AreaSearchEntity> CREATOR = new Creator<AreaSearchEntity>() {
        @Override
        public AreaSearchEntity[] newArray(int size) {
            return new AreaSearchEntity[size];
        }

        @Override
        public AreaSearchEntity createFromParcel(Parcel source) {
            return new AreaSearchEntity(source);
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.prov);
        dest.writeString(this.site);
        dest.writeString(this.tel);
        dest.writeString(this.siteCode);
        dest.writeString(this.fax);
        dest.writeString(this.principal);
        dest.writeString(this.dispatchRange);
        dest.writeString(this.blAllowAgent);
        dest.writeString(this.goodsPaymentLimit);
        dest.writeString(this.blNotInput);
        dest.writeString(this.place);
        dest.writeString(this.notDispatchRange);
        dest.writeString(this.specserviceRange);
        // dispatchTime is written before siteName, matching the constructor, which also reads
        // dispatchTime first, even though the getters list them the other way round.
        dest.writeString(this.dispatchTime);
        dest.writeString(this.siteName);
    }


    @Override
    public String toString() {
        return new StringBuilder().append(super.toString())
                .append("[prov:" + prov + "],")
                .append("[site:" + site + "],")
                .append("[tel:" + tel + "],")
                .append("[siteCode:" + siteCode + "],")
                .append("[fax:" + fax + "],")
                .append("[principal:" + principal + "],")
                .append("[dispatchRange:" + dispatchRange + "],")
                .append("[blAllowAgent:" + blAllowAgent + "],")
                .append("[goodsPaymentLimit:" + goodsPaymentLimit + "],")
                .append("[blNotInput:" + blNotInput + "],")
                .append("[notDispatchRange:" + notDispatchRange + "],")
                .append("[specserviceRange:" + specserviceRange + "],")
                .append("[dispatchTime:" + dispatchTime + "],")
                .append("[siteName:" + siteName + "],")
                .toString();
    }
}

/*
 * Holds one bill record as a flat set of columns for table tab_bill_record_single, with @Id on _id
 * as the key. Every @Column name matches its Java field name exactly, and the class has no logic
 * beyond get/set pairs, so reading and writing the row is left to whatever processes these
 * annotations. Text fields start as "" and numeric fields as 0, so a fresh instance returns ""
 * rather than null from any text getter until a setter stores null.
 */
package com.bralaren.entity;

import com.bralaren.annotation.Column;
import com.bralaren.annotation.Id;
import com.bralaren.annotation.Table;

/**
 * Column names are written out in each annotation rather than taken from the field, so renaming a
 * Java field leaves its column name as it was; the two line up only because each name string
 * repeats the field name.
 */
@Table(name = "tab_bill_record_single")
public class PrintEntity2 {
    @Column(name = "_id")
    @Id
    private int _id;
    /**
     * Like every String column in this class, the bill code starts as "" rather than null, so
     * callers can concatenate or compare it on a fresh instance without a null check.
     */
    @Column(name = "billCode")
    private String billCode = "";
    /**
     * The send date is kept as a String, so no date format is parsed, checked or normalised here;
     * any ordering or comparison must parse it first.
     */
    @Column(name = "sendDate")
    private String sendDate = "";
    @Column(name = "takePieceEmployee")
    private String takePieceEmployee = "";
    @Column(name = "customerName")
    private String customerName = "";
    @Column(name = "customerCode")
    private String customerCode = "";
    @Column(name = "sendMan")
    private String sendMan = "";
    @Column(name = "sendAddress")
    private String sendAddress = "";
    @Column(name = "sendManAddress")
    private String sendManAddress = "";
    @Column(name = "sendManCompany")
    private String sendManCompany = "";
    @Column(name = "sendManPhone")
    private String sendManPhone = "";
    @Column(name = "idCode")
    private String idCode = "";
    /**
     * blMessage and blMessage1 are ints with the implicit default 0. Their setters store any int
     * unchanged, so no range is enforced in this class.
     */
    @Column(name = "blMessage")
    private int blMessage;
    @Column(name = "acceptMan")
    private String acceptMan = "";
    @Column(name = "acceptManPhone")
    private String acceptManPhone = "";
    @Column(name = "acceptManAddress")
    private String acceptManAddress = "";
    @Column(name = "blMessage1")
    private int blMessage1;
    @Column(name = "goodsName")
    private String goodsName = "";
    @Column(name = "packType")
    private String packType = "";
    /**
     * Weights and volume are doubles set to 0. No unit, rounding or relation between billWeight,
     * volumeWeight and settlementWeight is computed here, and the setters accept negative numbers
     * or NaN as given.
     */
    @Column(name = "settlementWeight")
    private double settlementWeight = 0;
    @Column(name = "billWeight")
    private double billWeight = 0;
    @Column(name = "volume")
    private double volume = 0;
    @Column(name = "volumeWeight")
    private double volumeWeight = 0;
    @Column(name = "dispatchMode")
    private String dispatchMode = "";
    @Column(name = "classType")
    private String classType = "";
    /**
     * The piece count and the int flags that follow it default to 0 and have no lower bound, so a
     * negative count set by a caller is kept as is.
     */
    @Column(name = "pieceNumber")
    private int pieceNumber;
    @Column(name = "blOverWeight")
    private int blOverWeight;
    @Column(name = "overWeightPiece")
    private int overWeightPiece;
    @Column(name = "blOverLong")
    private int blOverLong;
    @Column(name = "blReturnBill")
    private int blReturnBill;
    @Column(name = "blIntoWarehouse")
    private int blIntoWarehouse;
    /**
     * The lowercase r followed by a capital B carries into the accessor names getrBillcode and
     * setrBillcode further down.
     */
    @Column(name = "rBillcode")
    private String rBillcode = "";
    @Column(name = "storageno")
    private String storageno = "";
    @Column(name = "paymentType")
    private String paymentType = "";
    /**
     * Money amounts are doubles, so sums of them can show binary rounding error: 0.1 + 0.2 yields
     * 0.30000000000000004. Any total built from freight, otherFee and the other fees should be
     * rounded before display or comparison.
     */
    @Column(name = "insuredMoney")
    private double insuredMoney = 0;
    @Column(name = "insureValue")
    private double insureValue = 0;
    @Column(name = "topayment")
    private double topayment = 0;
    @Column(name = "freight")
    private double freight = 0;
    @Column(name = "otherFee")
    private double otherFee = 0;
    @Column(name = "sendgoodsFee")
    private double sendgoodsFee = 0;
    @Column(name = "overAreaFee")
    private double overAreaFee = 0;
    @Column(name = "upstairsFee")
    private double upstairsFee = 0;
    @Column(name = "dispatchSite")
    private String dispatchSite = "";
    @Column(name = "destination")
    private String destination = "";
    /**
     * provinceName and province, like cityName and city, are separate columns with their own
     * setters. Setting one leaves the other untouched, so both must be filled if both are read.
     */
    @Column(name = "provinceName")
    private String provinceName = "";
    @Column(name = "province")
    private String province = "";
    //保险费
    @Column(name = "insurance")
    private String insurance = "";

    /**
     * Field declarations are interleaved with accessors: the borough and scanSite3 pairs sit next
     * to their fields, while the getters for city, province and insurance come much later. Java
     * lets a method use a field declared below it, so this order has no effect on behaviour.
     */
    @Column(name = "city")
    private String city = "";

    public String getBorough() {
        return borough;
    }

    public void setBorough(String borough) {
        this.borough = borough;
    }

    /**
     * The annotation above the comment line still applies to borough, because the compiler ignores
     * comments between an annotation and its field.
     */
    @Column(name = "borough")
    //区县
    private String borough = "";

    @Column(name = "cityName")
    private String cityName = "";

    @Column(name = "countyName")
    private String countyName = "";

    /**
     * destinationCenter and transferCenter are independent text columns; nothing here derives one
     * from the other or from destination.
     */
    @Column(name = "destinationCenter")
    private String destinationCenter = "";
    @Column(name = "transferCenter")
    private String transferCenter = "";
    //自定义字段3
    @Column(name = "scanSite3")
    private String scanSite3 = "";
    public String getScanSite3() {
        return scanSite3;
    }

    public void setScanSite3(String scanSite3) {
        this.scanSite3 = scanSite3;
    }
    /**
     * billCodeSub is stored separately from billCode, and setting one never changes the other.
     */
    @Column(name = "billCodeSub")
    private String billCodeSub = "";

    /**
     * Unlike the double fee fields, manageFee is a String, as is insurance above. Both hold any
     * text they are given and must be parsed before they can enter arithmetic with freight or the
     * other fees.
     */
    @Column(name = "manageFee")
    private String manageFee = "";

    public String getManageFee() {
        return manageFee;
    }

    public void setManageFee(String manageFee) {
        this.manageFee = manageFee;
    }

    public String getBillCode() {
        return billCode;
    }

    /**
     * Setters store the reference passed in without checks. Passing null replaces the "" default,
     * and the matching getter then returns null.
     */
    public void setBillCode(String billCode) {
        this.billCode = billCode;
    }

    public String getSendDate() {
        return sendDate;
    }

    public void setSendDate(String sendDate) {
        this.sendDate = sendDate;
    }

    public String getTakePieceEmployee() {
        return takePieceEmployee;
    }

    public void setTakePieceEmployee(String takePieceEmployee) {
        this.takePieceEmployee = takePieceEmployee;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getCustomerCode() {
        return customerCode;
    }

    public void setCustomerCode(String customerCode) {
        this.customerCode = customerCode;
    }

    public String getSendMan() {
        return sendMan;
    }

    public void setSendMan(String sendMan) {
        this.sendMan = sendMan;
    }

    public String getSendAddress() {
        return sendAddress;
    }

    public void setSendAddress(String sendAddress) {
        this.sendAddress = sendAddress;
    }

    public String getSendManAddress() {
        return sendManAddress;
    }

    public void setSendManAddress(String sendManAddress) {
        this.sendManAddress = sendManAddress;
    }

    public String getSendManCompany() {
        return sendManCompany;
    }

    public void setSendManCompany(String sendManCompany) {
        this.sendManCompany = sendManCompany;
    }

    public String getSendManPhone() {
        return sendManPhone;
    }

    public void setSendManPhone(String sendManPhone) {
        this.sendManPhone = sendManPhone;
    }

    public String getIdCode() {
        return idCode;
    }

    public void setIdCode(String idCode) {
        this.idCode = idCode;
    }

    public int getBlMessage() {
        return blMessage;
    }

    public void setBlMessage(int blMessage) {
        this.blMessage = blMessage;
    }

    public String getAcceptMan() {
        return acceptMan;
    }

    public void setAcceptMan(String acceptMan) {
        this.acceptMan = acceptMan;
    }

    public String getAcceptManPhone() {
        return acceptManPhone;
    }

    public void setAcceptManPhone(String acceptManPhone) {
        this.acceptManPhone = acceptManPhone;
    }

    public String getAcceptManAddress() {
        return acceptManAddress;
    }

    public void setAcceptManAddress(String acceptManAddress) {
        this.acceptManAddress = acceptManAddress;
    }

    public int getBlMessage1() {
        return blMessage1;
    }

    public void setBlMessage1(int blMessage1) {
        this.blMessage1 = blMessage1;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getPackType() {
        return packType;
    }

    public void setPackType(String packType) {
        this.packType = packType;
    }

    public double getSettlementWeight() {
        return settlementWeight;
    }

    public void setSettlementWeight(double settlementWeight) {
        this.settlementWeight = settlementWeight;
    }

    public double getBillWeight() {
        return billWeight;
    }

    public void setBillWeight(double billWeight) {
        this.billWeight = billWeight;
    }

    public double getVolume() {
        return volume;
    }

    public void setVolume(double volume) {
        this.volume = volume;
    }

    public double getVolumeWeight() {
        return volumeWeight;
    }

    public void setVolumeWeight(double volumeWeight) {
        this.volumeWeight = volumeWeight;
    }

    public String getDispatchMode() {
        return dispatchMode;
    }

    public void setDispatchMode(String dispatchMode) {
        this.dispatchMode = dispatchMode;
    }

    public String getClassType() {
        return classType;
    }

    public void setClassType(String classType) {
        this.classType = classType;
    }

    public int getPieceNumber() {
        return pieceNumber;
    }

    public void setPieceNumber(int pieceNumber) {
        this.pieceNumber = pieceNumber;
    }

    public int getBlOverWeight() {
        return blOverWeight;
    }

    public void setBlOverWeight(int blOverWeight) {
        this.blOverWeight = blOverWeight;
    }

    public int getOverWeightPiece() {
        return overWeightPiece;
    }

    public void setOverWeightPiece(int overWeightPiece) {
        this.overWeightPiece = overWeightPiece;
    }

    public int getBlOverLong() {
        return blOverLong;
    }

    public void setBlOverLong(int blOverLong) {
        this.blOverLong = blOverLong;
    }

    public int getBlReturnBill() {
        return blReturnBill;
    }

    public void setBlReturnBill(int blReturnBill) {
        this.blReturnBill = blReturnBill;
    }

    public int getBlIntoWarehouse() {
        return blIntoWarehouse;
    }

    public void setBlIntoWarehouse(int blIntoWarehouse) {
        this.blIntoWarehouse = blIntoWarehouse;
    }

    /**
     * Tools that follow JavaBeans naming read this pair as a property named rBillcode. Renaming
     * the pair to getRBillcode/setRBillcode would change the derived name to RBillcode, which
     * changes what reflection-based or JSON mapping sees.
     */
    public String getrBillcode() {
        return rBillcode;
    }

    public void setrBillcode(String rBillcode) {
        this.rBillcode = rBillcode;
    }

    public String getStorageno() {
        return storageno;
    }

    public void setStorageno(String storageno) {
        this.storageno = storageno;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public double getInsuredMoney() {
        return insuredMoney;
    }

    public void setInsuredMoney(double insuredMoney) {
        this.insuredMoney = insuredMoney;
    }

    public double getInsureValue() {
        return insureValue;
    }

    public void setInsureValue(double insureValue) {
        this.insureValue = insureValue;
    }

    public double getTopayment() {
        return topayment;
    }

    public void setTopayment(double topayment) {
        this.topayment = topayment;
    }

    public double getFreight() {
        return freight;
    }

    public void setFreight(double freight) {
        this.freight = freight;
    }

    public double getOtherFee() {
        return otherFee;
    }

    public void setOtherFee(double otherFee) {
        this.otherFee = otherFee;
    }

    public double getSendgoodsFee() {
        return sendgoodsFee;
    }

    public void setSendgoodsFee(double sendgoodsFee) {
        this.sendgoodsFee = sendgoodsFee;
    }

    public double getOverAreaFee() {
        return overAreaFee;
    }

    public void setOverAreaFee(double overAreaFee) {
        this.overAreaFee = overAreaFee;
    }

    public double getUpstairsFee() {
        return upstairsFee;
    }

    public void setUpstairsFee(double upstairsFee) {
        this.upstairsFee = upstairsFee;
    }

    public String getDispatchSite() {
        return dispatchSite;
    }

    public void setDispatchSite(String dispatchSite) {
        this.dispatchSite = dispatchSite;
    }

    public String getDestination() {
        return destination;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getDestinationCenter() {
        return destinationCenter;
    }

    public void setDestinationCenter(String destinationCenter) {
        this.destinationCenter = destinationCenter;
    }

    public String getTransferCenter() {
        return transferCenter;
    }

    public void setTransferCenter(String transferCenter) {
        this.transferCenter = transferCenter;
    }

    /**
     * JavaBeans naming reads get_id/set_id as a property named _id, which matches the column name.
     */
    public int get_id() {
        return _id;
    }

    /**
     * Any int is accepted, including 0. Because 0 is also the value of a record whose key was
     * never set, a 0 here cannot tell an unset key from a real key of 0.
     */
    public void set_id(int id) {
        this._id = id;
    }

    public String getBillCodeSub() {
        return billCodeSub;
    }

    public void setBillCodeSub(String billCodeSub) {
        this.billCodeSub = billCodeSub;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCountyName() {
        return countyName;
    }

    public void setCountyName(String countyName) {
        this.countyName = countyName;
    }

    public String getInsurance() {
        return insurance;
    }

    public void setInsurance(String insurance) {
        this.insurance = insurance;
    }
    /**
     * blElectron is declared after all the other accessors but is still a mapped column. Its
     * explicit 0 matches the implicit default the other int fields get.
     */
    @Column(name = "blElectron")
    private int blElectron = 0;
    public int getBlElectron() {
        return blElectron;
    }

    public void setBlElectron(int blElectron) {
        this.blElectron = blElectron;
    }

}

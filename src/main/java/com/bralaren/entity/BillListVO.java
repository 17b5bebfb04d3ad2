/*
 * Wraps a bill-list result: an int status, a message and a list of Item records, each holding one
 * bill's parties, goods, weights, service flags and charges as strings. Item is a non-static inner
 * class, so every Item carries a hidden reference to the BillListVO that created it. It can only
 * be built through an outer instance, as in vo.new Item(). Serializing an Item therefore also
 * serializes its enclosing BillListVO, which works because both implement Serializable.
 */
package com.bralaren.entity;

import java.io.Serializable;
import java.util.List;

public class BillListVO implements Serializable {

    /**
     * Named stauts as it stands. An unset value reads as 0, which callers cannot tell apart from
     * an explicit 0.
     */
    private int stauts;
    private String msg;
    /**
     * Null until setData is called, so callers must check before iterating.
     */
    private List<Item> data;

    public int getStauts() {
        return stauts;
    }

    public void setStauts(int stauts) {
        this.stauts = stauts;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Returns the stored list itself, not a copy, so changes a caller makes to it show up in this
     * object.
     */
    public List<Item> getData() {
        return data;
    }

    /**
     * Keeps the caller's reference; later changes to that list are visible here, and null is
     * accepted.
     */
    public void setData(List<Item> data) {
        this.data = data;
    }

    /**
     * Being non-static, an Item keeps its creating BillListVO reachable for as long as the Item
     * itself is reachable.
     */
    public class Item implements Serializable {

        private String sendSite;
        private String billCode;
        private String sendMan;
        private String sendManPhone;
        private String sendManAddress;
        private String acceptMan;
        private String acceptManPhone;
        private String acceptManAddress;
        private String goodsName;
        /**
         * Piece count is text here, whereas BillData holds it as an int; converting between them
         * needs explicit parsing.
         */
        private String pieceNumber;
        /**
         * feeWeight, volumeWeight and settlementWeight are stored separately; nothing here derives
         * the settlement weight from the other two.
         */
        private String feeWeight;
        private String volumeWeight;
        private String settlementWeight;
        private String dispatchMode;
        /**
         * The over-weight and over-long flags are strings; this class does not define their
         * allowed values.
         */
        private String blOverWeight;
        private String overWeightPiece;
        private String blOverLong;
        private String blReturnBill;
        /**
         * Second bill code, paired with billCode only by sitting in the same record.
         */
        private String rbillCode;
        private String sendDate;
        /**
         * Kept as given; no format is enforced.
         */
        private String storageno;
        /**
         * Payment type and the three amounts below are text, so a value such as "12.50" must be
         * parsed by the caller before any arithmetic.
         */
        private String paymentType;
        private String insureValue;
        private String freight;
        private String topayment;
        /**
         * Flag text for warehouse entry, stored and returned unchanged.
         */
        private String blIntoWarehouse;

        public String getSendSite() {
            return sendSite;
        }

        public void setSendSite(String sendSite) {
            this.sendSite = sendSite;
        }

        public String getBillCode() {
            return billCode;
        }

        public void setBillCode(String billCode) {
            this.billCode = billCode;
        }

        public String getSendMan() {
            return sendMan;
        }

        public void setSendMan(String sendMan) {
            this.sendMan = sendMan;
        }

        public String getSendManPhone() {
            return sendManPhone;
        }

        public void setSendManPhone(String sendManPhone) {
            this.sendManPhone = sendManPhone;
        }

        public String getSendManAddress() {
            return sendManAddress;
        }

        public void setSendManAddress(String sendManAddress) {
            this.sendManAddress = sendManAddress;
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

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public String getPieceNumber() {
            return pieceNumber;
        }

        public void setPieceNumber(String pieceNumber) {
            this.pieceNumber = pieceNumber;
        }

        public String getFeeWeight() {
            return feeWeight;
        }

        public void setFeeWeight(String feeWeight) {
            this.feeWeight = feeWeight;
        }

        public String getVolumeWeight() {
            return volumeWeight;
        }

        public void setVolumeWeight(String volumeWeight) {
            this.volumeWeight = volumeWeight;
        }

        public String getSettlementWeight() {
            return settlementWeight;
        }

        public void setSettlementWeight(String settlementWeight) {
            this.settlementWeight = settlementWeight;
        }

        public String getDispatchMode() {
            return dispatchMode;
        }

        public void setDispatchMode(String dispatchMode) {
            this.dispatchMode = dispatchMode;
        }

        public String getBlOverWeight() {
            return blOverWeight;
        }

        public void setBlOverWeight(String blOverWeight) {
            this.blOverWeight = blOverWeight;
        }

        public String getOverWeightPiece() {
            return overWeightPiece;
        }

        public void setOverWeightPiece(String overWeightPiece) {
            this.overWeightPiece = overWeightPiece;
        }

        public String getBlOverLong() {
            return blOverLong;
        }

        public void setBlOverLong(String blOverLong) {
            this.blOverLong = blOverLong;
        }

        public String getBlReturnBill() {
            return blReturnBill;
        }

        public void setBlReturnBill(String blReturnBill) {
            this.blReturnBill = blReturnBill;
        }

        public String getRbillCode() {
            return rbillCode;
        }

        public void setRbillCode(String rbillCode) {
            this.rbillCode = rbillCode;
        }

        public String getSendDate() {
            return sendDate;
        }

        public void setSendDate(String sendDate) {
            this.sendDate = sendDate;
        }

        public String getBlIntoWarehouse() {
            return blIntoWarehouse;
        }

        public void setBlIntoWarehouse(String blIntoWarehouse) {
            this.blIntoWarehouse = blIntoWarehouse;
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

        public String getInsureValue() {
            return insureValue;
        }

        public void setInsureValue(String insureValue) {
            this.insureValue = insureValue;
        }

        public String getFreight() {
            return freight;
        }

        public void setFreight(String freight) {
            this.freight = freight;
        }

        public String getTopayment() {
            return topayment;
        }

        /**
         * Like every setter here, stores the value as given, null included, with no parsing.
         */
        public void setTopayment(String topayment) {
            this.topayment = topayment;
        }
    }
}

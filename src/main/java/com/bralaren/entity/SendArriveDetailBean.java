/*
 * Mutable tree of strings describing one list: a top level with list code and truck state, one
 * ComeData block of scan date, man and site, one SendData block of truck and line details plus a
 * picture URL, and a list of Item rows holding scan and seal-scan fields. The three nested types
 * are non-static inner classes, so every instance of them is bound to an enclosing
 * SendArriveDetailBean. Nothing is computed or validated; getters return the stored references as
 * set, including the listInfo list itself.
 */
package com.bralaren.entity;

import java.util.List;

public class SendArriveDetailBean {
	private ComeData comeData;
	private String listCode;
	private SendData sendData;
	/**
	 * The setter stores the caller's list reference and the getter hands back the same reference,
	 * so changes made through either side show on the other; it stays null until set, so code
	 * iterating it must check first.
	 */
	private List<Item> listInfo;
	private String truckState;

	public ComeData getComeData() {
		return comeData;
	}

	public void setComeData(ComeData comeData) {
		this.comeData = comeData;
	}

	public String getListCode() {
		return listCode;
	}

	public void setListCode(String listCode) {
		this.listCode = listCode;
	}

	public String getTruckState() {
		return truckState;
	}

	public void setTruckState(String truckState) {
		this.truckState = truckState;
	}

	public SendData getSendData() {
		return sendData;
	}

	public void setSendData(SendData sendData) {
		this.sendData = sendData;
	}

	public List<Item> getListInfo() {
		return listInfo;
	}

	public void setListInfo(List<Item> listInfo) {
		this.listInfo = listInfo;
	}

	/**
	 * Non-static inner class: creating one outside this bean needs an existing outer instance, as
	 * in detail.new ComeData(), and each instance keeps a hidden reference to that outer bean.
	 */
	public class ComeData {
		private String scanDate;
		private String scanMan;
		private String scanSite;

		public String getScanDate() {
			return scanDate;
		}

		public void setScanDate(String scanDate) {
			this.scanDate = scanDate;
		}

		public String getScanMan() {
			return scanMan;
		}

		public void setScanMan(String scanMan) {
			this.scanMan = scanMan;
		}

		public String getScanSite() {
			return scanSite;
		}

		public void setScanSite(String scanSite) {
			this.scanSite = scanSite;
		}

	}

	/**
	 * Also an inner class bound to an outer instance; holds eight strings about the sending side,
	 * and picUrl is only stored here, never fetched or checked.
	 */
	public class SendData {
		private String blTempWork;
		private String lineName;
		private String picUrl;
		private String scanDate;
		private String scanMan;
		private String truckCarNum;
		private String truckNum;
		private String truckType;

		public String getBlTempWork() {
			return blTempWork;
		}

		public void setBlTempWork(String blTempWork) {
			this.blTempWork = blTempWork;
		}

		public String getLineName() {
			return lineName;
		}

		public void setLineName(String lineName) {
			this.lineName = lineName;
		}

		public String getPicUrl() {
			return picUrl;
		}

		public void setPicUrl(String picUrl) {
			this.picUrl = picUrl;
		}

		public String getScanDate() {
			return scanDate;
		}

		public void setScanDate(String scanDate) {
			this.scanDate = scanDate;
		}

		public String getScanMan() {
			return scanMan;
		}

		public void setScanMan(String scanMan) {
			this.scanMan = scanMan;
		}

		public String getTruckCarNum() {
			return truckCarNum;
		}

		public void setTruckCarNum(String truckCarNum) {
			this.truckCarNum = truckCarNum;
		}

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

	}

	/**
	 * One row of listInfo; building rows for setListInfo needs an outer bean instance first, and
	 * flags such as blCheck are kept as text, so callers compare their string values.
	 */
	public class Item {
		private String blCheck;
		private String nextSite;
		private String operteType;
		private String scanDate;
		private String scanMan;
		private String sendsealScanAhead;
		private String sendsealScanBackDoor;
		private String sendsealScanMittertor;

		public String getBlCheck() {
			return blCheck;
		}

		public void setBlCheck(String blCheck) {
			this.blCheck = blCheck;
		}

		public String getNextSite() {
			return nextSite;
		}

		public void setNextSite(String nextSite) {
			this.nextSite = nextSite;
		}

		public String getOperteType() {
			return operteType;
		}

		public void setOperteType(String operteType) {
			this.operteType = operteType;
		}

		public String getScanDate() {
			return scanDate;
		}

		public void setScanDate(String scanDate) {
			this.scanDate = scanDate;
		}

		public String getScanMan() {
			return scanMan;
		}

		public void setScanMan(String scanMan) {
			this.scanMan = scanMan;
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

		public String getSendsealScanMittertor() {
			return sendsealScanMittertor;
		}

		public void setSendsealScanMittertor(String sendsealScanMittertor) {
			this.sendsealScanMittertor = sendsealScanMittertor;
		}

	}
}

/*
 * Part of the backend stand-in (see BackendServer): label printing. It answers a stored bill (list
 * "bills", kept by BillHandlers) for the sub-bill reprint with its sub-bill codes, for the main-bill
 * reprint in the upper-case keys of the app's BillData, and lists the bills a site has to dispatch
 * (destination the site, not signed yet) as BillListVO items.
 */
package com.bralaren.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

class PrintHandlers {

	/** BillData keys and the bill keys they are read from. */
	private static final String[][] BILL_DATA_KEYS = {{"BILL_CODE", "billCode"}, {"SEND_DATE", "sendDate"},
			{"SEND_SITE", "sendSite"}, {"DESTINATION", "destination"}, {"PIECE_NUMBER", "pieceNumber"},
			{"SETTLEMENT_WEIGHT", "settlementWeight"}, {"PAYMENT_TYPE", "paymentType"}, {"TOPAYMENT", "topayment"},
			{"INSURE_VALUE", "insureValue"}, {"FREIGHT", "freight"}, {"OVER_AREA_FEE", "overAreaFee"},
			{"OVER_WEIGHT_PIECE", "overWeightPiece"}, {"UPSTAIRS_FEE", "upstairsFee"}, {"DISPATCH_MODE", "dispatchMode"},
			{"GOODS_NAME", "goodsName"}, {"BL_INTO_WAREHOUSE", "blIntoWarehouse"}, {"BL_RETURN_BILL", "blReturnBill"},
			{"R_BILLCODE", "rBillcode"}, {"SEND_MAN", "sendMan"}, {"SEND_MAN_PHONE", "sendManPhone"},
			{"SEND_MAN_ADDRESS", "sendManAddress"}, {"ACCEPT_MAN", "acceptMan"}, {"ACCEPT_MAN_PHONE", "acceptManPhone"},
			{"ACCEPT_MAN_ADDRESS", "acceptManAddress"}, {"PROVINCE", "province"}, {"PROVINCE_NAME", "provinceName"},
			{"CITY", "city"}, {"CITY_NAME", "cityName"}, {"COUNTY_NAME", "countyName"}, {"BOROUGH", "borough"}};

	/** NewBillRecordEntity keys and the bill keys they are read from. */
	private static final String[][] SUB_BILL_KEYS = {{"billCode", "billCode"}, {"registerDate", "sendDate"},
			{"sendSite", "sendSite"}, {"pieceNumber", "pieceNumber"}, {"classType", "classType"},
			{"goodsName", "goodsName"}, {"acceptMan", "acceptMan"}, {"acceptManPhone", "acceptManPhone"},
			{"acceptManAddress", "acceptManAddress"}, {"arriveSite", "destination"}, {"packType", "packType"},
			{"weight", "settlementWeight"}, {"valuationPrice", "insureValue"}, {"transferCenter", "transferCenter"},
			{"dispatchCenter", "destinationCenter"}, {"dispatchFinanceCenter", "destinationCenter"}};

	private final Store store;

	PrintHandlers(Store store) {
		this.store = store;
	}

	void register(Map<String, BackendServer.Endpoint> routes) {
		routes.put(BackendServer.M8 + "qryBillSub.do", this::qryBillSub);
		routes.put(BackendServer.M8 + "getbillData.do", this::getbillData);
		routes.put(BackendServer.M8 + "qryDispBillList.do", this::qryDispBillList);
	}

	private static JsonObject copy(JsonObject bill, String[][] keys) {
		JsonObject row = new JsonObject();
		for (String[] key : keys) {
			JsonElement value = bill.get(key[1]);
			if (value != null && !value.isJsonNull() && !value.getAsString().isEmpty()) {
				row.add(key[0], value);
			}
		}
		return row;
	}

	/** The bill with its sub-bill codes ("bill;sub1;sub2...", the bill code alone when it has none). */
	private Reply qryBillSub(Request request) {
		JsonObject bill = store.find("bills", "billCode", request.param("billCode"));
		if (bill == null) {
			return Reply.message(5, "未查询到此单号的信息", null);
		}
		JsonObject row = copy(bill, SUB_BILL_KEYS);
		String sub = Store.str(bill, "billCodeSub");
		row.addProperty("billCodeSub", sub == null || sub.isEmpty() ? Store.str(bill, "billCode") : sub);
		JsonObject sendSite = store.site(Store.str(bill, "sendSite"));
		JsonObject arriveSite = store.site(Store.str(bill, "destination"));
		if (sendSite != null) {
			row.addProperty("sendCode", Store.str(sendSite, "siteCode"));
		}
		if (arriveSite != null) {
			row.addProperty("dispatchCode", Store.str(arriveSite, "siteCode"));
		}
		JsonArray data = new JsonArray();
		data.add(row);
		return Reply.message(4, null, data);
	}

	private Reply getbillData(Request request) {
		JsonObject bill = store.find("bills", "billCode", request.param("billCode"));
		if (bill == null) {
			return Reply.message(5, "未查询到此单号的信息", null);
		}
		return Reply.message(4, null, copy(bill, BILL_DATA_KEYS));
	}

	/** The bills whose destination is the site and that have no sign scan. */
	private Reply qryDispBillList(Request request) {
		JsonArray rows = new JsonArray();
		for (JsonElement element : store.list("bills")) {
			JsonObject bill = element.getAsJsonObject();
			String billCode = Store.str(bill, "billCode");
			if (!request.param("siteName").equals(Store.str(bill, "destination")) || signed(billCode)) {
				continue;
			}
			JsonObject row = bill.deepCopy();
			row.add("rbillCode", bill.get("rBillcode"));
			rows.add(row);
		}
		return Reply.message(4, null, rows);
	}

	private boolean signed(String billCode) {
		for (JsonElement element : store.list("scans")) {
			JsonObject scan = element.getAsJsonObject();
			if (billCode.equals(Store.str(scan, "billCode")) && "签收".equals(Store.str(scan, "kind"))) {
				return true;
			}
		}
		return false;
	}
}

/*
 * Shared constants for the app: string keys, one int request code, a province-city pattern and
 * fixed option lists. The pattern `[^-]+-[^-]+` matches two non-empty, dash-free parts joined by
 * exactly one dash, so "A-B" matches and "A-B-C" does not.
 */
package com.bralaren.constant;

/**
 * 常量类
 */
public class Constant {

	// 蓝牙相关的键
	public static final String REQUIRED_BT_KEY = "requireBT";
	public static final String DEVICE_ADDRESS_KEY = "BT-Address";
	public static final String NOT_CAP_KEY = "notCap";
	public static final String DEVICES_KEY = "SUP-BT-Devices";
	/**
	 * Int request code, kept apart from the string keys above.
	 */
	public static final int DEVICES_REQCODE = 1234;

	// 省市正则
	public static final String PROV_CITY_REGEX = "[^-]+-[^-]+";
	public static final String XG_UPDATE_LISTVIEW_ACTION = "com.qq.xgdemo.activity.UPDATE_LISTVIEW";
	public static final String XG_NOTIFY_CLICKED_EXTRA = "tag.tpush.NOTIFIC";

    /**
     * Key names whose value equals the field name itself.
     */
    public static final String provLastItem = "provLastItem";
	public static final String cityLastItem = "cityLastItem";
	public static final String SCANNER_TYPE_KEY = "scanner_type_key";
	public static final String COME_SCAN_LAST_SITE = "come_scan_last_site";
    public static final String SEND_SCAN_LAST_SITE = "send_scan_last_site";

    public static final String TAG = "SuTong";

	/**
	 * Twenty-five problem-reason labels, kept in the order listed here.
	 */
	public static String[] PROBLEM_TYPE = {
		"电话无人接听",
		"客户下班，无人签收",
		"其他问题！",
		"电话错误或关机或欠费",
		"货款问题件",
		"收件客户周末休息或者放假",
		"收件客户自提",
		"客户拒收",
		"客户要求验货或开发票",
		"一票多件货未到齐!(与客户约定到齐再送，或部分已派送!)",
		"不做即日件",
		"超区",
		"应到未到件",
		"退件",
		"抬头写错",
		"地址不详!",
		"收件地址错",
		"地址搬迁!",
		"重量不符",
		"中心分拨错误",
		"中心错扫描",
		"违禁品",
		"破损件",
		"留仓件",
		"爆仓"};
	
	
	
	/**
	 * Three receipt-type labels.
	 */
	public static String[] REC_TYPE = {
		"货样",
		"文件",
		"其他"};
	
	/**
	 * Three signer labels.
	 */
	public static String[] SIGN_MAN = {
		"本人",
		"门卫",
		"公章"};
    /**
     * Name string kept alongside the other keys.
     */
    public static final String SP_NAME = "ST_M8";
}

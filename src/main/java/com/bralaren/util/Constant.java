package com.bralaren.util;

/**
 * Interfaces of the centre employee (EMP_) and driver (DRI_) screens. A request carries
 * data = Base64(payload) and sign = MD5Util.hashKeyForDisk(payload + EMP_KEY or DIR_KEY).
 */
public class Constant {

	public static final String EMP_KEY = "EMP_KEY_PLACEHOLDER";
	public static final String DIR_KEY = "DIR_KEY_PLACEHOLDER";

	private static final String BASE_URL = "http://203.0.113.10:5889/AndroidService/";

	// 中心员工
	public static final String EMP_HOME_NOTICE = BASE_URL + "emp/homeNotice.do";
	public static final String EMP_HOME_INFO = BASE_URL + "emp/homeInfo.do";
	public static final String EMP_NOTICE = BASE_URL + "emp/notice.do";
	public static final String EMP_SENDCOMEINFO = BASE_URL + "emp/sendComeInfo.do";
	public static final String EMP_SENDCOMEDETAIL = BASE_URL + "emp/sendComeDetail.do";
	public static final String EMP_CATINFO = BASE_URL + "emp/catInfo.do";
	public static final String EMP_QYRLOCATION = BASE_URL + "emp/qryLocation.do";
	public static final String EMP_LOGIN = BASE_URL + "emp/login.do";
	public static final String EMP_TRUCKNUM = BASE_URL + "emp/truckNum.do";
	public static final String EMP_LINE = BASE_URL + "emp/line.do";
	public static final String EMP_SENDREGISTER = BASE_URL + "emp/sendRegister.do";
	public static final String EMP_ARRIVEREGISTER = BASE_URL + "emp/arriveRegister.do";
	public static final String EMP_UPLOADPIC = BASE_URL + "emp/uploadPic.do";
	public static final String EMP_UPDATEINFO = BASE_URL + "emp/updateInfo.do";

	// 司机
	public static final String DRI_HOME_NOTICE = BASE_URL + "dri/homeNotice.do";
	public static final String DRI_HOME_INFO = BASE_URL + "dri/homeInfo.do";
	public static final String DRI_HOME_SEND = BASE_URL + "dri/homeSend.do";
	public static final String DRI_INSHOMECOME = BASE_URL + "dri/insHomeCome.do";
	public static final String DRI_NOTICE = BASE_URL + "dri/notice.do";
	public static final String DRI_SENDCOMEINFO = BASE_URL + "dri/sendComeInfo.do";
	public static final String DRI_SENDCOMEDETAIL = BASE_URL + "dri/sendComeDetail.do";
	public static final String DRI_CODE = BASE_URL + "dri/code.do";
	public static final String DRI_UPDATEPWD = BASE_URL + "dri/updatePwd.do";
	public static final String DRI_LOGIN = BASE_URL + "dri/login.do";
	public static final String DRI_UPDATEINFO = BASE_URL + "dri/updateInfo.do";
	public static final String DRI_DUCHE = BASE_URL + "dri/duChe.do";
	public static final String DRI_DUCHEDETAIL = BASE_URL + "dri/duCheDetail.do";
	public static final String DRI_CHESUN = BASE_URL + "dri/cheSun.do";
	public static final String DRI_CHESUNDETAIL = BASE_URL + "dri/cheSunDetail.do";
}

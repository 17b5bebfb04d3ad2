/*
 * Handles login and logout and loads the app's local reference data. Each request method posts a
 * form through HttpClientUtil, parses the JSON reply with GsonTools into a Message wrapper, and
 * then stores the result with the DAO classes or in static arrays on Constant. login stores the
 * returned User in BaseApplication and in the user table, checks the site's balance, and registers
 * push under that user. logout undoes the push registration and clears the stored user. An empty
 * reply or a JSON parse error ends a method quietly, returning null or changing nothing. checkDB
 * creates any missing tables, and the load methods query those tables before they fetch.
 */
package com.bralaren.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;
import com.bralaren.annotation.Table;
import com.bralaren.application.BaseApplication;
import com.bralaren.dao.CityDao;
import com.bralaren.dao.EmployeeDao;
import com.bralaren.dao.ProblemTypeDao;
import com.bralaren.dao.RecTypeDao;
import com.bralaren.dao.SiteDao;
import com.bralaren.dao.SiteNewDao;
import com.bralaren.dao.TCurrDao;
import com.bralaren.dao.TabUserDao;
import com.bralaren.entity.CheckVersion;
import com.bralaren.entity.CityEntity;
import com.bralaren.entity.Destination;
import com.bralaren.entity.Message;
import com.bralaren.entity.ProblemType;
import com.bralaren.entity.RecType;
import com.bralaren.entity.SearchAcountMoneyEntity;
import com.bralaren.entity.Site;
import com.bralaren.entity.SiteNew;
import com.bralaren.entity.TCurr;
import com.bralaren.entity.User;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

@SuppressWarnings("rawtypes")
public class LoginUtil {

	/**
	 * Creates the shared instance on the first call and returns that same object afterwards; the
	 * class has only static fields, so all callers get equivalent behaviour.
	 */
	public static LoginUtil getInstance(){
		if(loginUtil == null)
			loginUtil = new LoginUtil();
		return loginUtil;
	}
	
	private static LoginUtil loginUtil;
	/**
	 * Private, so instances come only from getInstance.
	 */
	private LoginUtil(){}
	
	/**
	 * There are two call forms. With fewer than four arguments, the first saved user row is reused
	 * and its plain password is hashed here. With four or more, the arguments are siteCode,
	 * empCode, the already prepared barPassword, the plain password and an optional version, in
	 * that order. For example, login(act, "S01", "E07", hashed, "1234") sends hashed and keeps
	 * "1234". If no row is saved, the short form sends no parameters. Returns null for an empty or
	 * unparsable reply, and otherwise the parsed Message with whatever status it carries.
	 */
	public Message<User> login(Activity context, String... strs) throws Exception {
		Map<String, String> map = new HashMap<String, String>();
		// Holds the plain password; on success it overwrites the password on the returned User so
		// a later short-form login can hash it again.
		String pwd = "";
		if(strs.length<4){
			List<User> l = new TabUserDao(context).find();
			if(l!=null && l.size()>0){
				User u = l.get(0);
				map.put("siteCode", u.getSiteCode());//站点编码
				map.put("empCode", u.getEmpCode());//员工编码
				pwd = u.getBarPassword();
				// The server gets the upper-case MD5 hex of the password; the fixed locale keeps
				// the upper-casing independent of the device language.
				map.put("barPassword", CommonUtils.getMD5(pwd).toUpperCase(Locale.CHINA));
				map.put("version", u.getVersion());
			}
		}else{
			map.put("siteCode", strs[0]);//站点编码
			map.put("empCode", strs[1]);//员工编码
			pwd = strs[3];
			map.put("barPassword", strs[2]);
			// version is optional in the long form; with exactly four arguments it is not sent.
			if(strs.length>4)
				map.put("version", strs[4]);
		}
		Log.d("SuTong", "login siteCode : "+map.get("siteCode")+" empCode : "+map.get("empCode"));
		String json = HttpClientUtil.GetJson("http://203.0.113.10:5889/AndroidService/m8/login.do", map);
		Log.d("SuTong", "login result : "+json);
		
		Log.i("TAG", "----"+json);
		// Callers must handle a null result here and for a malformed reply.
		if(StringUtils.isStrEmpty(json)){
			return null;
		}
		Message<User> m = null;
		try {
			// The anonymous TypeToken subclass keeps the generic type Message<User> at runtime, so
			// Gson builds a User for the data field.
			m = GsonTools.getGson().fromJson(json,new TypeToken<Message<User>>(){}.getType());
		} catch (JsonSyntaxException e) {
			return null;
		}
		if(m==null){
			return null;
		}
		
		// Only a successful status saves anything; any other status is returned unchanged, and the
		// stored user stays as it was.
		if(m.getStauts()==Message.SUCCESSFUL_BUSINESS_PROCESSING){
			///////////////////登录成功 存入User对象///////////////////////
			User user = m.getData();
			user.setBarPassword(pwd);
			BaseApplication baseApplication = (BaseApplication)context.getApplication();
			// This must come before the balance check and the push registration below, because
			// both call getLoginUser on BaseApplication.
			baseApplication.setUser(user);
			
			//塞数据库  删除数据 
			TabUserDao userDao = new TabUserDao(context);
			// Clears the table before inserting, so the short form of login, which takes the first
			// row, finds this user.
			userDao.delete();
			userDao.insert(user);
			//登陆成功检查余额
			checkBalance(context, m.getData().getSiteName());
			//信鸽远程推送注册
			XG_Registe(context);
		}
		return m;
	}
	
	//检查版本号
	public Message<CheckVersion> checkVersion(Context context) throws Exception{
		// 获取packagemanager的实例  
	    PackageManager packageManager = context.getPackageManager();  
	    // getPackageName()是当前应用的包名，0代表是获取版本信息  
	    PackageInfo packInfo = null;
		// If the package lookup fails, this returns a Message with EXCEPTION status rather than
		// null, so null means only an empty or malformed server reply.
		try {
			packInfo = packageManager.getPackageInfo(context.getPackageName(),0);
		} catch (PackageManager.NameNotFoundException e) {
			Message<CheckVersion> message = new Message<CheckVersion>();
			message.setStauts(Message.EXCEPTION);
			message.setMsg("获取版本信息发生异常:"+e.getMessage());
			return message;
		}
	    // This sends versionName, the readable version string, not the integer versionCode.
	    String version = packInfo.versionName;
		Map<String,String> params = new HashMap<String,String>();
		params.put("version", version);
		String json = HttpClientUtil.GetJson("http://203.0.113.10:5889/AndroidService/m8/checkVersion.do", params);
		if(StringUtils.isStrEmpty(json)){
			return null;
		}
		Message<CheckVersion> msg = null;
		try {
			msg = GsonTools.getGson().fromJson(json, new TypeToken<Message<CheckVersion>>(){}.getType());
		} catch (JsonSyntaxException e) {
			return null;
		}
		return msg;
	}
	
	/**
	 * These are the outcome codes of checkBalance. 0 means the confirmed amount is under the close
	 * threshold, and it is also the result of every failure. 1 means it is under the watch
	 * threshold, 2 means it is enough, and 3 means server status 10.
	 */
	private static final int confirm_less_close =0;
	private static final int confirm_less_watch =1;
	private static final int confirm_ok =2;
	private static final int confirm_not_open =3;
	/**
	 * Fetches the site's account amounts and ranks the confirmed amount against two thresholds.
	 * Only server status 4 carries data to rank. With close 100 and watch 300, a confirmed amount
	 * of 50 gives confirm_less_close and 200 gives confirm_less_watch. An amount of 300 gives
	 * confirm_ok, because both comparisons are strict.
	 */
	@SuppressWarnings("unchecked")
	private int checkBalance(Activity activity, String siteName){
		Map<String,String> params = new HashMap<String,String>();
		params.put("siteName", siteName);
		String json = HttpClientUtil.GetJson("http://203.0.113.10:5889/AndroidService/m8/searchAcountMoney.do", params);
		if(TextUtils.isEmpty(json)){
			return confirm_less_close;
		}
		Message<SearchAcountMoneyEntity> msg = null;
		try {
			msg =  GsonTools.getGson().fromJson(json,new TypeToken<Message<SearchAcountMoneyEntity>>(){}.getType());
		} catch (JsonSyntaxException e) {
			return confirm_less_close;
		}
		if(msg==null){
			return confirm_less_close;
		}
		
		int status = msg.getStauts();
		switch (status) {
		case 4:
			SearchAcountMoneyEntity data = msg.getData();
			if(data==null){
				return confirm_less_close;
			}
			double confirmMoney = data.getConfirmMoney();
			double closeMoney = data.getCloseMoney();
			double watchMoney = data.getWatchMoney();
			
			BaseApplication baseApp = (BaseApplication) activity.getApplication();
			User user = baseApp.getLoginUser();
			TabUserDao dao = new TabUserDao(activity);
			// Saves the confirmed amount as the balance string before ranking, for example "200.0"
			// for 200, on the in-memory user and in the user table.
			user.setBalance(""+confirmMoney);
			dao.update(user);
			if(confirmMoney<closeMoney){
				return confirm_less_close;
			}else if(confirmMoney<watchMoney){
				return confirm_less_watch;
			}else{
				return confirm_ok;
			}
		case 10:
			return confirm_not_open;
		default:
			return confirm_less_close;
		}
	}
	
	/**
	 * Downloads cities only while the CITY table is empty; once any row exists, later calls return
	 * before any request. Rows are inserted one at a time, so if an exception stops the loop
	 * part-way, the rows already inserted remain and the next call skips the download.
	 */
	@SuppressWarnings("unchecked")
	public void initCity(Context context) throws Exception{
		CityDao cityDao = new CityDao(context);
		List<CityEntity> select = cityDao.rawQuery("select * from CITY", null);
		// true when the table has no rows, which is the only case that goes on to fetch.
		boolean flag = select==null || select.size()<=0;
		if(!flag){
			return;
		}
		String json = HttpClientUtil.GetJson("http://203.0.113.10:5889/AndroidService/m8/initCity.do", null);
		if(StringUtils.isStrEmpty(json)){
			return;
		}
		Message<List<CityEntity>> m = null;
		try {
			m = GsonTools.getGson().fromJson(json, new TypeToken<Message<List<CityEntity>>>(){}.getType());
			if(m==null){
				return;
			}
			if(m.getStauts()!=Message.SUCCESSFUL_BUSINESS_PROCESSING){
				return;
			}
		} catch (JsonSyntaxException e) {
			return;
		}
		List<CityEntity> list = m.getData();
		if(list==null || list.size()<=0){
			return;
		}
		for (Iterator iterator = list.iterator(); iterator.hasNext();) {
			CityEntity cityEntity = (CityEntity) iterator.next();
			cityDao.insert(cityEntity);
		}
	}
	
	/**
	 * Follows the same load-once pattern as initCity, for the t_currency table and its own
	 * endpoint.
	 */
	public void initCurrency(Context context) throws Exception{
		TCurrDao currencyDao = new TCurrDao(context);
		List<TCurr> select = currencyDao.rawQuery("select * from t_currency", null);
		boolean flag = select==null || select.size()<=0;
		if(!flag){
			return;
		}
		String json = HttpClientUtil.GetJson("http://203.0.113.10:5889/AndroidService/m8/curr.do", null);
		if(StringUtils.isStrEmpty(json)){
			return;
		}
		Message<List<TCurr>> m = null;
		try {
			m = GsonTools.getGson().fromJson(json, new TypeToken<Message<List<TCurr>>>(){}.getType());
			if(m==null){
				return;
			}
			if(m.getStauts()!=Message.SUCCESSFUL_BUSINESS_PROCESSING){
				return;
			}
		} catch (JsonSyntaxException e) {
			return;
		}
		List<TCurr> list = m.getData();
		if(list==null || list.size()<=0){
			return;
		}
		for (Iterator iterator = list.iterator(); iterator.hasNext();) {
			TCurr cur = (TCurr) iterator.next();
			currencyDao.insert(cur);
		}
	}
	
	/**
	 * Checks each class in DBHelper.modelClasses that has a Table annotation against
	 * sqlite_master. It collects the classes whose table is absent and creates them all in one
	 * TableHelper call. Classes without the annotation are skipped and are never created here.
	 */
	public void checkDB(Context context) throws Exception{
		//取到DBHelper引用的所有Model类
		Class[] modelClasses = DBHelper.modelClasses;
		
		DBHelper dbHelper = new DBHelper(context);
		SQLiteDatabase sqLiteDatabase = dbHelper.getWritableDatabase();
		
		List<Class> unExistClasses = new ArrayList<Class>();
		String tableName;
		String sql;
		Cursor cursor;
		for (Class cla : modelClasses) {
			if(!cla.isAnnotationPresent(Table.class)){
				continue;
			}
			tableName = ((Table) cla.getAnnotation(Table.class)).name();
			// count(*) returns one row: 0 when no table of that name exists, 1 when it does.
			sql = "select count(*) from sqlite_master where type='table' and name='"+tableName+"'";
			cursor = sqLiteDatabase.rawQuery(sql, null);
			if(cursor.moveToFirst()){
				if(cursor.getInt(0) <= 0){//表不存在
					unExistClasses.add(cla);
				}
			}
			cursor.close();
		}
		TableHelper.createTablesByClasses(sqLiteDatabase, unExistClasses );
		// Closes the writable handle opened above, after the tables are created.
		sqLiteDatabase.close();
	}
	
	/**
	 * Loads goods types, then problem types. An empty reply or a parse failure in the first step
	 * returns quietly and the second still runs, but anything thrown outside the parse try, such
	 * as from the DAO calls, propagates and skips initProType.
	 */
	@SuppressWarnings("unchecked")
	public void initTypes(Context context) throws Exception{
		initGoodsType(context);
		initProType(context);
	}
	
	/**
	 * A non-empty list from the server replaces the stored goods types; an empty or null list
	 * makes the stored ones be read back instead. Either way, the type names become
	 * Constant.REC_TYPE, unless there are none, in which case the existing array is kept. An empty
	 * reply or a non-success status returns earlier and leaves both the table and the constant
	 * untouched.
	 */
	@SuppressWarnings({ "unchecked" } )
	private void initGoodsType(Context context) throws Exception{
		String json = HttpClientUtil.GetJson("http://203.0.113.10:5889/AndroidService/m8/getGoodsType.do", null);
		if(StringUtils.isStrEmpty(json)){
			return;
		}
		Message<List<RecType>> m = null;
		try {
			m = GsonTools.getGson().fromJson(json, new TypeToken<Message<List<RecType>>>(){}.getType());
			if(m==null){
				return;
			}
			if(m.getStauts()!=Message.SUCCESSFUL_BUSINESS_PROCESSING){
				return;
			}
		} catch (Exception e) {
			return;
		}
		
		RecTypeDao recTypeDao = new RecTypeDao(context);
		
		List<RecType> list = m.getData();
		if(list!=null && list.size()>0){
			recTypeDao.delete();//先删除商品类型
			recTypeDao.insert(list);//再插入商品类型
		}else{
			list = recTypeDao.find();
		}
		
		// Keeps list order; for example, rows with types A, B and C give {A, B, C}.
		String[] strs = new String[list.size()];
		RecType t;
		for (int i=0; i<list.size(); i++) {
			t = list.get(i);
			strs[i] = t.getType();
		}
		if(strs.length>0){
			com.bralaren.constant.Constant.REC_TYPE = strs;
		}
	}
	
	/**
	 * Mirrors initGoodsType for problem types, filling Constant.PROBLEM_TYPE from getProblemType
	 * of each row.
	 */
	private void initProType(Context context) throws Exception{
		String json = HttpClientUtil.GetJson("http://203.0.113.10:5889/AndroidService/m8/initPType.do", null);
		if(StringUtils.isStrEmpty(json)){
			return;
		}
		Message<List<ProblemType>> m = null;
		try {
			m = GsonTools.getGson().fromJson(json,new TypeToken<Message<List<ProblemType>>>(){}.getType());
			if(m==null){
				return;
			}
			if(m.getStauts()!=Message.SUCCESSFUL_BUSINESS_PROCESSING){
				return;
			}
		} catch (Exception e) {
			return;
		}
		
		ProblemTypeDao ptDao = new ProblemTypeDao(context);
		
		List<ProblemType> list = m.getData();
		if(list!=null && list.size()>0){
			ptDao.delete();//先删除问题类型
			ptDao.insert(list);//再插入问题类型
		}else{
			list = ptDao.find();
		}
		
		String[] strs = new String[list.size()];
		ProblemType t;
		for (int i=0; i<list.size(); i++) {
			t = list.get(i);
			strs[i] = t.getProblemType();
		}
		if(strs.length>0){
			com.bralaren.constant.Constant.PROBLEM_TYPE = strs;
		}
	}
	
	/**
	 * Syncs sites incrementally. When rows exist and max(ModifyDate) is non-empty, that value is
	 * sent as the time parameter; otherwise the request carries no parameters. The message status
	 * is not checked, so any non-empty data list is stored.
	 */
	@SuppressWarnings("unchecked")
	public void initSites(Context context) throws Exception{
		
		SiteDao siteDao = new SiteDao(context);
		String sql = "select count(*) from " + siteDao.getTableName();
		
		Integer count = siteDao.selectColumn(sql, null, Integer.class);
		Log.d("SuTong", "count :"+count);
		String sql_time = "select max(ModifyDate) from "+ siteDao.getTableName();
		Map<String,String> params = null;
		String time = "";
		
		// Both a positive count and a non-empty latest time are needed. With an empty time, a
		// populated table still requests with no parameters, and the reply then goes through
		// update.
		if(count!=null && count>0){
			time = siteDao.selectColumn(sql_time, null, String.class);
			if (!StringUtils.isStrEmpty(time)) {
				params = new HashMap<String,String>();
				params.put("time", time);
				Log.d("SuTong", "time :"+time);
			}
		}
		List<Site> list;
		try {
			String json = HttpClientUtil.GetJson("http://203.0.113.10:5889/AndroidService/m8/initSite.do", params);
			Log.i("SuTong", "initSites"+json);
			if(StringUtils.isStrEmpty(json)){
				return;
			}
			Message<List<Site>> m;
			m = GsonTools.getGson().fromJson(json, new TypeToken<Message<List<Site>>>(){}.getType());
			if(m==null){
				return;
			}
			list = m.getData();
			if(list==null){
				return;
			}
			if(list.size()<=0){
				return;
			}
		} catch (Exception e) {
			Log.i("TAG", ""+e.getMessage());
			return;
		}
		
		// Uses the count read before the request to choose: 0 stored rows inserts the whole list,
		// while 120 stored rows updates with the returned list.
		if (count <= 0) {
			siteDao.insert(list);
		} else {
			siteDao.update(list);
		}
	
	}
	
	/**
	 * Does the same incremental sync as initSites against the same endpoint, but parses the rows
	 * as SiteNew, stores them through SiteNewDao and updates with updateSiteNew.
	 */
	public void initSiteNew(Context context) throws Exception {

		SiteNewDao siteDao = new SiteNewDao(context);
		String sql = "select count(*) from " + siteDao.getTableName();
		
		Integer count = siteDao.selectColumn(sql, null, Integer.class);
		
		Log.d("SuTong", "count :" + count);
		
		String sql_time = "select max(ModifyDate) from "
				+ siteDao.getTableName();
		Map<String, String> params = null;
		String time = "";

		if (count != null && count > 0) {
			time = siteDao.selectColumn(sql_time, null, String.class);
			if (!StringUtils.isStrEmpty(time)) {
				params = new HashMap<String, String>();
				params.put("time", time);
				Log.d("SuTong", "time :" + time);
			}
		}
		List<SiteNew> list;
		try {
			String json = HttpClientUtil.GetJson("http://203.0.113.10:5889/AndroidService/m8/"
					+ "initSite.do", params);
			
			Log.i("SuTong", "initSiteNew" + json);
			if (StringUtils.isStrEmpty(json)) {
				return;
			}
			
			Message<List<SiteNew>> m;
			
			
			m = GsonTools.getGson().fromJson(json,
					new TypeToken<Message<List<SiteNew>>>() {
					}.getType());
			
		Log.i("SuTong", "initSiteNew" + m.getData().size());
			
			
			if (m == null) {
				return;
			}
			list = m.getData();
			if (list == null) {
				return;
			}
			if (list.size() <= 0) {

				return;
			}

		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		if (count <= 0) {

			siteDao.insert(list);
		} else {
			Log.i("进入update", list.toString());
			siteDao.updateSiteNew(list);
		}

	}
	
	/**
	 * Loads destinations only into an empty Destination table, using raw SQL through DBHelper
	 * instead of a DAO. The readable handle is closed after counting, and a writable one is opened
	 * for the inserts. The inserts run in one transaction and are committed together at
	 * setTransactionSuccessful and endTransaction. The message status is not checked.
	 */
	@SuppressWarnings("unchecked")
	public void initDest(Context context) throws Exception {
		Log.i("zm", "进来了");
		DBHelper helper = new DBHelper(context);
		int count = 0;
		SQLiteDatabase db= helper.getReadableDatabase();
		Cursor cursor = db.rawQuery("select count(*) from Destination", null);
		if(cursor.moveToFirst()){
			count = cursor.getInt(0);
		}
		cursor.close();
		db.close();
		if(count <= 0){
			String json = HttpClientUtil.GetJson("http://203.0.113.10:5889/AndroidService/m8/qrydestination.do", null);
			Log.e("zm", "Dest:"+json);
			if(StringUtils.isStrEmpty(json)){
				return;
			}
			Message<List<Destination>> m;
			try {
				m = GsonTools.getGson().fromJson(json, new TypeToken<Message<List<Destination>>>(){}.getType());
			} catch (Exception e) {
				return;
			}
			if(m==null || m.getData()==null){
				return;
			}
			List<Destination> list = m.getData();
			db = helper.getWritableDatabase();
			db.beginTransaction();
			for (Destination dest : list) {
				// The values bind to the ? placeholders in the same order as the column list, so
				// reordering one side alone puts values in the wrong columns.
				db.execSQL("insert into Destination(destinationName, siteName, siteCode, destinationCode,superiorFinanceCenter,province,city,county) values(?,?,?,?,?,?,?,?)", new Object[]{dest.getDestinationName(), dest.getSiteName(), dest.getSiteCode(), dest.getDestinationCode(),dest.getSuperiorFinanceCenter(),dest.getProvince(),dest.getCity(),dest.getCounty()});
			}
			db.setTransactionSuccessful();
			db.endTransaction();
			db.close();
		}
	}
	
	/**
	 * Unregisters push first, while BaseApplication still holds the user whose site tag must be
	 * removed. It then clears the user and employee tables and the in-memory user. Any exception
	 * returns EXCEPTION status, and steps already done are not undone.
	 */
	public Message<String> logout(Activity activity){
		Message<String> msg = new Message<String>();
		try {
			XG_UnRegiste(activity);
			//delete本地数据库
			TabUserDao dao = new TabUserDao(activity);
			dao.delete();
			EmployeeDao employeeDao = new EmployeeDao(activity);
			employeeDao.delete();
			
			msg.setStauts(Message.SUCCESS);
			BaseApplication application = (BaseApplication)activity.getApplication();
			if(application!=null){
				application.setUser(null);
			}
			
		} catch (Exception e) {
			msg.setStauts(Message.EXCEPTION);
			e.printStackTrace();
		}
		return msg;
	}     
	
	//信鸽推送
	public void XG_Registe(Activity a){
		// Registers push with the logged-in user's empCode as the account, then adds siteCode as a
		// tag, which logout removes. Any exception, including one from a null user, is caught and
		// only printed, so the caller never learns of it.
		try {
			Log.d("SuTong","信鸽推送注册..........................");
			Context applicationContext = a.getApplicationContext();
			BaseApplication baseApplication = (BaseApplication)a.getApplication();
			User user = null;
			if(baseApplication!=null){
				user = baseApplication.getLoginUser();
			}
			XGPushConfig.enableDebug(applicationContext,false);
			// The callback only logs the registration outcome; nothing is reported back to login.
			XGPushManager.registerPush(applicationContext, user.getEmpCode(), new XGIOperateCallback() {
	
				@Override
				public void onSuccess(Object data, int flag) {
					Log.d("SuTong", "registerPush Success");
				}
	
				@Override
				public void onFail(Object data, int errCode, String msg) {
					Log.d("SuTong", "registerPush Fail "+msg);
				}
			});
			XGPushManager.setTag(applicationContext, user.getSiteCode());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	//XG注销 用户退出时执行
		public void XG_UnRegiste(Activity a){
			// Removes the site tag only while BaseApplication still has a user, then unregisters
			// the device either way; errors are printed, never thrown.
			try {
			    //解除绑定
				Context applicationContext = a.getApplicationContext();
				BaseApplication baseApplication = (BaseApplication)a.getApplication();
				User user = null;
				if(baseApplication!=null){
					user = baseApplication.getLoginUser();
				}
				if (user != null) {
					XGPushManager.deleteTag(applicationContext, user.getSiteCode());
				}
				XGPushManager.unregisterPush(applicationContext);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
}

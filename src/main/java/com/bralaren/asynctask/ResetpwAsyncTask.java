/*
 * Changes the logged-in user's password by overriding doInBackground itself, so the search, save,
 * delete, resetpw and upload hooks here just return null. It first checks the old password against
 * the user held by BaseApplication. It then sends site code, employee code and the new password to
 * the server. On a success reply it stores the returned user in the local user table and in the
 * application.
 */
package com.bralaren.asynctask;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.bralaren.activity.sutong.ItemBaseActivity;
import com.bralaren.application.BaseApplication;
import com.bralaren.dao.TabUserDao;
import com.bralaren.entity.Message;
import com.bralaren.entity.User;
import com.bralaren.util.GsonTools;
import com.bralaren.util.HttpClientUtil;
import com.bralaren.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class ResetpwAsyncTask extends BaseAsyncTask{

	@Override
	protected Message<String> doInBackground(String... param) {
		
		Message<String> msg = new Message<String>();
		
		/**
		 * param[0],原密码
		 * param[1],新密码
		 */
		BaseApplication application = (BaseApplication) activity.getApplication();
		User user = application.getLoginUser();
		// A missing login user and a wrong old password both fail before any request is made, each
		// with status 10 and its own text.
		if(user==null){
			msg.setStauts(10);
			msg.setMsg("更改密码失败");
			return msg;
		}
		
		// param[0] is compared only against the locally stored password, and the old password is
		// not sent to the server.
		if (!user.getBarPassword().equals(param[0])) {
			msg.setStauts(10);
			msg.setMsg("旧密码错误");
			return msg;
		}
		
		String path = "http://203.0.113.10:5889/AndroidService/m8/updateEmp.do";
		Map<String, String> pa = new HashMap<String, String>();
		pa.put("siteCode", user.getSiteCode());
		pa.put("empCode", user.getEmpCode());
		pa.put("barPassword", param[1]);
		
		String result = HttpClientUtil.GetJson(path, pa);
		
		// An empty response, a JSON syntax error or a null parse returns null rather than a
		// failure Message.
		if (StringUtils.isStrEmpty(result)) {
			return null;
		}
		
		Message<User> msgFromServer = null;
		try {
			msgFromServer = GsonTools.getGson().fromJson(result, new TypeToken<Message<User>>(){}.getType());
		} catch (JsonSyntaxException e) {
			return null;
		}
		
		if (msgFromServer==null) {
			return null;
		}
		
		if(msgFromServer.getStauts()==Message.SUCCESSFUL_BUSINESS_PROCESSING){
			
			TabUserDao dao = new TabUserDao(activity);
			User item = msgFromServer.getData();
			// The DAO delete runs before the insert of the server's copy of the user, and the same
			// object is then handed to the application.
			dao.delete();
			dao.insert(item);
			application.setUser(item);//更新application中的用户信息
			
			msg.setStauts(Message.SUCCESSFUL_BUSINESS_PROCESSING);
			msg.setMsg("密码修改成功，请重新登录");
		}else {
			// Any other server status becomes status 10 with a generic "change failed" text, and
			// the server's own message is not passed on.
			msg.setStauts(10);
			msg.setMsg("密码修改失败");
		}
		
		return msg;
	}

	@Override
	protected Message<?> save(String[] param) {
		return null;
	}

	@Override
	protected Message<?> search(String[] param) {
		return null;
	}

	@Override
	protected Message<?> delete(String[] param) {
		return null;
	}

	@Override
	protected Message<?> resetpw(String[] param) {
		return null;
	}

	@Override
	protected Message<?> upload(String[] param) {
		return null;
	}

	public ResetpwAsyncTask(){
		
	}
	public ResetpwAsyncTask(ItemBaseActivity activity,int type){
		
		super(activity,type);
	}
	
}

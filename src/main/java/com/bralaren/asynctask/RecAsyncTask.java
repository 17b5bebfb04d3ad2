/*
 * Keeps receive-scan records in the local table behind RecDao and sends them to the server, as the
 * search, save, delete and upload hooks of BaseAsyncTask. Each hook builds its own RecDao on the
 * shared activity and returns a Message. Rows whose flag is not 1 count as pending: search lists
 * the newest ten of them, and upload sends all of them in one request. The server's per-id answers
 * then feed back into the table, where accepted rows go through delete and rejected ones get the
 * server's value written into flag. reUpload starts a fresh task of type UPLOAD_BILL.
 */
package com.bralaren.asynctask;

import android.util.Log;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.bralaren.activity.sutong.ItemBaseActivity;
import com.bralaren.dao.RecDao;
import com.bralaren.entity.Message;
import com.bralaren.entity.RecEntity;
import com.bralaren.util.GsonTools;
import com.bralaren.util.HttpClientUtil;
import com.bralaren.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class RecAsyncTask extends BaseAsyncTask{
	
	
	public RecAsyncTask(){
		
	}
	public RecAsyncTask(ItemBaseActivity activity,int type){
		
		super(activity,type);
		
		Log.d("SuTong", "upload rec execute");
		
	}
	
	@Override
	protected Message<?> search(String[] param) {
		
		RecDao dao = new RecDao(activity);
		
		// Ordering by scanDate descending with a limit of 10 returns only the ten most recent
		// pending rows, and the status is SUCCESS whatever the query yields.
		String sql = "select * from "+dao.getTableName()+" where flag!=1 order by scanDate desc limit 10";
		
		Message<List<RecEntity>> msg = new Message<List<RecEntity>>();
		
		List<RecEntity> data = dao.rawQuery(sql, null);
		msg.setStauts(Message.SUCCESS);
		msg.setData(data);
		
		return msg;
	}

	/**
	 * param[0] = billNum
	 * param[1] = recMan
	 * param[2] = scanDate
	 * 
	 */
	@Override
	protected Message<?> save(String[] param) {
		
		String billNum = param[0];
		String recMan = param[1];
		String scanDate = param[2];
		
		Message<String> msg = new Message<String>();
		
		RecDao dao = new RecDao(activity);
		
		// The bill-code column is checked first, so saving the same bill number again returns
		// EXCEPTION with the "already exists, cannot save again" text and inserts nothing.
		boolean billNum_exist = dao.containsData(dao.getBillCodeName(), billNum);
		
		if (billNum_exist) {
			
			msg.setStauts(Message.EXCEPTION);
			msg.setMsg("此单号已存在，不能重复保存");
			
		}else {
			
			RecEntity entity = new RecEntity();
			entity.setBillCode(billNum);
			entity.setScanDate(scanDate);
			entity.setRecMan(recMan);
			long result = dao.insert(entity);
			// A positive insert result counts as saved; any other result gives EXCEPTION with the
			// "please retry" text.
			if (result>0) {
				
				msg.setStauts(Message.SUCCESS);
				msg.setMsg("保存成功");
				
			}else {
				msg.setStauts(Message.EXCEPTION);
				msg.setMsg("发生异常,请重试");
			}
		}
		
		return msg;
	}
	
	/**
	 * param[0],id
	 */
	@Override
	protected Message<?> delete(String[] param) {
		
		Message<String> msg = new Message<String>();
		
		RecDao dao = new RecDao(activity);
		String tableName = dao.getTableName();
		
		// Given ids, each is parsed as an integer and deleted by id, so a non-numeric id throws
		// NumberFormatException. Given an empty array, rows whose flag is -1 are removed instead.
		// Either way the result is SUCCESS.
		if (param.length>0) {
			
			for(String id:param){
				dao.delete(Integer.parseInt(id));
			}
			
		}else {
			
			String sql = "delete from "+tableName+" where flag=?";
			String[] param_sql = new String[]{"-1"};
			dao.rawQuery(sql, param_sql);
		}
		
		msg.setStauts(Message.SUCCESS);
		msg.setMsg("删除成功");
		
		return msg;
	}
	
	@Override
	protected Message<?> upload(String[] param) {
		
		Log.d("SuTong", "upload here");
		
		RecDao dao = new RecDao(activity);
		String tableName = dao.getTableName();
		String idName = dao.getIdColumn();
		
		String sql = "select * from "+tableName+" where flag!=1";
		
		Message<String> msg = new Message<String>();
		
		// There is no limit here, unlike search, so every pending row goes into one JSON array of
		// id, billCode, recMan and scanDate maps under the "rec" parameter.
		List<RecEntity> data = dao.rawQuery(sql, null);
		
		if (data!=null&&data.size()>0) {
			
			int failNum = 0;
			int successNum = 0;
			int allNum = data.size();
			
			List<Map<String,String>> objList = new ArrayList<Map<String,String>>();
			for (int i=0;i<data.size();i++) {
				
				RecEntity item = data.get(i);
				Map<String, String> map = new HashMap<String, String>();
				map.put("id", item.getId()+"");
				map.put("billCode", item.getBillCode());
				map.put("recMan", item.getRecMan());
				map.put("scanDate",item.getScanDate());
				
				objList.add(map);
			}
			
			if (objList.size()>0) {
				
				String path = "http://203.0.113.10:5889/AndroidService/m8/uploadRec.do";
				Map<String, String> pa = new HashMap<String, String>();
				pa.put("rec", GsonTools.getGson().toJson(objList));
				
				Log.d("SuTong", "111111"+pa.toString());
				Log.d("SuTong", "222222"+GsonTools.getGson().toJson(objList));
				
				String result = HttpClientUtil.GetJson(path, pa);
			
				// An empty response, unparseable JSON or a null parse all return null instead of a
				// Message.
				if (StringUtils.isStrEmpty(result)) {
					return null;
				}
				
				Message<Map<String, String>> msgFromServer = null;
				try {
					msgFromServer = GsonTools.getGson().fromJson(result, new TypeToken<Message<Map<String, String>>>(){}.getType());
				} catch (JsonSyntaxException e) {
					return null;
				}
				
				if (msgFromServer==null) {
					return null;
				}else if(msgFromServer.getStauts()==Message.SUCCESSFUL_BUSINESS_PROCESSING){
					
					Map<String, String> serverData = msgFromServer.getData();
					if (serverData!=null&&serverData.size()>0) {
						
						// The reply data maps each uploaded id to a status. Example: three rows
						// sent and a reply of {"5":"1","6":"-1","7":"1"} delete rows 5 and 7, set
						// flag -1 on row 6, and produce "uploaded 3, succeeded 2, failed 1".
						Iterator iter = serverData.entrySet().iterator();
						while (iter.hasNext()) {
						    Map.Entry entry = (Map.Entry) iter.next();
						    Object key = entry.getKey();
						    Object val = entry.getValue();
						    if ("1".equals(val)) {
								successNum++;
								delete(new String[]{key+""});
							}else {
								// The rejected value goes into flag unchanged, and since it is not
								// "1" the row still matches flag!=1 and is sent again on the next
								// upload.
								failNum++;
								String sql_fail = "update "+tableName+" set flag=? where "+idName+"=?";
								String[] param_sql = new String[]{(String) val,(String) key};
								dao.rawQuery(sql_fail, param_sql);
							}
						}
					}
				}else{
					// Any other server status returns the server's own Message and skips all local
					// bookkeeping.
					return msgFromServer;
				}
				
				msg.setStauts(Message.SUCCESS);
				// allNum counts the local rows sent, while successNum and failNum count entries in
				// the reply, so the three need not add up.
				msg.setMsg("本次共上传"+allNum+"个,上传成功"+successNum+"个,失败"+failNum+"个");
			}
			
		}else {
			// With no pending rows the result is EXCEPTION with the "no data to upload" text.
			msg.setStauts(Message.EXCEPTION);
			msg.setMsg("暂无数据可上传");
		}

		return msg;
	}

	@Override
	protected void reUpload() {
		
		// The single empty string only fills the varargs; RecAsyncTask.upload never reads its
		// param.
		new RecAsyncTask(activity, UPLOAD_BILL).execute("");
	}

	@Override
	protected Message<?> resetpw(String[] param) {
		return null;
	}

}

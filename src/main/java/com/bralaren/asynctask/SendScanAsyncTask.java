/*
 * Stores send-scan records in tab_sendscan through SendScanDao and uploads them, as the
 * BaseAsyncTask hooks for search, save, delete and upload. No flag column is read: search and
 * upload both take every row in the table. After an upload only the rows the server accepted are
 * deleted, and rejected rows stay as they were, to be sent again. reUpload starts a fresh task of
 * type UPLOAD_BILL.
 */
package com.bralaren.asynctask;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.bralaren.activity.sutong.ItemBaseActivity;
import com.bralaren.dao.SendScanDao;
import com.bralaren.entity.Message;
import com.bralaren.entity.SendScanEntity;
import com.bralaren.util.GsonTools;
import com.bralaren.util.HttpClientUtil;
import com.bralaren.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SendScanAsyncTask extends BaseAsyncTask{
	
	/**
	 * Assigns the inherited activity and type fields directly instead of calling the two-argument
	 * super constructor.
	 */
	public SendScanAsyncTask(ItemBaseActivity activity, int type) {
		
		this.activity = activity;
		this.type = type;
	}
	
	@Override
	protected Message<?> search(String[] param) {
		//param不需要参数，传null
		
		Message<List<SendScanEntity>> msg = new Message<List<SendScanEntity>>();
		
		SendScanDao dao = new SendScanDao(activity);
		
		// With no filter or limit, every stored row is returned with SUCCESS.
		String sql = "select * from tab_sendscan";
		List<SendScanEntity> data = dao.rawQuery(sql, null);
		msg.setStauts(Message.SUCCESS);
		msg.setData(data);
		
		return msg;
	}

	/**
	 * param中每个元素是一个要删除的id
	 * 
	 */
	@Override
	protected Message<?> delete(String[] param) {
		
		Message<String> msg = new Message<String>();
		
		//每个id作为sql语句的参数
		SendScanDao dao = new SendScanDao(activity);
		
		// Each id is bound as the parameter of its own delete statement. An empty array deletes
		// nothing and still reports SUCCESS.
		if (param.length>0) {
			
			for(String id:param){
			
				String sql = "delete from tab_sendscan where id=?";
				String[] param_sql = new String[]{id};
				dao.rawQuery(sql, param_sql);
			}
		}
		
		msg.setStauts(Message.SUCCESS);
		msg.setMsg("删除成功");
		
		return msg;
	}

	
	/**
	 * param不需要参数，传null
	 */
	@Override
	protected Message<?> upload(String[] param) {
		
		Message<String> msg = new Message<String>();
		//param不需要参数，传null
		
		SendScanDao dao = new SendScanDao(activity);
		String sql = "select * from tab_sendscan";
		// The whole table is sent in one request as a JSON array of id, billCode, preOrNext and
		// scanDate maps under the "send" parameter.
		List<SendScanEntity> data = dao.rawQuery(sql, null);
		
		if (data!=null&&data.size()>0) {
			
			int failNum = 0;
			int successNum = 0;
			int allNum = data.size();
			
			List<Map<String,String>> objList = new ArrayList<Map<String,String>>();
			for (int i=0;i<data.size();i++) {
				
				SendScanEntity item = data.get(i);
				Map<String, String> map = new HashMap<String, String>();
				map.put("id", item.getId()+"");
				map.put("billCode", item.getBillCode());
				map.put("preOrNext", item.getPreOrNext());
				map.put("scanDate", item.getScanDate());
				
				objList.add(map);
			}
			
			if (objList.size()>0) {
				
				String path = "http://203.0.113.10:5889/AndroidService/m8/uploadSend.do";
				Map<String, String> pa = new HashMap<String, String>();
				pa.put("send", GsonTools.getGson().toJson(objList));
				
				String result = HttpClientUtil.GetJson(path, pa);
			
				// An empty response, unparseable JSON or a null parse return null.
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
					
					// Accepted ids are collected first and removed with a single delete call after
					// the loop. Example: a reply of {"3":"1","4":"0"} deletes row 3, leaves row 4,
					// and counts one success and one failure.
					List<String> ids = new ArrayList<String>();
					if (serverData!=null&&serverData.size()>0) {
						Iterator iter = serverData.entrySet().iterator();
						while (iter.hasNext()) {
						    Map.Entry entry = (Map.Entry) iter.next();
						    Object key = entry.getKey();
						    Object val = entry.getValue();
						    if ("1".equals(val)) {
								successNum++;
								ids.add((String) key);
							}else {
								// Rejected rows are only counted, and nothing about them is
								// written back.
								failNum++;
							}
						    
						}
						if (ids.size()>0) {
							delete(ids.toArray(new String[]{}));
						}
					}
					
				}else{
					// Any other server status returns the server's Message unchanged and deletes
					// nothing.
					return msgFromServer;
				}
				
				msg.setStauts(Message.SUCCESS);
				// allNum is the number of local rows sent; the success and failure counts come
				// from the entries in the reply.
				msg.setMsg("本次共上传"+allNum+"个,上传成功"+successNum+"个,失败"+failNum+"个");
				return msg;
			}
			
			
			
			
		}else {
			
			// An empty table gives EXCEPTION with the "no data to upload" text.
			msg.setStauts(Message.EXCEPTION);
			msg.setMsg("暂无数据可上传");
			return msg;
		}
		
		return null;
	}
	/**
	 * param[0] = billcode
	 * param[1] = preOrNext
	 * param[2] = scanDate
	 */
	@Override
	protected Message<?> save(String[] param) {
		
		// Saves without looking for an existing bill code, so the same code can be stored as
		// several rows. A positive insert result means SUCCESS.
		SendScanEntity entity = new SendScanEntity();
		entity.setBillCode(param[0]);
		entity.setPreOrNext(param[1]);
		entity.setScanDate(param[2]);
		
		SendScanDao dao = new SendScanDao(activity);
		Message<String> msg = new Message<String>();
		if (dao.insert(entity)>0) {
			msg.setStauts(Message.SUCCESS);
			msg.setMsg("保存成功");
		}else {
			msg.setStauts(Message.EXCEPTION);
			msg.setMsg("发生异常,请重试");
		}
		
		return msg;
	}

	@Override
	protected void reUpload() {
		
		// The empty string only fills the varargs; SendScanAsyncTask.upload does not read its
		// param.
		new SendScanAsyncTask(activity, UPLOAD_BILL).execute("");
	}

	@Override
	protected Message<?> resetpw(String[] param) {
		return null;
	}
 
}

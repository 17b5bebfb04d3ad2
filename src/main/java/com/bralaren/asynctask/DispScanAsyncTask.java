/*
 * Stores scan records of a bill code and a time in tab_dispscan and uploads them to a remote
 * service. save takes only the bill code and stamps the current time with the inherited formatter.
 * search and upload read the whole table, since no flag filter is applied. upload posts every row
 * in one request, deletes each row the server reports as "1" through delete, and reports counts;
 * all other rows stay for the next run.
 */
package com.bralaren.asynctask;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.bralaren.activity.sutong.ItemBaseActivity;
import com.bralaren.dao.DispScanDao;
import com.bralaren.entity.DispScanEntity;
import com.bralaren.entity.Message;
import com.bralaren.util.GsonTools;
import com.bralaren.util.HttpClientUtil;
import com.bralaren.util.StringUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 保存、上传、查询及删除派送扫描记录AsyncTask
 *
 */
public class DispScanAsyncTask extends BaseAsyncTask{

	public DispScanAsyncTask(){}

	public DispScanAsyncTask(ItemBaseActivity activity,int type){
			this.activity=activity;
			this.type=type;
		}

	@Override
	protected Message<?> resetpw(String[] params) {
		return null;
	}

	/**
	 * 查询扫描数据
	 * @param values
	 * @return
	 */
	@Override
	protected Message<?> search(String[] values) {
		Message<List<DispScanEntity>> message=new Message<List<DispScanEntity>>();
		DispScanDao scanDao=new DispScanDao(activity);
		// Returns all rows, including any that an earlier upload did not remove.
		String sql="select * from tab_dispscan";
		List<DispScanEntity> list=scanDao.rawQuery(sql, null);
		message.setStauts(Message.SUCCESS);
		message.setData(list);
		return message;
	}

	/**
	 * 删除扫描数据
	 * @param values
	 * @return
	 */
	@Override
	protected Message<?> delete(String[] values) {
			Message<?> message = new Message<Object>();
			DispScanDao dispScanDao = new DispScanDao(activity);
			// values must not be null; an empty array reports success without touching the table.
			if(values.length>0){
				for(String id:values){
					dispScanDao.rawQuery("delete from tab_dispscan where id=?", new String[]{id});
				}
			}
			message.setStauts(Message.SUCCESS);
			message.setMsg("删除成功");
			return message;
		}

	/**
	 * 上传扫描数据
	 * @param values
	 * @return
	 */
	@SuppressWarnings("unchecked")
	@Override
	protected Message<?> upload(String[] values) {
		Message<Map<String,String>> message = new Message<Map<String,String>>();
		DispScanDao dispScanDao=new DispScanDao(activity);
		// Reads every row with no filter or limit, so each upload resends all rows still stored.
		List<DispScanEntity> list=dispScanDao.rawQuery("select * from tab_dispscan", null);

		if(list!=null && list.size()>0){
			int uploadCount=list.size();
			List<Map<String,String>> upList=new ArrayList<Map<String,String>>();
			for(int i=0;i<list.size();i++){
				DispScanEntity dispScanEntity=list.get(i);
				Map<String,String> map=new HashMap<String, String>();
				map.put("id", dispScanEntity.getId()+"");
				map.put("billCode", dispScanEntity.getBillCode());
				map.put("scanDate", dispScanEntity.getScanDate());
				upList.add(map);
			}
			int successCount=0;
			int failCount=0;
			if(upList.size()>0){
				Map<String,String> requestParams=new HashMap<String,String>();
				// All rows travel as one JSON array in the disp form field; the id lets the reply
				// name the rows it reports on.
				requestParams.put("disp", GsonTools.getGson().toJson(upList));
				String jsonResult=HttpClientUtil.GetJson("http://203.0.113.10:5889/AndroidService/m8/uploadDisp.do", requestParams);
				// A blank or malformed reply returns null, and a status other than
				// SUCCESSFUL_BUSINESS_PROCESSING returns the server's message; in either case no
				// row is removed.
				if(StringUtils.isStrEmpty(jsonResult)){
					return null;
				}
				Message<Map<String,String>> result;
				try{
					result=GsonTools.getGson().fromJson(jsonResult, new TypeToken<Message<Map<String,String>>>(){}.getType());
				}catch(JsonSyntaxException e){
					return null;
				}
				if(result==null){
					return null;
				}
				if(result.getStauts()!=Message.SUCCESSFUL_BUSINESS_PROCESSING){
					return result;
				}
				Map<String,String> data=(Map<String, String>) result.getData();
				List<String> ids=new ArrayList<String>();
				// Only value "1" marks success. E.g. a reply {"8":"1","9":"-1"} deletes row 8 and
				// leaves row 9, reporting 1 success and 1 failure.
				if(data!=null && data.size()>0){
					Set<Map.Entry<String, String>> set=data.entrySet();
					for(Iterator<Map.Entry<String, String>> it=set.iterator();it.hasNext();){
						Map.Entry<String, String> m=it.next();
						if("1".equals(m.getValue())){    //表示上传成功，则将本地数据删除
							successCount++;
							ids.add(m.getKey());
						}else{
							failCount++;
						}
					}
				}
				if(ids.size()>0){
					delete(ids.toArray(new String[0]));
				}
			}
			message.setStauts(Message.SUCCESS);
			// uploadCount is the number of rows sent; success and fail come from the reply
			// entries, so they need not add up to it.
			message.setMsg("本次共上传"+uploadCount+"个,上传成功"+successCount+"个,失败"+failCount+"个");
			return message;
		}else{
			message.setStauts(Message.EXCEPTION);
			message.setMsg("暂无数据可上传");
			return message;
		}
	}

	/**
	 * 保存扫描数据
	 * @param values
	 * @return
	 */
	@Override
	protected Message<?> save(String[] values) {
		DispScanEntity dispScanEntity = new DispScanEntity();
		// Only values[0] is read, so at least one entry is required.
		dispScanEntity.setBillCode(values[0]);
		Date currentTime = new Date(); 
		// The scan time is the moment of saving, formatted by the inherited formatter.
		String dateString = formater.format(currentTime);
		dispScanEntity.setScanDate(dateString);
		
		DispScanDao dispScanDao = new DispScanDao(activity);
		Message<?> message = new Message<Object>();
		
		long flag = dispScanDao.insert(dispScanEntity);
		if(flag>0){
			message.setStauts(Message.SUCCESS);
			message.setMsg("保存成功");
		}else{
			message.setStauts(Message.EXCEPTION);
			message.setMsg("发生异常,请重试");
		}
		return message;
	}

	@Override
	protected void reUpload() {
		// Reruns the upload with type UPLOAD_BILL; the empty argument is not read by upload.
		new DispScanAsyncTask(activity, UPLOAD_BILL).execute("");
	}
}

/*
 * Keeps bill records in a local table through BillRecordDao and pushes them to a remote service.
 * save turns a fixed 17-entry string array into an entity, rejects a bill code already stored,
 * stamps the current time and inserts the row with flag 0. search returns the ten newest rows by
 * br_date. upload sends up to ten pending rows as one JSON form field, then reads the server's
 * per-id status map: it deletes uploaded or duplicate rows and writes other status codes back into
 * flag, reusing delete for the uploaded ones.
 */
package com.bralaren.asynctask;

import android.util.Log;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.bralaren.activity.sutong.ItemBaseActivity;
import com.bralaren.dao.BillRecordDao;
import com.bralaren.entity.BillRecordEntity;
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
 * 保存、上传、查询及删除开单记录AsyncTask
 *
 */
public class BillRecordAsyncTask extends BaseAsyncTask{

	public BillRecordAsyncTask(ItemBaseActivity activity,int type){
		super(activity, type);
	}

	public BillRecordAsyncTask(){

	}

	/**
	 * 查询开单记录数据
	 * @param values
	 * @return
	 */
	@Override
	protected Message<?> search(String[] values) {
		Message<List<BillRecordEntity>> messageList=new Message<List<BillRecordEntity>>();
		BillRecordDao billRecordDao=new BillRecordDao(activity);
		// values is ignored; the limit caps the result at ten rows, most recent br_date first.
		String sql="select * from "+billRecordDao.getTableName()+" order by br_date desc limit 10";
		List<BillRecordEntity> list=billRecordDao.rawQuery(sql, null);
		// Status is SUCCESS whatever the query returns, including an empty list.
		messageList.setStauts(Message.SUCCESS);
		messageList.setData(list);
		return messageList;
	}

	/**
	 * 删除开单记录数据
	 * @param values
	 * @return
	 */
	@Override
	protected Message<?> delete(String[] values) {
		Message<Object> message=new Message<Object>();
		BillRecordDao billRecordDao=new BillRecordDao(activity);
		// A null or empty array deletes nothing but still reports success.
		if(values!=null && values.length>0){
			for(String id:values){    
				try{
					Log.d("SuTong", "delete id is "+id);
					// Each id is parsed separately, so a non-numeric entry only prints its stack
					// trace and is skipped, while the remaining ids are still deleted.
					billRecordDao.delete(Integer.parseInt(id));
				}catch(NumberFormatException e){
					e.printStackTrace();
				}

			}
		}
		message.setStauts(Message.SUCCESS);
		message.setMsg("删除成功");
		return message;
	}

	/**
	 * 保存开单记录数据
	 * @param values
	 * @return
	 */
	@Override
	protected Message<?> save(String[] values) {
		// values must hold at least 17 entries in this fixed order (indexes 0 to 16); a shorter
		// array throws ArrayIndexOutOfBoundsException before anything is written.
		String billCode=values[0];    //运单号
		String senderName=values[1];    //发货人
		String senderCompany=values[2];    //发货单位
		String senderAddress=values[3];    //发货地址
		String senderPhone=values[4];    //发货手机
		String destinationSite=values[5];    //方向
		String acceptName=values[6];    //收货人
		String acceptPhone=values[7];    //收货手机
		String acceptCompany=values[8];    //收货人单位
		String acceptAddress=values[9];    //收货人地址
		String countStr=values[10];    //件数
		// Numeric fields default to 0: an empty or unparsable string, e.g. "2.5" for the count,
		// leaves count at 0 instead of failing the save.
		int count=0;
		try{
			if(!StringUtils.isStrEmpty(countStr)){ 
				count=Integer.parseInt(values[10]);
			}
		}catch(NumberFormatException e){
		}
		String subCode=values[11];    //子单号
		String weightStr=values[12];    //重量
		// weight accepts decimals, e.g. "12.5" becomes 12.5, while the two fee fields below take
		// whole numbers only.
		double weight=0;
		try{
			if(!StringUtils.isStrEmpty(weightStr)){ 
				weight=Double.parseDouble(weightStr);
			}
		}catch(NumberFormatException e){
		}
		String overWeightCostStr=values[13];    //超重费金额
		int overWeightCost=0;
		try{
			if(!StringUtils.isStrEmpty(overWeightCostStr)){ 
				overWeightCost=Integer.parseInt(overWeightCostStr);
			}
		}catch(NumberFormatException e){
		}
		String overLengthCostStr=values[14];    //超长费金额
		int overLengthCost=0;
		try{
			if(!StringUtils.isStrEmpty(overLengthCostStr)){ 
				overLengthCost=Integer.parseInt(overLengthCostStr);
			}
		}catch(NumberFormatException e){
		}
		String receipt=values[15];//回单
		String receiptCode=values[16];    //回单号

		BillRecordDao billRecordDao=new BillRecordDao(activity);
		Message<Object> message=new Message<Object>();
		// The duplicate check on the bill-code column runs before the entity is built; a bill code
		// already in the table returns EXCEPTION and nothing is inserted.
		if(billRecordDao.containsData(billRecordDao.getBillCodeName(),billCode)){
			message.setStauts(Message.EXCEPTION);
			message.setMsg("此单号已存在，不能重复保存");
			return message;
		}

		BillRecordEntity billRecordEntity=new BillRecordEntity();
		billRecordEntity.setBillCode(billCode);
		billRecordEntity.setSenderName(senderName);
		billRecordEntity.setSenderCompany(senderCompany);
		billRecordEntity.setSenderAddress(senderAddress);
		billRecordEntity.setSenderPhone(senderPhone);
		billRecordEntity.setDestinationSite(destinationSite);
		billRecordEntity.setAcceptName(acceptName);
		billRecordEntity.setAcceptPhone(acceptPhone);
		billRecordEntity.setAcceptCompany(acceptCompany);
		billRecordEntity.setAcceptAddress(acceptAddress);
		billRecordEntity.setCount(count);
		billRecordEntity.setSubCode(subCode);
		billRecordEntity.setWeight(weight);
		billRecordEntity.setOverWeightCost(overWeightCost);
		billRecordEntity.setOverLengthCost(overLengthCost);
		billRecordEntity.setReceipt(receipt);
		billRecordEntity.setReceiptCode(receiptCode);
		Date currentTime = new Date(); 
		// br_date stores the save time in the inherited formatter's pattern; search and upload
		// both order by this column.
		String date = formater.format(currentTime);
		billRecordEntity.setBrDate(date);//保存当前日期
		// flag 0 puts the new row in the set that upload selects.
		billRecordEntity.setFlag(0);    //0、未上传
		// insert returns a long; any value above 0 counts as success, anything else yields the
		// retry message.
		long flag=billRecordDao.insert(billRecordEntity);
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
		// Starts a fresh task for the same activity with type UPLOAD_BILL and a single empty
		// argument, which upload does not read.
		new BillRecordAsyncTask(activity,UPLOAD_BILL).execute("");
	}

	/**
	 * 上传开单记录数据
	 * @param values
	 * @return
	 */
	@SuppressWarnings({ "rawtypes", "unchecked"})
	@Override
	protected Message<?> upload(String[] values) {
		// A non-null result from checkUpdate stops the upload and is returned unchanged before any
		// row is read.
		Message<?> message=checkUpdate();
		if(message!=null){
			return message;
		}
		BillRecordDao billRecordDao=new BillRecordDao(activity);
		String table=billRecordDao.getTableName();
		String idName=billRecordDao.getIdColumn();
		// Only rows with flag 0, -1, -2 or -4 are picked, newest first, so a larger backlog needs
		// repeated runs.
		String sql="select * from "+table+" where flag in (0,-1,-2,-4) order by "+"br_date"+" desc limit 10";   //每次上传十条数据
		List<BillRecordEntity> list= billRecordDao.rawQuery(sql,null);

		if(list!=null && list.size()>0){
			List<Map<String,String>> brList=new ArrayList<Map<String,String>>();
			for(int i=0;i<list.size();i++){
				BillRecordEntity entity=list.get(i);
				if(entity.getFlag()==-3){//如果是-3则不再上传
					continue;
				}
				// Every field is sent as a string keyed by its property name; the local id goes
				// along because the reply's keys are parsed back as ids to delete or update.
				Map<String,String> map=new HashMap<String, String>();
				map.put("id", String.valueOf(entity.getId()));
				map.put("billCode", entity.getBillCode());
				map.put("senderName", entity.getSenderName());
				map.put("senderCompany", entity.getSenderCompany());
				map.put("senderAddress", entity.getSenderAddress());
				map.put("senderPhone", entity.getSenderPhone());
				map.put("destinationSite", entity.getDestinationSite());
				map.put("acceptName", entity.getAcceptName());
				map.put("acceptPhone", entity.getAcceptPhone());
				map.put("acceptCompany", entity.getAcceptCompany());
				map.put("acceptAddress", entity.getAcceptAddress());
				map.put("count", String.valueOf(entity.getCount()));
				map.put("subCode", entity.getSubCode());
				map.put("weight", String.valueOf(entity.getWeight()));
				map.put("overWeightCost", String.valueOf(entity.getOverWeightCost()));
				map.put("overLengthCost", String.valueOf(entity.getOverLengthCost()));
				map.put("receipt", entity.getReceipt());
				map.put("receiptCode", entity.getReceiptCode());
				brList.add(map);
			}	
                
			// uploadCount is the number of rows actually put in the batch, the figure shown in the
			// summary.
			int uploadCount=brList.size();
			Map<String,String> map=new HashMap<String, String>();
			// The whole batch travels as one JSON array under the single form field billrecord.
			map.put("billrecord",GsonTools.getGson().toJson(brList));
			Log.d("SuTong", "billrecord upload map : "+map);
 			String jsonResult=HttpClientUtil.GetJson("http://203.0.113.10:5889/AndroidService/m8/billrecord.do", map);
			// An empty response or malformed JSON returns null rather than a Message, leaving
			// every row untouched for the next upload.
			if(StringUtils.isStrEmpty(jsonResult)){
				return null;
			}
			try{		
				message=GsonTools.getGson().fromJson(jsonResult, new TypeToken<Message<Map<String, String>>>(){}.getType());
			}catch(JsonSyntaxException e){
				return null;
			}
			if(message==null){
				return message;
			}
			// Only SUCCESSFUL_BUSINESS_PROCESSING changes local rows; any other status is returned
			// as the server sent it.
			if(message.getStauts()==Message.SUCCESSFUL_BUSINESS_PROCESSING){
				Map<String, String> data=(Map<String, String>) message.getData();
				int successCount=0;
				int failCount=0;
				int duplicateCount=0;
				if(data!=null && data.size()>0){
					// Each entry maps a local id to a status string. E.g.
					// {"5":"1","6":"-2","7":"-1"} gives 1 success, 2 failures and 1 duplicate:
					// rows 5 and 6 are deleted, and row 7 gets flag -1, so it is selected again
					// next time.
					Set<Map.Entry<String, String>> set=data.entrySet();

					for (Iterator it = set.iterator(); it.hasNext();) {
						@SuppressWarnings("rawtypes")
						Map.Entry entry = (Map.Entry) it.next();
						String key = (String) entry.getKey();
						String value = (String) entry.getValue();
						try{
 							if("1".equals(value)){//如果上传成功则将此条数据删除
								successCount++;
								delete(new String[]{key});
							}else{
								failCount++;
								if("-2".equals(value)){
								//如果是重复上传,则将本地此条数据删除
									duplicateCount++;
									billRecordDao.delete(Integer.parseInt(key));
								}else{
										//上传失败则将相应的flag置为返回的相应flag
									String updateSql = "update "+table+" set "+"flag=?" + " where " + idName +"=?";  
									billRecordDao.rawQuery(updateSql,new String[]{value,key});
								}
							}
						}catch(Exception e){    //捕获异常，以免一条数据格式不正确影响其他数据上传
							e.printStackTrace();
						}
					}
				}
				message.setStauts(Message.SUCCESS);
				// The counts come from the reply entries, so success plus fail need not equal
				// uploadCount.
				StringBuilder sb=new StringBuilder("本次共上传"+uploadCount+"个,上传成功"+successCount+"个,失败"+failCount+"个");
				if(duplicateCount>0){
					sb.append("\n其中"+duplicateCount+"个重复上传");
				}
				message.setMsg(sb.toString());			
			}
			return message;
		}else{
			// With nothing pending, the reply is EXCEPTION with a no-data message rather than
			// null.
			message=new Message<Object>();
			message.setStauts(Message.EXCEPTION);
			message.setMsg("暂无数据可上传");
			return message;	
		}
	}

	@Override
	protected Message<?> resetpw(String[] params) {
		// Password reset is not handled by this task; it always returns null.
		return null;
	}
}

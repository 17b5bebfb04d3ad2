/*
 * Keeps sign-receipt records in the local tab_signrec table and sends them to the server. save
 * adds a row with flag 0 after checking its bill code is not stored yet, search lists pending
 * rows, and delete removes rows by id or by flag -1. The upload that takes only params reads up to
 * ten newest rows, posts the data rows as one JSON list, and writes the status the server returns
 * for each id into that row's flag. A background UploadThread then sends images for the accepted
 * rows and for rows already at -3. It deletes a row once its images succeed and sets flag -3 when
 * they fail, so the flag column carries progress from one run to the next.
 */
package com.bralaren.asynctask;

import android.util.Log;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.bralaren.activity.sutong.ItemBaseActivity;
import com.bralaren.dao.SignRecDao;
import com.bralaren.entity.Message;
import com.bralaren.entity.SignRecEntity;
import com.bralaren.util.GsonTools;
import com.bralaren.util.HttpClientUtil;
import com.bralaren.util.StringUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SignRecAsyncTask extends BaseAsyncTask {

	public SignRecAsyncTask(ItemBaseActivity activity, int type) {
		super(activity, type);
	}

	public SignRecAsyncTask() {
		super();
	}

	@Override
	protected Message<?> search(String[] params) {
		// Returns at most ten rows with flag 0, -1 or -2, newest sign_date first, so rows at -3
		// (data sent, image pending) are not listed; status is SUCCESS even when the query finds
		// nothing.
		Message<List<SignRecEntity>> message = new Message<List<SignRecEntity>>();
		SignRecDao dao = new SignRecDao(activity);
		String sql = "select * from tab_signrec where flag in(0,-1,-2) order by sign_date desc "
				+ "limit 10";
		List<SignRecEntity> list = dao.rawQuery(sql, null);
		message.setStauts(Message.SUCCESS);
		message.setData(list);
		return message;
	}

	@Override
	protected Message<?> delete(String[] params) {
		Message<?> message = new Message<>();
		SignRecDao dao = new SignRecDao(activity);
		// With ids in params each matching row is removed one at a time; an empty params array
		// removes every row flagged -1 instead, and the status is SUCCESS either way.
		if (params.length > 0) {
			for (String string : params) {
				String sql = "delete from tab_signrec where id=?";
				dao.rawQuery(sql, new String[] { string });
			}
		} else {
			String sql = "delete from tab_signrec where flag=?";
			dao.rawQuery(sql, new String[] { "-1" });
		}
		message.setStauts(Message.SUCCESS);
		message.setMsg("删除成功");
		return message;
	}

	// 逐条上传签收数据，数据成功后再上传对应图片
	protected Message<?> upload(String[] params, int type) {
		// Overload that does the whole exchange on the calling thread: it posts the data, uploads
		// a single image path for each id the server marks 1, and finally retries images for rows
		// read at -3.
		Message<?> message = new Message<>();
		SignRecDao dao = new SignRecDao(activity);
		String sql = "select * from tab_signrec where flag in(0,-1,-2,-3) order by sign_date desc "
				+ "limit 10";
		List<SignRecEntity> list = dao.rawQuery(sql, null);
		if (list != null && list.size() > 0) {
			// sum counts every row read, -3 rows included; e.g. ten rows with three at -3 report a
			// total of 10 while only 7 were posted.
			int sum = list.size();
			List<Map<String, String>> valuelist = new ArrayList<>();
			for (int i = 0; i < list.size(); i++) {
				SignRecEntity entity = list.get(i);
				if (entity.getFlag() == -3) {
					continue;
				}
				Map<String, String> values = new HashMap<>();
				values.put("id", entity.getId() + "");
				values.put("billCode", entity.getBillCode());
				values.put("signName", entity.getSignMan());
				values.put("signDate", entity.getSignDate());
				valuelist.add(values);
			}

			int goodNum = 0, failNum = 0, repeatNum = 0, needSubNum = 0;
			String url = "http://203.0.113.10:5889/AndroidService/m8/uploadSign.do";
			if (valuelist.size() > 0) {
				Map<String, String> requestParams = new HashMap<String, String>();
				requestParams.put("sign", GsonTools.getGson().toJson(valuelist));
				String json = HttpClientUtil.GetJson(url, requestParams);
				// An empty reply, a JsonSyntaxException or a null parse all return null instead of
				// a Message, and no flags are changed.
				if (StringUtils.isStrEmpty(json)) {
					return null;
				}
				Message<Map<String, String>> result = null;
				try {
					result = GsonTools.getGson().fromJson(json,
							new TypeToken<Message<Map<String, String>>>() {
							}.getType());
				} catch (JsonSyntaxException e) {
					return null;
				}
				if (result == null) {
					return null;
				}
				// Any other status hands the server's Message back unchanged and skips flag
				// updates and image uploads.
				if (result.getStauts() != Message.SUCCESSFUL_BUSINESS_PROCESSING) {
					return result;
				}

				Map<String, String> data = result.getData();
				String val;
				if (data != null && data.size() > 0) {
					for (Map.Entry<String, String> mapEntity : data.entrySet()) {
						val = mapEntity.getValue();
						if ("1".equals(val)) {
							// 上传服务器成功，再上传图片
							String keyString = mapEntity.getKey();
							// The accepted row is reloaded by id; with no image path it counts as
							// good and is deleted at once.
							String[] whereArg = { keyString };
							String selectSql = "select * from tab_signrec where id=?";
							List<SignRecEntity> temp = dao.rawQuery(selectSql, whereArg);
							if (temp != null && temp.size() > 0) {
								SignRecEntity entity = temp.get(0);
								String imgPath = entity.getSignRecPicpath();
								Log.i("TAG", imgPath + "======");
								if (StringUtils.isStrEmpty(imgPath)) {
									goodNum++;
									delete(new String[] { String.valueOf(entity.getId()) });
									continue;
								}
								Log.i("TAG", imgPath + "----");
								boolean uploadstatus = HttpClientUtil.uploadFile(imgPath,
										"http://203.0.113.10:5889/AndroidService/pic/uploadSignPic.do");
								Log.i("TAG", uploadstatus + "-----");
								if (uploadstatus) {
									goodNum++;
									delete(new String[] { String.valueOf(entity.getId()) });
									continue;
								}
								// 图片上传失败，标记为-3
								failNum++;
								val = String.valueOf(-3);
							}
						} else if ("2".equals(val)) {
							repeatNum++;
						} else if ("-2".equals(val)) {
							needSubNum++;
						} else if ("-1".equals(val)) {
							failNum++;
						}
						// Deleted rows skip this through continue; every other entry, including an
						// accepted id whose row was not found, gets its server code or -3 written
						// into flag.
						dao.rawQuery("update tab_signrec set flag=? where id=?",
								new String[] { val, mapEntity.getKey() });
					}
				}
			}
			// 上传未成功图片
			for (SignRecEntity entity : list) {
				// Only the flag read at the start counts here, so rows set to -3 earlier in this
				// run are not retried until the next call.
				if (entity.getFlag() == -3) {
					boolean uploadstatus = HttpClientUtil
							.uploadFile(entity.getSignRecPicpath(),
									"http://203.0.113.10:5889/AndroidService/pic/uploadSignPic.do");
					if (uploadstatus) {
						delete(new String[] { String.valueOf(entity.getId()) });
					}
				}
			}
			message.setStauts(Message.SUCCESS);
			// The failed count adds repeats, need-entry and other failures; the breakdown lines
			// appear only when repeats or need-entry are present, so e.g. 5 sent, 3 good and 2
			// repeats gives a total of 5, 3 good, 2 failed and one line for the 2 repeats.
			StringBuilder msgstr = new StringBuilder("本次共上传" + sum + "个," + "上传成功" + goodNum + "个,"
					+ "失败" + (repeatNum + needSubNum + failNum) + "个");
			if (repeatNum > 0 || needSubNum > 0) {
				if (repeatNum > 0) {
					msgstr.append("\n" + repeatNum + "个重复上传");
				}
				if (needSubNum > 0) {
					msgstr.append("\n" + needSubNum + "个需要录单");
				}
				if (failNum != 0) {
					msgstr.append("\n" + failNum + "个其他原因");
				}
			}
			message.setMsg(msgstr.toString());
		} else {
			// Nothing to send yields EXCEPTION with a message instead of SUCCESS.
			message.setStauts(Message.EXCEPTION);
			message.setMsg("暂无数据可上传");
		}
		return message;
	}

	@Override
	protected Message<?> save(String[] params) {
		// params must hold bill code, signer and picture path at indexes 0, 1 and 2; a shorter
		// array throws ArrayIndexOutOfBoundsException.
		Message<?> message = new Message<>();
		SignRecDao dao = new SignRecDao(activity);
		// 先判重
		List<SignRecEntity> list = dao
				.rawQuery("select * from tab_signrec where bill_code=?", new String[] { params[0] });
		// Any existing row with the same bill_code blocks the save, whatever its flag.
		if (list != null && list.size() > 0) {
			message.setStauts(Message.EXCEPTION);
			message.setMsg("此单号已存在，不能重复保存");
			return message;
		}
		SignRecEntity entity = new SignRecEntity();
		entity.setBillCode(params[0]);
		entity.setSignMan(params[1]);
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// New rows take the current local time and flag 0, which puts them in both the search and
		// upload queries.
		entity.setSignDate(df.format(new Date()));
		entity.setFlag(0);
		entity.setSignRecPicpath(params[2]);
		// 保存成功
		if (dao.insert(entity) > 0) {
			message.setStauts(Message.SUCCESS);
			message.setMsg("保存成功");
		} else {
			message.setStauts(Message.EXCEPTION);
			message.setMsg("签收:本地数据库保存发生异常,请重试");
		}
		return message;
	}

	@Override
	protected void reUpload() {
		// Starts a separate task of type UPLOAD_BILL; the single empty-string argument is what its
		// params receive.
		new SignRecAsyncTask(activity, UPLOAD_BILL).execute("");
	}

	/**
	 * 签收上传
	 */
	@Override
	protected Message<?> upload(String[] params) {
		SignRecDao dao = new SignRecDao(activity);
		String sql = "select * from tab_signrec where flag in(0,-1,-2,-3) order by sign_date desc "
				+ "limit 10";
		List<SignRecEntity> list = dao.rawQuery(sql, null);
		// Same query as the other overload: at most ten newest rows with flag 0, -1, -2 or -3.
		if (list == null || list.size() <= 0) {
			Message<?> message = new Message<>();
			message.setStauts(Message.EXCEPTION);
			message.setMsg("暂无数据可上传");
			return message;
		}

		List<Map<String, String>> valuelist = new ArrayList<Map<String, String>>();
		// 需要上传图片的数据
		List<SignRecEntity> needUploadImgEntity = new ArrayList<>();
		// 只需上传图片的数据
		ArrayList<SignRecEntity> deleteEntity = new ArrayList<>();

		// Each row not at -3 is posted as data and kept as a candidate for images; which
		// candidates need images is decided only after the server replies.
		for (SignRecEntity entity : list) {
			// flag为-3为已经上传服务器了,表示图片没有上传,没有必要上传数据给服务器
			if (entity.getFlag() == -3) {
				deleteEntity.add(entity);
				continue;
			}
			needUploadImgEntity.add(entity);

			Map<String, String> values = new HashMap<String, String>();
			values.put("id", entity.getId() + "");
			values.put("billCode", entity.getBillCode());
			values.put("signName", entity.getSignMan());
			values.put("signDate", entity.getSignDate());
			valuelist.add(values);
		}

		if (valuelist.isEmpty()) {
			// 只有图片需要重传: 不再上传数据，直接重传图片
			new UploadThread(deleteEntity, dao).start();
			// The reply is built at once, so the outcome of the image thread never reaches this
			// message.
			Message<?> message = new Message<>();
			message.setStauts(Message.SUCCESS);
			message.setMsg("本次共上传0个,上传成功0个,失败0个");
			return message;
		}
		Message<Map<String, String>> message = uploadData(valuelist);
		// A missing reply, unparsable JSON or an empty data map returns null; success here is
		// judged by the entries in the data map, not by the reply's status.
		if (message == null || message.getData() == null || message.getData().size() <= 0) {
			return null;
		}
		// 单据share接口返回的数据
		Map<String, String> data = message.getData();
		// sum counts only rows posted as data, so -3 rows are left out of the total in this
		// overload.
		int sum = valuelist.size();

		int goodNum = 0, failNum = 0, repeatNum = 0, needSubNum = 0;
		for (Map.Entry<String, String> mapEntity : data.entrySet()) {
			String val = mapEntity.getValue();
			// Codes other than 1, 2, -2 and -1 are counted nowhere but are still written into flag
			// below.
			if (val.equals("1")) {
				goodNum++;
			} else if (val.equals("2")) {
				repeatNum++;
			} else if (val.equals("-2")) {
				needSubNum++;
			} else if (val.equals("-1")) {
				failNum++;
			}
			// After this, rows at 2 are removed by the delete further down, rows at -1 or -2 come
			// back in the next upload query, and rows at 1 fall outside both queries until the
			// image thread deletes them.
			dao.rawQuery("update tab_signrec set flag=? where id=?",
					new String[] { val, mapEntity.getKey() });
		}

		StringBuilder msgstr = new StringBuilder("本次共上传" + sum + "个," + "上传成功" + goodNum + "个,"
				+ "失败" + (repeatNum + needSubNum + failNum) + "个");
		if (repeatNum > 0 || needSubNum > 0) {
			if (repeatNum > 0) {
				msgstr.append(String.format("\n%d个重复上传", repeatNum));
			}
			if (needSubNum > 0) {
				msgstr.append(String.format("\n%d个需要录单", needSubNum));
			}
			if (failNum != 0) {
				msgstr.append(String.format("\n%d个其他原因", failNum));
			}
		}
		// The server's own Message is returned, with its msg replaced by the tally.
		message.setMsg(msgstr.toString());
		// 获取需要上传的实体
		deleteEntity.addAll(needUploadImgEntity(needUploadImgEntity, data, dao));
		new UploadThread(deleteEntity, dao).start();
		
		// Rows the server already holds (2: repeat) are removed. The others stay: rows past the
		// ten sent, failures to send again, and rows UploadThread still works on.
		dao.rawQuery("delete from tab_signrec where flag=?", new String[] { "2" });
		
		return message;
	}

	/**
	 * 单据上传服务器
	 * 
	 * @param list
	 *            list封装map，map包含4个参数，如下：
	 *            <p>
	 *            <code>Map&ltString, String&gt; parameter = new HashMap&ltString,
	 *            String&gt;();
	 *            <br>
	 *            // 单据id <br>
	 *            parameter.put("id", ""+entity.getId()); <br>
	 *            // 单号 <br>
	 *            parameter.put("billCode", entity.getBillCode()); <br>
	 *            // 签收人 <br>
	 *            parameter.put("signName", entity.getSignMan()); <br>
	 *            // 签收时间 <br>
	 *            parameter.put("signDate", entity.getSignDate()); <br>
	 *            </code>
	 * @return {@link Message}&lt{@link Map}&lt{@link String}, {@link String}
	 *         &gt&gt
	 */
	private Message<Map<String, String>> uploadData(List<Map<String, String>> list) {
		String url = "http://203.0.113.10:5889/AndroidService/m8/uploadSign.do";
		Map<String, String> params = new HashMap<String, String>();
		// The whole list is serialised by Gson into a single "sign" form field.
		params.put("sign", GsonTools.getGson().toJson(list));

		// 提交服务器，返回message
		String json = HttpClientUtil.GetJson(url, params);
		// An empty reply and a JsonSyntaxException both give null, as does a parse that yields
		// null.
		if (StringUtils.isStrEmpty(json)) {
			return null;
		}
		Log.e("xiaoruan", "签收放回的数据：" + json);
		Message<Map<String, String>> message = null;
		try {
			// 单据share接口返回数据，判断单据是否上传成功的数据
			message = GsonTools.getGson().fromJson(json, new TypeToken<Message<Map<String, String>>>() {
			}.getType());
		} catch (JsonSyntaxException e) {
			return null;
		}
		return message;
	}

	/**
	 * 获取需要上传图片的实体
	 * 
	 * @param needEntity
	 *            本地sqlite查询出来不包含-3的实体集合
	 * @param data
	 *            单据上传服务器接口返回的数据
	 * @return List<SignRecEntity>
	 */
	private List<SignRecEntity> needUploadImgEntity(List<SignRecEntity> needEntity,
			Map<String, String> data, SignRecDao dao) {

		// Walks the server reply rather than needEntity, so only ids the server answered are
		// considered.
		List<SignRecEntity> tempList = new ArrayList<>();
		for (Map.Entry<String, String> mapEntity : data.entrySet()) {
			// 获取数据库中的id
			int id = Integer.parseInt(mapEntity.getKey());
			String val = mapEntity.getValue();

			// 1:成功,2:重复,-2:需要录单,-1:其他
			// 只有成功上传图片
			if (!"1".equals(val)) {
				continue;
			}

			SignRecEntity entity = null;
			// Linear search of the posted rows for this id; an id not among them is skipped.
			for (SignRecEntity signRecEntity : needEntity) {
				if (id == signRecEntity.getId()) {
					entity = signRecEntity;
					break;
				}
			}

			if (entity != null) {
				String imgPath = entity.getSignRecPicpath();
				// 如果图片不存在,则直接删除数据库数据
				if (StringUtils.isStrEmpty(imgPath)) {
					// 删除数据
					dao.delete(id);
					continue;
				}

				// 文件不存在，则删除数据库数据
				File file = new File(imgPath);
				if (!file.exists()) {
					// 删除数据
					dao.delete(id);
					continue;
				}

				// 当传过来的path是文件夹时,则在判断文件夹下是否含有jpg数据称
				if (file.isDirectory()) {
					// Only files accepted by jpgFilter count; with none, the row is deleted and
					// File.delete removes the folder only if it is empty.
					File[] files = file.listFiles(jpgFilter);
					// 此树状结构有图片，则图片上传
					if (files != null && files.length > 0) {
						tempList.add(entity);
					} else {
						// 删除数据
						dao.delete(id);
						file.delete();
					}
					continue;
				}

				// 判断有图片则加入需要的实体中
				tempList.add(entity);
			}
		}

		return tempList;
	}

	/**
	 * 上传图片
	 */
	private void uploadImg(ArrayList<SignRecEntity> list, SignRecDao dao) {
		// Runs on UploadThread; a file path is uploaded once and a folder has each jpgFilter match
		// uploaded in turn.
		String url = "http://203.0.113.10:5889/AndroidService/pic/uploadSignPic.do";

		long startTime = System.currentTimeMillis();
		for (SignRecEntity entity : list) {

			long fileStartTime = System.currentTimeMillis();

			String path = entity.getSignRecPicpath();
			File file = new File(path);
			// uploadstatus starts true and is ANDed, so one failed file marks the whole entity
			// failed while the rest are still sent, and a path that is neither file nor folder
			// counts as success.
			boolean uploadstatus = true;
			if (file.isFile()) {
				uploadstatus &= HttpClientUtil.uploadFile(file.getAbsolutePath(), url);
			} else if (file.isDirectory()) {
				File[] files = file.listFiles(jpgFilter);
				for (File fileitem : files) {
					uploadstatus &= HttpClientUtil.uploadFile(fileitem.getAbsolutePath(), url);
				}
			}

			// Success deletes the row; failure stores flag -3 so the next upload posts only its
			// images.
			if (uploadstatus) {
				dao.delete(entity.getId());
			} else {
				// flag为-3为已经上传服务器了,表示图片没有上传,没有必要上传数据给服务器
				entity.setFlag(-3);
				dao.update(entity);
			}

			Log.d("SuTong", String.format("上传文件[%s]用时[%d]ms, %s", path,
					System.currentTimeMillis() - fileStartTime, uploadstatus ? "成功" : "失败"));
		}
		Log.d("SuTong", String.format("上传总用时[%d]ms", System.currentTimeMillis() - startTime));

	}

	/**
	 * Runs uploadImg on its own thread with the list and DAO it was given; the list must not
	 * change after start, since uploadImg iterates over it.
	 */
	class UploadThread extends Thread {
		private ArrayList<SignRecEntity> entityList;
		private SignRecDao dao;

		public UploadThread(ArrayList<SignRecEntity> list, SignRecDao dao) {
			super();
			entityList = list;
			this.dao = dao;
		}

		@Override
		public void run() {
			uploadImg(entityList, dao);
		}
	}

	@Override
	protected Message<?> resetpw(String[] params) {
		// Sign records have no password reset, so this always returns null.
		return null;
	}
}

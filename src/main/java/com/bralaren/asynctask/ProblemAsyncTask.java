/*
 * Stores problem records in the local tab_problem2 table and pushes them to a remote service in
 * two stages: first the record data, then each record's image. Activities reach it through the
 * BaseAsyncTask operations save, search, delete and upload. Upload reads a window of at most ten
 * rows with flag 0 or -3 and posts the flag-0 rows as one JSON list. It writes each returned
 * per-id status back into the flag column and hands the rows that need images to a background
 * UploadThread. Flag 0 marks unsent rows and -3 marks rows whose data went through but whose image
 * did not.
 */
package com.bralaren.asynctask;

import android.util.Log;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.bralaren.activity.sutong.ItemBaseActivity;
import com.bralaren.dao.ProblemDao;
import com.bralaren.entity.Message;
import com.bralaren.entity.ProblemEntity;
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
import java.util.Set;

/**
 * @category 问题件类
 *
 */
public class ProblemAsyncTask extends BaseAsyncTask {

    /**
     * Receives the record list as a JSON string under the form key "problem"; its reply maps each
     * row id to a status string.
     */
    private static final String PROBLEMS_URL = "http://203.0.113.10:5889/AndroidService/m8/uploadProblem.do";
    /**
     * Each image file is sent here by its own HttpClientUtil.uploadFile call.
     */
    private static final String PROBLEMS_IMG_URL = "http://203.0.113.10:5889/AndroidService/m8/uploadProblemAndPicBase64.do";

    /**
     * The activity handed to BaseAsyncTask is the context every ProblemDao below is opened with.
     */
    public ProblemAsyncTask(ItemBaseActivity context, int type) {
        super(context, type);
    }

    public ProblemAsyncTask() {
    }

    @Override
    protected Message<?> resetpw(String[] params) {

        return null;
    }

    @Override
    protected Message<?> search(String[] params) {
        Message<List<ProblemEntity>> msg = new Message<List<ProblemEntity>>();
        ProblemDao dao = new ProblemDao(activity);
        List<ProblemEntity> list = dao.rawQuery("select * from tab_problem2 where flag=0 order by problem_date desc limit 10", null);
        msg.setStauts(Message.SUCCESS);
        msg.setData(list);
        return msg;
    }

    @Override
    protected Message<?> save(String[] params) {
        ProblemDao dao = new ProblemDao(activity);
        Message<ProblemEntity> msg = new Message<ProblemEntity>();

        // Matches the bill code in any flag state, so one bill holds at most one stored record
        // until that row is deleted.
        List<ProblemEntity> list = dao.rawQuery("select * from tab_problem2 where bill_code=?", new String[]{params[0]});
        if (list != null && list.size() > 0) {
            msg.setStauts(Message.EXCEPTION);
            msg.setMsg("此单号已存在，不能重复保存");
            return msg;
        }
        ProblemEntity pro = new ProblemEntity();
        pro.setBillCode(params[0]);
        pro.setProblemType(params[1]);

        // The stored text runs from year down to second, so ordering by problem_date as a string
        // also orders by time.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String date = format.format(new Date());
        pro.setProblemDate(date);
        pro.setProblemReason(params[2]);
        // New rows start at flag 0 so that search and upload pick them up.
        pro.setFlag(0);
        pro.setProblemImgPath(params[3]);
        pro.setSendSite(params[4]);
        pro.setLastStopSite(params[5]);

        pro.setFilePath(params[6]);// 录入问题件的路径
        pro.setFilePath2(params[7]);
        pro.setFilePath3(params[8]);
        pro.setFilePath4(params[9]);

        pro.setSubjectType(params[10]);

        // An insert result of zero or less is reported as failure.
        long insert = dao.insert(pro);
        if (insert > 0) {
            msg.setStauts(Message.SUCCESS);
            msg.setMsg("保存成功");
        } else {
            msg.setStauts(Message.EXCEPTION);
            msg.setMsg("发生异常,请重试");
        }
        return msg;
    }

    @Override
    protected Message<?> delete(String[] params) {
        Message<ArrayList<ProblemEntity>> msg = new Message<ArrayList<ProblemEntity>>();
        ProblemDao dao = new ProblemDao(activity);

        if (params.length > 0) {
            for (String id : params) {
                dao.rawQuery("delete from tab_problem2 where id=?", new String[]{id});
            }
        } else {
            // -1 + "" builds the string "-1" for the bound parameter.
            dao.rawQuery("delete from tab_problem2 where flag=?", new String[]{-1 + ""});
        }

        msg.setStauts(Message.SUCCESS);
        msg.setMsg("删除成功");
        return msg;
    }

    /**
     * Variant that sends both the data and the images on the calling thread; the type argument is
     * not read.
     */
    protected Message<?> upload(String[] params, int type) {
        Message<Map<String, String>> msg = new Message<Map<String, String>>();
        ProblemDao dao = new ProblemDao(activity);
        // Same 10-row window as the other upload, unsent rows first. Rows at -3 are not resent as
        // data; they are only picked up for the image retry further down.
        List<ProblemEntity> list = dao.rawQuery("select * from tab_problem2 where flag in(0,-3) order by flag desc, problem_date desc limit 10", null);
        List<Map<String, String>> mapList = null;
        int failedCount = 0;// 失败个数
        if (list != null && list.size() > 0) {
            // count includes the -3 rows, so the summary counts image retries as well as new data
            // rows.
            int count = list.size();
            mapList = new ArrayList<Map<String, String>>();
            Map<String, String> map = null;
            ProblemEntity pro;
            for (int i = 0; i < list.size(); i++) {
                pro = list.get(i);
                if (pro.getFlag() != -3) {
                    map = new HashMap<String, String>();
                    map.put("id", pro.getId() + "");
                    map.put("billCode", pro.getBillCode());
                    map.put("problemType", pro.getProblemType());
                    map.put("problemReasion", pro.getProblemReason());
                    map.put("sendSite", pro.getSendSite());
                    map.put("lastStopSite", pro.getLastStopSite());
                    map.put("filePath", pro.getFilePath());
                    map.put("filePath2", pro.getFilePath2());
                    map.put("filePath3", pro.getFilePath3());
                    map.put("filePath4", pro.getFilePath4());
                    map.put("subjectType", pro.getSubjectType());

                    mapList.add(map);
                }
            }
            if (mapList.size() > 0) {
                Map<String, String> requestParams = new HashMap<String, String>();
                // All rows go in one request as a JSON array of maps; "problemReasion" is the key
                // name the server receives.
                requestParams.put("problem", GsonTools.getGson().toJson(mapList));
                String str = HttpClientUtil.GetJson(PROBLEMS_URL, requestParams);

                // An empty reply, unparseable JSON or a null parse returns null instead of a
                // Message, so callers must handle null.
                if (StringUtils.isStrEmpty(str)) {
                    return null;
                }
                // data => id:'1'成功
                Message<Map<String, String>> result;
                try {
                    result = GsonTools.getGson().fromJson(str, new TypeToken<Message<Map<String, String>>>() {
                    }.getType());
                } catch (JsonSyntaxException e) {
                    return null;
                }
                if (result == null) {
                    return null;
                }
                // Any status other than SUCCESSFUL_BUSINESS_PROCESSING returns the server's
                // Message as it is and leaves every flag unchanged.
                if (result.getStauts() != Message.SUCCESSFUL_BUSINESS_PROCESSING) {
                    return result;
                }
                Map<String, String> uploadMap = result.getData();
                if (uploadMap != null && uploadMap.size() > 0) {

                    String status = null;
                    Set<Map.Entry<String, String>> entrySet = uploadMap.entrySet();
                    // Each entry maps a row id to a status, where "1" means the data was accepted.
                    // Example: {"12":"1","13":"0"} sends row 12's image, while row 13 gets flag
                    // "0" and counts as one failure.
                    for (Map.Entry<String, String> entry : entrySet) {
                        status = entry.getValue();
                        if ("1".equals(status)) {
                            List<ProblemEntity> problemList = dao.rawQuery("select * from tab_problem2 where id=?", new String[]{entry.getKey()});
                            ProblemEntity problem = null;
                            if (problemList != null && problemList.size() > 0) {
                                problem = problemList.get(0);
                                String filePath = problem.getProblemImgPath();
                                if (StringUtils.isStrEmpty(filePath)) {
                                    // 如果要传的图片不存在，直接删除
                                    delete(new String[]{String.valueOf(problem.getId())});
                                    continue;
                                }

                                // If the image is sent, the row is deleted. If it fails, the
                                // status becomes "-3", so the update below marks the row for an
                                // image-only retry.
                                if (HttpClientUtil.uploadFile(filePath, PROBLEMS_IMG_URL)) {
                                    delete(new String[]{String.valueOf(problem.getId())});
                                    continue;
                                } else {
                                    failedCount++;
                                    status = String.valueOf(-3);
                                }
                            }
                        } else {
                            failedCount++;
                        }
                        // Reached for statuses other than "1" and for failed images; the server's
                        // status string, or -3, becomes the row's flag.
                        dao.rawQuery("update tab_problem2 set flag=? where id=?", new String[]{status, entry.getKey()});
                    }
                }
            }
            // 单独处理之前上传失败的图片
            for (ProblemEntity problem : list) {
                // Rows left at -3 by earlier runs get their image retried here; success deletes
                // the row and failure leaves it at -3.
                if (problem.getFlag() == -3) {// -3 之前上传文件失败状态
                    if (HttpClientUtil.uploadFile(problem.getProblemImgPath(), PROBLEMS_IMG_URL)) {
                        delete(new String[]{String.valueOf(problem.getId())});
                    }
                }
            }

            msg.setStauts(Message.SUCCESS);
            // Example: ten rows read with two failures gives "本次共上传10个,上传成功8个,失败2个".
            msg.setMsg("本次共上传" + count + "个,上传成功" + (count - failedCount) + "个,失败" + failedCount + "个");
            return msg;
        }
        // Reached only when the window query finds no row with flag 0 or -3.
        msg.setStauts(Message.EXCEPTION);
        msg.setMsg("暂无数据可上传");
        return msg;
    }

    @Override
    protected Message<?> upload(String[] params) {
        ProblemDao dao = new ProblemDao(activity);
        List<ProblemEntity> list = dao.rawQuery("select * from tab_problem2 where flag in(0,-3) order by flag desc, problem_date desc limit 10", null);
        if (list != null && list.size() > 0) {
            List<Map<String, String>> uploadList = new ArrayList<Map<String, String>>();
            ArrayList<ProblemEntity> imgList = new ArrayList<ProblemEntity>();// 待上传图片的条目
            ArrayList<ProblemEntity> dataList = new ArrayList<ProblemEntity>();
            Map<String, String> map;
            for (ProblemEntity item : list) {
                // Rows at -3 skip the data request and go straight to the image list.
                if (item.getFlag() == -3) {// -3 之前上传文件失败状态
                    imgList.add(item);
                    continue;
                }
                dataList.add(item);
                map = new HashMap<String, String>();
                map.put("id", String.valueOf(item.getId()));
                map.put("billCode", item.getBillCode());
                map.put("problemType", item.getProblemType());
                map.put("problemReasion", item.getProblemReason());
                map.put("sendSite", item.getSendSite());
                map.put("lastStopSite", item.getLastStopSite());
                map.put("filePath", item.getFilePath());
                map.put("filePath2", item.getFilePath2());
                map.put("filePath3", item.getFilePath3());
                map.put("filePath4", item.getFilePath4());
                map.put("subjectType", item.getSubjectType());

                uploadList.add(map);
            }
            // Unsent rows (0) come first in the window. If every row was -3, no data is sent and
            // only their images are retried. A null or empty response returns null.
            if (uploadList.isEmpty()) {
                // The thread keeps running after this returns; it deletes its rows or sets them to
                // -3 later.
                new UploadThread(imgList, dao).start();
                Message<Map<String, String>> msg = new Message<Map<String, String>>();
                msg.setStauts(Message.SUCCESS);
                msg.setMsg(String.format("共上传%d条数据，成功%d条", 0, 0));
                return msg;
            }
            Message<Map<String, String>> msg = uploadData(uploadList);
            // A reply without a data map, including a non-success reply with empty data, falls
            // through to return null and leaves every flag as it was.
            if (msg != null && msg.getData() != null && msg.getData().size() > 0) {
                Map<String, String> uploadMap = msg.getData();
                Log.e("debug_tag", "上传返回的结果---->：" + uploadMap.toString());
                int count = uploadList.size();
                int successCount = 0;
                for (Map.Entry<String, String> entry : uploadMap.entrySet()) {
                    boolean success = entry.getValue().equals("1");
                    // Accepted rows take the inherited UPLOADING_FLAG. Rejected rows take the
                    // server's status string, so "0" keeps a row in the next window.
                    String status = success ? String.valueOf(UPLOADING_FLAG) : entry.getValue();
                    if (success) {
                        successCount++;
                    }
                    dao.rawQuery("update tab_problem2 set flag=? where id=?", new String[]{status, entry.getKey()});
                }
                // count is only the data rows sent; unlike the synchronous variant, image retries
                // for -3 rows are not counted.
                msg.setMsg(String.format("共上传%d条数据，成功%d条", count, successCount));
                // Images for the newly accepted rows join the -3 retries, and one thread sends
                // them all.
                imgList.addAll(needUploadImgEntity(dataList, uploadMap, dao));
                new UploadThread(imgList, dao).start();
                return msg;
            }
            return null;
        }
        Message<Map<String, String>> msg = new Message<Map<String, String>>();
        msg.setStauts(Message.EXCEPTION);
        msg.setMsg("暂无数据可上传");
        return msg;
    }

    private Message<Map<String, String>> uploadData(List<Map<String, String>> uploadList) {
        // Posts the list under the "problem" key and parses the reply into a Message keyed by row
        // id. An empty reply or malformed JSON yields null.
        Map<String, String> params = new HashMap<String, String>();
        params.put("problem", GsonTools.getGson().toJson(uploadList));
        Log.e("debug_tag", "上传的参数为：" + GsonTools.getGson().toJson(uploadList));
        Log.e("debug_tag", "上传的参数为：" + params.toString());
        String str = HttpClientUtil.GetJson(PROBLEMS_URL, params);
        if (StringUtils.isStrEmpty(str)) {
            return null;
        }
        Log.d("debug_tag", str.toString());
        try {
            return GsonTools.getGson().fromJson(str, new TypeToken<Message<Map<String, String>>>() {
            }.getType());
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    /**
     * 上传成功的条目中，筛选出需要上传图片的列表
     *
     * @param list
     * @param uploadMap
     * @param dao
     * @return
     */
    private List<ProblemEntity> needUploadImgEntity(List<ProblemEntity> list, Map<String, String> uploadMap, ProblemDao dao) {
        List<ProblemEntity> imgList = new ArrayList<ProblemEntity>();
        Set<Map.Entry<String, String>> entrySet = uploadMap.entrySet();

        int id;
        ProblemEntity pro;
        File file;
        File[] files;
        for (Map.Entry<String, String> entry : entrySet) {
            // Keys must be numeric row ids; a non-numeric key throws NumberFormatException.
            id = Integer.parseInt(entry.getKey());
            String status = entry.getValue();
            if ("1".equals(status)) {
                pro = null;
                // Searches only the rows sent in this batch, so ids in the reply that were not
                // sent are skipped.
                for (ProblemEntity item : list) {
                    if (id == item.getId()) {
                        pro = item;
                        break;
                    }
                }
                if (null != pro) {
                    String filePath = pro.getProblemImgPath();
                    // A row whose path is empty, missing, or a directory with no files accepted by
                    // the inherited jpgFilter is deleted without any upload.
                    if (StringUtils.isStrEmpty(filePath)) {
                        dao.delete(id);// 如果要传的图片不存在，直接删除
                        continue;
                    }
                    file = new File(filePath);
                    if (!file.exists()) {
                        dao.delete(id);// 如果要传的图片不存在，直接删除
                        continue;
                    }
                    if (file.isDirectory()) {
                        files = file.listFiles(jpgFilter);
                        if (files == null || files.length <= 0) {
                            dao.delete(id);// 如果要传的图片不存在，直接删除
                            // File.delete removes a directory only when it is empty, so a
                            // directory still holding other files stays.
                            file.delete();// 移除空文件夹
                            continue;
                        }
                    }
                    // A plain file, or a directory with at least one accepted file, goes on to
                    // uploadImg.
                    imgList.add(pro);
                }
            }
        }
        return imgList;
    }

    /**
     * 上传图片，满足条件的删除，不满足条件的修改状态
     *
     * @param list
     * @param dao
     */
    private void uploadImg(ArrayList<ProblemEntity> list, ProblemDao dao) {

        String filePath;
        File file;
        File[] files;
        boolean flag;
        long fileStart, start = System.currentTimeMillis();
        for (ProblemEntity item : list) {
            fileStart = System.currentTimeMillis();
            filePath = item.getProblemImgPath();
            file = new File(filePath);
            // flag starts true and is ANDed with each upload result, so one failed file in a
            // directory fails the whole row. A path that is neither a file nor a directory sends
            // nothing and counts as success.
            flag = true;
            if (file.isFile()) {
                flag &= HttpClientUtil.uploadFile(file.getAbsolutePath(), PROBLEMS_IMG_URL);
            } else if (file.isDirectory()) {
                files = file.listFiles(jpgFilter);
                for (File f : files) {
                    flag &= HttpClientUtil.uploadFile(f.getAbsolutePath(), PROBLEMS_IMG_URL);
                }
            }
            if (flag) {
                // Success removes the row, so it leaves every later upload window.
                dao.delete(item.getId());
            } else {// 将flag置为-3 下次上传单独走该条数据的上传
                item.setFlag(-3);
                dao.update(item);
            }
            Log.d("AppLog", String.format("上传文件[%s]用时[%d]ms, %s", filePath, (System.currentTimeMillis() - fileStart), flag ? "成功" : "失败"));
        }
        Log.d("AppLog", String.format("上传总用时[%d]ms", (System.currentTimeMillis() - start)));
    }


    /**
     * Inner thread that runs the enclosing task's uploadImg with the list and DAO captured at
     * construction.
     */
    class UploadThread extends Thread {
        private ArrayList<ProblemEntity> entityList;
        private ProblemDao dao;

        public UploadThread(ArrayList<ProblemEntity> entityList,
                            ProblemDao dao) {
            this.entityList = entityList;
            this.dao = dao;
        }

        @Override
        public void run() {
            uploadImg(entityList, dao);
        }
    }

    // 上传失败 => 自动调用上传的方法，
    @Override
    protected void reUpload() {
        // Starts a fresh task of type UPLOAD_BILL with one empty-string parameter rather than
        // rerunning this instance.
        new ProblemAsyncTask(activity, UPLOAD_BILL).execute("");
    }
}

/*
 * A background service that cannot be bound, since onBind returns null. A start command logs the
 * first entity of the "entityList" parcelable list extra. UploadThread takes an entity list and a
 * DAO and calls uploadImg on its own thread. uploadImg reads the upload URL of the first entity
 * and logs it.
 */
package com.bralaren.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.bralaren.dao.TemplateDAO;
import com.bralaren.entity.ScanEntity;

import java.util.ArrayList;

/**
 * 用来在后台提交图片流
 */
public class UploadFilesService extends Service {
    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The start intent must carry a non-empty "entityList" extra, because element 0 is read
        // directly.
        Log.d("SuTong", "test : " + String.valueOf(intent.getParcelableArrayListExtra("entityList").get(0)));
        return super.onStartCommand(intent, flags, startId);
    }

    class UploadThread<E extends ScanEntity> extends Thread {
        TemplateDAO<E> dao;
        ArrayList<E> entityList;

        public UploadThread(ArrayList<E> entityList, TemplateDAO<E> dao) {
            this.entityList = entityList;
            this.dao = dao;
        }

        @Override
        public void run() {
            uploadImg(entityList, dao);
        }
    }

    private <E extends ScanEntity> void uploadImg(ArrayList<E> entityList, TemplateDAO<E> dao) {

        String uploadUrl;
        // The list must be non-empty; the URL is taken from the first entity only.
        uploadUrl = entityList.get(0).uploadImgUrl();
        Log.d("SuTong", "UploadService uploadUrl is " + uploadUrl);
    }
}

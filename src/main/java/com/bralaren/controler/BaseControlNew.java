/*
 * Base class for controllers that tie a UI Context to local-database and HTTP work. It keeps one
 * busy flag that callers test and set around a request. It keeps open progress dialogs in a map
 * keyed by each dialog's hash code, which is also the id handed back to callers. It loads site,
 * destination and employee name lists from the in-memory Cache. On a miss it falls back to a
 * database table or an HTTP request. It hands the names to the protected hooks, which do nothing
 * here and are meant to be overridden. Site and destination loads run their lookup on a new thread
 * through RxJava and deliver on the main thread.
 */
package com.bralaren.controler;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import com.bralaren.asynctask.TakePieceEmployeeAsyncTask;
import com.bralaren.asynctask.http.AbsHttpRespon;
import com.bralaren.asynctask.http.HttpFilter;
import com.bralaren.dao.DestDao;
import com.bralaren.dao.SiteNewDao;
import com.bralaren.dao.TemplateDAO;
import com.bralaren.dialog.DbProgressDiaglog;
import com.bralaren.entity.Destination;
import com.bralaren.entity.EmployeeEntity;
import com.bralaren.entity.Site;
import com.bralaren.entity.SiteNew;
import com.bralaren.listener.DBOperateListener;
import com.bralaren.util.Cache;
import com.bralaren.util.SoundManager;
import com.bralaren.util.autoFixScreen.utils.L;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 管理进度dialog，并从缓存获取站点、目的地、员工数据
 */

public abstract class BaseControlNew<E, T>  implements DBOperateListener<E, T> {
    Context context;
    /**
     * Left null here; a subclass must assign it before any DAO-backed method is used.
     */
    TemplateDAO dbExcutor;
    /**
     * Result hooks, each receiving name strings; the defaults ignore them.
     */
    protected void getSite(List<String> list) {}
    protected void getDestination(List<String> list) {}
    protected void getEmpName(List<String> list) {}
    SoundManager sm;

    /**
     * Key is the dialog's hashCode, the same Integer that showProgressDB returns and
     * dismissProgressDB expects.
     */
    Map<Integer, DbProgressDiaglog> mapPg = new HashMap<>();
    /**
     * Busy flag shared by every request method of a subclass; true from the start of a request
     * until its callback resets it.
     */
    boolean isOperating = false;

    public BaseControlNew(Context context) {
        this.context = context;
        sm = new SoundManager(context);
    }

    public boolean isOperating() {
        // A busy check also gives feedback, with a failure sound and a toast, so callers can use
        // it directly as a guard.
        if (isOperating) {
            sm.playFailureSound();
            toast("接口正在操作中...");
        }
        return isOperating;
    }

    public void setOperating(boolean operating) {
        isOperating = operating;
    }


    public void toast(String string) {
        Toast.makeText(context, string, Toast.LENGTH_SHORT).show();
    }

    public boolean isContextFinishing() {
        // False for any non-Activity context. Also false below API 17, even when finishing,
        // because the check needs isDestroyed.
        return !(context instanceof Activity) ? false : (Build.VERSION.SDK_INT >= 17 && (((Activity) context).isFinishing() || ((Activity) context).isDestroyed()));
    }

    /**
     * Callers pass 0, which normally has no entry, so a new dialog is created and its hashCode
     * becomes the id. An id still in the map re-shows that dialog and returns the same id.
     */
    public Integer showProgressDB(String des, Integer pgDiagId) {
        DbProgressDiaglog pg = mapPg.get(pgDiagId);
        if (pg == null) {
            pg = DbProgressDiaglog.show(context, des, true, new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    mapPg.remove(dialog.hashCode());
                }
            });
            mapPg.put(pg.hashCode(), pg);
            // Made non-cancelable right after showing, so the user cannot close it while the work
            // runs.
            pg.setCancelable(false);
            return pg.hashCode();
        } else {
            pg.show();
            return pgDiagId;
        }
    }

    /**
     * Unknown or already-removed ids are ignored, so a second dismiss for the same id does
     * nothing.
     */
    public void dismissProgressDB(Integer pgDiagId) {
        DbProgressDiaglog pg = mapPg.get(pgDiagId);
        if (pg != null) {
            mapPg.remove(pgDiagId);
            pg.dismiss();
        }
    }

    /**
     * The empty list given to just only triggers the map step on a new thread; its contents are
     * never read. Names are built as "name/code", so a site "X" with code "001" becomes "X/001".
     */
    public void getSiteFromCache() {
        final  Integer id = this.showProgressDB("从本地数据库查站点", 0);
        Observable.just(new ArrayList<Site>()).map(new Func1<List<Site>, List<String>>() {
            @Override
            public List<String> call(List<Site> s) {
                List<SiteNew> sites = (List<SiteNew>) Cache.getInstance().getListFromCache(SiteNew.class, null);
                // A null or empty cache both count as a miss: the whole SITENEW table is read and
                // stored in the Cache before the names are built.
                if (sites == null || sites.size() == 0) {
                    sites = new SiteNewDao(context).rawQuery("select * from SITENEW", null);
                    Cache.getInstance().putListToCache(sites, null);

                }
                List<String> names = new ArrayList<>();
                for (SiteNew site : sites) {
                    names.add(site.getSiteName() + "/" + site.getSiteCode());
                }
                return names;
            }
        }).subscribeOn(Schedulers.newThread())
                .observeOn((AndroidSchedulers.mainThread()))
                .subscribe(new Observer<List<String>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public  void onError(Throwable e) {
                        BaseControlNew.this.toast("取站点异常" + e.getStackTrace());
                        // Each stack frame is logged on its own line with a "case=" prefix.
                        for (StackTraceElement s : e.getStackTrace()) {
                            L.e("case=" + s.toString());
                        }

                        dismissProgressDB(id);
                    }

                    @Override
                    public void onNext(List<String> s) {

                            // When the Activity is finishing or destroyed, neither the hook nor
                            // the dismiss runs.
                            if (!isContextFinishing()) {
                                getSite(s);
                                dismissProgressDB(id);
                            }


                    }
                });
    }

    /**
     * Same flow as getSiteFromCache, over the Destination table and "name/code" pairs.
     */
    public void getDestinationFromCache() {
        final  Integer id = this.showProgressDB("从本地数据库查目的地", 0);
        Observable.just(new ArrayList<Destination>()).map(new Func1<List<Destination>, List<String>>() {
            @Override
            public List<String> call(List<Destination> s) {
                List<Destination> sites = (List<Destination>) Cache.getInstance().getListFromCache(Destination.class, null);
                if (sites == null || sites.size() == 0) {
                    sites = new DestDao(context).rawQuery("select * from Destination", null);
                    Cache.getInstance().putListToCache(sites, null);

                }
                List<String> names = new ArrayList<>();
                for (Destination site : sites) {
                    names.add(site.getDestinationName() + "/" + site.getDestinationCode());
                }
                return names;
            }
        }).subscribeOn(Schedulers.newThread())
                .observeOn((AndroidSchedulers.mainThread()))
                .subscribe(new Observer<List<String>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public  void onError(Throwable e) {
                        BaseControlNew.this.toast("取目的地异常" + e.getStackTrace());
                        for (StackTraceElement s : e.getStackTrace()) {
                            L.e("case=" + s.toString());
                        }

                        dismissProgressDB(id);
                    }

                    @Override
                    public void onNext(List<String> s) {

                        if (!isContextFinishing()) {
                            getDestination(s);
                            dismissProgressDB(id);
                        }


                    }
                });
    }

    /**
     * The employee cache is not keyed by site. siteName is only sent with the HTTP request, and
     * any non-empty cached list is returned whatever site is passed.
     */
    public void getEmpFromCache(final String siteName) {
        final  Integer id = this.showProgressDB("从本地数据库查员工", 0);
        final List< EmployeeEntity> cachedEmps = (List<EmployeeEntity> ) Cache.getInstance().getListFromCache(EmployeeEntity.class, null);
        // 缓存为空时用新列表接收接口返回的员工
        final List<EmployeeEntity> empList = cachedEmps != null ? cachedEmps : new ArrayList<EmployeeEntity>();

        // Filled either synchronously from the cache or later inside the HTTP callback.
        final List<String> listName = new ArrayList<>();
        // Only an empty or missing cache triggers the network request. In that case the dialog is
        // dismissed in onNext rather than here.
        if (empList.size() == 0) {
            TakePieceEmployeeAsyncTask<List<EmployeeEntity>> employeeTask = new TakePieceEmployeeAsyncTask<List<EmployeeEntity>>(new AbsHttpRespon<List<EmployeeEntity>>(context) {
                @Override
                public void onSucess(HttpFilter<List<EmployeeEntity>> httpFilter) {
                    if (httpFilter.getData() != null) {

                        List<EmployeeEntity> list = httpFilter.getData();
                        // The response replaces empList's contents in place, and that same list
                        // object is then put into the Cache.
                        empList.clear();
                        empList.addAll(list);

                        if (null != empList && empList.size() > 0) {

                            for (EmployeeEntity emp : empList) {
                                listName.add(emp.getEmployeeName());
                            }
                            Cache.getInstance().putListToCache(empList, null);
                            getEmpName(listName);
                        } else {
                            // A non-null but empty response only shows this toast, and the hook is
                            // not called.
                            BaseControlNew.this.toast("没有对应的员工");

                        }
                    } else {
                        BaseControlNew.this.toast("未查询到员工");
                    }
                }

                @Override
                public void onNext() {
                    dismissProgressDB(id);
                }
            });
            employeeTask.setUrl("http://203.0.113.1:5889/AndroidService/m8/initEmp.do");
            Map<String, String> map = new HashMap<>();
            map.put("siteName", siteName);
            employeeTask.execute(map);
        } else {
            for (EmployeeEntity emp : empList) {
                listName.add(emp.getEmployeeName());
            }
            getEmpName(listName);
            dismissProgressDB(id);
        }
    }

    /**
     * Case-sensitive exact match on the site name. It reads Site entries from the Cache, not the
     * SiteNew entries that getSiteFromCache stores. Empty input, an empty cache and no match each
     * toast and return false.
     */
    public boolean checkValueIsInTableSite(String siteName) {

        if (TextUtils.isEmpty(siteName)) {
            toast("传入参数不能空！");
            return false;
        }
        List<Site> list = (List<Site>) Cache.getInstance().getListFromCache(Site.class, null);

        if (null == list || list.size() <= 0) {
            toast("没有加载站点信息！");
            return false;
        }

        for (Site site : list) {
            if (site.getSiteName().equals(siteName)) {
                return true;
            }
        }
        toast("没有匹配到站点！");
        return false;
    }

}

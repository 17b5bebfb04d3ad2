/*
 * A driver's home tab that shows the current dispatch run and the driver's notices, lets the
 * driver mark departure, and runs location updates. onCreateView inflates and binds the layout,
 * then init reads the cached driver, starts the notice and run-info requests, and builds the
 * location client. It then either requests the denied permissions or starts locating. The run-info
 * response fills the labels and stores sendCode, nextSiteName and the coordinates that sendCar,
 * onNotify and gotoNav later read, so those actions depend on that response having arrived. Each
 * request sends a "sign" field, an MD5Util hash of the payload plus a key constant, and a "data"
 * field, the Base64 of that same payload.
 */
package com.bralaren.fragment;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.bralaren.activity.sutong.EmpNoteDetailActivity;
import com.bralaren.activity.sutong.R;
import com.bralaren.adapter.HomeNoticeAdapter;
import com.bralaren.commom.BaseActivity;
import com.bralaren.commom.BaseHomeFragment;
import com.bralaren.dialog.SelectTimeDialog;
import com.bralaren.entity.DriHomeInfoBean;
import com.bralaren.entity.DriUserBean;
import com.bralaren.entity.EmpNoticeBean;
import com.bralaren.entity.LocationBean;
import com.bralaren.entity.RqNotifyBean;
import com.bralaren.util.Constant;
import com.bralaren.util.DateUtils;
import com.bralaren.util.DriUserCache;
import com.bralaren.util.JsonUtils;
import com.bralaren.util.MD5Util;
import com.bralaren.util.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Extends BaseHomeFragment, which supplies mContext and onNetRequestHeader; every server call
 * below goes through that method with a success/failure callback.
 */
public class TabDriHomeFragment extends BaseHomeFragment{

    @Bind(R.id.lv_notice)
    ListView lvNotice;
    @Bind(R.id.tv_out)
    TextView tvOut;
    @Bind(R.id.tv_plan_time)
    TextView tvPlanTime;
    @Bind(R.id.tv_chepai)
    TextView tvChepai;
    @Bind(R.id.tv_chexing)
    TextView tvChexing;
    @Bind(R.id.tv_guache)
    TextView tvGuache;
    @Bind(R.id.tv_luyou)
    TextView tvLuyou;
    @Bind(R.id.tv_operator)
    TextView tvOperator;
    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.tv_fqh)
    TextView tvFqh;
    @Bind(R.id.tv_fqc)
    TextView tvFqc;
    @Bind(R.id.tv_number)
    TextView tvNumber;
    @Bind(R.id.tv_task)
    TextView tvTask;
    @Bind(R.id.btn_send)
    Button btnSend;

    /**
     * Read once in init from DriUserCache. Its truck number is the payload of the notice and info
     * requests, so that value must be present before those calls run.
     */
    private DriUserBean userBean;
    private List<EmpNoticeBean> mNoticeData;
    private HomeNoticeAdapter noticeAdapter;

    @Bind(R.id.scrollView)
    ScrollView scrollView;
    /**
     * Coordinates as strings, copied from the run-info response in setData; they stay null until
     * that response succeeds.
     */
    private String latitude,longitude;
    /**
     * nextSiteName feeds gotoNav, and sendCode feeds sendCar and onNotify. Both are null until
     * setData runs.
     */
    private String nextSiteName,sendCode;

    /**
     * Created in initLocation on each view creation and stopped in onDestroyView.
     */
    private LocationClient mLocationClient;
    protected LatLng currentLatLng;//记录位置

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mRoot=LayoutInflater.from(getActivity()).inflate(R.layout.fragment_tab_dri_home,null);
        // Binding must come before init and initListener because both use the bound views.
        ButterKnife.bind(this,mRoot);
        init();
        initListener();
        return mRoot;
    }

    private  void init(){
        userBean= DriUserCache.getUser(mContext);
        mNoticeData=new ArrayList<>();
        noticeAdapter=new HomeNoticeAdapter(mContext,mNoticeData);
        // The adapter shares mNoticeData, so getNotice only has to append to the list and call
        // notifyDataSetChanged.
        lvNotice.setAdapter(noticeAdapter);
        getNotice();
        getInfo();

        initLocation();
        if (isNeedCheck) {
            checkPermissions(needPermissions);
        }

    }

    /**
     * Builds and configures the client but does not start it; start happens only in startLocation,
     * after the permission check passes. GPS is enabled, coordinates come in bd09ll, and the 1000
     * ms scan span asks for a fix about every second once started.
     */
    private void initLocation() {
        mLocationClient = new LocationClient(getActivity());
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        //打开gps
        option.setCoorType("bd09ll");
        option.setScanSpan(1000);
        mLocationClient.setLocOption(option);
        MyLocationListener myLocationListener=new MyLocationListener();
        //注册监听
        mLocationClient.registerLocationListener(myLocationListener);

    }

    /**
     * Runs after each fix updates currentLatLng; it does nothing here, and a subclass can override
     * it to react to position changes.
     */
    protected void onNotifyLocation() {
    }

    //权限请求码
    private static final int PERMISSON_REQUESTCODE = 0;

    //是否需要检测后续的请求
    private boolean isNeedCheck = true;

    /**
     * Network, internet and Wi-Fi state are normal permissions granted at install, so on
     * runtime-permission devices the prompt mainly covers the storage and location ones.
     */
    protected String[] needPermissions = {
            Manifest.permission.ACCESS_NETWORK_STATE, //联网权限
            Manifest.permission.INTERNET,//联网权限
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_WIFI_STATE
    };

    /**
     * 检查权限
     *
     * @param needPermissions
     */
    private void checkPermissions(String... needPermissions) {
        // Location starts right away only when nothing is left to ask for; otherwise it waits for
        // onRequestPermissionsResult.
        List<String> needRequestPermissonList = findDeniedPermissions(needPermissions);
        if (null != needRequestPermissonList
                && needRequestPermissonList.size() > 0) {
            // The request goes through the host activity with code 0, so its result is matched
            // against PERMISSON_REQUESTCODE.
            ActivityCompat.requestPermissions(getActivity(),
                    needRequestPermissonList.toArray(
                            new String[needRequestPermissonList.size()]),
                    PERMISSON_REQUESTCODE);
        }else {
            startLocation();
        }
    }

    /**
     * 开始定位
     */
    private void startLocation() {
        mLocationClient.start();
    }

    /**
     * 获取权限集中需要申请权限的列表
     *
     * @param permissions
     * @return
     */
    private List<String> findDeniedPermissions(String[] permissions) {
        List<String> needRequestPermissonList = new ArrayList<String>();
        for (String perm : permissions) {
            // A permission is re-requested when it is not granted, or when the system says a
            // rationale should be shown, which happens after an earlier denial.
            if (ContextCompat.checkSelfPermission(getActivity(), perm) != PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.shouldShowRequestPermissionRationale(
                    getActivity(), perm)) {
                needRequestPermissonList.add(perm);
            }
        }
        return needRequestPermissonList;
    }

    /**
     * 检测是否所有的权限都已经授权
     *
     * @param grantResults
     * @return
     */
    private boolean verifyPermissions(int[] grantResults) {
        // An empty results array passes this loop and counts as all granted.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                             String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSON_REQUESTCODE) {
            // After a denial, isNeedCheck is cleared so init does not prompt again when the view
            // is recreated. The "go to settings" button sets it back. A full grant starts location.
            if (!verifyPermissions(grantResults)) {
                showMissingPermissionDialog();
                isNeedCheck = false;
            } else {
                startLocation();
            }
        }
    }

    /**
     * 显示提示信息
     */
    private void showMissingPermissionDialog() {
        // The dialog offers exactly two choices: cancelling closes the host activity, and the
        // settings button re-arms the check and leaves the app.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("提示");
        builder.setMessage("当前应用缺少必要权限。请点击设置-权限-打开所需权限。");

        // 拒绝, 退出应用
        builder.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        getActivity().finish();
                    }
                });

        builder.setPositiveButton("去设置",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        isNeedCheck = true;
                        startAppSettings();
                    }
                });

        // Not cancelable, so back or an outside tap cannot dismiss it without a choice.
        builder.setCancelable(false);

        builder.show();
    }

    // 启动应用的设置
    private void startAppSettings() {
        Intent intent = new Intent(
                Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The "package:" URI with this app's package name opens this app's own details page in
        // system settings.
        Uri uri = Uri.parse("package:" + getActivity().getPackageName());
        intent.setData(uri);
        startActivity(intent);
    }

    private void initListener() {
        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // validateDistance returns true in every case, so a tap always leads to sendCar.
                if (validateDistance()){
                    sendCar();
                }
            }
        });
        lvNotice.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent detailIntent = new Intent(mContext, EmpNoteDetailActivity.class);
                // position indexes mNoticeData directly, the same list the adapter shows. The cast
                // means the notice bean must be Serializable to travel in the Intent.
                detailIntent.putExtra("bean", (Serializable) mNoticeData.get(position));
                startActivity(detailIntent);
            }
        });
    }

    private boolean validateDistance() {
        LatLng latLng;
        if (!TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude)) {
            latLng = new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude));
        }else {
            latLng = new LatLng(0.00,0.00);
        }
        return true;
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        // getView is null before onCreateView, so the view is hidden or shown only once it exists;
        // GONE keeps a hidden tab from showing or taking space.
        if(this.getView() != null){
            this.getView().setVisibility(menuVisible? View.VISIBLE: View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The next view builds and starts a client of its own.
        mLocationClient.stop();
    }



    public void gotoNav() {
        // nextSiteName is null until run info loads, so navigating before then only shows a toast.
        if ( TextUtils.isEmpty(nextSiteName)){
            ToastUtil.showCenterToast(getActivity(),"下一个站点为空，不能导航");
        }else {
            getLocation(nextSiteName);
        }
    }

    public void notifyCome() {
        final SelectTimeDialog selectTimeDialog=new SelectTimeDialog();
        // The dialog goes through the activity's platform FragmentManager. The listener is
        // attached right after show, before the user can pick a time.
        selectTimeDialog.show(getActivity().getFragmentManager(),"timeDialog");
        selectTimeDialog.setListener(new SelectTimeDialog.OnSelectListener() {
            @Override
            public void onSelect(String time) {
                selectTimeDialog.dismiss();
                // The chosen time string is forwarded unchanged as the reminder time in onNotify.
                onNotify(time);
            }
        });
    }

    public boolean checkBaiDu() {
        ApplicationInfo applicationInfo;
        try {
            // The method returns true exactly when this package lookup succeeds;
            // NameNotFoundException means Baidu Map is not installed.
            applicationInfo = getActivity().getPackageManager().getApplicationInfo(
                    "com.baidu.BaiduMap", PackageManager.GET_UNINSTALLED_PACKAGES);
        } catch (PackageManager.NameNotFoundException e) {
            applicationInfo = null;
        }
        if (null == applicationInfo) {
            return false;
        } else {
            return true;
        }
    }

    private void gotoBaiDu(double latitude, double longitude) {// 百度地图APP
        try {
            // With latitude 31.2 and longitude 121.5, the URI reads location=31.2,121.5 with
            // coord_type gcj02. Restricting the Intent to the Baidu Map package lets only that app
            // handle it, and any exception it throws is swallowed.
            Uri uri = Uri.parse("baidumap://map/geocoder?location=" + latitude +","+longitude+"&name=测试&coord_type=gcj02");
            Intent mapIntent = new Intent();
            mapIntent.setPackage("com.baidu.BaiduMap");
            mapIntent.setData(uri);
            startActivity(mapIntent);
        } catch (Exception e) {
        }
    }

    //提取司机的公告
    private void getNotice() {
        Map<String,String> params=new HashMap<>();
        // The sign is computed over the truck number plus DIR_KEY, the same value that is
        // Base64-encoded as data.
        params.put("sign", MD5Util.hashKeyForDisk(userBean.getTruckNum()+ Constant.DIR_KEY));
       params.put("data",Base64.encodeToString(userBean.getTruckNum().getBytes(),Base64.DEFAULT));
        onNetRequestHeader(Constant.DRI_HOME_NOTICE,params, true, new BaseActivity.OnSuccessListener() {
            @Override
            public void onSuccess(String Result) {
                Log.i("TAG",Result);
                // A null parse result leaves the list as it is; otherwise the beans are appended
                // to the list that init creates fresh for each view.
                List<EmpNoticeBean> beans= JsonUtils.fromJsonList(Result,EmpNoticeBean.class);
                if (beans==null){
                    return;
                }
                mNoticeData.addAll(beans);
                noticeAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(String Result) {

            }
        });
    }

    private void sendCar() {
        Map<String, String> map = new HashMap<>();
        // The payload holds sendCode from the last setData, which is null if run info never
        // loaded, and the current time as the driver's scan date.
        RqNotifyBean bean=new RqNotifyBean();
        bean.setSendCode(sendCode);
        bean.setDeiverScanDate(DateUtils.getCurrentTime());
        String json = JsonUtils.toJson(bean);
        // The sign covers the exact JSON string that is then Base64-encoded, so both fields
        // describe the same payload.
        map.put("sign", MD5Util.hashKeyForDisk(json + Constant.DIR_KEY));
        map.put("data",Base64.encodeToString(json.getBytes(),Base64.DEFAULT));
        onNetRequestHeader(Constant.DRI_HOME_SEND, map, true, new BaseActivity.OnSuccessListener() {
            @Override
            public void onSuccess(String Result) {
                // A successful send disables the button and greys it out, so it cannot be sent a
                // second time from this view.
                btnSend.setText("已发车");
                btnSend.setEnabled(false);
                btnSend.setBackgroundResource(R.color.light_black);
            }

            @Override
            public void onFailed(String Result) {
                ToastUtil.showCenterToast(mContext,Result);
            }
        });
    }

    /**
     *  通知车辆预计到达时间
     */
    private void onNotify(final String remindTime) {
        Map<String,String> params=new HashMap<>();
        RqNotifyBean bean=new RqNotifyBean();
        // The operator is the truck owner field of the cached driver; the truck number, sendCode
        // and chosen time complete the payload.
        bean.setOperateMan(userBean.getTruckOwer());//传操作人，就是司机的名字
        bean.setTruckNum(userBean.getTruckNum());
        bean.setSendCode(sendCode);
        bean.setReaminTime(remindTime);
        String json = JsonUtils.toJson(bean);
        params.put("sign", MD5Util.hashKeyForDisk(json + Constant.DIR_KEY));
        params.put("data",Base64.encodeToString(json.getBytes(),Base64.DEFAULT));
        onNetRequestHeader(Constant.DRI_INSHOMECOME, params, true, new BaseActivity.OnSuccessListener() {
            @Override
            public void onSuccess(String Result) {
                ToastUtil.showCenterToast(mContext,"提醒成功");
            }

            @Override
            public void onFailed(String Result) {
                ToastUtil.showCenterToast(mContext,Result);
            }
        });
    }


    private void getLocation(String siteName) {
        Map<String,String> params=new HashMap<>();
        // This request is signed with EMP_KEY rather than DIR_KEY, over the site name alone.
        params.put("sign",MD5Util.hashKeyForDisk(siteName+Constant.EMP_KEY));
        params.put("data",Base64.encodeToString(siteName.getBytes(),Base64.DEFAULT));
        onNetRequestHeader(Constant.EMP_QYRLOCATION, params, true, new BaseActivity.OnSuccessListener() {
            @Override
            public void onSuccess(String Result) {
                Log.i("TAG",Result);
               final LocationBean bean= JsonUtils.fromJson(Result,LocationBean.class);
                if (bean==null){
                    return;
                }
                // Coordinates from the response go to Baidu Map only if it is installed; otherwise
                // a toast asks the user to install it. A null parse or a failure does nothing.
                if (checkBaiDu()){
                    gotoBaiDu(bean.getLatitude(),bean.getLongitude());
                }else {
                    ToastUtil.showCenterToast(getActivity(),"请先安装百度地图");
                }
            }

            @Override
            public void onFailed(String Result) {
            }
        });
    }

    private void getInfo() {
        Map<String,String> params=new HashMap<>();
        params.put("sign", MD5Util.hashKeyForDisk(userBean.getTruckNum()+ Constant.DIR_KEY));
        params.put("data",Base64.encodeToString(userBean.getTruckNum().getBytes(),Base64.DEFAULT));
        onNetRequestHeader(Constant.DRI_HOME_INFO, params, true, new BaseActivity.OnSuccessListener() {
            @Override
            public void onSuccess(String Result) {
                DriHomeInfoBean bean=JsonUtils.fromJson(Result,DriHomeInfoBean.class);
                if (bean==null){
                    return;
                }
                setData(bean);
            }

            @Override
            public void onFailed(String Result) {
                // On failure the details block is hidden and tvTask reports that no run in
                // progress was found.
                tvTask.setText("暂未查询到正在进行中的发车");
                scrollView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Shows the details block, fills each label from the bean, and stores the values that the
     * later actions need.
     */
    private void setData(DriHomeInfoBean bean){
        scrollView.setVisibility(View.VISIBLE);
        tvNumber.setText("流水号:  "+bean.getSendCode());
        // Only "0" reads as not an extra vehicle ("否"); "1", null or any other value reads as "是".
        if ("0".equals(bean.getBlTempWork())){
            tvOut.setText("是否为外调加班车:  否");
        }else {
            tvOut.setText("是否为外调加班车:  是");
        }
        tvPlanTime.setText("计划时间:  "+bean.getArriveTime()+"小时");
        tvChepai.setText("车牌:  "+bean.getTruckNum());
        tvChexing.setText("车型:  "+bean.getTruckType());
        tvGuache.setText("挂车号:  "+bean.getTruckCarNum());
        tvLuyou.setText("路由:  "+bean.getLineName());
        tvOperator.setText("操作人:  "+bean.getScanMan());
        tvTime.setText("发车时间:  "+bean.getScanDate());
        tvFqh.setText("封签号 (后):  "+bean.getSendsealScanBackDoor());
        tvFqc.setText("封签号 (前):  "+bean.getSendsealScanAhead());
        latitude=bean.getLatitude();
        longitude=bean.getLongitude();
        nextSiteName=bean.getBakNextStaTion();
        // sendCode here is what sendCar and onNotify send, so a new info response changes what
        // those calls report.
        sendCode=bean.getSendCode();
        //btn是否可点击根据getDeiverStatus  导车状态： 0--货车进站, 1--已发车
        if ("1".equals(bean.getDeiverStatus())){
            // Status "1" means already departed and only changes the label and color. Status "0"
            // enables the button. Any other status leaves the button as it was.
            btnSend.setText("已发车");
            btnSend.setBackgroundResource(R.color.light_black);
        }else if ("0".equals(bean.getDeiverStatus())){
            btnSend.setText("发车");
            btnSend.setEnabled(true);
            btnSend.setBackgroundResource(R.color.colorPrimary);
        }
    }


    /**
     * 定位SDK监听函数
     */
    public class MyLocationListener extends BDAbstractLocationListener {

        /**
         * With the 1000 ms scan span this runs repeatedly while the client is started; a null fix
         * is skipped.
         */
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location == null) {
                return;
            }
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                    // 此处设置开发者获取到的方向信息，顺时针0-360
                    .direction(location.getDirection()).latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();

            // The latest fix replaces currentLatLng before the hook runs, so an override of
            // onNotifyLocation sees the new position.
            currentLatLng=new LatLng(location.getLatitude(), location.getLongitude());
            onNotifyLocation();
        }
    }
}

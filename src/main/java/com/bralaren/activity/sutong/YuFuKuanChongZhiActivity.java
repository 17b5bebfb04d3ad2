/*
 * Lets a user apply to top up a prepayment. It shows two balances for the user's site, lets the
 * user pick a remittance account and one image, then submits the form. `onResume` reloads the
 * balances and the account list. Tapping upload runs `upLoadPic`, which copies the chosen image
 * into a local folder and uploads it on a worker thread. On a "1" result it calls `upLoad` on the
 * UI thread, which posts the form as JSON. An inherited operating flag keeps `queryAccount`,
 * `upLoadPic` and `upLoad` from overlapping. `uploadedImagePath` carries the server path from the
 * image upload into the form.
 */
package com.bralaren.activity.sutong;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.bralaren.asynctask.BankAccountInfoAsyncTask;
import com.bralaren.asynctask.BankAccountListAsyncTask;
import com.bralaren.asynctask.StringAsyncTask;
import com.bralaren.asynctask.http.AbsBaseAsyncTask;
import com.bralaren.asynctask.http.AbsHttpRespon;
import com.bralaren.asynctask.http.HttpFilter;
import com.bralaren.entity.ApplyAdvanceRechargeEntity;
import com.bralaren.entity.BankAccountInfoEntity;
import com.bralaren.entity.BankAccountListEntity;
import com.bralaren.util.GsonTools;
import com.bralaren.util.JGDateUtils;
import com.bralaren.util.ZtdFileUploadUtils;
import com.bralaren.view.PopUpWindow;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class YuFuKuanChongZhiActivity extends TabBaseActivity implements View.OnClickListener {


    @Bind(R.id.tvConfirmMoney)
    TextView tvConfirmMoney;

    @Bind(R.id.tvWatchMoney)
    TextView tvWatchMoney;

    @Bind(R.id.etApplyMoney)
    EditText etApplyMoney;

    @Bind(R.id.blTicket)
    CheckBox blTicket;

    @Bind(R.id.etRemark)
    EditText etRemark;

    @Bind(R.id.tvRemittanceAccount)
    TextView tvRemittanceAccount;

    @Bind(R.id.tvFilePath)
    TextView tvFilePath;

    @Bind(R.id.btnUpLoad)
    Button btnUpLoad;

    private ImageButton title_back;
    private TextView title_name;
    private ImageButton title_upload;


    /**
     * Folder under external storage that receives renamed copies of picked images before they are
     * uploaded. It is created in `onCreate`.
     */
    private File dir;

    /**
     * Entries are "BANK_NAME BANK_CODE" strings. They fill the remittance account popup and are
     * reloaded by queryAccountList.
     */
    List<String> listRemittanceAccount = new ArrayList<>();

    /**
     * Rebuilt on every tap of the account field, so it shows the list as last loaded.
     */
    PopUpWindow popRemittanceAccount;

    @Bind(R.id.tvOpenPath)
    TextView tvOpenPath;

    /**
     * Holds the picker result and is replaced on each successful pick. It is passed back to the
     * picker as the preselection, and `upLoadPic` iterates it.
     */
    List<LocalMedia> listLocalMedia = new ArrayList<>();

    /**
     * Set on the upload worker thread just before the image is sent. It stays null until an upload
     * has been attempted, and `upLoad` sends it as path1.
     */
    private String uploadedImagePath;//上传到服务器的路径

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yu_fu_kuan_chong_zhi);
        ButterKnife.bind(this);

        // Must come after `ButterKnife.bind`, because the watcher it adds uses
        // `tvRemittanceAccount` and `blTicket`.
        initListener();

        //创建存放照片的目录
        dir = new File(Environment.getExternalStorageDirectory(), "JGExpress/yufukuan/");
        if (!dir.exists()) {
            dir.mkdirs();
        }

        //设置标题
        title_name = (TextView) findViewById(R.id.title_name);
        title_name.setText("预付款充值申请");

        //标题左上角按钮监听器
        title_back = (ImageButton) findViewById(R.id.title_back);
        title_back.setOnClickListener(this);

        //标题右上角按钮
        title_upload = (ImageButton) findViewById(R.id.title_upload);
        // This screen has no action for the right title button, so it is hidden.
        title_upload.setVisibility(View.GONE);


        tvRemittanceAccount.setOnClickListener(this);
        tvOpenPath.setOnClickListener(this);
        btnUpLoad.setOnClickListener(this);


    }

    private void initListener() {
        // Ties the ticket check box to the chosen account text and always leaves the box disabled,
        // so the user cannot change it by hand. Only `clear` re-enables it.
        tvRemittanceAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The text is compared with two fixed account strings. The first gives unchecked,
                // the second gives checked, and any other text, including empty, gives unchecked.
                if (s.toString().equals("示例银行示例支行 000 000 000 000 000 0000 开户姓名：张三")) {
                    blTicket.setChecked(false);
                    blTicket.setEnabled(false);

                } else if (s.toString().equals("示例银行示例支行* 000 000 000 000 00000 示例单位")) {
                    blTicket.setChecked(true);
                    blTicket.setEnabled(false);
                } else {
                    blTicket.setChecked(false);
                    blTicket.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs each time the screen returns, for example after the gallery picker closes.
        // `queryAccount` skips if a request is running, but `queryAccountList` always runs.
        queryAccount();
        queryAccountList();
    }

    /**
     * 查询账户信息
     */
    private void queryAccount() {

        // If another request holds the flag, this returns silently and the balances keep their
        // previous text.
        if (isOperating) {
            return;
        }

        setOperating(true);

        AbsHttpRespon<BankAccountInfoEntity> httpRespon =
                new AbsHttpRespon<BankAccountInfoEntity>(context) {

                    @Override
                    public void onSucess(HttpFilter<BankAccountInfoEntity> filter) {

                        BankAccountInfoEntity bankAccountInfoEntity = filter.getData();
                        if (bankAccountInfoEntity != null) {
                            // Appending "" turns the returned value into display text.
                            tvConfirmMoney.setText(bankAccountInfoEntity.getConfirmMoney() + "");
                            tvWatchMoney.setText(bankAccountInfoEntity.getWatchMoney() + "");
                        } else {
                            toast("无数据");
                        }


                    }

                    @Override
                    public void onNext() {
                        // In this request the flag is released only here; `onSucess` does not
                        // release it.
                        setOperating(false);
                    }
                };

        AbsBaseAsyncTask<BankAccountInfoEntity> task = new BankAccountInfoAsyncTask<>(httpRespon);

        task.setUrl("http://203.0.113.10:5889/AndroidService/m8/qryBankAccountInfo.do");

        Map<String, String> params = new HashMap<>();

        // The site name is the only parameter, so the balances shown belong to the user's site.
        params.put("siteName", user.getSiteName());

        task.execute(params);
    }

    /**
     * 查询银行账号列表
     */
    private void queryAccountList() {

        AbsHttpRespon<List<BankAccountListEntity>> httpRespon = new AbsHttpRespon<List<BankAccountListEntity>>(context) {
            @Override
            public void onSucess(HttpFilter<List<BankAccountListEntity>> filter) {
                // The list is emptied first so repeated `onResume` calls do not duplicate entries.
                // For example, BANK_NAME "A" and BANK_CODE "12" become "A 12".
                listRemittanceAccount.clear();
                for (int i = 0; i < filter.getData().size(); i++) {
                    listRemittanceAccount.add(filter.getData().get(i).getBANK_NAME() + " "
                            + filter.getData().get(i).getBANK_CODE());
                }
                Log.i("TAG", filter.getData().size() + "----");
            }

            @Override
            public void onNext() {

            }
        };
        AbsBaseAsyncTask<List<BankAccountListEntity>> asyncTask = new BankAccountListAsyncTask<>(httpRespon);
        asyncTask.setUrl("http://203.0.113.10:5889/AndroidService/bankAccount/getBankAccount.do");

        // The account list request sends no parameters.
        Map<String, String> params = new HashMap<>();
        asyncTask.execute(params);
    }

    /**
     * 上传申请信息
     */
    public void upLoad() {
        // Skips submission while another request or the image upload holds the flag.
        if (isOperating) {
            return;
        }

        setOperating(true);

        AbsHttpRespon<String> httpRespon = new AbsHttpRespon<String>(context) {
            @Override
            public void onSucess(HttpFilter<String> filter) {
                // Releases the flag, then empties the form. `onNext` releases it as well.
                setOperating(false);
                clear();
            }

            @Override
            public void onNext() {
                setOperating(false);
            }
        };

        AbsBaseAsyncTask<String> asyncTask = new StringAsyncTask<>(httpRespon);
        asyncTask.setUrl("http://203.0.113.10:5889/AndroidService/m8/applyAdvanceRecharge.do");

        Map<String, String> params = new HashMap<>();
        ApplyAdvanceRechargeEntity applyAdvanceRechargeEntity = new ApplyAdvanceRechargeEntity();

        applyAdvanceRechargeEntity.setApplyMan(user.getEmpName());
        // The amount is sent as trimmed text, not parsed, so the server sees exactly what was
        // typed minus surrounding spaces.
        applyAdvanceRechargeEntity.setApplyMoney(etApplyMoney.getText().toString().trim());
        applyAdvanceRechargeEntity.setApplySite(user.getSiteName());
        // "1" when the ticket box is checked, otherwise "0".
        applyAdvanceRechargeEntity.setBlTicket(blTicket.isChecked() ? "1" : "0");
        String s = tvFilePath.getText().toString();
        String[] str = s.split("/");
        String fileName = str[str.length - 1];
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        String format1 = simpleDateFormat.format(calendar.getTime());
        String url = "/app/signimage/" + format1 + "/" + fileName;

        applyAdvanceRechargeEntity.setPath1(uploadedImagePath);
        applyAdvanceRechargeEntity.setRemark(etRemark.getText().toString().trim());
        // The remittance date is the moment of submission, taken from the device clock.
        applyAdvanceRechargeEntity.setRemittanceDate(JGDateUtils.convertString(System.currentTimeMillis()));
        applyAdvanceRechargeEntity.setRemittanceAccount(tvRemittanceAccount.getText().toString().trim());

        // The whole entity travels as one JSON string under the key jsonStr.
        params.put("jsonStr", GsonTools.getGson().toJson(applyAdvanceRechargeEntity));

        asyncTask.execute(params);

    }


    /**
     * 提交成功后清除数据
     */
    private void clear() {
        // Resets the typed fields, the shown file path and the ticket box. `listLocalMedia` and
        // the account text are kept. Re-enabling the box lasts until the account text next changes
        // and the watcher disables it again.
        etApplyMoney.setText("");
        etRemark.setText("");
        tvFilePath.setText("");
        blTicket.setChecked(false);
        blTicket.setEnabled(true);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back://左上角的返回按钮关闭当前页面
                finish();
                break;
            case R.id.tvOpenPath://打开相册
                // Min and max select are both 1, so the picker returns one compressed image. The
                // previous selection is preselected, and the result arrives in `onActivityResult`
                // under `CHOOSE_REQUEST`.
                PictureSelector.create(this)
                        .openGallery(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                        .theme(R.style.picture_default_style)//样式(黑色和白色两套)
                        .maxSelectNum(1)// 最大图片选择数量
                        .minSelectNum(1)// 最小选择数量
                        .imageSpanCount(4)// 每行显示个数
                        .selectionMode(PictureConfig.MULTIPLE)// 单选，多选.PictureConfig.SINGLE、.MULTIPLE
                        .previewImage(true)// 是否可预览图片
                        .previewVideo(false)// 是否可预览视频
                        .enablePreviewAudio(false) // 是否可播放音频
                        .isCamera(true)// 是否显示拍照按钮
                        .isZoomAnim(true)// 图片列表点击 缩放效果
                        .enableCrop(false)// 是否裁剪
                        .compress(true)// 是否压缩
                        .synOrAsy(true)//同步true或异步false 压缩
                        .glideOverride(160, 160)// glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                        .hideBottomControls(false)// 是否隐藏uCrop工具栏
                        .isGif(false)// 是否显示gif图片
                        .freeStyleCropEnabled(false)// 裁剪框是否可拖拽
                        .circleDimmedLayer(false)// 是否圆形裁剪
                        .showCropFrame(false)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                        .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                        .openClickSound(false)// 是否开启点击声音
                        .selectionMedia(listLocalMedia)// 是否传入已选图片
                        .previewEggs(true)// 预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中)
                        .cropCompressQuality(90)// 裁剪压缩质量
                        .minimumCompressSize(100)// 小于100kb的图片不压缩
                        .scaleEnabled(true)// 裁剪是否可放大缩小图片
                        .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code

                break;
            case R.id.tvRemittanceAccount:
                // Passes the current account list, so entries appear only after `queryAccountList`
                // has filled it.
                popRemittanceAccount = new PopUpWindow(this, tvRemittanceAccount, listRemittanceAccount);
                popRemittanceAccount.showPopUpWindow(tvRemittanceAccount, tvRemittanceAccount);
                break;
            case R.id.btnUpLoad://上传

                // The form itself is submitted only after the image upload reports success.
                upLoadPic();

                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only picker results are handled; other request codes are ignored here.
        if (requestCode == PictureConfig.CHOOSE_REQUEST) {
            if (resultCode == RESULT_OK) {
                // 图片选择结果回调
                if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                    // Dropping the old selection first keeps the list to the newly picked image
                    // only.
                    listLocalMedia.clear();
                }
                listLocalMedia.addAll(PictureSelector.obtainMultipleResult(data));
                // Shows the compressed path of the first item. `upLoadPic` copies from this same
                // path.
                tvFilePath.setText(listLocalMedia.get(0).getCompressPath());


            } else {
                // On cancel, the earlier selection and shown path stay as they were.
                Toast.makeText(this, "取消选择", Toast.LENGTH_SHORT).show();
            }
        }
    }

    //上传图片
    private void upLoadPic() {

        //上传图片
        if (listLocalMedia == null || listLocalMedia.size() == 0) {
            toast("没有图片需要上传");
            return;
        }

        if (isOperating()) {
            return;
        }

        setOperating(true);

        // The file copy and the HTTP upload run off the UI thread. UI work comes back through
        // `runOnUiThread`.
        new Thread() {
            @Override
            public void run() {
                super.run();

                for (LocalMedia localMedia : listLocalMedia) {

                    //目标文件需要和存储在服务器的文件名一致
                    String descFileName = user.getSiteCode() + "-"
                            + user.getEmpCode() + "-"
                            + System.currentTimeMillis() + ".jpg";

                    String descPath = dir.getAbsolutePath() + "/"
                            + descFileName;

                    //将源图片复制到指定目录，然后将图片传输到服务器
                    copyFile(localMedia.getCompressPath(), descPath);

                    File localFile = new File(descPath);

                    // The date folder comes from the device clock as yyyy-MM-dd. uploadedImagePath joins
                    // the same folder and file name sent as FilePath and DestFileName, so path1
                    // matches where the server stores the file.
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                    Calendar calendar = Calendar.getInstance();
                    String format = simpleDateFormat.format(calendar.getTime());
                    String url = "/app/signimage/" + format + "/";
                    uploadedImagePath = "/app/signimage/" + format + "/" + descFileName;


                    // The query names the file, the date folder and the key, and leaves FileType
                    // empty.
                    String uploadImage = "http://203.0.113.10:9000/SuTongServer/upload?DestFileName="
                            + descFileName + "&FilePath=" + url + "&FileKey=" + "YOUR_FILE_KEY"
                            + "&FileType=";


                    // Blocks this worker thread until the server replies, and returns the reply
                    // text.
                    String uploadImageResult = ZtdFileUploadUtils.upload(uploadImage, localFile, null);

                    Log.i("zs", "uploadImageResult=" + uploadImageResult);

                    // Only the exact string "1" triggers submission. Any other result leaves the
                    // form as is and shows no message. On success the UI thread releases the flag
                    // right before upLoad takes it again.
                    if ("1".equals(uploadImageResult)) {

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                setOperating(false);
                                upLoad();
                                toast("图片上传成功");
                            }
                        });
                        // Stops the loop at the first success, so any later items are not
                        // uploaded. The picker allows one item.
                        return;
                    }

                }

                // Releases the flag from the worker thread once the loop finishes without a
                // successful upload.
                setOperating(false);
            }
        }.start();

    }

    /**
     * 复制单个文件
     */
    public boolean copyFile(String oldPath, String newPath) {
        // Returns true only when the source exists and the whole copy finishes. It returns false
        // for a missing source or on any exception. An existing target is overwritten.
        try {
            int bytesum = 0; // 已复制的字节数
            int byteread = 0; // 读取的字节数
            InputStream in = null;
            FileOutputStream out = null;

            File file = new File(oldPath);

            // A missing source returns false without creating the target file.
            if (file.exists()) { // 文件存在时
                in = new FileInputStream(oldPath); // 读入原文件
                out = new FileOutputStream(newPath);
                byte[] buffer = new byte[1444];
                // Copies in chunks of 1444 bytes and writes only the bytes read. For example, a
                // 3000-byte file is written as 1444, 1444 and 112.
                while ((byteread = in.read(buffer)) != -1) {
                    bytesum += byteread; // 文件大小
                    System.out.println(bytesum);
                    out.write(buffer, 0, byteread);
                }
                in.close();
                out.close();
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }
}

/*
 * Dialog for editing a list of sub-bill codes kept in a local table through SubBillEditDao. The
 * user types or scans a starting bill code and a piece count. Once checkParams passes, an HTTP
 * task fetches sub-bills, replaces the table with their codes and reloads the list. Long-pressing
 * a row asks before deleting it. Commit clears the table and hands the in-memory list to the
 * listener. The context must be an ItemBaseActivity, which starts scanning and shows toasts.
 */
package com.bralaren.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.bralaren.activity.sutong.ItemBaseActivity;
import com.bralaren.activity.sutong.R;
import com.bralaren.adapter.SubBillEditAdapter;
import com.bralaren.asynctask.getSubBillAsyncTask;
import com.bralaren.asynctask.http.AbsHttpRespon;
import com.bralaren.asynctask.http.HttpFilter;
import com.bralaren.dao.SubBillEditDao;
import com.bralaren.entity.PrintEntity2;
import com.bralaren.entity.SubBillEditEntity;
import com.bralaren.entity.SubBillEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EditSubBillDialog extends BaseDiaglogNew0 {
    PrintEntity2 printEntity2;
    EditText etBillCode;
    EditText etPiece;
    ImageView ivScan;
    ListView lvSubBill;
    Button btnCommit;
    /**
     * Backing list shared with the adapter; getSubBillFromDB clears and refills it in place so the
     * adapter keeps the same reference.
     */
    List<SubBillEditEntity> subBillEditList = new ArrayList<>();
    SubBillEditAdapter subBillEditAdapter;
    SimpleDialog simpleDialog = null;
    SubBillEditDao dao;
    OnEditSubBillListener onEditSubBillListener;
    ItemBaseActivity itemBaseActivity;
    Button btnGetSubBill;

    public EditSubBillDialog(@NonNull Context context, PrintEntity2 printEntity2, OnEditSubBillListener onEditSubBillListener) {
        super(context);
        this.printEntity2 = printEntity2;
        this.dao = new SubBillEditDao(context);
        // The cast fails with ClassCastException unless the context passed in is an
        // ItemBaseActivity.
        this.itemBaseActivity = (ItemBaseActivity) context;
        this.onEditSubBillListener = onEditSubBillListener;
    }

    @Override
    void firstLoad() {
        // initView must run before initEvent, because initEvent uses the views it looks up and
        // creates the adapter.
        initView();
        initEvent();
    }

    public void setEntity(PrintEntity2 printEntity2) {
        this.printEntity2 = printEntity2;
    }

    @Override
    public void show() {
        // On the first call super.show runs firstLoad, so the adapter exists before
        // notifyDataSetChanged. The piece field is prefilled with one less than the entity's piece
        // number: for example, 5 pieces gives 4. printEntity2 must be non-null here.
        super.show();
        getSubBillFromDB();
        subBillEditAdapter.notifyDataSetChanged();
        etPiece.setText((printEntity2.getPieceNumber() - 1) + "");
    }

    public void scanComplete(String res) {
        // A scanned code replaces the bill field and, if both inputs pass checkParams, fetches at
        // once without a button press.
        etBillCode.setText(res);
        if (checkParams()) {
            getSubBillFromService();
        }
    }


    private void initEvent() {
        lvSubBill.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                showDeledialog(subBillEditList.get(position));
                // Returning false reports the long click as not consumed.
                return false;
            }
        });
        ivScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                itemBaseActivity.startScan(ItemBaseActivity.SCAN_DIALOG_SUB);
            }
        });
        btnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The table is emptied first, but the list given to the listener is the in-memory
                // copy, which still holds the rows loaded earlier. If the delete fails, the dialog
                // stays open and a toast is shown.
                if (dao.delete()) {
                    onEditSubBillListener.OnEditSubBillSuccess(subBillEditList);
                    EditSubBillDialog.this.dismiss();
                } else {
                    itemBaseActivity.toast("清空子单出错");
                }
            }
        });
        btnGetSubBill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkParams()) {
                    getSubBillFromService();
                }
            }
        });
        // Saved rows are loaded before the adapter is built so the first display shows them.
        getSubBillFromDB();
        subBillEditAdapter = new SubBillEditAdapter(context, subBillEditList);
        lvSubBill.setAdapter(subBillEditAdapter);
    }


    public void getSubBillFromService() {
        getSubBillAsyncTask task = new getSubBillAsyncTask(new AbsHttpRespon<List<SubBillEntity>>(context) {
            @Override
            public void onSucess(HttpFilter<List<SubBillEntity>> httpFilter) {
                // A null payload leaves both table and list untouched; otherwise the whole table
                // is replaced, not merged, with one row per returned bill code.
                if (httpFilter.getData() != null) {
                    dao.delete();
                    for (SubBillEntity subBill : httpFilter.getData()) {
                        SubBillEditEntity entity = new SubBillEditEntity();
                        entity.setSubBillCode(subBill.getBillCode());
                        dao.insert(entity);
                    }
                    getSubBillFromDB();
                    subBillEditAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onNext() {

            }
        });
        task.setUrl("http://203.0.113.1:5889/AndroidService/m8/getSubBill.do");
        Map<String, String> map = new HashMap<>();
        // Both values are sent trimmed, matching what checkParams validated.
        map.put("billCode", etBillCode.getText().toString().trim());
        map.put("piece", etPiece.getText().toString().trim());
        task.execute(map);
    }


    /**
     * Checks run in order: bill code non-empty, piece non-empty, then piece as a number above 0
     * and at most 999. Parsing uses parseDouble, so a value such as 0.5 passes the range test, and
     * 1000 is rejected.
     */
    private boolean checkParams() {
        String billCode = etBillCode.getText().toString().trim();
        if (TextUtils.isEmpty(billCode)) {
            itemBaseActivity.toast("起始单号空");
            return false;
        }
        String piece = etPiece.getText().toString().trim();
        if (TextUtils.isEmpty(piece)) {
            itemBaseActivity.toast("申请子单数空");
            return false;
        }
        double pieceCount = Double.parseDouble(etPiece.getText().toString().trim());
        if (pieceCount <= 0) {
            itemBaseActivity.toast("件数不能小于等于0");
            return false;
        }
        if (pieceCount > 999) {
            itemBaseActivity.toast("件数不能大于999件");
            return false;
        }
        return true;
    }

    private void getSubBillFromDB() {
        List<SubBillEditEntity> list = dao.find();
        // Clearing first means a null or empty result leaves the list empty rather than showing
        // stale rows.
        subBillEditList.clear();
        if (list != null && list.size() > 0) {
            subBillEditList.addAll(list);
        }
    }


    private void initView() {
        etBillCode = (EditText) findViewById(R.id.etBillCode);
        etPiece = (EditText) findViewById(R.id.etPiece);
        ivScan = (ImageView) findViewById(R.id.ivScan);
        lvSubBill = (ListView) findViewById(R.id.lvSubBill);
        btnCommit = (Button) findViewById(R.id.btnCommit);
        btnGetSubBill = (Button) findViewById(R.id.btnGetSubBill);
    }

    /**
     * Deletes the row by the entity's ID only after confirmation, then reloads the list;
     * setCancelable(false) means back or an outside touch cannot close the prompt, so one of its
     * two buttons must be used.
     */
    public void showDeledialog(final SubBillEditEntity entity) {
        simpleDialog = new SimpleDialog(
                context, "确定删除子单号" + entity.getSubBillCode() + "?", "",
                new SimpleDialog.OnSimpleDialogClickedListener() {

                    @Override
                    public void onCommit(String msg) {
                        if (dao.delete(entity.getID())) {
                            getSubBillFromDB();
                            subBillEditAdapter.notifyDataSetChanged();
                        } else {
                            toast("删除出错");
                        }
                        // simpleDialog refers to the prompt built on this call; each call replaces
                        // it, and both buttons dismiss it.
                        simpleDialog.dismiss();
                    }

                    @Override
                    public void onCancle(String msg) {
                        simpleDialog.dismiss();
                    }
                });
        simpleDialog.setCancelable(false);
        simpleDialog.show();
    }

    @Override
    int getContentViewID() {
        return R.layout.dialog_edit_subbill;
    }

    public interface OnEditSubBillListener {
        void OnEditSubBillSuccess(List<SubBillEditEntity> subBillEditList);
    }
}

/*
 * Shows a searchable list of rows of one entity type and reports the tapped row to a listener
 * before closing. Rows come from Cache first, or else from every row of the table that TemplateDAO
 * uses for that type. show() fills the shared data list and calls initView. initView binds a
 * SelectAdapter over that same list, wires two search boxes and collects the visible ColumnUI
 * annotations into rowList. Each edit posts a delayed message, and the handler refills data in
 * place and notifies the adapter. SiteNew rows whose enableAccountPurpose is 0 are removed after
 * every load.
 */
package com.bralaren.dialog;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.bralaren.activity.sutong.R;
import com.bralaren.adapter.SelectAdapter;
import com.bralaren.annotation.ColumnUI;
import com.bralaren.dao.TemplateDAO;
import com.bralaren.entity.SiteNew;
import com.bralaren.util.Cache;
import com.bralaren.util.DBHelper;

import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class SelectDialog<T> extends BaseDiaglogNew0 {

    ListView lvSelects;
    /**
     * Shared by the adapter, the handler and the row click. Nothing in this class reassigns it; it
     * is only cleared and refilled, so the adapter always shows the current contents.
     */
    List<T> data = new ArrayList<>();
    SelectAdapter adapter;    //适配器
    /**
     * Stays true until a show() finds at least one row; see the end of show().
     */
    boolean isFirstLoad = true;
    EditText etNameSearch;
    EditText etCodeSearch;
    LinearLayout llCodeSearch;
    LinearLayout llNameSearch;
    /**
     * Created in show() and created again in initView when the search rows are in use.
     */
    TemplateDAO dao;
    /**
     * When true, both search rows are hidden, though their text watchers are still attached.
     */
    boolean closeFilter = false;
    /**
     * Visible ColumnUI annotations of the row class, in getDeclaredFields order. Index 0 drives
     * the name search and index 1 the code search.
     */
    List<ColumnUI> rowList = new ArrayList<>();
    /**
     * Debounced search. Message 0 queries by the first visible ColumnUI column and message 1 by
     * the second. An empty box reloads the full list, as show() loads it.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:     //名称搜索
                    data.clear();
                    // Input is trimmed, so a box holding only spaces counts as empty and brings
                    // back every row.
                    if ("".equals(etNameSearch.getText().toString().trim())) {
                        // Empty box: the cached list is used. If the cache is empty, the handler
                        // selects every row of the DAO's table.
                        ArrayList tempData = Cache.getInstance().getListFromCache((Class) type, null);
                        data.addAll(tempData.size() > 0 ? tempData : dao.rawQuery("select * from " + dao.getTableName(), null));
                    } else {
                        // Searches on the first visible annotated column, so it needs rowList to
                        // hold at least one entry.
                        data.addAll(dao.likeFind(rowList.get(0).columnName(), etNameSearch.getText().toString().trim()));
                    }
                    if (((Class) type).getName().equals(SiteNew.class.getName())) {
                        // Walking from the end means a removal never shifts a row that is still to
                        // be checked.
                        for (int i = data.size() - 1; i >= 0; i--) {
                            SiteNew site = (SiteNew) data.get(i);
                            if (site.getEnableAccountPurpose() == 0) {
                                data.remove(site);
                            }
                        }
                    }
                    // The adapter wraps data itself, so it only needs a notify, not a new list.
                    adapter.notifyDataSetChanged();
                    break;
                case 1:     //编码搜索
                    data.clear();
                    if ("".equals(etCodeSearch.getText().toString().trim())) {
                        ArrayList tempData = Cache.getInstance().getListFromCache((Class) type, null);
                        data.addAll(tempData.size() > 0 ? tempData : dao.rawQuery("select * from " + dao.getTableName(), null));
                    } else {
                        Log.e("zs", rowList.get(1).columnName());
                        // Same as the name search, but on the second visible column, so rowList
                        // needs at least two entries.
                        data.addAll(dao.likeFind(rowList.get(1).columnName(), etCodeSearch.getText().toString().trim()));
                    }
                    if (((Class) type).getName().equals(SiteNew.class.getName())) {
                        for (int i = data.size() - 1; i >= 0; i--) {
                            SiteNew site = (SiteNew) data.get(i);
                            if (site.getEnableAccountPurpose() == 0) {
                                data.remove(site);
                            }
                        }
                    }
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    };
    /**
     * Used as a Class everywhere: for the cache lookup, for the DAO, and for the SiteNew check.
     */
    Type type;
    OnSelectDialogListener onSelectDialogListener;


    /**
     * Search stays on; closeFilter keeps its default of false.
     */
    public SelectDialog(@NonNull Context context, Type type) {
        super(context);
        this.type = type;
    }

    /**
     * Passing true hides both search rows.
     */
    public SelectDialog(@NonNull Context context, Type type, boolean closeFilter) {
        super(context);
        this.type = type;
        this.closeFilter = closeFilter;
    }

    @Override
    int getContentViewID() {
        return R.layout.dialog_select;
    }

    /**
     * The listener gets the tapped row just before the dialog dismisses itself.
     */
    public void setOnSelectDialogListener(OnSelectDialogListener<T> onSelectDialogListener) {
        this.onSelectDialogListener = onSelectDialogListener;
    }

    @Override
    void firstLoad() {

    }

    /**
     * Loading runs until a show finds rows. Later shows reuse the list and the listeners already
     * set. If the cache and the database are both empty, the view is not set up and only a toast
     * appears.
     */
    @Override
    public void show() {
        super.show();
        if (isFirstLoad) {
            // The DAO is needed here for the database fallback, before initView runs.
            dao = new TemplateDAO(new DBHelper(context), type);
            ArrayList tempData = Cache.getInstance().getListFromCache((Class) type, null);
            data.addAll(tempData);
            if (data != null && data.size() > 0) {
                initView(context);
            } else {
                // Reached only when the cache gave nothing. The whole table is then loaded.
                List dbData = dao.rawQuery("select * from " + dao.getTableName(), null);
                if (dbData != null && dbData.size() > 0) {
                    data.addAll(dbData);
                    initView(context);
                } else {
                    toast("空数据源");
                }
            }
            // Stays set while no rows were found, so a later show tries again.
            isFirstLoad = adapter == null;
        }
    }

    /**
     * Runs only when data already holds rows. Example: three cached SiteNew rows, all with
     * enableAccountPurpose 0, leave data empty after the filter, so the adapter shows nothing and
     * rowList stays empty.
     */
    private void initView(@NonNull Context context) {
        if (((Class) type).getName().equals(SiteNew.class.getName())) {
            for (int i = data.size() - 1; i >= 0; i--) {
                SiteNew site = (SiteNew) data.get(i);
                if (site.getEnableAccountPurpose() == 0) {
                    data.remove(site);
                }
            }
        }
        // The adapter is given the same list object that the handler later refills.
        adapter = new SelectAdapter(context, data);
        lvSelects = (ListView) findViewById(R.id.lvSelects);
        lvSelects.setAdapter(adapter);

        adapter.setOnSelectListener(new SelectAdapter.OnSelectListener() {
            @Override
            public void onItemClick(int i, View view, View rowView, ViewGroup viewGroup) {
                if (onSelectDialogListener != null) {
                    // i indexes data directly, because the adapter holds that same list.
                    onSelectDialogListener.onSelectEntity(data.get(i));
                }
                dismiss();
            }
        });
        etCodeSearch = (EditText) findViewById(R.id.etCodeSearch);
        etNameSearch = (EditText) findViewById(R.id.etNameSearch);
        llCodeSearch = (LinearLayout) findViewById(R.id.llCodeSearch);
        llNameSearch = (LinearLayout) findViewById(R.id.llNameSearch);
        if (closeFilter) {
            llCodeSearch.setVisibility(View.GONE);
            llNameSearch.setVisibility(View.GONE);
        } else {
            // With search on, the DAO is rebuilt here for likeFind.
            dao = new TemplateDAO(new DBHelper(context), type);
        }
        etNameSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Each edit cancels the pending message and posts a new one. Typing "ab" quickly
                // therefore runs one query, 1000 ms after the second key.
                handler.removeMessages(0);
                handler.sendEmptyMessageDelayed(0, 1000);
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        etCodeSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The code box debounces the same way but hooks onTextChanged and uses message 1.
                handler.removeMessages(1);
                handler.sendEmptyMessageDelayed(1, 1000);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        //获取所有的列并转换list供ui显示

        if (data.size() > 0) {
            // Only the first row's class is inspected; the other rows' classes are not checked.
            Field[] fields = data.get(0).getClass().getDeclaredFields();
            rowList.clear();
            if (fields != null) {
                for (int i = 0; i < fields.length; i++) {
                    ColumnUI columnUI = fields[i].getAnnotation(ColumnUI.class);
                    if (columnUI != null && columnUI.visible()) {
                        rowList.add(columnUI);
                    }
                }
            }
        }
    }

    /**
     * T is the element type that this dialog was created to list.
     */
    public interface OnSelectDialogListener<T> {
        void onSelectEntity(T t);
    }
}

/*
 * Searches sites by a province-city value and an optional keyword: the user types or picks a '省-市'
 * value, search() validates it and starts an AreaAsyncTask, and the result comes back through
 * onPostExecuteCallBack. Results are copied into areaListData and rendered by fillAreaListView
 * into a three-column DetailsListView, with keyword matches in site names coloured yellow.
 * onDetailsClick reads the same areaListData and keyword to open SiteInfoActivity, so row
 * positions must stay aligned with that list. A CityInputOnFocusChangeListener2 attached to the
 * province field drives the selection window.
 */
package com.bralaren.activity.sutong;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.bralaren.asynctask.AreaAsyncTask;
import com.bralaren.entity.AreaSearchEntity;
import com.bralaren.entity.Message;
import com.bralaren.listener.CityInputOnFocusChangeListener2;
import com.bralaren.listener.EditeTextTouchListener;
import com.bralaren.util.JsonUtils;
import com.bralaren.util.StringUtils;
import com.bralaren.util.ToastUtils;
import com.bralaren.widget.DetailsListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AreaActivity extends ItemBaseActivity {

    private ImageButton selectProvCity;
    private EditText provInputText, wordText;

    private Button searchContyBtn, historyBtn;
    private View baseWindow;
    private List<AreaSearchEntity> areaListData = new ArrayList<AreaSearchEntity>();
    private DetailsListView areaList;

    private TextView title_name;
    private ImageButton title_back;
    public LayoutInflater inflater;
    /**
     * Created once in findViews and reused; the select button handler and search() both call it,
     * so they rely on findViews having run.
     */
    private CityInputOnFocusChangeListener2 cityInputOnFocus;
    protected View.OnTouchListener editTextTouch = new EditeTextTouchListener();

    /**
     * titles and columns are parallel: titles[n] heads the column whose cell is stored under key
     * columns[n] in each row map.
     */
    private String[] titles = {"省份", "站点", "电话"};
    private String[] columns = {"prov", "site", "tel"};
    /**
     * Holds the word last read by search(); fillAreaListView highlights it and onDetailsClick
     * forwards it, but searches started from onActivityResult do not change it.
     */
    private String keyword = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.conty2);

        inflater = LayoutInflater.from(this);
        findViews();
    }

    private void findViews() {
        title_name = (TextView) findViewById(R.id.title_name);
        title_name.setText("区域查询");
        title_back = (ImageButton) findViewById(R.id.title_back);
        title_back.setOnClickListener(viewClick);
        selectProvCity = (ImageButton) findViewById(R.id.select_prov_city);
        selectProvCity.setOnClickListener(viewClick);
        baseWindow = this.findViewById(R.id.baseWindow);
        provInputText = (EditText) findViewById(R.id.provInput);
        wordText = (EditText) findViewById(R.id.word);
        searchContyBtn = (Button) findViewById(R.id.searchContyBtn);
        historyBtn = (Button) findViewById(R.id.historyBtn);
        areaList = (DetailsListView) findViewById(R.id.arealist);
        // Splits the screen width into fifths, giving province and site one fifth each and
        // telephone three fifths; e.g. 1080 px gives 216, 216 and 648, with the division done
        // before the multiplication.
        int[] widths = new int[]{screenWidth / 5, screenWidth / 5, screenWidth / 5 * 3};
        areaList.setWidths(widths);

        areaList.setTitle(titles, columns);
        if (cityInputOnFocus == null) {
            cityInputOnFocus = new CityInputOnFocusChangeListener2(this);
        }
        provInputText.setOnFocusChangeListener(cityInputOnFocus);
        searchContyBtn.setOnClickListener(viewClick);
        historyBtn.setOnClickListener(viewClick);

    }

    @Override
    protected String getBillCode() {
        return null;
    }

    View.OnClickListener viewClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {

                case R.id.searchContyBtn:
                    search();
                    break;
                case R.id.select_prov_city:
                    // Focus moves to the province field before the selection window is shown, and
                    // the soft keyboard is hidden afterwards.
                    if (cityInputOnFocus != null) {
                        provInputText.requestFocus();
                        cityInputOnFocus.showSelectWindow();
                        hideSoftInput();
                    }
                    break;
                case R.id.title_back:
                    finish();
                    break;

                default:
                    break;
            }
        }
    };

    private InputMethodManager imm;

    /**
     * Fetches the InputMethodManager once and caches it in imm; any exception while hiding the
     * keyboard is ignored.
     */
    private void hideSoftInput() {
        try {
            if (imm == null) {
                imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            }
            imm.hideSoftInputFromWindow(provInputText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception ex) {

        }
    }

    private void search() {
        String city = provInputText.getText().toString();
        // keyword is stored before validation, so it changes even when the city below is rejected.
        keyword = wordText.getText().toString();
        if (StringUtils.isStrEmpty(city)) {
            ToastUtils.show(this, "请填写查询条件");
            return;
        }
        // The city must be exactly two non-empty parts joined by one hyphen: '江苏-南京' passes, while
        // '江苏' or 'a-b-c' are rejected.
        if (!Pattern.matches("[^-]+-[^-]+", city)) {
            ToastUtils.show(this, "请按 省-市 格式填写");
            return;
        }
        // The selection window closes before the request starts, and saveLastSearch runs only
        // after a validated query has been sent.
        cityInputOnFocus.dismissSelectWindow();
        search(city, keyword);
        cityInputOnFocus.saveLastSearch();
    }

    /**
     * Each call starts a new AreaAsyncTask with city and word as its parameters; the result
     * arrives in onPostExecuteCallBack.
     */
    private void search(String city, String word) {
        AreaAsyncTask areaAsyncTask = new AreaAsyncTask(this);
        areaAsyncTask.execute(city, word);
    }

    public void setInputProv(String text) {
        provInputText.setText(text);
    }

    public View getBaseWindow() {
        return baseWindow;
    }


    @Override
    public void onPostExecuteCallBack(Message<?> message) {

        // A null message is reported as a network error and a non-success status shows the
        // server's message if there is one; both return before the clear below, so the previous
        // rows stay.
        if (message == null) {
            Toast.makeText(this, "网络异常", Toast.LENGTH_SHORT).show();
            return;
        }
        if (message.getStauts() != Message.SUCCESSFUL_BUSINESS_PROCESSING) {
            String msg = message.getMsg();
            if (!StringUtils.isStrEmpty(msg)) {
                Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
            }
            return;
        }
        areaListData.clear();
        Log.i("TAG", JsonUtils.toJson(message.getData()));
        List<AreaSearchEntity> arealist = null;
        // If the payload is not a List the cast throws, arealist stays null, and the user gets the
        // not-found toast and an empty list.
        try {
            @SuppressWarnings("unchecked")
            List<AreaSearchEntity> l = (List<AreaSearchEntity>) message.getData();
            arealist = l;
        } catch (Exception ex) {
        }
        if (arealist != null && arealist.size() > 0) {
            areaListData.addAll(arealist);
        } else {
            Toast.makeText(this, "未能查询到此站点的信息", Toast.LENGTH_LONG).show();
        }
        fillAreaListView(areaListData);
    }

    private void fillAreaListView(List<AreaSearchEntity> list) {
        // An empty result shows the list's no-data state instead of rows.
        if (areaListData == null || areaListData.size() <= 0) {
            areaList.noData();
            return;
        }
        List<Map<String, CharSequence>> data = new ArrayList<Map<String, CharSequence>>();
        Map<String, CharSequence> map;
        // highlight the keyword literally in the site names
        Pattern pattern = Pattern.compile(Pattern.quote(keyword));
        for (AreaSearchEntity item : list) {
            map = new HashMap<String, CharSequence>();
            map.put(columns[0], item.getProv());
            String siteName = item.getSiteName();
            SpannableString style = new SpannableString(siteName);
            Matcher m = pattern.matcher(siteName);
            // Every occurrence gets its own yellow span; e.g. keyword '南' in '南京南站' colours the
            // characters at index 0 and 2.
            while (m.find()) {
                int start = m.start();
                int end = m.end();
                ForegroundColorSpan cForegroudColorCspan = new ForegroundColorSpan(Color.YELLOW);
                style.setSpan(cForegroudColorCspan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            map.put(columns[1], style);
            map.put(columns[2], item.getTel());
            data.add(map);
        }
        areaList.setModel(data, -1, false, true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A returned intent searches only when both the city and word extras are non-empty; this
        // path skips the format check in search().
        if (data != null) {
            String city = data.getStringExtra("city");
            String word = data.getStringExtra("word");
            if (!TextUtils.isEmpty(city) && !TextUtils.isEmpty(word)) {
                search(city, word);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDetailsClick(int position) {
        // position indexes areaListData directly, which holds the rows in the order
        // fillAreaListView built them.
        AreaSearchEntity info = areaListData.get(position);
        Intent i = new Intent(this, SiteInfoActivity.class);
        i.putExtra("AreaSearchEntity", info);
        i.putExtra("area_keyword", keyword);
        startActivity(i);
    }

}

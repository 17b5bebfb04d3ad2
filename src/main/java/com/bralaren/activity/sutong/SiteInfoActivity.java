/*
 * Shows one delivery site's details, taken from a Parcelable AreaSearchEntity in the starting
 * Intent under ENTITY_KEY. An optional search keyword can come under AREA_KEYWORD. onCreate fills
 * every field once, cleaning each value with strFormat, and only the dispatch range text is passed
 * through highlightStr. No background work is started, so the task callback is empty.
 */
package com.bralaren.activity.sutong;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.bralaren.entity.AreaSearchEntity;
import com.bralaren.entity.Message;
import com.bralaren.util.StringUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 网点信息
 *
 */
public class SiteInfoActivity extends ItemBaseActivity {

    /**
     * Intent extra keys that callers use to pass the search keyword and the site entity.
     */
    public static final String AREA_KEYWORD = "area_keyword";
    public static final String ENTITY_KEY = "AreaSearchEntity";

    TextView site_name_title, site_code, site_name, site_principal;
    TextView site_tel, site_fax, site_dispatchRange, site_blAllowAgent;
    TextView site_goodsPaymentLimit, site_blNotInput, site_place;
    TextView site_notDispatchRange,site_specserviceRange;
    TextView site_dispatchTime;
    TextView title_name;
    ImageButton title_back;

    /**
     * Stays empty unless the starting Intent supplies a keyword.
     */
    private String keyword = "";

    AreaSearchEntity entity = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.siteinfo);
        Intent i = getIntent();
        if (i != null) {
            // The entity must be present in the Intent, since all the text below reads from it.
            entity = (AreaSearchEntity) i
                    .getParcelableExtra(SiteInfoActivity.ENTITY_KEY);
            keyword = i.getStringExtra(SiteInfoActivity.AREA_KEYWORD);
        }
        title_name=(TextView) findViewById(R.id.title_name);
        title_back = (ImageButton) findViewById(R.id.title_back);
        title_name.setText("网点详情");
        title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // 初始化各个控件
        site_name_title = (TextView) findViewById(R.id.site_name_title);
        site_code = (TextView) findViewById(R.id.site_code);
        site_name = (TextView) findViewById(R.id.site_name);
        site_principal = (TextView) findViewById(R.id.site_principal);
        site_tel = (TextView) findViewById(R.id.site_tel);
        site_fax = (TextView) findViewById(R.id.site_fax);
        site_dispatchRange = (TextView) findViewById(R.id.site_dispatchRange);
        site_blAllowAgent = (TextView) findViewById(R.id.site_blAllowAgent);
        site_goodsPaymentLimit = (TextView) findViewById(R.id.site_goodsPaymentLimit);
        site_blNotInput = (TextView) findViewById(R.id.site_blNotInput);
        site_place = (TextView) findViewById(R.id.site_place);
        site_notDispatchRange = (TextView) findViewById(R.id.site_notDispatchRange);
        site_specserviceRange = (TextView) findViewById(R.id.site_specserviceRange);
        site_dispatchTime = (TextView) findViewById(R.id.site_dispatchTime);

        // 设置内容
        site_name_title.setText("【" + strFormat(entity.getSite()) + "】 网点信息");
        site_code.setText("网点编号：" + strFormat(entity.getSiteCode()));
        site_name.setText("网点名称：" + strFormat(entity.getSite()));
        site_principal.setText("负责人：" + strFormat(entity.getPrincipal()));
        site_tel.setText("联系电话：" + strFormat(entity.getTel()));
        site_blAllowAgent.setText("能否代收货款：" + strFormat(entity.getBlAllowAgent()));
        site_goodsPaymentLimit.setText("代收货款限制金额："
                + strFormat(entity.getGoodsPaymentLimit()));
        site_blNotInput.setText("是否停用：" + strFormat(entity.getBlNotInput()));
        site_fax.setText("传真号码："+strFormat(entity.getFax()));
        // Highlighting runs over the whole string, label included, so a keyword that matches label
        // text is coloured too.
        CharSequence dispatchRangeCS = highlightStr("派送区域："+strFormat(entity.getDispatchRange()));
        site_dispatchRange.setText(dispatchRangeCS);
        site_place.setText("地址: " + strFormat(entity.getPlace()));
        site_notDispatchRange.setText("不派送范围："+strFormat(entity.getNotDispatchRange()));
        site_specserviceRange.setText("特殊服务范围："+strFormat(entity.getSpecserviceRange()));
        site_dispatchTime.setText("派送时间："+strFormat(entity.getDispatchTime()));
    }

    @Override
    public void onPostExecuteCallBack(Message<?> result) {

    }

    private String strFormat(String str) {
        // Treats null and the text "null" in any case as missing, e.g. " NULL " gives "" and " A01
        // " gives "A01".
        if (str == null || "null".equalsIgnoreCase(str.trim()))
            return "";
        return str.trim();
    }

    /**
     * 将关键字高亮显示
     */
    private CharSequence highlightStr(String content) {
        // Quoting makes regex symbols in the keyword match literally, and every occurrence turns
        // red, e.g. keyword "东区" in "派送区域：东区,东区北" marks two spans.
        if (StringUtils.isStrEmpty(this.keyword))
            return content;
        Pattern p = Pattern.compile(Pattern.quote(keyword));
        SpannableString s = new SpannableString(content);
        Matcher m = p.matcher(content);
        while (m.find()) {
            int start = m.start();
            int end = m.end();
            s.setSpan(new ForegroundColorSpan(Color.RED), start, end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return s;
    }

}

/*
 * Shows one notice that the caller passes as the Serializable extra "bean", filling the title,
 * date and content views; the back area closes the screen.
 */
package com.bralaren.activity.sutong;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.bralaren.commom.BaseActivity;
import com.bralaren.entity.EmpNoticeBean;

/**
 * 通知详情
 */
public class EmpNoteDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_emp_note_detail);
        // The caller must put an EmpNoticeBean under the key "bean"; the three setText calls below
        // dereference it directly.
        EmpNoticeBean bean = (EmpNoticeBean) getIntent().getSerializableExtra("bean");
        ((TextView) findViewById(R.id.tv_title)).setText(bean.getTitle());
        ((TextView) findViewById(R.id.tv_date)).setText(bean.getScanDate());
        ((TextView) findViewById(R.id.tv_content)).setText(bean.getContent());
        findViewById(R.id.fl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}

/*
 * Role picker screen: each of three text views opens a different login screen for a result, and
 * the screen closes itself once any of those screens reports back with result code 101.
 */
package com.bralaren.activity.sutong;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bralaren.commom.BaseActivity;

public class SelectRoleActivity extends BaseActivity {
    @Bind(R.id.tv_role_center)
    TextView tvRoleCenter;
    @Bind(R.id.tv_role_driver)
    TextView tvRoleDriver;
    private TextView tvSite;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_role);

        // Fills the two annotated fields through the generated binder; it must run after
        // setContentView, because the lookup searches the inflated layout.
        ButterKnife.bind(this);
        // The site option has no binding annotation, so it is looked up by hand and must also come
        // after setContentView.
        tvSite = (TextView) findViewById(R.id.tv_role_site);
        initListener();
    }

    private void initListener() {
        tvRoleCenter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(mContext, EmpLoginActivity.class);
                // All three options share request code 100, and onActivityResult checks only the
                // result code, so a 101 from any of the login screens finishes this one.
                startActivityForResult(intent, 100);
            }
        });

        tvRoleDriver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, DriLoginActivity.class);
                startActivityForResult(intent, 100);
            }
        });
        tvSite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, LoginActivity.class);
                startActivityForResult(intent, 100);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A login that succeeded answers 101 and closes this screen.
        if (resultCode == 101) {
           finish();
        }
    }

}

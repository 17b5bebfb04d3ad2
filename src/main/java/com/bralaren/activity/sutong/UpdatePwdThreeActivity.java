/*
 * Final password-reset screen, opened after the server accepts the new password; its only control
 * is a button that closes it.
 */
package com.bralaren.activity.sutong;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bralaren.commom.BaseActivity;

public class UpdatePwdThreeActivity extends BaseActivity {
    @Bind(R.id.btn)
    Button btn;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_pwd_three);
        ButterKnife.bind(this);

        // Step two finished itself when it started this screen, so closing here skips the password
        // form.
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}

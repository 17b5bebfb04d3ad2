/*
 * Shows the logged-in user's profile on a tab screen: name, phone, site name, employee code,
 * creation date and balance. findViews looks up the views, then fills them from the application's
 * login user. If there is none, it falls back to the first user stored locally and stores that
 * user on the application. Back, from either the hardware key or the title button, does not close
 * the screen but switches the home tab group to the index tab.
 */
package com.bralaren.activity.sutong;

import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.bralaren.dao.TabUserDao;
import com.bralaren.entity.User;

import java.util.List;

public class UserInfoActivity extends TabBaseActivity {
    private ImageButton title_back;
    private TextView title_name;
    TextView title_username;
    TextView name, phone, siteName, createDate, info_balance, empCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.userinfo);
        findViews();
    }

    private void findViews() {
        title_back = (ImageButton) findViewById(R.id.title_back);
        title_name = (TextView) findViewById(R.id.title_name);
        title_name.setText(R.string.radioInfo);
        title_back.setOnClickListener(viewClick);
        title_username = (TextView) findViewById(R.id.title_username);
        name = (TextView) findViewById(R.id.info_name);
        phone = (TextView) findViewById(R.id.info_phone);
        siteName = (TextView) findViewById(R.id.info_siteName);
        empCode = (TextView) findViewById(R.id.info_empCode);
        createDate = (TextView) findViewById(R.id.info_createDate);
        info_balance = (TextView) findViewById(R.id.info_balance);

        User user = baseApp.getLoginUser();
        // With no login user and no stored one, the method returns early, leaving every field with
        // only its layout text.
        if (null == user) {
            // fall back to the locally stored user
            TabUserDao tabUserDao = new TabUserDao(this);
            List<User> users = tabUserDao.find();
            if (users != null && users.size() > 0) {
                user = users.get(0);
                // Puts the stored user on the application object.
                baseApp.setUser(user);
            } else {
                return;
            }
        }

        String empName = user.getEmpName();
        if (empName == null)
            empName = "";
        title_username.setText(empName);
        // append adds the value after any label text the view already holds; nulls are mapped to
        // empty strings first so no literal null is shown.
        name.append(empName);
        String phoneData = user.getPhone();
        if (phoneData == null)
            phoneData = "";
        phone.append(phoneData);
        String siteNameData = user.getSiteName();
        if (siteNameData == null)
            siteNameData = "";
        siteName.append(siteNameData);
        String empCodeData = user.getEmpCode();
        if (empCodeData == null)
            empCodeData = "";
        empCode.append(empCodeData);
        String createDateData = user.getCreateDate();
        if (createDateData == null)
            createDateData = "";
        createDate.append(createDateData);
        info_balance.setText("余额: " + user.getBalance());
        Log.i("TAG", user.getSiteCode() + "-" + user.getEmpCode() + "------");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                back();
                // Returning true consumes the key, so the default back handling, which would
                // finish the activity, does not run.
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    private void back() {
        // The tab group is a static field on HomeActivity and may be null, in which case back does
        // nothing.
        if (HomeActivity.mTabButtonGroup != null)
            HomeActivity.mTabButtonGroup
                    .check(R.id.radio_index);
    }

    View.OnClickListener viewClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.title_back:
                    back();
                    break;
            }
        }
    };
}

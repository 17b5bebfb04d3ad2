/*
 * Shows the about screen: onCreate inflates the com_info layout, and findViews sets the title and
 * sends clicks on the back button and the contact entry to the shared viewClick listener, which
 * either closes the activity or opens ComInfoActivity.
 */
package com.bralaren.activity.sutong;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.bralaren.entity.Message;

/**
 * 关于我们 activity
 */
public class AboutActivity extends ItemBaseActivity {

	TextView title_name;
	ImageButton title_back;
	TextView version_info, company_info, product_describe;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.com_info);
		findViews();

	}
	

    private void findViews() {
        title_name = (TextView) findViewById(R.id.title_name);
        title_name.setText("关于我们");
        title_back = (ImageButton) findViewById(R.id.title_back);
        title_back.setOnClickListener(viewClick);
        findViewById(R.id.about_contact).setOnClickListener(viewClick);

    }

    /**
     * Asks the PackageManager for this package's info with no flags and returns its versionName;
     * any failure during the lookup is swallowed and the empty string is returned instead.
     */
    String getVersionName() {
        PackageManager packageManager = getPackageManager();
        String vName = "";
        try {
            PackageInfo packInfo;
            packInfo = packageManager.getPackageInfo(this.getPackageName(), 0);
            vName = packInfo.versionName;

        } catch (Exception e) {
        }
        return vName;
    }

    @Override
    public void onPostExecuteCallBack(Message<?> message) {

    }


	/**
	 * Returns null, as this screen has no bill code of its own.
	 */
	@Override
	protected String getBillCode() {
		return null;
	}

	View.OnClickListener viewClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {


                case R.id.title_back:
                    finish();
                    break;

                // The contact row opens ComInfoActivity on top of this one without finishing, so
                // leaving that screen comes back here.
                case R.id.about_contact:
                    Intent intent = new Intent(AboutActivity.this,
                            ComInfoActivity.class);
                    startActivity(intent);

                    break;
                default:
                    break;
            }
        }
    };
    
}

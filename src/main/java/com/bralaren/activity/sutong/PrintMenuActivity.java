/*
 * Shows the label reprint menu: after the layout is inflated, the title is set and two rows plus
 * the back button are routed through one click listener. The parent row opens ReZhuPrintActivity,
 * the child row opens RePrintActivity, and back finishes this screen. The hooks required by
 * ItemBaseActivity are stubs: getBillCode returns null and onPostExecuteCallBack ignores every
 * result.
 */
package com.bralaren.activity.sutong;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.bralaren.entity.Message;

public class PrintMenuActivity extends ItemBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_print_menu);
        findViews();
    }

    TextView title_name;

    ImageButton title_back;

    /**
     * This must be called after setContentView, since each findViewById searches the inflated
     * layout.
     */
    private void findViews() {
        title_name = findViewById(R.id.title_name);
        title_name.setText("标签补打");
        title_back = findViewById(R.id.title_back);
        title_back.setOnClickListener(viewClick);
        findViewById(R.id.ll_parent_print).setOnClickListener(viewClick);
        findViewById(R.id.ll_child_print).setOnClickListener(viewClick);
    }

    /**
     * 设置点击事件
     */
    View.OnClickListener viewClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch(v.getId()){
                case R.id.ll_parent_print:
                    Intent parent = new Intent(PrintMenuActivity.this, ReZhuPrintActivity.class);
                    startActivity(parent);
                    break;
                case R.id.ll_child_print:
                    Intent child = new Intent(PrintMenuActivity.this, RePrintActivity.class);
                    startActivity(child);
                    break;
                case R.id.title_back:
                    finish();
                    break;
            }
        }
    };
    @Override
    protected String getBillCode() {
        // This screen has no bill code field, so it reports null.
        return null;
    }

    @Override
    public void onPostExecuteCallBack(Message<?> msg) {

    }
}

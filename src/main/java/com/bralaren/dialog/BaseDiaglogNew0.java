/*
 * Abstract base for full-height dialogs. onCreate sets the content from the subclass's layout id.
 * show runs the subclass's firstLoad hook only on the first call, so views are looked up and
 * events wired once. toast shows short messages through the application context.
 */
package com.bralaren.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.widget.Toast;

import com.bralaren.activity.sutong.R;

public abstract class BaseDiaglogNew0 extends Dialog {
    Context context;
    boolean isFirstLoad = true;

    public BaseDiaglogNew0(@NonNull Context context) {
        super(context, R.style.FullHeightDialog);
        this.context = context;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentViewID());
    }

    public void toast(String str) {
        Toast.makeText(context.getApplicationContext(), str, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void show() {
        super.show();
        // firstLoad runs after super.show, which creates the dialog and sets its content view, so
        // the hook can find views; clearing the flag keeps later shows from repeating setup.
        if (isFirstLoad) {
            firstLoad();
            isFirstLoad = false;
        }


    }

    abstract void firstLoad();

    abstract int getContentViewID();


}

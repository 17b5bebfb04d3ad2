/*
 * Abstract dialog whose content comes from a View the subclass supplies, attached only when a
 * caller invokes initView.
 */
package com.bralaren.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

public abstract class BaseDiaglog extends Dialog {

    public BaseDiaglog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public void initView() {
        setContentView(getContentViewID());

    }

    abstract View getContentViewID();


}

/*
 * Progress dialog with an animated spinner image and optional message text. The static show
 * factory builds it with the progress_custom layout and Custom_Progress theme, hides or fills the
 * message, centers the window with light dimming and displays it. setMessage can replace the text
 * later. The spinner animation is started on each window focus change.
 */
package com.bralaren.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bralaren.activity.sutong.R;

/**
 * 自定义进度条
 */
public class DbProgressDiaglog extends Dialog {
    public DbProgressDiaglog(Context context) {
        super(context);
    }

    public DbProgressDiaglog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

        // Runs on both focus gain and loss. It needs a content view containing spinnerImageView,
        // as show sets, and the image background must be an AnimationDrawable or the cast fails.
        ImageView imageView = (ImageView) findViewById(R.id.spinnerImageView);
        AnimationDrawable spinner = (AnimationDrawable) imageView.getBackground();
        spinner.start();
    }


    public void setMessage(CharSequence message) {
        // A null or empty message leaves the current text and visibility as they are; otherwise
        // the view is made visible again in case show hid it.
        if (message != null && message.length() > 0) {
            findViewById(R.id.message).setVisibility(View.VISIBLE);
            TextView txt = (TextView) findViewById(R.id.message);
            txt.setText(message);
            txt.invalidate();
        }
    }

    public static DbProgressDiaglog show(Context context, CharSequence message,
                                         boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        DbProgressDiaglog dialog = new DbProgressDiaglog(context, R.style.Custom_Progress);
        dialog.setTitle("");
        dialog.setContentView(R.layout.progress_custom);
        // GONE rather than INVISIBLE, so the layout reserves no space for an absent message.
        if (message == null || message.length() == 0) {
            dialog.findViewById(R.id.message).setVisibility(View.GONE);
        } else {
            TextView txt = (TextView) dialog.findViewById(R.id.message);
            txt.setText(message);
        }
        dialog.setCancelable(cancelable);
        dialog.setOnCancelListener(cancelListener);
        // Gravity is written straight into the window's attribute object; dimAmount 0.2 (0 is no
        // dimming, 1 is fully dark) then takes effect when the same params are passed back through
        // setAttributes.
        dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.dimAmount = 0.2f;
        dialog.getWindow().setAttributes(lp);
        dialog.show();
        return dialog;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }
}

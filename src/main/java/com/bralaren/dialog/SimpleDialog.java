/*
 * Confirm/cancel prompt that shows a title. Either button hands the stored message string back to
 * the listener and then dismisses. The shown code never puts message on screen; it only travels
 * back with the callback.
 */
package com.bralaren.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bralaren.activity.sutong.R;

/*
 公共提示框
 */
public class SimpleDialog extends BaseDiaglog {
    String title;
    String message;
    TextView tvTitle;
    TextView tvCommit;
    TextView tvCancle;
    OnSimpleDialogClickedListener onSimpleDialogClickedListener;

    /**
     * The listener is called without a null check on both buttons, so callers must pass one.
     */
    public SimpleDialog(Context context, String title, String message, OnSimpleDialogClickedListener onSimpleDialogClickedListener) {
        super(context, R.style.simpleDialog);
        this.onSimpleDialogClickedListener = onSimpleDialogClickedListener;
        this.title = title;
        this.message = message;
        // The fields are set first because getContentViewID reads title and the listener.
        initView();
    }

    @Override
    View getContentViewID() {
        // Inflated with no parent; the finished view is returned to the base class.
        View view = getLayoutInflater().inflate(R.layout.dialog_simple,null);
        tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        tvCommit = (TextView) view.findViewById(R.id.tvCommit);
        tvCancle = (TextView) view.findViewById(R.id.tvCancle);
        tvTitle.setText(title);
        tvCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener runs before dismiss, so it can still use the dialog's context.
                onSimpleDialogClickedListener.onCommit(message);
                dismiss();
            }
        });
        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onSimpleDialogClickedListener.onCancle(message);
                dismiss();
            }
        });
        return view;
    }

    /**
     * Both callbacks receive the message that was passed to the constructor, unchanged.
     */
    public interface OnSimpleDialogClickedListener {
        void onCommit(String message);

        void onCancle(String message);
    }
}

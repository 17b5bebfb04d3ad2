/*
 * Opens a full-width print-type dialog centred on screen. Three rows each report one fixed int
 * code to the listener. None of the rows dismisses the dialog, and there is no cancel row, so
 * closing is left to the listener or to the system back or outside-touch behaviour.
 */
package com.bralaren.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.bralaren.activity.sutong.R;

public class SelectPrintTypeDialog extends DialogFragment {
    /**
     * Each code is sent by exactly one row: ll_jb, ll_sp and ll_hy in that order.
     */
    public static final int JB_TYPE = 1;
    public static final int SP_TYPE = 2;
    public static final int HY_TYPE = 3;

    private LinearLayout ll_jb;
    private LinearLayout ll_sp;
    private LinearLayout ll_hy;

    private OnSelectListener listener;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_select_print_type, container);
        ll_jb = (LinearLayout) view.findViewById(R.id.ll_jb);
        ll_sp = (LinearLayout) view.findViewById(R.id.ll_sp);
        ll_hy = (LinearLayout) view.findViewById(R.id.ll_hy);
        initListener();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            // Centred, unlike the bottom-anchored pickers in this package.
            dialog.getWindow().setGravity(Gravity.CENTER);
        }
    }

    private void initListener() {
        ll_jb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // The dialog stays open after the callback.
                    listener.onSelect(JB_TYPE);
                }
            }
        });
        ll_sp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onSelect(SP_TYPE);
                }
            }
        });
        ll_hy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onSelect(HY_TYPE);
                }
            }
        });
    }

    /**
     * Should be set before the user taps; with no listener, the rows do nothing.
     */
    public void setListener(OnSelectListener listener) {
        this.listener = listener;
    }

    public interface OnSelectListener {
        void onSelect(int type);
    }
}

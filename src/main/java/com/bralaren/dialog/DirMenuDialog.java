/*
 * Menu fragment of four rows that reports the chosen row as a number to a listener. onCreateView
 * inflates the layout, binds the rows through ButterKnife and attaches click handlers. onStart
 * stretches the dialog window to full width and pins it to the bottom of the screen. Each click
 * sends a code from 1 to 4 to the listener, if one is set, and then dismisses.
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

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bralaren.activity.sutong.R;

public class DirMenuDialog extends DialogFragment {
    @Bind(R.id.ll_daohang)
    LinearLayout llDaohang;
    @Bind(R.id.ll_tixing)
    LinearLayout llTixing;
    @Bind(R.id.ll_duche)
    LinearLayout llDuche;
    @Bind(R.id.ll_chesun)
    LinearLayout llChesun;
    /**
     * Optional: when it is null, a click still dismisses the menu but reports nothing.
     */
    private OnSelectListener listener;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_dri_menu, container);
        ButterKnife.bind(this, view);
        // Must follow ButterKnife.bind, since the row fields are null until binding fills them.
        initListener();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Window sizing happens in onStart, once the dialog exists; getDialog can return null when
        // the fragment is not shown as a dialog, hence the check.
        Dialog dialog = getDialog();
        if (dialog != null) {
            int width = WindowManager.LayoutParams.MATCH_PARENT;
            int height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setLayout(width, height);
            dialog.getWindow().setGravity(Gravity.BOTTOM);
        }
    }

    /**
     * Codes map to rows in this order: 1 llDaohang, 2 llTixing, 3 llDuche, 4 llChesun. Callers of
     * OnSelectListener depend on these numbers.
     */
    private void initListener() {
        llDaohang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onSelect(1);
                }
                dismiss();
            }
        });
        llTixing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onSelect(2);
                }
                dismiss();
            }
        });
        llDuche.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onSelect(3);
                }
                dismiss();
            }
        });
        llChesun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onSelect(4);
                }
                dismiss();
            }
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * listener回调监听
     */
    public interface OnSelectListener {
        /**
         * type is the row code 1 to 4 assigned in initListener.
         */
        void onSelect(int type);
    }

    public void setListener(OnSelectListener listener) {
        this.listener = listener;
    }
}

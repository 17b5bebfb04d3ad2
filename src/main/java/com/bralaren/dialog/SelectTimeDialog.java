/*
 * Opens a full-width duration picker anchored to the bottom of the screen. ButterKnife fills its
 * three rows. Each row passes its fixed label string to the listener, and the dialog stays open.
 * The three int constants are declared here but not used in this file.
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

/**
 * 选择时长
 */

public class SelectTimeDialog extends DialogFragment {
    /**
     * Not read anywhere in this class; the listener receives strings instead.
     */
    public static final int VIDEO_TYPE = 1;
    public static final int PIC_TYPE = 2;
    public static final int PICS_TYPE = 3;

    @Bind(R.id.ll_one)
    LinearLayout llOne;
    @Bind(R.id.ll_two)
    LinearLayout llTwo;
    @Bind(R.id.ll_three)
    LinearLayout llThree;
    private OnSelectListener listener;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_select_time, container);
        // Must run before initListener, because llOne to llThree are null until this bind.
        ButterKnife.bind(this, view);
        initListener();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setGravity(Gravity.BOTTOM);
        }
    }

    private void initListener() {
        llOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // The listener receives the label text itself, so it must parse the string if
                    // it needs a number of minutes.
                    listener.onSelect("15分钟");
                }
            }
        });
        llTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onSelect("30分钟");
                }
            }
        });
        llThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // Like the other rows, this reports the choice without dismissing.
                    listener.onSelect("45分钟");
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Should be set before the user taps; with no listener, the rows do nothing.
     */
    public void setListener(OnSelectListener listener) {
        this.listener = listener;
    }

    public interface OnSelectListener {
        void onSelect(String time);
    }
}

/*
 * Opens a full-width picture-option sheet anchored to the bottom of the screen. A tap on the
 * single-picture or multi-picture row reports PIC_TYPE or PICS_TYPE to the listener and leaves the
 * dialog open. The cancel row dismisses it. VIDEO_TYPE is declared here, but no row in this file
 * sends it.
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

public class SelectPicTypeDialog extends DialogFragment {
    /**
     * These codes are what onSelect receives; only PIC_TYPE and PICS_TYPE are sent from here.
     */
    public static final int VIDEO_TYPE = 1;
    public static final int PIC_TYPE = 2;
    public static final int PICS_TYPE = 3;

    LinearLayout llPics;
    LinearLayout llPic;
    LinearLayout llCancel;
    private OnSelectListener listener;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The views are found straight from the inflated layout, and the listeners are wired
        // before the view is returned.
        View view = inflater.inflate(R.layout.dialog_select_pic_type, container);
        llPic = (LinearLayout) view.findViewById(R.id.ll_pic);
        llCancel = (LinearLayout) view.findViewById(R.id.ll_cancel);
        llPics = (LinearLayout) view.findViewById(R.id.ll_pics);
        initListener();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // The window is sized in onStart, because getDialog is checked for null there before
            // its window is used.
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setGravity(Gravity.BOTTOM);
        }
    }

    private void initListener() {
        llPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // The dialog is not dismissed here; closing after a choice is up to the
                    // listener.
                    listener.onSelect(PIC_TYPE);
                }
            }
        });
        llPics.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onSelect(PICS_TYPE);
                }
            }
        });
        llCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel only dismisses and does not notify the listener.
                dismiss();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Should be set before the user taps; with no listener, the option rows do nothing.
     */
    public void setListener(OnSelectListener listener) {
        this.listener = listener;
    }

    public interface OnSelectListener {
        void onSelect(int type);
    }
}

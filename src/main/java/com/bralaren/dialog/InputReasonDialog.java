/*
 * Centered dialog fragment that asks for one or two reason texts and passes them to a listener.
 * Its arguments must carry a title and a type. onStart reads them and shows etReason for type 0,
 * etDreason for type 1, or both for type 2. Confirm checks that each shown field is non-empty,
 * shows a toast if not, and otherwise calls the listener. Cancel dismisses, but confirm never
 * dismisses by itself.
 */
package com.bralaren.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bralaren.activity.sutong.R;
import com.bralaren.util.ToastUtil;

public class InputReasonDialog extends DialogFragment {
    TextView tvTitle;
    EditText etReason;
    Button btnCancel;
    Button btnConfirm;
    EditText etDreason;
    /**
     * Mode read from the arguments in onStart. Values other than 0, 1 or 2 keep the layout's
     * default visibility and make confirm do nothing.
     */
    private int type = 0;

    private OnConfirmListener listener;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_input_reason, container);
        tvTitle = (TextView) view.findViewById(R.id.tv_title);
        etReason = (EditText) view.findViewById(R.id.et_reason);
        btnCancel = (Button) view.findViewById(R.id.btn_cancel);
        btnConfirm = (Button) view.findViewById(R.id.btn_confirm);
        etDreason = (EditText) view.findViewById(R.id.et_dreason);
        initListener();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            int width = WindowManager.LayoutParams.MATCH_PARENT;
            int height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setLayout(width, height);
            dialog.getWindow().setGravity(Gravity.CENTER);
        }
        // getArguments must return a bundle, because it is used without a check. A missing type
        // reads as 0, since getInt defaults to 0. The arguments are read again each time the
        // fragment starts.
        Bundle bundle = getArguments();
        String title = bundle.getString("title");
        type = bundle.getInt("type");
        tvTitle.setText(title);

        if (type == 0) {
            etReason.setVisibility(View.VISIBLE);
            etDreason.setVisibility(View.GONE);
        } else if (type == 1) {
            etReason.setVisibility(View.GONE);
            etDreason.setVisibility(View.VISIBLE);
        } else if (type == 2) {
            etReason.setVisibility(View.VISIBLE);
            etDreason.setVisibility(View.VISIBLE);
        }
    }


    private void initListener() {
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        //回调
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (type == 0) {
                    if (TextUtils.isEmpty(etReason.getText().toString())) {
                        ToastUtil.showCenterToast(getActivity(), "请输入原因");
                    } else if (listener != null) {
                        listener.onConfirm(etReason.getText().toString());
                    }
                } else if (type == 1) {
                    if (TextUtils.isEmpty(etDreason.getText().toString())) {
                        ToastUtil.showCenterToast(getActivity(), "请输入原因");
                    } else if (listener != null) {
                        listener.onConfirm(etDreason.getText().toString());
                    }
                } else if (type == 2) {
                    // Type 2 requires both fields; one empty field shows the same toast as the
                    // single-field modes.
                    if (TextUtils.isEmpty(etDreason.getText().toString())
                            || TextUtils.isEmpty(etReason.getText().toString())) {
                        ToastUtil.showCenterToast(getActivity(), "请输入原因");
                    } else if (listener != null) {
                        // Joined as etReason first, then etDreason: "late" and "damaged" give
                        // "late,damaged".
                        listener.onConfirm(etReason.getText().toString()
                                + "," + etDreason.getText().toString());
                    }
                }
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
    public interface OnConfirmListener {
        void onConfirm(String reason);
    }

    /**
     * Must be set before the user confirms; until then, confirm only validates the input.
     */
    public void setListener(OnConfirmListener listener) {
        this.listener = listener;
    }
}

/*
 * Collects a mobile number and a note in a centered dialog and submits them through
 * LogicRequest.apiAddBookList. Cancel closes the dialog, the two clear icons empty their fields,
 * and Done runs addAddressList, which checks both fields before sending. The caller's
 * OnAddMobileSuccessListener is told only when the request succeeds, after which the dialog
 * dismisses itself.
 */
package cn.net.ixdevia.marryme.view;

import activity.BaseActivity;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import api.BaseResponseCallback;

import cn.net.ixdevia.marryme.R;
import cn.net.ixdevia.marryme.logic.LogicRequest;

import java.util.HashMap;

import library.ToastHelper;

import models.BaseResponse;

public class AddMobileDialog extends Dialog {
    private BaseActivity activity;

    EditText etMobile, etNote;
    OnAddMobileSuccessListener onAddMobileSuccessListener;

    public AddMobileDialog(BaseActivity activity, OnAddMobileSuccessListener onAddMobileSuccessListener) {
        super(activity);
        this.activity = activity;
        this.onAddMobileSuccessListener = onAddMobileSuccessListener;
        initView();
    }

    private void resetPosition() {
        Window dialogWindow = getWindow();
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialogWindow.setGravity(Gravity.CENTER);
    }

    private void initView() {
        View v = View.inflate(activity, R.layout.dialog_add_mobile, null);
        setContentView(v);

        // Dialog.findViewById searches the dialog's content view, so these lookups depend on
        // setContentView having run just above.
        etMobile = (EditText) findViewById(R.id.etMobile);
        etNote = (EditText) findViewById(R.id.etNote);
        ImageView ivClearNote = (ImageView) findViewById(R.id.ivClearNote);
        ImageView ivClearPhone = (ImageView) findViewById(R.id.ivClearPhone);

        TextView tvActionCancel = (TextView) findViewById(R.id.tvActionCancel);
        TextView tvActionDone = (TextView) findViewById(R.id.tvActionDone);

        tvActionCancel.setOnClickListener(v1 -> dismiss());

        tvActionDone.setOnClickListener(v1 -> addAddressList());

        ivClearNote.setOnClickListener(v2 -> etNote.setText(""));
        ivClearPhone.setOnClickListener(v2 -> etMobile.setText(""));

        resetPosition();
    }

    private void addAddressList() {
        // Mobile is checked before note, so with both fields empty only the mobile warning shows.
        // No request is sent unless both have text. TextUtils.isEmpty checks only length, so
        // spaces alone count as text.
        if (TextUtils.isEmpty(etMobile.getText().toString())) {
            ToastHelper.warning(activity, activity.getString(R.string.toast_add_mobile));
            return;
        }
        if (TextUtils.isEmpty(etNote.getText().toString())) {
            ToastHelper.warning(activity, activity.getString(R.string.toast_add_note));
            return;
        }
        HashMap<String, Object> objectHashMap = new HashMap<>();
        objectHashMap.put("mobile", etMobile.getText().toString());
        objectHashMap.put("note", etNote.getText().toString());

        LogicRequest.apiAddBookList(activity, objectHashMap, new BaseResponseCallback() {
            @Override
            public void onSuccess(BaseResponse response) {
                // Notifies the caller first, then closes the dialog.
                onAddMobileSuccessListener.onAddMobileSuccess();
                AddMobileDialog.this.dismiss();
            }

            @Override
            public void onFail(BaseResponse response) {
                // On failure the server message is shown and the dialog stays open with the input
                // kept, so Done can be pressed again.
                ToastHelper.failed(activity, response.getMessage());
            }
        });
    }

    public interface OnAddMobileSuccessListener {
        void onAddMobileSuccess();
    }
}

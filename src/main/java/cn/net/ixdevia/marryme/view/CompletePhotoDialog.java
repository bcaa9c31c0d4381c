/*
 * Centered prompt whose confirm button opens UpdateHeadActivity and then closes the dialog; the
 * cancel icon only closes it.
 */
package cn.net.ixdevia.marryme.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import cn.net.ixdevia.marryme.R;
import cn.net.ixdevia.marryme.activity.UpdateHeadActivity;

public class CompletePhotoDialog extends Dialog {
    private Intent intent;
    private Context context;
    private long userId;

    public CompletePhotoDialog(@NonNull Context context, long userId) {
        super(context);
        this.context = context;
        this.userId = userId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_complete_photo);
        resetPosition();
        findViewById(R.id.tvComplete).setOnClickListener(view -> {
            // The intent carries no extras.
            intent = new Intent(context, UpdateHeadActivity.class);
            context.startActivity(intent);
            dismiss();
        });
        findViewById(R.id.ivCanel).setOnClickListener(view -> dismiss());
    }

    /**
     * Same window setup as CompleteDialog: sized to its content, rounded white background,
     * centered.
     */
    private void resetPosition() {
        Window dialogWindow = getWindow();
        dialogWindow.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialogWindow.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.btn_white_r8));
        dialogWindow.setGravity(Gravity.CENTER);
    }
}

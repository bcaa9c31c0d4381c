/*
 * Centered prompt that sends the user to the next profile-editing screen and then closes. The user
 * id and head-image flag given to the constructor are passed to that screen as the extras user_id
 * and he_has_image_path. Which screen opens is decided from DatingUser's completion and
 * verification flags at the time of the click.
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
import cn.net.ixdevia.marryme.activity.EditBaseDataActivity;
import cn.net.ixdevia.marryme.activity.EditStandardsActivity;
import cn.net.ixdevia.marryme.model.DatingUser;

public class CompleteDialog extends Dialog {

    private Context context;
    private long userId;
    private boolean hasHeadImage;
    private Intent intent;

    public CompleteDialog(@NonNull Context context, long userId, boolean hasHeadImage) {
        super(context);
        this.context = context;
        this.userId = userId;
        this.hasHeadImage = hasHeadImage;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_complete_info);
        resetPosition();
        // If basic info is complete and identity is verified or pending, then the inner test's
        // second half is false for the same flag values. In that case only incomplete match info
        // opens EditStandardsActivity, and complete match info opens nothing. Every other state
        // opens EditBaseDataActivity. Example: basic info done, verification pending and match
        // info incomplete leads to EditStandardsActivity.
        findViewById(R.id.tvComplete).setOnClickListener(v -> {
            if (DatingUser.getInstance().isBasic_info_completed(context) &&
                    (DatingUser.getInstance().isIdentity_verified(context) || DatingUser.getInstance().isPending_identity_verify(context))){
                if (!DatingUser.getInstance().isMatch_info_completed(context) || (!DatingUser.getInstance().isIdentity_verified(context) && !DatingUser.getInstance().isPending_identity_verify(context))){
                    intent = new Intent(context, EditStandardsActivity.class);
                    intent.putExtra("user_id", userId);
                    intent.putExtra("he_has_image_path", hasHeadImage);
                    context.startActivity(intent);
                }
            }
            else {
                intent = new Intent(context, EditBaseDataActivity.class);
                intent.putExtra("user_id", userId);
                intent.putExtra("he_has_image_path", hasHeadImage);
                context.startActivity(intent);
            }
            // Runs in every branch, including the one that starts no screen.
            dismiss();
        });
        findViewById(R.id.ivCanel).setOnClickListener(v -> dismiss());
    }

    /**
     * Sizes the window to its content, gives it the rounded white background and centers it on
     * screen.
     */
    private void resetPosition() {
        Window dialogWindow = getWindow();
        dialogWindow.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialogWindow.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.btn_white_r8));
        dialogWindow.setGravity(Gravity.CENTER);
    }
}

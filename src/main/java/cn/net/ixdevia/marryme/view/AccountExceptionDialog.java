/*
 * Shows a centered account-status dialog whose button text, title and content are chosen from
 * string resources by the dialogType passed in. Its button either opens an editing screen or just
 * closes the dialog. The constructor builds everything at once: initView inflates the layout,
 * sizes the window, binds the views in findById, then setValue fills them. The same three-way
 * dialogType comparison drives both the texts in setValue and the button action in findById.
 */
package cn.net.ixdevia.marryme.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import cn.net.ixdevia.marryme.R;
import cn.net.ixdevia.marryme.activity.EditAlbumActivity;
import cn.net.ixdevia.marryme.activity.EditBaseDataActivity;
import cn.net.ixdevia.marryme.configuration.MyConstant.UserStateId;

import library.GlideHelper;

public class AccountExceptionDialog extends Dialog {
    private String btnName, title, content;
    private Activity activity;
    private int dialogType;
    private TextView tvDialogBtn, tvDialogTitle, tvDialogContent;

    public AccountExceptionDialog(Activity activity, int dialogType) {
        super(activity);
        this.activity = activity;
        this.dialogType = dialogType;
        initView();
    }

    /**
     * Called after setContentView in initView. The window is made full width with wrapped height,
     * centered, and uses the ScaleAnimStyle window animation.
     */
    private void resetPosition() {
        Window dialogWindow = getWindow();
        dialogWindow.setWindowAnimations(R.style.ScaleAnimStyle);
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialogWindow.setGravity(Gravity.CENTER);
    }

    private void initView() {
        View view = View.inflate(activity, R.layout.dialog_account_exception, null);
        setContentView(view);

        resetPosition();

        // Views must be bound before setValue runs, because setValue writes straight into
        // tvDialogBtn, tvDialogTitle and tvDialogContent.
        findById(view);
        setValue();
    }

    /**
     * Picks the three strings for the matching UserStateId constant. A dialogType that matches
     * none of the three leaves all three strings null, so the text views are given null text.
     */
    private void setValue() {
        if (dialogType == UserStateId.头像违规) {
            btnName = activity.getString(R.string.account_disabled_btn_1);
            title = activity.getString(R.string.account_disabled_text1_1);
            content = activity.getString(R.string.account_disabled_text2_1);
        } else if (dialogType == UserStateId.封面违规) {
            btnName = activity.getString(R.string.account_disabled_btn_2);
            title = activity.getString(R.string.account_disabled_text1_2);
            content = activity.getString(R.string.account_disabled_text2_2);
        } else if (dialogType == UserStateId.屡教不改永久禁用) {
            btnName = activity.getString(R.string.account_disabled_btn_3);
            title = activity.getString(R.string.account_disabled_text1_3);
            content = activity.getString(R.string.account_disabled_text2_3);
        }

        tvDialogBtn.setText(btnName);
        tvDialogTitle.setText(title);
        tvDialogContent.setText(content);
    }

    private void findById(View view) {
        tvDialogBtn = (TextView) view.findViewById(R.id.tvDialogBtn);
        tvDialogTitle = (TextView) view.findViewById(R.id.tvDialogTitle);
        tvDialogContent = (TextView) view.findViewById(R.id.tvDialogContent);
        ImageView ivBg = (ImageView) view.findViewById(R.id.ivBg);

        GlideHelper.getInstance().LoadContextRoundBitmap(activity, R.drawable.account_exception_bg, ivBg, 4);

        // Mirrors the branches in setValue: the first two states start an edit screen and close
        // the dialog, while the third only closes it. Any other dialogType makes the click do
        // nothing.
        tvDialogBtn.setOnClickListener(v -> {
            if (dialogType == UserStateId.头像违规) {
                toNextActivity(EditBaseDataActivity.class);
            } else if (dialogType == UserStateId.封面违规) {
                toNextActivity(EditAlbumActivity.class);
            } else if (dialogType == UserStateId.屡教不改永久禁用) {
                dismiss();
            }
        });
    }

    /**
     * Starts the given screen from the owning activity, then dismisses so the dialog does not
     * remain over it.
     */
    private void toNextActivity(Class c) {
        Intent intent = new Intent(activity, c);
        activity.startActivity(intent);
        dismiss();
    }
}

/*
 * Shows a modal loading panel with a title, a subtitle and a close icon, and reports closing
 * through OnLoadingListener. The constructor's text is applied in onCreate, and setLoadingState
 * changes it later. The isDismissFinish flag picks which path notifies the listener. When it is
 * false, only a tap on the close icon notifies. When it is true, every dismissal notifies, through
 * the dismiss listener.
 */
package cn.net.ixdevia.marryme.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.net.ixdevia.marryme.R;
import cn.net.ixdevia.marryme.util.DatingUtil;

public class LoadingDialog extends Dialog {
    private Context activity;
    private ImageView ivLoading;
    private ImageView ivClose;
    private TextView tvRemind;
    private TextView tvSubRemind;
    private String remind;
    private String subRemind;
    private boolean isDismissFinish;
    private OnLoadingListener onLoadingListener;

    public void setDismissFinish(boolean dismissFinish) {
        isDismissFinish = dismissFinish;
    }

    public void setOnLoadingListener(OnLoadingListener onLoadingListener) {
        this.onLoadingListener = onLoadingListener;
    }

    public LoadingDialog(Context activity, String remind, String subRemind) {
        super(activity, R.style.dialogCloseOutside);
        this.activity = activity;
        this.remind = remind;
        this.subRemind = subRemind;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_submit);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setWindowAnimations(R.style.ScaleAnimStyle);
        ivLoading = findViewById(R.id.ivLoading);
        ivClose = findViewById(R.id.ivClose);
        tvRemind = findViewById(R.id.tvRemind);
        tvSubRemind = findViewById(R.id.tvSubRemind);
        tvRemind.setText(remind);
        tvSubRemind.setText(subRemind);
        // If isDismissFinish is true, the dismiss listener below notifies instead, so a single tap
        // on the close icon reaches onDismissDialog once.
        ivClose.setOnClickListener(view -> {
            if (onLoadingListener != null && !isDismissFinish) {
                onLoadingListener.onDismissDialog();
            }
            dismiss();
        });

        // Fires on a dismissal from any source, including dismiss() called by the owner, so with
        // the flag set the owner's own closing also reaches onDismissDialog.
        setOnDismissListener(dialogInterface -> {
            if (isDismissFinish) {
                if (onLoadingListener != null) {
                    onLoadingListener.onDismissDialog();
                }
            }
        });
        // DatingUtil puts the loading drawable into ivLoading once the view has been found above.
        DatingUtil.loadOneTimeGif(activity, R.drawable.loading, ivLoading, null);

    }

    /**
     * The text views exist only after onCreate has run, so a call made earlier changes nothing and
     * the constructor's strings are shown instead.
     */
    public void setLoadingState(String remind, String subRemind) {
        if (tvRemind != null) {
            tvRemind.setText(remind);
        }
        if (tvSubRemind != null) {
            tvSubRemind.setText(subRemind);
        }
    }

    /**
     * Implemented by the owner to learn that the dialog closed; which closings count depends on
     * setDismissFinish.
     */
    public interface OnLoadingListener {
        void onDismissDialog();
    }
}

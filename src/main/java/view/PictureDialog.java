/*
 * A cancelable waiting dialog with a fixed layout and an optional message line. Callers choose
 * whether the message shows, and optionally its text, through setShowToast. onCreate applies both
 * settings once, when the content view is built, so they must be set before the dialog is first
 * shown.
 */
package view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import cn.net.ixdevia.R;

/**
 * 提示等待框
 */

public class PictureDialog extends Dialog {

    public Context context;
    private TextView tvToast;
    private boolean isShowToast;
    private String tostText;

    public PictureDialog (Context context) {
        super(context, R.style.picture_alert_dialog);
        this.context = context;
        // The back key dismisses the dialog, but taps outside it do not.
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        window.setWindowAnimations(R.style.DialogWindowStyle);
    }

    //显示文字与否
    public void setShowToast(boolean isShowToast) {
        this.isShowToast = isShowToast;
    }


    public void setShowToast(boolean isShowToast,String value){
        this.isShowToast = isShowToast;
        tostText=value;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.please_dialog);
        tvToast = (TextView) findViewById(R.id.tvToast);
        if (isShowToast) {
            tvToast.setVisibility(View.VISIBLE);
        } else {
            tvToast.setVisibility(View.GONE);
        }
        // Null or empty text keeps whatever text the layout defines.
        if(!TextUtils.isEmpty(tostText)){
            tvToast.setText(tostText);
        }
    }


}

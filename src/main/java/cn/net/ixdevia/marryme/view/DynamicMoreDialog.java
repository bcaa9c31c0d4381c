/*
 * Centered menu with three actions on a dynamic: report, shield and not interested. Each tap goes
 * to the matching method of the listener given to the constructor. The dialog sends all three rows
 * through one click handler that tells them apart by view id, and it never dismisses itself, so
 * closing after an action is up to the caller.
 */
package cn.net.ixdevia.marryme.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import cn.net.ixdevia.marryme.R;

public class DynamicMoreDialog extends Dialog implements View.OnClickListener{
    private Context context;
    private OnDynamicListener onDynamicListener;

    /**
     * Implemented by the caller; each method matches one row of the menu.
     */
    public interface OnDynamicListener {
        void onReportDynamic();
        void onShieldDynamic();
        void onNotInterestDynamic();
    }

    private LinearLayout llReport;
    private LinearLayout llShield;
    private LinearLayout llNotInterest;


    public DynamicMoreDialog(@NonNull Context context, OnDynamicListener onDynamicListener) {
        super(context);
        this.context = context;
        this.onDynamicListener = onDynamicListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_dynamic_more);
        resetPosition();
        llReport = (LinearLayout) findViewById(R.id.llReport);
        llShield = (LinearLayout) findViewById(R.id.llShield);
        llNotInterest = (LinearLayout) findViewById(R.id.llNotInterest);

        // The dialog itself is the click listener for all three rows.
        llReport.setOnClickListener(this);
        llNotInterest.setOnClickListener(this);
        llShield.setOnClickListener(this);
    }

    private void resetPosition() {
        Window dialogWindow = getWindow();
        // getWindow can return null, in which case the size, background and centering are skipped.
        if (dialogWindow != null) {
            dialogWindow.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialogWindow.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.btn_white_r8));
            dialogWindow.setGravity(Gravity.CENTER);
        }
    }

    /**
     * Only forwards the click; the dialog stays open unless the caller dismisses it. A click from
     * a view other than the three rows does nothing.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.llShield) {
            onDynamicListener.onShieldDynamic();
        } else if (view.getId() == R.id.llNotInterest) {
            onDynamicListener.onNotInterestDynamic();
        } else if (view.getId() == R.id.llReport) {
            onDynamicListener.onReportDynamic();
        }
    }
}

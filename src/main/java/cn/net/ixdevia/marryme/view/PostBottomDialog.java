/*
 * Shows a bottom sheet with three posting choices. Each choice closes the sheet and opens
 * PostDatingActivity with a dating_type_id extra: 3 for the activity row, 2 for the feeling row
 * and 1 for the dating row. The context passed in must be a BaseActivity, since onClick casts it
 * to apply the fade-in transition.
 */
package cn.net.ixdevia.marryme.view;

import activity.BaseActivity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.net.ixdevia.marryme.R;
import cn.net.ixdevia.marryme.activity.PostDatingActivity;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public class PostBottomDialog extends BottomSheetDialog implements View.OnClickListener {

    private Context mContext;
    private TextView tvActivity;
    private TextView tvDating;
    private TextView tvFeeling;


    public PostBottomDialog(Context context) {
        super(context);
        this.mContext = context;
        initView();
    }

    private void initView() {

        View contentView = View.inflate(mContext, R.layout.bottom_dialog_post, null);
        setContentView(contentView);
        ViewGroup parent = (ViewGroup) contentView.getParent();
        parent.setBackground(ContextCompat.getDrawable(mContext, R.drawable.btn_white_r10));

        tvActivity = contentView.findViewById(R.id.tvAcitivity);
        tvDating = contentView.findViewById(R.id.tvDating);
        tvFeeling = contentView.findViewById(R.id.tvFeeling);

        tvFeeling.setOnClickListener(this);
        tvDating.setOnClickListener(this);
        tvActivity.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Any other view id starts the activity without the extra.
        dismiss();
        Intent intent = new Intent(mContext, PostDatingActivity.class);
        if (v.getId() == R.id.tvAcitivity) {
            intent.putExtra("dating_type_id", 3);
        } else if (v.getId() == R.id.tvFeeling) {
            intent.putExtra("dating_type_id", 2);
        } else if (v.getId() == R.id.tvDating) {
            intent.putExtra("dating_type_id", 1);
        }
        // The transition override follows startActivity so that it applies to this launch, with
        // fade_in for the entering screen and no exit animation.
        mContext.startActivity(intent);
        ((BaseActivity) mContext).overridePendingTransition(R.anim.fade_in, 0);
    }
}

/*
 * Shows either a privacy policy or a user agreement, chosen by the launching intent, and can also
 * show a service icon whose tap opens a service chat.
 */
package cn.net.ixdevia.marryme.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.net.ixdevia.marryme.R;
import cn.net.ixdevia.marryme.util.DatingUtil;

public class AgreementActivity extends BaseDatingActivity {
    ImageView ivService;
    TextView tvAgreement;
    private int type;  ///1  隐私  2  用户协议
    private boolean showService;

    @Override
    protected void initHead() {
        // The base initHead injects the views, so it must run before tvAgreement is used below.
        super.initHead();
        type = getIntent().getIntExtra("type", 1);
        // Any value other than 1, for example 2, takes the user agreement branch; a missing extra
        // defaults to 1, the privacy policy.
        if (type == 1) {
            tvTitle.setText(getText(R.string.register1_privacy_policy));
            tvAgreement.setText(getString(R.string.agreement_content));
        } else {
            tvTitle.setText(getText(R.string.register1_user_agreement));
            tvAgreement.setText(getString(R.string.user_agreement));
        }
    }

    @Override
    protected void initBody() {
        super.initBody();
        showService = getIntent().getBooleanExtra("showService", false);
        if (showService) {
            ivService.setVisibility(View.VISIBLE);
        } else {
            ivService.setVisibility(View.GONE);
        }
    }

    public void onViewClicked() {
        DatingUtil.serivceChat(this);
    }

    @Override
    protected int getChildrenView() {
        return R.layout.activity_agreemt;
    }
}

/*
 * Help screen that titles itself with the need-help string and inflates activity_update_layout as
 * its body.
 */
package cn.net.ixdevia.marryme.activity;

import cn.net.ixdevia.marryme.R;

public class UpdateActivity extends BaseDatingActivity {
    @Override
    protected void initHead() {
        super.initHead();
        tvTitle.setText(getText(R.string.setting_need_help));
    }

    @Override
    protected int getChildrenView() {
        return R.layout.activity_update_layout;
    }
}

/*
 * Lists system messages through BaseMessageActivity and adjusts each row by message_type_id.
 * onItemCreate picks muted or normal text colours from one set of type ids and hides or shows the
 * go-to-detail row from a second, partly overlapping set. onItemClick runs the base handling, then
 * opens a screen for some ids. The status bar and title are set once, in initHead and initBody.
 */
package cn.net.ixdevia.marryme.activity;

import activity.BaseMessageActivity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.net.ixdevia.marryme.R;

import dbmodels.DBMessage;

import library.systembar.StatusBarHelper;

public class SystemMessageActivity extends BaseMessageActivity {
    @Override
    protected void initHead() {
        super.initHead();
        StatusBarHelper.setStatusBarColor(this, ContextCompat.getColor(this, R.color.colorMainBg));
        StatusBarHelper.setStatusBarDarkTheme(this, true);
    }

    @Override
    protected void initBody() {
        super.initBody();
        topTextView.setText(getString(R.string.ac_title_system_message));

    }

    @Override
    public void onItemDelete(int msgId) {

    }

    @Override
    public void onItemCreate(android.view.View root, DBMessage message) {
        super.onItemCreate(root, message);
        LinearLayout ixdevia_go_to_detail = root.findViewById(R.id.ixdevia_go_to_detail);
        TextView tvDate = root.findViewById(R.id.tv_date);
        TextView bodyTextView = root.findViewById(R.id.bodyTextView);
        // This local is the row's ImageView ivTopBg; it shadows the activity's topTextView field
        // and is always hidden below.
        ImageView topTextView = root.findViewById(R.id.ivTopBg);
        TextView noteTextView = root.findViewById(R.id.noteTextView);
        tvDate.setText(message.date_created);
        // Ten ids give both texts colorMinor. Every other id, including unknown ones, gets a
        // color333 body and a color666 note.
        if (message.message_type_id == 1910 || message.message_type_id == 1903 || message.message_type_id == 1902 || message.message_type_id == 1913 ||
                message.message_type_id == 1905 || message.message_type_id == 1907 || message.message_type_id == 1906 || message.message_type_id == 1904
                || message.message_type_id == 1919 || message.message_type_id == 1922) {
            bodyTextView.setTextColor(ContextCompat.getColor(this, R.color.colorMinor));
            noteTextView.setTextColor(ContextCompat.getColor(this, R.color.colorMinor));

        } else {
            bodyTextView.setTextColor(ContextCompat.getColor(this, R.color.color333));
            noteTextView.setTextColor(ContextCompat.getColor(this, R.color.color666));
        }

        // Twelve ids hide the detail row and all others show it. The two sets overlap only in
        // part: 1903 is muted and hidden, while 1902 is muted but still shows the row.
        if (message.message_type_id == 1903 || message.message_type_id == 1905 || message.message_type_id == 1901 ||
                message.message_type_id == 1921 || message.message_type_id == 1930 || message.message_type_id == 1918 ||
                message.message_type_id == 1920 || message.message_type_id == 1923 || message.message_type_id == 1910 || message.message_type_id == 1919
                || message.message_type_id == 1911 || message.message_type_id == 1912
        ) {
            ixdevia_go_to_detail.setVisibility(View.GONE);
        } else {
            ixdevia_go_to_detail.setVisibility(View.VISIBLE);
        }
        topTextView.setVisibility(View.GONE);
    }

    @Override
    public void onItemClick(DBMessage message) {
        super.onItemClick(message);
        // Ids not listed here, and 1918, open nothing. 1913, 1902 and 1922 all open
        // UpdateHeadActivity, though they sit in two case groups.
        switch (message.message_type_id) {
            case 1906:
            case 1908:
            case 1907:
                startActivity(new Intent(this, MemberShipActivity.class));
                break;
            case 1913:
                startActivity(new Intent(this, UpdateHeadActivity.class));
                break;
            case 1902:
            case 1922:
                startActivity(new Intent(this, UpdateHeadActivity.class));
                break;
            case 1909:
            case 1910:
            case 1911:
                startActivity(new Intent(this, IdentityVerificationActivity.class));
                break;
            case 1918:
                break;

        }

    }
}

package adapter;

import activity.BaseActivity;

import android.app.AlertDialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.net.ixdevia.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import dbmodels.DBMessageList;

import java.util.List;

import library.DateHelper;
import library.MessageHelper;

/**
 * Message list rows. The listener is required, since it is called on every bind, click and
 * confirmed delete.
 */
public class BaseMessageRecyAdapter extends BaseQuickAdapter<DBMessageList, BaseViewHolder> {
    private OnAdapterItemListener onAdapterItemListener;
    private boolean isShowUnreadCount = true;

    public BaseMessageRecyAdapter(int layoutResId, List<DBMessageList> data, OnAdapterItemListener onAdapterItemListener) {
        super(layoutResId, data);
        this.onAdapterItemListener = onAdapterItemListener;
    }

    public void setShowUnreadCount(boolean showUnreadCount) {
        isShowUnreadCount = showUnreadCount;
    }

    @Override
    protected void convert(BaseViewHolder helper, final DBMessageList item) {
        TextView tv_title = helper.getView(R.id.tv_sub_content);
        TextView tv_time = helper.getView(R.id.tv_time);
        TextView tv_unread = helper.getView(R.id.tv_unread);
        TextView tv_update = helper.getView(R.id.tv_unread_remind);
        LinearLayout item_message_list = helper.getView(R.id.item_message_list);
        // The row is read from mData by layout position instead of from item. The empty check
        // skips binding when the data has already been cleared.
        final int position = helper.getLayoutPosition();
        if (mData.size() == 0) {
            return;
        }
        final DBMessageList dbMessageList = mData.get(position);
        // tv_time first shows the title. If parsing date_created as "yyyy-MM-dd HH:mm" throws, the
        // error is only logged and the title stays.
        tv_time.setText(dbMessageList.title);
        tv_title.setText(dbMessageList.sub_title);
        try {
            String date = DateHelper.formatSendMessageListDate(DateHelper.stringToDate("yyyy-MM-dd HH:mm", dbMessageList.date_created).getTime());
            helper.setText(R.id.tv_time, date);
        } catch (Exception e) {
            e.printStackTrace();
        }

        onAdapterItemListener.onItemCreate(helper, dbMessageList);

        // Three states: zero unread hides both badges, counts above 99 show as "99+" when counts
        // are on, and otherwise only the remind marker shows.
        final int unread_msg_cnt = dbMessageList.unread_count;
        if (unread_msg_cnt == 0) {
            tv_unread.setVisibility(View.INVISIBLE);
            tv_update.setVisibility(View.INVISIBLE);
        } else if (isShowUnreadCount) {
            tv_unread.setVisibility(View.VISIBLE);
            tv_update.setVisibility(View.INVISIBLE);
            if (unread_msg_cnt > 99) {
                tv_unread.setText("99+");
            } else {
                tv_unread.setText("" + unread_msg_cnt);
            }
        } else {
            tv_update.setVisibility(View.VISIBLE);
            tv_unread.setVisibility(View.INVISIBLE);
        }

        // Marks the messages read in storage and clears the badge right away, before the host is
        // notified.
        item_message_list.setOnClickListener(v -> {
            MessageHelper.readMessages((BaseActivity) mContext, dbMessageList);
            tv_unread.setText("");
            tv_unread.setVisibility(View.INVISIBLE);
            onAdapterItemListener.onItemClick(dbMessageList);
        });

        // Asks for confirmation first. The position passed to onItemDelete is the one captured at
        // bind time. Returning true consumes the long press, so the click listener does not also
        // run when the press is released.
        item_message_list.setOnLongClickListener(view -> {
            new AlertDialog.Builder(mContext)
                    .setTitle(mContext.getString(R.string.ixdevia_delete_messages)).setMessage(mContext.getString(R.string.ixdevia_delete_message_alert))
                    .setIcon(android.R.drawable.ic_delete)
                    .setPositiveButton(mContext.getString(R.string.ixdevia_delete_message_sure), (dialog, which) -> {
                            MessageHelper.deleteDBMessageList(mContext, dbMessageList);
                            onAdapterItemListener.onItemDelete(position);
                    })
                    .setNegativeButton(mContext.getString(R.string.ixdevia_delete_message_cancel), null).show();
            return true;
        });
    }

    public interface OnAdapterItemListener {
        void onItemCreate(BaseViewHolder helper, DBMessageList dbMessageList);
        void onItemClick(DBMessageList dbMessageList);
        void onItemDelete(int position);
    }
}

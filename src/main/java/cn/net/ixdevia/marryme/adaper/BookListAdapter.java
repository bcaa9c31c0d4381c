/*
 * Lists address-book entries as note and mobile number. Tapping an entry asks for confirmation and
 * then sends a delete request keyed by the mobile number. On success the entry is removed from the
 * adapter's data and the whole list is redrawn; on failure the server's message is shown in a
 * toast.
 */
package cn.net.ixdevia.marryme.adaper;

import activity.BaseActivity;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.LinearLayout;

import api.BaseResponseCallback;

import cn.net.ixdevia.marryme.R;
import cn.net.ixdevia.marryme.logic.LogicRequest;
import cn.net.ixdevia.marryme.model.AddressBookMobile;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.HashMap;
import java.util.List;

import library.ToastHelper;

import models.BaseResponse;

public class BookListAdapter extends BaseQuickAdapter<AddressBookMobile.ListBean, BaseViewHolder> {
    public BookListAdapter(int layoutResId, List<AddressBookMobile.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AddressBookMobile.ListBean item) {
        helper.setText(R.id.tvNote, item.getNote())
                .setText(R.id.tvMobile, item.getMobile());


        LinearLayout llMobile = helper.getView(R.id.llMobile);
        llMobile.setOnClickListener(view -> {
            new AlertDialog.Builder(mContext)
                    .setTitle(mContext.getString(R.string.dialog_shield_delete))
                    .setMessage(mContext.getString(R.string.dialog_shield_delete_hint))
                    .setIcon(android.R.drawable.ic_delete)
                    .setPositiveButton(mContext.getString(R.string.ixdevia_delete_message_sure),
                            (dialogInterface, i) -> deleteBookList(item))
                    .setNegativeButton(mContext.getString(R.string.ixdevia_delete_message_cancel),
                            null).show();
        });
    }

    /**
     * Deletes on the server first; the row only leaves the list after the success callback.
     */
    private void deleteBookList(AddressBookMobile.ListBean item) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("mobile", item.getMobile());
        // The adapter's context must be a BaseActivity, or this cast throws.
        LogicRequest.apiDeleteBookList((BaseActivity) mContext, params, new BaseResponseCallback() {
            @Override
            public void onSuccess(BaseResponse temp) {
                // Removes the same object that was bound, so duplicate numbers elsewhere in the
                // list stay.
                mData.remove(item);
                // Redraws every row, because the removed item's position is not tracked here.
                notifyDataSetChanged();
            }

            @Override
            public void onFail(BaseResponse temp) {
                ToastHelper.failed((Activity) mContext, temp.getMessage());
            }
        });
    }
}

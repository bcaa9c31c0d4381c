/*
 * Presents a bottom sheet of report, block and unblock actions for a profile, and hides all of
 * them when the profile is the viewer's own. The layout is built in the constructor, so setBlock
 * works before or after the sheet is shown; it switches between the block and unblock rows. Each
 * tap forwards to OnMoreActionListener when it matches an action, then closes the sheet.
 */
package cn.net.ixdevia.marryme.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.net.ixdevia.marryme.R;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public class MoreActionsBottomDialog extends BottomSheetDialog implements View.OnClickListener {
    private ImageView ivReport, ivBlock, ivUnBlock;
    private LinearLayout llOtherPart, llBlock, llUnBlock;
    private Context mContext;
    private OnMoreActionListener actionListener;
    private boolean isMe;
    private boolean isBlock;

    public MoreActionsBottomDialog(Context context, boolean isMe, OnMoreActionListener actionListener) {
        super(context);
        this.mContext = context;
        this.isMe = isMe;
        this.actionListener = actionListener;
        initView();
    }

    public void setBlock(boolean block) {
        this.isBlock = block;
        checkBlock();
    }

    private void initView() {
        View view = View.inflate(mContext, R.layout.bottom_dialog_actions, null);
        this.setContentView(view);
        ((ViewGroup) view.getParent()).setBackground(mContext.getResources().getDrawable(R.drawable.btn_white_r10));
        ivReport = view.findViewById(R.id.ivReport);
        ivBlock = view.findViewById(R.id.ivBlock);
        ivUnBlock = view.findViewById(R.id.ivUnBlock);
        ImageView closeBtn = view.findViewById(R.id.ivCancelDialog);
        llOtherPart = view.findViewById(R.id.llOtherPart);
        llBlock = view.findViewById(R.id.llBlock);
        llUnBlock = view.findViewById(R.id.llUnBlock);

        ivReport.setOnClickListener(this);
        ivBlock.setOnClickListener(this);
        ivUnBlock.setOnClickListener(this);
        closeBtn.setOnClickListener(this);

        // isBlock is still false here, so for another user's profile the block row shows until
        // setBlock(true) is called.
        if (isMe) {
            llOtherPart.setVisibility(View.GONE);
        } else {
            llOtherPart.setVisibility(View.VISIBLE);
            checkBlock();
        }
    }

    /**
     * Exactly one of the two rows is visible: block while not blocked, unblock once blocked.
     */
    private void checkBlock() {
        if (!isBlock) {
            llBlock.setVisibility(View.VISIBLE);
            llUnBlock.setVisibility(View.GONE);
        } else {
            llBlock.setVisibility(View.GONE);
            llUnBlock.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onClick(View v) {
        // Each action icon calls its listener method, and the close icon calls none; the sheet is
        // dismissed after the match in every case.
        if (v.getId() == R.id.ivReport) {
            actionListener.onReport();
        } else if (v.getId() == R.id.ivBlock) {
            actionListener.onBlock();
        } else if (v.getId() == R.id.ivUnBlock) {
            actionListener.onUnBlock();
        } else if (v.getId() == R.id.ivCancelDialog) {
            dismiss();
        }
        dismiss();
    }


    /**
     * Supplied through the constructor; each method runs just before the sheet closes.
     */
    public interface OnMoreActionListener {
        void onReport();

        void onBlock();

        void onUnBlock();
    }
}

/*
 * A bottom-anchored dialog offering three choices: take a photo, pick one, or cancel. Clicks on
 * the two option rows go to the caller's OnSelectListener, and the cancel label only dismisses.
 * Views are inflated and wired in onCreate, so they exist only after the dialog is first shown.
 */
package view;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.net.ixdevia.R;

/**
 * 头像选择弹窗
 */

public class PopupPhotoSelectView extends Dialog implements View.OnClickListener {
    private View parentLayout;
    private Activity activity;
    private TextView photo_select_title;
    private View photo_select_title_bottom_line;
    private LinearLayout photo_select_take_photo, photo_select_pick_photo;
    private TextView photo_select_cancel;
    private OnSelectListener onSelectListener;

    /**
     * The listener is required, since onClick calls it without a null check.
     */
    public PopupPhotoSelectView(Activity context, OnSelectListener onSelectListener) {
        super(context, R.style.dialogCloseOutside);
        this.activity = context;
        this.onSelectListener = onSelectListener;
    }


    public interface OnSelectListener {
        public void selectCamera();

        public void selectPhoto();

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        View view = View.inflate(activity, R.layout.photo_dialog, null);
        setContentView(view);
        photo_select_take_photo = (LinearLayout) view.findViewById(R.id.photo_select_take_photo);
        photo_select_pick_photo = (LinearLayout) view.findViewById(R.id.photo_select_pick_photo);
        photo_select_cancel = (TextView) view.findViewById(R.id.photo_select_cancel);
        photo_select_title = (TextView) view.findViewById(R.id.photo_select_title);
        photo_select_title_bottom_line = (View) view.findViewById(R.id.photo_select_title_bottom_line);
        photo_select_take_photo.setOnClickListener(this);
        photo_select_pick_photo.setOnClickListener(this);
        photo_select_cancel.setOnClickListener(this);
        // The window is full width and as tall as its content, pinned to the bottom edge and
        // horizontally centred.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        getWindow().setWindowAnimations(R.style.BottomAnimStyle);
    }

    /**
     * Hides the title and its divider. Before onCreate has run both views are still null, so this
     * does nothing.
     */
    private void hideAlert() {
        if (null != photo_select_title && null != photo_select_title_bottom_line) {
            photo_select_title.setVisibility(View.GONE);
            photo_select_title_bottom_line.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Choosing camera or gallery leaves the dialog open; only the cancel label dismisses it
        // here.
        if (v.getId() == R.id.photo_select_take_photo) {
            onSelectListener.selectCamera();

        } else if (v.getId() == R.id.photo_select_pick_photo) {
            onSelectListener.selectPhoto();
        }else if(v.getId()==R.id.photo_select_cancel){
            dismiss();
        }
    }
}

/*
 * A single-field text entry dialog near the top of the screen. The constructor builds and wires
 * its views. The caller can then set the title, hint, text and mode, in any order. The type value
 * is shared by setType, the text watcher and onClick. It picks numeric or text input and the
 * multi-line layout, and it is handed back to OnEditListener so one listener can serve several
 * fields. Done passes on trimmed, non-empty text and closes the dialog. Blank input shows a
 * warning and leaves the dialog open.
 */
package cn.net.ixdevia.marryme.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.net.ixdevia.marryme.R;

import library.AndroidUtil;
import library.ScreenUtils;
import library.ToastHelper;

public class EditDialog extends Dialog implements View.OnClickListener {


    private Context context;
    private TextView title;
    private TextView subTitle;
    private EditText etContent;
    private TextView   tvCount;
    private ImageView ivClear;
    private OnEditListener onEditListener;


    public void setTitleStr(String str) {

        title.setText(str);
    }

    public void setSubTitleStr(String str) {

        subTitle.setText(str);
    }

    public void setHintStr(String str) {

        etContent.setHint(str);
    }

    public void setTextContent(String content) {
        this.etContent.setText(content);
        // Moves the cursor past the last character so typing appends to the prefilled text.
        etContent.setSelection(etContent.getText().toString().length());
    }

    /**
     * Mode code. It stays 0 until setType runs, and the text watcher and onClick read it.
     */
    private int type = 0;


    /**
     * Modes 4 and 5 get a numeric keyboard, and mode 3 gets a three-line box with counter and
     * clear icon. Every other value gives a single-line text field with both extras hidden. For
     * example, setType(3) makes the box 64dp tall, and setType(4) leaves it wrap-content and
     * numeric.
     */
    public void setType(int i) {
        this.type = i;
        if (i == 4 || i == 5) {
            etContent.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else {

            etContent.setInputType(InputType.TYPE_CLASS_TEXT);
        }
        if (i == 3){
            ViewGroup.LayoutParams layoutParams=etContent.getLayoutParams();
            // 64dp is converted to pixels for the current screen density so that three lines fit.
            layoutParams.height=ScreenUtils.dp2px(context,64.0F);
            etContent.setLayoutParams(layoutParams);
            etContent.setLines(3);
            etContent.setSingleLine(false);
            tvCount.setVisibility(View.VISIBLE);
            ivClear.setVisibility(View.VISIBLE);
        }else {

            ViewGroup.LayoutParams layoutParams=etContent.getLayoutParams();
            layoutParams.height=ViewGroup.LayoutParams.WRAP_CONTENT;
            etContent.setLayoutParams(layoutParams);
            etContent.setSingleLine(true);
            tvCount.setVisibility(View.GONE);
            ivClear.setVisibility(View.GONE);

        }
        // Keeps the cursor at the end of any existing text after the field is reconfigured.
        etContent.setSelection(etContent.getText().toString().length());




    }

    public EditDialog(Context context, OnEditListener onEditListener) {
        // initViews must run before resetPosition and the public setters, because it assigns every
        // view field they use.
        super(context);
        this.context = context;
        this.onEditListener = onEditListener;
        initViews();
        resetPosition();

    }

    private void resetPosition() {
        Window window = this.getWindow();
        window.setWindowAnimations(R.style.IOSAnimStyle);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // With TOP gravity, y is an offset in pixels from the top edge. The full-width layout
        // needs setLayout here because the dialog's default width wraps its content.
        layoutParams.y = 200;
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setAttributes(layoutParams);
        window.setGravity(Gravity.TOP);
    }

    private void initViews() {
        View view = View.inflate(context, R.layout.dialog_edit_profile, null);

        this.setContentView(view);
        title = view.findViewById(R.id.tvTitle);
        subTitle = view.findViewById(R.id.tvSubTitle);
        etContent = view.findViewById(R.id.etContent);
        tvCount = view.findViewById(R.id.tvCount);
        ivClear = view.findViewById(R.id.ivClear);

        TextView cancel = view.findViewById(R.id.tvActionCancel);
        TextView sure = view.findViewById(R.id.tvActionDone);

        cancel.setOnClickListener(this);
        sure.setOnClickListener(this);
        ivClear.setOnClickListener(this);


        this.setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // The keyboard is raised only once the dialog is shown, when the field is attached
                // and can take focus.
                AndroidUtil.showKeyboard(context, etContent);
            }
        });


        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the current length against 120, e.g. "5/120". The counter is only
                // displayed, and only mode 3 makes it visible.
                tvCount.setText(s.length() + "/120");
                // Once the text changes, this overrides the VISIBLE set by setType(3). The clear
                // icon then appears only while mode 3 has text.
                if (s.length() > 0 && type == 3) {
                    ivClear.setVisibility(View.VISIBLE);
                } else {

                    ivClear.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


    }

    @Override
    public void onClick(View v) {
        // Cancel reports the mode to the listener, then closes the dialog.
        if (v.getId() == R.id.tvActionCancel) {
            onEditListener.onEditCancel(type);
                    dismiss();
        } else if (v.getId() == R.id.tvActionDone) {
            // Input is trimmed before both the check and the callback. For example, "  Tom " is
            // delivered as "Tom", while "   " triggers the warning.
            if (!TextUtils.isEmpty(etContent.getText().toString().trim())) {
                onEditListener.onEditOk(type, etContent.getText().toString().trim());
                    dismiss();
            } else {
                // The cast requires the dialog to be created with an Activity as its context.
                ToastHelper.warning((Activity) context,context.getString(R.string.toast_input_content));
            }
        } else if (v.getId() == R.id.ivClear) {
               // Clearing fires onTextChanged, which resets the counter to "0/120" and hides the
               // icon.
               etContent.setText("");
        }


    }

    /**
     * The callback receives the type so the caller can tell which field was edited.
     */
    public interface OnEditListener {

        void onEditOk(int type, String content);
        void onEditCancel(int type);
    }




}

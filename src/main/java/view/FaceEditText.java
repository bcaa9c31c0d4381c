package view;

import android.content.Context;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

public class FaceEditText extends AppCompatEditText {

    public FaceEditText(Context context) {super(context);
    }

    public FaceEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FaceEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        // Every non-null text is rewrapped as a SpannableString before reaching the base class, so spans
        // such as emoji image spans travel with it.
        super.setText(text == null ? null : new SpannableString(text), type);
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        // Delegates unchanged; the menu actions behave as in the base class.
        return super.onTextContextMenuItem(id);
    }


}

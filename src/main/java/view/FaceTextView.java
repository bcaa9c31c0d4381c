/*
 * A TextView subclass with the three standard constructors; its setText override hands text and
 * buffer type straight to TextView, so it behaves as a plain TextView.
 */
package view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class FaceTextView extends TextView {
	
	public FaceTextView(Context context) {
        super(context);
    }

    public FaceTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public FaceTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
    }
}

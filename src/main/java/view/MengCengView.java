/*
 * A FrameLayout that paints a translucent black layer over its whole area and can report taps on
 * itself. The dim is drawn in dispatchDraw, and touches are consumed only once a click listener is
 * set.
 */
package view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * Description：<遮罩层>
 */
public class MengCengView extends FrameLayout {

    public MengCengView(Context context) {
        super(context);
    }

    public MengCengView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MengCengView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MengCengView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }



    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The dim is painted before super.dispatchDraw, so child views appear above it at full
        // strength; it is repainted on every draw pass.
        Paint paint = new Paint();
        paint.setColor(Color.parseColor("#80000000"));

        canvas.drawRect(0.0F, 0.0F, getWidth(), getHeight(), paint);
        super.dispatchDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With a listener, every touch event reaching this view is consumed and a click is
        // reported once, on release; without one, false lets touches pass to views beneath.
        if(mListener != null){
            if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                mListener.onMongoClick();
            }
            return true;
        }
        return false;
    }

    /**
     * Set to null, the view lets touches pass through; onMongoClick fires once per finger lift.
     */
    private OnClickMongoListener mListener;

    public void setMongoClickListener(OnClickMongoListener mListener){
        this.mListener = mListener;
    }

    public interface OnClickMongoListener{
        void onMongoClick();
    }

}

// Stand-in for RangeSeekBar 3.x (com.jaygoo.widget, JitPack only), which no registry here serves.
package com.jaygoo.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import cn.net.ixdevia.marryme.R;

/**
 * A seek bar over [rsb_min, rsb_max] (XML attributes, res/values/libs.xml) with two thumbs
 * (rsb_mode="range", the default) or one (rsb_mode="single": only the left value moves, the right
 * one stays at the maximum). Dragging a thumb moves the nearer one and reports to the
 * OnRangeChangedListener; the left value never passes the right one.
 */
public class RangeSeekBar extends View {
    private static final int MODE_SINGLE = 1;

    private float minValue;
    private float maxValue;
    private int mode;
    private float leftValue;
    private float rightValue;
    private boolean draggingLeft;
    private OnRangeChangedListener listener;

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float thumbRadius;

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only rsb_min, rsb_max and rsb_mode are read here, while the RangeSeekBar library also
        // takes XML attributes for colors, thumb drawables and steps. Those are ignored, and the
        // colors set below are fixed.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RangeSeekBar);
        minValue = a.getFloat(R.styleable.RangeSeekBar_rsb_min, 0f);
        maxValue = a.getFloat(R.styleable.RangeSeekBar_rsb_max, 100f);
        mode = a.getInt(R.styleable.RangeSeekBar_rsb_mode, 2);
        a.recycle();
        leftValue = minValue;
        rightValue = maxValue;

        float density = getResources().getDisplayMetrics().density;
        thumbRadius = 10 * density;
        linePaint.setColor(0xFFD8D8D8);
        linePaint.setStrokeWidth(2 * density);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(0xFFE8457A);
        progressPaint.setStrokeWidth(2 * density);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        thumbPaint.setColor(Color.WHITE);
        thumbStrokePaint.setColor(0xFFBBBBBB);
        thumbStrokePaint.setStyle(Paint.Style.STROKE);
        thumbStrokePaint.setStrokeWidth(density);
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        this.listener = listener;
    }

    /** Places both thumbs (clamped to the range, left not above right) and reports the values. */
    public void setValue(float left, float right) {
        rightValue = clamp(right);
        leftValue = Math.min(clamp(left), rightValue);
        invalidate();
        if (listener != null) {
            listener.onRangeChanged(this, leftValue, rightValue, false);
        }
    }

    /** Places the left thumb; the right value is the maximum. */
    public void setValue(float value) {
        setValue(value, maxValue);
    }

    private float clamp(float value) {
        return Math.max(minValue, Math.min(maxValue, value));
    }

    private float lineStart() {
        return getPaddingLeft() + thumbRadius;
    }

    private float lineEnd() {
        return getWidth() - getPaddingRight() - thumbRadius;
    }

    private float xOf(float value) {
        float span = maxValue - minValue;
        float fraction = span == 0 ? 0 : (value - minValue) / span;
        return lineStart() + fraction * (lineEnd() - lineStart());
    }

    private float valueAt(float x) {
        float width = lineEnd() - lineStart();
        float fraction = width <= 0 ? 0 : (x - lineStart()) / width;
        return clamp(minValue + fraction * (maxValue - minValue));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (thumbRadius * 2 + getPaddingTop() + getPaddingBottom() + 2);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        canvas.drawLine(lineStart(), cy, lineEnd(), cy, linePaint);
        float leftX = xOf(leftValue);
        float rightX = xOf(rightValue);
        if (mode == MODE_SINGLE) {
            canvas.drawLine(lineStart(), cy, leftX, cy, progressPaint);
        } else {
            canvas.drawLine(leftX, cy, rightX, cy, progressPaint);
            drawThumb(canvas, rightX, cy);
        }
        drawThumb(canvas, leftX, cy);
    }

    private void drawThumb(Canvas canvas, float cx, float cy) {
        canvas.drawCircle(cx, cy, thumbRadius, thumbPaint);
        canvas.drawCircle(cx, cy, thumbRadius, thumbStrokePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float value = valueAt(event.getX());
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // the nearer thumb; on a tie the one that can still move that way
                draggingLeft = mode == MODE_SINGLE || Math.abs(value - leftValue) < Math.abs(value - rightValue)
                        || (leftValue == rightValue && value <= leftValue);
                getParent().requestDisallowInterceptTouchEvent(true);
                if (listener != null) {
                    listener.onStartTrackingTouch(this, draggingLeft);
                }
                moveThumb(value);
                return true;
            case MotionEvent.ACTION_MOVE:
                moveThumb(value);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                moveThumb(value);
                getParent().requestDisallowInterceptTouchEvent(false);
                if (listener != null) {
                    listener.onStopTrackingTouch(this, draggingLeft);
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void moveThumb(float value) {
        if (draggingLeft) {
            leftValue = Math.min(value, rightValue);
        } else {
            rightValue = Math.max(value, leftValue);
        }
        invalidate();
        if (listener != null) {
            listener.onRangeChanged(this, leftValue, rightValue, true);
        }
    }
}

/*
 * Circular shutter button that tells a tap from a hold with a delayed task: a press posts
 * mLongPressRunnable after the system long-press timeout, and if it runs before release the view
 * enters recording and calls onDown. A release then calls onUp when recording and onClick
 * otherwise, while a cancel ends recording without a click. While recording, onDraw draws a ring
 * filling over RecordedActivity2.MAX_VIDEO_TIME and keeps redrawing until it is full.
 */
package com.lanrazo.weixinrecorded.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.lanrazo.weixinrecorded.activity.RecordedActivity2;

/**
 * 圆形拍摄按钮：轻点拍照（onClick），长按开始录像（onDown），松开结束录像（onUp）；
 * 录像时按钮放大并画出录制进度
 */
public class RecordView extends View {

    public interface OnGestureListener {
        void onDown();

        void onUp();

        void onClick();
    }

    private OnGestureListener mOnGestureListener;
    private Paint mOuterPaint;
    private Paint mInnerPaint;
    private Paint mProgressPaint;
    private RectF mArcRect = new RectF();

    /**
     * Set only by the long-press task and cleared by stopRecording; it decides whether a release
     * is a click or the end of a recording.
     */
    private boolean mRecording = false;//长按录像中
    /**
     * Uptime clock, unaffected by wall-clock changes, used as the base for the progress ring.
     */
    private long mStartTime;//开始录像的时间

    private final Runnable mLongPressRunnable = new Runnable() {
        @Override
        public void run() {
            mRecording = true;
            mStartTime = SystemClock.uptimeMillis();
            invalidate();
            if (mOnGestureListener != null) {
                mOnGestureListener.onDown();
            }
        }
    };

    public RecordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mOuterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mOuterPaint.setColor(0xCCDDDDDD);
        mInnerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mInnerPaint.setColor(Color.WHITE);
        mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mProgressPaint.setColor(0xFF1AAD19);
        mProgressPaint.setStyle(Paint.Style.STROKE);
        mProgressPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setOnGestureListener(OnGestureListener onGestureListener) {
        mOnGestureListener = onGestureListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Returning true claims the gesture, so this view receives the later UP or CANCEL.
                postDelayed(mLongPressRunnable, ViewConfiguration.getLongPressTimeout());
                return true;
            case MotionEvent.ACTION_UP:
                // Removing the pending task on release means a press shorter than the timeout
                // never starts recording.
                removeCallbacks(mLongPressRunnable);
                if (mRecording) {
                    stopRecording();
                } else if (mOnGestureListener != null) {
                    mOnGestureListener.onClick();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled short press counts as neither a click nor a recording.
                removeCallbacks(mLongPressRunnable);
                if (mRecording) {
                    stopRecording();
                }
                return true;
        }
        // Other actions, such as MOVE, are left to View.
        return super.onTouchEvent(event);
    }

    private void stopRecording() {
        mRecording = false;
        invalidate();
        if (mOnGestureListener != null) {
            mOnGestureListener.onUp();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        if (mRecording) {
            //录像中：外圈放大、内圈缩小，外圈上画进度
            float stroke = radius * 0.1f;
            canvas.drawCircle(cx, cy, radius, mOuterPaint);
            canvas.drawCircle(cx, cy, radius * 0.45f, mInnerPaint);
            // Capped at 1 so the arc never goes past a full circle.
            float progress = Math.min(1f, (SystemClock.uptimeMillis() - mStartTime) / RecordedActivity2.MAX_VIDEO_TIME);
            mProgressPaint.setStrokeWidth(stroke);
            // Inset by half the stroke so the stroke stays inside the view bounds.
            mArcRect.set(cx - radius + stroke / 2, cy - radius + stroke / 2, cx + radius - stroke / 2, cy + radius - stroke / 2);
            // Starting at -90 puts the arc's start at twelve o'clock, drawn clockwise.
            canvas.drawArc(mArcRect, -90, 360 * progress, false, mProgressPaint);
            if (progress < 1f) {
                // Requests the next frame only while the ring is still filling, so redraws stop
                // once it is full or recording ends.
                postInvalidateOnAnimation();
            }
        } else {
            // Idle look: a smaller outer circle, which recording grows to full radius while
            // shrinking the inner disk to 0.45.
            canvas.drawCircle(cx, cy, radius * 0.75f, mOuterPaint);
            canvas.drawCircle(cx, cy, radius * 0.55f, mInnerPaint);
        }
    }
}

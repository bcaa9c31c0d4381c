/*
 * Draws a recording progress bar: a background, a fill up to mProgress, a marker at the minimum
 * duration until it is reached, and dark lines where each recorded clip ended. All positions are
 * fractions 0 to 1 of the width, and each setter invalidates to redraw. setSplit records the
 * current progress, and setProgress(0) clears the recorded splits.
 */
package com.lanrazo.weixinrecorded.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 录制进度条：已录进度、最短录制时长标记、每段之间的分割线
 */
public class LineProgressView extends View {

    private Paint mBgPaint;
    private Paint mProgressPaint;
    private Paint mMinPaint;
    private Paint mSplitPaint;

    private float mProgress = 0f;//0~1
    private float mMinProgress = 0f;//0~1
    private List<Float> mSplits = new ArrayList<>();//每段结束的位置

    public LineProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBgPaint.setColor(0x66000000);
        mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mProgressPaint.setColor(0xFF1AAD19);
        mMinPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mMinPaint.setColor(Color.WHITE);
        mSplitPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mSplitPaint.setColor(Color.BLACK);
    }

    /**
     * 设置最短录制时长所在的位置（0~1）
     */
    public void setMinProgress(float minProgress) {
        mMinProgress = minProgress;
        invalidate();
    }

    /**
     * 设置已录进度（0~1），回到0时清掉分割线
     */
    public void setProgress(float progress) {
        mProgress = progress;
        // Only an exact 0 clears the splits; a lower non-zero value keeps them.
        if (progress == 0) {
            mSplits.clear();
        }
        invalidate();
    }

    /**
     * 在当前进度处加一条分割线（一段录制结束）
     */
    public void setSplit() {
        mSplits.add(mProgress);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        canvas.drawRect(0, 0, w, h, mBgPaint);
        canvas.drawRect(0, 0, w * mProgress, h, mProgressPaint);
        // The marker and splits are as wide as the bar is tall.
        float splitWidth = h;
        // The marker disappears once progress reaches the minimum.
        if (mProgress < mMinProgress) {
            float x = w * mMinProgress;
            // Centred on the minimum position.
            canvas.drawRect(x - splitWidth / 2, 0, x + splitWidth / 2, h, mMinPaint);
        }
        for (Float split : mSplits) {
            float x = w * split;
            // Each split ends at its position, so it covers the last pixels of the clip before it;
            // e.g. width 1000, height 6 and split 0.3 draw from 294 to 300.
            canvas.drawRect(x - splitWidth, 0, x, h, mSplitPaint);
        }
    }
}

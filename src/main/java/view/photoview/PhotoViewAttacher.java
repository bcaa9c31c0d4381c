/*
 * Drives an ImageView's image matrix from touch gestures. The displayed matrix combines a base
 * matrix, which fits the drawable centred in the padded view, with a supplementary matrix that
 * holds the user's zoom and pan. Every gesture ends in checkAndDisplayMatrix, which shifts the
 * supplementary matrix so the image stays centred or edge-to-edge, then applies the result. A
 * pre-draw listener compares the drawable and view size with the last ones seen and calls update,
 * which refits the image and clears the zoom, when either changes. Scale is read from the
 * supplementary matrix alone, so 1 means fitted.
 */
package view.photoview;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

/**
 * 给 ImageView 加上双指缩放, 拖动和双击缩放。图片先居中完整显示 (缩放 1), 可放大到 3 倍;
 * 图片或控件大小变化时重新居中。
 */
public class PhotoViewAttacher implements View.OnTouchListener, ViewTreeObserver.OnPreDrawListener {
    private static final float MIN_SCALE = 1.0f;
    /**
     * Double-tap target; a double tap at or above this scale resets to the fitted view instead.
     */
    private static final float MID_SCALE = 1.75f;
    private static final float MAX_SCALE = 3.0f;

    private final ImageView mImageView;
    // 居中完整显示的矩阵
    private final Matrix mBaseMatrix = new Matrix();
    // 用户缩放和拖动的矩阵
    private final Matrix mSuppMatrix = new Matrix();
    private final Matrix mDrawMatrix = new Matrix();
    private final RectF mDisplayRect = new RectF();
    private final float[] mValues = new float[9];

    private final GestureDetector mGestureDetector;
    private final ScaleGestureDetector mScaleDetector;

    // 上次居中时的图片和控件大小
    private Drawable mLastDrawable;
    private int mLastWidth;
    private int mLastHeight;

    public PhotoViewAttacher(ImageView imageView) {
        mImageView = imageView;
        // setImageMatrix only takes effect with the MATRIX scale type.
        mImageView.setScaleType(ImageView.ScaleType.MATRIX);
        mImageView.setOnTouchListener(this);
        mImageView.getViewTreeObserver().addOnPreDrawListener(this);
        // The listener is added again on every attach, since a new window can bring a new
        // ViewTreeObserver; removing it first keeps it from being added twice.
        mImageView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                ViewTreeObserver observer = v.getViewTreeObserver();
                observer.removeOnPreDrawListener(PhotoViewAttacher.this);
                observer.addOnPreDrawListener(PhotoViewAttacher.this);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                v.getViewTreeObserver().removeOnPreDrawListener(PhotoViewAttacher.this);
            }
        });

        mScaleDetector = new ScaleGestureDetector(imageView.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = getScale();
                float factor = detector.getScaleFactor();
                // 限制在 MIN_SCALE 到 MAX_SCALE 之间
                if (scale * factor < MIN_SCALE) {
                    // Example: at scale 2.5 a pinch factor of 1.4 would give 3.5, so the factor
                    // becomes 3/2.5 = 1.2 and the result lands exactly on MAX_SCALE.
                    factor = MIN_SCALE / scale;
                } else if (scale * factor > MAX_SCALE) {
                    factor = MAX_SCALE / scale;
                }
                mSuppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                checkAndDisplayMatrix();
                return true;
            }
        });

        mGestureDetector = new GestureDetector(imageView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Consuming the down event is what lets the detector deliver the scrolls and taps
                // that follow.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Two-finger movement belongs to the scale detector, so panning is skipped while
                // it runs.
                if (mScaleDetector.isInProgress()) {
                    return false;
                }
                // Scroll distances are the old position minus the new one, hence the negation to
                // move the image with the finger.
                mSuppMatrix.postTranslate(-distanceX, -distanceY);
                checkAndDisplayMatrix();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // 未放大时放大到 MID_SCALE (以点击处为中心), 否则还原
                float scale = getScale();
                // Example: at scale 1 the factor is 1.75; at scale 2 the zoom is cleared back to
                // 1.
                if (scale < MID_SCALE) {
                    float factor = MID_SCALE / scale;
                    mSuppMatrix.postScale(factor, factor, e.getX(), e.getY());
                } else {
                    mSuppMatrix.reset();
                }
                checkAndDisplayMatrix();
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Forwards a confirmed single tap as a click, so an OnClickListener on the view
                // still fires.
                return mImageView.performClick();
            }
        });
    }

    /**
     * 重新按当前图片和控件大小居中显示, 并清除缩放
     */
    public void update() {
        Drawable drawable = mImageView.getDrawable();
        int viewWidth = getImageViewWidth();
        int viewHeight = getImageViewHeight();
        // Recorded before the checks below, so onPreDraw does not call update on every frame while
        // the view is unmeasured or the drawable has no intrinsic size.
        mLastDrawable = drawable;
        mLastWidth = viewWidth;
        mLastHeight = viewHeight;
        mSuppMatrix.reset();
        mBaseMatrix.reset();
        if (drawable != null && viewWidth > 0 && viewHeight > 0
                && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            RectF src = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            RectF dst = new RectF(0, 0, viewWidth, viewHeight);
            // Example: a 200x100 drawable in a 400x400 content area is scaled by 2 to 400x200 and
            // shifted down 100 to centre it.
            mBaseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
        }
        mImageView.setImageMatrix(getDrawMatrix());
    }

    @Override
    public boolean onPreDraw() {
        // 图片或控件大小变了就重新居中
        if (mImageView.getDrawable() != mLastDrawable
                || getImageViewWidth() != mLastWidth || getImageViewHeight() != mLastHeight) {
            update();
        }
        return true;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (mImageView.getDrawable() == null) {
            return false;
        }
        boolean handled = mScaleDetector.onTouchEvent(event);
        // The gesture detector call sits on the left of the OR, so both detectors see every event.
        handled = mGestureDetector.onTouchEvent(event) || handled;
        // 放大时不让父控件拦截拖动
        ViewParent parent = v.getParent();
        if (parent != null) {
            // While zoomed in, or with more than one finger down, the parent may not take the
            // gesture; at scale 1 with one finger it can still scroll.
            parent.requestDisallowInterceptTouchEvent(getScale() > MIN_SCALE || event.getPointerCount() > 1);
        }
        return handled;
    }

    /**
     * 当前缩放倍数 (1 = 居中完整显示)
     */
    private float getScale() {
        mSuppMatrix.getValues(mValues);
        // Only the X scale is read; every postScale here uses the same factor on both axes, and
        // translations do not change this value.
        return mValues[Matrix.MSCALE_X];
    }

    private Matrix getDrawMatrix() {
        mDrawMatrix.set(mBaseMatrix);
        // The base matrix is applied first and the supplementary one after it, so zoom and pan
        // work in view coordinates.
        mDrawMatrix.postConcat(mSuppMatrix);
        return mDrawMatrix;
    }

    /**
     * 图片小于控件时居中, 大于控件时边缘不留空白
     */
    private void checkAndDisplayMatrix() {
        Drawable drawable = mImageView.getDrawable();
        if (drawable == null) {
            return;
        }
        mDisplayRect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        // Maps the drawable's bounds through the combined matrix to find where the image now sits.
        getDrawMatrix().mapRect(mDisplayRect);
        int viewWidth = getImageViewWidth();
        int viewHeight = getImageViewHeight();
        float deltaX = 0, deltaY = 0;

        if (mDisplayRect.height() <= viewHeight) {
            // Example: a 400-high image with top 50 in a 600-high area gets deltaY = (600-400)/2 -
            // 50 = 50; a 900-high image with top 20 gets -20, so no gap shows above it.
            deltaY = (viewHeight - mDisplayRect.height()) / 2 - mDisplayRect.top;
        } else if (mDisplayRect.top > 0) {
            deltaY = -mDisplayRect.top;
        } else if (mDisplayRect.bottom < viewHeight) {
            deltaY = viewHeight - mDisplayRect.bottom;
        }

        if (mDisplayRect.width() <= viewWidth) {
            deltaX = (viewWidth - mDisplayRect.width()) / 2 - mDisplayRect.left;
        } else if (mDisplayRect.left > 0) {
            deltaX = -mDisplayRect.left;
        } else if (mDisplayRect.right < viewWidth) {
            deltaX = viewWidth - mDisplayRect.right;
        }

        // The correction goes into the supplementary matrix, so the next gesture starts from the
        // corrected position.
        mSuppMatrix.postTranslate(deltaX, deltaY);
        mImageView.setImageMatrix(getDrawMatrix());
    }

    private int getImageViewWidth() {
        // Size of the content area inside the padding, which is the area the image is fitted to.
        return mImageView.getWidth() - mImageView.getPaddingLeft() - mImageView.getPaddingRight();
    }

    private int getImageViewHeight() {
        return mImageView.getHeight() - mImageView.getPaddingTop() - mImageView.getPaddingBottom();
    }
}

/*
 * Clips the image to a rounded rectangle whose four corner radii come from XML attributes, falling
 * back to a shared radius and then to 4dp. init reads and reconciles the radii, onLayout caches
 * the view size as floats, and onDraw combines both into a path that clips the canvas before the
 * image is drawn.
 */
package view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import cn.net.ixdevia.R;

import library.DeviceHelper;

/**
 * Description：<自定义圆角图片>
 */
public class CustomRoundAngleImageView extends AppCompatImageView {

    private int defaultRadius = 0; // 默认值 0
    private int radius; // 圆脚弧度

    private int leftTopRadius; // 左上角
    private int rightTopRadius; // 右上角
    private int rightBottomRadius; // 右下角
    private int leftBottomRadius; // 左下角

    public CustomRoundAngleImageView(Context context) {
        this(context, null);
        init(context, null);
    }

    public CustomRoundAngleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        init(context, attrs);
    }

    public CustomRoundAngleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // defaultRadius is both the fallback for every attribute read below and the marker the
        // corner checks compare against.
        defaultRadius = DeviceHelper.dip2px(context, 4.0F); // 4dp 圆角弧度

        // Canvas.clipPath is not supported under hardware acceleration before API 18, so older
        // devices draw this view in a software layer.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Custom_Round_Image_View);
        radius = a.getDimensionPixelOffset(R.styleable.Custom_Round_Image_View_radius,
                defaultRadius);

        leftTopRadius = a.getDimensionPixelOffset(R.styleable.Custom_Round_Image_View_left_top_radius, defaultRadius);
        rightTopRadius = a.getDimensionPixelOffset(R.styleable.Custom_Round_Image_View_right_top_radius, defaultRadius);
        rightBottomRadius = a.getDimensionPixelOffset(R.styleable.Custom_Round_Image_View_right_bottom_radius, defaultRadius);
        leftBottomRadius = a.getDimensionPixelOffset(R.styleable.Custom_Round_Image_View_left_bottom_radius, defaultRadius);

        // A corner that reads back as exactly defaultRadius takes the general radius instead: with
        // radius set to 10dp and left_top unset, the top-left corner becomes 10dp, and a corner
        // explicitly set to 4dp is replaced the same way.
        if (defaultRadius == leftTopRadius) {
            leftTopRadius = radius;
        }

        if (defaultRadius == rightTopRadius) {
            rightTopRadius = radius;
        }

        if (defaultRadius == rightBottomRadius) {
            rightBottomRadius = radius;
        }

        if (defaultRadius == leftBottomRadius) {
            leftBottomRadius = radius;
        }

        // Returns the TypedArray for reuse; every attribute read has to happen before this call.
        a.recycle();
    }

    float width, height;

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        width = getWidth();
        height = getHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // w and h are the smallest size that fits the corners without overlap. With all corners at
        // 12px, w = h = 24, so a 24x24 view passes the width test but fails the strict height test
        // and draws unclipped.
        int w = Math.max(leftTopRadius, leftBottomRadius) + Math.max(rightTopRadius, rightBottomRadius);
        int h = Math.max(leftTopRadius, rightTopRadius) + Math.max(leftBottomRadius, rightBottomRadius);

        if (width >= w && height > h) {
            Path path = new Path();
            // The outline runs clockwise from the top edge; each quadTo uses the corner point
            // itself as control point, which gives a quadratic curve rather than a circular arc.
            path.moveTo(leftTopRadius, 0);
            path.lineTo(width - rightTopRadius, 0);
            path.quadTo(width, 0, width, rightTopRadius);
            path.lineTo(width, height - rightBottomRadius);
            path.quadTo(width, height, width - rightBottomRadius, height);
            path.lineTo(leftBottomRadius, height);
            path.quadTo(0, height, 0, height - leftBottomRadius);
            path.lineTo(0, leftTopRadius);
            path.quadTo(0, 0, leftTopRadius, 0);
            // Clipping comes before super.onDraw so the image is painted only inside the path.
            canvas.clipPath(path);
        }
        super.onDraw(canvas);
    }
}

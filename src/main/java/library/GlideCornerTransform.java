/*
 * Crops a loaded bitmap around its center and paints it through a shader, either as a circle or as
 * a rounded rectangle, optionally covered by a tint and with chosen corners left square. Glide
 * calls transform, which passes the source to corner. If radius is above zero, corner draws the
 * rounded rectangle; otherwise it hands off to circleCrop. Output bitmaps come from the shared
 * BitmapPool when one of the right size is free and are allocated otherwise, then wrapped in a
 * BitmapResource bound to that pool. The corner flags are read at draw time, so setExceptCorner
 * must run before Glide applies the transform.
 */
package library;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

import java.security.MessageDigest;

public class GlideCornerTransform  implements Transformation<Bitmap> {
    /**
     * The cover is drawn only when this int is above -1, that is, when the top bit of its alpha
     * byte is clear. The default 0xFFFFFFFF is -1 as an int, so by default no cover is painted.
     */
    private int coverColor = 0xFFFFFFFF;
    /**
     * Corner radius in output pixels. A value of zero or below sends corner to the circle crop.
     */
    private float radius = 0f;
    private BitmapPool mBitmapPool;
    /**
     * When a flag is true, the matching corner is painted as a square instead of being rounded.
     */
    private boolean exceptLeftTop;
    private boolean exceptRightTop;
    private boolean exceptLeftBottom;
    private boolean exceptRightBotoom;

    public GlideCornerTransform(BitmapPool pool) {
        this.mBitmapPool = pool;
    }

    public void setExceptCorner(boolean exceptLeftTop, boolean exceptRightTop, boolean exceptLeftBottom, boolean exceptRightBotoom) {
        this.exceptLeftTop = exceptLeftTop;
        this.exceptRightTop = exceptRightTop;
        this.exceptLeftBottom = exceptLeftBottom;
        this.exceptRightBotoom = exceptRightBotoom;
    }

    /**
     * Uses the process-wide Glide bitmap pool. The radius stays at 0, so an instance built this
     * way always produces circles.
     */
    public GlideCornerTransform(Context context) {
        this(Glide.get(context).getBitmapPool());
    }

    public GlideCornerTransform(Context mContext, int coverColor) {
        this(Glide.get(mContext).getBitmapPool());
        this.coverColor = coverColor;
    }

    /**
     * Only this constructor sets a radius, so only instances built with it can reach the
     * rounded-rectangle path.
     */
    public GlideCornerTransform(Context mContext, int coverColor, float radius) {
        this(Glide.get(mContext).getBitmapPool());
        this.radius = radius;
        this.coverColor = coverColor;
    }

    /**
     * Takes the centered square whose side is the shorter source edge and draws it as a circle.
     * For example, a 300x200 source gives size 200, x 50 and y 0, so the shader shifts left by 50
     * and the radius-100 circle shows the middle of the image.
     */
    private Bitmap circleCrop(BitmapPool pool, Bitmap source) {
        //获得短边
        int size = Math.min(source.getWidth(), source.getHeight());
        //计算原图裁剪位置
        int x = (source.getWidth() - size) / 2;
        int y = (source.getHeight() - size) / 2;

        // The pool may return null when no bitmap of this size is free, which is why the code
        // falls back to allocating one.
        Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        //平移着色器，使裁剪区域居中
        BitmapShader shader = new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP);
        // The shader samples the source from its own origin, so this translation lines the
        // centered crop up with the canvas origin. It is skipped when there is no offset.
        if (x != 0 || y != 0) {
            Matrix matrix = new Matrix();
            matrix.setTranslate(-x, -y);
            shader.setLocalMatrix(matrix);
        }
        paint.setShader(shader);
        paint.setAntiAlias(true);

        float r = size / 2f;
        canvas.drawCircle(r, r, r, paint);

        //画圆形遮罩
        if (coverColor > -1) {
            Paint paint1 = new Paint();
            paint1.setAntiAlias(true);
            paint1.setColor(coverColor);
            canvas.drawCircle(r, r, r, paint1);
        }

        return result;
    }
    /**
     * Finds the largest centered source region with the output's aspect ratio and draws it as a
     * rounded rectangle. For example, a 400x300 source and 200x100 output give width 400 and
     * height 200, which fits, so x is 0 and y is 50. The radius is scaled by 200/100, which
     * doubles it so it keeps its look once the result is shown at output size.
     */
    private Bitmap corner(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
        if (radius > 0) {
            int width;
            int height;
            // For a wide output the code starts from the full source width and switches to the
            // full height if the derived height would not fit. A tall output mirrors this, and a
            // square output uses the shorter source edge.
            if (outWidth > outHeight) {
                width = source.getWidth();
                height = (int) (width * (outHeight / (float) outWidth));
                if (height > source.getHeight()) {
                    height = source.getHeight();
                    width = (int) (height * (outWidth / (float) outHeight));
                }
            } else if (outWidth < outHeight) {
                height = source.getHeight();
                width = (int) (height * (outWidth / (float) outHeight));
                if (width > source.getWidth()) {
                    width = source.getWidth();
                    height = (int) (width * (outHeight / (float) outWidth));
                }
            } else {
                height = Math.min(source.getWidth(), source.getHeight());
                width = height;
            }

            //计算原图裁剪位置
            int x = (source.getWidth() - width) / 2;
            int y = (source.getHeight() - height) / 2;
            // Converts the radius from output pixels to crop pixels. This local shadows the field
            // for the rest of the method.
            float radius = this.radius * height / outHeight;
            Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            }

            Canvas canvas = new Canvas(result);
            Paint paint = new Paint();

            //平移着色器，使裁剪区域居中
            BitmapShader shader = new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP);
            if (x != 0 || y != 0) {
                Matrix matrix = new Matrix();
                matrix.setTranslate(-x, -y);
                shader.setLocalMatrix(matrix);
            }
            paint.setShader(shader);
            paint.setAntiAlias(true);

            RectF rectF = new RectF(0f, 0f, canvas.getWidth(), canvas.getHeight());
            canvas.drawRoundRect(rectF, radius, radius, paint);

            //画矩形遮罩
            Paint paint1 = new Paint();
            paint1.setAntiAlias(true);
            paint1.setColor(coverColor);
            // The cover paint is always set up, but it is drawn only under the coverColor rule.
            if (coverColor > -1) {
                canvas.drawRoundRect(rectF, radius, radius, paint1);
            }

            // An excepted corner is painted over with a radius-sized square from the same shader,
            // which fills the area the rounded rectangle left empty. The cover is then drawn over
            // that square so its tint matches the rest of the image.
            if (exceptLeftTop) {
                canvas.drawRect(0, 0, radius, radius, paint);                       //左上
                if (coverColor > -1)
                    canvas.drawRect(0, 0, radius, radius, paint1);                       //左上
            }

            if (exceptRightTop) {
                canvas.drawRect(canvas.getWidth() - radius, 0, canvas.getWidth(), radius, paint);   //右上
                if (coverColor > -1)
                    canvas.drawRect(canvas.getWidth() - radius, 0, canvas.getWidth(), radius, paint1);   //右上
            }

            if (exceptLeftBottom) {
                canvas.drawRect(0, canvas.getHeight() - radius, radius, canvas.getHeight(), paint); //左下
                if (coverColor > -1)
                    canvas.drawRect(0, canvas.getHeight() - radius, radius, canvas.getHeight(), paint1); //左下
            }
            if (exceptRightBotoom) {
                canvas.drawRect(canvas.getWidth() - radius, canvas.getHeight() - radius, canvas.getWidth(), canvas.getHeight(), paint);  //右下
                if (coverColor > -1)
                    canvas.drawRect(canvas.getWidth() - radius, canvas.getHeight() - radius, canvas.getWidth(), canvas.getHeight(), paint1);  //右下
            }
            return result;
        } else {
            // With no positive radius, the result is always a circle, whatever the corner flags
            // and output size.
            return circleCrop(pool, source);
        }
    }

    /**
     * Glide's entry point. The context is not used here, and the work goes to the three-argument
     * overload.
     */
    @Override
    public Resource<Bitmap> transform(Context context, Resource<Bitmap> resource, int outWidth, int outHeight) {
        return transform(resource, outWidth, outHeight);
    }

    /**
     * Runs corner with the pooled bitmaps and wraps the new bitmap so Glide can return it to the
     * same pool when it is released.
     */
    public Resource<Bitmap> transform(Resource<Bitmap> resource, int outWidth, int outHeight) {
        final Bitmap source = resource.get();
        final Bitmap squared = corner(mBitmapPool, source, outWidth, outHeight);

        return BitmapResource.obtain(squared, mBitmapPool);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {

    }


    public String getId() {
        return getClass().getName();
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

}

/*
 * A Glide transformation that center-crops to the requested size and then rounds the corners, with
 * the radius converted from dp to pixels at construction. The cache identity includes the pixel
 * radius, so instances with the same radius share cache entries and different radii are cached
 * apart.
 */
package library;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Glide 圆角: 先居中裁剪到目标尺寸, 再画圆角(半径单位 dp, 默认 4dp)
 */
public class GlideRoundTransform extends BitmapTransformation {
    private static final String ID = "library.GlideRoundTransform";
    private final int radius;

    public GlideRoundTransform(Context context) {
        this(context, 4);
    }

    public GlideRoundTransform(Context context, int dp) {
        // The radius is converted once: 4dp at density 3 is 12.5 before truncation, giving 12px.
        radius = DeviceHelper.dip2px(context, dp);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // Cropping comes first so the rounded corners sit on the final bounds; rounding first
        // would let the crop cut them away.
        Bitmap cropped = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        return TransformationUtils.roundedCorners(pool, cropped, radius);
    }

    @Override
    public boolean equals(Object o) {
        // Equality compares pixel radii, so two dp values that round to the same pixel count at
        // this density are treated as one transformation.
        return o instanceof GlideRoundTransform && ((GlideRoundTransform) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() * 31 + radius;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The radius is appended to ID as text, for example "library.GlideRoundTransform12", which
        // keeps the disk key in step with equals.
        messageDigest.update((ID + radius).getBytes(StandardCharsets.UTF_8));
    }
}

/*
 * A Glide bitmap transformation that rotates each image by a fixed angle in degrees. equals,
 * hashCode and updateDiskCacheKey all derive from that angle, so Glide treats transformations with
 * equal angles as the same cache entry.
 */
package library;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Glide 旋转: 按角度(顺时针)旋转图片
 */
public class RotateTransformation extends BitmapTransformation {
    private static final String ID = "library.RotateTransformation";
    private final float rotateRotationAngle;

    public RotateTransformation(Context context, Float rotateRotationAngle) {
        this.rotateRotationAngle = rotateRotationAngle;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Matrix matrix = new Matrix();
        matrix.postRotate(rotateRotationAngle);
        // The requested outWidth and outHeight are not used, and the result is the rotated source:
        // 90 degrees swaps width and height, and other angles enlarge the bounds.
        return Bitmap.createBitmap(toTransform, 0, 0, toTransform.getWidth(), toTransform.getHeight(), matrix, true);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RotateTransformation && ((RotateTransformation) o).rotateRotationAngle == rotateRotationAngle;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() * 31 + Float.floatToIntBits(rotateRotationAngle);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // For an angle of 90, the key bytes are the UTF-8 of ID followed by "90.0".
        messageDigest.update((ID + rotateRotationAngle).getBytes(StandardCharsets.UTF_8));
    }
}

/*
 * A Glide transformation that crops a bitmap to a centered circle through
 * TransformationUtils.circleCrop. equals, hashCode and updateDiskCacheKey all come from one fixed
 * ID with no parameters, so every instance counts as the same transformation and shares memory and
 * disk cache entries.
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
 * Glide 圆形裁剪: 取居中的正方形画成圆
 */
public class GlideCircleTransform extends BitmapTransformation {
    private static final String ID = "library.GlideCircleTransform";

    public GlideCircleTransform(Context context) {
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GlideCircleTransform;
    }

    @Override
    public int hashCode() {
        return ID.hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The ID's bytes are the disk cache key, so changing ID means results cached under the old
        // value are no longer found.
        messageDigest.update(ID.getBytes(StandardCharsets.UTF_8));
    }
}

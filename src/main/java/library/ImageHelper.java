/*
 * Static bitmap helpers: decoding bytes or files with power-of-two subsampling, rescaling, saving
 * as JPEG, launching camera and gallery intents, loading URLs through Glide, and cutting a bitmap
 * into a chat-bubble shape. openCamera returns the file the camera will write, so the caller must
 * keep it until the result arrives with requestCode.
 */
package library;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.ImageView;

import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 图片工具: 解码缩放、写文件、拍照/相册、聊天气泡形状
 */
public final class ImageHelper {

    private ImageHelper() {
    }

    public static int dp2px(Context context, int dpValue) {
        return DeviceHelper.dip2px(context, dpValue);
    }

    /**
     * 字节解码为图片, 无法解码返回null
     */
    public static Bitmap getBitmapFromByte(byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            return null;
        }
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /**
     * 按采样率解码本地图片, 使宽高不超过 reqWidth x reqHeight 太多(采样率为2的幂); 无法解码返回null
     */
    public static Bitmap decodeScaleImage(String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the bounds into options.outWidth and outHeight without
        // allocating pixels; the second pass decodes with the chosen sample size.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        if (reqWidth > 0 && reqHeight > 0) {
            // Doubles the sample size while both halved dimensions still reach the request. For
            // 4000x3000 with 480x480, 2 gives 2000x1500 and 4 gives 1000x750, but 8 would give
            // only 375 high, so 4 is kept. A non-positive width or height skips the loop and
            // decodes at full size.
            while (options.outWidth / (sampleSize * 2) >= reqWidth && options.outHeight / (sampleSize * 2) >= reqHeight) {
                sampleSize *= 2;
            }
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * 头像预览
     */
    public static Bitmap setImageView(String path) {
        return decodeScaleImage(path, 480, 480);
    }

    /**
     * 缩放到指定宽高
     */
    public static Bitmap zoomImg(Bitmap bitmap, int newWidth, int newHeight) {
        return setImgSize(bitmap, newWidth, newHeight);
    }

    public static Bitmap setImgSize(Bitmap bitmap, int newWidth, float newHeight) {
        Matrix matrix = new Matrix();
        // Each axis gets its own scale factor, so the aspect ratio is not kept: 200x100 to 100x100
        // scales x by 0.5 and y by 1.0.
        matrix.postScale(newWidth / (float) bitmap.getWidth(), newHeight / bitmap.getHeight());
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * 图片存为临时目录下的 "name.jpg", 写入失败返回null
     */
    public static File getBitmapToFile(Bitmap bitmap, String name) {
        File file = new File(System.getProperty("java.io.tmpdir"), name + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            // Quality is 90; a false result from compress is reported as null, the same as an IO
            // error.
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                return null;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return file;
    }

    /**
     * 打开相机拍照, 照片写入返回的文件(应用外部图片目录), 结果以 requestCode 回到 activity
     */
    public static File openCamera(Activity activity, int requestCode) {
        File dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        File picture = new File(dir, System.currentTimeMillis() + ".jpg");
        // The authority is the package name plus ".fileprovider". FileProvider accepts it only if
        // a provider with that authority is declared and exposes this directory.
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", picture);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // Lets the camera app write the photo through the content URI.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivityForResult(intent, requestCode);
        return picture;
    }

    /**
     * 打开系统相册选择图片
     */
    public static void openPhotoAlbum(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Glide 加载网络图片, circle 为true时裁成圆形
     */
    public static void displayImage(String url, ImageView imageView, int defaultRes, boolean circle) {
        // The same resource serves as the placeholder while loading and as the image on failure.
        RequestOptions options = new RequestOptions().placeholder(defaultRes).error(defaultRes);
        if (circle) {
            options = options.circleCrop();
        }
        Glide.with(imageView.getContext()).load(url).apply(options).into(imageView);
    }

    /**
     * 聊天气泡形状: 圆角矩形加一个朝外的小三角(发送者在右侧, 接收者在左侧), 输出与原图同大
     */
    public static Bitmap canvasTriangle(Bitmap bitmap, boolean isSender) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // The arrow size is one twentieth of the shorter side, at least 6 px: 400x300 gives 15 and
        // 100x80 gives 6. It is also used as the corner radius.
        float arrow = Math.max(6f, Math.min(width, height) / 20f);

        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The shader paints source pixels at their own positions, so everything outside the path
        // stays transparent in the output.
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));

        Path path = new Path();
        // The body leaves an arrow-wide strip on the side the tip points to.
        RectF body = isSender ? new RectF(0, 0, width - arrow, height) : new RectF(arrow, 0, width, height);
        path.addRoundRect(body, arrow, arrow, Path.Direction.CW);
        // 三角: 底边贴着气泡, 尖端指向外侧
        float top = arrow * 1.5f;
        if (isSender) {
            path.moveTo(width - arrow, top);
            path.lineTo(width, top + arrow);
            path.lineTo(width - arrow, top + arrow * 2);
        } else {
            path.moveTo(arrow, top);
            path.lineTo(0, top + arrow);
            path.lineTo(arrow, top + arrow * 2);
        }
        path.close();
        canvas.drawPath(path, paint);
        return output;
    }
}

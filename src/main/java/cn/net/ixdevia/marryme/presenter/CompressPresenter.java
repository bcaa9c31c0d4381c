/*
 * Shrinks picked photos so neither side exceeds maxSize pixels, then reports the outcome through
 * one of two listener interfaces. The String overload decodes the file, works out target
 * dimensions, scales with ImageHelper.zoomImg and saves the bitmap under a timestamp name. It then
 * hands back either the new path or the untouched input path. The LocalMedia overload does the
 * same for pictures and rewrites the media's path, width and height, while media with a positive
 * duration pass through unchanged. The matching listener must be set, through the constructor or a
 * setter, before calling; with none set, results are dropped.
 */
package cn.net.ixdevia.marryme.presenter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;

import library.ImageHelper;

import presenter.IPresenter;

/**
 * 压缩多媒体文件
 */

public class CompressPresenter  implements IPresenter {

    public void setCompressListener(OnCompressListener compressListener) {
        this.compressListener = compressListener;
    }

    public void setCopressLocalMediaListener(OnCopressLocalMediaListener copressLocalMediaListener) {
        this.copressLocalMediaListener = copressLocalMediaListener;
    }


    /**
     * Used by the String overload: onCompressResult receives the saved file's path, and
     * onOrigionalResult receives the input path whenever decoding, scaling or saving does not
     * produce a file.
     */
    public interface OnCompressListener {

        void onCompressResult(String path);
        void onOrigionalResult(String path);
    }

    /**
     * Used by the LocalMedia overload, which passes back the same object, with its path and size
     * rewritten when a scaled copy was saved.
     */
    public interface OnCopressLocalMediaListener{
        void onCompressResult(LocalMedia media);
    }

    private OnCompressListener compressListener;
    private OnCopressLocalMediaListener copressLocalMediaListener;
    /**
     * Pixel limit checked against the width first and then the height, so both sides end at or
     * below it.
     */
    private int maxSize = 1280;//照片最大尺寸

    public CompressPresenter(final OnCompressListener mListener) {

        this.compressListener = mListener;
    }

    /**
     * Leaves both listeners null, so a setter has to be called before either checkPhotoSize
     * overload can report anything.
     */
    public CompressPresenter() {

    }

    /**
     * 检查上传的照片大小，并根据情况处理
     */
    public void checkPhotoSize(String filePath) {


        try {
            Bitmap bm = BitmapFactory.decodeFile(filePath);
            int destWidth = bm.getWidth(), destHeight = bm.getHeight();
            float ratio = (float) bm.getWidth() / bm.getHeight();
            // Scale by width first, then by height. 4000x3000 (ratio 1.333) becomes 1280x960. A
            // portrait 3000x4000 first gives 1280x1706, so the second check tests destHeight
            // and ends at 960x1280.
            if (bm.getWidth() > maxSize) {
                destWidth = maxSize;
                destHeight = ratio == 1.0 ? maxSize : (int) (maxSize / ratio);
            }
            if (destHeight > maxSize) {
                destHeight = maxSize;
                destWidth = ratio == 1.0 ? maxSize : (int) (maxSize * ratio);
            }

            // Runs even when no dimension changed, so a small photo is still re-encoded and saved
            // as a new file.
            Bitmap result = ImageHelper.zoomImg(bm, destWidth, destHeight);
            if (result != null) {
                File file = ImageHelper.getBitmapToFile(result, System.currentTimeMillis() + "");
                if (this.compressListener != null && file != null) {
                    this.compressListener.onCompressResult(file.getPath());
                } else if (this.compressListener != null) {
                    this.compressListener.onOrigionalResult(filePath);
                }
            } else {
                if(this.compressListener != null) this.compressListener.onOrigionalResult(filePath);
            }
        } catch (Exception e) {
            if (this.compressListener != null) this.compressListener.onOrigionalResult(filePath);
        }
    }

    /**
     * 检查图片大小并处理
     */
    public void checkPhotoSize(LocalMedia localMedia) {

        try {
            // A positive duration marks audio or video, which is handed straight back without
            // decoding.
            if (localMedia.getDuration() > 0) {
                if(copressLocalMediaListener != null){
                    copressLocalMediaListener.onCompressResult(localMedia);
                }
            } else {
                // A cropped picture is read from its cut path, but the scaled result is written
                // back only through setPath.
                Bitmap bm = BitmapFactory.decodeFile(localMedia.isCut() ? localMedia.getCutPath() : localMedia.getPath());
                float ratio = (float) bm.getWidth() / bm.getHeight();
                int destWidth = bm.getWidth(), destHeight = bm.getHeight();
                if (bm.getWidth() > maxSize) {
                    destWidth = maxSize;
                    destHeight = ratio == 1.0 ? maxSize : (int) (maxSize / ratio);
                }
                if (destHeight > maxSize) {
                    destHeight = maxSize;
                    destWidth = ratio == 1.0 ? maxSize : (int) (maxSize * ratio);
                }
                Bitmap result = ImageHelper.zoomImg(bm, destWidth, destHeight);
                if (result != null) {
                    File file = ImageHelper.getBitmapToFile(result, System.currentTimeMillis() + "");
                    // If no file was saved, getPath throws here, and the catch block returns the
                    // media with its old path and size.
                    localMedia.setPath(file.getPath());
                    localMedia.setWidth(result.getWidth());
                    localMedia.setHeight(result.getHeight());
                    if(copressLocalMediaListener != null){
                        copressLocalMediaListener.onCompressResult(localMedia);
                    }
                }
            }
        } catch (Exception e) {
            // A picture that cannot be decoded or saved is passed on as it was picked.
            e.printStackTrace();
            if (copressLocalMediaListener != null) {
                copressLocalMediaListener.onCompressResult(localMedia);
            }
        }
    }

    /**
     * The IPresenter lifecycle callbacks do nothing here, because work happens only when
     * checkPhotoSize is called.
     */
    @Override
    public void onCreate() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {

    }
}

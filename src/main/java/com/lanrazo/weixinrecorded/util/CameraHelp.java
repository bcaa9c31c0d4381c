/*
 * Drives one android.hardware.Camera for a recording screen. openCamera releases any open camera,
 * picks preview and picture sizes matching the screen's aspect ratio, sets a focus mode and
 * display rotation and starts the preview on a SurfaceHolder. The preview callback is kept in a
 * field, so each reopen, such as a switch of camera id, attaches it again, and the flash flag is
 * reset on each open. Focus and flash calls return at once while no camera is open.
 */
package com.lanrazo.weixinrecorded.util;

import android.content.Context;
import android.hardware.Camera;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import java.io.IOException;
import java.util.List;

/**
 * 相机辅助类：打开摄像头预览、切换前后摄像头、闪光灯、对焦
 */
public class CameraHelp {

    private static final String TAG = "CameraHelp";

    private Camera mCamera;
    /**
     * Only records the last id passed to openCamera; it starts as the back-facing id.
     */
    private int mCameraId = Camera.CameraInfo.CAMERA_FACING_BACK;
    private boolean isFlashOpen = false;
    private Camera.PreviewCallback mPreviewCallback;
    private int width;//预览宽
    private int height;//预览高

    /**
     * 打开摄像头并在 holder 上预览（已打开的摄像头先释放）
     */
    public void openCamera(Context context, int cameraId, SurfaceHolder holder) {
        // Releasing first means only one camera is held at a time, and reopening the same id does
        // not find it still in use.
        release();
        mCameraId = cameraId;
        // A newly opened camera starts with its flash off, so the flag is reset to match.
        isFlashOpen = false;
        try {
            mCamera = Camera.open(cameraId);
            Camera.Parameters parameters = mCamera.getParameters();
            //按屏幕比例选择预览和拍照尺寸
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            // Long side over short side, so the value does not depend on orientation; e.g.
            // 1080x2340 gives about 2.17.
            float ratio = (float) Math.max(dm.widthPixels, dm.heightPixels) / Math.min(dm.widthPixels, dm.heightPixels);
            Camera.Size previewSize = chooseSize(parameters.getSupportedPreviewSizes(), ratio);
            parameters.setPreviewSize(previewSize.width, previewSize.height);
            width = previewSize.width;
            height = previewSize.height;
            Camera.Size pictureSize = chooseSize(parameters.getSupportedPictureSizes(), ratio);
            parameters.setPictureSize(pictureSize.width, pictureSize.height);
            //连续对焦
            List<String> focusModes = parameters.getSupportedFocusModes();
            if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
            } else if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
            }
            // Sizes and focus mode are applied in one call before the preview starts.
            mCamera.setParameters(parameters);
            mCamera.setDisplayOrientation(getDisplayOrientation(context, cameraId));
            mCamera.setPreviewDisplay(holder);
            // Attaches whatever callback setPreviewCallback stored, which may be null.
            mCamera.setPreviewCallback(mPreviewCallback);
            mCamera.startPreview();
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "openCamera failed", e);
        }
    }

    /**
     * 选择宽高比最接近 ratio 的尺寸，比例相同时取面积最大的
     */
    private Camera.Size chooseSize(List<Camera.Size> sizes, float ratio) {
        // Because bestDiff starts at Float.MAX_VALUE, the first size always passes the first test,
        // so the result is always taken from the list.
        Camera.Size best = sizes.get(0);
        float bestDiff = Float.MAX_VALUE;
        for (Camera.Size size : sizes) {
            float diff = Math.abs((float) Math.max(size.width, size.height) / Math.min(size.width, size.height) - ratio);
            // Ratios within 0.01 of the best count as equal, and then the larger area wins; e.g.
            // for ratio 1.78, 1280x720 and 1920x1080 both give about 1.778, so 1920x1080 is kept.
            if (diff < bestDiff - 0.01f
                    || (Math.abs(diff - bestDiff) <= 0.01f && size.width * size.height > best.width * best.height)) {
                best = size;
                // Taking the minimum keeps bestDiff from rising when a slightly worse ratio wins
                // on area.
                bestDiff = Math.min(diff, bestDiff);
            }
        }
        return best;
    }

    /**
     * 预览画面需要旋转的角度
     */
    private int getDisplayOrientation(Context context, int cameraId) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // getRotation gives 0 to 3 for the quarter turns, so multiplying by 90 gives degrees.
        int degrees = wm.getDefaultDisplay().getRotation() * 90;
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // The front camera image is mirrored, so the rotation is inverted; e.g. sensor 270
            // with display 0 gives (360 - 270) % 360 = 90.
            return (360 - (info.orientation + degrees) % 360) % 360;
        }
        // Back camera: e.g. sensor 90 with the display rotated 90 gives 0.
        return (info.orientation - degrees + 360) % 360;
    }

    /**
     * 停止预览并释放摄像头
     */
    public void release() {
        if (mCamera != null) {
            // Clearing the callback before stopping keeps frames from reaching it once the camera
            // is released.
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    /**
     * 点击对焦
     */
    public void callFocusMode() {
        if (mCamera == null) {
            return;
        }
        try {
            // Cancelling first drops a focus run still in progress before starting a new one; the
            // result callback is null, so the outcome is not reported.
            mCamera.cancelAutoFocus();
            mCamera.autoFocus(null);
        } catch (RuntimeException e) {
            Log.e(TAG, "autoFocus failed", e);
        }
    }

    /**
     * 开关闪光灯（常亮，录像时也有效）
     */
    public void changeFlash() {
        if (mCamera == null) {
            return;
        }
        Camera.Parameters parameters = mCamera.getParameters();
        List<String> flashModes = parameters.getSupportedFlashModes();
        if (flashModes == null) {
            return;//前置摄像头一般没有闪光灯
        }
        // Turning off sets OFF; turning on prefers TORCH, which stays lit, over ON.
        if (isFlashOpen) {
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
        } else if (flashModes.contains(Camera.Parameters.FLASH_MODE_TORCH)) {
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
        } else if (flashModes.contains(Camera.Parameters.FLASH_MODE_ON)) {
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_ON);
        } else {
            // With neither mode on offer, nothing is changed and the flag stays as it was.
            return;
        }
        mCamera.setParameters(parameters);
        // The flag changes only after the parameters were applied.
        isFlashOpen = !isFlashOpen;
    }

    public boolean isFlashOpen() {
        return isFlashOpen;
    }

    /**
     * 预览帧回调，重新打开摄像头后依然有效
     */
    public void setPreviewCallback(Camera.PreviewCallback previewCallback) {
        mPreviewCallback = previewCallback;
        if (mCamera != null) {
            // Applied at once to an open camera, and kept in the field for openCamera to attach
            // again.
            mCamera.setPreviewCallback(previewCallback);
        }
    }

    public int getCameraId() {
        return mCameraId;
    }

    public Camera getmCamera() {
        return mCamera;
    }

    /**
     * @return 预览宽（摄像头方向，一般为长边）
     */
    public int getWidth() {
        return width;
    }

    /**
     * @return 预览高
     */
    public int getHeight() {
        return height;
    }
}

/*
 * Tracks device rotation from the orientation sensor, snapped to the nearest quarter turn, for
 * callers to read through getOrientation. It only updates while enabled through
 * OrientationEventListener.
 */
package com.lanrazo.weixinrecorded.util;

import android.content.Context;
import android.hardware.SensorManager;
import android.view.OrientationEventListener;

/**
 * 监听设备方向，取最接近的 0/90/180/270 度
 */
public class CameraOrientationListener extends OrientationEventListener {

    private int mOrientation = 0;

    public CameraOrientationListener(Context context) {
        super(context, SensorManager.SENSOR_DELAY_NORMAL);
    }

    @Override
    public void onOrientationChanged(int orientation) {
        // Unknown readings, such as a device lying flat, keep the last value.
        if (orientation == ORIENTATION_UNKNOWN) {
            return;
        }
        // Adding 45 before the integer division rounds to the nearest 90; e.g. 50 gives 90, 44
        // gives 0, and 330 gives 360, which the modulo turns into 0.
        mOrientation = ((orientation + 45) / 90 * 90) % 360;
    }

    /**
     * @return 设备当前角度 0/90/180/270
     */
    public int getOrientation() {
        return mOrientation;
    }
}

package cn.net.ixdevia.marryme.util;

import android.app.Activity;
import android.os.Build;
import android.util.DisplayMetrics;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Collects the device description sent as "device_info" at login, registration and feedback.
 */
public final class ReadDeviceInfoFunction {

    private ReadDeviceInfoFunction() {
    }

    /**
     * Returns brand, maker, model, Android version and screen size (px) as a JSON object string,
     * e.g. {"brand":"google","manufacturer":"Google","model":"Pixel 5","os_version":"11",
     * "sdk_int":30,"screen":"1080x2340"}. The app version travels separately (version_number).
     */
    public static String saveDeviceInfo(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        JSONObject info = new JSONObject();
        try {
            info.put("brand", Build.BRAND);
            info.put("manufacturer", Build.MANUFACTURER);
            info.put("model", Build.MODEL);
            info.put("os_version", Build.VERSION.RELEASE);
            info.put("sdk_int", Build.VERSION.SDK_INT);
            info.put("screen", metrics.widthPixels + "x" + metrics.heightPixels);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return info.toString();
    }
}

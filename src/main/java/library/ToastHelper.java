/*
 * Shows short toasts; success, warning and failed all show the same plain toast. The callback
 * overloads go through show, which posts onComplete to the main looper after the short duration,
 * regardless of when the toast actually disappears.
 */
package library;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import api.ToastCallback;

/**
 * 提示: 成功、警告、失败、网络错误. 带回调的形式在提示显示完(短提示约2秒)后调用 onComplete, 须在主线程调用
 */
public final class ToastHelper {
    //Toast.LENGTH_SHORT 的显示时长
    private static final long SHORT_DURATION = 2000;

    private ToastHelper() {
    }

    public static void toastShow(Activity activity, String text) {
        Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
    }

    public static void success(Activity activity, String text) {
        toastShow(activity, text);
    }

    public static void success(Activity activity, String text, ToastCallback callback) {
        show(activity, text, callback);
    }

    public static void warning(Activity activity, String text) {
        toastShow(activity, text);
    }

    public static void warning(Activity activity, String text, ToastCallback callback) {
        show(activity, text, callback);
    }

    public static void failed(Activity activity, String text) {
        toastShow(activity, text);
    }

    public static void failed(Activity activity, String text, ToastCallback callback) {
        show(activity, text, callback);
    }

    public static void networkError(Activity activity) {
        toastShow(activity, "网络连接失败，请检查网络后重试");
    }

    private static void show(Activity activity, String text, final ToastCallback callback) {
        toastShow(activity, text);
        // The handler is bound to the main looper, so onComplete runs on the main thread about 2 s
        // after this call; for example, a call at t runs the callback near t + 2000 ms.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                callback.onComplete();
            }
        }, SHORT_DURATION);
    }
}

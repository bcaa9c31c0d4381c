/*
 * Stateless helpers around Android system services: screen size in pixels, showing and hiding the
 * soft keyboard, a touch listener that hides it, and a connectivity check that picks its API by
 * SDK level. The touch listener reuses hideKeyboard.
 */
package library;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 软键盘、屏幕尺寸、网络状态工具
 */
public final class AndroidUtil {

    private AndroidUtil() {
    }

    /**
     * 屏幕尺寸(像素)
     */
    public static class ScrennSize {
        public int widthSize;
        public int heightSize;
    }

    public static ScrennSize getScreenSize(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        // The metrics come from the default display of the activity's window manager, and the
        // sizes are in physical pixels, not dp.
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        ScrennSize size = new ScrennSize();
        size.widthSize = metrics.widthPixels;
        size.heightSize = metrics.heightPixels;
        return size;
    }

    /**
     * 隐藏软键盘
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();
        // With no focused view, the decor view's window token is used, so the keyboard can still
        // be hidden for this window.
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * 显示软键盘
     */
    public static void showKeyboard(Context context, EditText editText) {
        // showSoftInput acts on the focused view, so focus is requested before asking the input
        // method to show.
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * 触摸时隐藏软键盘, 不消费触摸事件
     */
    public static View.OnTouchListener setHideSoftListener(final Activity activity) {
        return new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    hideKeyboard(activity);
                }
                // Returning false leaves the event unconsumed, so the touched view's own clicks
                // and scrolling still run.
                return false;
            }
        };
    }

    /**
     * 是否连接网络(Android Q 起 NetworkInfo 已废弃, 改用 NetworkCapabilities)
     */
    public static boolean isConnectedNetworkQ29(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // On API 29 and above, the check asks whether the active network has the INTERNET
        // capability. Below that, it falls back to NetworkInfo.isConnected. Both paths return
        // false when there is no active network.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Network network = cm.getActiveNetwork();
            if (network == null) {
                return false;
            }
            NetworkCapabilities capabilities = cm.getNetworkCapabilities(network);
            return capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}

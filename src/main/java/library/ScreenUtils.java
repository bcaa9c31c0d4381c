/*
 * Screen size and unit helpers. Width and dp conversion pass through to DeviceHelper, while height
 * comes from the resource display metrics.
 */
package library;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

/**
 * 屏幕尺寸工具
 */
public final class ScreenUtils {

    private ScreenUtils() {
    }

    public static int getScreenWidth(Context context) {
        return DeviceHelper.getScreenWidth(context);
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int dp2px(Context context, float dpValue) {
        return DeviceHelper.dip2px(context, dpValue);
    }

    /**
     * 当前软键盘高度(像素), 未弹出时为0
     */
    public static int getSoftKeyboardHeight(Activity activity) {
        View decorView = activity.getWindow().getDecorView();
        // The insets are null until the decor view is attached to a window, which yields 0.
        WindowInsetsCompat insets = ViewCompat.getRootWindowInsets(decorView);
        if (insets == null) {
            return 0;
        }
        // The bottom of the IME inset is 0 while the keyboard is hidden.
        return insets.getInsets(WindowInsetsCompat.Type.ime()).bottom;
    }
}

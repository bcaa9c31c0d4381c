/*
 * Adjusts the status bar through the activity window: its color, whether content is laid out
 * beneath it, and whether its icons are dark. setTranslucentStatus makes the bar transparent and
 * lets content extend under it. setRootViewFitsSystemWindows decides whether the layout root pads
 * itself back below the bar.
 */
package library.systembar;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏: 颜色、透明(内容延伸到状态栏下)、深色图标
 */
public final class StatusBarHelper {

    private StatusBarHelper() {
    }

    /**
     * 内容根布局是否为系统栏留出空间
     */
    public static void setRootViewFitsSystemWindows(Activity activity, boolean fitSystemWindows) {
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        // Only the first child of android.R.id.content, the root of the set content view, is
        // changed; with no child, nothing happens.
        View rootView = content.getChildAt(0);
        if (rootView != null) {
            rootView.setFitsSystemWindows(fitSystemWindows);
        }
    }

    /**
     * 透明状态栏, 内容绘制到状态栏下
     */
    public static void setTranslucentStatus(Activity activity) {
        Window window = activity.getWindow();
        View decorView = window.getDecorView();
        // Keeps the existing flags and adds the layout flags, so content draws from the top of the
        // screen with stable insets.
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        // The translucent flag would cover the bar with a system scrim, and setStatusBarColor
        // applies only while the window draws system bar backgrounds.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * 状态栏图标深色(dark为true)或浅色; Android 6.0 以下不支持, 返回false
     */
    public static boolean setStatusBarDarkTheme(Activity activity, boolean dark) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        View decorView = activity.getWindow().getDecorView();
        int flags = decorView.getSystemUiVisibility();
        if (dark) {
            // The light-status-bar flag is what renders dark icons; it is set or cleared without
            // touching the other flags.
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(flags);
        return true;
    }

    public static void setStatusBarColor(Activity activity, int color) {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }
}

/*
 * Rescales a view tree written for a 360dp-wide design to the current screen width. auto derives
 * one factor from the display metrics. When that factor is not exactly 1, autoView walks the tree
 * recursively and scales sizes, margins, padding and text size in place, so calling auto twice on
 * the same tree scales it twice.
 */
package library;

import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 屏幕适配: 布局按 360dp 宽的设计稿编写, 按实际屏幕宽度等比缩放尺寸、边距、内边距与字号
 */
public final class AutoUtils {
    //设计稿宽度(dp)
    private static final float DESIGN_WIDTH_DP = 360f;

    private AutoUtils() {
    }

    public static void auto(View view) {
        DisplayMetrics metrics = view.getResources().getDisplayMetrics();
        // widthPixels / density is the screen width in dp. For example, 1080px at density 3 is
        // 360dp, which gives scale 1 and skips all work; 1440px at density 3.5 is about 411dp,
        // which gives a scale of about 1.143.
        float scale = metrics.widthPixels / metrics.density / DESIGN_WIDTH_DP;
        if (scale != 1f) {
            autoView(view, scale);
        }
    }

    private static void autoView(View view, float scale) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp != null) {
            // MATCH_PARENT / WRAP_CONTENT 为负值, 保持不变
            if (lp.width > 0) lp.width = (int) (lp.width * scale);
            if (lp.height > 0) lp.height = (int) (lp.height * scale);
            if (lp instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) lp;
                mlp.leftMargin = (int) (mlp.leftMargin * scale);
                mlp.topMargin = (int) (mlp.topMargin * scale);
                mlp.rightMargin = (int) (mlp.rightMargin * scale);
                mlp.bottomMargin = (int) (mlp.bottomMargin * scale);
            }
        }
        // The int casts truncate, so a 5px padding at scale 1.143 stays 5px, and each scaled value
        // can lose up to one pixel.
        view.setPadding((int) (view.getPaddingLeft() * scale), (int) (view.getPaddingTop() * scale),
                (int) (view.getPaddingRight() * scale), (int) (view.getPaddingBottom() * scale));
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            // getTextSize returns pixels, so the new size is set with COMPLEX_UNIT_PX to keep the
            // density from being applied a second time.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textView.getTextSize() * scale);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Each child is scaled with the same factor after its parent, down to every leaf.
                autoView(group.getChildAt(i), scale);
            }
        }
    }
}

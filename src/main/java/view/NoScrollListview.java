/*
 * Makes a ListView grow to the full height of all its rows instead of scrolling inside a fixed
 * height. The constructors only pass through to ListView. Each measure pass keeps the parent's
 * width spec but replaces the height spec with AT_MOST and a very large bound, so ListView
 * measures every row and reports their summed height.
 */
package view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 禁止listview滑动
 */

public class NoScrollListview extends ListView {
    public NoScrollListview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public NoScrollListview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    public NoScrollListview(Context context) {
        super(context);
    }
    public NoScrollListview(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override  //重写该方法，使listview高度随内容展开，显示全部条目。
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);  // 大小设置为Integer.MAX_VALUE的1/4，即MeasureSpec可表示的最大尺寸
        // 用重新计算的高度要求替换原有的heightMeasureSpec
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}

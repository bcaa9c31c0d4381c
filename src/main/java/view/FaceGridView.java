/*
 * A GridView whose onMeasure swaps the height spec for AT_MOST with a huge limit, so the grid
 * measures at the full height of its rows.
 */
package view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

public class FaceGridView extends GridView {
    public FaceGridView(Context context, AttributeSet attrs){super(context, attrs);}
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,View.MeasureSpec.AT_MOST));

    }
}

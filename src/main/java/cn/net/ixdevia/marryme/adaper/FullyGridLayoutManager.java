package cn.net.ixdevia.marryme.adaper;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * Grid for photo pickers placed in a scroll view: with a wrap_content height the RecyclerView
 * lays out every row and takes their full height (GridLayoutManager's auto-measure), so the
 * enclosing scroll view scrolls the whole grid.
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }
}

/*
 * LinearLayoutManager whose layout pass stops at an IndexOutOfBoundsException and prints it,
 * instead of letting the exception propagate.
 */
package view;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 数据在布局过程中被修改时 RecyclerView 会抛出 IndexOutOfBoundsException
 * ("Inconsistency detected"), 这里捕获它, 等待下一次布局
 */
public class RecyclerViewNoBugLinearLayoutManager extends LinearLayoutManager {

    public RecyclerViewNoBugLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            // Only IndexOutOfBoundsException is caught; any other exception from the layout pass
            // still propagates.
            e.printStackTrace();
        }
    }
}

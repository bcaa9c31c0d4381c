/*
 * Lays out a RecyclerView that snaps one item at a time through a PagerSnapHelper and reports page
 * events to an OnViewPagerListener. The scroll overrides store the latest scroll delta in mDrift.
 * The child-detach callback reads that value to give the direction of the page leaving the screen.
 * When scrolling comes to rest, the snapped child is reported as the selected page. The child
 * listener is registered when the manager is attached to a window. The OnViewPagerListener must be
 * set before the first page is laid out to receive onInitComplete.
 */
package cn.net.ixdevia.marryme.view;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

public class PagerLayoutManager extends LinearLayoutManager {

    private PagerSnapHelper mPagerSnapHelper;
    private OnViewPagerListener mOnViewPagerListener;
    private RecyclerView mRecyclerView;
    private int mDrift;//位移，用来判断移动方向

    public PagerLayoutManager(Context context, int orientation) {
        super(context, orientation, false);
        init();
    }

    public PagerLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        init();
    }

    private void init() {
        mPagerSnapHelper = new PagerSnapHelper();
    }

    @Override
    public void onAttachedToWindow(RecyclerView recyclerView) {
        super.onAttachedToWindow(recyclerView);
        mPagerSnapHelper.attachToRecyclerView(recyclerView);
        mRecyclerView = recyclerView;
        // Removing before adding keeps a second attach to a window from registering the child
        // listener twice.
        mRecyclerView.removeOnChildAttachStateChangeListener(mChildAttachStateChangeListener);
        mRecyclerView.addOnChildAttachStateChangeListener(mChildAttachStateChangeListener);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
    }

    @Override
    public void onScrollStateChanged(int state) {
        int position;
        View view;
        switch (state) {
            case RecyclerView.SCROLL_STATE_DRAGGING: //拖动状态, 手指拖动的时候
                view = mPagerSnapHelper.findSnapView(this);
                if (view != null) position = getPosition(view);
                break;

            case RecyclerView.SCROLL_STATE_IDLE: //静止状态, 滚动的停止的时候
                // Only the idle state reports a page. The snap view is the child nearest the snap
                // point, and isBottom is true for the last adapter position, e.g. position 9 of 10
                // items.
                view = mPagerSnapHelper.findSnapView(this);
                if (view != null) {
                    position = getPosition(view);
                    if (mOnViewPagerListener != null) {
                        mOnViewPagerListener.onPageSelected(position, position == getItemCount() - 1, view);
                    }
                }
                break;

            case RecyclerView.SCROLL_STATE_SETTLING: //滑动状态, 手指离开屏幕，但还在滚动的时候
                view = mPagerSnapHelper.findSnapView(this);
                if (view != null) position = getPosition(view);
                break;
        }
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // In a non-reversed layout a positive delta moves toward later items. The value stays
        // until the next scroll step.
        mDrift = dy;
        return super.scrollVerticallyBy(dy, recycler, state);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        mDrift = dx;
        return super.scrollHorizontallyBy(dx, recycler, state);
    }

    private static final int DEFAULT_EXTRA_LAYOUT_SPACE = 600;

    /**
     * -1 means unset. Any value of zero or less makes getExtraLayoutSpace fall back to 600 pixels,
     * e.g. setExtraLayoutSpace(0) gives 600.
     */
    private int extraLayoutSpace = -1;

    public void setOnViewPagerListener(OnViewPagerListener onViewPagerListener) {
        mOnViewPagerListener = onViewPagerListener;
    }

    /**
     * 缓存区域，让 item 提前 new 出来，避免滑动的时候需要现场 new
     */
    public void setExtraLayoutSpace(int extraLayoutSpace) {
        this.extraLayoutSpace = extraLayoutSpace;
    }

    @Override
    protected int getExtraLayoutSpace(RecyclerView.State state) {
        if (extraLayoutSpace > 0) {
            return extraLayoutSpace;
        }
        return DEFAULT_EXTRA_LAYOUT_SPACE;
    }

    private RecyclerView.OnChildAttachStateChangeListener mChildAttachStateChangeListener = new RecyclerView.OnChildAttachStateChangeListener() {
        @Override
        public void onChildViewAttachedToWindow(View view) {
            // Fires only when the attached view is the sole child, as with the first page laid out
            // into an empty list.
            if (mOnViewPagerListener != null && getChildCount() == 1) {
                mOnViewPagerListener.onInitComplete(view);
            }
        }

        @Override
        public void onChildViewDetachedFromWindow(View view) {
            // A drift of zero or more reports isNext as true. This includes the initial zero
            // before any scroll has happened.
            if (mDrift >= 0) {
                if (mOnViewPagerListener != null) {
                    mOnViewPagerListener.onPageRelease(true, getPosition(view), view);
                }
            } else {
                if (mOnViewPagerListener != null) {
                    mOnViewPagerListener.onPageRelease(false, getPosition(view), view);
                }
            }
        }
    };
}

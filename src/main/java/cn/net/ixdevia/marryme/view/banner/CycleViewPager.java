package cn.net.ixdevia.marryme.view.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Endless ViewPager. The adapter given to setAdapter is wrapped with one extra page at each end:
 * page 0 shows the last item and page count + 1 the first. When a swipe settles on one of them
 * the pager jumps, without animation, to the real page showing the same item, so swiping never
 * meets an end. Page listeners see the pager's own positions (1..count are the items; 0 and
 * count + 1 the extra pages); the wrapped adapter sees item positions 0..count - 1.
 */
public class CycleViewPager extends ViewPager {

    private InnerPagerAdapter mInnerAdapter;

    public CycleViewPager(Context context) {
        this(context, null);
    }

    public CycleViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                if (state != SCROLL_STATE_IDLE || mInnerAdapter == null) {
                    return;
                }
                int realCount = mInnerAdapter.getRealCount();
                if (realCount == 0) {
                    return;
                }
                int current = getCurrentItem();
                if (current == 0) {
                    setCurrentItem(realCount, false);
                } else if (current == realCount + 1) {
                    setCurrentItem(1, false);
                }
            }
        });
    }

    /**
     * Wraps adapter and shows its first item.
     */
    @Override
    public void setAdapter(PagerAdapter adapter) {
        mInnerAdapter = adapter == null ? null : new InnerPagerAdapter(adapter);
        super.setAdapter(mInnerAdapter);
        if (mInnerAdapter != null && mInnerAdapter.getRealCount() > 0) {
            setCurrentItem(1, false);
        }
    }

    /**
     * Moves to the next page with animation; past the last item this lands on the extra page,
     * from which the pager jumps back to the first item.
     */
    void showNextPage() {
        if (mInnerAdapter != null && mInnerAdapter.getRealCount() > 0) {
            setCurrentItem(getCurrentItem() + 1, true);
        }
    }

    /**
     * Item position of a pager position.
     */
    int toRealPosition(int position) {
        int realCount = mInnerAdapter == null ? 0 : mInnerAdapter.getRealCount();
        if (realCount == 0) {
            return 0;
        }
        return (position - 1 + realCount) % realCount;
    }

    private class InnerPagerAdapter extends PagerAdapter {

        private final PagerAdapter mAdapter;

        InnerPagerAdapter(PagerAdapter adapter) {
            mAdapter = adapter;
        }

        int getRealCount() {
            return mAdapter.getCount();
        }

        @Override
        public int getCount() {
            int realCount = getRealCount();
            return realCount == 0 ? 0 : realCount + 2;
        }

        @Override
        public boolean isViewFromObject(@NonNull android.view.View view, @NonNull Object object) {
            return mAdapter.isViewFromObject(view, object);
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            return mAdapter.instantiateItem(container, toRealPosition(position));
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            mAdapter.destroyItem(container, toRealPosition(position), object);
        }

        @Override
        public void startUpdate(@NonNull ViewGroup container) {
            mAdapter.startUpdate(container);
        }

        @Override
        public void finishUpdate(@NonNull ViewGroup container) {
            mAdapter.finishUpdate(container);
        }
    }
}

/*
 * Draws one grey circle for each page of the bound ViewPager's adapter, and a darker circle that
 * slides between them as the pager scrolls. setViewPager registers this view as the page-change
 * listener, and the scroll and select callbacks update the current page and offset, then redraw.
 * Measuring and drawing both read the page count from the adapter at call time.
 */
package view.viewpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager 的小圆点指示器: 每页一个灰色圆点, 当前页为深色圆点并跟随滑动
 */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {
    private final Paint mPaintPage = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPaintFill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mRadius;
    private ViewPager mViewPager;
    private int mCurrentPage;
    private float mPageOffset;

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A radius of 3 dp, converted to pixels.
        mRadius = 3 * getResources().getDisplayMetrics().density;
        mPaintPage.setStyle(Paint.Style.FILL);
        mPaintPage.setColor(0xFFCCCCCC);
        mPaintFill.setStyle(Paint.Style.FILL);
        mPaintFill.setColor(0xFF888888);
    }

    /**
     * 绑定 ViewPager, 圆点数量为其 Adapter 的页数
     */
    public void setViewPager(ViewPager view) {
        // Binding the same pager again does nothing, so the listener is not added twice.
        if (mViewPager == view) {
            return;
        }
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(this);
        }
        mViewPager = view;
        mViewPager.addOnPageChangeListener(this);
        mCurrentPage = mViewPager.getCurrentItem();
        mPageOffset = 0;
        requestLayout();
        invalidate();
    }

    private int getPageCount() {
        if (mViewPager == null) {
            return 0;
        }
        PagerAdapter adapter = mViewPager.getAdapter();
        return adapter == null ? 0 : adapter.getCount();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getPageCount();
        if (count == 0) {
            return;
        }
        // Pulls back a page index left over from an adapter that had more pages.
        if (mCurrentPage >= count) {
            mCurrentPage = count - 1;
        }
        float spacing = mRadius * 3;
        // Centres are three radii apart, leaving a gap of one radius. Example: 4 pages at a radius
        // of 6 px span 18*3 + 12 = 66 px, centred in the content width.
        float totalWidth = spacing * (count - 1) + 2 * mRadius;
        int contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        float left = getPaddingLeft() + (contentWidth - totalWidth) / 2 + mRadius;
        float cy = getPaddingTop() + contentHeight / 2f;

        for (int i = 0; i < count; i++) {
            canvas.drawCircle(left + i * spacing, cy, mRadius, mPaintPage);
        }
        // 当前页圆点随滑动偏移
        canvas.drawCircle(left + (mCurrentPage + mPageOffset) * spacing, cy, mRadius, mPaintFill);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getPageCount();
        // Matches the width used by onDraw, plus one pixel for rounding. With no pages the sum can
        // go negative, which Math.max below turns into 0.
        int desiredWidth = (int) (getPaddingLeft() + getPaddingRight() + count * 2 * mRadius + (count - 1) * mRadius + 1);
        int desiredHeight = (int) (getPaddingTop() + getPaddingBottom() + 2 * mRadius + 1);
        setMeasuredDimension(resolveSize(Math.max(desiredWidth, 0), widthMeasureSpec),
                resolveSize(desiredHeight, heightMeasureSpec));
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // position is the page at the left during a drag, so the offset moves the filled circle
        // forward from it.
        mCurrentPage = position;
        mPageOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        mCurrentPage = position;
        mPageOffset = 0;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}

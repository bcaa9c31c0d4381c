// Stand-in for cn.forward.androids (CircleIndicator), which no registry here serves.
package cn.forward.androids.CircleIndicator;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Dots under an androidx ViewPager, one per page, the current one filled and following the swipe
 * (setViewPager). The project's own view.viewpagerindicator.CirclePageIndicator is the same view,
 * so this one is it under the library's name.
 */
public class CirclePageIndicator extends view.viewpagerindicator.CirclePageIndicator {

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

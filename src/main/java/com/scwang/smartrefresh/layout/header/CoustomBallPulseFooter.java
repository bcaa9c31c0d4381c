package com.scwang.smartrefresh.layout.header;

import android.content.Context;

import com.scwang.smart.refresh.footer.BallPulseFooter;

/**
 * The app's ball-pulse indicator. The callers wrap it in a RefreshHeaderWrapper and use it as the
 * pull-down header of a SmartRefreshLayout, with a transparent background; the balls take the
 * layout's primary colours.
 */
public class CoustomBallPulseFooter extends BallPulseFooter {

    public CoustomBallPulseFooter(Context context) {
        super(context);
    }
}

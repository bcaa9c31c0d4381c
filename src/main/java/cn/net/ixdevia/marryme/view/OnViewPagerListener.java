package cn.net.ixdevia.marryme.view;

import android.view.View;

/**
 * Page events from PagerLayoutManager. isNext follows the sign of the last scroll delta, not a
 * comparison of positions.
 */
public interface OnViewPagerListener {
        /**
         * 初始化完成的时候第一屏调用
         *
         * @param view 第一个View
         */
        void onInitComplete(View view);

        /**
         * 页面移出的时候调用
         *
         * @param isNext true：位移不小于0   false：位移小于0
         * @param position 位置
         * @param child 页面
         */
        void onPageRelease(boolean isNext, int position, View child);

        /**
         * 当页面进入选中时，加上是否到底的判断
         *
         * @param position 位置
         * @param isBottom 是否到底
         * @param child 页面
         */
        void onPageSelected(int position, boolean isBottom, View child);

}

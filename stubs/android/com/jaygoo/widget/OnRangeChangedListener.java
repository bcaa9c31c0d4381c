// Stand-in for RangeSeekBar 3.x (com.jaygoo.widget, JitPack only), which no registry here serves.
package com.jaygoo.widget;

/**
 * Told about the values of a RangeSeekBar: on every change (isFromUser false when set by setValue),
 * and when a drag of a thumb (isLeft: the left one) starts and stops.
 */
public interface OnRangeChangedListener {
    void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser);

    void onStartTrackingTouch(RangeSeekBar view, boolean isLeft);

    void onStopTrackingTouch(RangeSeekBar view, boolean isLeft);
}

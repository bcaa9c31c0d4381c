/*
 * Converts dp to pixels by handing the value to DeviceHelper.dip2px.
 */
package com.lanrazo.weixinrecorded.util;

import android.content.Context;

import library.DeviceHelper;

/**
 * 工具类
 */
public class Utils {

    /**
     * dp 转 px
     */
    public static int dp2px(Context context, int dp) {
        return DeviceHelper.dip2px(context, dp);
    }
}

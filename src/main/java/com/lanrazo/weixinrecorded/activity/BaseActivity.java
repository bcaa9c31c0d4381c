/*
 * Base activity that stores itself as mContext in onCreate, for subclasses to use as their
 * Context.
 */
package com.lanrazo.weixinrecorded.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

/**
 * 录制模块的基类
 */
public class BaseActivity extends Activity {

    protected Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
    }
}

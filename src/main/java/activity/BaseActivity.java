/*
 * Serves as the base for the app's screens. It loads a shared frame with a header bar, inflates
 * the subclass's layout into it, binds the header views, and then runs `initHead` and `initBody`
 * in that order. It forwards each lifecycle and permission callback to the `presenters` array. It
 * tracks whether the app is in the foreground through a "background" flag in shared preferences.
 * `onStart` clears that flag, reports the user active and starts message receiving. `onStop` sets
 * the flag and stops receiving once the app leaves the foreground or the screen is off. It also
 * shows one blocking progress dialog at a time and sends any stored exception text as a log entry
 * when the screen is created.
 */
package activity;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import api.HttpHelper;

import cn.net.ixdevia.R;

import configuration.Config;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import library.ActivityHelper;
import library.AndroidUtil;
import library.AutoUtils;
import library.ConfigHelper;
import library.MessageHelper;
import library.SharedPreferencesHelper;
import library.StringHelper;

import models.BaseUser;
import models.Message;

import presenter.BecomeActivePresenter;
import presenter.IPresenter;
import presenter.PermissionPresenter;

import view.PictureDialog;

/**
 * 继承于AppCompatActivity，添加子页面布局，触摸子布局时隐藏软键盘等功能
 */

public abstract class BaseActivity extends AppCompatActivity
        implements Serializable,HttpHelper.OnHttpHelperListener,MessageHelper.OnMessageHelperListener,
        PermissionPresenter.OnRequestPermissionsListener {
    /**
     * Container in `activity_base` that holds the subclass's inflated layout; touching it hides
     * the soft keyboard.
     */
    protected LinearLayout ll_childrenView;

    /**
     * Header bar views from `activity_base`, bound in `initViewId` before `initHead` and
     * `initBody` run, so subclasses can use them there.
     */
    protected TextView tvTitle;
    protected TextView ixdeviaLeftTextview;
    protected ImageView ivReturn;
    protected RelativeLayout rlReturn;
    protected ImageView ivRight;
    protected ImageView ixdeviaRightImage;
    protected TextView tvRight;
    protected RelativeLayout llHead;
    protected TextView ixdeviaLine;

    /**
     * 设置子页面布局
     **/
    protected abstract int getChildrenView();

    /**
     * Runs after the header views are bound and the child layout is added, and before `initBody`.
     */
    protected abstract void initHead();

    /**
     * 设置控件的值
     **/
    protected abstract void initBody();

    /**
     * Each lifecycle callback is forwarded to these in array order; null means no forwarding.
     * Assigning them during `initBody` is early enough for the first `onStart`.
     */
    protected IPresenter[] presenters;
    /**
     * Only the latest dialog is tracked, so each show call dismisses the previous one before
     * replacing this reference.
     */
    public PictureDialog pleaseDialog;
    private Map<String, Object> logMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // `setContentView` must run before `initViewId`, because `findViewById` can only resolve
        // ids once the base layout is set.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        ConfigHelper.configActivity(this);
        initViewId();

        //子布局
        if (getChildrenView() > 0) {
            LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Passing the container as parent gives the view its layout params, while
            // `attachToRoot` false means it is added explicitly on the next lines.
            View view = layoutInflater.inflate(getChildrenView(), ll_childrenView, false);
            if (view != null) {
                ll_childrenView.addView(view);
                AutoUtils.auto(view);
                ll_childrenView.setOnTouchListener(AndroidUtil.setHideSoftListener(this));
            }
        }

        // Subclass setup runs only after the frame and child views exist; the log post comes last.
        initHead();
        initBody();
        postLogReson();
    }

    private void initViewId() {
        ll_childrenView = (LinearLayout) findViewById(R.id.ll_childrenView);

        tvTitle = (TextView) findViewById(R.id.ixdevia_top_text);
        ixdeviaLeftTextview = (TextView) findViewById(R.id.ixdevia_left_textview);
        ivReturn = (ImageView) findViewById(R.id.ixdevia_return);
        rlReturn = (RelativeLayout) findViewById(R.id.rlReturn);
        ivRight = (ImageView) findViewById(R.id.iv_right);
        ixdeviaRightImage = (ImageView) findViewById(R.id.ixdevia_right_image);
        tvRight = (TextView) findViewById(R.id.ixdevia_right_textview);
        llHead = (RelativeLayout) findViewById(R.id.ixdevia_head_bar);
        ixdeviaLine = (TextView) findViewById(R.id.ixdevia_line);
        // The return area in the header finishes the screen unless a subclass replaces this
        // listener.
        rlReturn.setOnClickListener(v -> finish());
    }

    /**
     * 设置阻塞进度加载视图
     */
    public void showPleaseDialog() {
        // Defaults the dialog's toast flag to true.
        showPleaseDialog(true);
    }

    /**
     * Does nothing while the activity is finishing, and swallows any exception so a failed show
     * never reaches the caller.
     */
    public void showPleaseDialog(boolean isShowToast) {
        try {
            if (!this.isFinishing()) {
                dismissPleaseDialog();
                pleaseDialog = new PictureDialog(this);
                pleaseDialog.setShowToast(isShowToast);
                pleaseDialog.show();
            }
        } catch (Exception e) {
        }
    }

    public void showPleaseDialog(boolean isShowToast, String text) {
        try {
            if (!this.isFinishing()) {
                dismissPleaseDialog();
                pleaseDialog = new PictureDialog(this);
                pleaseDialog.setShowToast(isShowToast, text);
                pleaseDialog.show();
            }
        } catch (Exception e) {
        }
    }

    /**
     * 消除阻塞加载视图
     */
    public void dismissPleaseDialog() {
        try {
            if (pleaseDialog != null && pleaseDialog.isShowing()) {
                pleaseDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs only when a non-empty string is stored under "log_exception". The `stack_trace` field
     * is the user id, a newline, then that text: user id 42 and text "E" give "42\nE".
     */
    private void postLogReson() {
        if (!TextUtils.isEmpty(SharedPreferencesHelper.getString(this, "log_exception"))) {
            logMap = new HashMap<>();
            logMap.put("environment", Config.environment);
            logMap.put("level", "AndroidException");
            logMap.put("device", Build.MODEL);
            logMap.put("app", getPackageName() + " " + StringHelper.getVersionName(this));
            logMap.put("os_version", Build.VERSION.SDK_INT);
            logMap.put("app_name", Config.appName);
            logMap.put("app_key", Config.appKey);
            logMap.put("stack_trace", BaseUser.getInstance().getUser_id(this) + "\n" + SharedPreferencesHelper.getString(this, "log_exception"));
            logMap.put("message", "");
            HttpHelper.post(this, logMap);
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Presenters get `onStart` before the foreground checks below.
        if (presenters != null) {
            for (IPresenter presenter : presenters)
                presenter.onStart();
        }

        // An empty flag (nothing stored yet) is treated like "true", so the first start of the app
        // counts as coming to the foreground.
        String background = SharedPreferencesHelper.getString(this, "background");
        // 前台则活动发送消息接收消息，后台则停止发送消息接收消息
        if (TextUtils.isEmpty(background) || background.equals("true")) {
            // Without an access token the flag stays as it is, so later starts keep checking until
            // a user is logged in.
            if (!TextUtils.isEmpty(BaseUser.getInstance().getAccess_token(this))) {
                // 发送活动
                BecomeActivePresenter.becomeActive(this);
                MessageHelper.startReceiveMessage(this);
                // Setting "false" makes the next activity's `onStart` inside the app skip
                // `becomeActive` and the restart of message receiving.
                SharedPreferencesHelper.setString(this, "background", "false");
            }

            // 如果实现了到前台接口则执行
            if (OnBecomeActiveListener.class.isAssignableFrom(getClass()))
                ((OnBecomeActiveListener) this).onEnterForeground();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (presenters != null) {
            for (IPresenter presenter : presenters)
                presenter.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        if (presenters != null) {
            for (IPresenter presenter : presenters)
                presenter.onPause();
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        if (presenters != null) {
            for (IPresenter presenter : presenters)
                presenter.onStop();
        }

        // Switching between two of the app's own screens keeps the process at foreground
        // importance with the screen on, so the flag is not set. Pressing home or turning the
        // screen off sets it.
        if (!isAppOnForeground() || !isInteractive()) {

            SharedPreferencesHelper.setString(this, "background", "true");

            MessageHelper.stopReceiveMessage(this);

            // 如果实现了到后台接口则执行
            if (OnBecomeActiveListener.class.isAssignableFrom(getClass()))
                ((OnBecomeActiveListener) this).onEnterBackground();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (presenters != null) {
            for (IPresenter presenter : presenters)
                presenter.onDestroy();
        }

        // `ActivityHelper`'s `killActivity` runs only after every presenter has received
        // `onDestroy`.
        ActivityHelper.getInstance().killActivity(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only presenters whose class is exactly `PermissionPresenter` (the `==` test excludes
        // subclasses) are notified; the request code and result arrays are not passed on.
        if (presenters != null) {
            for (IPresenter presenter : presenters)
                if (presenter.getClass() == PermissionPresenter.class)
                    ((PermissionPresenter) presenter).fireOnRequestPermissions();
        }
    }

    /*!
     @brief 检查应用是否在前台

     @return 应用在前台则为true，否则为false
     */
    private boolean isAppOnForeground() {
        // The app counts as in the foreground only if a running process named like the package has
        // `IMPORTANCE_FOREGROUND`; a null process list returns false, which `onStop` treats as
        // background.
        ActivityManager activityManager =
                (ActivityManager) getApplicationContext().getSystemService(ACTIVITY_SERVICE);

        String packageName = getApplicationContext().getPackageName();

        List<ActivityManager.RunningAppProcessInfo> appProcesses =
                activityManager.getRunningAppProcesses();

        if (appProcesses == null)
            return false;

        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(packageName) &&
                    appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    /*!
     @brief 检查屏幕是否亮着

     @return 屏幕亮着则为true，否则为false
     */
    @SuppressWarnings("deprecation")
    private boolean isInteractive() {
        // Returns the `PowerManager` screen-on state, which `onStop` uses to treat a screen turned
        // off as going to the background.
        return ((PowerManager) getSystemService(Context.POWER_SERVICE)).isScreenOn();
    }

    /**
     * Detected through `isAssignableFrom` in `onStart` and `onStop`. `onEnterForeground` fires
     * whenever the flag is empty or "true", even without an access token.
     */
    public interface OnBecomeActiveListener {
        // 实现此接口可在当用户进入前台时接收事件
        void onEnterForeground();
        // 实现此接口可在当用户进入后台时接收事件
        void onEnterBackground();
    }

    /*!
    @protocol HttpHelper.OnHttpHelperListener

    @discussion Http事件监听接口
     */
    @Override
    public void onHttpUnAuthorized() {
        // Clearing the token to an empty string also stops later `onStart` calls from reporting
        // the user active until a new token is stored.
        MessageHelper.stopReceiveMessage(this);
        BaseUser.getInstance().setAccess_token("", this);
    }

    /*!
    @protocol MessageHelper.OnMessageHelperListener

    @discussion 消息接收事件监听接口
     */
    @Override
    public void onMessageReceived(Message message, int messageCount) {

    }

    /*!
    @protocol PermissionPresenter.OnRequestPermissionsListener

    @discussion 权限事件监听接口
     */
    @Override
    public void OnRequestPermissions(int permissionsType, int requestCode, int grantResult) {

    }
}

/*
 * Sets up process-wide services at startup: the DBFlow database, SmartRefreshLayout's default
 * footer, a crash hook and activity tracking. The crash hook wraps whatever default handler was
 * installed before it: it saves the stack trace text, then passes the exception on so the usual
 * crash handling still follows. Lifecycle callbacks keep ActivityHelper's list of live activities
 * in step.
 */
package cn.net.ixdevia.marryme;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.io.PrintWriter;
import java.io.StringWriter;

import library.ActivityHelper;
import library.SharedPreferencesHelper;

/**
 * 应用入口: 初始化数据库; 未捕获的异常把堆栈存入配置 "log_exception"(BaseActivity 下次启动时上报)
 * 后交给原来的处理器; Activity 创建时入栈、销毁时出栈(ActivityHelper)
 */
public class MarryMeApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Done first in onCreate, before any activity can query the database.
        FlowManager.init(this);
        // 代码按 SmartRefreshLayout 1.x 写(没有 Footer 的布局有默认 Footer); 2.x 不再默认, 没有 Footer 上拉加载不会触发.
        // 用经典 Footer: 列表到最后一页时的 setNoMoreData 要它显示"没有更多"
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> new ClassicsFooter(context));

        // Read before replacing it; read afterwards it would be the new handler itself and the
        // crash would recurse.
        final Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable throwable) {
                StringWriter writer = new StringWriter();
                // printStackTrace into a StringWriter turns the whole trace, causes included, into
                // one string.
                throwable.printStackTrace(new PrintWriter(writer));
                // Saved before delegating, since the default handler normally ends the process.
                SharedPreferencesHelper.setString(MarryMeApplication.this, "log_exception", writer.toString());
                // With no earlier handler the method just returns after saving the trace.
                if (defaultHandler != null) {
                    defaultHandler.uncaughtException(thread, throwable);
                }
            }
        });

        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Every activity created in the process is added, including ones not written in
                // this app.
                ActivityHelper.getInstance().addActivity(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Paired with the add above, so destroyed activities leave the helper's list.
                ActivityHelper.getInstance().removeActivity(activity);
            }
        });
    }
}

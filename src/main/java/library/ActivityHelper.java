/*
 * Keeps live activities in a process-wide singleton stack, so other code can find the foreground
 * page or close pages in bulk. Lifecycle callbacks push with addActivity and pop with
 * removeActivity. killActivity removes an entry before finishing it, so the later removeActivity
 * from onDestroy finds nothing and has no effect.
 */
package library;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Stack;

/**
 * Activity栈管理: 应用的 ActivityLifecycleCallbacks 在创建时入栈、销毁时出栈
 */
public class ActivityHelper {
    private static ActivityHelper instance;
    private final Stack<Activity> activityStack = new Stack<>();

    private ActivityHelper() {
    }

    public static synchronized ActivityHelper getInstance() {
        if (instance == null) {
            instance = new ActivityHelper();
        }
        return instance;
    }

    /**
     * 入栈
     */
    public void addActivity(Activity activity) {
        // The contains check keeps each activity in the stack at most once, so a single remove
        // clears it.
        if (!activityStack.contains(activity)) {
            activityStack.add(activity);
        }
    }

    /**
     * 出栈(不关闭)
     */
    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    /**
     * 栈顶(最后创建且未销毁)的Activity, 栈空时为null
     */
    public Activity getTopActivity() {
        return activityStack.isEmpty() ? null : activityStack.lastElement();
    }

    /**
     * 出栈并关闭
     */
    public void killActivity(Activity activity) {
        if (activity != null) {
            activityStack.remove(activity);
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * 关闭某一类的所有Activity
     */
    public void killActivity(Class<?> cls) {
        // The loop runs over a copy because killActivity removes entries from the stack, which
        // would break the live iterator. Only exact class matches are closed, since Class.equals
        // does not match subclasses.
        for (Activity activity : new ArrayList<>(activityStack)) {
            if (activity.getClass().equals(cls)) {
                killActivity(activity);
            }
        }
    }

    /**
     * 关闭所有Activity
     */
    public void killAllActivity() {
        while (!activityStack.isEmpty()) {
            // Each pass removes the current top inside killActivity, so the loop ends once the
            // stack is drained; activities finish newest first.
            killActivity(activityStack.lastElement());
        }
    }
}

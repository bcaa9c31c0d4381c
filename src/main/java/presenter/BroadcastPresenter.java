/*
 * Registers a BroadcastReceiver on the host activity for one action string and forwards matching
 * intents to whichever host implements OnReceiveListener. Construction calls onCreate, which
 * registers the receiver, and the owner must call onDestroy to unregister it. The activity is
 * checked first, so a fragment only gets callbacks when its activity does not implement the
 * listener.
 */
package presenter;

import activity.BaseActivity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import fragment.BaseFragment;

public class BroadcastPresenter implements IPresenter {
    private BaseActivity baseActivity;
    private BaseFragment baseFragment;
    private String broadcastKey;
    private BroadcastReceiver receiver;

    /***
     * BroadcastReceiver接收器
     * @param baseActivity
     * @param broadcastKey 广播ID
     */
    public BroadcastPresenter(BaseActivity baseActivity, String broadcastKey) {
        this.baseActivity = baseActivity;
        this.broadcastKey = broadcastKey;
        onCreate();
    }

    /***
     * BroadcastReceiver接收器
     * @param baseFragment
     * @param broadcastKey 广播ID
     */
    public BroadcastPresenter(BaseFragment baseFragment, String broadcastKey) {
        this.baseFragment = baseFragment;
        // The activity is read from the fragment at construction time, so the fragment must
        // already be attached; otherwise baseActivity is null and onCreate skips registration.
        this.baseActivity = (BaseActivity) baseFragment.getActivity();
        this.broadcastKey = broadcastKey;
        onCreate();
    }

    /**
     * Leaves baseActivity null, so the onCreate call registers nothing and a later onDestroy
     * returns early.
     */
    public BroadcastPresenter() {
        onCreate();
    }

    /***
     * 广播接收器
     */
    @Override
    public void onCreate() {
        if (baseActivity == null)
            return;
        //注册广播接收器
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (action.equals(broadcastKey)){
                    // 指定到activity回调
                    if (OnReceiveListener.class.isAssignableFrom(baseActivity.getClass()))
                        ((OnReceiveListener) baseActivity).onReceive(context, intent);
                    // 指定到fragment回调
                    else if (baseFragment instanceof OnReceiveListener)
                        ((OnReceiveListener) baseFragment).onReceive(context, intent);
                }
            }
        };
        baseActivity.registerReceiver(receiver, new IntentFilter(broadcastKey));
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {
        // 取消广播接受者注册
        if (baseActivity == null || receiver == null)
            return;
        baseActivity.unregisterReceiver(receiver);
        // Clearing the field makes a second onDestroy a no-op instead of unregistering a receiver
        // that was already removed.
        receiver = null;
    }

    public interface OnReceiveListener {
        void onReceive(Context context, Intent intent);
    }
}

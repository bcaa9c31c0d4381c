/*
 * Keeps the message connection in step with network availability for a logged-in user.
 * Construction registers a ConnectivityManager callback for Wi-Fi and cellular networks. A
 * capability change fetches unreceived messages and restarts the message connection when it is
 * down, and losing the last active network stops it. onDestroy unregisters the callback and must
 * follow construction to end listening, while isConnectedQ29 is a separate static check for a
 * current internet-capable network.
 */
package presenter;

import activity.BaseActivity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.text.TextUtils;
import android.util.Log;

import library.MessageHelper;

import microsoft.aspnet.signalr.client.ConnectionState;

import models.BaseUser;

public class NetStatusPresenter implements IPresenter {

    private BaseActivity baseActivity;
    private ConnectivityManager cm;

    public NetStatusPresenter(BaseActivity baseActivity) {
        this.baseActivity = baseActivity;
        onCreate();
    }


    /***
     * 判断当前是否有网 qApi29
     * @param context
     * @return
     */
    public static boolean isConnectedQ29(Context context) {
        // Returns false when there is no active network or its capabilities are unavailable;
        // otherwise it returns true only if that network advertises internet capability.
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        Network network = manager.getActiveNetwork();
        if (network == null)
            return false;
        NetworkCapabilities capabilities = manager.getNetworkCapabilities(network);
        if (capabilities == null)
            return false;
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }

    /***
     * 监听网络状态
     * @param context
     */

    private void registerNetworkCallback(Context context) {
        cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkRequest.Builder builder = new NetworkRequest.Builder();
        // Adding two transport types makes the request match a network that uses either one.
        builder.addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        builder.addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR);

        NetworkRequest networkRequest = builder.build();
        // callback is a field initializer, so it is already set when the constructor's onCreate
        // call reaches this registration.
        cm.registerNetworkCallback(networkRequest, callback);
    }

    /***
     * 取消监听网络状态
     * @param context
     */

    private void unregisterNetworkCallback(Context context) {
        cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        cm.unregisterNetworkCallback(callback);
    }

    /***
     * 网络监听消息接收处理
     */
    ConnectivityManager.NetworkCallback callback = new ConnectivityManager.NetworkCallback() {
        /***
         * 网络能力变化时，已登录则获取未读消息，并在消息连接断开时重新连接
         * @param network
         * @param networkCapabilities
         */
        @Override
        public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
            // 取登录tocken进行收消息的连接
            String access_token = BaseUser.getInstance().getAccess_token(baseActivity);
            // 当access_token不为空时才进行消息连接
            if (!TextUtils.isEmpty(access_token)) {
                // 获取未读取消息
                MessageHelper.getUnreceivedMessageList(baseActivity);
                // A null state also triggers a start. Capability changes can fire repeatedly, and
                // this check keeps a live connection from being restarted, but unreceived messages
                // are still fetched on every call.
                if (MessageHelper.getState() == ConnectionState.Disconnected || MessageHelper.getState() == null)
                    //启动接收消息连接
                    MessageHelper.startReceiveMessage(baseActivity);
            }
        }

        @Override
        public void onLost(Network network) {
            // Messaging stops only when no active network remains; for example, losing Wi-Fi while
            // cellular is still active leaves the connection running.
            if (cm.getActiveNetwork() == null) {
                Log.d("daoye", "onLost:" + "网络断开");
                MessageHelper.stopReceiveMessage(baseActivity);
            }
        }
    };

    @Override
    public void onCreate() {
        // 监听网络收消息
        registerNetworkCallback(baseActivity);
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
        // 取消监听网络
        unregisterNetworkCallback(baseActivity);
    }
}

/*
 * Holds two anonymous GET calls: one fetches the data-resource versions for an app and passes the
 * JSON on, and the other pings the server without any callback.
 */
package businessLogic;

import activity.BaseActivity;

import android.content.Context;

import api.HttpHelper;
import api.JsonCallback;

import constant.Constant;

import org.json.JSONObject;

public class BaseEntityLogic {

    /**
     * 请求返回所有的数据资源版本，失败时不回调
     */
    public static void api_entity_versions(BaseActivity activity, int appId, final JsonCallback jsonCallback) {

        // appId is appended to the query, so 7 gives /entity/versions?app_id=7.
        HttpHelper.get(activity, Constant.Token.Anonymous, "/entity/versions?app_id=" + appId,
                new JsonCallback() {
                    @Override
                    public void onSuccess(JSONObject json) {
                        jsonCallback.onSuccess(json);
                    }

                    @Override
                    public void onFail(int errorId, String errorMessage) {

                    }
                });
    }

    /**
     * 向服务器发送 ping 请求
     *
     * @param context 上下文
     */
    public static void api_system_ping(Context context) {
        // No callback is passed, so neither success nor failure reaches the caller.
        HttpHelper.get(context, Constant.Token.Anonymous, "/system/ping");
    }

}

/*
 * Wraps the account endpoints that run before sign-in. Each static method sends paramsMap, or for
 * the third-party pair a caller-given path, through HttpHelper.post with Constant.Token.Anonymous.
 * It relays the outcome unchanged to the caller's callback. Login and the third-party calls report
 * through JsonCallback with an int code and message, while the password-reset and mobile-code
 * calls report through BaseResponseCallback. The methods keep no state, so any ordering between
 * calls is left to the caller.
 */
package businessLogic;

import activity.BaseActivity;

import androidx.annotation.NonNull;

import api.BaseResponseCallback;
import api.HttpHelper;
import api.JsonCallback;

import constant.Constant;

import java.util.Map;

import models.BaseResponse;

import org.json.JSONObject;

public class BaseAccountLogic {

    public static void api_account_login(BaseActivity activity, @NonNull final Map<String, Object> paramsMap,
                                         final JsonCallback jsonCallback) {
        // The anonymous wrapper forwards success and failure one-to-one, so jsonCallback must be
        // non-null or the forward throws NullPointerException.
        HttpHelper.post(activity, Constant.Token.Anonymous, "/account/login", paramsMap, new JsonCallback() {
            @Override
            public void onSuccess(JSONObject json) {
                jsonCallback.onSuccess(json);
            }

            @Override
            public void onFail(int errorId, String errorMessage) {
                jsonCallback.onFail(errorId, errorMessage);
            }
        });
    }

    /**
     * The request is posted to /account/reset_password, and failures arrive as a BaseResponse
     * rather than as a code and message.
     */
    public static void api_account_forget_password(BaseActivity activity, @NonNull final Map<String, Object> paramsMap,
                                                   final BaseResponseCallback baseResponseCallback) {
        // Unlike login, this call passes an extra true argument to HttpHelper.post;
        // api_three_register does the same, and api_three_login does not.
        HttpHelper.post(activity, Constant.Token.Anonymous, "/account/reset_password", paramsMap, true, new BaseResponseCallback() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                baseResponseCallback.onSuccess(baseResponse);
            }

            @Override
            public void onFail(BaseResponse baseResponse) {
                baseResponseCallback.onFail(baseResponse);
            }
        });
    }

    /**
     * The endpoint path comes from the caller, so this one method serves any third-party login
     * route; the path is sent as given, with nothing prepended here.
     */
    public static void api_three_login(BaseActivity activity, String path, @NonNull final Map<String, Object> paramsMap,
                                       final JsonCallback jsonCallback) {
        HttpHelper.post(activity, Constant.Token.Anonymous, path, paramsMap, new JsonCallback() {
            @Override
            public void onSuccess(JSONObject json) {
                jsonCallback.onSuccess(json);
            }

            @Override
            public void onFail(int errorId, String errorMessage) {
                jsonCallback.onFail(errorId, errorMessage);
            }
        });

    }

    /**
     * Same shape as api_three_login, with a caller-supplied path, but it passes the extra true
     * argument to HttpHelper.post, as the password reset does.
     */
    public static void api_three_register(BaseActivity activity, String path, @NonNull final Map<String, Object> paramsMap,
                                          final JsonCallback jsonCallback) {
        HttpHelper.post(activity, Constant.Token.Anonymous, path, paramsMap, true, new JsonCallback() {
            @Override
            public void onSuccess(JSONObject json) {
                jsonCallback.onSuccess(json);
            }

            @Override
            public void onFail(int errorId, String errorMessage) {
                jsonCallback.onFail(errorId, errorMessage);
            }
        });
    }

    /**
     * Posts paramsMap to /account/get_mobile_code, and both the reply and any failure reach the
     * caller as a BaseResponse.
     */
    public static void api_get_mobile_code(BaseActivity activity, @NonNull final Map<String, Object> paramsMap,
                                           final BaseResponseCallback baseResponseCallback) {
        HttpHelper.post(activity, Constant.Token.Anonymous, "/account/get_mobile_code", paramsMap, new BaseResponseCallback() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                baseResponseCallback.onSuccess(baseResponse);

            }

            @Override
            public void onFail(BaseResponse baseResponse) {
                baseResponseCallback.onFail(baseResponse);
            }
        });
    }

    /**
     * Verification also uses Constant.Token.Anonymous, so it can run before any login token exists
     * in this flow.
     */
    public static void api_verify_mobile_code(BaseActivity activity, @NonNull final Map<String, Object> paramsMap,
                                              final BaseResponseCallback baseResponseCallback) {
        HttpHelper.post(activity, Constant.Token.Anonymous, "/account/verify_mobile_code", paramsMap, new BaseResponseCallback() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                baseResponseCallback.onSuccess(baseResponse);
            }

            @Override
            public void onFail(BaseResponse baseResponse) {
                baseResponseCallback.onFail(baseResponse);
            }
        });

    }

}

/*
 * Wraps the user-account endpoints that require Constant.Token.Login, choosing the HTTP verb per
 * action. Feedback and becoming active use POST, the head image, city and password updates use
 * PATCH, and logout uses DELETE. Each method hands paramsMap to HttpHelper unchanged and relays
 * the BaseResponse to the caller's callback on success or failure. The one exception is
 * api_user_become_active, whose reply is discarded. No state is kept between calls.
 */
package businessLogic;

import activity.BaseActivity;

import androidx.annotation.NonNull;

import api.BaseResponseCallback;
import api.HttpHelper;

import constant.Constant;

import java.util.Map;

import models.BaseResponse;

public class BaseUserLogic {

    /**
     * The route is /passenger/feedback, not under /user like the rest of this class.
     */
    public static void api_user_feedback(BaseActivity activity, @NonNull final Map<String, Object> paramsMap,
                                         final BaseResponseCallback baseResponseCallback) {
        HttpHelper.post(activity, Constant.Token.Login, "/passenger/feedback", paramsMap, new BaseResponseCallback() {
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
     * Uses PATCH, and paramsMap is sent as is, since this method adds nothing to it.
     */
    public static void api_user_update_head_image(BaseActivity activity, @NonNull final Map<String, Object> paramsMap,
                                                  final BaseResponseCallback baseResponseCallback) {
        HttpHelper.patch(activity, Constant.Token.Login, "/user/update_head_image", paramsMap, new BaseResponseCallback() {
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
     * Updates the city with PATCH, and failures come back as a BaseResponse, the same object type
     * as on success.
     */
    public static void api_user_update_city(BaseActivity activity, @NonNull final Map<String, Object> paramsMap,
                                            final BaseResponseCallback baseResponseCallback) {
        HttpHelper.patch(activity, Constant.Token.Login, "/user/update_city", paramsMap, new BaseResponseCallback() {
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
     * paramsMap is forwarded untouched, so every field the endpoint needs must be set by the
     * caller.
     */
    public static void api_user_change_password(BaseActivity activity, @NonNull final Map<String, Object> paramsMap,
                                                final BaseResponseCallback baseResponseCallback) {
        HttpHelper.patch(activity, Constant.Token.Login, "/user/change_password", paramsMap,
                new BaseResponseCallback() {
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
     * Logout uses DELETE yet still carries paramsMap, and baseResponseCallback hears of both
     * success and failure.
     */
    public static void api_user_logout(BaseActivity activity, @NonNull final Map<String, Object> paramsMap,
                                       final BaseResponseCallback baseResponseCallback) {
        HttpHelper.delete(activity, Constant.Token.Login, "/user/logout", paramsMap, new BaseResponseCallback() {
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
     * Takes no callback, and both handlers are empty, so the result of becoming active is never
     * reported.
     */
    public static void api_user_become_active(BaseActivity activity, @NonNull final Map<String, Object> paramsMap) {
        HttpHelper.post(activity, Constant.Token.Login, "/user/become_active", paramsMap, new BaseResponseCallback() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {

            }

            @Override
            public void onFail(BaseResponse baseResponse) {

            }
        });
    }


}

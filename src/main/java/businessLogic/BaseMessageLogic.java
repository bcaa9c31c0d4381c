/*
 * Sends chat messages and manages the pending message list through HttpHelper, with every request
 * carrying Constant.Token.Login. The five send methods differ only in endpoint. Each one posts
 * paramsMap, asks HttpHelper to parse the reply as dataClass, and forwards either the record or
 * the code and message to genericCallback. Fetching unreceived messages parses a list of Message
 * and forwards it. The receive and delete calls install empty callbacks, so their outcome never
 * reaches the caller.
 */
package businessLogic;

import activity.BaseActivity;

import androidx.annotation.NonNull;

import api.BaseResponseCallback;
import api.GenericCallback;
import api.HttpHelper;
import api.ListCallback;

import constant.Constant;

import java.util.List;
import java.util.Map;

import models.BaseResponse;
import models.Message;

public class BaseMessageLogic {

    /**
     * Both GenericCallback types are raw, so the forwarded record arrives as an Object that the
     * caller must cast to dataClass itself.
     */
    public static void api_message_send_text(BaseActivity activity, @NonNull final Map<String, Object> paramsMap,
                                             Class dataClass, final GenericCallback genericCallback) {

        HttpHelper.post(activity, Constant.Token.Login, "/message/send_text",
                paramsMap, dataClass, new GenericCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        genericCallback.onSuccess(data);
                    }

                    @Override
                    public void onFail(int errorId, String errorMessage) {
                        genericCallback.onFail(errorId, errorMessage);
                    }
                });
    }

    /**
     * Posts to /message/send_item and is otherwise identical to api_message_send_text, including
     * how failures are forwarded.
     */
    public static void api_message_send_item(BaseActivity activity, @NonNull final Map<String, Object> paramsMap,
                                             Class dataClass, final GenericCallback genericCallback) {

        HttpHelper.post(activity, Constant.Token.Login, "/message/send_item",
                paramsMap, dataClass, new GenericCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        genericCallback.onSuccess(data);
                    }

                    @Override
                    public void onFail(int errorId, String errorMessage) {
                        genericCallback.onFail(errorId, errorMessage);
                    }
                });
    }

    /**
     * Posts to /message/send_photo, and dataClass decides how the reply record is parsed before it
     * is forwarded.
     */
    public static void api_message_send_photo(BaseActivity activity, @NonNull final Map<String, Object> paramsMap,
                                              Class dataClass, final GenericCallback genericCallback) {

        HttpHelper.post(activity, Constant.Token.Login, "/message/send_photo",
                paramsMap, dataClass, new GenericCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        genericCallback.onSuccess(data);
                    }

                    @Override
                    public void onFail(int errorId, String errorMessage) {
                        genericCallback.onFail(errorId, errorMessage);
                    }
                });
    }

    /**
     * Posts to /message/send_voice, and its callback pair mirrors the other send methods exactly.
     */
    public static void api_message_send_voice(BaseActivity activity, @NonNull final Map<String, Object> paramsMap,
                                              Class dataClass, final GenericCallback genericCallback) {

        HttpHelper.post(activity, Constant.Token.Login, "/message/send_voice",
                paramsMap, dataClass, new GenericCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        genericCallback.onSuccess(data);
                    }

                    @Override
                    public void onFail(int errorId, String errorMessage) {
                        genericCallback.onFail(errorId, errorMessage);
                    }
                });
    }

    /**
     * Posts to /message/send_location; genericCallback must be non-null, since both paths call it
     * unconditionally.
     */
    public static void api_message_send_location(BaseActivity activity, @NonNull final Map<String, Object> paramsMap,
                                                 Class dataClass, final GenericCallback genericCallback) {

        HttpHelper.post(activity, Constant.Token.Login, "/message/send_location",
                paramsMap, dataClass, new GenericCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        genericCallback.onSuccess(data);
                    }

                    @Override
                    public void onFail(int errorId, String errorMessage) {
                        genericCallback.onFail(errorId, errorMessage);
                    }
                });
    }

    /**
     * The element type is fixed to Message here, and listCallback is raw; no failure path exists
     * because ListCallback has only onSuccess.
     */
    public static void api_message_get_unreceived_message_list(BaseActivity activity, final ListCallback listCallback) {
        HttpHelper.get(activity, Constant.Token.Login, "/message/get_unreceived_message_list",
                Message.class, new ListCallback<Message>() {
                    @Override
                    public void onSuccess(List<Message> list) {
                        listCallback.onSuccess(list);
                    }
                });
    }

    /**
     * Sends paramsMap with PATCH to /message/receive_message and discards the reply, so the caller
     * learns nothing about success or failure.
     */
    public static void api_message_receive_message(BaseActivity activity, final @NonNull Map<String, Object> paramsMap) {
        HttpHelper.patch(activity, Constant.Token.Login, "/message/receive_message", paramsMap,
                new BaseResponseCallback() {
                    @Override
                    public void onSuccess(BaseResponse baseResponse) {

                    }

                    @Override
                    public void onFail(BaseResponse baseResponse) {

                    }
                });
    }

    public static void api_message_delete_message_list(BaseActivity activity, long messageId) {
        // messageId is placed in the path, so 42 gives /message/delete_message_list/42, with null
        // passed as the parameter map and the reply ignored.
        HttpHelper.delete(activity, Constant.Token.Login, "/message/delete_message_list/" + messageId,
                null, new BaseResponseCallback() {
                    @Override
                    public void onSuccess(BaseResponse baseResponse) {

                    }

                    @Override
                    public void onFail(BaseResponse baseResponse) {

                    }
                });
    }

}

/*
 * Sends JSON, multipart and plain HTTP requests through one shared OkHttp client and returns each
 * reply to a BaseActivity's UI thread through typed callbacks. Apart from downloadFile, each
 * method sends Authorization and login_from headers. When signing is on, it adds app_key,
 * timestamp, nonce and a sign computed by StringHelper.getSign with Config.rsaPrivate. Replies are
 * read as a JSON envelope with an integer code: 10004 recomputes the shared Config.timeStamp clock
 * offset, 10001 goes to the activity's unauthorized handler in most handlers, 10000 takes the
 * success path and any other code the failure path. The static registNeedSign flag is shared
 * state: the needSign post overloads set it before delegating, and the delegated call clears it
 * once its reply or failure arrives.
 */
package api;

import activity.BaseActivity;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;

import configuration.Config;

import constant.Constant;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import library.GsonHelper;
import library.SharedPreferencesHelper;
import library.StringHelper;
import library.ToastHelper;

import models.BaseResponse;
import models.BaseUser;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.logging.HttpLoggingInterceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * HTTP Network Request Processing
 */

public class HttpHelper {

    //Forces the next JsonCallback / BaseResponseCallback post to be signed
    private static boolean registNeedSign;
    /**
     * One client serves every method here, so all requests share its connection pool, dispatcher
     * threads, timeouts and logging interceptor. The static initializer below creates it when the
     * class loads, before any method can use it.
     */
    private static final OkHttpClient mOkHttpClient;
    /**
     * With Config.enableWriteLog set, the interceptor logs full requests and replies, headers
     * included, so Authorization and sign values reach the log; otherwise it logs nothing. The
     * level is read only once, when the client is built, so changing the flag later does not
     * affect this client.
     */
    private static HttpLoggingInterceptor createInterceptor() {
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        httpLoggingInterceptor.setLevel(Config.enableWriteLog ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
        return httpLoggingInterceptor;
    }

    static {
        // Connect, write and read each get their own 60-second limit; the read limit applies to
        // each wait for data, so a slow but steady transfer can take longer than 60 seconds in
        // total.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(60, TimeUnit.SECONDS);
        builder.writeTimeout(60, TimeUnit.SECONDS);
        builder.readTimeout(60, TimeUnit.SECONDS);
        // It is added as an application interceptor, so it sees each request exactly as the
        // methods below build it, before OkHttp adds its own transport headers.
        builder.addInterceptor(createInterceptor());
        mOkHttpClient = builder.build();
    }

    //Http Request Type
	static MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * A single-method contract for reacting to an unauthorized reply; the reply handlers in this
     * class call onHttpUnAuthorized directly on the BaseActivity they were given rather than
     * taking a listener.
     */
    public interface OnHttpHelperListener {
        void onHttpUnAuthorized();
    }

    //Full Request
    public static <T> void post(final BaseActivity baseActivity, Constant.Token eToken, String url, Map<String, Object> params, final Class<T> clazz, final GenericCallback<T> genericCallback) {
        // The reply's data value is parsed by Gson into clazz and passed to genericCallback.
        // Whether the request is signed depends only on Config.needSign; registNeedSign is not
        // read here. Only this overload also reports a network failure to its caller.
        String authorizationValue = "";
        // Every post, put, patch and delete body is the params map serialized to JSON and sent
        // with MEDIA_TYPE_JSON, so the server receives one flat JSON object built from the map's
        // entries.
        RequestBody body = RequestBody.create(MEDIA_TYPE_JSON, GsonHelper.toJson(params));
        Request request = null;
        // Config.needSign chooses between the full signed header set and the plain one; both
        // branches send Authorization and login_from, so the server can always identify the caller
        // and the client kind.
        if (Config.needSign) {
            try {
                HashMap<String, Object> map = new HashMap<>();
                // A random UUID in lower case with its four hyphens removed gives a 32-character
                // hex nonce, new for each request, so two requests in the same second still carry
                // different signed values.
                String nonce = UUID.randomUUID().toString().toLowerCase().replace("-", "");
                // Device time in whole seconds minus the stored server offset. For example, a
                // device clock reading 1,000,100 s with Config.timeStamp at 100 sends 1000000,
                // which is the server's own clock.
                String timeStamp = "" + ((System.currentTimeMillis() / 1000) - Config.timeStamp);
                // The nested ternary groups as Anonymous ? Config.apiAnonymousToken : (stored
                // token == null ? "" : stored token). The header below applies the same rule, so
                // the signed access_token and the Authorization value are always the same string.
                map.put("access_token", eToken == Constant.Token.Anonymous ? Config.apiAnonymousToken : new BaseUser().getAccess_token(baseActivity) == null ? "" : new BaseUser().getAccess_token(baseActivity));
                map.put("app_key", Config.appKey);
                map.put("timestamp", timeStamp);
                map.put("nonce", nonce);
                // getSign receives only this four-entry map, so the signature covers the token,
                // app key, timestamp and nonce; neither the body nor the URL path goes into it.
                String sign = StringHelper.getSign(map, Config.rsaPrivate, true);
                //Login ----API_Security-----Anonymous-----Security
                request = new Request.Builder()
                        .url(Config.apiUri + url)
                        .addHeader("Authorization", eToken == Constant.Token.Anonymous ? Config.apiAnonymousToken : new BaseUser().getAccess_token(baseActivity) == null ? "" : new BaseUser().getAccess_token(baseActivity))
                        .addHeader("app_key", Config.appKey)
                        .addHeader("timestamp", timeStamp)
                        .addHeader("nonce", nonce)
                        .addHeader("sign", sign)
                        .addHeader("login_from","app")
                        .post(body)
                        .build();

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            //Anonymous tokens that log in and do not request signatures and security
            authorizationValue = eToken == Constant.Token.Anonymous ? Config.apiAnonymousToken : new BaseUser().getAccess_token(baseActivity) == null ? "" : new BaseUser().getAccess_token(baseActivity);

            // The unsigned form carries just Authorization and login_from; app_key, timestamp,
            // nonce and sign are left out entirely.
            request = new Request.Builder()
                    .url(Config.apiUri + url)
                    .addHeader("Authorization", authorizationValue)
                    .addHeader("login_from","app")
                    .post(body)
                    .build();
        }

        // enqueue returns at once. onFailure and onResponse run later on an OkHttp worker thread,
        // which is why every callback and toast below goes through runOnUiThread.
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // The progress dialog is dismissed from the worker thread, before the UI-thread
                // runnable is posted.
                baseActivity.dismissPleaseDialog();
                baseActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastHelper.networkError(baseActivity);
                        // Runs after the network-error toast and passes code 0 and an empty
                        // message, so the caller can tell a network failure from a server failure
                        // code.
                        genericCallback.onFail(0, "");
                    }
                });
            }

            @Override
            public void onResponse(final Call call, Response response) throws IOException {
                // Any exception while reading or parsing the body, including a missing code or
                // message field, is caught at the end and only printed, so in that case
                // genericCallback gets no call at all.
                try {
                    baseActivity.dismissPleaseDialog();
                    // string() reads the whole body into memory and closes it, so the body cannot
                    // be read a second time; later steps work only from str.
                    final String str = response.body().string();
                    JSONObject jsonObject = new JSONObject(str);
                    // getInt and getString throw when code or message is missing, which sends such
                    // replies to the catch below without any callback.
                    final int code = jsonObject.getInt("code");
                    final String message = jsonObject.getString("message");

                    // On 10004 only the clock offset changes: the request is not sent again and
                    // genericCallback hears nothing, so the caller has to repeat it.
                    if (code == 10004) {
                        // The offset is device seconds minus the server's top-level time_stamp,
                        // e.g. 1,000,100 − 1,000,000 = 100. A missing or non-numeric time_stamp
                        // makes parseInt throw, and the outer catch prints it.
                        Config.timeStamp  = (int) (System.currentTimeMillis() / 1000 - Integer.parseInt(jsonObject.optString("time_stamp")));
                        return;
                    }

                    // onHttpUnAuthorized runs here on the worker thread, not through
                    // runOnUiThread, and the caller's callback is skipped.
                    if (code == 10001) {
                        baseActivity.onHttpUnAuthorized();
                        return;
                    }

                    // Any code other than 10000 is passed to onFail on the UI thread with the
                    // server's own code and message, unchanged.
                    if (code != 10000) {
                        baseActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                genericCallback.onFail(code, message);
                            }
                        });
                    } else {
                        // When the reply has no data field, the success callback gets null, so
                        // callers of this overload must accept a null result.
                        if (jsonObject.has("data")) {
                            // A final copy is taken so the anonymous Runnable can capture the
                            // parsed reply.
                            final JSONObject finalJsonObject = jsonObject;
                            baseActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        // data is turned back into JSON text by string
                                        // concatenation and then parsed into clazz. A data value
                                        // of JSON null becomes the text null, which Gson turns
                                        // into a null result.
                                        T t = new Gson().fromJson("" + finalJsonObject.get("data"), clazz);
                                        genericCallback.onSuccess(t);
                                    } catch (JSONException ex) {
                                        ex.printStackTrace();
                                    }
                                }
                            });
                        } else {
                            baseActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The empty case is also posted to the UI thread, so both
                                    // success outcomes reach genericCallback on the same thread.
                                    genericCallback.onSuccess(null);
                                }
                            });
                        }
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //Sets whether the following request must be signed
    public static <T> void post(final BaseActivity baseActivity, Constant.Token eToken, String url, Map<String, Object> params, boolean needSign, final JsonCallback jsonCallback) {
        // Both branches make the same delegated call. The only difference is the value left in the
        // shared registNeedSign flag, which the delegate reads while it builds the request, before
        // it enqueues anything.
        if (needSign) {
            // Set before delegating because the delegate reads it at request build time. It stays
            // true until that request's reply or failure clears it, so any other direct call to
            // the delegate in the meantime is signed as well.
            registNeedSign = true;
            post(baseActivity, eToken, url, params, jsonCallback);
        } else {
            // Writing false does not stop signing while Config.needSign is on, because the
            // delegate ORs the two flags.
            registNeedSign = false;
            post(baseActivity, eToken, url, params, jsonCallback);
        }
    }

    //Support For Unsigned Verification
    public static <T> void post(final BaseActivity baseActivity, Constant.Token eToken, String url, Map<String, Object> params, final JsonCallback jsonCallback) {
        // The reply's data object is passed to jsonCallback as a raw JSONObject. The request is
        // signed when either Config.needSign or the shared registNeedSign flag is true.
        RequestBody body = RequestBody.create(MEDIA_TYPE_JSON, GsonHelper.toJson(params));
        Request request = null;
        // Signing happens if either flag is set, so registNeedSign can add signing to a single
        // call but cannot turn off a global Config.needSign.
        if (Config.needSign || registNeedSign) {
            HashMap<String, Object> map = new HashMap<>();

            String nonce = UUID.randomUUID().toString().toLowerCase().replace("-", "");
            String timeStamp = "" + ((System.currentTimeMillis() / 1000) - Config.timeStamp);
            // Here the stored user token goes into the signing map as returned, without the
            // empty-string fallback the header below applies, so a missing token reaches getSign
            // as null.
            map.put("access_token", eToken == Constant.Token.Anonymous ? Config.apiAnonymousToken : new BaseUser().getAccess_token(baseActivity));
            map.put("app_key", Config.appKey);
            map.put("timestamp", timeStamp);
            map.put("nonce", nonce);
            String sign = StringHelper.getSign(map, Config.rsaPrivate, true);

            // The signed header set matches the other methods; the Authorization header does use
            // the empty-string fallback for a missing user token.
            request = new Request.Builder()
                    .url(Config.apiUri + url)
                    .addHeader("Authorization", eToken == Constant.Token.Anonymous ? Config.apiAnonymousToken : new BaseUser().getAccess_token(baseActivity) == null ? "" : new BaseUser().getAccess_token(baseActivity))
                    .addHeader("app_key", Config.appKey)
                    .addHeader("timestamp", timeStamp)
                    .addHeader("nonce", nonce)
                    .addHeader("sign", sign)
                    .addHeader("login_from","app")
                    .post(body)
                    .build();
        } else {
            // Unsigned requests from this overload carry only Authorization and login_from.
            request = new Request.Builder()
                    .url(Config.apiUri + url)
                    .addHeader("Authorization", eToken == Constant.Token.Anonymous ? Config.apiAnonymousToken : new BaseUser().getAccess_token(baseActivity) == null ? "" : new BaseUser().getAccess_token(baseActivity))
                    .addHeader("login_from","app")
                    .post(body)
                    .build();
        }

        // Both outcomes below reset registNeedSign, so after this request completes a later call
        // is unsigned unless a wrapper sets the flag again.
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Cleared before anything else, so a network failure also releases the flag.
                // jsonCallback gets no fail call for network errors; only the toast appears.
                registNeedSign = false;
                baseActivity.dismissPleaseDialog();
                baseActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastHelper.networkError(baseActivity);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                try {
                    baseActivity.dismissPleaseDialog();
                    final String str = response.body().string();
                    // Cleared only after the body has been read, so if reading throws, the flag
                    // stays set until some other reply or failure clears it.
                    registNeedSign = false;
                    JSONObject jsonObject = new JSONObject(str);
                    final int code = jsonObject.getInt("code");
                    final String message = jsonObject.getString("message");

                    // As elsewhere, 10004 only recomputes Config.timeStamp; jsonCallback is not
                    // called and the request is not resent.
                    if (code == 10004) {
                        Config.timeStamp  = (int) (System.currentTimeMillis() / 1000 - Integer.parseInt(jsonObject.optString("time_stamp")));
                        return;
                    }

                    if (code == 10001) {
                        baseActivity.onHttpUnAuthorized();
                        return;
                    }

                    if (code != 10000) {
                        baseActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // onFail gets the server's code and message on the UI thread, the
                                // same contract as the GenericCallback overload.
                                jsonCallback.onFail(code, message);
                            }
                        });
                    } else {
                        if (jsonObject.has("data")) {
                            final JSONObject finalJsonObject = jsonObject;
                            baseActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        // getJSONObject throws when data is an array, a string or
                                        // JSON null. That JSONException is printed and
                                        // jsonCallback gets no call.
                                        jsonCallback.onSuccess(finalJsonObject.getJSONObject("data"));
                                    } catch (JSONException ex) {
                                        ex.printStackTrace();
                                    }
                                }
                            });
                        } else {
                            // When data is missing, onSuccess(null) runs straight on the OkHttp
                            // worker thread, not through runOnUiThread, so this handler must not
                            // touch views without posting to the UI thread itself.
                            jsonCallback.onSuccess(null);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //Sets whether the following request must be signed
    public static <T> void post(final BaseActivity baseActivity, Constant.Token eToken, String url, Map<String, Object> params, boolean needSign, final BaseResponseCallback baseResponseCallback) {
        // Same as the JsonCallback wrapper, but for BaseResponseCallback: the shared flag is
        // written first and then read by the delegate while it builds the request.
        if (needSign) {
            registNeedSign = true;
            post(baseActivity, eToken, url, params, baseResponseCallback);
        } else {
            // Writing false here also clears a flag that an earlier wrapped call, still waiting
            // for its reply, had set to true.
            registNeedSign = false;
            post(baseActivity, eToken, url, params, baseResponseCallback);
        }
    }

    //Support For Unsigned Verification
    public static <T> void post(final BaseActivity baseActivity, Constant.Token eToken, String url, Map<String, Object> params, final BaseResponseCallback baseResponseCallback) {
        // The whole reply, deserialized into BaseResponse, goes to the callback on both the
        // success and the failure path. Signing follows the same either-flag rule as the
        // JsonCallback overload.
        RequestBody body = RequestBody.create(MEDIA_TYPE_JSON, GsonHelper.toJson(params));
        Request request = null;
        if (Config.needSign || registNeedSign) {
            try {
                HashMap<String, Object> map = new HashMap<>();
                String nonce = UUID.randomUUID().toString().toLowerCase().replace("-", "");
                String timeStamp = "" + ((System.currentTimeMillis() / 1000) - Config.timeStamp);
                // Unlike the JsonCallback overload, this signing map uses an empty string in place
                // of a missing user token, as the header does.
                map.put("access_token", eToken == Constant.Token.Anonymous ? Config.apiAnonymousToken : new BaseUser().getAccess_token(baseActivity) == null ? "" : new BaseUser().getAccess_token(baseActivity));
                map.put("app_key", Config.appKey);
                map.put("timestamp", timeStamp);
                map.put("nonce", nonce);
                String sign = StringHelper.getSign(map, Config.rsaPrivate, true);

                //Login ----API_Security-----Anonymous-----Security
                request = new Request.Builder()
                        .url(Config.apiUri + url)
                        .addHeader("Authorization", eToken == Constant.Token.Anonymous ? Config.apiAnonymousToken : new BaseUser().getAccess_token(baseActivity) == null ? "" : new BaseUser().getAccess_token(baseActivity))
                        .addHeader("app_key", Config.appKey)
                        .addHeader("timestamp", timeStamp)
                        .addHeader("nonce", nonce)
                        .addHeader("sign", sign)
                        .addHeader("login_from","app")
                        .post(body)
                        .build();
            } catch (Exception e) {
                e.printStackTrace();
            }




        } else {
            request = new Request.Builder()
                    .url(Config.apiUri + url)
                    .addHeader("Authorization", eToken == Constant.Token.Anonymous ? Config.apiAnonymousToken : new BaseUser().getAccess_token(baseActivity) == null ? "" : new BaseUser().getAccess_token(baseActivity))
                    .addHeader("login_from","app")
                    .post(body)
                    .build();
        }


        // Both outcomes clear registNeedSign, as in the JsonCallback overload.
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                registNeedSign = false;

                baseActivity.dismissPleaseDialog();
                baseActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastHelper.networkError(baseActivity);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                try {
                    baseActivity.dismissPleaseDialog();
                    // Here the flag is cleared before the body is read, so a read or parse error
                    // still leaves it off.
                    registNeedSign = false;
                    final String str = response.body().string();
                    JSONObject jsonObject = new JSONObject(str);

                    // Only code is required. message is never read, so a reply without it still
                    // reaches the callback, where the other variants would drop it in their catch.
                    final int code = jsonObject.getInt("code");

                    if (code == 10004) {
                        Config.timeStamp  = (int) (System.currentTimeMillis() / 1000 - Integer.parseInt(jsonObject.optString("time_stamp")));
                        return;
                    }

                    if (code == 10001) {
                        baseActivity.onHttpUnAuthorized();
                        return;
                    }

                    if (code != 10000) {
                        baseActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Gson parses the full reply text, not just data, so the callback
                                // sees the server's code and message in every field BaseResponse
                                // declares.
                                baseResponseCallback.onFail(new Gson().fromJson(str, BaseResponse.class));
                            }
                        });
                    } else {
                        baseActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Success gets the same full-envelope parse. No has("data") check
                                // is needed, because Gson leaves a field unset when it is absent
                                // from the text.
                                baseResponseCallback.onSuccess(new Gson().fromJson(str, BaseResponse.class));
                            }
                        });
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //Full Request List
    public static <T> void post(final BaseActivity baseActivity, Constant.Token eToken, String url, Map<String, Object> params, final Class<T> clazz, final ListCallback<T> listCallback) {
        // The reply's data array is turned into a List of clazz and passed to listCallback.
        // Signing depends only on Config.needSign. ListCallback only receives onSuccess, so
        // failures reach the user as toasts.
        RequestBody body = RequestBody.create(MEDIA_TYPE_JSON, GsonHelper.toJson(params));
        Request request = null;
        if (Config.needSign) {
            try {
                HashMap<String, Object> map = new HashMap<>();
                String nonce = UUID.randomUUID().toString().toLowerCase().replace("-", "");
                String timeStamp = "" + ((System.currentTimeMillis() / 1000) - Config.timeStamp);
                map.put("access_token", eToken == Constant.Token.Anonymous ? Config.apiAnonymousToken : new BaseUser().getAccess_token(baseActivity) == null ? "" : new BaseUser().getAccess_token(baseActivity));
                map.put("app_key", Config.appKey);
                map.put("timestamp", timeStamp);
                map.put("nonce", nonce);
                String sign = StringHelper.getSign(map, Config.rsaPrivate, true);

                //login---api_security----Anonymous---security
                request = new Request.Builder()
                        .url(Config.apiUri + url)
                        .addHeader("Authorization", eToken == Constant.Token.Anonymous ? Config.apiAnonymousToken : new BaseUser().getAccess_token(baseActivity) == null ? "" : new BaseUser().getAccess_token(baseActivity))
                        .addHeader("app_key", Config.appKey)
                        .addHeader("timestamp", timeStamp)
                        .addHeader("nonce", nonce)
                        .addHeader("sign", sign)
                        .addHeader("login_from","app")
                        .post(body)
                        .build();
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            //In the absence of signatures and security
            request = new Request.Builder()
                    .url(Config.apiUri + url)
                    .addHeader("Authorization", eToken == Constant.Token.Anonymous ? Config.apiAnonymousToken : new BaseUser().getAccess_token(baseActivity) == null ? "" : new BaseUser().getAccess_token(baseActivity))
                    .addHeader("login_from","app")
                    .post(body)
                    .build();
        }

        // onFailure runs on the worker thread; this variant dismisses the dialog inside the
        // UI-thread runnable, together with the toast.
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                baseActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        baseActivity.dismissPleaseDialog();
                        ToastHelper.networkError(baseActivity);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    baseActivity.dismissPleaseDialog();
                    final String str = response.body().string();
                    JSONObject jsonObject = new JSONObject(str);

                    final int code = jsonObject.getInt("code");
                    // message is required even on success; a reply without it throws here and is
                    // dropped by the catch.
                    final String message = jsonObject.getString("message");

                    if (code == 10004) {
                        Config.timeStamp  = (int) (System.currentTimeMillis() / 1000 - Integer.parseInt(jsonObject.optString("time_stamp")));
                        return;
                    }


                    if (code == 10001) {
                        baseActivity.onHttpUnAuthorized();
                        return;
                    }

                    if (code != 10000) {
                        baseActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A failure code only shows the server message as a warning toast;
                                // listCallback gets no call, so the caller cannot react to it.
                                ToastHelper.warning(baseActivity, message);
                            }
                        });
                    } else {
                        final JSONObject finalJsonObject = jsonObject;
                        baseActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // There is no has("data") check here: a missing data field
                                    // makes get throw, and the JSONException is printed with no
                                    // callback. Otherwise the data text and clazz go to
                                    // GsonHelper.getGsonList to build the list.
                                    List<T> list = GsonHelper.getInstance().getGsonList("" + finalJsonObject.get("data"), clazz);
                                    listCallback.onSuccess(list);
                                } catch (JSONException ex) {
                                    ex.printStackTrace();
                                }
                            }
                        });
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //Full Access List
    public static <T> void get(final BaseActivity baseActivity, Constant.Token eToken, String url, final Class<T> clazz, final ListCallback<T> listCallback) {
        // Delivers a list the same way as the list post, but as a GET with no body, so any
        // parameters must already be in url. Unlike the post, it reports a missing data field as
        // onSuccess(null).
        String authorizationValue;
        // url is appended to Config.apiUri as given, so any query string has to be part of it
        // already.
        Request.Builder requestBuilder = new Request.Builder().url(Config.apiUri + url);
        if (Config.needSign) {
            HashMap<String, Object> map = new HashMap<>();
            String nonce = UUID.randomUUID().toString().toLowerCase().replace("-", "");
            String timeStamp = "" + ((System.currentTimeMillis() / 1000) - Config.timeStamp);
            map.put("access_token", eToken == Constant.Token.Anonymous ? Config.apiAnonymousToken : new BaseUser().getAccess_token(baseActivity) == null ? "" : new BaseUser().getAccess_token(baseActivity));
            map.put("app_key", Config.appKey);
            map.put("timestamp", timeStamp);
            map.put("nonce", nonce);
            String sign = StringHelper.getSign(map, Config.rsaPrivate, true);
            // A GET must have a null body in OkHttp. The Content-Type header is still sent even
            // though no body goes with it.
            requestBuilder.method("GET", null);
            requestBuilder.addHeader("Content-Type", "application/json; charset=uft-8");

            //Login --- api_security ---- Anonymous --- security
            authorizationValue = eToken == Constant.Token.Anonymous ? Config.apiAnonymousToken : new BaseUser().getAccess_token(baseActivity) == null ? "" : new BaseUser().getAccess_token(baseActivity);
            // The Authorization value follows the same rule as the signed access_token, so the two
            // always match for a given token kind.
            requestBuilder.addHeader("Authorization", authorizationValue);

            requestBuilder.addHeader("app_key", Config.appKey)
                    .addHeader("timestamp", timeStamp)
                    .addHeader("nonce", nonce)
                    .addHeader("login_from","app")
                    .addHeader("sign", sign);
        } else {
            requestBuilder.method("GET", null);
            requestBuilder.addHeader("login_from","app")
                            .addHeader("Content-Type", "application/json; charset=uft-8");

            //In the absence of validation and security
            authorizationValue = eToken == Constant.Token.Anonymous ? Config.apiAnonymousToken : new BaseUser().getAccess_token(baseActivity) == null ? "" : new BaseUser().getAccess_token(baseActivity);
            requestBuilder.addHeader("Authorization", authorizationValue);
        }

        // The builder collects headers in either branch; the request is built only here, after
        // every header is in place.
        mOkHttpClient.newCall(requestBuilder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                baseActivity.dismissPleaseDialog();
                baseActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastHelper.networkError(baseActivity);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    baseActivity.dismissPleaseDialog();
                    final String str = response.body().string();
                    JSONObject jsonObject = new JSONObject(str);

                    final int code = jsonObject.getInt("code");
                    final String message = jsonObject.getString("message");

                    if (code == 10004) {
                        Config.timeStamp  = (int) (System.currentTimeMillis() / 1000 - Integer.parseInt(jsonObject.optString("time_stamp")));
                        return;
                    }

                    if (code == 10001) {
                        baseActivity.onHttpUnAuthorized();
                        return;
                    }

                    if (code != 10000) {
                        baseActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // As in the list post, a failure code reaches the user only as a
                                // warning toast; listCallback is not told.
                                ToastHelper.warning(baseActivity, message);
                            }
                        });
                    } else {
                        // Without data, onSuccess(null) is also posted through runOnUiThread.
                        if (jsonObject.has("data")) {
                            // The data text is converted with GsonHelper.getGsonList, the same
                            // conversion the list post uses.
                            final JSONObject finalJsonObject = jsonObject;
                            baseActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        List<T> list = GsonHelper.getInstance().getGsonList("" + finalJsonObject.get("data"), clazz);
                                        listCallback.onSuccess(list);
                                    } catch (JSONException ex) {
                                        ex.printStackTrace();
                                    }
                                }
                            });
                        } else {
                            baseActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    listCallback.onSuccess(null);
                                }
                            });
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //GET with JSON callback
    public static void get(final BaseActivity baseActivity, Constant.Token eToken, String url, final JsonCallback jsonCallback) {
        // The GET counterpart of the JsonCallback post, but registNeedSign plays no part: signing
        // follows Config.needSign alone. It also writes the raw reply and its message to the debug
        // log.
        String authorizationValue;

        Request.Builder requestBuilder = new Request.Builder().url(Config.apiUri + url);
        if (Config.needSign) {
            HashMap<String, Object> map = new HashMap<>();
            String nonce = UUID.randomUUID().toString().toLowerCase().replace("-", "");
            String timeStamp = "" + ((System.currentTimeMillis() / 1000) - Config.timeStamp);

            // As in the JsonCallback post, the signing map takes the stored token as returned,
            // while the header below falls back to an empty string.
            map.put("access_token", eToken == Constant.Token.Anonymous ? Config.apiAnonymousToken : new BaseUser().getAccess_token(baseActivity));
            map.put("app_key", Config.appKey);
            map.put("timestamp", timeStamp);
            map.put("nonce", nonce);

            String sign = StringHelper.getSign(map, Config.rsaPrivate, true);
            requestBuilder.method("GET", null);
            requestBuilder.addHeader("Content-Type", "application/json; charset=uft-8");

            //Login --- api_security ---- Anonymous --- security
            authorizationValue = eToken == Constant.Token.Anonymous ? Config.apiAnonymousToken : new BaseUser().getAccess_token(baseActivity) == null ? "" : new BaseUser().getAccess_token(baseActivity);
            requestBuilder.addHeader("Authorization", authorizationValue);

            requestBuilder.addHeader("app_key", Config.appKey)
                    .addHeader("timestamp", timeStamp)
                    .addHeader("nonce", nonce)
                    .addHeader("login_from","app")
                    .addHeader("sign", sign);
        } else {
            requestBuilder.method("GET", null);
            requestBuilder.addHeader("Content-Type", "application/json; charset=uft-8")
                    .addHeader("login_from","app");
            //In the absence of validation and security
            authorizationValue = eToken == Constant.Token.Anonymous ? Config.apiAnonymousToken : new BaseUser().getAccess_token(baseActivity) == null ? "" : new BaseUser().getAccess_token(baseActivity);
            requestBuilder.addHeader("Authorization", authorizationValue);
        }

        mOkHttpClient.newCall(requestBuilder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                baseActivity.dismissPleaseDialog();
                baseActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastHelper.networkError(baseActivity);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    baseActivity.dismissPleaseDialog();
                    final String str = response.body().string();
                    // The full reply body is written to the debug log under HttpTrace whatever
                    // Config.enableWriteLog says, since this does not go through the interceptor.
                    Log.d("HttpTrace", str);
                    JSONObject jsonObject = new JSONObject(str);

                    final int code = jsonObject.getInt("code");
                    final String message = jsonObject.getString("message");

                    // Logged before the code is checked, so every reply that parses, success or
                    // failure, shows its message here.
                    Log.d("HttpTrace", "message:" + message);

                    if (code == 10004) {
                        Config.timeStamp  = (int) (System.currentTimeMillis() / 1000 - Integer.parseInt(jsonObject.optString("time_stamp")));
                        return;
                    }

                    if (code == 10001) {
                        baseActivity.onHttpUnAuthorized();
                        return;
                    }

                    if (code != 10000) {
                        baseActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                jsonCallback.onFail(code, message);
                            }
                        });
                    } else {
                        if (jsonObject.has("data")) {
                            final JSONObject finalJsonObject = jsonObject;
                            baseActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {

                                        // getJSONObject requires data to be a JSON object; any
                                        // other kind of value throws, and the trace is printed
                                        // with no call to jsonCallback.
                                        JSONObject item = finalJsonObject.getJSONObject("data");
                                        jsonCallback.onSuccess(item);
                                    } catch (JSONException ex) {
                                        ex.printStackTrace();
                                    }
                                }
                            });
                        } else {
                            // Called directly on the worker thread, like the matching branch in
                            // the JsonCallback post.
                            jsonCallback.onSuccess(null);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //Full Request Single Entity
    public static <T> void get(final BaseActivity baseActivity, Constant.Token eToken, String url, final Class<T> clazz, final GenericCallback<T> genericCallback) {
        // A single-entity GET: data is parsed by Gson into clazz for genericCallback, and a
        // failure code reaches onFail with the server's code and message.
        String authorizationValue;
        Request.Builder requestBuilder = new Request.Builder().url(Config.apiUri + url);
        if (Config.needSign) {
            HashMap<String, Object> map = new HashMap<>();
            String nonce = UUID.randomUUID().toString().toLowerCase().replace("-", "");
            String timeStamp = "" + ((System.currentTimeMillis() / 1000) - Config.timeStamp);
            map.put("access_token", eToken == Constant.Token.Anonymous ? Config.apiAnonymousToken : new BaseUser().getAccess_token(baseActivity) == null ? "" : new BaseUser().getAccess_token(baseActivity));
            map.put("app_key", Config.appKey);
            map.put("timestamp", timeStamp);
            map.put("nonce", nonce);
            String sign = StringHelper.getSign(map, Config.rsaPrivate, true);
            requestBuilder.method("GET", null);
            requestBuilder.addHeader("Content-Type", "application/json; charset=uft-8");

            //Login --- api_security ---- Anonymous --- security
            authorizationValue = eToken == Constant.Token.Anonymous ? Config.apiAnonymousToken : new BaseUser().getAccess_token(baseActivity) == null ? "" : new BaseUser().getAccess_token(baseActivity);
            requestBuilder.addHeader("Authorization", authorizationValue);

            requestBuilder.addHeader("app_key", Config.appKey)
                    .addHeader("timestamp", timeStamp)
                    .addHeader("nonce", nonce)
                    .addHeader("sign", sign)
                    .addHeader("login_from","app");
        } else {
            requestBuilder.method("GET", null);
            requestBuilder.addHeader("login_from","app")
                            .addHeader("Content-Type", "application/json; charset=uft-8");

            //In the absence of validation and security
            authorizationValue = eToken == Constant.Token.Anonymous ? Config.apiAnonymousToken : new BaseUser().getAccess_token(baseActivity) == null ? "" : new BaseUser().getAccess_token(baseActivity);
            requestBuilder.addHeader("Authorization", authorizationValue);
        }

        mOkHttpClient.newCall(requestBuilder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                baseActivity.dismissPleaseDialog();
                baseActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastHelper.networkError(baseActivity);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    baseActivity.dismissPleaseDialog();
                    final String str = response.body().string();
                    JSONObject jsonObject = new JSONObject(str);

                    final int code = jsonObject.getInt("code");
                    final String message = jsonObject.getString("message");

                    if (code == 10004) {
                        Config.timeStamp  = (int) (System.currentTimeMillis() / 1000 - Integer.parseInt(jsonObject.optString("time_stamp")));
                        return;
                    }

                    if (code == 10001) {
                        baseActivity.onHttpUnAuthorized();
                        return;
                    }

                    if (code != 10000) {
                        baseActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                genericCallback.onFail(code, message);
                            }
                        });
                    } else {
                        if (jsonObject.has("data")) {
                            final JSONObject finalJsonObject = jsonObject;
                            baseActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        // The same text-then-parse route as the GenericCallback
                                        // post, so JSON null in data also gives a null result
                                        // here.
                                        T t = new Gson().fromJson("" + finalJsonObject.get("data"), clazz);
                                        genericCallback.onSuccess(t);
                                    } catch (JSONException ex) {
                                        ex.printStackTrace();
                                    }
                                }
                            });
                        } else {
                            // Unlike the GenericCallback post, the null result here is delivered
                            // on the worker thread rather than through runOnUiThread.
                            genericCallback.onSuccess(null);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //Full Entity Callback
    public static <T> void get(final BaseActivity baseActivity, Constant.Token eToken, String url, final BaseResponseCallback baseResponseCallback) {
        // A whole-envelope GET for BaseResponseCallback, and the one method whose signature also
        // covers the request path.
        String authorizationValue;
        Request.Builder requestBuilder = new Request.Builder().url(Config.apiUri + url);
        if (Config.needSign) {
            HashMap<String, Object> map = new HashMap<>();
            String nonce = UUID.randomUUID().toString().toLowerCase().replace("-", "");
            String timeStamp = "" + ((System.currentTimeMillis() / 1000) - Config.timeStamp);
            map.put("access_token", eToken == Constant.Token.Anonymous ? Config.apiAnonymousToken : new BaseUser().getAccess_token(baseActivity) == null ? "" : new BaseUser().getAccess_token(baseActivity));
            map.put("app_key", Config.appKey);
            map.put("timestamp", timeStamp);
            map.put("nonce", nonce);
            // Only this method adds url to the signed map, so its sign depends on the path as
            // passed in, without Config.apiUri. Every other method signs just the four common
            // values.
            map.put("url",url);
            String sign = StringHelper.getSign(map, Config.rsaPrivate, true);

            requestBuilder.method("GET", null);
            requestBuilder.addHeader("Content-Type", "application/json; charset=uft-8");

            //Login --- api_security ---- Anonymous --- security
            authorizationValue = eToken == Constant.Token.Anonymous ? Config.apiAnonymousToken : new BaseUser().getAccess_token(baseActivity) == null ? "" : new BaseUser().getAccess_token(baseActivity);
            requestBuilder.addHeader("Authorization", authorizationValue);

            requestBuilder.addHeader("app_key", Config.appKey)
                    .addHeader("timestamp", timeStamp)
                    .addHeader("nonce", nonce)
                    .addHeader("login_from","app")
                    .addHeader("sign", sign);
        } else {
            requestBuilder.method("GET", null);
            requestBuilder.addHeader("Content-Type", "application/json; charset=uft-8")
                    .addHeader("login_from","app");
            //In the absence of validation and security
            authorizationValue = eToken == Constant.Token.Anonymous ? Config.apiAnonymousToken : new BaseUser().getAccess_token(baseActivity) == null ? "" : new BaseUser().getAccess_token(baseActivity);
            requestBuilder.addHeader("Authorization", authorizationValue);
        }

        mOkHttpClient.newCall(requestBuilder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                baseActivity.dismissPleaseDialog();
                baseActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastHelper.networkError(baseActivity);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    baseActivity.dismissPleaseDialog();
                    final String str = response.body().string();
                    JSONObject jsonObject = new JSONObject(str);

                    // message is not required, as in the other BaseResponse handlers; only code
                    // decides the path.
                    final int code = jsonObject.getInt("code");

                    if (code == 10004) {
                        Config.timeStamp  = (int) (System.currentTimeMillis() / 1000 - Integer.parseInt(jsonObject.optString("time_stamp")));
                        return;
                    }

                    if (code == 10001) {
                        baseActivity.onHttpUnAuthorized();
                        return;
                    }

                    if (code != 10000) {
                        baseActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The failure path also passes on the parsed full reply, so the
                                // callback reads the server's code and message from BaseResponse.
                                baseResponseCallback.onFail(new Gson().fromJson(str, BaseResponse.class));
                            }
                        });
                    } else {
                        baseActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                baseResponseCallback.onSuccess(new Gson().fromJson(str, BaseResponse.class));
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //Delete Method
    public static <T> void delete(final BaseActivity baseActivity, Constant.Token eToken, String url, Map<String, Object> params, final Class<T> clazz, final GenericCallback<T> genericCallback) {
        // Sends params as the JSON body of a DELETE and parses data into clazz. Reply handling
        // matches the GenericCallback GET, including a worker-thread onSuccess(null) when data is
        // missing.
        String authorizationValue = "";
        RequestBody body = RequestBody.create(MEDIA_TYPE_JSON, GsonHelper.toJson(params));
        Request request;
        if (Config.needSign) {
            HashMap<String, Object> map = new HashMap<>();
            String nonce = UUID.randomUUID().toString().toLowerCase().replace("-", "");
            String timeStamp = "" + ((System.currentTimeMillis() / 1000) - Config.timeStamp);
            map.put("access_token", eToken == Constant.Token.Anonymous ? Config.apiAnonymousToken : new BaseUser().getAccess_token(baseActivity) == null ? "" : new BaseUser().getAccess_token(baseActivity));
            map.put("app_key", Config.appKey);
            map.put("timestamp", timeStamp);
            map.put("nonce", nonce);
            String sign = StringHelper.getSign(map, Config.rsaPrivate, true);

            //Login---API_Security---Anonymous---Security
            authorizationValue = eToken == Constant.Token.Anonymous ? Config.apiAnonymousToken : new BaseUser().getAccess_token(baseActivity) == null ? "" : new BaseUser().getAccess_token(baseActivity);

            // delete(body) puts the JSON map into a DELETE request; the signed header set is the
            // same as for a POST.
            request = new Request.Builder()
                    .url(Config.apiUri + url)
                    .addHeader("Authorization", authorizationValue)
                    .addHeader("app_key", Config.appKey)
                    .addHeader("timestamp", timeStamp)
                    .addHeader("nonce", nonce)
                    .addHeader("sign", sign)
                    .addHeader("login_from","app")
                    .delete(body)
                    .build();
        } else {
            authorizationValue = eToken == Constant.Token.Anonymous ? Config.apiAnonymousToken : new BaseUser().getAccess_token(baseActivity) == null ? "" : new BaseUser().getAccess_token(baseActivity);
            //In the absence of verification and security
            request = new Request.Builder()
                    .url(Config.apiUri + url)
                    .addHeader("Authorization", authorizationValue)
                    .addHeader("login_from","app")
                    .delete(body)
                    .build();
        }

        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                baseActivity.dismissPleaseDialog();
                baseActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastHelper.networkError(baseActivity);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    baseActivity.dismissPleaseDialog();
                    final String str = response.body().string();
                    JSONObject jsonObject = new JSONObject(str);

                    final int code = jsonObject.getInt("code");
                    final String message = jsonObject.getString("message");

                    if (code == 10004) {
                        Config.timeStamp  = (int) (System.currentTimeMillis() / 1000 - Integer.parseInt(jsonObject.optString("time_stamp")));
                        return;
                    }

                    if (code == 10001) {
                        baseActivity.onHttpUnAuthorized();
                        return;
                    }

                    if (code != 10000) {
                        baseActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Failure codes reach genericCallback.onFail on the UI thread with
                                // the server's code and message.
                                genericCallback.onFail(code, message);
                            }
                        });
                    } else {
                        if (jsonObject.has("data")) {
                            final JSONObject finalJsonObject = jsonObject;
                            baseActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        T t = new Gson().fromJson("" + finalJsonObject.get("data"), clazz);
                                        genericCallback.onSuccess(t);
                                    } catch (JSONException ex) {
                                        ex.printStackTrace();
                                    }
                                }
                            });
                        } else {
                            // When data is missing, the null result is passed on the OkHttp worker
                            // thread.
                            genericCallback.onSuccess(null);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //Delete Method
    public static <T> void delete(final BaseActivity baseActivity, Constant.Token eToken, String url, Map<String, Object> params, final BaseResponseCallback baseResponseCallback) {
        // A DELETE with a JSON body whose whole reply, parsed as BaseResponse, goes to
        // baseResponseCallback on either path.
        String authorizationValue = "";
        RequestBody body = RequestBody.create(MEDIA_TYPE_JSON, GsonHelper.toJson(params));
        Request request;
        if (Config.needSign) {
            HashMap<String, Object> map = new HashMap<>();
            String nonce = UUID.randomUUID().toString().toLowerCase().replace("-", "");
            String timeStamp = "" + ((System.currentTimeMillis() / 1000) - Config.timeStamp);
            map.put("access_token", eToken == Constant.Token.Anonymous ? Config.apiAnonymousToken : new BaseUser().getAccess_token(baseActivity) == null ? "" : new BaseUser().getAccess_token(baseActivity));
            map.put("app_key", Config.appKey);
            map.put("timestamp", timeStamp);
            map.put("nonce", nonce);
            String sign = StringHelper.getSign(map, Config.rsaPrivate, true);

            //Login --- API_Security --- Anonymous --- Security
            authorizationValue = eToken == Constant.Token.Anonymous ? Config.apiAnonymousToken : new BaseUser().getAccess_token(baseActivity) == null ? "" : new BaseUser().getAccess_token(baseActivity);

            // The signed headers match the GenericCallback delete; only their order differs, which
            // does not change the set sent.
            request = new Request.Builder()
                    .url(Config.apiUri + url)
                    .addHeader("Authorization", authorizationValue)
                    .addHeader("app_key", Config.appKey)
                    .addHeader("timestamp", timeStamp)
                    .addHeader("nonce", nonce)
                    .addHeader("login_from","app")
                    .addHeader("sign", sign)
                    .delete(body)
                    .build();
        } else {
            authorizationValue = eToken == Constant.Token.Anonymous ? Config.apiAnonymousToken : new BaseUser().getAccess_token(baseActivity) == null ? "" : new BaseUser().getAccess_token(baseActivity);
            //In the absence of validation and security
            request = new Request.Builder()
                    .url(Config.apiUri + url)
                    .addHeader("Authorization", authorizationValue)
                    .addHeader("login_from","app")
                    .delete(body)
                    .build();
        }

        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                baseActivity.dismissPleaseDialog();
                baseActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastHelper.networkError(baseActivity);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    baseActivity.dismissPleaseDialog();
                    final String str = response.body().string();
                    JSONObject jsonObject = new JSONObject(str);

                    final int code = jsonObject.getInt("code");

                    if (code == 10004) {
                        Config.timeStamp  = (int) (System.currentTimeMillis() / 1000 - Integer.parseInt(jsonObject.optString("time_stamp")));
                        return;
                    }

                    if (code == 10001) {
                        baseActivity.onHttpUnAuthorized();
                        return;
                    }

                    if (code != 10000) {
                        baseActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Success and failure both pass on the full parsed reply, so the
                                // callback has to read the code in BaseResponse to tell them apart
                                // beyond which method was called.
                                baseResponseCallback.onFail(new Gson().fromJson(str, BaseResponse.class));
                            }
                        });
                    } else {
                        baseActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                baseResponseCallback.onSuccess(new Gson().fromJson(str, BaseResponse.class));
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //Put Method
    public static <T> void put(final BaseActivity baseActivity, Constant.Token eToken, String url, Map<String, Object> params, final Class<T> clazz, final GenericCallback<T> genericCallback) {
        // A PUT with the params map as its JSON body. Reply handling is the same as in the
        // GenericCallback delete.
        RequestBody body = RequestBody.create(MEDIA_TYPE_JSON, GsonHelper.toJson(params));
        Request request;
        String authorizationValue = "";
        if (Config.needSign) {
            HashMap<String, Object> map = new HashMap<>();
            String nonce = UUID.randomUUID().toString().toLowerCase().replace("-", "");
            String timeStamp = "" + ((System.currentTimeMillis() / 1000) - Config.timeStamp);
            map.put("access_token", eToken == Constant.Token.Anonymous ? Config.apiAnonymousToken : new BaseUser().getAccess_token(baseActivity) == null ? "" : new BaseUser().getAccess_token(baseActivity));
            map.put("app_key", Config.appKey);
            map.put("timestamp", timeStamp);
            map.put("nonce", nonce);
            String sign = StringHelper.getSign(map, Config.rsaPrivate, true);

            //Login---API_Security----Anonymous---Security
            authorizationValue = eToken == Constant.Token.Anonymous ? Config.apiAnonymousToken : new BaseUser().getAccess_token(baseActivity) == null ? "" : new BaseUser().getAccess_token(baseActivity);

            request = new Request.Builder()
                    .url(Config.apiUri + url)
                    .addHeader("Authorization", authorizationValue)
                    .addHeader("app_key", Config.appKey)
                    .addHeader("timestamp", timeStamp)
                    .addHeader("login_from","app")
                    .addHeader("nonce", nonce)
                    .addHeader("sign", sign)
                    .put(body)
                    .build();
        } else {
            authorizationValue = eToken == Constant.Token.Anonymous ? Config.apiAnonymousToken : new BaseUser().getAccess_token(baseActivity) == null ? "" : new BaseUser().getAccess_token(baseActivity);

            //In the absence of verification and security
            request = new Request.Builder()
                    .url(Config.apiUri + url)
                    .addHeader("Authorization", authorizationValue)
                    .addHeader("login_from","app")
                    .put(body)
                    .build();
        }

        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                baseActivity.dismissPleaseDialog();
                baseActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastHelper.networkError(baseActivity);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    baseActivity.dismissPleaseDialog();
                    final String str = response.body().string();
                    JSONObject jsonObject = new JSONObject(str);

                    final int code = jsonObject.getInt("code");
                    final String message = jsonObject.getString("message");

                    // 10004 only recomputes Config.timeStamp; the PUT is not repeated and
                    // genericCallback is not called.
                    if (code == 10004) {
                        Config.timeStamp  = (int) (System.currentTimeMillis() / 1000 - Integer.parseInt(jsonObject.optString("time_stamp")));
                        return;
                    }

                    if (code == 10001) {
                        baseActivity.onHttpUnAuthorized();
                        return;
                    }

                    if (code != 10000) {
                        baseActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                genericCallback.onFail(code, message);
                            }
                        });
                    } else {
                        if (jsonObject.has("data")) {
                            final JSONObject finalJsonObject = jsonObject;
                            baseActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        T t = new Gson().fromJson("" + finalJsonObject.get("data"), clazz);
                                        genericCallback.onSuccess(t);
                                    } catch (JSONException ex) {
                                        ex.printStackTrace();
                                    }
                                }
                            });
                        } else {
                            // Delivered on the worker thread when the reply has no data field.
                            genericCallback.onSuccess(null);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //Put Method
    public static <T> void put(final BaseActivity baseActivity, Constant.Token eToken, String url, Map<String, Object> params, final BaseResponseCallback baseResponseCallback) {
        // The PUT counterpart of the BaseResponse delete; message is not required in the reply.
        RequestBody body = RequestBody.create(MEDIA_TYPE_JSON, GsonHelper.toJson(params));
        Request request;
        String authorizationValue = "";
        if (Config.needSign) {
            HashMap<String, Object> map = new HashMap<>();
            String nonce = UUID.randomUUID().toString().toLowerCase().replace("-", "");
            String timeStamp = "" + ((System.currentTimeMillis() / 1000) - Config.timeStamp);
            map.put("access_token", eToken == Constant.Token.Anonymous ? Config.apiAnonymousToken : new BaseUser().getAccess_token(baseActivity) == null ? "" : new BaseUser().getAccess_token(baseActivity));
            map.put("app_key", Config.appKey);
            map.put("timestamp", timeStamp);
            map.put("nonce", nonce);
            String sign = StringHelper.getSign(map, Config.rsaPrivate, true);
            //Login--API_Security---Anonymous----Security
            authorizationValue = eToken == Constant.Token.Anonymous ? Config.apiAnonymousToken : new BaseUser().getAccess_token(baseActivity) == null ? "" : new BaseUser().getAccess_token(baseActivity);

            request = new Request.Builder()
                    .url(Config.apiUri + url)
                    .addHeader("Authorization", authorizationValue)
                    .addHeader("app_key", Config.appKey)
                    .addHeader("timestamp", timeStamp)
                    .addHeader("nonce", nonce)
                    .addHeader("sign", sign)
                    .addHeader("login_from","app")
                    .put(body)
                    .build();
        } else {
            authorizationValue = eToken == Constant.Token.Anonymous ? Config.apiAnonymousToken : new BaseUser().getAccess_token(baseActivity) == null ? "" : new BaseUser().getAccess_token(baseActivity);

            //In the absence of verification and security
            request = new Request.Builder()
                    .url(Config.apiUri + url)
                    .addHeader("Authorization", authorizationValue)
                    .addHeader("login_from","app")
                    .put(body)
                    .build();
        }

        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                baseActivity.dismissPleaseDialog();
                baseActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastHelper.networkError(baseActivity);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {

                    baseActivity.dismissPleaseDialog();
                    final String str = response.body().string();
                    JSONObject jsonObject = new JSONObject(str);

                    final int code = jsonObject.getInt("code");

                    if (code == 10004) {
                        Config.timeStamp  = (int) (System.currentTimeMillis() / 1000 - Integer.parseInt(jsonObject.optString("time_stamp")));
                        return;
                    }

                    if (code == 10001) {
                        baseActivity.onHttpUnAuthorized();
                        return;
                    }

                    if (code != 10000) {
                        baseActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Both paths hand over the full reply parsed as BaseResponse, so
                                // the callback reads the code and message from it.
                                baseResponseCallback.onFail(new Gson().fromJson(str, BaseResponse.class));
                            }
                        });
                    } else {
                        baseActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                baseResponseCallback.onSuccess(new Gson().fromJson(str, BaseResponse.class));
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //PATCH
    public static <T> void patch(final BaseActivity baseActivity, Constant.Token eToken, String url, Map<String, Object> params, final Class<T> clazz, final GenericCallback<T> genericCallback) {
        // A PATCH with a JSON body whose data is parsed into clazz. Unlike the put and delete
        // variants, any exception while handling the reply also shows a failure toast on the UI
        // thread.
        RequestBody body = RequestBody.create(MEDIA_TYPE_JSON, GsonHelper.toJson(params));
        Request request;
        String authorizationValue = "";
        if (Config.needSign) {
            HashMap<String, Object> map = new HashMap<>();
            String nonce = UUID.randomUUID().toString().toLowerCase().replace("-", "");
            String timeStamp = "" + ((System.currentTimeMillis() / 1000) - Config.timeStamp);
            map.put("access_token", eToken == Constant.Token.Anonymous ? Config.apiAnonymousToken : new BaseUser().getAccess_token(baseActivity) == null ? "" : new BaseUser().getAccess_token(baseActivity));
            map.put("app_key", Config.appKey);
            map.put("timestamp", timeStamp);
            map.put("nonce", nonce);
            String sign = StringHelper.getSign(map, Config.rsaPrivate, true);

            // Login -- API_Security -- Anonymous -- Security
            authorizationValue = eToken == Constant.Token.Anonymous ? Config.apiAnonymousToken : new BaseUser().getAccess_token(baseActivity) == null ? "" : new BaseUser().getAccess_token(baseActivity);

            // patch(body) sends the JSON map with the PATCH method; the headers are the same as
            // for the other signed requests.
            request = new Request.Builder()
                    .url(Config.apiUri + url)
                    .addHeader("Authorization", authorizationValue)
                    .addHeader("app_key", Config.appKey)
                    .addHeader("timestamp", timeStamp)
                    .addHeader("nonce", nonce)
                    .addHeader("sign", sign)
                    .addHeader("login_from","app")
                    .patch(body)
                    .build();
        } else {
            authorizationValue = eToken == Constant.Token.Anonymous ? Config.apiAnonymousToken : new BaseUser().getAccess_token(baseActivity) == null ? "" : new BaseUser().getAccess_token(baseActivity);

            //Without verification and security
            request = new Request.Builder()
                    .url(Config.apiUri + url)
                    .addHeader("Authorization", authorizationValue)
                    .addHeader("login_from","app")
                    .patch(body)
                    .build();
        }

        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                baseActivity.dismissPleaseDialog();
                baseActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastHelper.networkError(baseActivity);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    baseActivity.dismissPleaseDialog();
                    final String str = response.body().string();
                    JSONObject jsonObject = new JSONObject(str);

                    final int code = jsonObject.getInt("code");
                    final String message = jsonObject.getString("message");

                    if (code == 10004) {
                        Config.timeStamp  = (int) (System.currentTimeMillis() / 1000 - Integer.parseInt(jsonObject.optString("time_stamp")));
                        return;
                    }

                    if (code == 10001) {
                        baseActivity.onHttpUnAuthorized();
                        return;
                    }

                    if (code != 10000) {
                        baseActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                genericCallback.onFail(code, message);
                            }
                        });
                    } else {
                        if (jsonObject.has("data")) {
                            final JSONObject finalJsonObject = jsonObject;
                            baseActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        T t = new Gson().fromJson("" + finalJsonObject.get("data"), clazz);
                                        genericCallback.onSuccess(t);
                                    } catch (JSONException ex) {
                                        ex.printStackTrace();
                                    }
                                }
                            });
                        } else {
                            genericCallback.onSuccess(null);
                        }
                    }
                } catch (Exception e) {
                    // Reached when the reply cannot be read or parsed, or lacks code or message.
                    // The user sees a generic failure toast, and genericCallback is not called.
                    baseActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastHelper.failed(baseActivity, "Sorry, something went wrong with the program. Please try again later");
                        }
                    });
                    e.printStackTrace();
                }
            }
        });
    }

    //PATCH
    public static <T> void patch(final BaseActivity baseActivity, Constant.Token eToken, String url, Map<String, Object> params, final BaseResponseCallback baseResponseCallback) {
        // The PATCH counterpart of the BaseResponse put, with the extra failure toast in its
        // catch.
        RequestBody body = RequestBody.create(MEDIA_TYPE_JSON, GsonHelper.toJson(params));
        Request request;
        String authorizationValue = "";
        if (Config.needSign) {
            HashMap<String, Object> map = new HashMap<>();
            String nonce = UUID.randomUUID().toString().toLowerCase().replace("-", "");
            String timeStamp = "" + ((System.currentTimeMillis() / 1000) - Config.timeStamp);
            map.put("access_token", eToken == Constant.Token.Anonymous ? Config.apiAnonymousToken : new BaseUser().getAccess_token(baseActivity) == null ? "" : new BaseUser().getAccess_token(baseActivity));
            map.put("app_key", Config.appKey);
            map.put("timestamp", timeStamp);
            map.put("nonce", nonce);
            String sign = StringHelper.getSign(map, Config.rsaPrivate, true);

            //Login --- API_Security ---- Anonymous --- Security
            authorizationValue = eToken == Constant.Token.Anonymous ? Config.apiAnonymousToken : new BaseUser().getAccess_token(baseActivity) == null ? "" : new BaseUser().getAccess_token(baseActivity);

            request = new Request.Builder()
                    .url(Config.apiUri + url)
                    .addHeader("Authorization", authorizationValue)
                    .addHeader("app_key", Config.appKey)
                    .addHeader("timestamp", timeStamp)
                    .addHeader("nonce", nonce)
                    .addHeader("sign", sign)
                    .addHeader("login_from","app")
                    .patch(body)
                    .build();
        } else {
            authorizationValue = eToken == Constant.Token.Anonymous ? Config.apiAnonymousToken : new BaseUser().getAccess_token(baseActivity) == null ? "" : new BaseUser().getAccess_token(baseActivity);

            //Without verification and security
            request = new Request.Builder()
                    .url(Config.apiUri + url)
                    .addHeader("Authorization", authorizationValue)
                    .addHeader("login_from","app")
                    .patch(body)
                    .build();
        }

        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                baseActivity.dismissPleaseDialog();
                baseActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastHelper.networkError(baseActivity);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    baseActivity.dismissPleaseDialog();
                    final String str = response.body().string();
                    JSONObject jsonObject = new JSONObject(str);

                    final int code = jsonObject.getInt("code");

                    if (code == 10004) {
                        Config.timeStamp  = (int) (System.currentTimeMillis() / 1000 - Integer.parseInt(jsonObject.optString("time_stamp")));
                        return;
                    }

                    if (code == 10001) {
                        baseActivity.onHttpUnAuthorized();
                        return;
                    }

                    if (code != 10000) {
                        baseActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                baseResponseCallback.onFail(new Gson().fromJson(str, BaseResponse.class));
                            }
                        });
                    } else {
                        baseActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                baseResponseCallback.onSuccess(new Gson().fromJson(str, BaseResponse.class));
                            }
                        });
                    }

                } catch (Exception e) {
                    // Because message is not required here, this toast appears only for unreadable
                    // bodies, non-JSON text, a missing code, or a bad time_stamp on 10004.
                    baseActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastHelper.failed(baseActivity, "Sorry, something went wrong with the program. Please try again later");
                        }
                    });
                    e.printStackTrace();
                }
            }
        });
    }

    //Log
    public static <T> void post(final BaseActivity baseActivity, Map<String, Object> params) {
        // Sends params to Config.logUri + /logger/log using Config.logAnonymousToken, whatever the
        // user's login state. It takes no callback and ignores network failure.
        RequestBody body = RequestBody.create(MEDIA_TYPE_JSON, GsonHelper.toJson(params));
        Request request;

        if (Config.needSign) {
            HashMap<String, Object> map = new HashMap<>();
            String nonce = UUID.randomUUID().toString().toLowerCase().replace("-", "");
            String timeStamp = "" + ((System.currentTimeMillis() / 1000) - Config.timeStamp);
            // The fixed log token is signed here and sent below as Authorization, so the two match
            // without any user token lookup.
            map.put("access_token", Config.logAnonymousToken);
            map.put("app_key", Config.appKey);
            map.put("timestamp", timeStamp);
            map.put("nonce", nonce);
            String sign = StringHelper.getSign(map, Config.rsaPrivate, true);

            request = new Request.Builder()
                    .url(Config.logUri + "/logger/log")
                    .addHeader("Authorization", Config.logAnonymousToken)
                    .addHeader("app_key", Config.appKey)
                    .addHeader("timestamp", timeStamp)
                    .addHeader("nonce", nonce)
                    .addHeader("sign", sign)
                    .addHeader("login_from","app")
                    .post(body)
                    .build();
        } else {
            //In the absence of verification and security
            request = new Request.Builder()
                    .url(Config.logUri + "/logger/log")
                    .addHeader("Authorization", Config.logAnonymousToken)
                    .addHeader("login_from","app")
                    .post(body)
                    .build();
        }

        // A network failure is ignored, and the stored log_exception preference keeps its current
        // value.
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    final String str = response.body().string();
                    JSONObject jsonObject = new JSONObject(str);

                    final int code = jsonObject.getInt("code");

                    // 10004 only updates the clock offset; this log entry is not resent.
                    if (code == 10004) {
                        Config.timeStamp  = (int) (System.currentTimeMillis() / 1000 - Integer.parseInt(jsonObject.optString("time_stamp")));
                    } else {
                        if (code == 10000) {
                            // Only code 10000 resets the stored log_exception preference. Any
                            // other code leaves it as it was.
                            SharedPreferencesHelper.setString(baseActivity, "log_exception", "");
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //Resets and resynchronizes the server time offset
    public static void get(final Context context, Constant.Token eToken, String url) {
        // Rebuilds the clock offset from nothing: it zeroes the offset, sends the raw device time,
        // and sets the new offset from the time_stamp inside the reply's data. It takes a plain
        // Context and fires no callback.
        String authorizationValue = "";
        Request.Builder requestBuilder = new Request.Builder().url(Config.apiUri + url);
        // Zeroed before the timestamp is computed, so this request carries uncorrected device
        // time. Any request built before the reply arrives also uses a zero offset.
        Config.timeStamp = 0;
        if (Config.needSign) {
            HashMap<String, Object> map = new HashMap<>();
            String nonce = UUID.randomUUID().toString().toLowerCase().replace("-", "");
            String timeStamp = "" + ((System.currentTimeMillis() / 1000) - Config.timeStamp);
            // The stored token is read through the Context here, since this method has no
            // activity.
            map.put("access_token", eToken == Constant.Token.Anonymous ? Config.apiAnonymousToken : new BaseUser().getAccess_token(context) == null ? "" : new BaseUser().getAccess_token(context));
            map.put("app_key", Config.appKey);
            map.put("timestamp", timeStamp);
            map.put("nonce", nonce);

            String sign = StringHelper.getSign(map, Config.rsaPrivate, true);
            requestBuilder.method("GET", null);
            requestBuilder.addHeader("Content-Type", "application/json; charset=uft-8");

            //Login--API_Security----Anonymous----security
            authorizationValue = eToken == Constant.Token.Anonymous ? Config.apiAnonymousToken : new BaseUser().getAccess_token(context) == null ? "" : new BaseUser().getAccess_token(context);
            requestBuilder.addHeader("Authorization", authorizationValue);

            requestBuilder.addHeader("app_key", Config.appKey)
                    .addHeader("timestamp", timeStamp)
                    .addHeader("nonce", nonce)
                    .addHeader("login_from","app")
                    .addHeader("sign", sign);
        } else {
            requestBuilder.method("GET", null);
            requestBuilder.addHeader("login_from","app")
                            .addHeader("Content-Type", "application/json; charset=uft-8");
            //In the absence of verification and security
            authorizationValue = eToken == Constant.Token.Anonymous ? Config.apiAnonymousToken : new BaseUser().getAccess_token(context) == null ? "" : new BaseUser().getAccess_token(context);
            requestBuilder.addHeader("Authorization", authorizationValue);
        }

        // A network failure is silent, so the offset stays at zero until a later reply sets it.
        mOkHttpClient.newCall(requestBuilder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    final String str = response.body().string();
                    Log.d("HttpTrace", str);
                    JSONObject object = new JSONObject(str);
                    int code = object.getInt("code");
                    // data is read as text and parsed again as an object before code is checked,
                    // so a reply without an object data field throws and is printed, whatever its
                    // code.
                    String data = object.getString("data");
                    JSONObject object2= new JSONObject(data);
                    if (code == 10000) {
                        // For example, a device clock of 1,000,100 s and a server time_stamp of
                        // 1000000 give Config.timeStamp = 100, so later requests send 1000000 as
                        // their timestamp.
                        int time = Integer.parseInt(object2.getString("time_stamp"));
                        Config.timeStamp = (int) (System.currentTimeMillis() / 1000 - time);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //File Upload
    public static <T> void uploadFile(final BaseActivity baseActivity, Constant.Token eToken, File file, final FilePathCallback filePathCallback) {
        // Posts one file as the multipart field file to Config.apiUri + /file/upload_image and
        // passes the path from the reply's data to filePathCallback.
        RequestBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("image/png"), file))
                .build();

        Request request;
        // Unlike the JSON methods, the unsigned branch here still sends app_key.
        if (Config.needSign) {
            HashMap<String, Object> map = new HashMap<>();
            String nonce = UUID.randomUUID().toString().toLowerCase().replace("-", "");
            String timeStamp = "" + ((System.currentTimeMillis() / 1000) - Config.timeStamp);
            map.put("access_token", eToken == Constant.Token.Anonymous ? Config.apiAnonymousToken : new BaseUser().getAccess_token(baseActivity) == null ? "" : new BaseUser().getAccess_token(baseActivity));
            map.put("app_key", Config.appKey);
            map.put("timestamp", timeStamp);
            map.put("nonce", nonce);
            String sign = StringHelper.getSign(map, Config.rsaPrivate, true);

            //Login--API_Security----Anonymous----security
            request = new Request.Builder()
                    .url(Config.apiUri + "/file/upload_image")
                    .addHeader("Authorization", eToken == Constant.Token.Anonymous ? Config.apiAnonymousToken : new BaseUser().getAccess_token(baseActivity) == null ? "" : new BaseUser().getAccess_token(baseActivity))
                    .addHeader("app_key", Config.appKey)
                    .addHeader("timestamp", timeStamp)
                    .addHeader("nonce", nonce)
                    .addHeader("sign", sign)
                    .addHeader("login_from","app")
                    .post(requestBody)
                    .build();
        } else {
            //In the absence of verification and security
            request = new Request.Builder()
                    .url(Config.apiUri + "/file/upload_image")
                    .addHeader("Authorization", eToken == Constant.Token.Anonymous ? Config.apiAnonymousToken : new BaseUser().getAccess_token(baseActivity) == null ? "" : new BaseUser().getAccess_token(baseActivity))
                    .addHeader("app_key", Config.appKey)
                    .addHeader("login_from","app")
                    .post(requestBody)
                    .build();
        }

        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                baseActivity.dismissPleaseDialog();
                baseActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastHelper.networkError(baseActivity);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    baseActivity.dismissPleaseDialog();
                    final String str = response.body().string();
                    JSONObject jsonObject = new JSONObject(str);

                    final int code = jsonObject.getInt("code");

                    // 10004 updates the offset and drops the upload without calling
                    // filePathCallback.
                    if (code == 10004) {
                        Config.timeStamp  = (int) (System.currentTimeMillis() / 1000 - Integer.parseInt(jsonObject.optString("time_stamp")));
                        return;
                    }

                    // There is no unauthorized check here: any code other than 10000, including
                    // 10001, calls onSuccess with an empty path, so callers spot failure by that
                    // empty path.
                    if (code != 10000) {
                        baseActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                filePathCallback.onSuccess("");
                            }
                        });
                    } else {
                        final JSONObject finalJsonObject = jsonObject;
                        baseActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // The data text goes to GsonHelper.getValue, which extracts
                                    // the path entry; toString() of that value is passed on.
                                    String path = GsonHelper.getInstance().getValue(finalJsonObject.getString("data"), "path").toString();
                                    filePathCallback.onSuccess(path);
                                } catch (JSONException ex) {
                                    ex.printStackTrace();
                                }
                            }
                        });
                    }

                } catch (Exception e) {
                    // When the reply cannot be read or parsed, an upload-failed toast appears and
                    // filePathCallback is not called.
                    baseActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastHelper.failed(baseActivity, "Sorry, image upload failed, please try again later");
                        }
                    });
                    e.printStackTrace();
                }
            }
        });
    }

    //Audio Upload
    public static <T> void uploadVoice(final BaseActivity baseActivity, File file, final FilePathCallback filePathCallback) {
        // The voice version of uploadFile. It always uses Config.fileAnonymousToken on
        // Config.fileUri, sends the file as application/octet-stream, and takes no token kind.
        RequestBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file))
                .build();

        Request request;
        if (Config.needSign) {
            HashMap<String, Object> map = new HashMap<>();
            String nonce = UUID.randomUUID().toString().toLowerCase().replace("-", "");
            String timeStamp = "" + ((System.currentTimeMillis() / 1000) - Config.timeStamp);
            // Signed with the fixed file token, which is also the Authorization header, so no user
            // token is involved.
            map.put("access_token", Config.fileAnonymousToken);
            map.put("app_key", Config.appKey);
            map.put("timestamp", timeStamp);
            map.put("nonce", nonce);
            String sign = StringHelper.getSign(map, Config.rsaPrivate, true);

            request = new Request.Builder()
                    .url(Config.fileUri + "/file/upload_voice")
                    .addHeader("Authorization", Config.fileAnonymousToken)
                    .addHeader("app_key", Config.appKey)
                    .addHeader("timestamp", timeStamp)
                    .addHeader("nonce", nonce)
                    .addHeader("sign", sign)
                    .addHeader("login_from","app")
                    .post(requestBody)
                    .build();
        } else {
            //In the absence of verification and security
            request = new Request.Builder()
                    .url(Config.fileUri + "/file/upload_voice")
                    .addHeader("Authorization", Config.fileAnonymousToken)
                    .addHeader("app_key", Config.appKey)
                    .addHeader("login_from","app")
                    .post(requestBody)
                    .build();
        }

        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                baseActivity.dismissPleaseDialog();
                baseActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastHelper.networkError(baseActivity);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    baseActivity.dismissPleaseDialog();
                    final String str = response.body().string();
                    JSONObject jsonObject = new JSONObject(str);

                    final int code = jsonObject.getInt("code");

                    if (code == 10004) {
                        Config.timeStamp  = (int) (System.currentTimeMillis() / 1000 - Integer.parseInt(jsonObject.optString("time_stamp")));
                        return;
                    }


                    // As in uploadFile, any code other than 10000 comes back as onSuccess with an
                    // empty path, and 10001 is not treated differently.
                    if (code != 10000) {
                        baseActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                filePathCallback.onSuccess("");
                            }
                        });
                    } else {
                        final JSONObject finalJsonObject = jsonObject;
                        baseActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // The path is extracted from the data text in the same way as
                                    // for image uploads.
                                    String path = GsonHelper.getInstance().getValue(finalJsonObject.getString("data"), "path").toString();
                                    filePathCallback.onSuccess(path);
                                } catch (JSONException ex) {
                                    ex.printStackTrace();
                                }
                            }
                        });
                    }

                } catch (Exception e) {
                    // When the reply cannot be read or parsed, a voice-upload-failed toast appears
                    // and filePathCallback gets no call.
                    baseActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastHelper.failed(baseActivity, "Sorry, voice upload failed, please try again later");
                        }
                    });
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Fetches an absolute url with a bare GET: no Authorization, signing, base URI or progress
     * dialog, and no switch to the UI thread.
     */
    public static void downloadFile(String url, final BytesCallback bytesCallback) {
        Request request = new Request.Builder().url(url).build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                // Failures are only printed; bytesCallback is never told.
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // isSuccessful means an HTTP 2xx status. This path reads raw bytes and never
                // parses a JSON envelope.
                if (response.isSuccessful()) {
                    // bytes() loads the whole body into memory and closes it; onSuccess runs on
                    // the OkHttp worker thread.
                    bytesCallback.onSuccess(response.body().bytes());
                } else {
                    // Closing releases the connection, and bytesCallback gets no call for non-2xx
                    // replies.
                    response.close();
                }
            }
        });
    }
}

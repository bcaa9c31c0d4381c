/*
 * Delivers a JSONObject on success, or an int code and message.
 */
package api;

import org.json.JSONObject;

public interface JsonCallback {

    void onSuccess(JSONObject json);

    void onFail(int code, String message);

}

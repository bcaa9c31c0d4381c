/*
 * Delivers one string on success, while onFail carries no details.
 */
package api;

public interface StringCallback {

    void onSuccess(String address);

    void onFail();

}

/*
 * Delivers a typed record on success, or a code and message.
 */
package api;

public interface GenericCallback<T> {

    void onSuccess(T record);

    void onFail(int code, String message);

}

/*
 * Delivers a byte array result and declares no failure method.
 */
package api;

public interface BytesCallback {

    void onSuccess(byte[] data);

}

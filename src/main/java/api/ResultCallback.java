/*
 * Hands back one int result code through onHandleResult.
 */
package api;

public interface ResultCallback {
    void onHandleResult(int resultCode);
}

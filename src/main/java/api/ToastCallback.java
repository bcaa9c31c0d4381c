/*
 * Signals completion with no arguments, the same shape as CompleteCallback.
 */
package api;

public interface ToastCallback {
    void onComplete();
}

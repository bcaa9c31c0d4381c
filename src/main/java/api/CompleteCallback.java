/*
 * Signals completion with no arguments and no separate failure path.
 */
package api;

public interface CompleteCallback {
    void onComplete();
}

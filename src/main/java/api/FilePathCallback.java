/*
 * Delivers a single file path string as its only result.
 */
package api;

public interface FilePathCallback {
    void onSuccess(String filePath);
}

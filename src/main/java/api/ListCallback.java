/*
 * Delivers a typed list on success and declares no failure method.
 */
package api;

import java.util.List;

public interface ListCallback<T> {

    void onSuccess(List<T> list);

}

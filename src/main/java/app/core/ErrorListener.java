/*
 * Single-method callback that is handed an Exception to react to.
 */
package app.core;

public interface ErrorListener {
    void onError(Exception error);
}

/*
 * Listener interface with one no-argument method, onRefresh, for refresh requests.
 */
package app.callbacks;

public interface RefreshCallback {
    void onRefresh();
}

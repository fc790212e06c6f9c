/*
 * Listener interface with one no-argument method, onReload, for reload requests.
 */
package app.callbacks;

public interface ReloadCallback {
    void onReload();
}

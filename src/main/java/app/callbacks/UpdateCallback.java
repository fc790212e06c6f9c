/*
 * Listener interface with one no-argument method, onUpdate, for update notifications.
 */
package app.callbacks;

public interface UpdateCallback {
    void onUpdate();
}

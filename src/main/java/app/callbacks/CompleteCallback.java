/*
 * Listener interface with one no-argument method, onComplete, for completion notifications.
 */
package app.callbacks;

public interface CompleteCallback {
    void onComplete();
}

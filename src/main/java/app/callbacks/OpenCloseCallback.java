/*
 * Listener pair for an open event and a close event, both without arguments.
 */
package app.callbacks;

public interface OpenCloseCallback {
    void onOpen();

    void onClose();
}

/*
 * Listener interface that receives one String result through its onResult method.
 */
package app.callbacks;

public interface ResultCallback {
    void onResult(String result);
}

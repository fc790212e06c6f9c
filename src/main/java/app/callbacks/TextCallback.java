/*
 * Listener that receives entered text through onText, or is told through onCancel that none came.
 */
package app.callbacks;

public interface TextCallback {
    void onText(String text);

    void onCancel();
}

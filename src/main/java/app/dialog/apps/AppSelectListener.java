/*
 * Callback that receives the string chosen in the app selection dialog.
 */
package app.dialog.apps;

public interface AppSelectListener {
    void onAppSelected(String app);
}

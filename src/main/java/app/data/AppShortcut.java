/*
 * Plain holder for a shortcut's display label and package name, both public fields set once in the
 * constructor.
 */
package app.data;

import android.graphics.drawable.Drawable;

public class AppShortcut {
    public String label;
    public String packageName;

    public AppShortcut(String label, String packageName, Drawable icon) {
        this.label = label;
        this.packageName = packageName;
    }
}

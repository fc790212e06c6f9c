/*
 * Plain data holder for an app: its display label, package name and an optional icon. The icon is
 * transient, so Java serialization skips it, and the no-argument constructor leaves every field
 * null.
 */
package app.data;

import android.graphics.drawable.Drawable;

public class AppItem {
    public String label;
    public String packageName;
    public transient Drawable icon;

    public AppItem(String label, String packageName) {
        this.label = label;
        this.packageName = packageName;
    }

    public AppItem(String label, String packageName, Drawable icon) {
        this.label = label;
        this.packageName = packageName;
        this.icon = icon;
    }

    public AppItem() {
    }
}

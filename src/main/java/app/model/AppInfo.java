package app.model;

/**
 * A tile of the start menu's "life at a glance" list, stored as JSON by LauncherStorage. Unlike
 * AppItem, packageName holds the package and label the display name.
 */
public class AppInfo {
    public String packageName;
    public String label;
    public boolean wide;

    /**
     * No field is checked: a null package or label is kept as given.
     */
    public AppInfo(String packageName, String label, boolean wide) {
        this.packageName = packageName;
        this.label = label;
        this.wide = wide;
    }

    /**
     * True for a wide tile, which spans two columns.
     */
    public boolean isWide() {
        return wide;
    }
}

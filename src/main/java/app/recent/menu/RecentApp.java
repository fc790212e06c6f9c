package app.recent.menu;

/**
 * A recently used app with the number of times it was opened, stored as JSON by LauncherStorage.
 */
public class RecentApp {
    public String packageName;
    public String label;
    /**
     * Times opened, as passed in; this class never changes it.
     */
    public int count;

    public RecentApp(String packageName, String label, int count) {
        this.packageName = packageName;
        this.label = label;
        this.count = count;
    }
}

package app.pinned;

/**
 * A taskbar pinned slot or a more-shortcuts entry, stored as JSON by LauncherStorage. index is a
 * drawable id (null for an installed app), className the kind of item ("launchApp",
 * "launchAction" or "defaultPinnedApps") and customLabel the package or built-in intent name.
 */
public class PinnedItem {
    /**
     * Integer rather than int so an installed app can have no drawable; unboxing a null index
     * throws.
     */
    public Integer index;
    public String name;
    public String className;
    public String customLabel;

    public PinnedItem(Integer index, String name, String className, String customLabel) {
        this.index = index;
        this.name = name;
        this.className = className;
        this.customLabel = customLabel;
    }
}

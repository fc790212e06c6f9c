/*
 * Plain holder for one desktop entry: a package name, three optional data references and a lock
 * flag, all in public fields.
 */
package app.desktop.model;

import app.data.AppItem;
import app.data.AppShortcut;
import app.data.EntryGroup;

public class DesktopItem {

    // Store shortcut and widgets info
    public AppItem shortcutInfo;
    public String packageName;
    public AppShortcut folderInfo;
    /**
     * When true, a tap does not open the item, and a long press shows the desktop menu instead of
     * the item's menu.
     */
    public boolean isLocked;
    public EntryGroup widgetInfo;

    public DesktopItem(String packageName, EntryGroup widgetInfo, AppItem shortcutInfo, AppShortcut folderInfo, boolean isLocked) {

        // Init the variables
        this.packageName = packageName;
        this.widgetInfo = widgetInfo;
        this.shortcutInfo = shortcutInfo;
        this.folderInfo = folderInfo;
        this.isLocked = isLocked;
    }

    public void refresh() {
    }
}

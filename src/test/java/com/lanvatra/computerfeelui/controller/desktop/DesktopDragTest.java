/*
 * Drag tests call Desktop.onDrag directly with synthetic DragEvents instead of a real gesture,
 * then read the grid and LauncherStorage to see where the icon ended. Each test stores its items
 * before launch() so the desktop loads them. launch, desktop, item, names and idle are inherited
 * helpers.
 */
package com.lanvatra.computerfeelui.controller.desktop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.DragEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

import app.data.AppItem;
import app.data.EntryGroup;
import app.desktop.model.DesktopItem;
import app.util.AnalyticsManager;
import app.util.AppUtils;
import app.util.LauncherStorage;

/**
 * A desktop icon dragged from one slot and dropped on another, as the system delivers the drag
 * events to the desktop.
 */
@RunWith(RobolectricTestRunner.class)
public class DesktopDragTest extends DesktopTestSupport {

    public void drag(int from, int to) {
        Desktop desktop = desktop();
        View dragged = item(from);
        View target = item(to);
        // The drop point is the target view's centre, so it falls inside the target slot.
        float x = target.getX() + target.getWidth() / 2f;
        float y = target.getY() + target.getHeight() / 2f;
        // The drag source is read from the AnalyticsManager singleton. ProcessStateReset clears
        // that singleton between tests, so it is set anew on each drag.
        AnalyticsManager.getInstance().dragSource = "desktop";
        // The dragged view travels as the event's local state. A location event comes first, as in
        // a real drag, and then the drop.
        desktop.onDrag(desktop, DragEvent.obtain(DragEvent.ACTION_DRAG_LOCATION, x, y, 0, 0, 0, dragged, null, null, null, null, false));
        desktop.onDrag(desktop, DragEvent.obtain(DragEvent.ACTION_DROP, x, y, 0, 0, 0, dragged, null, null, null, null, true));
        // Runs queued main-looper work, so the drop's effects are visible to the assertions.
        idle();
    }

    public void store(DesktopItem... items) {
        LauncherStorage.saveDesktopItems(context, new ArrayList<>(Arrays.asList(items)));
    }

    public static DesktopItem app(String name) {
        // The package is com.example. plus the lowercased name, so Mail becomes com.example.mail.
        return new DesktopItem(name, null, new AppItem("com.example." + name.toLowerCase(), name), null, false);
    }

    public static DesktopItem empty() {
        // An empty slot: blank name, no content, and the last flag true.
        return new DesktopItem("", null, null, null, true);
    }

    @Test
    public void droppingOnAnotherSlotSwapsTheTwo() {
        store(app("Mail"), empty(), app("Maps"));
        launch();

        // Mail goes from slot 0 onto empty slot 1: the two swap, Maps stays at 2, and the new
        // order is saved.
        drag(0, 1);

        assertEquals(Arrays.asList("", "Mail", "Maps"), names().subList(0, 3));
        assertEquals("Mail", LauncherStorage.loadDesktopItems(context).get(1).packageName);
    }

    @Test
    public void droppingAnAppOnAFolderPutsItInTheFolder() {
        store(app("Mail"), new DesktopItem("Work", new EntryGroup("Work", 3, new ArrayList<>()), null, null, false));
        launch();

        // Dropping on a folder does not swap. Slot 0 becomes empty, and the folder gains one entry
        // whose label is the package.
        drag(0, 1);

        assertEquals(Arrays.asList("", "Work"), names().subList(0, 2));
        DesktopItem folder = LauncherStorage.loadDesktopItems(context).get(1);
        assertEquals(1, folder.widgetInfo.entries.size());
        assertEquals("com.example.mail", folder.widgetInfo.entries.get(0).label);
    }

    @Test
    public void withAutoArrangeADropPastTheLastIconGoesToTheLastIconSlot() {
        AppUtils.setBoolean(context, "Pref_desktopAutoArrange", true);
        store(app("Mail"), app("Maps"), app("Notes"));
        launch();

        // Slot 10 is past the last icon. With auto arrange, Mail goes after the others: Maps and
        // Notes shift to 0 and 1, Mail goes to 2, and slot 3 stays empty.
        drag(0, 10);

        assertEquals(Arrays.asList("Maps", "Notes", "Mail", ""), names().subList(0, 4));
        // The stored slot after Mail carries isLocked true, the same flag that empty() sets.
        assertTrue(LauncherStorage.loadDesktopItems(context).get(3).isLocked);
    }
}

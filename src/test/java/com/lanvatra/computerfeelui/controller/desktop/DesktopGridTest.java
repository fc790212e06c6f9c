/*
 * Desktop grid tests on a launched LanvaTra screen. They cover the default items on first run,
 * what a tap starts for each kind of item, how preferences shape the GridLayoutManager, and
 * sorting by name. Preferences and stored items are written before launch(), or onOpen() is called
 * after changing them. The tests see changes only after one of these.
 */
package com.lanvatra.computerfeelui.controller.desktop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.lanvatra.computerfeelui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

import app.data.AppItem;
import app.data.EntryGroup;
import app.desktop.model.DesktopItem;
import app.util.AppUtils;
import app.util.LauncherStorage;

@RunWith(RobolectricTestRunner.class)
public class DesktopGridTest extends DesktopTestSupport {

    @Test
    public void firstRunShowsTheDefaultsAndEachBuiltInOpensItsScreen() {
        launch();

        // First run puts eight default items first, in 35 slots in all, the 5-by-7 portrait grid
        // that the defaults test checks.
        assertEquals(Arrays.asList("This PC", "Recycle Bin", "(Ads) Fast Saver", "Social", "Games", "Editing", "More", "Remove Ads"),
                names().subList(0, 8));
        assertEquals(35, names().size());
        assertEquals("This PC", label(0));
        assertEquals("Social", label(3));

        tap(0);
        // Each built-in starts a different activity of this app. The started intent is taken on
        // each check, so the next check sees only the latest tap's intent.
        assertEquals("com.lanvatra.computerfeelui.ui.norleZo.NorleZoLauncher", nextStarted().getComponent().getClassName());
        tap(1);
        assertEquals("com.lanvatra.computerfeelui.ui.rb.RBActivity", nextStarted().getComponent().getClassName());
        tap(position("Remove Ads"));
        assertEquals("com.lanvatra.computerfeelui.ui.proversion.BuyProVersion", nextStarted().getComponent().getClassName());
        // The promoted app is not installed: its store page opens.
        tap(position("(Ads) Fast Saver"));
        // The promoted app is not installed here, so a market view intent for its package opens.
        // theInstalledPromoAppOpensItself covers the installed case.
        Intent store = nextStarted();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.savestatus.faststatussaver", store.getDataString());
    }

    @Test
    public void tapOnAnAppLaunchesItsPackageAndAnEmptySlotDoesNothing() {
        install("com.example.mail");
        LauncherStorage.saveDesktopItems(context, new ArrayList<>(Arrays.asList(
                new DesktopItem("Mail", null, new AppItem("com.example.mail", "Mail"), null, false))));
        launch();

        assertEquals("Mail", label(0));
        tap(0);
        Intent started = nextStarted();
        assertEquals("com.example.mail", started.getComponent().getPackageName());

        // Slot 1 was never stored, so it is an empty slot, and tapping it starts nothing.
        tap(1);
        assertEquals(null, nextStarted());
    }

    @Test
    public void gridFollowsArrangeStyleSpanAndIconSize() {
        // bottom gives a vertical, reversed layout, filling from the bottom, and the portrait row
        // count of 6 becomes the span.
        AppUtils.setString(context, "Pref_desktopArrangeStyle", "bottom");
        AppUtils.setInt(context, "desktop_rows_count_portrait", 6);
        AppUtils.setString(context, "Pref_desktopIconSize", "small");
        launch();

        GridLayoutManager grid = (GridLayoutManager) desktop().getLayoutManager();
        assertEquals(GridLayoutManager.VERTICAL, grid.getOrientation());
        assertTrue(grid.getReverseLayout());
        assertEquals(6, grid.getSpanCount());
        ImageView icon = item(0).findViewById(R.id.desktopIconView);
        // The small icon size gives 32 dp icon views.
        assertEquals(AppUtils.dpToPx(32), icon.getLayoutParams().width);

        AppUtils.setString(context, "Pref_desktopArrangeStyle", "default");
        // default changes the grid to horizontal and not reversed with span 5, while bottom took
        // span 6. So the two styles take their span from different settings.
        desktop().onOpen();
        grid = (GridLayoutManager) desktop().getLayoutManager();
        assertEquals(GridLayoutManager.HORIZONTAL, grid.getOrientation());
        assertFalse(grid.getReverseLayout());
        assertEquals(5, grid.getSpanCount());
    }

    @Test
    public void withTheTaskbarAtTheTopFewerSlotsThanOneRowStillShowTheDesktop() {
        // With the taskbar at the top and only 4 slots allowed, the stored Mail must still appear
        // in slot 0.
        AppUtils.setString(context, "Pref_desktopArrangeStyle", "top");
        AppUtils.setInt(context, "desktop_max_count_portrait", 4);
        LauncherStorage.saveDesktopItems(context, new ArrayList<>(Arrays.asList(
                new DesktopItem("Mail", null, new AppItem("com.example.mail", "Mail"), null, false))));
        launch();

        assertEquals("Mail", label(0));
    }

    @Test
    public void sortByNamePutsFoldersThenAppsThenBuiltInsThenEmptySlots() {
        install("com.example.b");
        install("com.example.a");
        ArrayList<DesktopItem> items = new ArrayList<>();
        items.add(new DesktopItem("", null, null, null, true));
        items.add(new DesktopItem("Beta", null, new AppItem("com.example.b", "Beta"), null, false));
        items.add(new DesktopItem("Zoo", new EntryGroup("Zoo", 1, new ArrayList<>()), null, null, false));
        items.add(new DesktopItem("This PC", null, null, new app.data.AppShortcut("com.lanvatra.computerfeelui.norleZo", "This PC", null), false));
        items.add(new DesktopItem("alpha", null, new AppItem("com.example.a", "alpha"), null, false));
        items.add(new DesktopItem("", null, null, null, true));
        items.add(new DesktopItem("Docs", new EntryGroup("Docs", 2, new ArrayList<>()), null, null, false));
        LauncherStorage.saveDesktopItems(context, items);
        AppUtils.setString(context, "Pref_desktopSortStyle", "name");
        // The stored order is mixed on purpose: empties, apps, folders and a built-in shortcut are
        // interleaved.
        launch();

        // Name sort groups folders, then apps, then built-ins, then empty slots. Within a group
        // the order is A to Z ignoring case, so alpha comes before Beta. Empties fill to the end,
        // so slot 34, the last of 35, is empty.
        assertEquals(Arrays.asList("Docs", "Zoo", "alpha", "Beta", "This PC", ""), names().subList(0, 6));
        assertEquals("", names().get(34));

        AppUtils.setBoolean(context, "desktopIconsSortingNameOrderAZ", false);
        desktop().onOpen();
        // Turning A to Z off reverses the order within groups only, and the group order stays.
        assertEquals(Arrays.asList("Zoo", "Docs", "Beta", "alpha", "This PC", ""), names().subList(0, 6));
    }

    @Test
    public void theInstalledPromoAppOpensItself() {
        install("com.savestatus.faststatussaver");
        launch();
        tap(position("(Ads) Fast Saver"));
        // Once the promo package is installed, its item launches that package instead of its store
        // page.
        assertEquals("com.savestatus.faststatussaver", nextStarted().getComponent().getPackageName());
    }
}

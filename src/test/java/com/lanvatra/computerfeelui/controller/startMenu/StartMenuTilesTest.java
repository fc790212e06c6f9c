/*
 * Tests the start menu's tile grid, the recycler view on `lAAGComponent`. Each test saves three
 * pinned tiles to `LauncherStorage`, launches the launcher and opens the start menu. It then
 * checks tile sizes on a tablet, the timed turning of live tiles, launching from a tile, and the
 * tile long-press menu. Tiles are saved before `launch()` so that the menu finds them when it
 * opens. The rest of the setup and interaction comes from the inherited `StartMenuTestSupport`
 * helpers.
 */
package com.lanvatra.computerfeelui.controller.startMenu;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvatra.computerfeelui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.model.AppInfo;
import app.util.AppUtils;
import app.util.LauncherStorage;

import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class StartMenuTilesTest extends StartMenuTestSupport {

    /**
     * Stores the tiles in the order Mail, Zebra, alpha, which is the order later asserted through
     * `names()`. `firstWide` sets the third constructor argument on Mail only; Zebra and alpha
     * always get false.
     */
    private void pinTiles(boolean firstWide) {
        LauncherStorage.saveLaagItems(context, new ArrayList<>(asList(
                new AppInfo("com.example.mail", "Mail", firstWide), new AppInfo("com.example.zebra", "Zebra", false),
                new AppInfo("com.example.alpha", "alpha", false))));
    }

    /**
     * A tile counts as turned when its back label is VISIBLE. The other tests check for GONE to
     * show that a tile has not turned.
     */
    private static boolean showsName(RecyclerView tiles, int position) {
        return item(tiles, position).findViewById(R.id.tileBackLabel).getVisibility() == View.VISIBLE;
    }

    /**
     * Uses tablet landscape qualifiers so the grid has room for a wide tile. The wide Mail tile at
     * position 0 must be twice as wide as the normal Zebra tile at position 1 and just as tall,
     * within 8 pixels.
     */
    @Test
    @Config(qualifiers = "sw600dp-w1280dp-h800dp-land")
    public void aWideTileSpansTwoCellsOnATablet() {
        pinTiles(true);
        launch();
        openStartMenu();
        RecyclerView tiles = launcher.startMenu.lAAGComponent.recyclerView;

        assertEquals(item(tiles, 1).getWidth() * 2, item(tiles, 0).getWidth(), 8);
        assertEquals(item(tiles, 1).getHeight(), item(tiles, 0).getHeight(), 8);
    }

    @Test
    public void liveTilesTurnOneAfterTheOtherWhileTheMenuShowsAndStopWhenItHides() {
        AppUtils.setBoolean(context, "animation", false);
        pinTiles(false);
        launch();
        openStartMenu();
        RecyclerView tiles = launcher.startMenu.lAAGComponent.recyclerView;

        // Tiles turn in order on a timer: after 2600 ms tile 0 shows its name, and after another
        // 2600 ms tile 1 does.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2600));
        assertTrue(showsName(tiles, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2600));
        assertTrue(showsName(tiles, 1));

        // After the menu hides, 10 seconds pass and tile 2, the next in line, still has not
        // turned, so the timer stopped with the menu.
        openStartMenu(); // closes it
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10000));
        assertEquals(View.GONE, item(tiles, 2).findViewById(R.id.tileBackLabel).getVisibility());
    }

    @Test
    public void withLiveTilesOffNoTileTurns() {
        AppUtils.setBoolean(context, "start_menu_live_tiles", false);
        pinTiles(false);
        launch();
        openStartMenu();
        // Ten seconds is several turn intervals long, yet with `start_menu_live_tiles` off, tile 0
        // never shows its back label.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10000));
        assertEquals(View.GONE, item(launcher.startMenu.lAAGComponent.recyclerView, 0).findViewById(R.id.tileBackLabel).getVisibility());
    }

    @Test
    public void aTileLaunchesItsAppAndItsMenuUnpinsIt() {
        pinTiles(false);
        launch();
        openStartMenu();
        RecyclerView tiles = launcher.startMenu.lAAGComponent.recyclerView;

        tap(tiles, 1);
        assertEquals("com.example.zebra", shadowOf(launcher).getNextStartedActivity().getComponent().getPackageName());

        // Unpinning Zebra removes it from both the on-screen adapter and storage, leaving Mail and
        // alpha in their original order.
        longPress(tiles, 1);
        chooseOption(R.id.optionUnpinFromLAAG);
        assertEquals(asList("Mail", "alpha"), names(tiles));
        assertEquals(2, LauncherStorage.loadLaagItems(context).size());

        // after a reload of the tiles a tap still launches once
        launcher.startMenu.lAAGComponent.loadApps();
        tap(tiles, 0);
        assertEquals("com.example.mail", shadowOf(launcher).getNextStartedActivity().getComponent().getPackageName());
        assertNull(shadowOf(launcher).getNextStartedActivity());
    }

    @Test
    public void aTilesMenuCreatesAShortcutChangesTheAppAndUninstalls() {
        pinTiles(false);
        launch();
        openStartMenu();
        RecyclerView tiles = launcher.startMenu.lAAGComponent.recyclerView;

        longPress(tiles, 0);
        chooseOption(R.id.optionCreateShortcut);
        assertTrue(onDesktop("com.example.mail"));

        openStartMenu();
        longPress(tiles, 0);
        chooseOption(R.id.optionChangeApp);
        Dialog select = ShadowDialog.getLatestDialog();
        RecyclerView apps = select.findViewById(R.id.appsRV);
        // The picker's recycler is measured and laid out at 800×1000 by hand. Otherwise
        // `findViewHolderForAdapterPosition` can return null for positions that were never laid
        // out.
        apps.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        apps.layout(0, 0, 800, 1000);
        // "alpha" is listed before "Mail", so the picker does not sort by raw character codes,
        // where uppercase letters come first.
        apps.findViewHolderForAdapterPosition(2).itemView.performClick(); // alpha, Mail, Zebra
        // Changing the app of tile 0 replaces Mail with Zebra in place, so two tiles for the same
        // package can exist side by side.
        assertEquals("com.example.zebra", LauncherStorage.loadLaagItems(context).get(0).packageName);
        assertEquals(asList("Zebra", "Zebra", "alpha"), names(tiles));

        longPress(tiles, 2);
        chooseOption(R.id.optionUninstall);
        // Uninstall starts ACTION_DELETE with a `package:` URI built from the long-pressed tile's
        // package, here alpha at position 2.
        Intent uninstall = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals("package:com.example.alpha", uninstall.getDataString());
    }
}

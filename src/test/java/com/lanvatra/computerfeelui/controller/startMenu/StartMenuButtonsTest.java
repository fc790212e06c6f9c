/*
 * Robolectric tests of the start menu's buttons: the start button opening and closing the menu,
 * the rating prompt, the long press into settings, the apps-view and size toggles with their
 * stored settings and layout, and the titles panel. Each test launches through
 * StartMenuTestSupport and clicks through its click helper.
 */
package com.lanvatra.computerfeelui.controller.startMenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;

import com.lanvatra.computerfeelui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.util.AppSettings;
import app.util.AppUtils;

@RunWith(RobolectricTestRunner.class)
public class StartMenuButtonsTest extends StartMenuTestSupport {

    @Test
    public void theStartButtonOpensAndClosesTheMenuAndEverySeventhOpeningAsksForARating() {
        launch();
        // Six open and close pairs make six openings without a dialog; the seventh opening shows
        // the rating dialog.
        for (int opening = 1; opening <= 6; opening++) {
            openStartMenu();
            assertEquals(View.VISIBLE, launcher.startMenu.getVisibility());
            openStartMenu();
            assertEquals(View.GONE, launcher.startMenu.getVisibility());
        }
        assertNull(ShadowDialog.getLatestDialog());

        openStartMenu();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aLongPressOnTheStartButtonOpensSettings() {
        launch();
        launcher.findViewById(R.id.startBtn).performLongClick();
        assertEquals("com.lanvatra.computerfeelui.ui.prefViews.SettingsActivity",
                shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theViewToggleSwitchesBetweenListWithTilesAndGrid() {
        AppUtils.setBoolean(context, "animation", false);
        launch();
        openStartMenu();
        StartMenu menu = launcher.startMenu;

        // The first toggle stores "traditional", switches the list to a grid, hides the tiles and
        // still shows all 3 apps.
        click(menu.toggleAppsView);
        assertEquals("traditional", AppSettings.getStartMenuAppDrawerStyle(context));
        assertTrue(menu.myAppsView.startMenuAppsRecyclerView.getLayoutManager() instanceof GridLayoutManager);
        assertEquals(View.GONE, menu.lAAGComponent.getVisibility());
        assertEquals(3, names(menu.myAppsView.startMenuAppsRecyclerView).size());

        // The second toggle stores "default" and brings back the linear list and the tiles.
        click(menu.toggleAppsView);
        assertEquals("default", AppSettings.getStartMenuAppDrawerStyle(context));
        assertFalse(menu.myAppsView.startMenuAppsRecyclerView.getLayoutManager() instanceof GridLayoutManager);
        assertEquals(View.VISIBLE, menu.lAAGComponent.getVisibility());
    }

    @Test
    public void theSizeToggleWritesBothFullscreenSettingsAndSwapsTheLayoutWidth() {
        launch();
        openStartMenu();

        // The normal menu is 480 dp wide.
        assertEquals(AppUtils.dpToPx(480), launcher.startMenu.getLayoutParams().width);

        // The first toggle stores false for both fullscreen settings and makes the width
        // MATCH_PARENT; the second stores true and brings back 480 dp.
        click(launcher.startMenu.toggleAppsLayoutSize);
        assertFalse(AppSettings.getStartMenuFullscreenWidth(context));
        assertFalse(AppSettings.getStartMenuFullscreenHeight(context));
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, launcher.startMenu.getLayoutParams().width);

        click(launcher.startMenu.toggleAppsLayoutSize);
        assertTrue(AppSettings.getStartMenuFullscreenWidth(context));
        assertTrue(AppSettings.getStartMenuFullscreenHeight(context));
        // the normal layout narrows again after the expanded one replaced its layout params
        assertEquals(AppUtils.dpToPx(480), launcher.startMenu.getLayoutParams().width);
    }

    @Test
    public void theTitlesPanelSlidesInWithTheUserNameAndItsRowsOpenTheirScreens() {
        // The user name is stored before launch and shown in the titles panel.
        AppUtils.setString(context, "this_pc_un", "Ada");
        launch();
        openStartMenu();
        StartmenuShortcutsViewTitle titles = launcher.findViewById(R.id.shortcutsTitlesComponent);

        click(launcher.findViewById(R.id.startMenuToggleTitleView));
        assertEquals(View.VISIBLE, titles.getVisibility());
        assertEquals("Ada", titles.userName.getText().toString());

        click(titles.findViewById(R.id.titleSettings));
        // Choosing a row closes the menu before its screen starts.
        assertEquals(View.GONE, launcher.startMenu.getVisibility());
        assertEquals("com.lanvatra.computerfeelui.ui.prefViews.SettingsActivity",
                shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
    }
}

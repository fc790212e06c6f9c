/*
 * Robolectric tests of start menu search: the search title filters both the app list and the start
 * tiles by name, and ending the search restores both lists and the title. They run over the fake
 * apps from StartMenuTestSupport, with two tiles stored before launch.
 */
package com.lanvatra.computerfeelui.controller.startMenu;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.model.AppInfo;
import app.util.LauncherStorage;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class StartMenuSearchTest extends StartMenuTestSupport {

    @Test
    public void searchFiltersAppsAndTilesByNameAndLeavingItRestoresBoth() {
        // Mail and Zebra are stored as tiles before launch, so the menu loads them on opening.
        LauncherStorage.saveLaagItems(context, new ArrayList<>(asList(
                new AppInfo("com.example.mail", "Mail", false), new AppInfo("com.example.zebra", "Zebra", false))));
        launch();
        openStartMenu();
        StartMenu menu = launcher.startMenu;
        RecyclerView apps = menu.myAppsView.startMenuAppsRecyclerView;
        RecyclerView tiles = menu.lAAGComponent.recyclerView;

        menu.myAppsView.searchIcon.performClick();
        // "ZE" matches Zebra in both lists, so the match ignores case.
        menu.myAppsView.searchTitle.setText("ZE");
        assertEquals(asList("Zebra"), names(apps));
        assertEquals(asList("Zebra"), names(tiles));

        // the tile shown first during the search is Zebra, not the first stored tile
        tap(tiles, 0);
        assertEquals("com.example.zebra", shadowOf(launcher).getNextStartedActivity().getComponent().getPackageName());

        menu.myAppsView.searchIcon.performClick();
        // Lets the restored lists bind before their rows are read.
        idle();
        assertEquals(asList("alpha", "Mail", "Zebra"), names(apps));
        assertEquals(asList("Mail", "Zebra"), names(tiles));
        assertEquals(launcher.getString(com.lanvatra.computerfeelui.R.string.my_apps), menu.myAppsView.searchTitle.getText().toString());
    }

    @Test
    public void aBlankSearchShowsEverything() {
        launch();
        openStartMenu();
        StartMenu menu = launcher.startMenu;

        menu.myAppsView.searchIcon.performClick();
        // A query of only spaces filters nothing, so all 3 apps stay.
        menu.myAppsView.searchTitle.setText("   ");
        assertEquals(3, names(menu.myAppsView.startMenuAppsRecyclerView).size());
    }
}

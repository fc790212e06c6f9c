package com.lanvatra.computerfeelui.controller.startMenu;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvatra.computerfeelui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.util.AnalyticsManager;

@RunWith(RobolectricTestRunner.class)
public class StartMenuAppsTest extends StartMenuTestSupport {

    @Test
    public void myAppsListsLaunchableAppsByNameWithoutHiddenOnesAndATapLaunchesIt() {
        context.getSharedPreferences("hidden_apps", 0).edit().putString("hiddenApps", "[\"com.example.mail\"]").apply();
        launch();
        openStartMenu();

        MyAppsView myApps = launcher.startMenu.myAppsView;
        // this launcher's own activity and the hidden app are left out; the order ignores case
        assertEquals(asList("alpha", "Zebra"), names(myApps.startMenuAppsRecyclerView));
        assertEquals(View.GONE, myApps.progressbar.getVisibility());
        assertEquals(2, AnalyticsManager.getInstance().appItems.size());

        tap(myApps.startMenuAppsRecyclerView, 1);
        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertEquals("com.example.zebra", started.getComponent().getPackageName());
    }

    @Test
    public void anAppHiddenDuringASearchStaysHiddenWhenTheSearchEnds() {
        launch();
        openStartMenu();
        StartMenu menu = launcher.startMenu;
        RecyclerView list = menu.myAppsView.startMenuAppsRecyclerView;

        menu.myAppsView.searchIcon.performClick();
        menu.myAppsView.searchTitle.setText("zeb");
        longPress(list, 0);
        chooseOption(R.id.optionHideApp);
        menu.myAppsView.searchIcon.performClick();

        assertEquals(asList("alpha", "Mail"), names(list));
        assertTrue(context.getSharedPreferences("hidden_apps", 0).getString("hiddenApps", "").contains("com.example.zebra"));
    }

    @Test
    public void pinToStartAddsATileThatIsStored() {
        launch();
        openStartMenu();
        StartMenu menu = launcher.startMenu;

        longPress(menu.myAppsView.startMenuAppsRecyclerView, 1);
        chooseOption(R.id.optionPinToStartMenu);

        assertEquals(asList("Mail"), names(menu.lAAGComponent.recyclerView));
        assertEquals("com.example.mail", app.util.LauncherStorage.loadLaagItems(context).get(0).packageName);
    }
}

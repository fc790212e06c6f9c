/*
 * Robolectric tests of the start menu's app list, run over the three fake apps installed by
 * StartMenuTestSupport (Zebra, alpha, Mail). Taps and long presses reach the list as dispatched
 * touches, options are clicked on the latest popup, and results are read from the rows, the
 * started intents, the hidden-apps preferences and LauncherStorage. The two drag tests feed
 * DragEvents to the list by hand and check whether a desktop shortcut was stored.
 */
package com.lanvatra.computerfeelui.controller.startMenu;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvatra.computerfeelui.R;
import com.lanvatra.computerfeelui.ui.activity.LanvaTra;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.util.AnalyticsManager;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartMenuAppsTest extends StartMenuTestSupport {

    @Test
    public void myAppsListsLaunchableAppsByNameWithoutHiddenOnesAndATapLaunchesIt() {
        // The hidden list is a JSON array under "hiddenApps" in "hidden_apps", stored before
        // launch so the first load already leaves Mail out.
        context.getSharedPreferences("hidden_apps", 0).edit().putString("hiddenApps", "[\"com.example.mail\"]").apply();
        launch();
        openStartMenu();

        MyAppsView myApps = launcher.startMenu.myAppsView;
        // this launcher's own activity and the hidden app are left out; the order ignores case
        assertEquals(asList("alpha", "Zebra"), names(myApps.startMenuAppsRecyclerView));
        assertEquals(View.GONE, myApps.progressbar.getVisibility());
        // The analytics list holds the same two apps; it is reset to null around each test.
        assertEquals(2, AnalyticsManager.getInstance().appItems.size());

        // In the list alpha, Zebra, position 1 is Zebra.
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
        // "zeb" leaves only Zebra, so the long press at position 0 hides Zebra.
        menu.myAppsView.searchTitle.setText("zeb");
        longPress(list, 0);
        chooseOption(R.id.optionHideApp);
        menu.myAppsView.searchIcon.performClick();

        // The second click ends the search; the full list comes back without Zebra.
        assertEquals(asList("alpha", "Mail"), names(list));
        assertTrue(context.getSharedPreferences("hidden_apps", 0).getString("hiddenApps", "").contains("com.example.zebra"));
    }

    @Test
    public void pinToStartAddsATileThatIsStored() {
        launch();
        openStartMenu();
        StartMenu menu = launcher.startMenu;

        // In the full list alpha, Mail, Zebra, position 1 is Mail.
        longPress(menu.myAppsView.startMenuAppsRecyclerView, 1);
        chooseOption(R.id.optionPinToStartMenu);

        assertEquals(asList("Mail"), names(menu.lAAGComponent.recyclerView));
        assertEquals("com.example.mail", app.util.LauncherStorage.loadLaagItems(context).get(0).packageName);
    }

    @Test
    public void theAppMenuUninstallsShowsPropertiesAndCreatesADesktopShortcut() {
        // Built directly instead of through launch, so launcher holds a LanvaTra and nothing else
        // is idled.
        launcher = Robolectric.buildActivity(LanvaTra.class).setup().get();
        openStartMenu();
        RecyclerView list = launcher.startMenu.myAppsView.startMenuAppsRecyclerView;

        longPress(list, 1);
        chooseOption(R.id.optionUninstall);
        Intent uninstall = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals("package:com.example.mail", uninstall.getDataString());

        // Each option is chosen from a fresh long press after the menu is opened again.
        openStartMenu();
        longPress(list, 1);
        chooseOption(R.id.optionMore);
        chooseOption(R.id.optionProperties);
        Intent properties = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, properties.getAction());
        assertEquals("package:com.example.mail", properties.getDataString());

        openStartMenu();
        longPress(list, 1);
        chooseOption(R.id.optionMore);
        chooseOption(R.id.optionCreateShortcut);
        assertTrue(onDesktop("com.example.mail"));
    }

    @Test
    public void anAppDraggedOutOfTheMenuBecomesADesktopShortcut() {
        launcher = Robolectric.buildActivity(LanvaTra.class).setup().get();
        openStartMenu();
        RecyclerView list = launcher.startMenu.myAppsView.startMenuAppsRecyclerView;

        // a long press on Mail, then a move: the item starts the system drag and hides
        View dragged = item(list, 1);
        // Row center in the list's coordinates, since getX and getY are relative to the list.
        float x = dragged.getX() + dragged.getWidth() / 2f;
        float y = dragged.getY() + dragged.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // Held past the long-press timeout by 100 ms, then a 200 px move turns the press into a
        // drag.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        list.dispatchTouchEvent(MotionEvent.obtain(now, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x + 200, y, 0));
        assertEquals(View.INVISIBLE, dragged.getVisibility());

        // the events the system then delivers to the list (Robolectric runs no drag): start, a
        // move above the menu, the drop there, the end
        int[] actions = {DragEvent.ACTION_DRAG_STARTED, DragEvent.ACTION_DRAG_LOCATION, DragEvent.ACTION_DROP, DragEvent.ACTION_DRAG_ENDED};
        for (int action : actions) {
            // The dragged row goes in as local state; y = -50 is above the list's top edge.
            list.dispatchDragEvent(DragEvent.obtain(action, x, -50, 0, 0, 0, dragged, null, null, null, null, true));
        }
        idle();

        // The drop outside the list stores a shortcut and closes the menu, and the hidden row is
        // visible again when the menu reopens.
        assertTrue(onDesktop("com.example.mail"));
        assertEquals(View.GONE, launcher.startMenu.getVisibility());
        openStartMenu();
        assertEquals(View.VISIBLE, item(list, 1).getVisibility());
    }

    @Test
    public void aDragThatMovedAndEndedWithoutADropDoesNotMakeTheNextUnmovedDropAShortcut() {
        launcher = Robolectric.buildActivity(LanvaTra.class).setup().get();
        openStartMenu();
        RecyclerView list = launcher.startMenu.myAppsView.startMenuAppsRecyclerView;
        View dragged = item(list, 1);
        float x = dragged.getX() + dragged.getWidth() / 2f;
        float y = dragged.getY() + dragged.getHeight() / 2f;

        // a drag that moves off Mail and ends without a drop, then one dropped where it started
        int[][] drags = {{DragEvent.ACTION_DRAG_STARTED, DragEvent.ACTION_DRAG_LOCATION, DragEvent.ACTION_DRAG_ENDED},
                {DragEvent.ACTION_DRAG_STARTED, DragEvent.ACTION_DROP, DragEvent.ACTION_DRAG_ENDED}};
        for (int[] actions : drags) {
            // The drag is started on the adapter directly, without touches, once for each
            // sequence.
            launcher.startMenu.myAppsView.adapter.startDrag(dragged, 1);
            for (int action : actions) {
                // Only location events go to y = -50; start, drop and end stay at the row center,
                // so the second drag drops exactly where it began.
                float atY = action == DragEvent.ACTION_DRAG_LOCATION ? -50 : y;
                list.dispatchDragEvent(DragEvent.obtain(action, x, atY, 0, 0, 0, dragged, null, null, null, null, true));
            }
            idle();
        }

        // The move from the first drag must not carry over and turn the second, unmoved drop into
        // a shortcut.
        assertFalse(onDesktop("com.example.mail"));
    }
}

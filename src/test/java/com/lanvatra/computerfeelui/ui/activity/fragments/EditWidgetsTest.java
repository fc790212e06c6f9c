/*
 * Checks the screen that turns widget cards on and off: its switches follow taps and the stored
 * settings, and the widgets page drops a card turned off there. It also checks that the up arrow
 * returns its own result code and that the widget picker screen shows its title text. The tests
 * extend WidgetsPageSupport, which opens the launcher on the widgets page and supplies the
 * context.
 */
package com.lanvatra.computerfeelui.ui.activity.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.lanvatra.computerfeelui.R;
import com.lanvatra.computerfeelui.ui.activity.EditWidgetsFragment;
import com.lanvatra.computerfeelui.ui.activity.SelectWidgets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import app.launcher.entries.DashboardWidget;
import app.launcher.entries.MemoWidget;
import app.util.LauncherPreferences;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EditWidgetsTest extends WidgetsPageSupport {

    @Test
    public void turningTheMemoCardOffOnTheEditScreenRemovesItFromThePage() {
        WidgetsFragment page = openWidgetsPage();
        page.fragmentSettings.performClick();
        // The settings button starts the edit screen; this captured intent is used both to build
        // the screen and to route the result back.
        Intent edit = shadowOf(launcher).getNextStartedActivity();
        assertEquals(EditWidgetsFragment.class.getName(), edit.getComponent().getClassName());

        // Building from the captured intent opens the same screen the launcher asked for.
        EditWidgetsFragment screen = Robolectric.buildActivity(EditWidgetsFragment.class, edit).setup().get();
        assertTrue(screen.memoLayoutSwitch.isChecked());
        // A tap on the row, not the switch itself, flips both the switch and the stored choice.
        screen.memoLayout.performClick();
        assertFalse(screen.memoLayoutSwitch.isChecked());
        assertFalse(LauncherPreferences.getMemoCard(context));
        screen.finish();

        // Even a cancelled result with no data makes the page rebuild its cards from the stored
        // choices.
        shadowOf(launcher).receiveResult(edit, Activity.RESULT_CANCELED, null);
        idle();
        List<Object> cards = ((com.lanvatra.computerfeelui.ui.activity.adapter.WidgetAdapter) page.widgetsView.getAdapter()).widgets;
        // With no written memos and the memo card off, the page holds search, finder and
        // dashboard, with the dashboard last at index 2.
        assertEquals(3, cards.size());
        assertTrue(cards.get(2) instanceof DashboardWidget);
        for (Object card : cards) assertFalse(card instanceof MemoWidget);
    }

    @Test
    public void theDashboardSwitchFollowsEachTapAndTheScreenStartsFromTheStoredChoice() {
        // Stored off before the screen is built, so the unchecked switch shows the screen reads
        // the choice when it is created.
        LauncherPreferences.setDashboardCard(context, false);
        EditWidgetsFragment screen = Robolectric.buildActivity(EditWidgetsFragment.class).setup().get();
        assertFalse(screen.dashboardLayoutSwitch.isChecked());

        screen.dashboardLayout.performClick();
        assertTrue(screen.dashboardLayoutSwitch.isChecked());
        assertTrue(LauncherPreferences.getDashboardCard(context));
        screen.dashboardLayout.performClick();
        assertFalse(LauncherPreferences.getDashboardCard(context));
    }

    @Test
    public void leavingByTheUpArrowReturnsResult8233() {
        EditWidgetsFragment up = Robolectric.buildActivity(EditWidgetsFragment.class).setup().get();
        up.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(up.isFinishing());
        // The result code is read from the shadow because the activity is only finishing, not yet
        // destroyed.
        assertEquals(8233, shadowOf(up).getResultCode());
    }

    @Test
    public void selectWidgetsShowsItsLayout() {
        SelectWidgets screen = Robolectric.buildActivity(SelectWidgets.class).setup().get();
        // texts walks the whole content view, so the title string only has to appear in some
        // TextView of the layout.
        assertTrue(texts(screen.findViewById(android.R.id.content)).contains(screen.getString(R.string.widgets_select)));
    }
}

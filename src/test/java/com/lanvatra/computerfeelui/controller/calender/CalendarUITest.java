/*
 * Robolectric tests of the launcher's calendar popup, opened by tapping the clock on the LanvaTra
 * screen. The first test walks months forward and back and checks grid cells against
 * java.util.Calendar arithmetic. The second checks the date settings link and that back closes the
 * popup. Hiding is not instant: both tests advance the main looper one second before checking
 * GONE, and hiding sets the shown month back to today's.
 */
package com.lanvatra.computerfeelui.controller.calender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvatra.computerfeelui.R;
import com.lanvatra.computerfeelui.ui.activity.LanvaTra;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CalendarUITest {

    /**
     * Opaque white in ARGB. Days of the shown month use it, and days of the neighbouring months
     * must not.
     */
    private static final int WHITE = 0xFFFFFFFF;

    /**
     * Lays out the grid 700 px wide with unbounded height, so every cell gets a view holder, then
     * returns that cell's date text. It is called again after each month change, so the holders
     * match the new data.
     */
    private static TextView cell(CalendarUI calendar, int position) {
        RecyclerView grid = calendar.findViewById(R.id.calendar_grid);
        grid.measure(View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        grid.layout(0, 0, 700, grid.getMeasuredHeight());
        return grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.calendar_date_id);
    }

    /**
     * Header text as the popup is expected to render it: full month name, then the four-digit
     * year.
     */
    private static String monthTitle(Calendar month) {
        return new SimpleDateFormat("MMMM yyyy", Locale.ENGLISH).format(month.getTime());
    }

    @Test
    public void timeTapShowsMonthAndNextMonthStartsOnItsWeekday() {
        LanvaTra launcher = Robolectric.buildActivity(LanvaTra.class).setup().get();
        CalendarUI calendar = launcher.findViewById(R.id.calenderUI);

        launcher.findViewById(R.id.timeDateLayout).performClick();
        assertEquals(View.VISIBLE, calendar.getVisibility());

        // This month: today is circled, in white.
        Calendar today = Calendar.getInstance(Locale.ENGLISH);
        Calendar first = (Calendar) today.clone();
        first.set(Calendar.DAY_OF_MONTH, 1);
        // Cell index is the blanks before the 1st, plus the day, minus 1. DAY_OF_WEEK runs from 1,
        // Sunday, to 7, so the grid starts on Sunday. If the 1st is a Wednesday (4) and today is
        // the 10th, today sits at 3 + 9 = 12.
        int todayCell = first.get(Calendar.DAY_OF_WEEK) - 1 + today.get(Calendar.DAY_OF_MONTH) - 1;
        assertEquals(String.valueOf(today.get(Calendar.DAY_OF_MONTH)), cell(calendar, todayCell).getText().toString());
        assertNotNull(cell(calendar, todayCell).getBackground());

        calendar.findViewById(R.id.next_month).performClick();

        // Cloning first, which holds day 1, keeps the month add from rolling over, as adding a
        // month to a 31st could.
        Calendar next = (Calendar) first.clone();
        next.add(Calendar.MONTH, 1);
        assertEquals(monthTitle(next), ((TextView) calendar.findViewById(R.id.display_current_date)).getText().toString());
        // Number of blank-led cells before next month's 1st. It is zero when the month starts on a
        // Sunday, and then there is no earlier cell to check.
        int lead = next.get(Calendar.DAY_OF_WEEK) - 1;
        TextView firstDay = cell(calendar, lead);
        assertEquals("1", firstDay.getText().toString());
        assertEquals(WHITE, firstDay.getCurrentTextColor());
        // Only today's cell is circled, so next month's 1st has no background.
        assertNull(firstDay.getBackground());
        if (lead > 0) {
            // The days before the 1st belong to this month and are greyed.
            TextView before = cell(calendar, lead - 1);
            // The cell just before the 1st holds the last day of the current month, 30 or 31 for
            // example.
            assertEquals(String.valueOf(first.getActualMaximum(Calendar.DAY_OF_MONTH)), before.getText().toString());
            assertNotEquals(WHITE, before.getCurrentTextColor());
        }
        // After its last day come the first days of the month after, greyed.
        TextView after = cell(calendar, lead + next.getActualMaximum(Calendar.DAY_OF_MONTH));
        // lead plus the month's length is the first cell after its last day: with lead 2 and 30
        // days, cell 32 shows 1.
        assertEquals("1", after.getText().toString());
        assertNotEquals(WHITE, after.getCurrentTextColor());

        // Back one month twice: the month before this one.
        calendar.findViewById(R.id.previous_month).performClick();
        // Two steps back from next month land one month before the current one. The expected title
        // is built from first for the same roll-over reason.
        calendar.findViewById(R.id.previous_month).performClick();
        Calendar previous = (Calendar) first.clone();
        previous.add(Calendar.MONTH, -1);
        assertEquals(monthTitle(previous), ((TextView) calendar.findViewById(R.id.display_current_date)).getText().toString());

        // A second tap hides it and it returns to today's month.
        launcher.findViewById(R.id.timeDateLayout).performClick();
        // The popup is GONE only after queued main-looper work runs, so one second is idled first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, calendar.getVisibility());
        // Although the last view was the month before, hiding puts the header back on today's
        // month.
        assertEquals(monthTitle(today), ((TextView) calendar.findViewById(R.id.display_current_date)).getText().toString());
    }

    @Test
    public void fullDateTapOpensDateSettingsAndBackHidesCalendar() {
        LanvaTra launcher = Robolectric.buildActivity(LanvaTra.class).setup().get();
        CalendarUI calendar = launcher.findViewById(R.id.calenderUI);
        launcher.findViewById(R.id.timeDateLayout).performClick();

        // This one tap both starts the system date settings and closes the popup.
        calendar.findViewById(R.id.fullDateMothYear).performClick();

        assertEquals(Settings.ACTION_DATE_SETTINGS, shadowOf(launcher).getNextStartedActivity().getAction());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, calendar.getVisibility());

        launcher.findViewById(R.id.timeDateLayout).performClick();
        // Back, with the popup open again, must hide it and not leave it showing.
        launcher.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, calendar.getVisibility());
    }
}

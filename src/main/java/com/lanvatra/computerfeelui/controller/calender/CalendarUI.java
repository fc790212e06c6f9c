/*
 * Custom LinearLayout that shows a month grid, a clock and today's full date. The two-argument
 * constructor inflates the layout, binds the views and wires the month arrows. Each arrow shifts
 * the shared calendar field by one month and calls renderCalendar, which rebuilds the 42 cell
 * dates and a new grid adapter. resetToToday replaces calendar with the current date and renders
 * again.
 */
package com.lanvatra.computerfeelui.controller.calender;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.format.DateUtils;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextClock;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvatra.computerfeelui.R;
import com.lanvatra.computerfeelui.controller.base.BaseLauncher;

import app.calendar.CalendarAdapter;
import app.util.AppUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public class CalendarUI extends LinearLayout {
    public Context context;

    public ImageView previousMonthButton;
    public ImageView nextMonthButton;
    public TextView currentDateText;
    public RecyclerView calendarGrid;
    public TextClock currentTimeClock;
    public TextView ampmText;
    public TextView fullDateText;
    public SimpleDateFormat monthYearFormat = new SimpleDateFormat("MMMM yyyy", Locale.ENGLISH);
    public SimpleDateFormat fullDateFormat = new SimpleDateFormat("EEEE, MMMM dd, yyyy", Locale.ENGLISH);
    /**
     * Month on display. Only its year and month matter to the grid, since rendering steps through
     * a copy set to day 1.
     */
    public Calendar calendar = Calendar.getInstance(Locale.ENGLISH);

    public CalendarUI(Context context) {
        super(context);
    }

    public void resetToToday() {
        calendar = Calendar.getInstance(Locale.ENGLISH);
        renderCalendar();
    }

    /**
     * Needs the views bound by the two-argument constructor. It re-sets the clock formats, the
     * click listener and the adapter on every month change.
     */
    public final void renderCalendar() {

        // Generate a list of days to display in the calendar grid
        List<Date> dayValueInCells = new ArrayList<>();
        // Works on a copy, so moving to day 1 and stepping through the grid never changes the
        // displayed month.
        Calendar mCal = (Calendar) calendar.clone();
        mCal.set(Calendar.DAY_OF_MONTH, 1);
        // DAY_OF_WEEK runs from 1 (Sunday) to 7, so this is how many days of the previous month
        // come before day 1 in a Sunday-first week. For example, a month starting on Wednesday (4)
        // gets 3 leading days, and the grid starts on the Sunday before.
        int firstDayOfMonth = mCal.get(Calendar.DAY_OF_WEEK) - 1;
        mCal.add(Calendar.DAY_OF_MONTH, -firstDayOfMonth);
        // Six full weeks of 7 days cover any month, whatever weekday it starts on; the leftover
        // cells come from the next month.
        while (dayValueInCells.size() < 42) {
            dayValueInCells.add(mCal.getTime());
            mCal.add(Calendar.DAY_OF_MONTH, 1);
        }


        // Update the calendar header with the current month and year
        currentDateText.setText(monthYearFormat.format(calendar.getTime()));


        // Update the calendar header with the current DateTime
        fullDateText.setText(fullDateFormat.format(Calendar.getInstance().getTime()));
        fullDateText.setSelected(true);
        // The cast needs the context to be a BaseLauncher. The calendar is hidden only after
        // startActivity returns, so if no date settings screen exists the exception is logged and
        // the calendar stays open.
        fullDateText.setOnClickListener(v -> {
            try {
                Intent launchIntent = new Intent(android.provider.Settings.ACTION_DATE_SETTINGS);
                launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(launchIntent);
                ((BaseLauncher) context).hideCalendar();
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        });
        // Both formats use the 12-hour hh pattern, so the clock shows 12-hour time whatever the
        // system setting.
        currentTimeClock.setFormat24Hour("hh:mm:ss");
        currentTimeClock.setFormat12Hour("hh:mm:ss");
        // The AM/PM text is read from the current time when the calendar is rendered.
        ampmText.setText(DateUtils.getAMPMString(Calendar.getInstance().get(Calendar.AM_PM)));
        currentTimeClock.setSpannableFactory(new Spannable.Factory() {
            @Override
            public Spannable newSpannable(CharSequence source) {
                Spannable spannable = new SpannableString(source);
                // Underlines the first four characters of the clock text, e.g. "10:4" of
                // "10:45:30". The hh:mm:ss format always gives eight characters, so the end index
                // stays in range.
                spannable.setSpan(new UnderlineSpan(), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                return spannable;
            }
        });


        // Bind the calendar grid with the RecyclerView adapter
        CalendarAdapter adapter = new CalendarAdapter(context, dayValueInCells, calendar);
        calendarGrid.setAdapter(adapter);


    }

    /**
     * Constructor used for XML inflation. It alone stores the context, inflates calendar_layout
     * into this view and binds the children that renderCalendar relies on.
     */
    public CalendarUI(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = Objects.requireNonNull(inflater).inflate(R.layout.calendar_layout, this);
        previousMonthButton = view.findViewById(R.id.previous_month);
        nextMonthButton = view.findViewById(R.id.next_month);
        currentDateText = view.findViewById(R.id.display_current_date);
        calendarGrid = view.findViewById(R.id.calendar_grid);
        currentTimeClock = view.findViewById(R.id.currentTime);
        fullDateText = view.findViewById(R.id.fullDateMothYear);
        ampmText = view.findViewById(R.id.currentTimeAMPM);

        AppUtils.loadImage(this.context, R.drawable.ic_keyboard_arrow_up_white_18dp, previousMonthButton);
        AppUtils.loadImage(this.context, R.drawable.ic_keyboard_arrow_down_white_18dp, nextMonthButton);


        renderCalendar();


        previousMonthButton.setOnClickListener(v -> {
            // Calendar.add rolls the year over, e.g. January minus one month gives December of the
            // previous year.
            calendar.add(Calendar.MONTH, -1);
            renderCalendar();
        });

        nextMonthButton.setOnClickListener(v -> {
            calendar.add(Calendar.MONTH, 1);
            renderCalendar();
        });
    }

    public CalendarUI(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}

/*
 * Fills a grid of day cells from a list of dates, one cell per list position. Each cell shows its
 * day of the month. Days in the shown month are white and days outside it are grey. The cell
 * matching the current day, as read when the adapter was built, also gets a round blue background.
 * The list and the shown month are used as given and never changed here.
 */
package app.calendar;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvatra.computerfeelui.R;

import app.util.AppUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CalendarAdapter extends RecyclerView.Adapter {
    public Context context;
    public List<Date> dates;
    /**
     * Only the MONTH and YEAR fields of this calendar are read, to decide which cells belong to
     * the shown month.
     */
    public Calendar month;
    public Calendar today;

    public class DayViewHolder extends RecyclerView.ViewHolder {
        public TextView dayText;

        public DayViewHolder(View view) {
            super(view);
            this.dayText = view.findViewById(R.id.calendar_date_id);
        }
    }

    public CalendarAdapter(Context context, List<Date> list, Calendar calendar) {
        this.dates = list;
        this.month = calendar;
        this.context = context;
        // Read once here, so the highlighted day stays the one that was current at construction,
        // even if the grid is still shown after midnight.
        this.today = Calendar.getInstance(Locale.ENGLISH);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the cell itself; the parent is still
        // passed so the cell's layout params come from it.
        return new DayViewHolder(LayoutInflater.from(this.context).inflate(R.layout.calender_view_single_cell, parent, false));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        DayViewHolder dayViewHolder = (DayViewHolder) viewHolder;
        Date date = this.dates.get(position);
        Calendar dateCalendar = Calendar.getInstance();
        dateCalendar.setTime(date);
        // MONTH is zero based, so 1 is added to each.
        int day = dateCalendar.get(Calendar.DAY_OF_MONTH);
        int dateMonth = dateCalendar.get(Calendar.MONTH) + 1;
        int dateYear = dateCalendar.get(Calendar.YEAR);
        int shownMonth = this.month.get(Calendar.MONTH) + 1;
        int shownYear = this.month.get(Calendar.YEAR);
        // Example: a cell for the 30th of the previous month has a dateMonth one less than
        // shownMonth, so it takes the grey branch below.
        if (dateMonth == shownMonth && dateYear == shownYear) {
            dayViewHolder.dayText.setTextColor(Color.WHITE);
            if (day == this.today.get(Calendar.DAY_OF_MONTH) && dateMonth == this.today.get(Calendar.MONTH) + 1 && dateYear == this.today.get(Calendar.YEAR)) {
                AppUtils.setBackgroundFromRes(this.context, R.drawable.circle_blue, dayViewHolder.dayText);
            } else {
                // Backgrounds are cleared on every bind that is not today because holders are
                // reused; without this, a cell that once showed today would keep the circle.
                dayViewHolder.dayText.setBackground(null);
            }
        } else {
            AppUtils.setTextColorFromRes(this.context, R.color.md_grey_700, dayViewHolder.dayText);
            dayViewHolder.dayText.setBackground(null);
        }
        dayViewHolder.dayText.setText(String.valueOf(day));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        return this.dates.size();
    }
}

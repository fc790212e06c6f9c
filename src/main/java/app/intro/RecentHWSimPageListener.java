/*
 * Keeps a row of page indicator dots in step with a ViewPager, reading pageCount, dotViews and
 * context from the host activity; the scroll callbacks do nothing.
 */
package app.intro;

import androidx.viewpager.widget.ViewPager;

import androidx.core.content.ContextCompat;

import com.lanvatra.computerfeelui.R;
import com.lanvatra.computerfeelui.ui.recentsim.BuyRecentHWSim;

public class RecentHWSimPageListener implements ViewPager.OnPageChangeListener {

    public final BuyRecentHWSim activity;

    public RecentHWSimPageListener(BuyRecentHWSim activity){
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    // Highlights the dot of the selected page and resets all others.
    @Override
    public void onPageSelected(int position) {
        // Resetting every dot first leaves exactly one active dot; dotViews must hold at least
        // pageCount entries and a slot for position.
        for (int i = 0; i< activity.pageCount; i++) {
            activity.dotViews[i].setImageDrawable(ContextCompat.getDrawable(activity.context, R.drawable.non_active_dot));
        }
        activity.dotViews[position].setImageDrawable(ContextCompat.getDrawable(activity.context, R.drawable.active_dot));
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}

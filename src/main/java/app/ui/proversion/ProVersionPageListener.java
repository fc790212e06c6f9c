/*
 * Keeps a row of page indicator dots in step with a ViewPager, reading dotCount, dots and context
 * from the host activity; the scroll callbacks do nothing.
 */
package app.ui.proversion;

import androidx.viewpager.widget.ViewPager;

import androidx.core.content.ContextCompat;

import com.lanvatra.computerfeelui.R;
import com.lanvatra.computerfeelui.ui.proversion.BuyProVersion;

public class ProVersionPageListener implements ViewPager.OnPageChangeListener {

    public final BuyProVersion activity;

    public ProVersionPageListener(BuyProVersion activity){
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    // Highlights the dot of the selected page and resets all others.
    @Override
    public void onPageSelected(int position) {
        // Resetting every dot first leaves exactly one active dot; dots must hold at least
        // dotCount entries and a slot for position.
        for (int i = 0; i< activity.dotCount; i++) {
            activity.dots[i].setImageDrawable(ContextCompat.getDrawable(activity.context, R.drawable.non_active_dot));
        }
        activity.dots[position].setImageDrawable(ContextCompat.getDrawable(activity.context, R.drawable.active_dot));
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}

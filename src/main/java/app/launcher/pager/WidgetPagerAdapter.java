/*
 * Supplies the two pages of a pager, a widgets page at position 0 and a desktop page at position
 * 1, and records which page's fragment is currently primary. With
 * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the primary fragment is resumed and the others are
 * held at started.
 */
package app.launcher.pager;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.lanvatra.computerfeelui.ui.activity.fragments.ComputerDesktopFragment;
import com.lanvatra.computerfeelui.ui.activity.fragments.WidgetsFragment;

public class WidgetPagerAdapter extends FragmentPagerAdapter {
    public Fragment mCurrentFragment;

    public WidgetPagerAdapter(FragmentManager fm) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // mCurrentFragment stays null until the pager first calls this method, so code that reads
        // it must handle null.
        if (mCurrentFragment != object) {
            mCurrentFragment = (Fragment) object;
        }

        super.setPrimaryItem(container, position, object);
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public Fragment getItem(int position) {
        // Any position other than 0 or 1 yields null; getCount returning 2 keeps the pager from
        // asking for one.
        Fragment fragment;
        switch (position) {
            default:
                fragment = null;
                break;
            case 0:
                fragment = new WidgetsFragment();
                break;
            case 1:
                fragment = new ComputerDesktopFragment();
        }
        return fragment;
    }
}

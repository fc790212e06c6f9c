/*
 * Fills RecentAppsPreferenceFragment's two pref fields from the root view by id when
 * ButterKnife.bind constructs this class. A missing id, or a view that is not a PrefView, throws
 * with a message naming the field.
 */
package com.lanvatra.computerfeelui.ui.prefViews.prefFragments;

import android.view.View;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.lanvatra.computerfeelui.R;
import com.lanvatra.computerfeelui.ui.prefViews.components.PrefView;

public class RecentAppsPreferenceFragment_ViewBinding implements Unbinder
{
    public RecentAppsPreferenceFragment_ViewBinding(RecentAppsPreferenceFragment target, View source)
    {
        target.configureRecentDrawerPref = Utils.findRequiredViewAsType(source, R.id.configureRecentDrawerPref, "field 'configureRecentDrawerPref'", PrefView.class);
        target.clearHistoryPref = Utils.findRequiredViewAsType(source, R.id.clearHistoryPref, "field 'clearHistoryPref'", PrefView.class);
    }

    /**
     * Releases nothing; both fields keep their views.
     */
    @Override
    public void unbind()
    {
    }
}

/*
 * Fills OthersPreferenceFragment's nine pref fields from the root view by id when ButterKnife.bind
 * constructs this class with the fragment and its view. Two fields are PrefSwitchView and seven
 * are PrefView. findRequiredViewAsType throws if an id is absent or the view is of another type,
 * and the message names the field.
 */
package com.lanvatra.computerfeelui.ui.prefViews.prefFragments;

import android.view.View;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.lanvatra.computerfeelui.R;
import com.lanvatra.computerfeelui.ui.prefViews.components.PrefSwitchView;
import com.lanvatra.computerfeelui.ui.prefViews.components.PrefView;

public class OthersPreferenceFragment_ViewBinding implements Unbinder
{
    public OthersPreferenceFragment_ViewBinding(OthersPreferenceFragment target, View source)
    {
        // A layout that drops any of these ids fails here, during bind, before onCreateView
        // attaches any listener.
        target.enableAnimationPref = Utils.findRequiredViewAsType(source, R.id.enableAnimationPref, "field 'enableAnimationPref'", PrefSwitchView.class);
        target.enableVibrationPref = Utils.findRequiredViewAsType(source, R.id.enableVibrationPref, "field 'enableVibrationPref'", PrefSwitchView.class);
        target.resetMePref = Utils.findRequiredViewAsType(source, R.id.resetMePref, "field 'resetMePref'", PrefView.class);
        target.uninstallMePref = Utils.findRequiredViewAsType(source, R.id.uninstallMePref, "field 'uninstallMePref'", PrefView.class);
        target.whatsNewPref = Utils.findRequiredViewAsType(source, R.id.whatsNewPref, "field 'whatsNewPref'", PrefView.class);
        target.rateMePref = Utils.findRequiredViewAsType(source, R.id.rateMePref, "field 'rateMePref'", PrefView.class);
        target.faqPref = Utils.findRequiredViewAsType(source, R.id.faqPref, "field 'faqPref'", PrefView.class);
        target.deviceSupportPref = Utils.findRequiredViewAsType(source, R.id.deviceSupportPref, "field 'deviceSupportPref'", PrefView.class);
        target.joinMailingListPref = Utils.findRequiredViewAsType(source, R.id.joinMailingListPref, "field 'joinMailingListPref'", PrefView.class);
    }

    /**
     * Releases nothing; the fields keep their views.
     */
    @Override
    public void unbind()
    {
    }
}

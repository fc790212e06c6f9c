/*
 * Assigns each of DesktopPreferenceFragment's six pref fields from the inflated view by its id,
 * checking the view's type; ButterKnife.bind constructs this class with the fragment and its root
 * view. findRequiredViewAsType throws if an id is missing or the view has another type, and the
 * message names the field.
 */
package com.lanvatra.computerfeelui.ui.prefViews.prefFragments;

import android.view.View;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.lanvatra.computerfeelui.R;
import com.lanvatra.computerfeelui.ui.prefViews.components.PrefSwitchView;
import com.lanvatra.computerfeelui.ui.prefViews.components.PrefView;

public class DesktopPreferenceFragment_ViewBinding implements Unbinder
{
    public DesktopPreferenceFragment_ViewBinding(DesktopPreferenceFragment target, View source)
    {
        target.showStatusbarPref = Utils.findRequiredViewAsType(source, R.id.showStatusbarPref, "field 'showStatusbarPref'", PrefSwitchView.class);
        target.showNavigationPref = Utils.findRequiredViewAsType(source, R.id.showNavigationPref, "field 'showNavigationPref'", PrefSwitchView.class);
        target.doubleTapPref = Utils.findRequiredViewAsType(source, R.id.doubleTapPref, "field 'doubleTapPref'", PrefSwitchView.class);
        target.enableDraggingPref = Utils.findRequiredViewAsType(source, R.id.enableDraggingPref, "field 'enableDraggingPref'", PrefSwitchView.class);
        target.desktopGridPref = Utils.findRequiredViewAsType(source, R.id.desktopGridPref, "field 'desktopGridPref'", PrefView.class);
        target.createShortcutPref = Utils.findRequiredViewAsType(source, R.id.createShortcutPref, "field 'createShortcutPref'", PrefSwitchView.class);
    }

    /**
     * Nothing is released here; the fields keep their views after unbind.
     */
    @Override
    public void unbind()
    {
    }
}

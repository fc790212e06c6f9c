/*
 * Assigns four StartMenuPreferenceFragment fields from views in source by id;
 * findRequiredViewAsType throws when a view is missing or of another type, and the quoted field
 * name goes into that error. unbind does nothing, so the fields keep their views afterwards.
 */
package com.lanvatra.computerfeelui.ui.prefViews.prefFragments;

import android.view.View;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.lanvatra.computerfeelui.R;
import com.lanvatra.computerfeelui.ui.prefViews.components.PrefColorView;
import com.lanvatra.computerfeelui.ui.prefViews.components.PrefSwitchView;
import com.lanvatra.computerfeelui.ui.prefViews.components.PrefView;

public class StartMenuPreferenceFragment_ViewBinding implements Unbinder
{
    /**
     * All lookups run in the constructor, so the fields are set as soon as the binding is created.
     */
    public StartMenuPreferenceFragment_ViewBinding(StartMenuPreferenceFragment target, View source)
    {
        target.startMenuLayoutSizePref = Utils.findRequiredViewAsType(source, R.id.startMenuLayoutSizePref, "field 'startMenuLayoutSizePref'", PrefView.class);
        target.enableLiveTilesPref = Utils.findRequiredViewAsType(source, R.id.enableLiveTilesPref, "field 'enableLiveTilesPref'", PrefSwitchView.class);
        target.appDrawerPref = Utils.findRequiredViewAsType(source, R.id.appDrawerPref, "field 'appDrawerPref'", PrefView.class);
        target.startMenuBGColor = Utils.findRequiredViewAsType(source, R.id.startMenuBGColor, "field 'startMenuBGColor'", PrefColorView.class);
    }

    @Override
    public void unbind()
    {
    }
}

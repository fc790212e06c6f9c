/*
 * Binds nine preference rows of a NorleZoPreferenceFragment by looking each one up by id under the
 * given root view and storing it in the matching field of the target. Utils.findRequiredViewAsType
 * throws if an id is missing or its view has another type, so the fragment's layout must contain
 * all nine. The first four rows are bound as PrefView and the other five as PrefSwitchView.
 * Nothing is released afterwards.
 */
package com.lanvatra.computerfeelui.ui.prefViews.prefFragments;

import android.view.View;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.lanvatra.computerfeelui.R;
import com.lanvatra.computerfeelui.ui.prefViews.components.PrefSwitchView;
import com.lanvatra.computerfeelui.ui.prefViews.components.PrefView;

public class NorleZoPreferenceFragment_ViewBinding implements Unbinder {
    public NorleZoPreferenceFragment_ViewBinding(NorleZoPreferenceFragment target, View source) {
        target.norleZoUserName = Utils.findRequiredViewAsType(source, R.id.norleZoUserName, "field 'norleZoUserName'", PrefView.class);
        target.norleZoGridViewSpanCount = Utils.findRequiredViewAsType(source, R.id.norleZoGridViewSpanCount, "field 'norleZoGridViewSpanCount'", PrefView.class);
        target.norleZoDefView = Utils.findRequiredViewAsType(source, R.id.norleZoDefView, "field 'norleZoDefView'", PrefView.class);
        target.norleZoClearQA = Utils.findRequiredViewAsType(source, R.id.norleZoClearQA, "field 'norleZoClearQA'", PrefView.class);
        // From here on each field's declared type must be PrefSwitchView or a supertype, since the
        // lookup casts to that class.
        target.norleZoHiddenFiles = Utils.findRequiredViewAsType(source, R.id.norleZoHiddenFiles, "field 'norleZoHiddenFiles'", PrefSwitchView.class);
        target.norleZoPreviewFiles = Utils.findRequiredViewAsType(source, R.id.norleZoPreviewFiles, "field 'norleZoPreviewFiles'", PrefSwitchView.class);
        target.norleZoClickSound = Utils.findRequiredViewAsType(source, R.id.norleZoClickSound, "field 'norleZoClickSound'", PrefSwitchView.class);
        target.norleZoShowQA = Utils.findRequiredViewAsType(source, R.id.norleZoShowQA, "field 'norleZoShowQA'", PrefSwitchView.class);
        target.norleZoExpandQA = Utils.findRequiredViewAsType(source, R.id.norleZoExpandQA, "field 'norleZoExpandQA'", PrefSwitchView.class);
    }

    /**
     * Left empty, so the target's fields still hold their views after unbind is called.
     */
    @Override
    public void unbind() {
    }
}

package com.lanvatra.computerfeelui.ui.prefViews.prefFragments;

import android.view.View;

import butterknife.Unbinder;

import c.b.c_2;

import com.lanvatra.computerfeelui.R;
import com.lanvatra.computerfeelui.ui.prefViews.components.PrefSwitchView;
import com.lanvatra.computerfeelui.ui.prefViews.components.PrefView;

public class NorleZoPreferenceFragment_ViewBinding implements Unbinder {
    public NorleZoPreferenceFragment_ViewBinding(NorleZoPreferenceFragment target, View source) {
        target.norleZoUserName = c_2.b(source, R.id.norleZoUserName, "field 'norleZoUserName'", PrefView.class);
        target.norleZoGridViewSpanCount = c_2.b(source, R.id.norleZoGridViewSpanCount, "field 'norleZoGridViewSpanCount'", PrefView.class);
        target.norleZoDefView = c_2.b(source, R.id.norleZoDefView, "field 'norleZoDefView'", PrefView.class);
        target.norleZoClearQA = c_2.b(source, R.id.norleZoClearQA, "field 'norleZoClearQA'", PrefView.class);
        target.norleZoHiddenFiles = c_2.b(source, R.id.norleZoHiddenFiles, "field 'norleZoHiddenFiles'", PrefSwitchView.class);
        target.norleZoPreviewFiles = c_2.b(source, R.id.norleZoPreviewFiles, "field 'norleZoPreviewFiles'", PrefSwitchView.class);
        target.norleZoClickSound = c_2.b(source, R.id.norleZoClickSound, "field 'norleZoClickSound'", PrefSwitchView.class);
        target.norleZoShowQA = c_2.b(source, R.id.norleZoShowQA, "field 'norleZoShowQA'", PrefSwitchView.class);
        target.norleZoExpandQA = c_2.b(source, R.id.norleZoExpandQA, "field 'norleZoExpandQA'", PrefSwitchView.class);
    }

}

package com.lanvatra.computerfeelui.ui.activity;

import android.os.Bundle;

import b.b.k.l;

import com.lanvatra.computerfeelui.R;

/**
 * Only shows the widget selection layout and has no logic of its own.
 */
public class SelectWidgets extends l {

    @Override
    public void onCreate(Bundle inState) {
        super.onCreate(inState);
        setContentView(R.layout.activity_select_widgets);
    }

}

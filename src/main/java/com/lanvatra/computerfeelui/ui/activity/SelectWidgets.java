/*
 * Shows the select-widgets layout and nothing more; no view binding or listeners are set up here.
 */
package com.lanvatra.computerfeelui.ui.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.lanvatra.computerfeelui.R;

public class SelectWidgets extends AppCompatActivity {

    @Override
    public void onCreate(Bundle inState) {
        super.onCreate(inState);
        setContentView(R.layout.activity_select_widgets);
    }

}

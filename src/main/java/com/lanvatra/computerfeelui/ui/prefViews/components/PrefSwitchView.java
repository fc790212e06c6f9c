package com.lanvatra.computerfeelui.ui.prefViews.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.SwitchCompat;

import com.lanvatra.computerfeelui.R;

/**
 * Preference view with a title, a summary and a switch. The switch does not toggle by itself: a
 * tap on the row (or the switch) goes to the listener, which stores the new value and then calls
 * setChecked.
 */
public class PrefSwitchView extends PrefView {

    public SwitchCompat prefSwitch;

    /**
     * TypedArray indices follow R.styleable.PrefSwitchView: 0 pro flag, 1 summary, 2 title.
     */
    public PrefSwitchView(Context context, AttributeSet attrs) {
        // The attributes in the XML are read with this styleable, so its index order has to match
        // the javadoc below.
        super(context, attrs, R.layout.cutom_pref_switch_comp, R.styleable.PrefSwitchView);
    }

    /**
     * Every touch goes to the row, so the switch never flips (or drags) by itself.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Children never see the touch, so the row's own click handling is the only path to the
        // listener.
        return true;
    }

    /**
     * Sets the switch only; nothing is stored.
     */
    public void setChecked(boolean checked) {
        // Call this only after the value is stored; otherwise the switch and the stored setting
        // drift apart.
        prefSwitch.setChecked(checked);
    }

    @Override
    public void setPrefEnabled(boolean enabled) {
        super.setPrefEnabled(enabled);
        // The switch follows the row's enabled state.
        prefSwitch.setEnabled(enabled);
    }
}

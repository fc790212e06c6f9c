package com.lanvatra.computerfeelui.ui.prefViews.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.ButterKnife;

import com.lanvatra.computerfeelui.R;

import app.callbacks.CompleteCallback;
import app.util.AppSettings;
import app.util.AppUtils;

/**
 * Preference view with a title, a summary and a switch. The switch does not toggle by itself: a
 * tap on the row (or the switch) goes to the listener, which stores the new value and then calls
 * setChecked.
 */
public class PrefSwitchView extends RelativeLayout {

    public SwitchCompat prefSwitch;
    public TextView prefSummary;
    public TextView prefTitle;
    public TextView prefProTag;
    public Context context;
    public CompleteCallback listener;
    public boolean enabled = true;

    /**
     * TypedArray indices follow R.styleable.PrefSwitchView: 0 pro flag, 1 summary, 2 title.
     */
    public PrefSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        View root = inflate(context, R.layout.cutom_pref_switch_comp, this);
        ButterKnife.bind(this, root);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PrefSwitchView);
        try {
            prefTitle.setText(a.getString(2));
            prefSummary.setText(a.getString(1));
            prefProTag.setVisibility(a.getBoolean(0, false) ? VISIBLE : GONE);
        } finally {
            a.recycle();
        }

        setOnClickListener(view -> {
            if (listener != null) {
                if (enabled)
                    listener.onComplete();
                else
                    AppUtils.requestProVersion(context);
            }
        });
    }

    /**
     * Every touch goes to the row, so the switch never flips (or drags) by itself.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }

    /**
     * Sets the switch only; nothing is stored.
     */
    public void setChecked(boolean checked) {
        prefSwitch.setChecked(checked);
    }

    public void setPrefEnabled(boolean enabled) {
        this.enabled = enabled;
        if (enabled) {
            prefTitle.setTextColor(getContext().getResources().getColor(R.color.md_grey_900));
            prefSummary.setTextColor(getContext().getResources().getColor(R.color.md_grey_700));
        } else {
            int color = AppSettings.getNorleZoDarkTheme(context) ? R.color.disabled_text_color_for_dark_theme : R.color.disabled_text_color_for_light_theme;
            prefTitle.setTextColor(getContext().getResources().getColor(color));
            prefSummary.setTextColor(getContext().getResources().getColor(color));
        }
        prefSwitch.setEnabled(enabled);
    }

    public void setListener(CompleteCallback listener) {
        this.listener = listener;
    }
}

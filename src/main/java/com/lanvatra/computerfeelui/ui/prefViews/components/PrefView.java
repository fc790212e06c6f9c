/*
 * Base preference row with a title, a summary and an optional pro tag. An enabled flag sends
 * clicks either to the listener or to AppUtils.requestProVersion. The public constructor passes in
 * the default layout and attribute array. Other rows use the protected constructor, and their
 * layout must provide the ids the binding looks up, while their attribute array must hold the pro
 * flag, summary and title at indices 0, 1 and 2. setPrefEnabled changes both the click route and
 * the text colors, and setSummary and setListener can be called at any time after construction.
 */
package com.lanvatra.computerfeelui.ui.prefViews.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanvatra.computerfeelui.R;

import app.callbacks.CompleteCallback;
import app.util.AppSettings;
import app.util.AppUtils;

/**
 * Preference view with a title and a summary.
 */
public class PrefView extends RelativeLayout {

    public TextView prefSummary;
    public TextView prefTitle;
    public TextView prefProTag;
    public Context context;
    public CompleteCallback listener;
    public boolean enabled = true;

    public PrefView(Context context, AttributeSet attrs) {
        this(context, attrs, R.layout.cutom_pref_view_comp, R.styleable.PrefView);
    }

    /**
     * A row with its own layout and attributes (same order: pro flag, summary, title).
     */
    protected PrefView(Context context, AttributeSet attrs, int layout, int[] styleable) {
        super(context, attrs);
        this.context = context;
        View root = inflate(context, layout, this);
        ButterKnife.bind(this, root);

        TypedArray a = null;
        try {
            // Read by position: 2 = title, 1 = summary, 0 = pro flag; an array in another order
            // would put the wrong values into these fields.
            a = context.obtainStyledAttributes(attrs, styleable);
            String title = a.getString(2);
            String summary = a.getString(1);
            boolean proEnabled = a.getBoolean(0, false);

            prefTitle.setText(title);
            prefSummary.setText(summary);
            setProTagVisible(proEnabled);
        } finally {
            a.recycle();
        }

        // A disabled preference hands the click to AppUtils instead of the listener
        setOnClickListener(view -> {
            // No listener means a click is ignored, including the pro request for a disabled row.
            if (listener != null) {
                if (enabled)
                    listener.onComplete();
                else
                    AppUtils.requestProVersion(context);
            }
        });
    }

    /**
     * GONE collapses the tag, so the title and summary take its space.
     */
    private void setProTagVisible(boolean visible) {
        if (visible) {
            prefProTag.setVisibility(VISIBLE);
        } else {
            prefProTag.setVisibility(GONE);
        }
    }

    /**
     * Storing the flag is what reroutes clicks. For example, after setPrefEnabled(false) with the
     * dark theme on, both texts use the dark-theme disabled color and a click calls
     * requestProVersion.
     */
    public void setPrefEnabled(boolean enabled) {
        this.enabled = enabled;
        if (enabled) {
            prefTitle.setTextColor(getContext().getResources().getColor(R.color.md_grey_900));
            prefSummary.setTextColor(getContext().getResources().getColor(R.color.md_grey_700));
        } else {
            boolean darkTheme = AppSettings.getNorleZoDarkTheme(context);
            if (darkTheme) {
                prefTitle.setTextColor(getContext().getResources().getColor(R.color.disabled_text_color_for_dark_theme));
                prefSummary.setTextColor(getContext().getResources().getColor(R.color.disabled_text_color_for_dark_theme));
            } else {
                prefTitle.setTextColor(getContext().getResources().getColor(R.color.disabled_text_color_for_light_theme));
                prefSummary.setTextColor(getContext().getResources().getColor(R.color.disabled_text_color_for_light_theme));
            }
        }
    }

    /**
     * Overwrites the summary set from the XML attribute.
     */
    public void setSummary(String summary) {
        prefSummary.setText(summary);
    }

    /**
     * A later call replaces the earlier listener.
     */
    public void setListener(CompleteCallback listener) {
        this.listener = listener;
    }
}

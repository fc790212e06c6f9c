/*
 * Builds a preference row with a title, a summary, a color swatch and an optional pro tag, reading
 * their starting values from XML attributes. The layout is inflated first, then ButterKnife fills
 * the view fields, and only after that are the attributes applied to those fields. A click goes to
 * the listener while enabled is true and to AppUtils.requestProVersion while it is false.
 * setPrefEnabled switches that route and recolors the text, and setPrefColor repaints the swatch
 * at run time.
 */
package com.lanvatra.computerfeelui.ui.prefViews.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanvatra.computerfeelui.R;

import app.callbacks.CompleteCallback;
import app.util.AppSettings;
import app.util.AppUtils;

/**
 * Preference view with a title, a summary and a color swatch.
 */
public class PrefColorView extends RelativeLayout {

    public Context context;

    public ImageView prefIcon;
    public TextView prefSummary;
    public TextView prefTitle;
    public TextView prefProTag;
    public CompleteCallback listener;
    public boolean enabled = true;

    public PrefColorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Inflation has to come before ButterKnife.bind, because the binding looks up the child
        // ids inside this inflated tree; until then every view field is null.
        View root = inflate(context, R.layout.cutom_pref_color_comp, this);
        ButterKnife.bind(this, root);

        TypedArray a = null;
        try {
            // Attributes are read by position, so 3 = title, 2 = summary, 0 = swatch color
            // resource and 1 = pro flag must stay in step with the entries of
            // R.styleable.PrefColorView.
            a = context.obtainStyledAttributes(attrs, R.styleable.PrefColorView);
            String title = a.getString(3);
            String summary = a.getString(2);
            int iconColorId = a.getResourceId(0, R.color.md_black_1000);
            boolean proEnabled = a.getBoolean(1, false);

            prefTitle.setText(title);
            prefSummary.setText(summary);
            // The cast requires the layout's swatch drawable to be a GradientDrawable. mutate()
            // gives this view its own drawable state, so recoloring it leaves other views that use
            // the same drawable unchanged.
            GradientDrawable shape = (GradientDrawable) prefIcon.getDrawable().mutate();
            shape.setColor(getResources().getColor(iconColorId));
            setProTagVisible(proEnabled);
        } finally {
            a.recycle();
        }

        // A disabled preference hands the click to AppUtils instead of the listener
        setOnClickListener(view -> {
            // With no listener set, a click does nothing at all, even when the row is disabled.
            if (listener != null) {
                if (enabled)
                    listener.onComplete();
                else
                    AppUtils.requestProVersion(context);

            }
        });
    }

    /**
     * GONE rather than INVISIBLE, so a hidden tag takes no space in the row.
     */
    private void setProTagVisible(boolean visible) {
        if (visible) {
            prefProTag.setVisibility(VISIBLE);
        } else {
            prefProTag.setVisibility(GONE);
        }
    }

    /**
     * Color.parseColor accepts forms such as "#FF0000" (opaque red) or "#80FF0000"
     * (half-transparent red) and throws IllegalArgumentException for text it cannot parse.
     */
    public void setPrefColor(String color) {
        GradientDrawable shape = (GradientDrawable) prefIcon.getDrawable().mutate();
        shape.setColor(Color.parseColor(color));
    }

    /**
     * Only the disabled colors depend on the dark-theme setting; the enabled state always uses
     * grey 900 for the title and grey 700 for the summary.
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
     * Replaces any earlier listener; passing null turns clicks into no-ops.
     */
    public void setListener(CompleteCallback listener) {
        this.listener = listener;
    }

}

/*
 * Builds a preference row with a title, a summary and an icon whose text, image, tint, padding and
 * optional text colors come from XML attributes. The default text colors follow the dark-theme
 * setting, which is read once in the constructor, so a later theme change does not recolor an
 * existing row. The tint and padding are applied before Glide loads the image. A click only
 * forwards to the listener, because this row has no enabled state.
 */
package com.lanvatra.computerfeelui.ui.prefViews.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.lanvatra.computerfeelui.R;

import app.callbacks.CompleteCallback;
import app.util.AppUtils;
import app.util.AppSettings;

/**
 * Preference view with a title, a summary and a tinted icon.
 */
public class PrefIconView extends RelativeLayout {

    public TextView prefSummary;
    public TextView prefTitle;
    public ImageView icon;
    public CompleteCallback listener;

    public PrefIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View root = inflate(context, R.layout.cutom_pref_icon_view_comp, this);
        ButterKnife.bind(this, root);

        TypedArray a = null;
        try {
            a = context.obtainStyledAttributes(attrs, R.styleable.PrefIconView);
            String title = a.getString(4);
            String summary = a.getString(3);
            // The fallback is a color resource, which Glide is given in place of a drawable when
            // no icon attribute is set.
            int iconId = a.getResourceId(1, R.color.md_black_1000);
            // With the transparent default, the single-color filter leaves the icon's own colors
            // unchanged.
            int iconTintId = a.getResourceId(0, android.R.color.transparent);
            // Padding is read in dp, defaults to 10 and is applied equally to all four sides after
            // AppUtils.dpToPx converts it.
            int padding = a.getInt(2, 10);
            boolean darkTheme = AppSettings.getNorleZoDarkTheme(context);
            int titleColor;
            int summaryColor;
            // Attributes 6 (title) and 5 (summary) override these theme-based defaults when they
            // are present.
            if (darkTheme) {
                titleColor = a.getResourceId(6, android.R.color.white);
                summaryColor = a.getResourceId(5, R.color.md_grey_300);
            } else {
                titleColor = a.getResourceId(6, android.R.color.black);
                summaryColor = a.getResourceId(5, R.color.md_grey_700);
            }

            prefTitle.setText(title);
            prefTitle.setTextColor(context.getResources().getColor(titleColor));
            prefSummary.setText(summary);
            prefSummary.setTextColor(context.getResources().getColor(summaryColor));
            icon.setColorFilter(ContextCompat.getColor(context, iconTintId));
            icon.setPadding(AppUtils.dpToPx(padding), AppUtils.dpToPx(padding),
                    AppUtils.dpToPx(padding), AppUtils.dpToPx(padding));

            Glide.with(context).load(iconId).into(icon);
        } finally {
            a.recycle();
        }

        // A null listener makes clicks do nothing.
        setOnClickListener(view -> {
            if (listener != null)
                listener.onComplete();
        });
    }

    public void setSummary(String summary) {
        prefSummary.setText(summary);
    }

}

/*
 * Holds the preview image and name text for one recycler row; ButterKnife.bind fills both fields
 * from the item view in the constructor.
 */
package com.lanvatra.computerfeelui.ui.theme.viewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

public class SelectThemeHolder extends RecyclerView.ViewHolder {

    public ImageView themePreview;
    public TextView themeName;

    public SelectThemeHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}

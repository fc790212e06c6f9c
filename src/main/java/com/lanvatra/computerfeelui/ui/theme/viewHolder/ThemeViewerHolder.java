/*
 * Keeps one preview ImageView for a recycler row, filled from the item view by ButterKnife.bind in
 * the constructor.
 */
package com.lanvatra.computerfeelui.ui.theme.viewHolder;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

public class ThemeViewerHolder extends RecyclerView.ViewHolder {
    public ImageView themePreview;

    public ThemeViewerHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}

/*
 * Supplies the icons for a popup list of shortcuts; tapping one plays click feedback, dismisses
 * the popup and opens that item. Position 3 doubles as a battery indicator: its image depends on
 * the charging flag. onCreateViewHolder keeps the parent RecyclerView, so setCharging can redraw
 * the visible position-3 holder directly without a rebind.
 */
package com.lanvatra.computerfeelui.controller.taskbar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;


import butterknife.ButterKnife;

import com.lanvatra.computerfeelui.R;

import app.pinned.PinnedItem;
import app.util.AppUtils;

import java.util.ArrayList;

public class MoreShortcutsAdapter extends RecyclerView.Adapter {
    public ArrayList<PinnedItem> shortcuts;
    public Context context;
    public PopupWindow popupWindow;
    public RecyclerView recyclerView;
    public boolean charging = false;

    public MoreShortcutsAdapter(PopupWindow popupWindow, Context context, ArrayList<PinnedItem> shortcuts) {
        this.shortcuts = shortcuts;
        this.context = context;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        MoreShortcutsHolder moreShortcutsHolder = (MoreShortcutsHolder) viewHolder;
        moreShortcutsHolder.image.setPadding(AppUtils.dpToPx(5), AppUtils.dpToPx(5),
                AppUtils.dpToPx(5), AppUtils.dpToPx(5));
        // slot 3 shows the battery state
        if (position == 3) {
            // Charging wins at position 3; otherwise, as for every other position, the item's
            // index field is passed as the image source.
            if (charging) AppUtils.loadImage(context, R.drawable.battery_charging, moreShortcutsHolder.image);
            else AppUtils.loadImage(context, shortcuts.get(position).index, moreShortcutsHolder.image);
        } else AppUtils.loadImage(context, shortcuts.get(position).index, moreShortcutsHolder.image);
        // The lambda captures the position at bind time.
        moreShortcutsHolder.itemView.setOnClickListener(view -> {
            AppUtils.playClickFeedback(view);
            popupWindow.dismiss();
            AppUtils.openPinnedItem(context, shortcuts.get(position));
        });
    }

    public void setCharging(boolean charging) {
        // An unchanged state returns early and skips reloading the image.
        if (charging == this.charging) {
            return;
        }
        this.charging = charging;

        try {
            // recyclerView is null until the first onCreateViewHolder; the catch below absorbs
            // that and any other failure. A null holder means position 3 is not laid out, and its
            // next bind reads the flag already stored.
            MoreShortcutsHolder moreShortcutsHolder = (MoreShortcutsHolder) recyclerView.findViewHolderForAdapterPosition(3);
            if (moreShortcutsHolder != null) {
                if (charging)
                    AppUtils.loadImage(context, R.drawable.battery_charging, moreShortcutsHolder.image);
                else
                    AppUtils.loadImage(context, R.drawable.battery, moreShortcutsHolder.image);
            }
        } catch (Exception ignore) {

        }
    }

    @Override
    public int getItemCount() {
        return shortcuts.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Assumes the parent passed in is the RecyclerView itself.
        recyclerView = (RecyclerView) viewGroup;
        return new MoreShortcutsHolder(LayoutInflater.from(context).inflate(R.layout.more_shortcuts_single_view,
                viewGroup, false));
    }

    public static class MoreShortcutsHolder extends RecyclerView.ViewHolder {
        public ImageView image;

        public MoreShortcutsHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}

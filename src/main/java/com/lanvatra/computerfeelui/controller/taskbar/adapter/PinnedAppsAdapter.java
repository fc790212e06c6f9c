/*
 * Supplies the taskbar's pinned-item icons, using each item's className to choose how: an app icon
 * looked up from customLabel, an image taken from the index field, or, for default pinned entries,
 * a white-tinted built-in drawable chosen by customLabel. getItemViewType maps the same className
 * values to view types so that default entries get a holder with extra padding.
 */
package com.lanvatra.computerfeelui.controller.taskbar.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.lanvatra.computerfeelui.R;

import app.pinned.PinnedItem;
import app.util.AppUtils;

import java.util.ArrayList;

public class PinnedAppsAdapter extends RecyclerView.Adapter {
    public Context context;
    public ArrayList<PinnedItem> pinnedApps;

    public PinnedAppsAdapter(Context context, ArrayList<PinnedItem> pinnedApps) {
        this.context = context;
        this.pinnedApps = pinnedApps;
    }

    @Override
    public int getItemCount() {
        return pinnedApps.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        final PinnedAppsHolder pinnedAppsHolder = (PinnedAppsHolder) viewHolder;
        // A null className makes the string switch throw NullPointerException, which lands in the
        // catch.
        try {
            switch (pinnedApps.get(position).className) {
                // "launchApp" and any unrecognised className share this branch; tint is cleared
                // because holders are reused across types.
                case "launchApp":
                default:
                    AppUtils.clearTint(context, pinnedAppsHolder.action_image);
                    AppUtils.loadImage(context, AppUtils.getAppIcon(context,
                            pinnedApps.get(position).customLabel), pinnedAppsHolder.action_image);
                    break;
                case "launchAction":
                    AppUtils.clearTint(context, pinnedAppsHolder.action_image);
                    AppUtils.loadImage(context, pinnedApps.get(position).index, pinnedAppsHolder.action_image);
                    break;
                case "defaultPinnedApps":
                    // The white tint is applied before the drawable is loaded into the view.
                    AppUtils.tintIcon(context, pinnedAppsHolder.action_image, R.color.md_white_1000);
                    Drawable icon;
                    switch (pinnedApps.get(position).customLabel) {
                        case "com.lanvatra.callIntent":
                            icon = context.getResources().getDrawable(R.drawable.ic_pinned_call);
                            break;
                        case "com.lanvatra.messageIntent":
                            icon = context.getResources().getDrawable(R.drawable.ic_pinned_messages);
                            break;
                        case "com.lanvatra.internetIntent":
                            icon = context.getResources().getDrawable(R.drawable.ic_pinned_internet);
                            break;
                        default:
                            // An unrecognised customLabel passes a null drawable to loadImage.
                            icon = null;
                            break;
                    }
                    AppUtils.loadImage(context, icon, pinnedAppsHolder.action_image);
                    break;
            }
        } catch (Exception e) {
            // a broken entry leaves its icon unset
        }
    }

    @Override
    public int getItemViewType(int i) {

        // Mapping: "launchAction" gives 0, "defaultPinnedApps" gives 1, anything else gives 2; an
        // empty list gives 0.
        if (pinnedApps.size() > 0) {
            switch (pinnedApps.get(i).className) {
                case "launchApp":
                    return 2;
                case "launchAction":
                    return 0;
                case "defaultPinnedApps":
                    return 1;
                default:
                    return 2;
            }
        }
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        PinnedAppsHolder pinnedAppsHolder;
        // Only type 1 gets 4dp padding on every side; for example, a "defaultPinnedApps" item
        // yields type 1 and a padded icon, while types 0 and 2 share the plain layout.
        if (i != 1) {
            return new PinnedAppsHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.single_pinned_app_view,
                    viewGroup, false));
        } else {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.single_pinned_app_view,
                    viewGroup, false);
            view.findViewById(R.id.action_image).setPadding(AppUtils.dpToPx(4), AppUtils.dpToPx(4),
                    AppUtils.dpToPx(4), AppUtils.dpToPx(4));
            pinnedAppsHolder = new PinnedAppsHolder(view);
        }
        return pinnedAppsHolder;
    }

    /**
     * Declared as an inner class, so each holder keeps a reference to its adapter.
     */
    public class PinnedAppsHolder extends RecyclerView.ViewHolder {

        public ImageView action_image;

        public PinnedAppsHolder(View view) {
            super(view);
            // Fills action_image through the generated binding class.
            ButterKnife.bind(this, view);
        }
    }
}

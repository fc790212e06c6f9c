/*
 * Binds each RecentApp in the list it is given to a recent_app_item view. On every bind it looks
 * up the app's label and icon by package name.
 */
package com.lanvatra.computerfeelui.controller.recentDrawer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvatra.computerfeelui.R;

import app.recent.menu.RecentApp;
import app.util.AppUtils;

import java.util.List;

/**
 * Icon and name of each recently used app; touches are handled by RecentAppsClickListener.
 */
public class RecentAppsAdapter extends RecyclerView.Adapter<RecentAppsAdapter.RecentAppHolder> {

    public Context context;
    public List<RecentApp> recentApps;

    public RecentAppsAdapter(Context context, List<RecentApp> recentApps) {
        this.context = context;
        // The list is kept by reference; the drawer builds a new list and a new adapter on each
        // refresh instead of changing this one.
        this.recentApps = recentApps;
    }

    public static class RecentAppHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView appName;

        public RecentAppHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.icon);
            appName = itemView.findViewById(R.id.appName);
        }
    }

    @Override
    public RecentAppHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view is inflated against the parent to get its layout params but is not attached;
        // RecyclerView attaches it itself.
        return new RecentAppHolder(LayoutInflater.from(context).inflate(R.layout.recent_app_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecentAppHolder holder, int position) {
        // Only the package name is read from the RecentApp, and the label and icon are looked up
        // from it.
        String packageName = recentApps.get(position).packageName;
        holder.appName.setText(AppUtils.getAppLabel(context, packageName));
        AppUtils.loadImage(context, AppUtils.getAppIcon(context, packageName), holder.icon);
    }

    @Override
    public int getItemCount() {
        return recentApps.size();
    }
}

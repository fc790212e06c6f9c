/*
 * Fills a RecyclerView with one row per AppItem from a shared list and reports taps back through
 * an AppSelectListener. onCreateViewHolder inflates a row and keeps its text and icon views in an
 * AppViewHolder. onBindViewHolder fills those views from the item at the given position and
 * attaches a click handler for that item.
 */
package app.dialog.apps;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvatra.computerfeelui.R;

import app.util.AppUtils;
import app.data.AppItem;

import java.util.ArrayList;

public class AppListAdapter extends RecyclerView.Adapter {

    public ArrayList<AppItem> apps;
    public Context context;
    public AppSelectListener listener;
    public AppListAdapter(ArrayList<AppItem> apps,Context context,AppSelectListener listener){
        this.apps = apps;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AppViewHolder appViewHolder = (AppViewHolder) holder;
        // The row text comes from the item's packageName field, while the fallback icon lookup and
        // the tap callback both use its label field.
        appViewHolder.label.setText(apps.get(position).packageName);
        // A preloaded Drawable is used when present; otherwise AppUtils resolves an icon from the
        // label before loading it.
        if(apps.get(position).icon!=null)
            AppUtils.loadImage(context,apps.get(position).icon,appViewHolder.icon);
        else
            AppUtils.loadImage(context,AppUtils.getAppIcon(context,apps.get(position).label),appViewHolder.icon);
        appViewHolder.itemView.setOnClickListener(v->{
            listener.onAppSelected(apps.get(position).label);
        });
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AppViewHolder(LayoutInflater.from(context).inflate(R.layout.single_item_select_apps,parent,false));
    }

    public class AppViewHolder extends RecyclerView.ViewHolder{

        public TextView label;
        public ImageView icon;

        public AppViewHolder(View itemView) {
            super(itemView);
            label = itemView.findViewById(R.id.appName);
            icon = itemView.findViewById(R.id.icon);
        }

    }

}

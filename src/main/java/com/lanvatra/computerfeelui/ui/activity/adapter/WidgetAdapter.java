/*
 * Shows the launcher's widget cards in a RecyclerView, built from one mixed list of entry objects.
 * getItemViewType maps each entry's class to a number. onBindViewHolder then inflates the matching
 * card layout into the holder's shared container, fills it and wires its taps to listener classes
 * and WidgetActions. Every holder is built from the same shell layout, so all card content comes
 * from binding, not from holder creation. The memo actions receive this adapter together with a
 * position.
 */
package com.lanvatra.computerfeelui.ui.activity.adapter;

import android.content.Context;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;


import butterknife.ButterKnife;

import com.lanvatra.computerfeelui.R;

import app.util.AppUtils;
import app.util.AnalyticsManager;
import app.util.LauncherPreferences;
import app.launcher.handlers.BaseLauncherClickListener;
import app.launcher.handlers.LauncherClickListener;
import app.launcher.handlers.WebSearchClickListener;
import app.launcher.handlers.SearchClickListener;
import app.launcher.handlers.HelpClickListener;
import app.launcher.handlers.WidgetLongClickListener;
import app.launcher.handlers.WidgetActions;
import app.launcher.entries.DashboardWidget;
import app.launcher.entries.SearchWidget;
import app.storage.entries.NamedTimestamp;
import app.launcher.entries.MemoWidget;
import app.launcher.entries.SmartFinderWidget;

import java.io.File;
import java.util.ArrayList;

public class WidgetAdapter extends RecyclerView.Adapter {
    /**
     * Entries to show, in display order. The constructor keeps the caller's list object itself, so
     * any change made to it through either reference is what getItemCount and binding see.
     */
    public ArrayList<Object> widgets;
    public Context context;

    public WidgetAdapter(Context context, ArrayList<Object> widgets){
        this.context = context;
        this.widgets = widgets;
    }

    @Override
    public int getItemCount() {
        return widgets.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        WidgetHolder widgetHolder = (WidgetHolder) holder;
        // A rebound holder starts empty, so the card is not shown twice.
        widgetHolder.widgetContainer.removeAllViews();

        // Entry types come from getItemViewType. The -1 returned for an unknown entry matches no
        // case, so its container stays empty after the clear above.
        switch (getItemViewType(position)){
            case 0:
                // Inflating with the container as root attaches the card to it. That is why the
                // later findViewById calls on itemView reach the card's own views.
                LayoutInflater.from(context).inflate(R.layout.search_widget, widgetHolder.widgetContainer);

                // Every case sets the provider header visible or gone, because a recycled holder
                // may still carry the setting from another card type.
                widgetHolder.widgetProviderLayout.setVisibility(View.VISIBLE);
                widgetHolder.widgetProviderAppName.setText(context.getResources().getString(R.string.search__));
                // The header icon is the icon of the named search app package, looked up through
                // AppUtils.
                AppUtils.loadImage(context, AppUtils.getAppIcon(context, "com.google.android.googlequicksearchbox"), widgetHolder.widgetProviderIcon);

                AppUtils.loadImage(context, R.drawable.gsearch, widgetHolder.itemView.findViewById(R.id.googleNow));
                AppUtils.loadImage(context, R.drawable.google_mic_small, widgetHolder.itemView.findViewById(R.id.googleVoiceSearch));
                widgetHolder.itemView.findViewById(R.id.googleNow).setOnClickListener(new SearchClickListener(context));
                widgetHolder.itemView.findViewById(R.id.googleSearch).setOnClickListener(new WebSearchClickListener(context));
                widgetHolder.itemView.findViewById(R.id.googleVoiceSearch).setOnClickListener(new LauncherClickListener(context));
                break;
            case 1:
                LayoutInflater.from(context).inflate(R.layout.fast_finder_search_widget, widgetHolder.widgetContainer);

                widgetHolder.widgetProviderLayout.setVisibility(View.VISIBLE);
                widgetHolder.widgetProviderAppName.setText(context.getResources().getString(R.string.smart_finder));
                AppUtils.loadImage(context, R.drawable.fast_finder_icon,  widgetHolder.widgetProviderIcon);

                AppUtils.loadImage(context, R.drawable.fast_finder_icon, widgetHolder.itemView.findViewById(R.id.fastFinderIcon));
                // A tap anywhere on the card root opens the smart finder, and the tapped view is
                // passed along.
                widgetHolder.itemView.findViewById(R.id.searchSmartFinderWidgetRootView).setOnClickListener(view -> WidgetActions.openSmartFinder(context, view));
                break;
            case 2:
                LayoutInflater.from(context).inflate(R.layout.memo_card, widgetHolder.widgetContainer);

                widgetHolder.widgetProviderLayout.setVisibility(View.GONE);
                // The position passed here is the one from this bind call, captured when the
                // listener is set.
                widgetHolder.itemView.setOnClickListener(view -> WidgetActions.showAddMemoDialog(this, context, position, view));
                break;
            case 3:
                // Only NamedTimestamp entries reach this case, so the cast matches the type check
                // in getItemViewType.
                final NamedTimestamp label = (NamedTimestamp) widgets.get(position);

                widgetHolder.widgetProviderLayout.setVisibility(View.GONE);
                View memoLayout = LayoutInflater.from(context).inflate(R.layout.written_memo_card, widgetHolder.widgetContainer);
                TextView memoText = memoLayout.findViewById(R.id.memoText);
                memoText.setText(label.name);

                String timeAgo = AppUtils.getTimeAgo(context, label.timestamp);
                // A getTimeAgo result that contains the substring ago is shown as returned. Any
                // other result is replaced by the just-now string.
                if (timeAgo.contains("ago")){
                    TextView memoCreated = memoLayout.findViewById(R.id.memoCreated);
                    memoCreated.setText(timeAgo);
                }else{
                    TextView memoCreated = memoLayout.findViewById(R.id.memoCreated);
                    AppUtils.setText(context, R.string.just_now, memoCreated);
                }

                // The long-click listener receives the adapter, holder and label, and acts on the
                // holder's position at the time of the press.
                widgetHolder.itemView.setOnLongClickListener(new WidgetLongClickListener(context, this, widgetHolder, label));
                // Unlike the memo card above, the edit dialog gets the holder's position read at
                // click time, so it follows moves made after binding.
                widgetHolder.itemView.setOnClickListener((view) -> WidgetActions.showEditMemoDialog(this, context, label, widgetHolder.getAdapterPosition(), view));
                break;
            case 4:
                LayoutInflater.from(context).inflate(R.layout.dashboard_card, widgetHolder.widgetContainer);

                widgetHolder.widgetProviderLayout.setVisibility(View.VISIBLE);
                widgetHolder.widgetProviderAppName.setText(context.getResources().getString(R.string.dashboard));
                AppUtils.loadImage(context, R.drawable.ic_filter_tilt_shift_blue_600_24dp, widgetHolder.widgetProviderIcon);

                TextView currentBatteryStatus = widgetHolder.itemView.findViewById(R.id.currentBatteryStatus);
                TextView currentAvailableStorage = widgetHolder.itemView.findViewById(R.id.currentAvailableStorage);
                TextView currentNotificationsCount = widgetHolder.itemView.findViewById(R.id.currentNotificationsCount);
                LinearLayout currentBatteryStatusLayout = widgetHolder.itemView.findViewById(R.id.currentBatteryStatusLayout);
                LinearLayout currentAvailableStorageLayout = widgetHolder.itemView.findViewById(R.id.currentAvailableStorageLayout);
                LinearLayout currentNotificationsCountLayout = widgetHolder.itemView.findViewById(R.id.currentNotificationsCountLayout);

                // The battery and notification text views are handed to the AnalyticsManager
                // singleton. The values written just below are the ones shown at bind time.
                AnalyticsManager.getInstance().registerBatteryView(currentBatteryStatus);
                AnalyticsManager.getInstance().registerNotificationsView(currentNotificationsCount);

                currentBatteryStatus.setText(String.valueOf(AppUtils.getBatteryLevel(context)));
                // Without storage permission the storage text is not set here. It keeps the value
                // from the freshly inflated layout.
                if (AppUtils.hasStoragePermission(context)) {
                    File storage = Environment.getExternalStorageDirectory();

                    double a = AppUtils.getAvailableBytes(storage);
                    double b = AppUtils.getTotalSpace(storage);

                    // Gives the percentage of free space, truncated rather than rounded. For
                    // example, 30e9 bytes free of 64e9 total gives 46.875, which is shown as 46.
                    currentAvailableStorage.setText(String.valueOf((int)(long)(a / b * 100)));
                }
                currentNotificationsCount.setText(String.valueOf(LauncherPreferences.getNotificationCounter(context)));

                currentBatteryStatusLayout.setOnClickListener(new HelpClickListener(context));
                currentAvailableStorageLayout.setOnClickListener(view -> WidgetActions.openStorageSettings(context, view));
                currentNotificationsCountLayout.setOnClickListener(new BaseLauncherClickListener(context));
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The instanceof checks run in this order and the first match wins. DashboardWidget maps
        // to 4 and NamedTimestamp to 3, the numbers the bind switch expects.
        if (widgets.get(position) instanceof SearchWidget) {
            return 0;
        }else if (widgets.get(position) instanceof SmartFinderWidget) {
            return 1;
        }else if (widgets.get(position) instanceof MemoWidget) {
            return 2;
        }else if (widgets.get(position) instanceof DashboardWidget) {
            return 4;
        }else if (widgets.get(position) instanceof NamedTimestamp) {
            return 3;
        }
        // Any other entry class yields -1, which onBindViewHolder binds as an empty card.
        return -1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int ignored) {
        // The view type is ignored: every holder gets the same holder_widget shell, and the card
        // itself is added during binding.
        View view = LayoutInflater.from(context).inflate(R.layout.holder_widget,
                parent, false);
        return new WidgetHolder(view);
    }

    /**
     * Holds the shared shell views. widgetContainer receives each card's layout, and
     * widgetProviderLayout, with its icon and name, forms the optional header.
     */
    public static class WidgetHolder extends RecyclerView.ViewHolder {

        public LinearLayout widgetContainer;
        public LinearLayout widgetContainerRoot;
        public LinearLayout widgetContainerRemoveContainer;
        public LinearLayout widgetProviderLayout;

        public ImageView widgetProviderIcon;

        public TextView widgetProviderAppName;

        public WidgetHolder(View itemView) {
            super(itemView);

            // Fills the public fields from the shell by id through the matching binding class, so
            // a missing id fails here, when the holder is created.
            ButterKnife.bind(this, itemView);
        }
    }
}

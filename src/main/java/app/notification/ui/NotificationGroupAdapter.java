/*
 * Shows one row per notification group, summarised from its children: app label and icon from the
 * first entry's mimeType, time and text from the last entry, and the entry count. Removing a row
 * clears that package's notifications from storage and drops the group. Tapping a row sorts the
 * group's entries in place and opens a dialog listing them through NotificationAdapter, which
 * shares that same list. Closing the dialog asks the launcher's notification drawer to refresh.
 */
package app.notification.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvatra.computerfeelui.R;
import com.lanvatra.computerfeelui.controller.base.BaseLauncher;

import app.data.model.FileEntry;
import app.data.model.FolderNode;
import app.util.LauncherStorage;
import app.util.LongFieldComparator;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;
import java.util.Objects;

public class NotificationGroupAdapter extends RecyclerView.Adapter {

    public Context context;
    /**
     * Binding reads each group's first and last child, so every group needs at least one entry
     * when bound.
     */
    public ArrayList<FolderNode> groups;

    public NotificationGroupAdapter(Context context, ArrayList<FolderNode> groups){
        this.context = context;
        this.groups = groups;
    }

    @Override
    public void onBindViewHolder( RecyclerView.ViewHolder holder, final int position) {
        GroupViewHolder groupViewHolder = (GroupViewHolder) holder;
        final ArrayList<FileEntry> messages = groups.get(position).children;
        // All entries of a group are read as one package; index 0 throws if the children list is
        // empty.
        final String groupPackage = messages.get(0).mimeType;
        groupViewHolder.appNameView.setText(app.util.AppUtils.getAppLabel(context, groupPackage));
        // Uses the last entry. For example, with three children the row shows the third one's time
        // and text and a count of 3.
        groupViewHolder.notificationTimeView.setText(new SimpleDateFormat("dd MMM yyyy, hh:mm:ss aa", Locale.getDefault()).format(messages.get(messages.size() - 1).size));
        groupViewHolder.descriptionView.setText(messages.get(messages.size() - 1).uid);

        app.util.AppUtils.loadImage(context, app.util.AppUtils.getAppIcon(context, groupPackage), groupViewHolder.iconView);

        groupViewHolder.notificationCountView.setText(String.valueOf(messages.size()));
        ((GradientDrawable) groupViewHolder.indicator.getDrawable()).setColor(context.getResources().getColor(R.color.md_red_500));

        app.util.AppUtils.loadImage(context,R.drawable.ic_close_white_18dp, groupViewHolder.removeButton);
        groupViewHolder.removeButton.setOnClickListener(view -> {
            // Removes by package, so every stored entry of that app goes, then the group row. The
            // rebind gives the remaining rows handlers with their current positions.
            LauncherStorage.removeNotification(context, groupPackage);
            groups.remove(position);
            notifyDataSetChanged();
        });

        groupViewHolder.itemView.setOnClickListener(view -> {
            // The dialog's removals share this list and can empty it; an empty group opens
            // nothing.
            if (messages.size() > 0) {
                // Sort the notifications of the group
                Collections.sort(messages, new LongFieldComparator());

                // Read after sorting, so it comes from whichever entry now sorts first.
                final String packageName = messages.get(0).mimeType;

                // Create the dialog showing the notifications of the group
                final Dialog dialog = app.util.AppUtils.createDialog(context);
                // The content view must be set before the findViewById calls below, which look up
                // views in this layout.
                dialog.setContentView(R.layout.dialog_show_group_notifications_layout);

                // Now get recycler view installed in the dialog
                RecyclerView recyclerView = dialog.findViewById(R.id.notificationsRecyclerView);
                // The adapter gets this same sorted list, so rows removed in the dialog also
                // disappear from the group.
                recyclerView.setAdapter(new NotificationAdapter(messages, context, dialog));
                dialog.findViewById(R.id.dismiss).setOnClickListener(new DismissClickListener(dialog));

                // Now set the title view
                ((TextView) dialog.findViewById(R.id.title)).setText(context.getString(R.string.notifications_from) + " "+ app.util.AppUtils.getAppLabel(context, packageName));
                // Dismissal by any route, including the adapter closing the dialog after its last
                // removal, refreshes the drawer. The context must be a BaseLauncher or the cast
                // throws.
                dialog.setOnDismissListener(dialogInterface -> {
                    ((BaseLauncher) context).notificationDrawer.refreshNotifications();
                });
                // A transparent window background lets the layout draw its own shape; the next
                // call spans the full width and wraps the content height.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(android.R.color.transparent)));
                Objects.requireNonNull(dialog.getWindow()).setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

                // Now showing the dialog
                app.util.AppUtils.showDialog(dialog, context);
            }
        });
    }

    @Override
    public int getItemCount() {
        return groups.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View v = LayoutInflater.from(context).inflate(R.layout.notification_cover_single_view,parent,false);
        return new GroupViewHolder(v);
    }

    public class GroupViewHolder extends RecyclerView.ViewHolder {
        public ImageView indicator;
        public TextView appNameView;
        public TextView notificationCountView;
        public TextView notificationTimeView;
        public TextView descriptionView;
        public ImageView removeButton;
        public ImageView iconView;

        public GroupViewHolder(View itemView) {
            super(itemView);
            indicator = itemView.findViewById(R.id.indicator);
            appNameView = itemView.findViewById(R.id.appName);
            notificationCountView = itemView.findViewById(R.id.notificationCount);
            notificationTimeView = itemView.findViewById(R.id.notificationTime);
            descriptionView = itemView.findViewById(R.id.notDescription);
            removeButton = itemView.findViewById(R.id.removeNotificationsGroup);
            iconView = itemView.findViewById(R.id.icon);
        }
    }
}

/*
 * Lists the single notification entries of one group inside a dialog. Each row shows the app label
 * and icon resolved from the entry's mimeType, plus its formatted time, title and text. Removing a
 * row or tapping it deletes the entry from storage and from the shared list. The dialog closes
 * once a removal empties the list.
 */
package app.notification.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvatra.computerfeelui.R;

import app.data.model.FileEntry;
import app.util.LauncherStorage;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

public class NotificationAdapter extends RecyclerView.Adapter {

    /**
     * This is the same list object the group adapter passes in, so removals here also shrink that
     * group's children.
     */
    public ArrayList<FileEntry> notifications;
    public Context context;
    /**
     * The dialog hosting this list; it is dismissed when the remove button takes out the last
     * entry.
     */
    public Dialog dialog;

    public NotificationAdapter(ArrayList<FileEntry> notifications, Context context, Dialog dialog) {
        this.notifications = notifications;
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    public void onBindViewHolder( RecyclerView.ViewHolder holder,  final int position) {
        NotificationViewHolder notificationViewHolder = (NotificationViewHolder) holder;
        // The entry's mimeType serves as the package name for the label, icon, launch and storage
        // calls below.
        final String groupPackage = notifications.get(position).mimeType;
        notificationViewHolder.appNameView.setText(app.util.AppUtils.getAppLabel(context, groupPackage));
        // format(Object) treats the numeric size as milliseconds since the epoch; hh gives a
        // 12-hour clock and aa the AM/PM marker.
        notificationViewHolder.notificationTimeView.setText(new SimpleDateFormat("dd MMM yyyy, hh:mm:ss aa", Locale.getDefault()).format(notifications.get(position).size));
        notificationViewHolder.descriptionView.setText(notifications.get(position).uid);

        // Setting up the app icon
        app.util.AppUtils.loadImage(context, app.util.AppUtils.getAppIcon(context, groupPackage), notificationViewHolder.iconView);

        // A null path shows a dash, so the title never keeps text from a recycled row.
        if (notifications.get(position).getPath() != null) {
            notificationViewHolder.titleView.setText(notifications.get(position).getPath());
        } else {
            notificationViewHolder.titleView.setText("-");
        }

        notificationViewHolder.removeButton.setOnClickListener(view -> {
            try {
                // Storage is updated before the in-memory list, so a failing removal skips the
                // list change and is only printed.
                LauncherStorage.removeNotificationEntry(context, groupPackage, notifications.get(position));
                notifications.remove(position);
                // A full rebind gives every remaining row a listener with its new position.
                notifyDataSetChanged();
                // When the last entry goes, closing the dialog also fires the dismiss listener the
                // group adapter set on it. The toast joins the row's app label and the cleared
                // message with a space.
                if (getItemCount() == 0) {
                    dialog.dismiss();
                    app.util.AppUtils.showToast(context, notificationViewHolder.appNameView.getText().toString() + " " + context.getString(R.string.notif_clrd));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        notificationViewHolder.itemView.setOnClickListener(view -> {
            try {
                // The app is launched first; if that throws, the entry stays stored and listed,
                // and an error toast is shown instead.
                app.util.AppUtils.launchApp(context, groupPackage);
                LauncherStorage.removeNotificationEntry(context, groupPackage, notifications.get(position));
                notifications.remove(position);
                notifyDataSetChanged();
            } catch (Exception e) {
                app.util.AppUtils.showToast(context, context.getString(R.string.error_opening_notif));
            }
        });
    }

    @Override
    public int getItemCount() {
        return notifications.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself; parent still
        // supplies the layout params.
        View v = LayoutInflater.from(context).inflate(R.layout.single_view_notification, parent, false);
        return new NotificationViewHolder(v);
    }

    public class NotificationViewHolder extends RecyclerView.ViewHolder {
        public TextView appNameView;
        public TextView titleView;
        public TextView notificationTimeView;
        public TextView descriptionView;
        public ImageView removeButton;
        public ImageView iconView;

        public NotificationViewHolder(View itemView) {
            super(itemView);
            appNameView = itemView.findViewById(R.id.appName);
            titleView = itemView.findViewById(R.id.notificationTitle);
            notificationTimeView = itemView.findViewById(R.id.notificationTime);
            descriptionView = itemView.findViewById(R.id.notDescription);
            removeButton = itemView.findViewById(R.id.removeNotification);
            iconView = itemView.findViewById(R.id.icon);
        }
    }
}

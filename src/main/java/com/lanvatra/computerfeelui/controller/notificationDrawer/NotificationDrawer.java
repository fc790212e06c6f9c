/*
 * Builds the action-center drawer: it inflates its layout, fills a three-column grid of twelve
 * quick tiles and registers a local broadcast receiver for notification contents.
 * refreshNotifications reloads saved notifications from LauncherStorage, sorts them with
 * TimestampComparator and shows them through a new adapter; clearNotifications empties storage
 * first and then refreshes. The button handlers, wired by the ViewBinding class, send users to
 * notification-access settings or to a pro-version request. Most paths need both the pro setting
 * and granted notification access, and registration casts context to BaseLauncher, which owns the
 * shared receiver.
 */
package com.lanvatra.computerfeelui.controller.notificationDrawer;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.lanvatra.computerfeelui.R;
import com.lanvatra.computerfeelui.controller.base.BaseLauncher;
import com.lanvatra.computerfeelui.controller.notificationDrawer.adapter.TilesAdapter;
import com.lanvatra.computerfeelui.ui.activity.ConfigureLauncher;

import app.data.model.FolderNode;
import app.data.model.LabeledIndex;
import app.notification.ui.NotificationGroupAdapter;
import app.receivers.NotificationReceiver;
import app.util.AppSettings;
import app.util.AnalyticsManager;
import app.util.AppUtils;
import app.util.LauncherStorage;
import app.util.TimestampComparator;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.ArrayList;
import java.util.Collections;

public class NotificationDrawer extends RelativeLayout{

    public TilesAdapter tilesAdapter;
    public Context context;
    public RecyclerView notificationsList;
    public RecyclerView centerTiles;
    public Button enableNotificationsBtn;
    public Dialog permissionDialog;

    public NotificationDrawer(Context _context, AttributeSet attrs) {
        super(_context, attrs);
        // Get context
        this.context= _context;
        // Inflate Layout
        RelativeLayout.inflate(context, R.layout.notifications_drawer, this);
        // Must follow the inflate, since the binding looks up enableNotificationsBtn and
        // clearNotifications and throws if they are absent; it sets the button field and both
        // click handlers.
        ButterKnife.bind(this, this);
        // Init Views
        notificationsList = findViewById(R.id.notificationsView);
        centerTiles = findViewById(R.id.centerTilesView);
        // Init recyclerview tiles
        centerTiles.setLayoutManager(new GridLayoutManager(context, 3));
        ArrayList<LabeledIndex> tiles = new ArrayList<>();
        tiles.add(new LabeledIndex(context.getString(R.string.Airplane), R.drawable.airplane));
        tiles.add(new LabeledIndex(context.getString(R.string.Wifi), R.drawable.wifi));
        tiles.add(new LabeledIndex(context.getString(R.string.Settings), R.drawable.settings));
        tiles.add(new LabeledIndex(context.getString(R.string.Flash), R.drawable.flash));
        tiles.add(new LabeledIndex(context.getString(R.string.Timeout), R.drawable.timeout));
        tiles.add(new LabeledIndex(context.getString(R.string.Data), R.drawable.data));
        tiles.add(new LabeledIndex(context.getString(R.string.Rotate), R.drawable.rotate));
        tiles.add(new LabeledIndex(context.getString(R.string.Location), R.drawable.location));
        tiles.add(new LabeledIndex(context.getString(R.string.Hotspot), R.drawable.hotspot));
        tiles.add(new LabeledIndex(context.getString(R.string.VPN), R.drawable.vpn));
        tiles.add(new LabeledIndex(context.getString(R.string.Brightness), R.drawable.brightness));
        tiles.add(new LabeledIndex(context.getString(R.string.Bluetooth), R.drawable.bluetooth));
        tilesAdapter = new TilesAdapter(context, tiles);
        centerTiles.setAdapter(tilesAdapter);
        // Register notifications tray
        registerReceiver();
    }

    /**
     * Registers only when the app is pro, access is granted and the AnalyticsManager flag is still
     * false; that singleton flag is set afterwards, so later drawers or calls do not register the
     * receiver again. context must be a BaseLauncher, whose notificationReceiver is created once
     * and reused.
     */
    public void registerReceiver() {
        // Register broadcast receiver
        if(AppSettings.isProVersion(context)){
            if(AppUtils.isNotificationAccessGranted(context)){
                if(!AnalyticsManager.getInstance().receiverRegistered) {
                    if (((BaseLauncher)context).notificationReceiver == null) {
                        ((BaseLauncher)context).notificationReceiver = new NotificationReceiver();
                    }
                    // Register receiver
                    LocalBroadcastManager.getInstance(context).registerReceiver(((BaseLauncher)context).notificationReceiver, new IntentFilter("NotificationContents"));
                    AnalyticsManager.getInstance().receiverRegistered = true;
                }
            }

        }

    }

    /**
     * Needs the ButterKnife binding to have set enableNotificationsBtn; the button shows only
     * while notification access is missing.
     */
    public void updateEnableButton() {
        if(!AppUtils.isNotificationAccessGranted(context)){
            enableNotificationsBtn.setVisibility(View.VISIBLE);
        }
        else{
            enableNotificationsBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Non-pro users get a toast and the list is left as is; pro users without access get no change
     * and no message. Each successful call installs a new LinearLayoutManager and a new
     * NotificationGroupAdapter over a freshly loaded, sorted list.
     */
    public void refreshNotifications(){
        if(AppSettings.isProVersion(context)){
            if(AppUtils.isNotificationAccessGranted(context)){
                notificationsList.setLayoutManager(new LinearLayoutManager(context));
                // Get list of notifications from file
                ArrayList<FolderNode> notificationsLists = LauncherStorage.loadNotifications(context);
                // Sort by timestamp
                Collections.sort(notificationsLists, new TimestampComparator());
                NotificationGroupAdapter adapter = new NotificationGroupAdapter(context, notificationsLists);
                notificationsList.setAdapter(adapter);
            }

        }
        else{
            // Not pro version: let the user know
            AppUtils.showToast(context, R.string.consider_buying_notification);

        }
    }

    /**
     * Storage is overwritten with an empty list before refreshing, so pro users with access see an
     * empty list, while for other users the shown rows stay and non-pro users get the upgrade
     * toast.
     */
    public void clearNotifications() {
        // Clear saved notifications
        LauncherStorage.saveNotifications(context, new ArrayList<FolderNode>());
        refreshNotifications();
    }

    public void stopListening() {
    }

    /**
     * Runs on the button click: without access, pro users go to the access settings and others get
     * the pro request; with access already granted a dialog says so, and its OK button still opens
     * the settings.
     */
    public void enableNotificationsBtn() {
        // This button redirects the user to access notification permissions if it is not allowed
        if(!AppUtils.isNotificationAccessGranted(context)){
            // Not allowed
            if(AppSettings.isProVersion(context)){
                // Redirect to permissions statusbar
                AppUtils.openNotificationAccessSettings(context);
            }
            else{
                // Ask the user to buy pro version
                AppUtils.requestProVersion(context);
            }

        }
        else{
            // Already allowed
            String message = context.getResources().getString(R.string.already_granted_notification_PERMISSION);
            // The dialog's layout is expected to contain okBtn; otherwise findViewById returns
            // null and setting the listener throws.
            permissionDialog = AppUtils.createDialog(context, message);

            // Find create dialog views
            Button okBtn = permissionDialog.findViewById(R.id.okBtn);

            // The dialog is dismissed before the settings open.
            okBtn.setOnClickListener(v -> {
                permissionDialog.dismiss();
                AppUtils.openNotificationAccessSettings(context);
            });

            AppUtils.showDialog(permissionDialog, context);
        }

    }

    // Create a new dummy notification that encourage users to check action center for the 1st time
    public void showDemoNotification(Context _context)
    {
        // Check if the notification was previously shown
        if(!AppUtils.getBoolean(_context, "demo_notif", false)){
            // The notification has not been shown before, we must show it
            // Check if the app is pro version
            if(AppSettings.isProVersion(_context)){
                // The app is pro version let's check if the notification access permission is allowed
                if(AppUtils.isNotificationAccessGranted(_context)){
                    // FINALLY, we can show the notification
                    Intent intent = new Intent(_context,ConfigureLauncher.class);
                    // NEW_TASK with CLEAR_TASK opens ConfigureLauncher as the root of a fresh
                    // task, dropping activities already in that task.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    // FLAG_IMMUTABLE exists from API 23, and newer Android versions reject
                    // PendingIntents without a mutability flag; older versions pass 0.
                    PendingIntent pendingIntent = PendingIntent.getActivity(_context, 0, intent, Build.VERSION.SDK_INT >= 23 ? PendingIntent.FLAG_IMMUTABLE : 0);
                    // The app name serves as both the channel id and the channel name.
                    String id = _context.getResources().getString(R.string.app_name);
                    String name = _context.getResources().getString(R.string.app_name);
                    NotificationManager mNotificationManager =
                            (NotificationManager) _context.getSystemService(Context.NOTIFICATION_SERVICE);

                    Notification notification;
                    // From API 26 a notification shows only through a channel, so a
                    // high-importance one is created before building; creating a channel that
                    // already exists is allowed.
                    if (Build.VERSION.SDK_INT >= 26) {
                        NotificationChannel mChannel = new NotificationChannel(id, name, NotificationManager.IMPORTANCE_HIGH);
                        mNotificationManager.createNotificationChannel(mChannel);

                        notification = new Notification.Builder(_context)
                                .setContentTitle(_context.getResources().getString(R.string.action_center))
                                .setContentText(_context.getResources().getString(R.string.new_action_centre))
                                .setSmallIcon(R.drawable.notification_action_center)
                                .setContentIntent(pendingIntent)
                                .setChannelId(id)
                                .setDefaults(Notification.DEFAULT_SOUND)
                                .build();
                    } else {
                        // Before API 26 the same title, text, icon, intent and sound are used
                        // without a channel.
                        notification = new Notification.Builder(_context)
                                .setContentTitle(_context.getResources().getString(R.string.action_center))
                                .setContentIntent(pendingIntent)
                                .setContentText(_context.getResources().getString(R.string.new_action_centre))
                                .setSmallIcon(R.drawable.notification_action_center)
                                .setDefaults(Notification.DEFAULT_SOUND)
                                .build();
                    }

                    // The fixed id 2 means a later notify with that id replaces this one. The
                    // demo_notif flag is set only after this, so a call while not pro or without
                    // access leaves it false, and the demo is tried again next time.
                    mNotificationManager.notify(2, notification);

                    // After showing the notification we should mark the notification as shown
                    AppUtils.setBoolean(_context, "demo_notif", true);
                }
            }
        }
    }
}

/*
 * Turns posted notifications into in-process broadcasts for the launcher UI. onCreate keeps the
 * application context, which onNotificationPosted uses for the pro-version check, the stored
 * counter and LocalBroadcastManager. For each eligible notification, the counter is incremented,
 * shown on the counter view held by AnalyticsManager and stored. A "NotificationContents" intent
 * carrying the notification's keys and text is then sent.
 */
package com.lanvatra.computerfeelui.services;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.util.AnalyticsManager;
import app.util.AppUtils;
import app.util.LauncherPreferences;
import app.util.AppSettings;

import java.util.Objects;

public class NotificationService extends NotificationListenerService {
    public Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    @Override
    public void onNotificationPosted(StatusBarNotification statusBarNotification) {
        // Only pro users get counting; ongoing notifications and group summaries are ignored, so a
        // grouped notification is counted for each child and not also for its summary.
        if (!AppSettings.isProVersion(context)) return;
        if (statusBarNotification.isOngoing()) return;
        if ((statusBarNotification.getNotification().flags & Notification.FLAG_GROUP_SUMMARY) != 0) return;

        int counter = LauncherPreferences.getNotificationCounter(context);
        counter += 1;

        try {
            // The view may be absent; any failure here is printed, and the counter is still saved.
            AnalyticsManager.getInstance().notificationCounterView.get().setText(String.valueOf(counter));
        } catch (Exception e) {
            e.printStackTrace();
        }

        AppUtils.setInt(context, "getNotificationCounter", counter);

        String groupKey = "noGroupKey";
        try {
            // getGroupKey needs API 21 and getKey needs API 20; older versions fall back to the
            // package name, and an exception leaves "noGroupKey".
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                groupKey = statusBarNotification.getGroupKey();
            } else {
                groupKey = statusBarNotification.getPackageName();
            }
        } catch (Exception ex) {}

        String key;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            key = statusBarNotification.getKey();
        } else {
            key = statusBarNotification.getPackageName();
        }

        String ticker = "";
        if (statusBarNotification.getNotification().tickerText != null) ticker = statusBarNotification.getNotification().tickerText.toString();

        Intent i = new Intent("NotificationContents");
        Bundle extras = statusBarNotification.getNotification().extras;

        String title = "";
        try {
            // A missing title or text makes requireNonNull throw, which leaves the empty string.
            title = Objects.requireNonNull(statusBarNotification.getNotification().extras.getCharSequence(Notification.EXTRA_TITLE)).toString();
        } catch (Exception ex) {
        }

        String text = "";
        try {
            text = Objects.requireNonNull(extras.getCharSequence(Notification.EXTRA_TEXT)).toString();
        } catch (Exception ex) {
        }

        // A notification with neither title nor text is counted but not broadcast; receivers must
        // read the extras by these exact names, including the lower-case "notificationtext".
        if (!text.equals("") || !title.equals("")) {
            i.putExtra("notificationGroupKey", groupKey);
            i.putExtra("notificationPackageName", statusBarNotification.getPackageName());
            i.putExtra("notificationTitle", title);
            i.putExtra("notificationTicker", ticker);
            i.putExtra("notificationPostTime", statusBarNotification.getPostTime());
            i.putExtra("notificationtext", text);
            i.putExtra("notificationKey", key);
            i.putExtra("notificationID", statusBarNotification.getId());
            i.putExtra("notificationTag", statusBarNotification.getTag());
            LocalBroadcastManager.getInstance(context).sendBroadcast(i);
        }

    }

    @Override
    public void onNotificationRemoved(StatusBarNotification statusBarNotification) {
    }
}

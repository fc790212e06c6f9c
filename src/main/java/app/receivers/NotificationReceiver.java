/*
 * Stores posted notifications, which arrive as intent extras, into per-app groups persisted by
 * LauncherStorage, and then refreshes the notification drawer if it is open. Each notification
 * becomes a FileEntry whose fields are reused: uid holds the text, title the group key, mimeType
 * the package name, path the notification title and size the post time. Groups are FolderNodes
 * named by package name and stamped with the latest post time.
 */
package app.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.data.model.FileEntry;
import app.data.model.FolderNode;
import app.util.AnalyticsManager;
import app.util.AppUtils;
import app.util.LauncherStorage;

import java.util.ArrayList;

public class NotificationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String text = intent.getStringExtra("notificationtext");
        String group = intent.getStringExtra("notificationGroupKey");
        String packageName = intent.getStringExtra("notificationPackageName");
        String ticker = intent.getStringExtra("notificationTicker");
        String title = intent.getStringExtra("notificationTitle");
        // The post time defaults to -1 when the extra is missing, and that value then becomes the
        // group's modified time.
        long time = intent.getLongExtra("notificationPostTime", -1);
        String key = intent.getStringExtra("notificationKey");
        int id = intent.getIntExtra("notificationID", -1);
        String tag = intent.getStringExtra("notificationTag");

        FileEntry node = new FileEntry();
        node.uid = text;
        node.title = group;
        node.mimeType = packageName;
        node.path = title;
        node.size = time;

        // Removal broadcasts skip the whole block below, so nothing stored changes for them.
        boolean isRemove = intent.getBooleanExtra("typeRemove", false);

        ArrayList<FolderNode> nodes = null;

        if (!isRemove) {
            nodes = LauncherStorage.loadNotifications(context);

            int index = -1;
            boolean exists = false;

            for (FolderNode tempNode : nodes) {

                // Package names are compared case-insensitively, and the first matching group is
                // used.
                if (tempNode.name.equalsIgnoreCase(node.mimeType)) {
                    exists = true;
                    index = nodes.indexOf(tempNode);
                    break;
                }
            }

            if (exists) {

                FolderNode tempNode = nodes.get(index);
                tempNode.modified = node.size;

                ArrayList<FileEntry> tempNodes = tempNode.children;
                // A group saved without a children list gets a new one, so the entry is still
                // added.
                if (tempNodes != null) {
                    tempNodes.add(node);
                } else {
                    tempNodes = new ArrayList<>();
                    tempNodes.add(node);
                }

                tempNode.children = tempNodes;

                // The group object is already in the list; removing it and adding it back at the
                // same index keeps its place.
                nodes.remove(index);
                nodes.add(index, tempNode);
            } else {

                FolderNode newNode = new FolderNode();
                // clearAppNotifications runs only when a package gets its first group, and new
                // groups are appended at the end of the list.
                AppUtils.clearAppNotifications(context, node.mimeType);
                newNode.modified = node.size;
                newNode.name = node.mimeType;

                ArrayList<FileEntry> newNodes = new ArrayList<>();
                newNodes.add(node);
                newNode.children = newNodes;
                nodes.add(newNode);
            }

            LauncherStorage.saveNotifications(context, nodes);

            // The drawer is refreshed only when the launcher is registered and its end drawer is
            // open.
            if (AnalyticsManager.getInstance().launcher != null && AnalyticsManager.getInstance().launcher.isEndDrawerOpen()) {
                AnalyticsManager.getInstance().launcher.notificationDrawer.refreshNotifications();
            }
        }
    }
}

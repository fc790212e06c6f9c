/*
 * Builds an ExpandableListView of two groups supplied by QuickAccessItems and opens the entry that
 * is tapped. refresh() reloads the storage roots, rebuilds the groups and their names, and
 * installs a new GroupAdapter that reads the groups and groupNames fields. openItem and the
 * long-press handler read those same fields, so all three agree with what is on screen. Group 0 is
 * taken as the favourites, whose children are full paths. Any other group is treated as This PC,
 * whose child positions map onto a fixed order, and subclasses change where an entry opens by
 * overriding openItem.
 */
package com.lanvatra.computerfeelui.controller.norlezo;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Environment;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanvatra.computerfeelui.R;
import com.lanvatra.computerfeelui.ui.rb.RBActivity;

import app.norlezo.ui.QuickAccessItems;
import app.util.AppSettings;
import app.util.AppUtils;
import explorer.navigation.ExplorerNavigator;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Left panel of the This PC window: the "Quick access" favourites, then the "This PC" group with
 * the Recycle Bin, the five folders and the drives. A long press on a favourite offers to remove it.
 */
public class QuickAccessPanel extends LinearLayout {
    /**
     * Order matters: child 0 of This PC is the Recycle Bin, and child n from 1 to 5 opens
     * FOLDERS[n - 1].
     */
    public static final String[] FOLDERS = {Environment.DIRECTORY_DOCUMENTS, Environment.DIRECTORY_DOWNLOADS,
            Environment.DIRECTORY_MUSIC, Environment.DIRECTORY_PICTURES, Environment.DIRECTORY_MOVIES};

    public Context context;
    public ExpandableListView listView;
    public List<String> groupNames = new ArrayList<>();
    /**
     * Children per group, keyed by the group's name; groupNames gives the display order that group
     * positions refer to.
     */
    public HashMap<String, List<String>> groups = new HashMap<>();
    /**
     * Storage roots as returned at the last refresh; openItem indexes the drive entries into this
     * list.
     */
    public List<String> storageRoots = new ArrayList<>();

    public QuickAccessPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setOrientation(VERTICAL);
        listView = new ExpandableListView(context);
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // openItem is called through the instance, so a subclass override decides what a tap
        // opens; returning true marks the click as handled.
        listView.setOnChildClickListener((parent, v, group, child, id) -> {
            openItem(group, child);
            return true;
        });
        listView.setOnItemLongClickListener((parent, view, position, id) -> {
            // The listener gets a flat position over the visible rows, which is converted here to
            // a packed group and child position.
            long packed = listView.getExpandableListPosition(position);
            // Group headers and children of any group but the favourites fall through with false,
            // which leaves the default long-click behaviour in place.
            if (ExpandableListView.getPackedPositionType(packed) != ExpandableListView.PACKED_POSITION_TYPE_CHILD
                    || ExpandableListView.getPackedPositionGroup(packed) != 0) {
                return false;
            }
            String path = groups.get(groupNames.get(0)).get(ExpandableListView.getPackedPositionChild(packed));
            TextView remove = new TextView(context);
            remove.setText(R.string.remove_from_quick_access);
            remove.setPadding(24, 16, 24, 16);
            remove.setBackgroundColor(Color.WHITE);
            // The last argument makes the popup focusable.
            PopupWindow popup = new PopupWindow(remove, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            // The path, the popup and the tapped view go to QuickAccessItems, which does the
            // removal.
            remove.setOnClickListener(r -> QuickAccessItems.removeQuickAccess(path, context, popup, r));
            popup.showAsDropDown(view);
            return true;
        });
        // This runs last because refresh needs listView to exist already.
        refresh();
    }

    /**
     * Rebuilds both groups (favourites and drives may have changed), shown and expanded as the
     * settings say.
     */
    public void refresh() {
        storageRoots = ExplorerNavigator.getStorageRoots(context);
        // Every storage root except the first is handed to QuickAccessItems to build the drive
        // entries.
        QuickAccessItems items = new QuickAccessItems(context, new ArrayList<>(storageRoots.subList(1, storageRoots.size())));
        groups = items.buildGroups();
        groupNames = items.getGroupNames();
        // A new adapter starts with every group collapsed, so any expansion has to be applied
        // after this line.
        listView.setAdapter(new GroupAdapter());
        if (AppSettings.getQuickAccessExpanded(context)) {
            for (int i = 0; i < groupNames.size(); i++) {
                listView.expandGroup(i);
            }
        }
        // GONE rather than INVISIBLE, so a hidden panel takes up no room.
        setVisibility(AppSettings.getQuickAccessShown(context) ? VISIBLE : GONE);
    }

    public void openItem(int group, int child) {
        if (group == 0) {
            AppUtils.openFolder(context, new File(groups.get(groupNames.get(0)).get(child)));
            return;
        }
        // This PC: the Recycle Bin, then the five folders, then the drives.
        if (child == 0) {
            context.startActivity(new Intent(context, RBActivity.class));
        } else if (child <= FOLDERS.length) {
            // Example: child 3 opens FOLDERS[2], the music directory under the external storage
            // directory.
            AppUtils.openFolder(context, new File(Environment.getExternalStorageDirectory(), FOLDERS[child - 1]));
        } else if (child - FOLDERS.length - 1 < storageRoots.size()) {
            AppUtils.openFolder(context, new File(storageRoots.get(child - FOLDERS.length - 1)));
        }
    }

    public class GroupAdapter extends BaseExpandableListAdapter {
        @Override
        public int getGroupCount() {
            return groupNames.size();
        }

        @Override
        public int getChildrenCount(int group) {
            return groups.get(groupNames.get(group)).size();
        }

        @Override
        public Object getGroup(int group) {
            return groupNames.get(group);
        }

        @Override
        public Object getChild(int group, int child) {
            return groups.get(groupNames.get(group)).get(child);
        }

        @Override
        public long getGroupId(int group) {
            // Ids are only positions, which is why hasStableIds returns false.
            return group;
        }

        @Override
        public long getChildId(int group, int child) {
            return child;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getGroupView(int group, boolean expanded, View convertView, ViewGroup parent) {
            TextView view = (TextView) View.inflate(context, android.R.layout.simple_expandable_list_item_1, null);
            view.setText(groupNames.get(group));
            return view;
        }

        @Override
        public View getChildView(int group, int child, boolean last, View convertView, ViewGroup parent) {
            TextView view = (TextView) View.inflate(context, android.R.layout.simple_list_item_1, null);
            // For group 0 the child is a path such as /storage/emulated/0/Download.
            String name = (String) getChild(group, child);
            // Favourites are paths: the folder name is shown.
            view.setText(group == 0 ? new File(name).getName() : name);
            return view;
        }

        @Override
        public boolean isChildSelectable(int group, int child) {
            return true;
        }
    }
}

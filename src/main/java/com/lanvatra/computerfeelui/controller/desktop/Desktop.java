/*
 * RecyclerView that lays out the launcher desktop as a grid and handles drags onto it. loadDesktop
 * picks a grid layout from the arrange setting and loads the stored items. It trims or pads them
 * to the maximum count with blank filler items, optionally compacts and sorts them, and binds a
 * new DesktopAdapter. The view registers itself as AnalyticsManager's openCloseCallback, and
 * onOpen rebuilds everything through loadDesktop. onDrag reads AnalyticsManager.dragSource to
 * either reorder desktop items or add an app dragged from the start menu, keeping hoverPosition
 * and hasDragMoved across the events of one drag.
 */
package com.lanvatra.computerfeelui.controller.desktop;

import android.content.Context;
import android.util.AttributeSet;
import android.view.DragEvent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;


import com.lanvatra.computerfeelui.controller.base.BaseLauncher;
import com.lanvatra.computerfeelui.controller.desktop.adapters.DesktopAdapter;

import app.callbacks.OpenCloseCallback;
import app.data.AppItem;
import app.desktop.DesktopListener;
import app.desktop.model.DesktopItem;
import app.desktop.touch.DesktopTouchListener;
import app.listing.DesktopMenu;
import app.listing.InstallTimeComparator;
import app.listing.NameAscComparator;
import app.listing.NameDescComparator;
import app.listing.UsageComparator;
import app.setup.DefaultsInitializer;
import app.util.AnalyticsManager;
import app.util.AppSettings;
import app.util.AppUtils;
import app.util.LauncherPreferences;
import app.util.LauncherStorage;

import java.util.ArrayList;
import java.util.Collections;

public class Desktop extends RecyclerView implements OpenCloseCallback, View.OnDragListener {
    public DesktopMenu iconManager;
    /**
     * Adapter position under the pointer during a desktop drag. It is -1 until the first location
     * event and is compared with the dragged position on drop.
     */
    public int hoverPosition = -1;

    public Context context;
    public DesktopAdapter adapter;
    public Desktop(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        AnalyticsManager.getInstance().openCloseCallback = this;

        addOnItemTouchListener(new DesktopTouchListener(context, this, new DesktopListener(this)));
        loadDesktop();
    }

    /**
     * Rebuilds the desktop from storage on each call, replacing the menu, the layout manager and
     * the adapter.
     */
    public final void loadDesktop() {
        iconManager = new DesktopMenu(context, this);
        final String orientation = AppSettings.getDesktopArrangeStyle(context);
        RecyclerView.LayoutManager layoutManager = null;
        // default and right are horizontal grids using the span count; top and bottom are vertical
        // grids using the row count. right and bottom set reverseLayout, so items start from the
        // opposite edge. Each case uses the portrait or landscape count for the current
        // orientation.
        switch (orientation) {
            case "default" -> layoutManager = AppUtils.isPortrait(context) ? new GridLayoutManager(context, AppSettings.getDesktopSpanCountPortrait(context), GridLayoutManager.HORIZONTAL, false) : new GridLayoutManager(context, AppSettings.getDesktopSpanCountLandscape(context), GridLayoutManager.HORIZONTAL, false);
            case "right" -> layoutManager = AppUtils.isPortrait(context) ? new GridLayoutManager(context, AppSettings.getDesktopSpanCountPortrait(context), GridLayoutManager.HORIZONTAL, true) : new GridLayoutManager(context, AppSettings.getDesktopSpanCountLandscape(context), GridLayoutManager.HORIZONTAL, true);
            case "top" -> layoutManager = AppUtils.isPortrait(context) ? new GridLayoutManager(context, AppSettings.getDesktopRowsCountPortrait(context), GridLayoutManager.VERTICAL, false) : new GridLayoutManager(context, AppSettings.getDesktopRowsCountLandscape(context), GridLayoutManager.VERTICAL, false);
            case "bottom" -> layoutManager = AppUtils.isPortrait(context) ? new GridLayoutManager(context, AppSettings.getDesktopRowsCountPortrait(context), GridLayoutManager.VERTICAL, true) : new GridLayoutManager(context, AppSettings.getDesktopRowsCountLandscape(context), GridLayoutManager.VERTICAL, true);
        }
        setLayoutManager(layoutManager);
        setOnDragListener(this);



        // Trimming and padding below use the portrait maximum as the slot count.
        int maxGridItems = LauncherPreferences.getDesktopMaxCountPortrait(context);
        ArrayList<DesktopItem> gridItems = new ArrayList<>();
        ArrayList<DesktopItem> allGridItems = LauncherStorage.loadDesktopItems(context);


        if (allGridItems.size() > 0) {
            gridItems.addAll(allGridItems);
            if (allGridItems.size() > maxGridItems) {
                // Walks backward so removals never shift the indices still to visit. It removes
                // only items with isLocked set, the flag the blank fillers are created with, never
                // touches index 0, and stops once the maximum is reached. For example, with 30
                // items, max 28 and flagged items at 29 and 25, both are removed and the loop
                // stops.
                for (int i = allGridItems.size() - 1; i >= 1 && gridItems.size() != maxGridItems; i--) {
                    if (gridItems.get(i).isLocked) {
                        gridItems.remove(i);
                    }
                }
                // The trimmed list is saved so storage keeps matching the grid.
                LauncherStorage.saveDesktopItems(context, gridItems);
            } else if (allGridItems.size() < maxGridItems) {
                // Pads with flagged blanks up to the maximum, e.g. 20 stored items and max 28 adds
                // 8; this padding is not saved.
                for (int i = 0; i < (maxGridItems - allGridItems.size()); i++) {
                    gridItems.add(new DesktopItem("", null, null, null, true));
                }
            }


            // Auto-arrange removes every flagged item and appends the same number of blanks. The
            // other items close up in their stored order and the size stays the same, e.g. [A,
            // blank, B, blank] becomes [A, B, blank, blank].
            if (AppSettings.getDesktopAutoArrange(context)) {
                int counter = 0;
                for (int i = gridItems.size() - 1; i >= 0; i--) {
                    if (gridItems.get(i).isLocked) {
                        gridItems.remove(i);
                        counter++;
                    }
                }
                if (counter > 0) {
                    for (int i = 0; i < counter; i++) {
                        gridItems.add(new DesktopItem("",null, null, null, true));
                    }
                }
                LauncherStorage.saveDesktopItems(context, gridItems);
            }
        } else {
            // On first run the defaults are built and read back from storage, and blanks fill the
            // rest. If the defaults already reach the maximum, emptyItems is zero or negative and
            // nothing is added.
            DefaultsInitializer defaultsInitializer = new DefaultsInitializer(context);
            defaultsInitializer.buildDesktopItems();
            gridItems.addAll(LauncherStorage.loadDesktopItems(context));
            int emptyItems = maxGridItems - gridItems.size();
            for (int i = 0; i < emptyItems; i++) {
                gridItems.add(new DesktopItem("", null, null, null, true));
            }
        }


        // Any other value, including default, keeps the stored order.
        String sortStyle = AppUtils.getString(context, "Pref_desktopSortStyle", "default");
        switch (sortStyle) {
            case "name" -> {
                // Items are ordered by kind first (UsageComparator), then by name or install time
                // within a kind; Collections.sort is stable, so equal items keep their stored order.
                boolean asAscending = AppSettings.getDesktopIconsSortingNameOrderAZ(context);
                if (asAscending) {
                    Collections.sort(gridItems, new UsageComparator().thenComparing(new NameAscComparator()));
                } else {
                    Collections.sort(gridItems, new UsageComparator().thenComparing(new NameDescComparator()));
                }
            }
            case "date" -> {
                // As with name sorting, items are grouped by UsageComparator first and only then
                // ordered by install time.
                Collections.sort(gridItems, new UsageComparator().thenComparing(new InstallTimeComparator(context)));
            }
        }


        // The adapter's item limit follows orientation; landscape reads
        // desktop_max_count_landscape and falls back to 35 when it is unset.
        if (AppUtils.isPortrait(context)) {
            adapter = new DesktopAdapter(context, gridItems, LauncherPreferences.getDesktopMaxCountPortrait(context));
        } else {
            adapter = new DesktopAdapter(context, gridItems, AppUtils.getInt(context, "desktop_max_count_landscape", 35));
        }
        setAdapter(adapter);
    }


    @Override
    public void onOpen() {
        iconManager.hideAllPopups();
        loadDesktop();
    }

    @Override
    public void onClose() {
        AnalyticsManager.getInstance().callback.onCancel();
    }

    @Override
    public boolean onDrag(View v, DragEvent event) {
        // Recomputed on every event from the dragged view carried as local state. It stays -1 when
        // the view is not found or the lookup throws.
        int draggingPosition = -1;
        switch (AnalyticsManager.getInstance().dragSource) {
            case "desktop":
                try {
                    draggingPosition = getChildLayoutPosition((View) event.getLocalState());
                    if (draggingPosition != -1) {
                        adapter.getItem(draggingPosition);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                switch (event.getAction()) {
                    case DragEvent.ACTION_DRAG_STARTED:
                        break;
                    case DragEvent.ACTION_DRAG_LOCATION:
                        // A pointer below the bottom edge of the root view highlights the dragged
                        // item's own cell. A drop there then changes nothing.
                        if (event.getY() > v.getRootView().getY() + v.getRootView().getHeight()) {
                            adapter.clearHighlights();
                            hoverPosition = draggingPosition;
                            adapter.highlightItem(hoverPosition);
                        } else {
                            View view = findChildViewUnder(event.getX(), event.getY());
                            if (view != null) {
                                hoverPosition = getChildAdapterPosition(view);
                                // With auto-arrange the last visible slot is never highlighted;
                                // e.g. with 5 visible items only positions 0 to 3 light up.
                                if (AppSettings.getDesktopAutoArrange(context)) {
                                    int visibleItems = adapter.getVisibleCount();
                                    if (hoverPosition < visibleItems - 1) {
                                        adapter.highlightItem(hoverPosition);
                                    }
                                } else {
                                    adapter.highlightItem(hoverPosition);
                                }
                                // Popups are closed once the pointer leaves the dragged item's
                                // cell.
                                if (hoverPosition != draggingPosition) {
                                    iconManager.hideAllPopups();
                                }
                            }
                        }
                        break;
                    case DragEvent.ACTION_DRAG_ENDED:
                        v.invalidate();
                        // Shows the dragged cell again and clears highlights, whether or not a
                        // drop happened.
                        RecyclerView.ViewHolder draggedItemHolder = adapter.recyclerView.findViewHolderForAdapterPosition(draggingPosition);
                        if (draggedItemHolder != null) {
                            draggedItemHolder.itemView.setVisibility(View.VISIBLE);
                        }
                        adapter.clearHighlights();
                        break;
                    case DragEvent.ACTION_DROP:
                        if (hoverPosition != draggingPosition) {
                            if (AppSettings.getDesktopAutoArrange(context)) {
                                int visibleItems = adapter.getVisibleCount();
                                // With 5 visible items, dragging position 2 to position 9 removes
                                // the item and reinserts it at 4. This path saves and refreshes
                                // the adapter without a full reload.
                                if (hoverPosition > visibleItems - 1) {
                                    // Dropped past the fixed last slot: move the item to the last free position
                                    DesktopItem movedItem = adapter.items.remove(draggingPosition);
                                    adapter.items.add(visibleItems - 1, movedItem);
                                    LauncherStorage.saveDesktopItems(adapter.context, adapter.items);
                                    adapter.notifyDataSetChanged();
                                } else {
                                    try {
                                        adapter.moveItem(draggingPosition, hoverPosition);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    // After the move the grid is rebuilt from storage, so
                                    // auto-arrange and sorting run again.
                                    onOpen();
                                }
                            } else {
                                try {
                                    adapter.moveItem(draggingPosition, hoverPosition);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                onOpen();
                            }
                        }
                        break;
                    default:
                        break;
                }
                break;
            case "startMenuApps":
                BaseLauncher launcher = AnalyticsManager.getInstance().launcher;
                View touchedView = (View) event.getLocalState();
                // v is this desktop, since it is its own drag listener. The dragged view comes
                // from the start menu, so a failed lookup is caught and leaves -1.
                RecyclerView recyclerView = (RecyclerView) v;
                try {
                    draggingPosition = recyclerView.getChildAdapterPosition(touchedView);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                switch (event.getAction()) {
                    case DragEvent.ACTION_DRAG_ENTERED:
                        break;
                    case DragEvent.ACTION_DRAG_STARTED:
                        launcher.hideStartMenu();
                        break;
                    case DragEvent.ACTION_DRAG_LOCATION:
                        getChildAdapterPosition(findChildViewUnder(event.getX(), event.getY()));
                        int newItemPosition = recyclerView.getChildAdapterPosition(recyclerView.findChildViewUnder(event.getX(), event.getY()));
                        // Moving onto any other position sets hasDragMoved, which a drop needs
                        // before it adds the app.
                        if (newItemPosition != draggingPosition) {
                            launcher.hideStartMenu();
                            hasDragMoved = true;
                        }
                        break;
                    case DragEvent.ACTION_DRAG_ENDED:
                        v.invalidate();
                        // Tells the start menu's app list to restore the dragged entry.
                        launcher.startMenu.myAppsView.adapter.restoreItem(draggingPosition);
                        // a drag that ended without a drop must not count as moved for the next one
                        hasDragMoved = false;
                        break;
                    case DragEvent.ACTION_DROP:
                        if (hasDragMoved) {
                            if (AnalyticsManager.getInstance().draggedApp != null) {
                                AppItem appItem = AnalyticsManager.getInstance().draggedApp;
                                // A fresh AppItem copies only the label and package name. The
                                // desktop item is keyed by package and created with the flag off,
                                // so it is not treated as a blank.
                                AppItem appItem0 = new AppItem(appItem.label, appItem.packageName);
                                DesktopItem gridItem = new DesktopItem(appItem0.packageName, null, appItem0, null, false);
                                // The item is added in storage, and onOpen reloads the grid so it
                                // shows up under the usual trimming and sorting.
                                LauncherStorage.addDesktopItem(context, gridItem);
                                onOpen();
                            }
                            hasDragMoved = false;
                        }
                        v.invalidate();
                        break;
                }
                break;
            default:
                return false;
        }
        return true;
    }

    /**
     * Set during a start-menu drag once it moves; cleared on its drop and when it ends, so it never
     * carries over to the next drag.
     */
    public boolean hasDragMoved = false;
}

package com.lanvatra.computerfeelui.controller.startMenu.adapter;

import android.content.ClipData;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvatra.computerfeelui.R;

import app.data.AppItem;
import app.util.AnalyticsManager;
import app.util.AppSettings;
import app.util.AppUtils;

import java.util.ArrayList;

/**
 * My Apps of the start menu: a row (list mode) or a cell (grid mode) per app with its icon and
 * display name (AppItem.packageName; label holds the package). Taps and long presses come through
 * MyAppsView's RecyclerTouchListener. A long press followed by a move drags the app out: the
 * desktop (Desktop.onDrag, source "startMenuApps") adds a shortcut on drop and calls restoreItem
 * when the drag ends.
 */
public class StartMenuAppsAdapter extends RecyclerView.Adapter<StartMenuAppsAdapter.AppHolder> {
    private static final int TYPE_LIST = 0;
    private static final int TYPE_GRID = 1;

    public Context context;
    public ArrayList<AppItem> apps;
    private RecyclerView recyclerView;

    public StartMenuAppsAdapter(Context context, ArrayList<AppItem> apps) {
        this.context = context;
        this.apps = apps;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public int getItemViewType(int position) {
        // Before the adapter is attached, rows fall back to the list layout.
        if (recyclerView != null && recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            return TYPE_GRID;
        }
        return TYPE_LIST;
    }

    @Override
    public AppHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_GRID ? R.layout.start_menu_app_grid_item : R.layout.start_menu_app_list_item;
        return new AppHolder(LayoutInflater.from(context).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(AppHolder holder, int position) {
        AppItem item = apps.get(position);
        // startDrag hides the dragged view, and this bind makes it visible again; restoreItem
        // relies on it.
        holder.itemView.setVisibility(View.VISIBLE);
        holder.name.setText(item.packageName);
        // Without a stored icon, the label (which holds the package) is used to look one up.
        AppUtils.loadImage(context, item.icon != null ? item.icon : AppUtils.getAppIcon(context, item.label), holder.icon);
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    /**
     * Shows the item again that was hidden while it was dragged.
     */
    public void restoreItem(int position) {
        // Positions out of range are ignored.
        if (position >= 0 && position < apps.size()) {
            notifyItemChanged(position);
        }
    }

    /**
     * Starts dragging the app; the dragged view is the drag's local state and is hidden meanwhile.
     */
    public void startDrag(View view, int position) {
        // getAdapterPosition returns -1 for a holder no longer in the list; such a drag is not
        // started.
        if (position < 0 || position >= apps.size()) {
            return;
        }
        // The drop target reads the source and the app from AnalyticsManager, not from the clip.
        AnalyticsManager.getInstance().dragSource = "startMenuApps";
        AnalyticsManager.getInstance().draggedApp = apps.get(position);
        // The clip is empty. The view itself is the local state, and flags are 0.
        view.startDrag(ClipData.newPlainText("", ""), new View.DragShadowBuilder(view), view, 0);
        // Hidden only after the drag has started; restoreItem shows it again.
        view.setVisibility(View.INVISIBLE);
    }

    public class AppHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView name;
        private boolean dragArmed;
        private float downX;
        private float downY;

        public AppHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.icon);
            name = itemView.findViewById(R.id.appName);
            int touchSlop = ViewConfiguration.get(itemView.getContext()).getScaledTouchSlop();
            // The long press itself belongs to the options popup; only a move after it drags.
            itemView.setOnLongClickListener(v -> {
                if (AppSettings.getDragging(context)) {
                    // Only with dragging enabled. The parent is asked not to intercept, so the
                    // next move is not taken as a scroll.
                    dragArmed = true;
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                }
                // Returns false, so this listener does not consume the long press.
                return false;
            });
            itemView.setOnTouchListener((v, event) -> {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        // Every new touch starts disarmed, so a long press from an earlier gesture
                        // never drags.
                        dragArmed = false;
                        downX = event.getX();
                        downY = event.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Either axis past the slop starts the drag: with an 8 px slop, a 9 px
                        // move drags.
                        if (dragArmed && (Math.abs(event.getX() - downX) > touchSlop || Math.abs(event.getY() - downY) > touchSlop)) {
                            // Disarmed first, so one gesture starts at most one drag.
                            dragArmed = false;
                            startDrag(v, getAdapterPosition());
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        dragArmed = false;
                        break;
                }
                // Returning false lets the view's own touch handling run, which is what detects
                // the long press.
                return false;
            });
        }
    }
}

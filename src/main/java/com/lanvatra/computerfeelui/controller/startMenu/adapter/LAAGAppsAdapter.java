/*
 * Binds the start menu's pinned-app tiles and runs the live-tile loop. Each tile has a front face,
 * showing icon and label, and a back face, showing backLabel. Wide tiles, chosen by AppInfo.isWide
 * and only on tablets, get their own layout and a height matched to one grid cell. startLiveTiles
 * posts a main-thread runnable that flips the tile at currentIndex, advances the index and reposts
 * itself. Attaching to a RecyclerView that is shown starts the loop, and detaching removes the
 * pending run and clears recyclerView, which both the runnable and the height code check.
 */
package com.lanvatra.computerfeelui.controller.startMenu.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvatra.computerfeelui.R;

import app.model.AppInfo;
import app.util.AppSettings;
import app.util.AppUtils;

import java.util.ArrayList;

/**
 * "Life at a glance" tiles of the start menu: icon and label per pinned app; a wide tile
 * (AppInfo.isEnabled) spans two cells. With live tiles on (start_menu_live_tiles), handler and
 * runnable flip one tile after the other (currentIndex) between its icon and its name;
 * BaseLauncher.hideStartMenu stops them and LifeAtAGlanceView starts them when the menu shows.
 */
public class LAAGAppsAdapter extends RecyclerView.Adapter<LAAGAppsAdapter.TileHolder> {
    private static final int TYPE_TILE = 0;
    private static final int TYPE_WIDE = 1;
    /**
     * Milliseconds between two flips, and also before the first one.
     */
    private static final long LIVE_TILE_DELAY = 2500;

    public Context context;
    public ArrayList<AppInfo> apps;
    public Handler handler;
    /**
     * Created once, together with handler, by startLiveTiles and reused by every later call.
     */
    public Runnable runnable;
    /**
     * Adapter position of the next tile to flip; it wraps back to 0 after the last tile.
     */
    public int currentIndex = 0;
    /**
     * Set while attached and null otherwise; a null value ends the live-tile loop at its next run.
     */
    private RecyclerView recyclerView;

    public LAAGAppsAdapter(Context context, ArrayList<AppInfo> apps) {
        this.context = context;
        this.apps = apps;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        // A RecyclerView attached while it is not on screen gets no flipping until startLiveTiles
        // is called again.
        if (recyclerView.isShown()) {
            startLiveTiles();
        }
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        // A search puts a new adapter in place: this one stops flipping.
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
        this.recyclerView = null;
    }

    @Override
    public int getItemViewType(int position) {
        // On a phone a wide app uses the ordinary one-cell layout.
        return apps.get(position).isWide() && AppUtils.isTablet(context) ? TYPE_WIDE : TYPE_TILE;
    }

    @Override
    public TileHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_WIDE ? R.layout.start_menu_laag_wide_item : R.layout.start_menu_laag_item;
        return new TileHolder(LayoutInflater.from(context).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(TileHolder holder, int position) {
        AppInfo info = apps.get(position);
        holder.label.setText(info.label);
        holder.backLabel.setText(info.label);
        // A recycled holder may have been left showing its back face, so every bind resets it to
        // the front.
        holder.icon.setVisibility(View.VISIBLE);
        holder.label.setVisibility(View.VISIBLE);
        holder.backLabel.setVisibility(View.GONE);
        AppUtils.loadImage(context, AppUtils.getAppIcon(context, info.packageName), holder.icon);
        // Width is 0 before the first layout, so until then the height stays as inflated.
        if (getItemViewType(position) == TYPE_WIDE && recyclerView != null && recyclerView.getWidth() > 0) {
            // as high as a one-cell tile of the two-column grid
            ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
            // Example: a list 600 px wide with 2 spans gives a tile 300 px high.
            params.height = recyclerView.getWidth() / spanCount();
            holder.itemView.setLayoutParams(params);
        }
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    public void addItem(AppInfo appInfo) {
        apps.add(appInfo);
        // The item is appended at the end, so only the new last position is notified.
        notifyItemInserted(apps.size() - 1);
    }

    /**
     * Removes the tile of the package from the shown list (storage is the caller's business).
     */
    public void removeItem(String packageName) {
        for (int i = 0; i < apps.size(); i++) {
            // The first case-insensitive match is removed, and an unknown package changes nothing;
            // currentIndex may then point past the end, which the runnable wraps.
            if (apps.get(i).packageName.equalsIgnoreCase(packageName)) {
                apps.remove(i);
                notifyItemRemoved(i);
                return;
            }
        }
    }

    /**
     * Starts (or restarts from the first tile) the live-tile flipping when the setting is on.
     */
    public void startLiveTiles() {
        // With the setting off nothing is posted, and a loop that is already running is left
        // alone.
        if (!AppSettings.getStartMenuLiveTiles(context)) {
            return;
        }
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
            runnable = new Runnable() {
                @Override
                public void run() {
                    // Returns without reposting, so the loop stops here until startLiveTiles runs
                    // again.
                    if (apps.isEmpty() || recyclerView == null) {
                        return;
                    }
                    if (currentIndex >= apps.size()) {
                        currentIndex = 0;
                    }
                    RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(currentIndex);
                    // A tile that is off screen has no holder; it is skipped but still counted, so
                    // the loop moves on.
                    if (holder != null) {
                        flip((TileHolder) holder);
                    }
                    // Example: with 5 tiles, index 4 flips the last tile and the next run flips
                    // tile 0.
                    currentIndex = (currentIndex + 1) % apps.size();
                    handler.postDelayed(this, LIVE_TILE_DELAY);
                }
            };
        }
        // Removing the pending run first stops repeated calls from starting a second loop; the
        // next flip comes LIVE_TILE_DELAY after this call.
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, LIVE_TILE_DELAY);
    }

    private int spanCount() {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Any layout manager other than a grid counts as a single span.
        return layoutManager instanceof GridLayoutManager ? ((GridLayoutManager) layoutManager).getSpanCount() : 1;
    }

    /**
     * Turns the tile to its other face: icon and label, or the name alone.
     */
    private void flip(TileHolder holder) {
        // True when the front is showing, so the tile turns to its back.
        boolean showBack = holder.backLabel.getVisibility() != View.VISIBLE;
        // With animations off, the faces swap at once.
        if (!AppSettings.getAnimation(context)) {
            holder.showFace(showBack);
            return;
        }
        Animation toMiddle = AnimationUtils.loadAnimation(context, R.anim.to_middle);
        toMiddle.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The faces swap while the tile is edge-on, between the to_middle and from_middle
                // animations.
                holder.showFace(showBack);
                holder.itemView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.from_middle));
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        holder.itemView.startAnimation(toMiddle);
    }

    public static class TileHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView label;
        public TextView backLabel;

        public TileHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.icon);
            label = itemView.findViewById(R.id.appName);
            backLabel = itemView.findViewById(R.id.tileBackLabel);
        }

        public void showFace(boolean back) {
            // On the back face, INVISIBLE keeps the space of the icon and label so the tile keeps
            // its size; on the front face the back label is GONE.
            icon.setVisibility(back ? View.INVISIBLE : View.VISIBLE);
            label.setVisibility(back ? View.INVISIBLE : View.VISIBLE);
            backLabel.setVisibility(back ? View.VISIBLE : View.GONE);
        }
    }
}

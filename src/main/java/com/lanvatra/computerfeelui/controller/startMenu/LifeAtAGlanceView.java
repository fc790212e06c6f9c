/*
 * Shows pinned app tiles in a grid, launches an app on tap and opens an options popup at the tile
 * on long press. The constructor only inflates the layout and picks a grid: two columns on
 * tablets, where wide items take a whole row, or three columns otherwise. The items and adapter
 * appear only when loadApps runs, and the span lookup and touch callbacks read adapter.apps, so
 * they depend on loadApps having run. Whenever the view becomes shown with an adapter, its live
 * tiles are started.
 */
package com.lanvatra.computerfeelui.controller.startMenu;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvatra.computerfeelui.R;
import com.lanvatra.computerfeelui.controller.startMenu.adapter.LAAGAppsAdapter;

import app.desktop.touch.RecyclerTouchListener;
import app.startmenu.popup.AppShortcutMenu;
import app.model.AppInfo;
import app.util.AppSettings;
import app.util.AppUtils;
import app.util.LauncherStorage;

import java.util.ArrayList;
import java.util.Objects;

public class LifeAtAGlanceView extends RelativeLayout {
  public Context context;
  /**
   * Replaced as a whole by loadApps; the callbacks read the adapter's own list, not this field.
   */
  public ArrayList<AppInfo> apps = new ArrayList<>();
  public RecyclerView recyclerView;
  public LAAGAppsAdapter adapter;
  /**
   * Remembers across loadApps calls that the one item touch listener is already attached.
   */
  private boolean touchListenerAdded;

  public LifeAtAGlanceView(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
    RelativeLayout.inflate(context, R.layout.life_ata_glance_view, this);
    this.recyclerView = findViewById(R.id.startMenuLAAGRecyclerView);
    GridLayoutManager layoutManager;
    if (AppUtils.isTablet(context)) {
      layoutManager = new GridLayoutManager(context, 2);
      layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
        @Override
        public int getSpanSize(int position) {
          // Flagged items span both columns
          if (LifeAtAGlanceView.this.adapter.apps.get(position).isWide()) {
            // With items [wide, narrow, narrow], the first row holds the wide tile and the second
            // row the two narrow ones.
            return 2;
          }
          return 1;
        }
      });
    } else {
      // On phones no span lookup is set, so each of the three columns holds one item.
      layoutManager = new GridLayoutManager(context, 3);
    }
    this.recyclerView.setLayoutManager(layoutManager);
  }

  public void loadApps() {
    // Each call reloads the stored items and builds a fresh adapter, so the grid always shows the
    // current stored state.
    this.apps = LauncherStorage.loadLaagItems(this.context);
    this.adapter = new LAAGAppsAdapter(this.context, this.apps);
    this.recyclerView.setAdapter(this.adapter);
    // loadApps runs again after a change of app: the touch listener is added only once
    if (this.touchListenerAdded) {
      return;
    }
    // Set before the listener is added, so later calls return early above and never stack a second
    // listener.
    this.touchListenerAdded = true;
    this.recyclerView.addOnItemTouchListener(new RecyclerTouchListener(this.context, this.recyclerView, new RecyclerTouchListener.ItemTouchCallback() {
      @Override
      public void onItemClick(View view, int position) {
        // Launches the tapped item by its package name, read from the adapter's list at the tapped
        // position.
        AppUtils.launchApp(LifeAtAGlanceView.this.context, LifeAtAGlanceView.this.adapter.apps.get(position).packageName);
      }

      @Override
      public void onItemLongPress(final View view, int position, float touchX, float touchY) {
    // With animations enabled the tile plays to_middle, then from_middle once the first animation
    // ends; the popup is shown without waiting for them.
    if (AppSettings.getAnimation(LifeAtAGlanceView.this.context)) {
      Animation toMiddle = AnimationUtils.loadAnimation(LifeAtAGlanceView.this.context, R.anim.to_middle);
      view.startAnimation(toMiddle);
      toMiddle.setAnimationListener(new Animation.AnimationListener() {
        @Override
        public void onAnimationEnd(Animation animation) {
          Animation fromMiddle = AnimationUtils.loadAnimation(LifeAtAGlanceView.this.context, R.anim.from_middle);
          view.startAnimation(fromMiddle);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {}

        @Override
        public void onAnimationStart(Animation animation) {}
      });
    }
    AppShortcutMenu menu = new AppShortcutMenu(LifeAtAGlanceView.this.context);
    // The holder is null if that position is not laid out, in which case requireNonNull throws a
    // NullPointerException.
    RecyclerView.ViewHolder holder = LifeAtAGlanceView.this.recyclerView.findViewHolderForAdapterPosition(position);
    int[] location = new int[2];
    Objects.requireNonNull(holder).itemView.getLocationInWindow(location);
    AppInfo app = LifeAtAGlanceView.this.adapter.apps.get(position);
    // The popup is placed 10 dp right of and below the tile's window position; if dpToPx(10) gives
    // 20 px, a tile at (200, 500) puts the popup at (220, 520).
    float x = AppUtils.dpToPx(10) + location[0];
    float y = AppUtils.dpToPx(10) + location[1];
    AppUtils.performLongPressFeedback(view);
    // A new focusable popup is built on every long press, so each menu is independent of earlier
    // ones.
    menu.popupWindow = new PopupWindow(menu.context);
    View popupView = LayoutInflater.from(menu.context).inflate(R.layout.start_menu_laag_item_option, null);
    menu.popupWindow.setContentView(popupView);
    menu.popupWindow.setFocusable(true);
    // Each option receives the item captured at press time, not a later lookup by position.
    popupView.findViewById(R.id.optionCreateShortcut).setOnClickListener(clickedView -> menu.createShortcut(app, clickedView));
    popupView.findViewById(R.id.optionChangeApp).setOnClickListener(clickedView -> menu.changeApp(app, clickedView));
    popupView.findViewById(R.id.optionUnpinFromLAAG).setOnClickListener(clickedView -> menu.unpinShortcut(app, clickedView));
    popupView.findViewById(R.id.optionUninstall).setOnClickListener(clickedView -> menu.uninstallApp(app, clickedView));
    if (AppSettings.getAnimation(menu.context)) {
      menu.popupWindow.setAnimationStyle(R.style.PopupAnimationDefault);
    }
    // The menu's context is cast to Activity, so this view must live inside an Activity.
    AppUtils.showPopup((Activity)menu.context, menu.popupWindow, view, Gravity.NO_GRAVITY, (int)x, (int)y);
  }
    }));
  }

  /**
   * The live tiles start turning each time the start menu shows.
   */
  @Override
  protected void onVisibilityChanged(View changedView, int visibility) {
    // isShown is true only if this view and all its ancestors are visible; the adapter check skips
    // the call before loadApps has run.
    super.onVisibilityChanged(changedView, visibility);
    if (this.adapter != null && isShown()) {
      this.adapter.startLiveTiles();
    }
  }
}

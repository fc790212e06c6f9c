package com.lanvatra.computerfeelui.controller.startMenu;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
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
  public ArrayList<AppInfo> apps = new ArrayList<>();
  public RecyclerView recyclerView;
  public LAAGAppsAdapter adapter;
  private boolean touchListenerAdded;

  public LifeAtAGlanceView(Context paramContext, AttributeSet paramAttributeSet) {
    super(paramContext, paramAttributeSet);
    this.context = paramContext;
    RelativeLayout.inflate(paramContext, R.layout.life_ata_glance_view, this);
    this.recyclerView = (RecyclerView)findViewById(R.id.startMenuLAAGRecyclerView);
    GridLayoutManager local1;
    if (AppUtils.isTablet(paramContext)) {
      local1 = new GridLayoutManager(paramContext, 2);
      local1.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
        @Override
        public int getSpanSize(int paramInt) {
          // Flagged items span both columns
          if (LifeAtAGlanceView.this.adapter.apps.get(paramInt).isWide()) {
            return 2;
          }
          return 1;
        }
      });
    } else {
      local1 = new GridLayoutManager(paramContext, 3);
    }
    this.recyclerView.setLayoutManager(local1);
  }

  public void loadApps() {
    this.apps = LauncherStorage.loadLaagItems(this.context);
    this.adapter = new LAAGAppsAdapter(this.context, this.apps);
    this.recyclerView.setAdapter(this.adapter);
    // loadApps runs again after a change of app: the touch listener is added only once
    if (this.touchListenerAdded) {
      return;
    }
    this.touchListenerAdded = true;
    this.recyclerView.addOnItemTouchListener(new RecyclerTouchListener(this.context, this.recyclerView, new RecyclerTouchListener.ItemTouchCallback() {
      @Override
      public void onItemClick(View paramAnonymousView, int paramAnonymousInt) {
        AppUtils.launchApp(LifeAtAGlanceView.this.context, LifeAtAGlanceView.this.adapter.apps.get(paramAnonymousInt).packageName);
      }

      @Override
      public void onItemLongPress(final View view, int paramAnonymousInt, float paramAnonymousFloat1, float paramAnonymousFloat2) {
    if (AppSettings.getAnimation(LifeAtAGlanceView.this.context)) {
      Animation local2 = AnimationUtils.loadAnimation(LifeAtAGlanceView.this.context, R.anim.to_middle);
      view.startAnimation(local2);
      local2.setAnimationListener(new Animation.AnimationListener() {
        @Override
        public void onAnimationEnd(Animation paramAnonymous2Animation) {
          Animation local1 = AnimationUtils.loadAnimation(LifeAtAGlanceView.this.context, R.anim.from_middle);
          view.startAnimation(local1);
        }

        @Override
        public void onAnimationRepeat(Animation paramAnonymous2Animation) {}

        @Override
        public void onAnimationStart(Animation paramAnonymous2Animation) {}
      });
    }
    AppShortcutMenu local3 = new AppShortcutMenu(LifeAtAGlanceView.this.context);
    RecyclerView.ViewHolder local4 = LifeAtAGlanceView.this.recyclerView.findViewHolderForAdapterPosition(paramAnonymousInt);
    int[] arrayOfInt = new int[2];
    Objects.requireNonNull(local4).itemView.getLocationInWindow(arrayOfInt);
    AppInfo localApp = LifeAtAGlanceView.this.adapter.apps.get(paramAnonymousInt);
    float localX = AppUtils.dpToPx(10) + arrayOfInt[0];
    float localY = AppUtils.dpToPx(10) + arrayOfInt[1];
    AppUtils.performLongPressFeedback(view);
    local3.popupWindow = new PopupWindow(local3.context);
    View localView = LayoutInflater.from(local3.context).inflate(R.layout.start_menu_laag_item_option, null);
    local3.popupWindow.setContentView(localView);
    local3.popupWindow.setFocusable(true);
    localView.findViewById(R.id.optionCreateShortcut).setOnClickListener(clickedView -> local3.createShortcut(localApp, clickedView));
    localView.findViewById(R.id.optionChangeApp).setOnClickListener(clickedView -> local3.changeApp(localApp, clickedView));
    localView.findViewById(R.id.optionUnpinFromLAAG).setOnClickListener(clickedView -> local3.unpinShortcut(localApp, clickedView));
    localView.findViewById(R.id.optionUninstall).setOnClickListener(clickedView -> local3.uninstallApp(localApp, clickedView));
    if (AppSettings.getAnimation(local3.context)) {
      local3.popupWindow.setAnimationStyle(R.style.PopupAnimationDefault);
    }
    AppUtils.showPopup((Activity)local3.context, local3.popupWindow, view, 0, (int)localX, (int)localY);
  }
    }));
  }

  /**
   * The live tiles start turning each time the start menu shows.
   */
  @Override
  protected void onVisibilityChanged(View changedView, int visibility) {
    super.onVisibilityChanged(changedView, visibility);
    if (this.adapter != null && isShown()) {
      this.adapter.startLiveTiles();
    }
  }
}

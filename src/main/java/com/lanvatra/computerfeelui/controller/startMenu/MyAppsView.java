/*
 * Lists the installed apps in the start menu, launches one on tap and opens an options popup
 * beside it on long press. The constructor binds the child views with ButterKnife, then loads the
 * list: a cached list from AnalyticsManager is used at once, otherwise an AppLoadTask is started
 * with the progress bar and this view. setAdapterForMyApps installs a list together with a list or
 * grid layout chosen by the drawer style setting. When hosted in LanvaTra, drags over the list are
 * forwarded to that activity's desktop.
 */
package com.lanvatra.computerfeelui.controller.startMenu;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.lanvatra.computerfeelui.R;
import com.lanvatra.computerfeelui.controller.startMenu.adapter.StartMenuAppsAdapter;
import com.lanvatra.computerfeelui.ui.activity.LanvaTra;

import app.desktop.touch.RecyclerTouchListener;
import app.startmenu.popup.AppMoreOptionsMenu;
import app.loader.AppLoadTask;
import app.util.AppSettings;
import app.util.AppUtils;
import app.util.AnalyticsManager;
import app.data.AppItem;

import java.util.ArrayList;
import java.util.Objects;

public class MyAppsView extends RelativeLayout {
  public ProgressBar progressbar;
  public ImageView searchIcon;
  public EditText searchTitle;
  public RecyclerView startMenuAppsRecyclerView;
  public StartMenuAppsAdapter adapter;
  public int counter = 0;
  /**
   * Holds the list last passed to setAdapterForMyApps; StartMenu rebuilds the adapter from it when
   * search mode ends.
   */
  public ArrayList<AppItem> apps = new ArrayList<>();
  public Context context;

  public MyAppsView(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
    RelativeLayout.inflate(context, R.layout.startmenu_myapps, this);
    // Binding must come before loadApps, which passes progressbar on and sets the recycler's
    // adapter; both are null until bound.
    ButterKnife.bind(this, this);
    loadApps();
    if (context instanceof LanvaTra) {
      // the desktop is found only later (ComputerDesktopFragment), so it is looked up per event
      this.startMenuAppsRecyclerView.setOnDragListener((view, event) -> ((LanvaTra)context).desktop != null && ((LanvaTra)context).desktop.onDrag(view, event));
    }
    // Taps and long presses read adapter.apps, so they rely on an adapter having been set through
    // setAdapterForMyApps.
    this.startMenuAppsRecyclerView.addOnItemTouchListener(new RecyclerTouchListener(context, this.startMenuAppsRecyclerView, new RecyclerTouchListener.ItemTouchCallback() {
      @Override
      public void onItemClick(View view, int position) {
        // The item's label, not a package name, is what is handed to launchApp here.
        AppUtils.launchApp(MyAppsView.this.context, MyAppsView.this.adapter.apps.get(position).label);
      }

      @Override
      public void onItemLongPress(View view, int position, float touchX, float touchY) {
        AppMoreOptionsMenu menu = new AppMoreOptionsMenu(MyAppsView.this.context);
        RecyclerView.ViewHolder holder = MyAppsView.this.startMenuAppsRecyclerView.findViewHolderForAdapterPosition(position);
        int[] location = new int[2];
        Objects.requireNonNull(holder).itemView.getLocationInWindow(location);
        AppItem item = MyAppsView.this.adapter.apps.get(position);
        // The popup sits 30 dp right of and 10 dp below the item's window position.
        float x = AppUtils.dpToPx(30) + location[0];
        float y = AppUtils.dpToPx(10) + location[1];
        AppUtils.performLongPressFeedback(view);
        menu.popupWindow = new PopupWindow(menu.context);
        View popupView = LayoutInflater.from(menu.context).inflate(R.layout.app_options_view, null);
        menu.popupWindow.setContentView(popupView);
        menu.popupWindow.setFocusable(true);
        // The More option gets the popup view and the computed position so it can place its own
        // follow-up menu.
        popupView.findViewById(R.id.optionMore).setOnClickListener(clickedView -> menu.showMoreOptions(popupView, x, item, view, y, clickedView));
        popupView.findViewById(R.id.optionPinToStartMenu).setOnClickListener(clickedView -> menu.pinToLifeAtAGlance(item, clickedView));
        popupView.findViewById(R.id.optionUninstall).setOnClickListener(clickedView -> menu.uninstallApp(item, clickedView));
        popupView.findViewById(R.id.optionHideApp).setOnClickListener(clickedView -> menu.hideApp(item, clickedView));
        if (AppSettings.getAnimation(menu.context)) {
          menu.popupWindow.setAnimationStyle(R.style.PopupAnimationDefault);
        }
        // The context must be an Activity for this cast to succeed.
        AppUtils.showPopup((Activity)menu.context, menu.popupWindow, view, Gravity.NO_GRAVITY, (int)x, (int)y);
      }
    }));
  }

  public void loadApps() {
    // A list already held by the AnalyticsManager instance is reused without loading again.
    if (AnalyticsManager.getInstance().appItems != null) {
      setAdapterForMyApps(AnalyticsManager.getInstance().appItems);
    } else {
      new AppLoadTask(this.context.getPackageManager(), this.context, this.progressbar, this).execute();
    }
  }

  public void setAdapterForMyApps(ArrayList<AppItem> apps) {
    this.apps = apps;
    // A new adapter is built on every call, replacing any earlier one and any filter applied to
    // it.
    this.adapter = new StartMenuAppsAdapter(this.context, apps);
    RecyclerView.LayoutManager layoutManager;
    // Only the exact string "default" gives a vertical list; any other style gives a grid whose
    // column count is the portrait span count setting.
    if (AppSettings.getStartMenuAppDrawerStyle(this.context).equals("default")) {
      layoutManager = new LinearLayoutManager(this.context, RecyclerView.VERTICAL, false);
    } else {
      layoutManager = new GridLayoutManager(this.context, AppSettings.getStartMenuAppsSpanCountPortrait(this.context));
    }
    this.startMenuAppsRecyclerView.setLayoutManager(layoutManager);
    this.startMenuAppsRecyclerView.setAdapter(this.adapter);
  }
}

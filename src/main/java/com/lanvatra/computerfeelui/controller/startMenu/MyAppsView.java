package com.lanvatra.computerfeelui.controller.startMenu;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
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
  public ArrayList<AppItem> apps = new ArrayList<>();
  public Context context;

  public MyAppsView(Context paramContext, AttributeSet paramAttributeSet) {
    super(paramContext, paramAttributeSet);
    this.context = paramContext;
    RelativeLayout.inflate(paramContext, R.layout.startmenu_myapps, this);
    ButterKnife.bind(this, this);
    loadApps();
    if (paramContext instanceof LanvaTra) {
      // the desktop is found only later (ComputerDesktopFragment), so it is looked up per event
      this.startMenuAppsRecyclerView.setOnDragListener((view, event) -> ((LanvaTra)paramContext).desktop != null && ((LanvaTra)paramContext).desktop.onDrag(view, event));
    }
    this.startMenuAppsRecyclerView.addOnItemTouchListener(new RecyclerTouchListener(paramContext, this.startMenuAppsRecyclerView, new RecyclerTouchListener.ItemTouchCallback() {
      @Override
      public void onItemClick(View paramAnonymousView, int paramAnonymousInt) {
        AppUtils.launchApp(MyAppsView.this.context, MyAppsView.this.adapter.apps.get(paramAnonymousInt).label);
      }

      @Override
      public void onItemLongPress(View paramAnonymousView, int paramAnonymousInt, float paramAnonymousFloat1, float paramAnonymousFloat2) {
        AppMoreOptionsMenu local1 = new AppMoreOptionsMenu(MyAppsView.this.context);
        RecyclerView.ViewHolder local2 = MyAppsView.this.startMenuAppsRecyclerView.findViewHolderForAdapterPosition(paramAnonymousInt);
        int[] arrayOfInt = new int[2];
        Objects.requireNonNull(local2).itemView.getLocationInWindow(arrayOfInt);
        AppItem localItem = MyAppsView.this.adapter.apps.get(paramAnonymousInt);
        float localX = AppUtils.dpToPx(30) + arrayOfInt[0];
        float localY = AppUtils.dpToPx(10) + arrayOfInt[1];
        AppUtils.performLongPressFeedback(paramAnonymousView);
        local1.popupWindow = new PopupWindow(local1.context);
        View localView = LayoutInflater.from(local1.context).inflate(R.layout.app_options_view, null);
        local1.popupWindow.setContentView(localView);
        local1.popupWindow.setFocusable(true);
        localView.findViewById(R.id.optionMore).setOnClickListener(clickedView -> local1.showMoreOptions(localView, localX, localItem, paramAnonymousView, localY, clickedView));
        localView.findViewById(R.id.optionPinToStartMenu).setOnClickListener(clickedView -> local1.pinToLifeAtAGlance(localItem, clickedView));
        localView.findViewById(R.id.optionUninstall).setOnClickListener(clickedView -> local1.uninstallApp(localItem, clickedView));
        localView.findViewById(R.id.optionHideApp).setOnClickListener(clickedView -> local1.hideApp(localItem, clickedView));
        if (AppSettings.getAnimation(local1.context)) {
          local1.popupWindow.setAnimationStyle(R.style.PopupAnimationDefault);
        }
        AppUtils.showPopup((Activity)local1.context, local1.popupWindow, paramAnonymousView, 0, (int)localX, (int)localY);
      }
    }));
  }

  public void loadApps() {
    if (AnalyticsManager.getInstance().appItems != null) {
      setAdapterForMyApps(AnalyticsManager.getInstance().appItems);
    } else {
      new AppLoadTask(this.context.getPackageManager(), this.context, this.progressbar, this).execute(new Void[0]);
    }
  }

  public void setAdapterForMyApps(ArrayList<AppItem> paramArrayList) {
    this.apps = paramArrayList;
    this.adapter = new StartMenuAppsAdapter(this.context, paramArrayList);
    Object localObject;
    if (AppSettings.getStartMenuAppDrawerStyle(this.context).equals("default")) {
      localObject = new LinearLayoutManager(this.context, RecyclerView.VERTICAL, false);
    } else {
      localObject = new GridLayoutManager(this.context, AppSettings.getStartMenuAppsSpanCountPortrait(this.context));
    }
    this.startMenuAppsRecyclerView.setLayoutManager((RecyclerView.LayoutManager)localObject);
    this.startMenuAppsRecyclerView.setAdapter(this.adapter);
  }
}

/*
 * Drives the start menu frame that holds the pinned tiles panel and the app list. The constructor
 * inflates the layout, binds the views, applies the background color from settings, loads the
 * tiles and wires the search icon and the search text watcher. Its other methods switch between a
 * normal and an expanded size while storing both fullscreen flags, switch the app drawer between a
 * list with the tiles shown and a grid with them hidden, with optional slide animations, and enter
 * or leave search mode. toggleTitleComponent casts the context to BaseLauncher.
 */
package com.lanvatra.computerfeelui.controller.startMenu;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.ButterKnife;

import com.lanvatra.computerfeelui.R;
import com.lanvatra.computerfeelui.controller.base.BaseLauncher;
import com.lanvatra.computerfeelui.controller.startMenu.adapter.LAAGAppsAdapter;
import com.lanvatra.computerfeelui.controller.startMenu.adapter.StartMenuAppsAdapter;

import app.startmenu.listeners.SearchTextWatcher;
import app.startmenu.listeners.ToggleAnimationListener;
import app.startmenu.listeners.HideMenuAnimationListener;
import app.util.AppSettings;
import app.util.AppUtils;

public class StartMenu extends FrameLayout {
  public Context context;

  public LifeAtAGlanceView lAAGComponent;
  public MyAppsView myAppsView;
  public ImageView toggleAppsLayoutSize;
  public ImageView toggleAppsView;

  /**
   * Set only by setSearchMode; the search icon's click reads it to decide which way to switch.
   */
  public boolean isSearching = false;

  public StartMenu(Context context, AttributeSet attrs) {
    super(context, attrs);
    FrameLayout.inflate(context, R.layout.start_menu_view, this);
    this.context = context;
    // Binding fills lAAGComponent and myAppsView, so it must come before loadApps and the listener
    // setup below.
    ButterKnife.bind(this, this);
    // Color.parseColor throws IllegalArgumentException if the stored background string is not a
    // color it can parse.
    setBackgroundColor(Color.parseColor(AppSettings.getStartMenuBackground(context)));
    this.lAAGComponent.loadApps();
    this.myAppsView.searchIcon.setOnClickListener(view -> {
        if (isSearching) {
          setSearchMode(false);
        } else {
          setSearchMode(true);
        }
    });

    // The watcher is handed this menu so it can reach the app views while search text changes.
    this.myAppsView.searchTitle.addTextChangedListener(new SearchTextWatcher(this));
  }

  public void applyNormalLayout() {
    // The cast requires the parent to be a RelativeLayout.
    RelativeLayout.LayoutParams localLayoutParams = (RelativeLayout.LayoutParams)getLayoutParams();
    // back to the layout's own width (base_launcher.xml) after the expanded layout replaced it
    localLayoutParams.width = AppUtils.dpToPx(480);
    // The bottom margin is 40 dp either way; only the top margin depends on the fullscreen height
    // flag, 0 or 100 dp.
    if (AppSettings.getStartMenuFullscreenHeight(this.context)) {
      localLayoutParams.setMargins(0, 0, 0, AppUtils.dpToPx(40));
    } else {
      localLayoutParams.setMargins(0, AppUtils.dpToPx(100), 0, AppUtils.dpToPx(40));
    }
    setLayoutParams(localLayoutParams);
    // The icon shows the enter-fullscreen symbol, matching the next toggle toward the expanded
    // layout.
    AppUtils.loadImage(this.context, R.drawable.ic_fullscreen_white_24dp, this.toggleAppsLayoutSize);
  }

  public void applyExpandedLayout() {
    // The expanded layout fills the parent in both directions, less the margins set below.
    RelativeLayout.LayoutParams localLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
    // The right margin is 80 dp on tablets and 180 dp on phones; the top is 0 with fullscreen
    // height, else 100 dp on tablets or 50 dp on phones; the bottom is always 40 dp.
    if (AppSettings.getStartMenuFullscreenHeight(this.context)) {
      if (AppUtils.isTablet(this.context)) {
        localLayoutParams.setMargins(0, 0, AppUtils.dpToPx(80), AppUtils.dpToPx(40));
      } else {
        localLayoutParams.setMargins(0, 0, AppUtils.dpToPx(180), AppUtils.dpToPx(40));
      }
    } else if (AppUtils.isTablet(this.context)) {
      localLayoutParams.setMargins(0, AppUtils.dpToPx(100), AppUtils.dpToPx(80), AppUtils.dpToPx(40));
    } else {
      localLayoutParams.setMargins(0, AppUtils.dpToPx(50), AppUtils.dpToPx(180), AppUtils.dpToPx(40));
    }
    setLayoutParams(localLayoutParams);
    AppUtils.loadImage(this.context, R.drawable.ic_fullscreen_exit_white_24dp, this.toggleAppsLayoutSize);
  }

  public void showMyAppsList() {
    // The list drawer shows the tiles panel alongside a vertical list of the same adapter.
    findViewById(R.id.LAAGComponent).setVisibility(View.VISIBLE);
    this.myAppsView.startMenuAppsRecyclerView.setLayoutManager(new LinearLayoutManager(this.context));
    this.myAppsView.startMenuAppsRecyclerView.setAdapter(this.myAppsView.adapter);
  }

  public void toggleAppsLayoutSize() {
    // Only when both flags are false are they set true and the normal layout applied; any other
    // pair, e.g. width true and height false, sets both false and applies the expanded layout.
    if ((!AppSettings.getStartMenuFullscreenWidth(this.context)) && (!AppSettings.getStartMenuFullscreenHeight(this.context))) {
      AppUtils.setBoolean(this.context, "start_menu_fullscreen_width", true);
      AppUtils.setBoolean(this.context, "start_menu_fullscreen_height", true);
      applyNormalLayout();
    } else {
      AppUtils.setBoolean(this.context, "start_menu_fullscreen_width", false);
      AppUtils.setBoolean(this.context, "start_menu_fullscreen_height", false);
      applyExpandedLayout();
    }
  }

  public void toggleTitleComponent() {
    // The visibility of the titles component decides between sliding the title out and sliding it
    // in; sliding in also refreshes it.
    if (findViewById(R.id.shortcutsTitlesComponent).getVisibility() == View.VISIBLE) {
      ((BaseLauncher)this.context).slideAndHideStartMenuTitle(((BaseLauncher)this.context).startMenuTitle);
    } else {
      ((BaseLauncher)this.context).slideAndShowStartMenuTitle(((BaseLauncher)this.context).startMenuTitle);
      ((BaseLauncher)this.context).startMenuTitle.refresh();
    }
  }

  public void toggleStartMenuAppsView() {
    // Switching away from "default" stores "traditional", tints the toggle green, then either
    // slides the tiles out with HideMenuAnimationListener or shows the grid at once when
    // animations are off.
    if (AppSettings.getStartMenuAppDrawerStyle(this.context).equals("default")) {
      AppUtils.setString(this.context, "start_menu_app_drawer_style", "traditional");
      this.toggleAppsView.setColorFilter(ContextCompat.getColor(this.context, R.color.md_green_700));
      Animation slideRight = AnimationUtils.loadAnimation(this.context, R.anim.slide_right);
      if (AppSettings.getAnimation(this.context)) {
        findViewById(R.id.LAAGComponent).startAnimation(slideRight);
        slideRight.setAnimationListener(new HideMenuAnimationListener(this));
      } else {
        showGridAppsLayout();
      }
    } else {
      // Switching back stores "default" and shows the list at once; the slide_left animation and
      // its listener run only when animations are enabled, otherwise the tint is cleared right
      // away.
      AppUtils.setString(this.context, "start_menu_app_drawer_style", "default");
      showMyAppsList();
      Animation slideLeft = AnimationUtils.loadAnimation(this.context, R.anim.slide_left);
      if (AppSettings.getAnimation(this.context)) {
        findViewById(R.id.LAAGComponent).startAnimation(slideLeft);
        slideLeft.setAnimationListener(new ToggleAnimationListener(this));
      } else {
        this.toggleAppsView.setColorFilter(ContextCompat.getColor(this.context, android.R.color.transparent));
      }
    }
  }

  public final void setSearchMode(boolean isSearching) {
    if (isSearching) {
      this.isSearching = true;

      // Set some text and hint here
      this.myAppsView.searchTitle.setText("");
      // The hint appears because the text was emptied just above.
      this.myAppsView.searchTitle.setHint(this.context.getString(R.string.search_apps_tiles));

      // The title only accepts input and focus while searching; leaving search mode reverts all
      // three flags.
      this.myAppsView.searchTitle.setClickable(true);
      this.myAppsView.searchTitle.setFocusable(true);
      this.myAppsView.searchTitle.setFocusableInTouchMode(true);

      this.myAppsView.searchTitle.requestFocus();

      // Show the keyboard
      AppUtils.showSoftKeyboard(this.myAppsView.searchTitle, context);
    } else {
      this.isSearching = false;

      // Reset the title text and disable it again
      this.myAppsView.searchTitle.setText(R.string.my_apps);

      this.myAppsView.searchTitle.setClickable(false);
      this.myAppsView.searchTitle.setFocusable(false);
      this.myAppsView.searchTitle.setFocusableInTouchMode(false);

      this.myAppsView.searchTitle.requestFocus();

      // Reset the adapter and remove any filters
      this.myAppsView.adapter = new StartMenuAppsAdapter(this.context, this.myAppsView.apps);
      this.myAppsView.startMenuAppsRecyclerView.setAdapter(this.myAppsView.adapter);

      // The tiles adapter is also rebuilt from the tiles panel's stored list, and the panel's
      // callbacks read adapter.apps, so they follow the new adapter.
      this.lAAGComponent.adapter = new LAAGAppsAdapter(this.context, this.lAAGComponent.apps);
      this.lAAGComponent.recyclerView.setAdapter(this.lAAGComponent.adapter);
    }
  }

  public void showGridAppsLayout() {
    findViewById(R.id.LAAGComponent).setVisibility(View.GONE);
    // Tablets use the portrait span count setting; phones use the stored landscape span count, 6
    // when none is stored.
    if (AppUtils.isTablet(this.context)) {
      this.myAppsView.startMenuAppsRecyclerView.setLayoutManager(new GridLayoutManager(this.context, AppSettings.getStartMenuAppsSpanCountPortrait(this.context)));
    } else {
      this.myAppsView.startMenuAppsRecyclerView.setLayoutManager(new GridLayoutManager(this.context, AppUtils.getInt(this.context, "start_menu_apps_span_count_landscape", 6)));
    }
    // The same adapter is reused, so the grid shows whatever list it currently holds.
    this.myAppsView.startMenuAppsRecyclerView.setAdapter(this.myAppsView.adapter);
  }
}

/*
 * Binds StartMenu's view fields and click handlers: the app list, the two toggle icons, the tiles
 * panel, and the title toggle view, which gets only a click handler. Every lookup requires the
 * view to exist with the expected type. Clicks go through DebouncingOnClickListener, which ignores
 * further clicks until it re-enables itself on the next main-thread pass, then call the matching
 * StartMenu method.
 */
package com.lanvatra.computerfeelui.controller.startMenu;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvatra.computerfeelui.R;

public class StartMenu_ViewBinding implements Unbinder {
  public StartMenu_ViewBinding(StartMenu target, View view) {

    // MyAppsView has already built itself during inflation, so its search views exist when
    // StartMenu's constructor wires them.
    target.myAppsView = Utils.findRequiredViewAsType(view, R.id.myAppsViewComponent, "field 'myAppsView'", MyAppsView.class);

    // The description names both the field and the method because this one view serves both; it
    // appears only in the lookup's error message.
    View viewSource = Utils.findRequiredView(view, R.id.toggleAppsView,
        "field 'toggleAppsView' and method 'toggleStartMenuAppsView'");
    target.toggleAppsView = Utils.castView(viewSource, R.id.toggleAppsView, "field 'toggleAppsView'",
        ImageView.class);
    viewSource.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.toggleStartMenuAppsView();
      }
    });

    View viewSource1 = Utils.findRequiredView(view, R.id.toggleAppsLayoutSize,
        "field 'toggleAppsLayoutSize' and method 'toggleAppsLayoutSize'");
    target.toggleAppsLayoutSize = Utils.castView(viewSource1, R.id.toggleAppsLayoutSize,
        "field 'toggleAppsLayoutSize'", ImageView.class);
    viewSource1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.toggleAppsLayoutSize();
      }
    });
    // Bound here so the StartMenu constructor can call loadApps on it right after binding.
    target.lAAGComponent = Utils.findRequiredViewAsType(view, R.id.LAAGComponent, "field 'lAAGComponent'", LifeAtAGlanceView.class);
    View viewSource2 =
        Utils.findRequiredView(view, R.id.startMenuToggleTitleView, "method 'toggleTitleComponent'");
    viewSource2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.toggleTitleComponent();
      }
    });
  }

  /**
   * Does nothing, so the fields and click listeners remain in place.
   */
  public void unbind() {}
}

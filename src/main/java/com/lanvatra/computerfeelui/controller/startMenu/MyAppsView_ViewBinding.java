/*
 * Binds the four child-view fields of MyAppsView by id, each lookup requiring the view to exist
 * with the expected type. ButterKnife.bind in the MyAppsView constructor creates this binding,
 * which is why those fields are ready before loadApps runs there.
 */
package com.lanvatra.computerfeelui.controller.startMenu;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.lanvatra.computerfeelui.R;

public class MyAppsView_ViewBinding implements Unbinder {
  public MyAppsView_ViewBinding(MyAppsView myAppsView, View startMenuView) {
    myAppsView.startMenuAppsRecyclerView = Utils.findRequiredViewAsType(startMenuView, R.id.startMenuAppsRecyclerView, "field 'startMenuAppsRecyclerView'", RecyclerView.class);
    myAppsView.searchTitle = Utils.findRequiredViewAsType(startMenuView, R.id.searchTitle, "field 'searchTitle'", EditText.class);
    myAppsView.progressbar = Utils.findRequiredViewAsType(startMenuView, R.id.progressbar, "field 'progressbar'", ProgressBar.class);
    myAppsView.searchIcon = Utils.findRequiredViewAsType(startMenuView, R.id.searchIcon, "field 'searchIcon'", ImageView.class);
  }

  /**
   * Does nothing, so the bound fields stay set.
   */
  public void unbind() {}
}

/*
 * Binds SelectTheme's themesView field to the RecyclerView with id themesView in the given root
 * view; findRequiredViewAsType throws if that view is absent or has another type.
 */
package com.lanvatra.computerfeelui.ui.theme;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.lanvatra.computerfeelui.R;

public class SelectTheme_ViewBinding implements Unbinder {
  public SelectTheme_ViewBinding(SelectTheme target, View source) {
    target.themesView = Utils.findRequiredViewAsType(source, R.id.themesView, "field 'themesView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
  }
}

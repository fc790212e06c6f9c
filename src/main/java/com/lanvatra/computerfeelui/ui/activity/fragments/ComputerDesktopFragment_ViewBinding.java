/*
 * Fills the fragment's wallpaperView field with the view of that id, failing at once if it is
 * missing or is not an ImageView. unbind does nothing.
 */
package com.lanvatra.computerfeelui.ui.activity.fragments;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.lanvatra.computerfeelui.R;

public class ComputerDesktopFragment_ViewBinding implements Unbinder {
  public ComputerDesktopFragment_ViewBinding(ComputerDesktopFragment target, View source) {
    target.wallpaperView = Utils.findRequiredViewAsType(source, R.id.wallpaperView, "field 'wallpaperView'", ImageView.class);
  }

  @Override
  public void unbind() {
  }
}

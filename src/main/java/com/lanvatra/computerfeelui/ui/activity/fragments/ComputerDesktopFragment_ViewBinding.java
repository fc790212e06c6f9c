package com.lanvatra.computerfeelui.ui.activity.fragments;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import c.b.c_2;

import com.lanvatra.computerfeelui.R;

public class ComputerDesktopFragment_ViewBinding implements Unbinder {
  public ComputerDesktopFragment_ViewBinding(ComputerDesktopFragment target, View source) {
    // wallpaperView must be present in activity_main; it is looked up by id and cast to ImageView.
    target.wallpaperView = c_2.b(source, R.id.wallpaperView, "field 'wallpaperView'", ImageView.class);
  }
}

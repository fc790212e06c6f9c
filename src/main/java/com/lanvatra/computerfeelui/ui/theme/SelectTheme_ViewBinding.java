package com.lanvatra.computerfeelui.ui.theme;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import c.b.c_2;

import com.lanvatra.computerfeelui.R;

public class SelectTheme_ViewBinding implements Unbinder {
  public SelectTheme_ViewBinding(SelectTheme target, View source) {
    target.themesView = c_2.b(source, R.id.themesView, "field 'themesView'", RecyclerView.class);
  }
}

package com.lanvatra.computerfeelui.ui.theme;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import c.b.c_2;

import com.lanvatra.computerfeelui.R;

public class ThemeViewer_ViewBinding implements Unbinder {
  public ThemeViewer_ViewBinding(ThemeViewer target, View source) {
    target.title = c_2.b(source, R.id.title, "field 'title'", TextView.class);
    target.description = c_2.b(source, R.id.description, "field 'description'", TextView.class);
    target.themeImagesView = c_2.b(source, R.id.themeImagesView, "field 'themeImagesView'", RecyclerView.class);
    target.purchaseBtn = c_2.b(source, R.id.purchaseBtn, "field 'purchaseBtn'", Button.class);
  }
}

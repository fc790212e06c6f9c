package com.lanvatra.computerfeelui.ui.activity.fragments;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import c.b.b_2;
import c.b.c_2;

import com.lanvatra.computerfeelui.R;

public class WidgetsFragment_ViewBinding implements Unbinder {
  public WidgetsFragment_ViewBinding(final WidgetsFragment target, View source) {
    View view;
    // fragmentSettings is bound both as a field and as the click target for the method of the same
    // name.
    view = c_2.a(source, R.id.fragmentSettings, "field 'fragmentSettings' and method 'fragmentSettings'");
    target.fragmentSettings = c_2.a(view, R.id.fragmentSettings, "field 'fragmentSettings'", ImageView.class);
    view.setOnClickListener(new b_2() {
      @Override
      public void a(View p0) {
        target.fragmentSettings();
      }
    });
    // widgetsView must be present in fragment_widgets.
    target.widgetsView = c_2.b(source, R.id.widgetsView, "field 'widgetsView'", RecyclerView.class);
  }
}

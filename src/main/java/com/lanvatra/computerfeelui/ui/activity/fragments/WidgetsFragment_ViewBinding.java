/*
 * Fills the fragment's fragmentSettings and widgetsView fields from the inflated page by id and
 * type. The settings view also gets a debouncing click listener that calls the fragment's
 * fragmentSettings method, so rapid repeat taps collapse into one call. unbind does nothing, so
 * that listener stays attached.
 */
package com.lanvatra.computerfeelui.ui.activity.fragments;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvatra.computerfeelui.R;

public class WidgetsFragment_ViewBinding implements Unbinder {
  public WidgetsFragment_ViewBinding(final WidgetsFragment target, View source) {
    View view;
    view = Utils.findRequiredView(source, R.id.fragmentSettings, "field 'fragmentSettings' and method 'fragmentSettings'");
    target.fragmentSettings = Utils.castView(view, R.id.fragmentSettings, "field 'fragmentSettings'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.fragmentSettings();
      }
    });
    target.widgetsView = Utils.findRequiredViewAsType(source, R.id.widgetsView, "field 'widgetsView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
  }
}

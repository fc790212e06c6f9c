/*
 * Assigns the summary, title and icon views from a PrefIconView layout to the target's public
 * fields by id, and findRequiredViewAsType fails on a missing or mistyped view.
 */
package com.lanvatra.computerfeelui.ui.prefViews.components;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvatra.computerfeelui.R;

public class PrefIconView_ViewBinding implements Unbinder {
  public PrefIconView_ViewBinding(PrefIconView target, View source) {
    target.prefSummary = Utils.findRequiredViewAsType(source, R.id.summary, "field 'prefSummary'", TextView.class);
    target.prefTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'prefTitle'", TextView.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
  }

  /**
   * Releases nothing, so the fields stay set.
   */
  @Override
  public void unbind() {
  }
}

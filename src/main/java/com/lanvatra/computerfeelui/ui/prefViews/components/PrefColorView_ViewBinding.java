/*
 * Assigns the swatch, summary, title and pro tag views from a PrefColorView layout to the target's
 * public fields by id, and findRequiredViewAsType fails when an id is absent or has another type.
 */
package com.lanvatra.computerfeelui.ui.prefViews.components;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvatra.computerfeelui.R;

public class PrefColorView_ViewBinding implements Unbinder {
  public PrefColorView_ViewBinding(PrefColorView target, View source) {
    target.prefIcon = Utils.findRequiredViewAsType(source, R.id.colorIV, "field 'prefIcon'", ImageView.class);
    target.prefSummary = Utils.findRequiredViewAsType(source, R.id.summary, "field 'prefSummary'", TextView.class);
    target.prefTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'prefTitle'", TextView.class);
    target.prefProTag = Utils.findRequiredViewAsType(source, R.id.prefProTag, "field 'prefProTag'", TextView.class);
  }

  /**
   * Clears nothing, so the target's fields keep their views after unbinding.
   */
  @Override
  public void unbind() {
  }
}

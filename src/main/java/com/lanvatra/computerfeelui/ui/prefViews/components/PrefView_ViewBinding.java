/*
 * Assigns the summary, title and pro tag views of a PrefView layout to its public fields by id,
 * and findRequiredViewAsType fails if any of them is missing or has another type.
 */
package com.lanvatra.computerfeelui.ui.prefViews.components;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvatra.computerfeelui.R;

public class PrefView_ViewBinding implements Unbinder {
  public PrefView_ViewBinding(PrefView target, View source) {
    target.prefSummary = Utils.findRequiredViewAsType(source, R.id.summary, "field 'prefSummary'", TextView.class);
    target.prefTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'prefTitle'", TextView.class);
    target.prefProTag = Utils.findRequiredViewAsType(source, R.id.prefProTag, "field 'prefProTag'", TextView.class);
  }

  /**
   * Does nothing, so the bound fields are never cleared.
   */
  @Override
  public void unbind() {
  }
}

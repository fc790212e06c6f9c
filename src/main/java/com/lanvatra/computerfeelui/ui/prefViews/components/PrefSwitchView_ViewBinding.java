/*
 * Assigns the switch, summary, title and pro tag views of a PrefSwitchView layout to its public
 * fields by id, and findRequiredViewAsType fails when a view is missing or is not of the expected
 * type.
 */
package com.lanvatra.computerfeelui.ui.prefViews.components;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvatra.computerfeelui.R;

public class PrefSwitchView_ViewBinding implements Unbinder {
  public PrefSwitchView_ViewBinding(PrefSwitchView target, View source) {
    // The view with id switchView must be a SwitchCompat, not a plain Switch, or this lookup
    // fails.
    target.prefSwitch = Utils.findRequiredViewAsType(source, R.id.switchView, "field 'prefSwitch'", SwitchCompat.class);
    target.prefSummary = Utils.findRequiredViewAsType(source, R.id.summary, "field 'prefSummary'", TextView.class);
    target.prefTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'prefTitle'", TextView.class);
    target.prefProTag = Utils.findRequiredViewAsType(source, R.id.prefProTag, "field 'prefProTag'", TextView.class);
  }

  /**
   * No fields are cleared on unbind.
   */
  @Override
  public void unbind() {
  }
}

package com.lanvatra.computerfeelui.ui.norleZo;

import android.view.View;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.lanvatra.computerfeelui.R;
import com.lanvatra.computerfeelui.controller.norlezo.NorleZo;

public class NorleZoLauncher_ViewBinding implements Unbinder {
  public NorleZoLauncher_ViewBinding(NorleZoLauncher launcher, View view) {
    // Throws unless the layout holds R.id.norleZoComponent as a NorleZo, so norleZo is set before any
    // other method uses it.
    launcher.norleZo = Utils.findRequiredViewAsType(view, R.id.norleZoComponent, "field 'norleZo'", NorleZo.class);
  }

  @Override
  public void unbind() {
  }
}

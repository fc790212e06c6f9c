package com.lanvatra.computerfeelui.controller.desktop.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import c.b.c_2;

import com.lanvatra.computerfeelui.R;

/**
 * Holder binding that looks up the four child views by id and assigns them to the holder's fields.
 */
public class DesktopAdapter$DesktopItemHolder_ViewBinding implements Unbinder {
  public DesktopAdapter$DesktopItemHolder_ViewBinding(DesktopAdapter.DesktopItemHolder target,
      View source) {
    target.desktopIconView = c_2.b(source, R.id.desktopIconView, "field 'desktopIconView'", ImageView.class);
    target.iconDropShadow = c_2.b(source, R.id.desktopIconDropShadow, "field 'iconDropShadow'", ImageView.class);
    target.desktopIconLabel = c_2.b(source, R.id.desktopIconLabel, "field 'desktopIconLabel'", TextView.class);
    target.desktopIconBG = c_2.b(source, R.id.desktopIconBG, "field 'desktopIconBG'", LinearLayout.class);
  }

  /**
   * unbind does nothing, so the holder keeps its view references for its whole lifetime.
   */
  @Override
  public void unbind() {
  }
}

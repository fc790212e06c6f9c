/*
 * Binds the four views of one desktop cell into a DesktopItemHolder; ButterKnife.bind in the
 * holder's constructor finds this class by the holder's binary name plus _ViewBinding and runs
 * this constructor.
 */
package com.lanvatra.computerfeelui.controller.desktop.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.lanvatra.computerfeelui.R;

public class DesktopAdapter$DesktopItemHolder_ViewBinding implements Unbinder {
  public DesktopAdapter$DesktopItemHolder_ViewBinding(DesktopAdapter.DesktopItemHolder target,
      View source) {
    // Each lookup throws if the inflated layout lacks the id or holds another view type, so holder
    // creation fails at once.
    target.desktopIconView = Utils.findRequiredViewAsType(source, R.id.desktopIconView, "field 'desktopIconView'", ImageView.class);
    target.iconDropShadow = Utils.findRequiredViewAsType(source, R.id.desktopIconDropShadow, "field 'iconDropShadow'", ImageView.class);
    target.desktopIconLabel = Utils.findRequiredViewAsType(source, R.id.desktopIconLabel, "field 'desktopIconLabel'", TextView.class);
    target.desktopIconBG = Utils.findRequiredViewAsType(source, R.id.desktopIconBG, "field 'desktopIconBG'", LinearLayout.class);
  }

  @Override
  public void unbind() {
  }
}

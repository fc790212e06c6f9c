/*
 * Sets ThemeViewerHolder's preview from the themePreview view, throwing if that view is missing or
 * is not an ImageView; unbind leaves the field in place.
 */
package com.lanvatra.computerfeelui.ui.theme.viewHolder;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.lanvatra.computerfeelui.R;

public class ThemeViewerHolder_ViewBinding implements Unbinder {
  public ThemeViewerHolder_ViewBinding(ThemeViewerHolder holder, View view) {
    holder.themePreview = Utils.findRequiredViewAsType(view, R.id.themePreview, "field 'themePreview'", ImageView.class);
  }

  @Override
  public void unbind() {
  }
}

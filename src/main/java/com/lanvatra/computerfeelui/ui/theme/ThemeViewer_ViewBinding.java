/*
 * Assigns ThemeViewer's four view fields, title, description, themeImagesView and purchaseBtn,
 * from the views with the same ids in the given root. Each findRequiredViewAsType call throws if
 * its view is absent or has another type, so the layout must contain all four.
 */
package com.lanvatra.computerfeelui.ui.theme;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.lanvatra.computerfeelui.R;

public class ThemeViewer_ViewBinding implements Unbinder {
  public ThemeViewer_ViewBinding(ThemeViewer target, View source) {
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
    target.themeImagesView = Utils.findRequiredViewAsType(source, R.id.themeImagesView, "field 'themeImagesView'", RecyclerView.class);
    // ThemeViewer.h() also looks up this button by the same id.
    target.purchaseBtn = Utils.findRequiredViewAsType(source, R.id.purchaseBtn, "field 'purchaseBtn'", Button.class);
  }

  @Override
  public void unbind() {
  }
}

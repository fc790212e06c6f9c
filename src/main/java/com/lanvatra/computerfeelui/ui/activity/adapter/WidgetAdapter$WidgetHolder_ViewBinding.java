/*
 * Connects a widget card holder to its inflated shell. Each public field of
 * WidgetAdapter.WidgetHolder is looked up by id in the source view and cast to its view type, and
 * this fails at once if an id is missing or the view has the wrong type.
 */
package com.lanvatra.computerfeelui.ui.activity.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.lanvatra.computerfeelui.R;

public class WidgetAdapter$WidgetHolder_ViewBinding implements Unbinder {
  public WidgetAdapter$WidgetHolder_ViewBinding(WidgetAdapter.WidgetHolder target, View source) {
    target.widgetContainer = Utils.findRequiredViewAsType(source, R.id.widgetContainer, "field 'widgetContainer'", LinearLayout.class);
    target.widgetContainerRoot = Utils.findRequiredViewAsType(source, R.id.widgetContainerRoot, "field 'widgetContainerRoot'", LinearLayout.class);
    target.widgetContainerRemoveContainer = Utils.findRequiredViewAsType(source, R.id.widgetContainerRemoveContainer, "field 'widgetContainerRemoveContainer'", LinearLayout.class);
    target.widgetProviderLayout = Utils.findRequiredViewAsType(source, R.id.widgetProviderLayout, "field 'widgetProviderLayout'", LinearLayout.class);
    target.widgetProviderIcon = Utils.findRequiredViewAsType(source, R.id.widgetProviderIcon, "field 'widgetProviderIcon'", ImageView.class);
    target.widgetProviderAppName = Utils.findRequiredViewAsType(source, R.id.widgetProviderAppName, "field 'widgetProviderAppName'", TextView.class);
  }

  /**
   * Does nothing, so the holder keeps its view references after unbinding, for as long as the
   * holder itself lives.
   */
  @Override
  public void unbind() {
  }
}

/*
 * Binds the pinned-app holder's action_image field to the required R.id.action_image view,
 * throwing if the item layout lacks it.
 */
package com.lanvatra.computerfeelui.controller.taskbar.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.lanvatra.computerfeelui.R;

public class PinnedAppsAdapter$PinnedAppsHolder_ViewBinding implements Unbinder {
    public PinnedAppsAdapter$PinnedAppsHolder_ViewBinding(PinnedAppsAdapter.PinnedAppsHolder pinnedAppsHolder, View view) {
        pinnedAppsHolder.action_image = Utils.findRequiredViewAsType(view, R.id.action_image, "field 'action_image'", ImageView.class);
    }

    @Override
    public void unbind() {}
}

/*
 * Binds the shortcut holder's image field to the required R.id.image view, throwing if the
 * inflated item lacks it.
 */
package com.lanvatra.computerfeelui.controller.taskbar.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.lanvatra.computerfeelui.R;

public class MoreShortcutsAdapter$MoreShortcutsHolder_ViewBinding implements Unbinder {
    public MoreShortcutsAdapter$MoreShortcutsHolder_ViewBinding(MoreShortcutsAdapter.MoreShortcutsHolder moreShorcutsHolder, View view) {
        moreShorcutsHolder.image = Utils.findRequiredViewAsType(view, R.id.image, "field 'image'", ImageView.class);
    }

    @Override
    public void unbind() {}
}

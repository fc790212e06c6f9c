/*
 * Fills SelectThemeHolder's two fields by id from the item view. findRequiredViewAsType throws if
 * either view is absent or of another type, so a constructed binding never leaves them null.
 * Unbind does nothing.
 */
package com.lanvatra.computerfeelui.ui.theme.viewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.lanvatra.computerfeelui.R;

public class SelectThemeHolder_ViewBinding implements Unbinder {
    public SelectThemeHolder_ViewBinding(SelectThemeHolder holder, View view) {
        holder.themePreview = Utils.findRequiredViewAsType(view, R.id.themePreview, "field 'themePreview'", ImageView.class);
        holder.themeName = Utils.findRequiredViewAsType(view, R.id.themeName, "field 'themeName'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}

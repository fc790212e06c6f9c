/*
 * Stores each checked-state change under pinnedItem2Enabled, the key
 * AppSettings.getPinnedItem2Enabled reads with a fallback of true, so the toggle persists
 * immediately.
 */
package app.util;

import android.content.Context;
import android.widget.CompoundButton;

public final class PinnedItem2ToggleListener implements CompoundButton.OnCheckedChangeListener {
    private final Context context;
    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        AppUtils.setBoolean(context, "pinnedItem2Enabled", isChecked);
    }

    public PinnedItem2ToggleListener(Context context) {
        this.context = context;
    }
}

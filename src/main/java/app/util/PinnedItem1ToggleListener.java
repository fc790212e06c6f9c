/*
 * Stores each checked-state change under pinnedItem1Enabled, the key
 * AppSettings.getPinnedItem1Enabled reads with a fallback of true, so the toggle persists
 * immediately.
 */
package app.util;

import android.content.Context;
import android.widget.CompoundButton;

public final class PinnedItem1ToggleListener implements CompoundButton.OnCheckedChangeListener {
    private final Context context;
    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        AppUtils.setBoolean(context, "pinnedItem1Enabled", isChecked);
    }

    public PinnedItem1ToggleListener(Context context) {
        this.context = context;
    }
}

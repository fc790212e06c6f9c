/*
 * Seek bar handler that sets the quick access panel width as a percentage. Only user drags count;
 * the value is clamped to at least 20, shown in the label, and saved and applied only when it
 * differs from the stored width.
 */
package app.norlezo.ui;

import android.content.Context;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lanvatra.computerfeelui.ui.norleZo.NorleZoLauncher;

import app.util.AppSettings;
import app.util.AppUtils;

public final class PanelWidthSeekListener implements SeekBar.OnSeekBarChangeListener {

    public final TextView panelWidthLabel;
    public final Context ctx;

    public PanelWidthSeekListener(
            TextView label,
            Context context
    ) {
        panelWidthLabel = label;
        ctx = context;
    }

    @Override
    public void onProgressChanged(SeekBar sb, int v, boolean isFromUser) {
        if (isFromUser) {
            // A drag to 5 shows and stores "20 %", so the panel never goes below 20 %.
            if (v < 20) v = 20;
            panelWidthLabel.setText(v + " %");
            int quickAccessWidth = AppSettings.getQuickAccessPanelWidth(ctx);
            // Persists and relays out only on a real change. The cast requires a NorleZoLauncher
            // host.
            if (v != quickAccessWidth) {
                // The layout is then rebuilt from the width read back from settings, so the panel
                // follows what was stored.
                AppUtils.setInt(ctx, "quick_access_panel_width", v);
                ((NorleZoLauncher)ctx).norleZo.setUpPanel(AppSettings.getQuickAccessPanelWidth(ctx));
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar sb) { }

    @Override
    public void onStopTrackingTouch(SeekBar sb) { }
}

/*
 * Seek-bar listener that turns a user drag into a quick-access panel width percentage. It stores
 * the value and rebuilds the panel through the hosting activity's thisRB when the stored value
 * changes.
 */
package app.recyclebin.ui;

import android.content.Context;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lanvatra.computerfeelui.ui.rb.RBActivity;

import app.util.AppSettings;
import app.util.AppUtils;

public final class PanelWidthSeekListener implements SeekBar.OnSeekBarChangeListener {

    public final TextView label;
    public final Context context;

    public PanelWidthSeekListener(TextView label, Context context) {
        this.label = label;
        this.context = context;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        if (fromUser) {
            // Values below 20 are raised to 20, so a drag to 5 shows "20 %" and stores 20. Changes
            // not made by the user skip all of this.
            progress = progress < 20 ? 20 : progress;
            label.setText(progress + " %");
            // Skips the write and the panel rebuild when the clamped value equals the stored one.
            // The context must be an RBActivity or the cast below throws.
            if (progress != AppSettings.getQuickAccessPanelWidth(context)) {
                AppUtils.setInt(context,"quick_access_panel_width",progress);
                ((RBActivity)context).thisRB.setUpPanel(AppSettings.getQuickAccessPanelWidth(context));
            }
        }

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Do nothing
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Do nothing
    }
}

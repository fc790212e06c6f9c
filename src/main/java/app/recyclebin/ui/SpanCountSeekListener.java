/*
 * Seek-bar listener that maps a user drag to a grid column count and stores it. When the count
 * changes, it replaces the recycle bin list's layout manager with a grid of that many columns.
 */
package app.recyclebin.ui;

import android.content.Context;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.lanvatra.computerfeelui.ui.rb.RBActivity;

import app.util.AppSettings;
import app.util.AppUtils;

public final class SpanCountSeekListener implements SeekBar.OnSeekBarChangeListener {

    public final TextView label;
    public final Context context;

    public SpanCountSeekListener(TextView label, Context context) {
        this.label = label;
        this.context = context;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            // Progress is raised to at least 20, then integer-divided by 20, so 5 gives 1 column
            // and 79 gives 3. The label shows that count.
            progress = progress < 20 ? 20 : progress;
            label.setText(String.valueOf(progress / 20));
            // Compares the derived count, not raw progress, so drags within one 20-step band do
            // not rewrite the setting. The context must be an RBActivity or the cast below throws.
            if (progress / 20 != AppSettings.getFmSpanCount(context)) {
                AppUtils.setInt(context,"fm_span_count",progress / 20);
                ((RBActivity)context).thisRB.thisPCRV.setLayoutManager(new GridLayoutManager(context, AppSettings.getFmSpanCount(context)));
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

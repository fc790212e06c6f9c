/*
 * Seek bar handler that turns a user's drag into a grid column count for NorleZo's file list.
 * Progress is clamped to at least 20 and divided by 20, and the new count is saved and applied as
 * a fresh GridLayoutManager only when it differs from the stored one.
 */
package app.norlezo.ui;

import android.content.Context;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvatra.computerfeelui.ui.norleZo.NorleZoLauncher;

import app.util.AppSettings;
import app.util.AppUtils;

public final class SpanCountSeekListener implements SeekBar.OnSeekBarChangeListener {

    public final TextView spanCountLabel;
    public final Context ctx;

    public SpanCountSeekListener(
            TextView label,
            Context context
    ) {
        spanCountLabel = label;
        ctx = context;
    }

    @Override
    public void onProgressChanged(SeekBar sb, int v, boolean isFromUser) {
        if (isFromUser) {
            // Integer division groups the progress into steps of 20: 10 clamps to 20 and gives 1,
            // 59 gives 2, 60 gives 3.
            if (v < 20) v = 20;
            spanCountLabel.setText(String.valueOf(v / 20));
            int spanCount = v/20;
            int pcSpanCount = AppSettings.getFmSpanCount(ctx);
            // Moves within one step of 20 write nothing and leave the current layout alone.
            if (spanCount != pcSpanCount) {
                AppUtils.setInt(ctx, "fm_span_count", spanCount);
                // Assumes the context is a NorleZoLauncher. Any other host throws
                // ClassCastException.
                RecyclerView rv = ((NorleZoLauncher)ctx).norleZo.thisPCRV;
                rv.setLayoutManager(
                        new GridLayoutManager(
                                ctx,
                                AppSettings.getFmSpanCount(ctx)
                        )
                );
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar sb) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar sb) {
    }
}

/*
 * Status bar of the Recycle Bin window. Callers push the item count and the selection count into
 * its two text views. Its view-options button opens NorleZoMenuBar's shared view options, using
 * the Recycle Bin's seek listeners.
 */
package com.lanvatra.computerfeelui.controller.recyclebin;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvatra.computerfeelui.R;
import com.lanvatra.computerfeelui.controller.norlezo.NorleZoMenuBar;
import com.lanvatra.computerfeelui.ui.rb.RBActivity;

import app.recyclebin.ui.PanelWidthSeekListener;
import app.recyclebin.ui.SpanCountSeekListener;
import app.util.AppUtils;

/**
 * Status bar at the bottom of the Recycle Bin window: the number of items shown, how many are
 * selected, and the view options (list or grid, columns, quick access panel width).
 */
public class ThisRBBottomBar extends LinearLayout {
    public Context context;
    public TextView totalItemsCount;
    public TextView selectedCount;

    public ThisRBBottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        inflate(context, R.layout.this_rb_bottom_bar_view, this);
        totalItemsCount = findViewById(R.id.totalItemsCount);
        selectedCount = findViewById(R.id.selectedCount);
        findViewById(R.id.rbViewOptions).setOnClickListener(v -> showViewOptions());
    }

    /**
     * Takes finished text, so formatting the total is left to the caller.
     */
    public void setTotalItemsCount(String text) {
        totalItemsCount.setText(text);
    }

    public void setSelectedCount(int count) {
        // Example: a count of 1 gives "1 " followed by the item string and the selected string;
        // any other count, 0 included, uses the plural string.
        selectedCount.setText(count + " " + context.getString(count == 1 ? R.string.item : R.string.items)
                + " " + context.getString(R.string.selected));
        // INVISIBLE rather than GONE keeps the bar's layout from shifting when nothing is
        // selected.
        selectedCount.setVisibility(count > 0 ? View.VISIBLE : View.INVISIBLE);
    }

    public void showViewOptions() {
        // The listener constructors are passed as factories, and the last callback reopens
        // RBActivity's current directory, so the context must be an RBActivity or the cast fails.
        NorleZoMenuBar.showViewOptions(context, SpanCountSeekListener::new, PanelWidthSeekListener::new,
                () -> AppUtils.openFolder(context, ((RBActivity) context).currentDir));
    }
}

package com.lanvatra.computerfeelui.controller.norlezo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvatra.computerfeelui.R;

/**
 * Status bar at the bottom of the This PC window: the number of items shown and, while some are
 * selected, how many.
 */
public class NorleZoBottomBar extends LinearLayout {
    public TextView totalItemsCount;
    public TextView selectedCount;

    public NorleZoBottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.this_pc_bottom_bar_view, this);
        totalItemsCount = findViewById(R.id.totalItemsCount);
        selectedCount = findViewById(R.id.selectedCount);
    }

    public void setTotalItemsCount(String text) {
        totalItemsCount.setText(text);
    }

    public void setSelectedCount(int count) {
        // Only a count of 1 takes the singular string. The text is set even at 0, but the view is
        // hidden then.
        selectedCount.setText(count + " " + getContext().getString(count == 1 ? R.string.item : R.string.items)
                + " " + getContext().getString(R.string.selected));
        // GONE, not INVISIBLE, so the hidden count takes no room in the bar.
        selectedCount.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }
}

package com.lanvatra.computerfeelui.controller.recyclebin;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lanvatra.computerfeelui.R;
import com.lanvatra.computerfeelui.ui.rb.RBActivity;

import app.recyclebin.ui.PanelWidthSeekListener;
import app.recyclebin.ui.SpanCountSeekListener;
import app.util.AppSettings;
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

    public void setTotalItemsCount(String text) {
        totalItemsCount.setText(text);
    }

    public void setSelectedCount(int count) {
        selectedCount.setText(count + " " + context.getString(count == 1 ? R.string.item : R.string.items)
                + " " + context.getString(R.string.selected));
        selectedCount.setVisibility(count > 0 ? View.VISIBLE : View.INVISIBLE);
    }

    public void showViewOptions() {
        Dialog dialog = AppUtils.createDialog(context);
        dialog.setContentView(R.layout.this_pc_view_options);
        TextView spanCountText = dialog.findViewById(R.id.spanCountText);
        TextView panelWidthText = dialog.findViewById(R.id.panelWidthText);
        SeekBar spanCountSeekBar = dialog.findViewById(R.id.spanCountSeekBar);
        SeekBar panelWidthSeekBar = dialog.findViewById(R.id.panelWidthSeekBar);
        spanCountText.setText(String.valueOf(AppSettings.getFmSpanCount(context)));
        spanCountSeekBar.setProgress(AppSettings.getFmSpanCount(context) * 20);
        spanCountSeekBar.setOnSeekBarChangeListener(new SpanCountSeekListener(spanCountText, context));
        panelWidthText.setText(AppSettings.getQuickAccessPanelWidth(context) + " %");
        panelWidthSeekBar.setProgress(AppSettings.getQuickAccessPanelWidth(context));
        panelWidthSeekBar.setOnSeekBarChangeListener(new PanelWidthSeekListener(panelWidthText, context));
        dialog.findViewById(R.id.listViewOption).setOnClickListener(v -> setListLayout(dialog, true));
        dialog.findViewById(R.id.gridViewOption).setOnClickListener(v -> setListLayout(dialog, false));
        AppUtils.showDialog(dialog, context);
    }

    public void setListLayout(Dialog dialog, boolean list) {
        AppUtils.setBoolean(context, "pcListLayout", list);
        dialog.dismiss();
        AppUtils.openFolder(context, ((RBActivity) context).currentDir);
    }
}

/*
 * Long-click listener that opens the options popup for one memo widget through
 * WidgetActions.showMemoOptions.
 */
package app.launcher.handlers;

import android.content.Context;
import android.view.View;

import com.lanvatra.computerfeelui.ui.activity.adapter.WidgetAdapter;

import app.storage.entries.NamedTimestamp;

/**
 * Captures the memo at bind time; the position is the holder's at the time of the long press.
 */
public final class WidgetLongClickListener implements View.OnLongClickListener {

    private final Context context;
    private final WidgetAdapter adapter;
    private final WidgetAdapter.WidgetHolder holder;
    private final NamedTimestamp memo;

    public WidgetLongClickListener(Context context, WidgetAdapter adapter, WidgetAdapter.WidgetHolder holder, final NamedTimestamp memo) {
        this.context = context;
        this.adapter = adapter;
        this.holder = holder;
        this.memo = memo;
    }

    @Override
    public final boolean onLongClick(final View v) {
        // showMemoOptions always returns true, so the long press is consumed and no ordinary click
        // is delivered afterwards.
        return WidgetActions.showMemoOptions(context, adapter, holder, memo, holder.getAdapterPosition(), v);
    }

}

package app.launcher.handlers;

import android.content.Context;
import android.view.View;

import com.lanvatra.computerfeelui.ui.activity.adapter.WidgetAdapter;

import app.storage.entries.NamedTimestamp;

/**
 * Captures memo and position at bind time; the position goes stale if the list shifts before the
 * long press.
 */
public final class WidgetLongClickListener implements View.OnLongClickListener {

    private final Context context;
    private final WidgetAdapter adapter;
    private final WidgetAdapter.WidgetHolder holder;
    private final NamedTimestamp memo;
    private final int position;

    public WidgetLongClickListener(Context context, WidgetAdapter adapter, WidgetAdapter.WidgetHolder holder, final NamedTimestamp memo, int position) {
        this.context = context;
        this.adapter = adapter;
        this.holder = holder;
        this.memo = memo;
        this.position = position;
    }

    /**
     * Always returns true, so the long press is consumed and no click follows it.
     */
    @Override
    public final boolean onLongClick(final View v) {
        return WidgetActions.showMemoOptions(context, adapter, holder, memo, position, v);
    }

}

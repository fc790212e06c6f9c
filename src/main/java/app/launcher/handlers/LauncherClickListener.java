package app.launcher.handlers;

import android.content.Context;
import android.view.View;

import com.lanvatra.computerfeelui.ui.activity.LanvaTra;

/**
 * The context must be a LanvaTra, or the cast in onClick throws ClassCastException.
 */
public final class LauncherClickListener implements View.OnClickListener {

    private final Context context;

    public LauncherClickListener(Context context) {
        this.context = context;
    }

    @Override
    public final void onClick(View v) {
        ((LanvaTra) context).startVoiceSearch();
    }

}

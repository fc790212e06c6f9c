/*
 * Click listener that opens the end drawer of the hosting launcher. The Context passed in must be
 * a BaseLauncher, or the cast in onClick throws ClassCastException.
 */
package app.launcher.handlers;

import android.content.Context;
import android.view.View;

import com.lanvatra.computerfeelui.controller.base.BaseLauncher;

public final class BaseLauncherClickListener implements View.OnClickListener {

    private final Context context;

    public BaseLauncherClickListener(Context context) {
        this.context = context;
    }

    @Override
    public final void onClick(View v) {
        ((BaseLauncher) context).openEndDrawer();
    }

}

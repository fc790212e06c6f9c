/*
 * Click listener that calls AppUtils.showHelp with the Context captured at construction, whichever
 * view was clicked.
 */
package app.launcher.handlers;

import android.content.Context;
import android.view.View;

import app.util.AppUtils;

public final class HelpClickListener implements View.OnClickListener {

    private final Context context;

    public HelpClickListener(Context context) {
        this.context = context;
    }

    @Override
    public final void onClick(View v) {
        AppUtils.showHelp(context);
    }

}

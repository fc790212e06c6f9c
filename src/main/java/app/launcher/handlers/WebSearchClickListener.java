/*
 * Click listener that, like SearchClickListener, calls WidgetActions.openVoiceSearch, so it tries
 * voice search first and web search as fallback.
 */
package app.launcher.handlers;

import android.content.Context;
import android.view.View;

public final class WebSearchClickListener implements View.OnClickListener {

    private final Context context;

    public WebSearchClickListener(Context context) {
        this.context = context;
    }

    @Override
    public final void onClick(View v) {
        WidgetActions.openVoiceSearch(context);
    }

}

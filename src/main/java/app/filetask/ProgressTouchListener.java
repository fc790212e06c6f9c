/*
 * Single shared touch listener, reachable only through INSTANCE, whose onTouch returns whatever
 * RecycleTask.ignoreTouch answers for the event.
 */
package app.filetask;

import android.view.MotionEvent;
import android.view.View;

public final class ProgressTouchListener implements View.OnTouchListener {

    public static final ProgressTouchListener INSTANCE = new ProgressTouchListener();

    private ProgressTouchListener() {

    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        return RecycleTask.ignoreTouch(v, event);
    }
}

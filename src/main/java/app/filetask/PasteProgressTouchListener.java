/*
 * Single shared touch listener, reachable only through INSTANCE, whose onTouch hands each event to
 * DeleteTask.ignoreTouch and returns its answer.
 */
package app.filetask;

import android.view.MotionEvent;
import android.view.View;

public final class PasteProgressTouchListener implements View.OnTouchListener {

    public static final PasteProgressTouchListener INSTANCE = new PasteProgressTouchListener();

    private PasteProgressTouchListener() {

    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        return DeleteTask.ignoreTouch(v, event);
    }
}

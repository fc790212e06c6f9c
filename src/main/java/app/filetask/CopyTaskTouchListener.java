/*
 * Single shared touch listener for CopyTask's progress bar; onTouch returns CopyTask.onTouchNoop's
 * false, so touches are never consumed.
 */
package app.filetask;

import android.view.MotionEvent;
import android.view.View;

public final class CopyTaskTouchListener implements View.OnTouchListener {

    public static final CopyTaskTouchListener INSTANCE = new CopyTaskTouchListener();

    private CopyTaskTouchListener() {

    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        return CopyTask.onTouchNoop(v, event);
    }
}

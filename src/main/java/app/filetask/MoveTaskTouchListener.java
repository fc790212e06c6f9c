/*
 * Single shared touch listener for MoveTask's progress bar; onTouch returns MoveTask.onTouchNoop's
 * false, so touches are never consumed.
 */
package app.filetask;

import android.view.MotionEvent;
import android.view.View;

public final class MoveTaskTouchListener implements View.OnTouchListener {

    public static final MoveTaskTouchListener INSTANCE = new MoveTaskTouchListener();

    private MoveTaskTouchListener() {

    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        return MoveTask.onTouchNoop(v, event);
    }
}

/*
 * A single shared touch listener for the delete progress bar. It passes each touch to
 * DeleteTask.ignoreTouch and returns false, so the touch is never consumed here.
 */
package recyclebin.task;

import android.view.MotionEvent;
import android.view.View;

public final class DeleteTouchBlocker implements View.OnTouchListener {
    public static final DeleteTouchBlocker instance = new DeleteTouchBlocker();

    private DeleteTouchBlocker() { }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        DeleteTask.ignoreTouch(view, event);
        return false;
    }
}

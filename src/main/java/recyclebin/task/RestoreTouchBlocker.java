/*
 * A single shared touch listener for the restore progress bar. It passes each touch to
 * RestoreTask.ignoreTouch and returns false, so the touch is never consumed here.
 */
package recyclebin.task;

import android.view.MotionEvent;
import android.view.View;

public final class RestoreTouchBlocker implements View.OnTouchListener {
    public static final RestoreTouchBlocker instance = new RestoreTouchBlocker();

    private RestoreTouchBlocker() { }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        RestoreTask.ignoreTouch(view, event);
        return false;
    }
}

package app.desktop.touch;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Response to touch event of the superlative RecyclerView to support custom clicks
 */
public class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {

    /**
     * Callbacks for item taps and long presses; the int is the position reported by the recycler
     * view for the touched child.
     */
    public interface ItemTouchCallback {
        void onItemClick(View view, int position);

        void onItemLongPress(View view, int position, float x, float y);
    }

    // Handle gesture detection
    public GestureDetector gestureDetector;

    // Dispatch touch events
    public ItemTouchCallback listener;

    public RecyclerTouchListener(Context context, final RecyclerView rv, ItemTouchCallback tc) {
        // Initialize callback loader
        this.listener = tc;

        // Set new gesture detector listener
        this.gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            // Long press fires only over a child view and only when a callback is set; the raw
            // touch coordinates are passed on.
            @Override
            public void onLongPress(MotionEvent e) {
                View view = rv.findChildViewUnder(e.getX(), e.getY());
                if (view != null && tc != null)
                    // Now we invoke the long press event
                    tc.onItemLongPress(view, rv.getChildAdapterPosition(view), e.getX(), e.getY());
            }

            // Returning true makes the detector report a completed single tap, which is what
            // onInterceptTouchEvent treats as a click.
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        // This won't intercept the touch event of the recycler view
        View view = rv.findChildViewUnder(e.getX(), e.getY());

        // Every event is fed to the detector, but a click is dispatched only when it reports a tap
        // over a child view.
        if (this.gestureDetector.onTouchEvent(e) && view != null && listener != null)
            // Now invoking the on click event
            listener.onItemClick(view, rv.getChildAdapterPosition(view));

        // Always false, so the recycler view keeps receiving all touch events and scrolling still
        // works.
        return false;
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    @Override
    public void onTouchEvent(RecyclerView rv,  MotionEvent e) {
    }
}

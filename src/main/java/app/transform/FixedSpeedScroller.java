/*
 * Stretches or shortens every timed scroll by a shared factor.
 */
package app.transform;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class FixedSpeedScroller extends Scroller {

    /**
     * Duration multiplier: 2.0 turns 250 ms into 500 ms and 0.5 turns it into 125 ms. The int cast
     * truncates, so 0.3 × 333 gives 99.
     */
    public double speedFactor = 1.0;

    public FixedSpeedScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // Scale the requested duration by the speed factor
        super.startScroll(startX, startY, dx, dy, (int) (speedFactor * duration));
    }
}

package app.desktop.touch;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.recyclerview.widget.RecyclerView;

import app.desktop.DesktopListener;
import app.util.AppSettings;
import app.util.AppUtils;

/**
 * Implementation of on click listener which shows double tap detection
 */
public abstract class DoubleTapListener implements View.OnClickListener {

    // Used after how much time the double tap listener will finish the detection
    public final int doubleTapTimeout = ViewConfiguration.getDoubleTapTimeout();

    // This will hold click timestamp to detect if it's a double click
    public long lastClickTime = 0L;

    // Used to reset the click time after the double tap timeout
    public Handler handler = new Handler(Looper.getMainLooper());

    // Touch listener that owns this double tap listener
    protected abstract DesktopTouchListener getOwner();

    /**
     * A second click within the platform double-tap timeout of the previous one counts as a double
     * tap; otherwise the click only starts a new window. Example: with a 300 ms timeout, clicks at
     * 1000 and 1250 ms form a double tap, clicks at 1000 and 1400 ms do not.
     */
    @Override
    public void onClick(View view) {
        // Simple variables
        long currentTime = System.currentTimeMillis();

        // Now check if this is a double tap
        if (currentTime - lastClickTime < doubleTapTimeout) {

            // Cleat all the pending messages will prevent repeating double tap behaviors
            handler.removeCallbacksAndMessages(null);

            //Reset last click time
            lastClickTime = 0;

            // Now we know it's a double tap, let's send signal
            DesktopTouchListener owner = getOwner();

            // Check if we there is a recycler view listener
            if (DesktopTouchListener.getHost(owner) != null) {

                // Now send the double tap to the listener
                RecyclerView.ViewHolder viewHolder = DesktopTouchListener.getRecyclerView(owner).getChildViewHolder(view);
                // Host and recycler view are read again here; the host was checked for null just
                // above, but the view holder lookup is used without a null check.
                DesktopTouchListener.DesktopHost host = DesktopTouchListener.getHost(owner);
                RecyclerView recyclerView = DesktopTouchListener.getRecyclerView(owner);

                viewHolder.getAdapterPosition();

                // Run the double tap action of the desktop
                DesktopListener listener = (DesktopListener) host;
                // The action runs only when interaction is allowed and double tap is enabled; it
                // asks for the device admin while that is not enabled, else locks the screen.
                if (AppUtils.isInteractionAllowed(listener.desktop.context) && AppSettings.getDesktopDoubleTapToSleep(listener.desktop.context)) {
                    if (AppUtils.needsDeviceAdmin(listener.desktop.context)) {
                        AppUtils.requestDeviceAdmin(listener.desktop.context);
                    } else {
                        AppUtils.lockScreen(listener.desktop.context);
                    }
                }
            }
        } else { // Now it's possible that this is not the double tap

            // Update with current time
            lastClickTime = currentTime;

            // Reset the click time once the double tap timeout has passed
            handler.postDelayed(() -> lastClickTime = 0L, doubleTapTimeout);
        }
    }
}

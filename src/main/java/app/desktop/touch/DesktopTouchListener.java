package app.desktop.touch;

import android.content.ClipData;
import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.desktop.DesktopListener;
import app.util.AnalyticsManager;
import app.util.AppSettings;
import app.util.AppUtils;

import com.lanvatra.computerfeelui.R;
import com.lanvatra.computerfeelui.controller.desktop.Desktop;

/**
 * Turns taps and long presses on desktop items into launches, drags and context menus; the host
 * must be a DesktopListener, since it is cast to one without a check.
 */
public class DesktopTouchListener implements RecyclerView.OnItemTouchListener {

    /**
     * Host that receives the desktop touch events
     */
    public interface DesktopHost {
    }

    // Used to precess touch events
    public GestureDetector gestureDetector;

    // Recycler view whose items are observed
    public RecyclerView recyclerView;

    // Will be used as owner
    public DesktopTouchListener.DesktopHost host;

    // Double tap listener bound to this touch listener
    public DoubleTapListener doubleTapListener = new DoubleTapListener() {
        @Override
        protected DesktopTouchListener getOwner() {
            return DesktopTouchListener.this;
        }
    };

    public DesktopTouchListener(final Context ctx, final RecyclerView recyclerView, final DesktopTouchListener.DesktopHost desktopHost) {

        // Load callbacks and attach to listener
        this.host = desktopHost;
        this.recyclerView = recyclerView;
        // Stores this listener on the recycler view under a tag key so it can be found from the
        // view later.
        this.recyclerView.setTag(R.string.item_click_support, this);

        // Each attached item gets the double tap listener (double tap to sleep).
        RecyclerView.OnChildAttachStateChangeListener attach = new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                view.setOnClickListener(doubleTapListener);
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                view.setOnClickListener(null);
            }
        };
        this.recyclerView.addOnChildAttachStateChangeListener(attach);

        // Now we can process the gesture detection
        this.gestureDetector = new GestureDetector(ctx, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public void onLongPress(MotionEvent e) {
                View view = recyclerView.findChildViewUnder(e.getX(), e.getY());

                // Nothing happens for a long press over empty space or without a host.
                if (view != null && desktopHost != null) {
                    // Now we handle the long press event
                    int position = recyclerView.getChildAdapterPosition(view);
                    // A child being removed or animated has no adapter position
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    float x = e.getX();
                    float y = e.getY();
                    Desktop desktop = ((DesktopListener) desktopHost).desktop;

                    // A locked item gets the desktop menu instead of a drag or an item menu.
                    if (!desktop.adapter.items.get(position).isLocked) {
                        // Start dragging the item when allowed
                        if (AppSettings.getDragging(desktop.context) && AppUtils.isInteractionAllowed(desktop.context)) {
                            AnalyticsManager.getInstance().dragSource = "desktop";
                            // The dragged view itself is the local state of the drag; it is hidden
                            // while its shadow is dragged.
                            view.startDrag(ClipData.newPlainText("", ""), new View.DragShadowBuilder(view), view, 0);
                            view.setVisibility(View.INVISIBLE);
                        }
                        // Show the menu fitting the kind of the item
                        if (AppUtils.isInteractionAllowed(desktop.context)) {
                            // The item kind is checked in the order shortcut, widget, folder; an
                            // item matching none gets no menu. The menu y is shifted by the top
                            // offset.
                            if (desktop.adapter.items.get(position).shortcutInfo != null) {
                                desktop.iconManager.showAppOptions(desktop.adapter.items.get(position), view, x, y + AppUtils.getStatusBarHeight(desktop.context));
                            } else if (desktop.adapter.items.get(position).widgetInfo != null) {
                                desktop.iconManager.showFolderOptions(desktop.adapter.items.get(position), view, x, y + AppUtils.getStatusBarHeight(desktop.context));
                            } else if (desktop.adapter.items.get(position).folderInfo != null) {
                                desktop.iconManager.showItemOptions(desktop.adapter.items.get(position), view, x, y + AppUtils.getStatusBarHeight(desktop.context));
                            }
                        }
                    } else {
                        desktop.iconManager.showDesktopMenu(desktop, x, y + AppUtils.getStatusBarHeight(desktop.context));
                    }
                }
            }

            // Reporting a completed tap lets onInterceptTouchEvent treat it as a click.
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }
        });
    }

    /**
     * This will give us the host who owner this task
     * @param listener The owner who owns this desktop touch listener
     * @return Desktop host of the listener
     */
    public static DesktopTouchListener.DesktopHost getHost(DesktopTouchListener listener) {
        return listener.host;
    }

    /**
     * This will give us the recycler view which this class own
     * @param listener Owner of desktop touch listener
     * @return Recycler view which belongs to owner
     */
    public static RecyclerView getRecyclerView(DesktopTouchListener listener) {
        return listener.recyclerView;
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        // This won't intercept the touch event of the recycler view
        View view = rv.findChildViewUnder(e.getX(), e.getY());

        // Every event is fed to the detector, so a press that ends over empty space cancels its
        // long press; only a completed tap over a child view with a host set is handled as a click.
        if (this.gestureDetector.onTouchEvent(e) && view != null && host != null) {
            // Now handling the click event
            int position = rv.getChildAdapterPosition(view);
            // A child being removed or animated has no adapter position
            if (position == RecyclerView.NO_POSITION) {
                return false;
            }
            Desktop desktop = ((DesktopListener) host).desktop;

            // Locked items ignore taps. Otherwise the first non-null kind, in the order shortcut,
            // widget, folder, decides the action.
            if (!desktop.adapter.items.get(position).isLocked) {
                if (desktop.adapter.items.get(position).shortcutInfo != null) {
                    AppUtils.launchApp(desktop.context, desktop.adapter.items.get(position).shortcutInfo.label);
                } else if (desktop.adapter.items.get(position).widgetInfo != null) {
                    AppUtils.openFolder(desktop.context, desktop.adapter.items.get(position), desktop);
                } else if (desktop.adapter.items.get(position).folderInfo != null) {
                    AppUtils.openShortcut(desktop.context, desktop.adapter.items.get(position).folderInfo);
                }
            }
        }
        // Always false, so the recycler view keeps handling its own touches.
        return false;
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        // Nothing to do
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        // Nothing to do
    }
}

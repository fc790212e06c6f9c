/*
 * Holds the Desktop it is given and offers it as a DesktopHost to the desktop touch handling.
 */
package app.desktop;

import com.lanvatra.computerfeelui.controller.desktop.Desktop;

import app.desktop.touch.DesktopTouchListener.DesktopHost;

/**
 * Listener class for the desktop
 */
public class DesktopListener implements DesktopHost {
    public final Desktop desktop;

    public DesktopListener(Desktop desktop) {
        this.desktop = desktop;
    }
}

/*
 * Wraps a LanvaTra launcher reference in a public field so it can be passed around.
 */
package app.launcher;

import com.lanvatra.computerfeelui.ui.activity.LanvaTra;

public class LauncherHolder {
    public LanvaTra launcher;

    public LauncherHolder(LanvaTra launcher) {
        this.launcher = launcher;
    }
}

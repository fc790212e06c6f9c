// Stand-in for Play Core's app update info (d.e.a.e.a.a.h_2, an obfuscated AppUpdateInfo),
// written from its caller LanvaTra. Always "update not available" (1).
package d.e.a.e.a.a;

public class h_2 {
    /** updateAvailability: 1 not available, 2 available, 3 developer-triggered update in progress. */
    public int c = 1;

    /** Is this update type (1 = immediate) allowed? Never, as no update is available. */
    public boolean a(int updateType) {
        return false;
    }
}

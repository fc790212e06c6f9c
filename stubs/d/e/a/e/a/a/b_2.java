// Stand-in for Play Core's in-app update manager interface (d.e.a.e.a.a.b_2, an obfuscated
// AppUpdateManager), written from its caller LanvaTra. The stand-in never reports an update.
package d.e.a.e.a.a;

import android.app.Activity;
import android.content.IntentSender;

public interface b_2 {
    /** The app update info (getAppUpdateInfo). */
    UpdateTask<h_2> a();

    /** Starts the update flow (startUpdateFlowForResult). */
    boolean a(h_2 info, int updateType, Activity activity, int requestCode)
            throws IntentSender.SendIntentException;
}

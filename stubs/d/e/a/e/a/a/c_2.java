// Stand-in for Play Core's in-app update manager (d.e.a.e.a.a.c_2, an obfuscated
// AppUpdateManager implementation), written from its caller LanvaTra. No update is ever available.
package d.e.a.e.a.a;

import android.app.Activity;
import android.content.Context;

public class c_2 implements b_2 {
    public d_2 a;
    public Context b;

    public c_2(d_2 service, Context context) {
        a = service;
        b = context;
    }

    @Override
    public UpdateTask<h_2> a() {
        return a.a(b.getPackageName());
    }

    /** Never starts a flow: there is no update. */
    @Override
    public boolean a(h_2 info, int updateType, Activity activity, int requestCode) {
        return false;
    }
}

// Stand-in for Play Core's in-app update service (d.e.a.e.a.a.d_2), written from its caller
// LanvaTra. Answers every query with "update not available".
package d.e.a.e.a.a;

import android.content.Context;

public class d_2 {
    public d_2(Context context) {
    }

    /** The update info for a package: always "update not available". */
    public UpdateTask<h_2> a(String packageName) {
        return new UpdateTask<>(new h_2());
    }
}

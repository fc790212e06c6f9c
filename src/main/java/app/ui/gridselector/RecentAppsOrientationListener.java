/*
 * Shows either the portrait or the landscape panel of the recent apps grid dialog to match the
 * orientation spinner.
 */
package app.ui.gridselector;

import android.view.View;
import android.widget.AdapterView;

import com.lanvatra.computerfeelui.R;

public class RecentAppsOrientationListener implements AdapterView.OnItemSelectedListener{

    public final RecentAppsGridSelectorDialog dialog;

    public RecentAppsOrientationListener(RecentAppsGridSelectorDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // Case 0 is Portrait and case 1 is Landscape, matching the order of the spinner's list.
        // Each case hides one panel and shows the other, and other positions do nothing.
        switch (position){
            case 0: {
                dialog.findViewById(R.id.landscapeView).setVisibility(View.GONE);
                dialog.findViewById(R.id.portraitView).setVisibility(View.VISIBLE);
                break;
            }
            case 1: {
                dialog.findViewById(R.id.landscapeView).setVisibility(View.VISIBLE);
                dialog.findViewById(R.id.portraitView).setVisibility(View.GONE);
                break;
            }
        }

    }

    /**
     * Keeps the current panel when nothing is selected.
     */
    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}

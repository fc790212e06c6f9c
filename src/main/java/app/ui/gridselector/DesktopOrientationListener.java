/*
 * Switches the grid selector dialog between its portrait and landscape panels as the orientation
 * spinner changes.
 */
package app.ui.gridselector;

import android.view.View;
import android.widget.AdapterView;

import com.lanvatra.computerfeelui.R;

public class DesktopOrientationListener implements AdapterView.OnItemSelectedListener{

    public final DesktopGridSelectorDialog dialog;

    public DesktopOrientationListener(DesktopGridSelectorDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // Positions follow the spinner's list order, 0 Portrait and 1 Landscape. Either case
        // leaves exactly one panel visible, and any other position changes nothing.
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
     * Leaves the panels as they are when the selection is cleared.
     */
    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}

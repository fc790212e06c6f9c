/*
 * Lets the user pick the desktop grid size separately for portrait and landscape, with a live
 * preview of each. Four pickers are seeded from stored settings, and each picker change updates
 * its field and rebuilds one preview RecyclerView. A spinner hands the switch between the portrait
 * and landscape panels to DesktopOrientationListener. Only the Done button writes the four picker
 * values back through SettingsDialogHelper; Close discards them, and the caller's dismiss listener
 * runs either way.
 */
package app.ui.gridselector;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvatra.computerfeelui.R;
import com.shawnlin.numberpicker.NumberPicker;

import app.util.AppSettings;
import app.util.SettingsDialogHelper;

import java.util.ArrayList;
import java.util.Objects;

public class DesktopGridSelectorDialog extends Dialog {

    public Context context;
    public DialogInterface.OnDismissListener dismissListener;
    /**
     * Live picker values, rows and columns for portrait and rows2 and columns2 for landscape. Each
     * rows value is used as a preview's span count, and rows times columns as its cell total.
     */
    public int rows, columns, rows2, columns2;

    public DesktopGridSelectorDialog(Context context, DialogInterface.OnDismissListener dismissListener){
        super(context);
        this.context = context;
        this.dismissListener = dismissListener;
        setContentView(R.layout.desktop_app_grid_selector_view);

        NumberPicker columnsPicker = findViewById(R.id.columnsPicker);
        NumberPicker rowsPicker = findViewById(R.id.rowsPicker);

        NumberPicker columnsPicker2 = findViewById(R.id.columnsPicker2);
        NumberPicker rowsPicker2 = findViewById(R.id.rowsPicker2);

        // The span-count setting seeds the rows field and the rows-count setting seeds columns.
        // The Done handler writes them back in the same crossed pairing, so a saved value
        // reappears in the picker it came from.
        rows = AppSettings.getDesktopSpanCountPortrait(this.context);
        columns = AppSettings.getDesktopRowsCountPortrait(this.context);
        rows2 = AppSettings.getDesktopSpanCountLandscape(this.context);
        columns2 = AppSettings.getDesktopRowsCountLandscape(this.context);

        columnsPicker.setValue(columns);
        rowsPicker.setValue(rows);
        columnsPicker2.setValue(columns2);
        rowsPicker2.setValue(rows2);

        updateFirstGridPreview(rows, columns);
        updateSecondGridPreview(rows2, columns2);

        Spinner orientationSelector = findViewById(R.id.orientationSelector);
        ArrayList<String> orientations = new ArrayList<>();
        orientations.add("Portrait");
        orientations.add("Landscape");
        orientationSelector.setAdapter(new ArrayAdapter<>(this.context, R.layout.simple_spinner_dropdown_item, orientations));
        orientationSelector.setOnItemSelectedListener(new DesktopOrientationListener(this));

        // Close dismisses without saving, so edits persist only through Done.
        findViewById(R.id.closeDialog).setOnClickListener(view -> dismiss());
        findViewById(R.id.doneBtn).setOnClickListener(view -> {
            SettingsDialogHelper.setDesktopSpanCountPortrait(this.context, rowsPicker.getValue());
            SettingsDialogHelper.setDesktopRowsCountPortrait(this.context, columnsPicker.getValue());
            SettingsDialogHelper.setDesktopSpanCountLandscape(this.context, rowsPicker2.getValue());
            SettingsDialogHelper.setDesktopRowsCountLandscape(this.context, columnsPicker2.getValue());
            dismiss();
        });

        rowsPicker.setOnValueChangedListener((picker, oldValue, newValue) -> {
            rows = newValue;
            updateFirstGridPreview(rows, columns);
        });

        columnsPicker.setOnValueChangedListener((picker, oldValue, newValue) -> {
            columns = newValue;
            updateFirstGridPreview(rows, columns);
        });

        rowsPicker2.setOnValueChangedListener((picker, oldValue, newValue) -> {
            rows2 = newValue;
            updateSecondGridPreview(rows2, columns2);
        });

        columnsPicker2.setOnValueChangedListener((picker, oldValue, newValue) -> {
            columns2 = newValue;
            updateSecondGridPreview(rows2, columns2);
        });

        // This listener fires whether the dialog is dismissed by Close or by Done.
        setOnDismissListener(this.dismissListener);
        Objects.requireNonNull(getWindow()).setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Rebuilds the portrait preview. rows sets the span count and rows * columns the cell total,
     * so rows 4 and columns 5 give 20 cells, 4 per line over 5 lines. A new adapter is set on each
     * change because a cell's height is fixed when its view holder is created.
     */
    public final void updateFirstGridPreview(int rows, int columns){
        RecyclerView rv = findViewById(R.id.gridSimulatedRV);
        rv.setAdapter(null);
        rv.setLayoutManager(new GridLayoutManager(context, rows));
        rv.setAdapter(new LargeGridPreviewAdapter(columns * rows, rows));
    }

    public final void updateSecondGridPreview(int rows, int columns){
        RecyclerView rv = findViewById(R.id.gridSimulatedRV2);
        rv.setAdapter(null);
        rv.setLayoutManager(new GridLayoutManager(context, rows));
        rv.setAdapter(new SmallGridPreviewAdapter(columns * rows, rows));
    }

}

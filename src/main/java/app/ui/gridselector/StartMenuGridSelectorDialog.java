/*
 * Lets the user set how many start menu apps fit in one line of the grid, separately for portrait
 * and landscape, with a live preview of each. Stored counts seed two pickers, and each change
 * updates its field and redraws the matching preview. StartMenuOrientationListener chooses which
 * panel the spinner shows. Done saves both counts under fixed preference keys, and Close drops the
 * edits.
 */
package app.ui.gridselector;

import android.app.Dialog;
import android.content.Context;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvatra.computerfeelui.R;
import com.shawnlin.numberpicker.NumberPicker;

import app.util.AppSettings;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.Objects;

public class StartMenuGridSelectorDialog extends Dialog {

    public Context context;
    /**
     * Live span counts from the pickers, rows for portrait and columns for landscape.
     */
    public int rows, columns;

    public StartMenuGridSelectorDialog(Context context){
        super(context);
        this.context = context;
        setContentView(R.layout.start_menu_apps_selector_view);

        // These locals shadow the fields, and the picker called columns is the landscape one.
        NumberPicker rows = findViewById(R.id.rowsPicker);
        NumberPicker columns = findViewById(R.id.rowsPicker2);

        this.rows = AppSettings.getStartMenuAppsSpanCountPortrait(this.context);
        this.columns = AppSettings.getStartMenuAppsSpanCountLandscape(this.context);

        rows.setValue(this.rows);
        columns.setValue(this.columns);

        updateFirstGridPreview(this.rows);
        updateSecondGridPreview(this.columns);

        Spinner orientationSelector = findViewById(R.id.orientationSelector);
        ArrayList<String> orientations = new ArrayList<>();
        orientations.add("Portrait");
        orientations.add("Landscape");
        orientationSelector.setAdapter(new ArrayAdapter<>(this.context, R.layout.simple_spinner_dropdown_item, orientations));
        orientationSelector.setOnItemSelectedListener(new StartMenuOrientationListener(this));

        findViewById(R.id.closeDialog).setOnClickListener(view -> dismiss());
        findViewById(R.id.doneBtn).setOnClickListener(view -> {
            AppUtils.setInt(this.context, "start_menu_apps_span_count_portrait", rows.getValue());
            AppUtils.setInt(this.context, "start_menu_apps_span_count_landscape", columns.getValue());
            dismiss();
        });

        rows.setOnValueChangedListener((picker, oldValue, newValue) -> {
            this.rows = newValue;
            updateFirstGridPreview(this.rows);
        });

        columns.setOnValueChangedListener((picker, oldValue, newValue) -> {
            this.columns = newValue;
            updateSecondGridPreview(this.columns);
        });

        Objects.requireNonNull(getWindow()).setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Portrait preview with seven lines of count cells. For example, count 5 gives 35 cells in 5
     * spans, each dpToPx(250) / 7 pixels high. A new adapter is set each time because cell height
     * is fixed when view holders are created.
     */
    public final void updateFirstGridPreview(int count){
        RecyclerView rv = findViewById(R.id.gridSimulatedRV);
        rv.setAdapter(null);
        rv.setLayoutManager(new GridLayoutManager(context, count));
        rv.setAdapter(new LargeGridPreviewAdapter(7 * count, count));
    }

    /**
     * Landscape preview with five lines of count cells, drawn with the small adapter. For example,
     * count 6 gives 30 cells, each dpToPx(200) / 5 pixels high.
     */
    public final void updateSecondGridPreview(int count){
        RecyclerView rv = findViewById(R.id.gridSimulatedRV2);
        rv.setAdapter(null);
        rv.setLayoutManager(new GridLayoutManager(context, count));
        rv.setAdapter(new SmallGridPreviewAdapter(5 * count, count));
    }
}

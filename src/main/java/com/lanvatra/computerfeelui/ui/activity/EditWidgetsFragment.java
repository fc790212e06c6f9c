/*
 * Lets the user turn two home-screen cards, memo and dashboard, on or off, each stored through
 * LauncherPreferences. Tapping a row flips the stored flag and then sets that row's switch from
 * the value read back, so the switch always shows what was saved. Leaving by the toolbar's up
 * arrow or by back ends in finish, which reports result 8233 to the caller.
 */
package com.lanvatra.computerfeelui.ui.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.lanvatra.computerfeelui.R;

import app.util.AppUtils;
import app.util.LauncherPreferences;

public class EditWidgetsFragment extends AppCompatActivity {

    public LinearLayout memoLayout, dashboardLayout, widgetLayout;
    public SwitchCompat memoLayoutSwitch, dashboardLayoutSwitch;
    public ImageView dashboardIcon, memoIcon;

    @Override
    public void onCreate(Bundle inState) {
        super.onCreate(inState);
        setContentView(R.layout.activity_edit_widgets_fragment);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar returns a bar here because the toolbar was installed as the action
        // bar on the line before.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Edit");
        // Binding comes after setContentView and before the icon and switch setup below, which use
        // the bound fields.
        ButterKnife.bind(this);

        AppUtils.loadImage(EditWidgetsFragment.this, R.drawable.ic_filter_tilt_shift_blue_600_24dp, dashboardIcon);
        AppUtils.loadImage(EditWidgetsFragment.this, R.drawable.ic_event_note_black_24dp, memoIcon);
        // The switches start from the stored values, so opening the screen shows the current
        // state.
        memoLayoutSwitch.setChecked(LauncherPreferences.getMemoCard(EditWidgetsFragment.this));
        dashboardLayoutSwitch.setChecked(LauncherPreferences.getDashboardCard(EditWidgetsFragment.this));

        memoLayout.setOnClickListener(v -> {
            // Reads the stored flag and writes its opposite; the switch is then set from storage
            // rather than toggled on its own.
            if (LauncherPreferences.getMemoCard(EditWidgetsFragment.this)) {
                LauncherPreferences.setMemoCard(EditWidgetsFragment.this, false);
            } else {
                LauncherPreferences.setMemoCard(EditWidgetsFragment.this, true);
            }
            memoLayoutSwitch.setChecked(LauncherPreferences.getMemoCard(EditWidgetsFragment.this));
        });

        dashboardLayout.setOnClickListener(v -> {
            if (LauncherPreferences.getDashboardCard(EditWidgetsFragment.this)) {
                LauncherPreferences.setDashboardCard(EditWidgetsFragment.this, false);
            } else {
                LauncherPreferences.setDashboardCard(EditWidgetsFragment.this, true);
            }
            dashboardLayoutSwitch.setChecked(LauncherPreferences.getDashboardCard(EditWidgetsFragment.this));
        });
    }

    @Override
    public void finish() {
        // Result 8233 is set on finish, whether the user leaves through the up arrow or back.
        setResult(8233);
        super.finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            // The up arrow goes through the overridden finish so that the 8233 result is set;
            // super still handles the item afterwards.
            case android.R.id.home:
                finish();
                break;

        }

        return super.onOptionsItemSelected(item);
    }

}

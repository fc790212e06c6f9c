/*
 * Lists the available launcher themes: onCreate builds two ThemeData entries, a light one and then
 * a dark one, and hands them to a ThemeSelectAdapter on a RecyclerView that ButterKnife fills in
 * from the layout. The action bar's up arrow closes the screen.
 */
package com.lanvatra.computerfeelui.ui.theme;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.recyclerview.widget.RecyclerView;

import app.theme.adapter.ThemeSelectAdapter;
import app.theme.model.ThemeData;
import app.util.ThemeAssets;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.lanvatra.computerfeelui.R;

import java.util.ArrayList;

/**
 *
 * This class pick's custom made theme from a recycler view.
 *
 */
public class SelectTheme extends AppCompatActivity {

    public RecyclerView themesView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_theme);
        // Must come after setContentView and before themesView is used: it assigns the field
        // through SelectTheme_ViewBinding, and until then the field is null.
        ButterKnife.bind(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Select Theme");

        ArrayList<ThemeData> themeData = new ArrayList<>();

        // Each entry passes the first element of its asset array and then the whole array, so each
        // array needs at least one item. The final flag is true for the light theme and false for
        // the dark one.
        themeData.add(new ThemeData(
                "Vibrant white",
                ThemeAssets.lightTheme[0],
                ThemeAssets.lightTheme,
                getString(R.string.light_them_desc),
                true));

        themeData.add(new ThemeData(
                "Moaxed dark",
                ThemeAssets.darkTheme[0],
                ThemeAssets.darkTheme,
                getString(R.string.dark_them_desc),
                false));

        ThemeSelectAdapter themeAdapter = new ThemeSelectAdapter(this, themeData);
        themesView.setAdapter(themeAdapter);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow finishes the screen, but the method still returns the superclass result
        // rather than true.
        if (item.getItemId() == android.R.id.home) {
            this.finish();
        }
        return super.onOptionsItemSelected(item);
    }
}

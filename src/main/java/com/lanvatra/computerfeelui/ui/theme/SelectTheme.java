package com.lanvatra.computerfeelui.ui.theme;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.recyclerview.widget.RecyclerView;

import app.theme.adapter.ThemeSelectAdapter;
import app.theme.model.ThemeData;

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

    // Preview images of each theme, placeholders shipped as drawables; [0] is the list thumbnail.
    private static final String[] lightTheme = {
            "android.resource://com.lanvatra.computerfeelui/drawable/theme_light_preview_1",
            "android.resource://com.lanvatra.computerfeelui/drawable/theme_light_preview_2"};
    private static final String[] darkTheme = {
            "android.resource://com.lanvatra.computerfeelui/drawable/theme_dark_preview_1",
            "android.resource://com.lanvatra.computerfeelui/drawable/theme_dark_preview_2"};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_theme);
        ButterKnife.bind(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Select Theme");

        ArrayList<ThemeData> themeData = new ArrayList<>();

        themeData.add(new ThemeData(
                "Vibrant white",
                lightTheme[0],
                lightTheme,
                getString(R.string.light_them_desc),
                true));

        themeData.add(new ThemeData(
                "Moaxed dark",
                darkTheme[0],
                darkTheme,
                getString(R.string.dark_them_desc),
                false));

        ThemeSelectAdapter pagerAdapter = new ThemeSelectAdapter(this, themeData);
        themesView.setAdapter(pagerAdapter);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            this.finish();
        }
        return super.onOptionsItemSelected(item);
    }
}

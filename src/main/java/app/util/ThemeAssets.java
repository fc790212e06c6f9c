package app.util;

/**
 * Preview images of each theme, placeholders shipped as drawables; [0] is the list thumbnail.
 */
public class ThemeAssets {
    /**
     * Keep index 0 of each array as the list thumbnail; further previews go after it, in the same
     * order for both themes.
     */
    public static final String[] lightTheme = {
            "android.resource://com.lanvatra.computerfeelui/drawable/theme_light_preview_1",
            "android.resource://com.lanvatra.computerfeelui/drawable/theme_light_preview_2"};
    public static final String[] darkTheme = {
            "android.resource://com.lanvatra.computerfeelui/drawable/theme_dark_preview_1",
            "android.resource://com.lanvatra.computerfeelui/drawable/theme_dark_preview_2"};
}

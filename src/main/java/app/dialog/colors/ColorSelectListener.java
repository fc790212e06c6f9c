/*
 * Callback that receives the color string built by the color picker.
 */
package app.dialog.colors;

public interface ColorSelectListener {

    void onColorSelected(String color);

}

/*
 * Keeps the color picker's percent label and swatch transparency in step with the slider, and
 * enforces a minimum of 10 when the user lets go.
 */
package app.dialog.colors;

import android.widget.SeekBar;

public class TransparencySeekListener implements SeekBar.OnSeekBarChangeListener {

    public final ColorPickerDialog dialog;

    public TransparencySeekListener(ColorPickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        dialog.transparencyValue.setText(progress+"%");
        if(dialog.colorGrid.getAdapter()!=null)
            dialog.colorAdapter.applyAlpha(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Raising the progress here fires onProgressChanged again, so the label and swatches
        // follow.
        if(seekBar.getProgress()<10)seekBar.setProgress(10);
    }
}

/*
 * Builds a color picker dialog with a transparency slider and a four-column grid of a fixed
 * palette of sixteen color resources. The result goes to a ColorSelectListener as a color string.
 * The slider's listener keeps a percent label and the swatch alpha in step. The Done button reads
 * that label back, along with the checked row from the grid. The initial color's alpha byte sets
 * where the slider starts, and its RGB part picks the checked swatch.
 */
package app.dialog.colors;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvatra.computerfeelui.R;

import app.util.AppUtils;

import java.util.ArrayList;
import java.util.Objects;

public class ColorPickerDialog extends Dialog {

    public Context context;
    public ColorSelectListener listener;
    public String title,initialColor;
    public RecyclerView colorGrid;
    public TextView transparencyValue;
    public ColorGridAdapter colorAdapter;
    public ColorPickerDialog(Context context,final ColorSelectListener listener,String title,String initialColor){
        super(context);
        this.context = context;
        this.listener = listener;
        this.title = title;
        this.initialColor = initialColor;
        setContentView(R.layout.color_selector_widget);

        TextView titleText = findViewById(R.id.title);
        titleText.setText(title);

        colorGrid = findViewById(R.id.colorRV);
        transparencyValue = findViewById(R.id.transparencySeekbarValue);

        colorGrid.setLayoutManager(new GridLayoutManager(this.context, 4));
        ArrayList<Integer> colors = new ArrayList<>();
        colors.add(R.color.md_red_600);
        colors.add(R.color.md_pink_600);
        colors.add(R.color.md_purple_600);
        colors.add(R.color.md_indigo_600);
        colors.add(R.color.md_blue_600);
        colors.add(R.color.md_light_blue_600);
        colors.add(R.color.md_cyan_600);
        colors.add(R.color.md_teal_600);
        colors.add(R.color.md_green_600);
        colors.add(R.color.md_lime_600);
        colors.add(R.color.md_yellow_600);
        colors.add(R.color.md_amber_600);
        colors.add(R.color.md_orange_600);
        colors.add(R.color.md_brown_600);
        colors.add(R.color.md_grey_700);
        colors.add(R.color.md_black_1000);
        colorAdapter = new ColorGridAdapter(this.context, colors, initialColor);
        colorGrid.setAdapter(colorAdapter);

        findViewById(R.id.closeDialog).setOnClickListener((v)->{
            dismiss();
        });

        findViewById(R.id.doneChanges).setOnClickListener((v)->{

            // The alpha comes from the percent label rather than from the SeekBar, so the slider
            // listener must have filled the label before Done is pressed.
            int seekbarProgress = Integer.parseInt(transparencyValue.getText().toString().replaceAll("%",""));
            int selectedPosition = 0;
            // The first laid-out row showing a check mark wins; if none is found, position 0, the
            // first palette color, is used.
            for(int i=0;i<colorAdapter.getItemCount();i++){
                ColorGridAdapter.ColorViewHolder viewHolder = (ColorGridAdapter.ColorViewHolder) colorAdapter.recyclerView.findViewHolderForAdapterPosition(i);
                if(viewHolder==null)
                    continue;
                if(viewHolder.checkMark.getVisibility() == View.VISIBLE){
                    selectedPosition = i;
                    break;
                }
            }
            // Formatting, parsing and masking again leaves the same "#RRGGBB" string, which then
            // gets the slider's alpha as a 0-1 fraction.
            String color = String.format("#%06X", 0xFFFFFF & Color.parseColor(String.format("#%06X", (0xFFFFFF &
                    colorAdapter.context.getResources().getColor(colorAdapter.colors.get(selectedPosition))))));
            color = AppUtils.applyAlpha(color,seekbarProgress/100.0);
            listener.onColorSelected(color);
            dismiss();
        });

        SeekBar seekbar = findViewById(R.id.transparencySeekbar);

        // The listener is attached before setProgress so that call fills the percent label that
        // Done later parses.
        seekbar.setOnSeekBarChangeListener(new TransparencySeekListener(this));

        // alpha byte of #AARRGGBB as a percentage
        int alpha = Integer.valueOf(this.initialColor.substring(1,3),16)*100/255;

        // Integer division scales the byte to 0-100: 0x80 = 128 gives 12800 / 255 = 50. Anything
        // below 10 is raised to 10, the same floor the slider enforces on release.
        if(alpha<10){
            seekbar.setProgress(10);
        } else {
            seekbar.setProgress(alpha);
        }

        // Posting defers this alpha pass until after the grid's first layout, when holders exist
        // and the adapter has captured its RecyclerView.
        new Handler().post(()->{
            colorAdapter.applyAlpha(seekbar.getProgress());
        });

        Objects.requireNonNull(getWindow()).setLayout(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        AppUtils.showDialog(this,this.context);
    }
}

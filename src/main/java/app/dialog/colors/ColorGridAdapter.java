/*
 * Shows a grid of color swatches, puts a check mark on the selected one and recolors the visible
 * swatches for a chosen transparency. Colors arrive as resource ids and are compared as "#RRGGBB"
 * strings against selectedColor, which holds the current choice. The RecyclerView is captured when
 * the first holder is created. Both the tap handler and applyAlpha reach rows only through it, so
 * only rows currently laid out change at once.
 */
package app.dialog.colors;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvatra.computerfeelui.R;

import app.util.AppUtils;

import java.util.ArrayList;

public class ColorGridAdapter extends RecyclerView.Adapter {

    public RecyclerView recyclerView;
    public Context context;
    public ArrayList<Integer> colors;
    public String selectedColor;
    public ColorGridAdapter(Context context, ArrayList<Integer> colors, String selectedColor) {
        this.context = context;
        this.colors = colors;
        // The value must be a non-null "#AARRGGBB" string; for example, "#80FF0000" is kept below
        // as "#FF0000".
        this.selectedColor = selectedColor;
        // drop the alpha byte of #AARRGGBB
        this.selectedColor = this.selectedColor.substring(0,1)+this.selectedColor.substring(3,this.selectedColor.length());
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ColorViewHolder colorViewHolder = (ColorViewHolder) holder;

        // Masking with 0xFFFFFF drops the alpha from the resolved ARGB int so the text matches
        // selectedColor's format; for example, 0xFF123456 gives "#123456".
        String color = String.format("#%06X", 0xFFFFFF & context.getResources().getColor(colors.get(position)));

        if(color.equalsIgnoreCase(selectedColor))
            colorViewHolder.checkMark.setVisibility(View.VISIBLE);
        else
            colorViewHolder.checkMark.setVisibility(View.GONE);

        // The tapped color becomes selectedColor, so rows scrolled off screen rebind with the
        // check mark on it.
        colorViewHolder.itemView.setOnClickListener((v)->{

            selectedColor = String.format("#%06X", 0xFFFFFF & context.getResources().getColor(colors.get(position)));

            if(recyclerView!=null) {
                for (int i = 0; i < getItemCount(); i++) {
                    // Rows that are not currently laid out have no holder and are skipped.
                    ColorViewHolder viewHolder = (ColorViewHolder) recyclerView.findViewHolderForAdapterPosition(i);
                    if(viewHolder==null)
                        continue;
                    if (i == position) {
                        viewHolder.checkMark.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.checkMark.setVisibility(View.GONE);
                    }
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return colors.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The cast relies on the parent being the RecyclerView itself. Until the first holder is
        // created this field stays null, and applyAlpha and the tap handler then touch no rows.
        recyclerView= (RecyclerView) parent;
        return new ColorViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.single_color,parent,false));
    }

    /**
     * alpha is a slider percentage, passed on as a 0-1 fraction, so 45 becomes 0.45. The string
     * from AppUtils.applyAlpha is parsed back into a color for each swatch that is laid out.
     */
    public void applyAlpha(int alpha){
        for(int i=0;i<getItemCount();i++){
            ColorViewHolder colorViewHolder = null;
            if(recyclerView!=null) {
                colorViewHolder = (ColorViewHolder) recyclerView.findViewHolderForAdapterPosition(i);
                if(colorViewHolder!=null) {
                    String color = String.format("#%06X", 0xFFFFFF & context.getResources().getColor(colors.get(i)));
                    color = AppUtils.applyAlpha(color,alpha/100.0);
                    colorViewHolder.swatch.setBackgroundColor(Color.parseColor(color));
                }
            }
        }
    }

    public class ColorViewHolder extends RecyclerView.ViewHolder{

        public ImageView swatch,checkMark;

        public ColorViewHolder(View itemView) {
            super(itemView);
            swatch = itemView.findViewById(R.id.titleIcon);
            checkMark = itemView.findViewById(R.id.checkBox);
        }
    }
}

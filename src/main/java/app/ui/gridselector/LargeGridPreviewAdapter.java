/*
 * Supplies blank placeholder cells for the larger grid preview, sized so that all the rows
 * together fill a fixed 250 dp height.
 */
package app.ui.gridselector;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvatra.computerfeelui.R;

import app.util.AppUtils;

public class LargeGridPreviewAdapter extends RecyclerView.Adapter {

    public int itemCount, spanCount;

    public LargeGridPreviewAdapter(int mockCount, int spanCount){
        this.itemCount = mockCount;
        this.spanCount = spanCount;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i){
        RecyclerView.ViewHolder viewHolder;
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.single_grid, viewGroup, false);
        // The line count is itemCount / spanCount with integer division, so 20 cells over 4 spans
        // give 5 lines and each cell gets dpToPx(250) / 5 pixels. The height is set once here, not
        // on bind.
        ViewGroup.LayoutParams lp = itemView.getLayoutParams();
        // Split a fixed preview height evenly between the grid's rows
        lp.height = AppUtils.dpToPx(250) / (itemCount / spanCount);
        itemView.setLayoutParams(lp);
        viewHolder = new LargeGridItemViewHolder(itemView);
        return viewHolder;
    }

    /**
     * Cells carry no content, so there is nothing to bind.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i){
    }

    @Override
    public int getItemCount(){
        return itemCount;
    }

    public class LargeGridItemViewHolder extends RecyclerView.ViewHolder {
        public LargeGridItemViewHolder(View view){
            super(view);
        }
    }
}

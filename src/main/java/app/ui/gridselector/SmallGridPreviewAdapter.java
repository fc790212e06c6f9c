/*
 * Supplies blank placeholder cells for the smaller grid preview, scaling each cell so that all the
 * rows together fill 200 dp.
 */
package app.ui.gridselector;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvatra.computerfeelui.R;

import app.util.AppUtils;

public class SmallGridPreviewAdapter extends RecyclerView.Adapter {

    public int itemCount, spanCount;

    public SmallGridPreviewAdapter(int mockCount, int spanCount) {
        this.itemCount = mockCount;
        this.spanCount = spanCount;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i){
        RecyclerView.ViewHolder viewHolder;
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.single_grid, viewGroup, false);
        // The line count is itemCount / spanCount with integer division. For example, 15 cells
        // over 3 spans make 5 lines, with cells dpToPx(200) / 5 pixels high, while 10 cells over 4
        // spans truncate to 2 lines.
        ViewGroup.LayoutParams lp = itemView.getLayoutParams();
        // Split a fixed preview height evenly between the grid's rows
        lp.height = AppUtils.dpToPx(200) / (itemCount / spanCount);
        itemView.setLayoutParams(lp);
        viewHolder = new SmallGridItemViewHolder(itemView);
        return viewHolder;
    }

    /**
     * Cells have no content to bind.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i){
    }

    @Override
    public int getItemCount(){
        return itemCount;
    }

    public class SmallGridItemViewHolder extends RecyclerView.ViewHolder {
        public SmallGridItemViewHolder(View view){
            super(view);
        }
    }
}

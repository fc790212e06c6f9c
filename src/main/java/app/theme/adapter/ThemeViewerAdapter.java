/*
 * Supplies one item per entry of a string array of preview image paths. Each path is loaded into a
 * ThemeViewerHolder's image view through AppUtils.loadImage, and the item count is the array
 * length.
 */
package app.theme.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvatra.computerfeelui.R;
import com.lanvatra.computerfeelui.ui.theme.viewHolder.ThemeViewerHolder;

import app.util.AppUtils;

public class ThemeViewerAdapter extends RecyclerView.Adapter {

    public Context context;
    public String[] previewPaths;

    public ThemeViewerAdapter(Context context,String[] previewPaths){
        this.context = context;
        this.previewPaths = previewPaths;
    }

    @Override
    public int getItemCount() {
        // Positions map directly to array indexes, so the array must not change length while the
        // list is shown.
        return previewPaths.length;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ThemeViewerHolder viewerHolder = (ThemeViewerHolder) holder;

        AppUtils.loadImage(context,previewPaths[position],viewerHolder.themePreview);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ThemeViewerHolder(LayoutInflater.from(context).inflate(R.layout.holder_preview_theme,parent,false));
    }
}

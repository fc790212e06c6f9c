package app.fileproperties;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvatra.computerfeelui.R;

/**
 * Row of a file list (explorer and recycle bin), from file_manager_list_view or
 * file_manager_grid_view. fileSize and fileDate are only in the list row; they are null in the grid.
 */
public class FileViewHolder extends RecyclerView.ViewHolder {
    public Context context;
    public View container;
    public CheckBox checkBox;
    public ImageView icon;
    public TextView fileName;
    public TextView fileSize;
    public TextView fileDate;

    public FileViewHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;
        container = itemView.findViewById(R.id.container);
        checkBox = itemView.findViewById(R.id.checkBox);
        icon = itemView.findViewById(R.id.icon);
        fileName = itemView.findViewById(R.id.fileName);
        // Lookups of ids missing from the layout return null, so code filling a grid row must not
        // touch fileSize or fileDate.
        fileSize = itemView.findViewById(R.id.fileSize);
        fileDate = itemView.findViewById(R.id.fileDate);
    }
}

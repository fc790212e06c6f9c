/*
 * Lists the entries of one desktop group as rows of label and icon for the share sheet. The row
 * count and every bind read shareData.widgetInfo.entries directly, so that field must be set
 * whenever the list is laid out. Row positions match the indices the share sheet listener uses.
 */
package app.share;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvatra.computerfeelui.R;

import app.desktop.model.DesktopItem;
import app.util.AppUtils;

public class ShareAdapter extends RecyclerView.Adapter {
    public Context context;
    public DesktopItem shareData;

    public class ShareViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView label;

        public ShareViewHolder(View view) {
            super(view);
            this.label = view.findViewById(R.id.label);
            this.icon = view.findViewById(R.id.icon);
        }
    }

    public ShareAdapter(Context context, DesktopItem desktopItem) {
        this.context = context;
        this.shareData = desktopItem;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the row view itself; the parent is
        // still passed so the row's layout params come from it.
        return new ShareViewHolder(LayoutInflater.from(this.context).inflate(R.layout.custom_share_single_row, viewGroup, false));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ShareViewHolder shareViewHolder = (ShareViewHolder) viewHolder;
        // The text shows the entry's packageName, while the icon is looked up from the entry's
        // label, so the two fields play different roles here.
        shareViewHolder.label.setText(this.shareData.widgetInfo.entries.get(i).packageName);
        AppUtils.loadImage(context, AppUtils.getAppIcon(context, this.shareData.widgetInfo.entries.get(i).label), shareViewHolder.icon);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        // The count is read live from the entries list, so a change to that list only shows after
        // the adapter is notified.
        return this.shareData.widgetInfo.entries.size();
    }
}

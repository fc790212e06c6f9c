/*
 * Lists themes as rows, each with a name and a cover image, and opens ThemeViewer for the tapped
 * theme. The ThemeData is handed over as a Parcelable extra under "themeData", so the viewer gets
 * an object rebuilt through ThemeData's Parcel constructor.
 */
package app.theme.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvatra.computerfeelui.R;
import com.lanvatra.computerfeelui.ui.theme.ThemeViewer;
import com.lanvatra.computerfeelui.ui.theme.viewHolder.SelectThemeHolder;

import app.util.AppUtils;
import app.theme.model.ThemeData;

import java.util.ArrayList;

public class ThemeSelectAdapter extends RecyclerView.Adapter {

    public ArrayList<ThemeData> themes;
    public Context context;
    public ThemeSelectAdapter(Context context,ArrayList<ThemeData> themes) {
        this.context = context;
        this.themes = themes;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SelectThemeHolder selectThemeHolder = (SelectThemeHolder) holder;

        selectThemeHolder.themeName.setText(themes.get(position).name);
        // imagePath goes straight to AppUtils.loadImage, which draws the theme's cover into the
        // row preview.
        AppUtils.loadImage(context,themes.get(position).imagePath,selectThemeHolder.themePreview);

        selectThemeHolder.itemView.setOnClickListener((v)->{
            Intent intent = new Intent(context, ThemeViewer.class);
            // The key "themeData" must match the one the viewer reads. The whole object,
            // previewPaths included, travels with the intent.
            intent.putExtra("themeData",themes.get(position));
            context.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return themes.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SelectThemeHolder(LayoutInflater.from(context).inflate(R.layout.holder_select_theme,parent,false));
    }

}

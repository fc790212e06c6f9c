/*
 * Shows the desktop page with a wallpaper behind it. onCreateView inflates the page, stores its
 * desktop component in the host LanvaTra activity and draws the wallpaper; onResume later calls
 * that component's onOpen. applyWallpaper picks a plain colour, a stored image file or the system
 * wallpaper from a saved type setting, and every image goes through Glide into wallpaperView.
 */
package com.lanvatra.computerfeelui.ui.activity.fragments;

import android.app.WallpaperManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.lanvatra.computerfeelui.R;
import com.lanvatra.computerfeelui.ui.activity.LanvaTra;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import app.util.AppUtils;

import java.util.Objects;

public class ComputerDesktopFragment extends Fragment {

    public ImageView wallpaperView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_main, container, false);
        // This must run before applyWallpaper, which writes into the wallpaperView field that this
        // bind fills.
        ButterKnife.bind(this, view);

        ((LanvaTra) Objects.requireNonNull(getActivity()))
                .desktop = view.findViewById(R.id.desktopComponent);
        applyWallpaper();
        return view;
    }

    public void applyWallpaper(){
        wallpaperView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // An unset type defaults to 2, the system wallpaper. A stored value outside 0 to 3 matches
        // no case and leaves the view as it was.
        switch (AppUtils.getInt(getActivity(), "set_wallpaper_type", 2)) {
            case 0:
                // Color.parseColor throws IllegalArgumentException for a stored string it cannot
                // parse.
                String wallpaperColor = AppUtils.getString(getActivity(), "wallpaper_color", "#212121");
                Glide.with(getActivity()).load(new ColorDrawable(Color.parseColor(wallpaperColor))).into(wallpaperView);
                break;
            case 1:
                String imagePath = AppUtils.getString(getActivity(), "wallpaper_path", "default");
                // The path setting's default value also falls back to the system wallpaper.
                if (imagePath.equals("default")) applySystemWallpaper();
                else{
                    RequestBuilder<Drawable> request = Glide.with(getActivity()).asDrawable();
                    // use the stored file path as the image source
                    request.load(imagePath);
                    request.into(wallpaperView);
                }
                break;
            case 2:
                applySystemWallpaper();
                break;
            case 3:
                Glide.with(getActivity()).load(new ColorDrawable(Color.parseColor("#000000"))).into(wallpaperView);
                break;
        }
    }

    public final void applySystemWallpaper(){
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(getActivity());
        // Any exception while reading or loading the wallpaper leads to a storage permission
        // request with code 3722 instead of a crash.
        try {
            Drawable wallpaperDrawable = wallpaperManager.getDrawable();
            Glide.with(getActivity()).load(wallpaperDrawable).into(wallpaperView);
        } catch (Exception e) {
            AppUtils.requestStoragePermission(getActivity(), 3722);
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Any failure here, including a null activity or an unset desktop field, is only printed,
        // so resuming does not throw from this call.
        try {
            ((LanvaTra) Objects.requireNonNull(getActivity())).desktop.onOpen();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

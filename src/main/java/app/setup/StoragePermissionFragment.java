/*
 * Shows the storage-write permission state on a button, lets the user request that permission, and
 * stores a live-tiles switch setting. updatePermissionStatus reads the current grant, then colours
 * and labels the button to match. onCreateView calls it once after inflating, and the click
 * handler calls it again when the permission is already granted. The request itself is sent
 * through the host activity, so its result is delivered to the activity.
 */
package app.setup;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.lanvatra.computerfeelui.R;

import app.util.AppUtils;

import java.util.Objects;

public class StoragePermissionFragment extends Fragment {

    public View rootView;

    /**
     * Needs rootView to be set and the fragment to be attached, because it reads both the view and
     * the activity. Below API 23 permissions are granted at install time, so that branch always
     * shows the granted state.
     */
    public void updatePermissionStatus() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            if (Objects.requireNonNull(getActivity()).checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                rootView.findViewById(R.id.askStoragePermission).setBackgroundColor(getActivity().getResources().getColor(R.color.md_green_600));
                ((TextView) rootView.findViewById(R.id.askStoragePermission)).setText(getString(R.string.perm_granted));
            } else {
                rootView.findViewById(R.id.askStoragePermission).setBackgroundColor(getActivity().getResources().getColor(R.color.md_red_600));
                ((TextView) rootView.findViewById(R.id.askStoragePermission)).setText(getString(R.string.req_perm));
            }
        } else {
            rootView.findViewById(R.id.askStoragePermission).setBackgroundColor(Objects.requireNonNull(getActivity()).getResources().getColor(R.color.md_green_600));
            ((TextView) rootView.findViewById(R.id.askStoragePermission)).setText(getString(R.string.perm_granted));
        }
    }

    /**
     * Bound in onCreateView; its listener is the only place the live-tiles preference is written.
     */
    public SwitchCompat liveTilesSwitch;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_setup_fragment_five, container, false);

        // On API 23 and above, an already granted permission only refreshes the button; otherwise
        // the system dialog is requested. On older versions the tap does nothing.
        rootView.findViewById(R.id.askStoragePermission).setOnClickListener((view) -> {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                if (Objects.requireNonNull(getActivity()).checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    updatePermissionStatus();
                } else {
                    // The request is made on the activity with code 3122, so the activity's
                    // permission-result callback receives that code.
                    ActivityCompat.requestPermissions(getActivity(), new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            3122);
                }
            }
        });

        ImageView imageView = rootView.findViewById(R.id.init_launcher_frag5_imageview);

        AppUtils.loadImage(getActivity(), "https://i.imgur.com/yH8X9ex.png", imageView);

        liveTilesSwitch = rootView.findViewById(R.id.enableLiveTilesSwitch);
        // Every change stores the switch position directly: checked writes true and unchecked
        // writes false.
        liveTilesSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if(isChecked) {
                AppUtils.setBoolean(getActivity(), "start_menu_live_tiles", true);
            } else {
                AppUtils.setBoolean(getActivity(), "start_menu_live_tiles", false);
            }
        });

        // Runs after rootView is assigned at the top of this method; calling it earlier would fail
        // on a null view.
        updatePermissionStatus();

        return rootView;
    }
}

/*
 * Offers two start-menu app drawer styles and stores the tapped one as a string preference.
 * onCreateView inflates the layout, caches the selector backgrounds and labels, loads a preview
 * image for each option and attaches click listeners. Each click writes one of two fixed strings
 * under the same key and restyles both options so only the tapped one shows as selected.
 */
package app.setup;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lanvatra.computerfeelui.R;

import app.util.AppUtils;

public class SetupFragmentThree extends Fragment {

    public View rootView;
    public LinearLayout firstSelector, secondSelector;
    public TextView firstLabel, secondLabel;

    /**
     * Unlike the flag on the other setup pages, this one starts true, so it reads true even before
     * any option is tapped.
     */
    public boolean changed = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_setup_fragment_three, container, false);

        firstSelector = (LinearLayout) rootView.findViewById(R.id.selectorLayout1);
        secondSelector = (LinearLayout) rootView.findViewById(R.id.selectorLayout2);

        LinearLayout firstLayout = (LinearLayout) rootView.findViewById(R.id.layout1);
        LinearLayout secondLayout = (LinearLayout) rootView.findViewById(R.id.layout2);
        firstLabel = (TextView) rootView.findViewById(R.id.text1);
        secondLabel = (TextView) rootView.findViewById(R.id.text2);

        ImageView firstImage = (ImageView) rootView.findViewById(R.id.init_launcher_frag3_windows);
        ImageView secondImage = (ImageView) rootView.findViewById(R.id.init_launcher_frag3_traditional);

        AppUtils.loadImage(getActivity(), "https://i.imgur.com/yH8X9ex.png", firstImage);
        AppUtils.loadImage(getActivity(), "https://i.imgur.com/PFbhitm.png", secondImage);

        // Stores "default" under the drawer-style key. A later tap on the other option overwrites
        // it with "traditional", so only the last tap counts.
        firstLayout.setOnClickListener((view) -> {
            changed = true;
            AppUtils.setString(getActivity(), "start_menu_app_drawer_style", "default");
            firstSelector.setBackgroundColor(getResources().getColor(R.color.md_blue_500));
            secondSelector.setBackgroundColor(getResources().getColor(android.R.color.transparent));
            firstLabel.setTextColor(getResources().getColor(R.color.md_white_1000));
            secondLabel.setTextColor(getResources().getColor(R.color.md_grey_300));
        });

        secondLayout.setOnClickListener((view) -> {
            changed = true;
            AppUtils.setString(getActivity(), "start_menu_app_drawer_style", "traditional");
            // The styling mirrors the first listener: blue selector and white label on the chosen
            // option, transparent and grey on the other.
            secondSelector.setBackgroundColor(getResources().getColor(R.color.md_blue_500));
            firstSelector.setBackgroundColor(getResources().getColor(android.R.color.transparent));
            firstLabel.setTextColor(getResources().getColor(R.color.md_grey_300));
            secondLabel.setTextColor(getResources().getColor(R.color.md_white_1000));
        });
        return rootView;
    }
}

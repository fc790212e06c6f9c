/*
 * Shows two start-menu size options as a tappable pair and stores the choice when one is tapped.
 * onCreateView inflates the layout and caches the selector backgrounds and labels in fields. It
 * then starts loading a preview image for each option and wires a click listener to each option
 * layout. Each click writes both start-menu flags to the same value and restyles both options so
 * exactly one appears selected.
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

public class SetupFragmentFour extends Fragment {

    public View rootView;
    public LinearLayout firstSelector, secondSelector;
    public TextView firstLabel, secondLabel;

    /**
     * Starts false and becomes true on the first tap of either option; nothing here sets it back.
     */
    public boolean changed = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_setup_fragment_four, container, false);

        firstSelector = (LinearLayout) rootView.findViewById(R.id.selectorLayout1);
        secondSelector = (LinearLayout) rootView.findViewById(R.id.selectorLayout2);

        ImageView firstImage = (ImageView) rootView.findViewById(R.id.init_launcher_frag4_compact);
        ImageView secondImage = (ImageView) rootView.findViewById(R.id.init_launcher_frag4_fullwidth);

        AppUtils.loadImage(getActivity(), "https://i.imgur.com/ZA1MaYu.png", firstImage);
        AppUtils.loadImage(getActivity(), "https://i.imgur.com/yH8X9ex.png", secondImage);

        LinearLayout firstLayout = (LinearLayout) rootView.findViewById(R.id.layout1);
        LinearLayout secondLayout = (LinearLayout) rootView.findViewById(R.id.layout2);
        firstLabel = (TextView) rootView.findViewById(R.id.text1);
        secondLabel = (TextView) rootView.findViewById(R.id.text2);

        // First option: the width and height flags both become true together. The blue selector
        // and white label mark it as chosen, while the other option is reset to transparent and
        // grey.
        firstLayout.setOnClickListener((view) -> {
            changed = true;
            AppUtils.setBoolean(getActivity(), "start_menu_fullscreen_width", true);
            AppUtils.setBoolean(getActivity(), "start_menu_fullscreen_height", true);
            firstSelector.setBackgroundColor(getResources().getColor(R.color.md_blue_500));
            secondSelector.setBackgroundColor(getResources().getColor(android.R.color.transparent));
            firstLabel.setTextColor(getResources().getColor(R.color.md_white_1000));
            secondLabel.setTextColor(getResources().getColor(R.color.md_grey_300));
        });

        // Mirrors the first listener with both flags false. Until either option is tapped, no
        // value is written and this code highlights neither option.
        secondLayout.setOnClickListener((view) -> {
            changed = true;
            AppUtils.setBoolean(getActivity(), "start_menu_fullscreen_width", false);
            AppUtils.setBoolean(getActivity(), "start_menu_fullscreen_height", false);
            secondSelector.setBackgroundColor(getResources().getColor(R.color.md_blue_500));
            firstSelector.setBackgroundColor(getResources().getColor(android.R.color.transparent));
            firstLabel.setTextColor(getResources().getColor(R.color.md_grey_300));
            secondLabel.setTextColor(getResources().getColor(R.color.md_white_1000));
        });

        return rootView;
    }
}

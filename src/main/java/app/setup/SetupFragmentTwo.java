/*
 * Lets the user choose between hiding and showing the system bars and stores the choice as two
 * boolean preferences. onCreateView inflates the page, caches the selector backgrounds and labels,
 * loads a preview image for each option and wires one click listener per option. Each listener
 * writes both bar flags, marks the page as changed and restyles the two options so only the tapped
 * one looks selected.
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

public class SetupFragmentTwo extends Fragment {

    public View rootView;
    public LinearLayout firstSelector, secondSelector;
    public TextView firstLabel, secondLabel;

    /**
     * Stays false until either option is tapped, so it shows whether a choice was made on this
     * page.
     */
    public boolean changed = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_setup_fragment_two, container, false);

        firstSelector = (LinearLayout) rootView.findViewById(R.id.immersiveSelectorLayout);
        secondSelector = (LinearLayout) rootView.findViewById(R.id.nonImmersiveSelectorLayout);

        LinearLayout firstLayout = (LinearLayout) rootView.findViewById(R.id.immersiveLayout);
        LinearLayout secondLayout = (LinearLayout) rootView.findViewById(R.id.nonImmersiveLayout);
        firstLabel = (TextView) rootView.findViewById(R.id.immersiveLayoutText);
        secondLabel = (TextView) rootView.findViewById(R.id.nonImmersiveLayoutText);

        ImageView firstImage = (ImageView) rootView.findViewById(R.id.immersiveImage);
        ImageView secondImage = (ImageView) rootView.findViewById(R.id.nonImmersiveImage);

        AppUtils.loadImage(getActivity(), "https://i.imgur.com/47ZaRKb.png", firstImage);
        AppUtils.loadImage(getActivity(), "https://i.imgur.com/94zv1Q4.png", secondImage);

        // Immersive choice: the status bar and navigation bar flags are both set false, so the two
        // are always stored as a matching pair.
        firstLayout.setOnClickListener((view) -> {
            changed = true;
            AppUtils.setBoolean(getActivity(), "statusBarShown", false);
            AppUtils.setBoolean(getActivity(), "navigationBarShown", false);
            firstSelector.setBackgroundColor(getResources().getColor(R.color.md_blue_500));
            secondSelector.setBackgroundColor(getResources().getColor(android.R.color.transparent));
            firstLabel.setTextColor(getResources().getColor(R.color.md_white_1000));
            secondLabel.setTextColor(getResources().getColor(R.color.md_grey_300));
        });

        // The non-immersive choice sets both flags true; tapping back and forth just overwrites
        // the same two keys.
        secondLayout.setOnClickListener((view) -> {
            changed = true;
            AppUtils.setBoolean(getActivity(), "statusBarShown", true);
            AppUtils.setBoolean(getActivity(), "navigationBarShown", true);
            secondSelector.setBackgroundColor(getResources().getColor(R.color.md_blue_500));
            firstSelector.setBackgroundColor(getResources().getColor(android.R.color.transparent));
            firstLabel.setTextColor(getResources().getColor(R.color.md_grey_300));
            secondLabel.setTextColor(getResources().getColor(R.color.md_white_1000));
        });

        return rootView;
    }
}

/*
 * Shows one page of a three-page feature preview: a background image, a title, a description and
 * an icon tinted with a page color, all chosen by the page index. newInstance stores the
 * arguments, onCreate checks them and keeps the page index, onCreateView inflates the page layout,
 * and onViewCreated fills it from the parallel arrays below. Only the page index decides what is
 * shown; the background color argument is checked for presence but not read.
 */
package app.intro;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;

public class RecentAppsPreviewFragment extends Fragment {

    /**
     * Bundle keys used by newInstance to write the arguments and by onCreate to check and read
     * them.
     */
    private static final String ARG_BACKGROUND_COLOR = "backgroundColor";
    private static final String ARG_PAGE = "page";

    /**
     * Set in onCreate and used as the index into every array below, so it must lie between 0 and
     * 2.
     */
    public int pageIndex;

    /**
     * Entry i of this array and of the next four arrays all describe page i, so adding a page
     * means adding one entry to each of them.
     */
    public Integer[] backgroundDrawables = {com.lanvatra.computerfeelui.R.drawable.pro_version_background8,
                                            com.lanvatra.computerfeelui.R.drawable.pro_version_background9,
                                            com.lanvatra.computerfeelui.R.drawable.pro_version_background1,
                                           };

    /**
     * Color resources used to tint the icon, not to fill the page background.
     */
    public Integer[] backgroundColors = {com.lanvatra.computerfeelui.R.color.intro_page_one,
                                         com.lanvatra.computerfeelui.R.color.intro_page_two,
                                         com.lanvatra.computerfeelui.R.color.intro_page_three};

    public Integer[] icons = {com.lanvatra.computerfeelui.R.drawable.premium,
                              com.lanvatra.computerfeelui.R.drawable.ic_crop_16_9_white_48dp,
                              com.lanvatra.computerfeelui.R.drawable.pin_enabled
                             };

    public Integer[] titles = {com.lanvatra.computerfeelui.R.string.recent_apps_feature1_title,
                               com.lanvatra.computerfeelui.R.string.recent_apps_feature2_title,
                               com.lanvatra.computerfeelui.R.string.recent_apps_feature3_title
                              };

    public Integer[] descriptions = {com.lanvatra.computerfeelui.R.string.recent_apps_feature1_description,
                                     com.lanvatra.computerfeelui.R.string.recent_apps_feature2_description,
                                     com.lanvatra.computerfeelui.R.string.recent_apps_feature3_description
                                    };



    public static RecentAppsPreviewFragment newInstance(int backgroundColor, int page) {
        RecentAppsPreviewFragment frag = new RecentAppsPreviewFragment();
        Bundle b = new Bundle();
        b.putInt(ARG_BACKGROUND_COLOR, backgroundColor);
        b.putInt(ARG_PAGE, page);
        frag.setArguments(b);
        return frag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both keys must be present; a missing one stops creation with a RuntimeException rather
        // than showing a wrong page.
        if (!getArguments().containsKey(ARG_BACKGROUND_COLOR))
            throw new RuntimeException("Fragment must contain a \"" + ARG_BACKGROUND_COLOR + "\" argument!");
        if (!getArguments().containsKey(ARG_PAGE))
            throw new RuntimeException("Fragment must contain a \"" + ARG_PAGE + "\" argument!");
        pageIndex = getArguments().getInt(ARG_PAGE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false, since the returned view is attached by the fragment's
        // container.
        View v = getActivity().getLayoutInflater().inflate(com.lanvatra.computerfeelui.R.layout.pro_version_preview_single_view, container, false);
        v.setTag(pageIndex);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        view.findViewById(com.lanvatra.computerfeelui.R.id.proVersionRootSingleView).setBackgroundDrawable(getActivity().getResources().getDrawable(backgroundDrawables[pageIndex]));
        TextView header = view.findViewById(com.lanvatra.computerfeelui.R.id.textView);
        header.setText(titles[pageIndex]);

        TextView description = view.findViewById(com.lanvatra.computerfeelui.R.id.featureDescription);
        description.setText(descriptions[pageIndex]);

        ImageView iconImageView = view.findViewById(com.lanvatra.computerfeelui.R.id.featureIcon);
        Glide.with(requireContext()).load(icons[pageIndex]).into(iconImageView);
        // For example, page 1 gets its icon tinted with intro_page_two, resolved to a color int
        // and wrapped as a single-state color list.
        androidx.core.widget.ImageViewCompat.setImageTintList(iconImageView, ColorStateList.valueOf(ContextCompat.getColor(requireContext(), backgroundColors[pageIndex])));
    }
}

/*
 * Shows one page of a ten-page upgrade preview: a background image, a feature title, a description
 * and an icon, all picked by the page index from parallel arrays. newInstance packs the arguments,
 * onCreate checks both and keeps the page index, onCreateView inflates the shared single-page
 * layout, and onViewCreated fills it. The icon is tinted with the page's color except on page 2,
 * whose icon keeps its own colors. Only the page index decides what is shown; the background color
 * argument is checked for presence but not read.
 */
package app.ui.proversion;

import androidx.core.widget.ImageViewCompat;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;

public class ProVersionPreviewFragment extends Fragment {

    /**
     * Argument keys written by newInstance and required by onCreate.
     */
    private static final String ARG_BACKGROUND_COLOR = "backgroundColor";
    private static final String ARG_PAGE = "page";

    /**
     * Read from the arguments in onCreate; the ten-entry arrays bound it to 0 through 9.
     */
    public int pageIndex;

    /**
     * Entry i of this array and of the colors, icons, titles and descriptions arrays describes
     * page i. Pages 4 and 8 share pro_version_background3.
     */
    public Integer[] backgroundDrawables = {com.lanvatra.computerfeelui.R.drawable.pro_version_background8,
                                            com.lanvatra.computerfeelui.R.drawable.pro_version_background9,
                                            com.lanvatra.computerfeelui.R.drawable.pro_version_background1,
                                            com.lanvatra.computerfeelui.R.drawable.pro_version_background10,
                                            com.lanvatra.computerfeelui.R.drawable.pro_version_background3,
                                            com.lanvatra.computerfeelui.R.drawable.pro_version_background4,
                                            com.lanvatra.computerfeelui.R.drawable.pro_version_background5,
                                            com.lanvatra.computerfeelui.R.drawable.pro_version_background7,
                                            com.lanvatra.computerfeelui.R.drawable.pro_version_background3,
                                            com.lanvatra.computerfeelui.R.drawable.pro_version_background6
                                           };

    /**
     * Tint colors for the icons, one per page, resolved in onViewCreated.
     */
    public Integer[] backgroundColors = {com.lanvatra.computerfeelui.R.color.intro_page_one,
                                         com.lanvatra.computerfeelui.R.color.intro_page_two,
                                         com.lanvatra.computerfeelui.R.color.intro_page_three,
                                         com.lanvatra.computerfeelui.R.color.intro_page_four,
                                         com.lanvatra.computerfeelui.R.color.intro_page_five,
                                         com.lanvatra.computerfeelui.R.color.intro_page_six,
                                         com.lanvatra.computerfeelui.R.color.intro_page_seven,
                                         com.lanvatra.computerfeelui.R.color.intro_page_eight,
                                         com.lanvatra.computerfeelui.R.color.intro_page_nine,
                                         com.lanvatra.computerfeelui.R.color.intro_page_ten};

    /**
     * Twelve entries, two more than the other arrays; a pageIndex of 10 or 11 would fail on
     * backgroundDrawables first, so only the first ten are ever shown.
     */
    public Integer[] icons = {com.lanvatra.computerfeelui.R.drawable.ic_not_interested_white_48dp,
                              com.lanvatra.computerfeelui.R.drawable.ic_laptop_white_48dp,
                              com.lanvatra.computerfeelui.R.drawable.recyclebin,
                              com.lanvatra.computerfeelui.R.drawable.ic_notifications_none_white_48dp,
                              com.lanvatra.computerfeelui.R.drawable.ic_style_white_48dp,
                              com.lanvatra.computerfeelui.R.drawable.ic_grid_on_white_48dp,
                              com.lanvatra.computerfeelui.R.drawable.ic_visibility_off_white_48dp,
                              com.lanvatra.computerfeelui.R.drawable.dockicon,
                              com.lanvatra.computerfeelui.R.drawable.ic_crop_16_9_white_48dp,
                              com.lanvatra.computerfeelui.R.drawable.ic_perm_device_information_white_48dp,
                              com.lanvatra.computerfeelui.R.drawable.sound,
                              com.lanvatra.computerfeelui.R.drawable.sound
                             };

    /**
     * Title string resources in page order; index 2 is the recycle bin page whose icon stays
     * untinted.
     */
    public Integer[] titles = {com.lanvatra.computerfeelui.R.string.no_ads_new,
                               com.lanvatra.computerfeelui.R.string.this_pc,
                               com.lanvatra.computerfeelui.R.string.recycle_bin,
                               com.lanvatra.computerfeelui.R.string.smart_action_center_notification_center,
                               com.lanvatra.computerfeelui.R.string.customize_colors_and_backgrounds,
                               com.lanvatra.computerfeelui.R.string.customize_traditional_app_drawer_grid,
                               com.lanvatra.computerfeelui.R.string.hide_apps,
                               com.lanvatra.computerfeelui.R.string.customize_taskbar,
                               com.lanvatra.computerfeelui.R.string.supports_recent_apps_widget,
                               com.lanvatra.computerfeelui.R.string.device_support_and_many_more_upcoming_features

                              };

    public Integer[] descriptions = {com.lanvatra.computerfeelui.R.string.no_ads_description,
                                     com.lanvatra.computerfeelui.R.string.this_pc_pro_desc,
                                     com.lanvatra.computerfeelui.R.string.recycleBin_description,
                                     com.lanvatra.computerfeelui.R.string.smart_action_center_notification_center_description,
                                     com.lanvatra.computerfeelui.R.string.customize_colors_and_backgrounds_description,
                                     com.lanvatra.computerfeelui.R.string.customize_traditional_app_drawer_grid_description,
                                     com.lanvatra.computerfeelui.R.string.hide_apps_description,
                                     com.lanvatra.computerfeelui.R.string.customize_taskbar_description,
                                     com.lanvatra.computerfeelui.R.string.supports_recent_apps_widget_description,
                                     com.lanvatra.computerfeelui.R.string.device_support_and_many_more_upcoming_features_description};



    /**
     * Builds the fragment with both values in its arguments bundle, which the fragment framework
     * keeps when it recreates the fragment.
     */
    public static ProVersionPreviewFragment newInstance(int backgroundColor, int page) {
        ProVersionPreviewFragment frag = new ProVersionPreviewFragment();
        Bundle b = new Bundle();
        b.putInt(ARG_BACKGROUND_COLOR, backgroundColor);
        b.putInt(ARG_PAGE, page);
        frag.setArguments(b);
        return frag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Missing either key throws a RuntimeException during creation, so every instance must
        // come from newInstance or carry the same bundle.
        if (!getArguments().containsKey(ARG_BACKGROUND_COLOR))
            throw new RuntimeException("Fragment must contain a \"" + ARG_BACKGROUND_COLOR + "\" argument!");
        if (!getArguments().containsKey(ARG_PAGE))
            throw new RuntimeException("Fragment must contain a \"" + ARG_PAGE + "\" argument!");
        pageIndex = getArguments().getInt(ARG_PAGE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses the activity's inflater rather than the one passed in; attachToRoot is false
        // because the container attaches the returned view.
        View v = getActivity().getLayoutInflater().inflate(com.lanvatra.computerfeelui.R.layout.pro_version_preview_single_view, container, false);
        v.setTag(pageIndex);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Sets the whole page background from backgroundDrawables; for example page 3 shows
        // pro_version_background10.
        view.findViewById(com.lanvatra.computerfeelui.R.id.proVersionRootSingleView).setBackgroundDrawable(getActivity().getResources().getDrawable(backgroundDrawables[pageIndex]));
        TextView header = (TextView) view.findViewById(com.lanvatra.computerfeelui.R.id.textView);
        header.setText(titles[pageIndex]);

        // The description comes from the same index as the title, so both arrays must stay in the
        // same page order.
        TextView description = view.findViewById(com.lanvatra.computerfeelui.R.id.featureDescription);
        description.setText(descriptions[pageIndex]);

        ImageView iconImageView = view.findViewById(com.lanvatra.computerfeelui.R.id.featureIcon);
        // Glide loads the icon resource into the ImageView, with the request tied to this
        // fragment's context.
        Glide.with(requireContext()).load(icons[pageIndex]).into(iconImageView);

        // The recycle bin icon keeps its own colors; all others are tinted with the page color.
        if(pageIndex == 2) {
            // A null tint list removes tinting; index 2 is recyclebin in icons and recycle_bin in
            // titles.
            ImageViewCompat.setImageTintList(iconImageView, (ColorStateList) null);
        }else{
            // For example page 5 resolves intro_page_six to a color int and uses it as a
            // single-state tint.
            ImageViewCompat.setImageTintList(iconImageView, ColorStateList.valueOf(androidx.core.content.ContextCompat.getColor(requireContext(), backgroundColors[pageIndex])));
        }

    }
}

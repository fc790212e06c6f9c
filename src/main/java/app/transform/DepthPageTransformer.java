package app.transform;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.lanvatra.computerfeelui.R;

/**
 * Fades and counter-slides the title, description and optional icon of an onboarding page as it
 * moves off centre.
 */
public class DepthPageTransformer implements ViewPager.PageTransformer {
    public void transformPage(View view, float position) {
        int pageWidth = view.getWidth();

        // Only pages strictly between -1 and 1 are touched, so fully off-screen pages keep whatever
        // alpha and translation they last had; a page settled at the centre (0) is fully shown.
        if (!(position <= -1) && !(position >= 1)) {
            // Fade and slide the page contents while the page is partly visible.
            View title = view.findViewById(R.id.textView);
            title.setAlpha(1 - Math.abs(position));
            // Title and icon move opposite to the page while the description moves with it; at
            // position 0.5 on a 400 px page the title shifts -300 px and the description +300 px.
            title.setTranslationX(pageWidth * -position * 1.5f);

            View description = view.findViewById(R.id.featureDescription);
            description.setAlpha(1 - Math.abs(position));
            description.setTranslationX(pageWidth * position * 1.5f);

            View icon = view.findViewById(R.id.featureIcon);

            // The icon is optional in the page layout, unlike the title and description, which
            // must exist or this throws.
            if (icon != null) {
                icon.setAlpha(1 - Math.abs(position));
                icon.setTranslationX(pageWidth * -position * 1.5f);
            }

        }
    }
}

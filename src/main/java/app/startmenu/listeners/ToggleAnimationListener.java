/*
 * Clears the color filter on the start menu's apps toggle icon once its animation ends, by setting
 * the filter to the platform's transparent color. The start and repeat callbacks do nothing.
 */
package app.startmenu.listeners;

import android.view.animation.Animation;

import androidx.core.content.ContextCompat;

import com.lanvatra.computerfeelui.controller.startMenu.StartMenu;

public class ToggleAnimationListener implements Animation.AnimationListener {
    public final StartMenu menu;

    public ToggleAnimationListener(StartMenu menu) {
        super();
        this.menu = menu;
    }

    @Override
    public void onAnimationStart(Animation anim) {
    }

    @Override
    public void onAnimationEnd(Animation anim) {
        menu.toggleAppsView.setColorFilter(ContextCompat.getColor(menu.context, android.R.color.transparent));
    }

    @Override
    public void onAnimationRepeat(Animation anim) {
    }
}

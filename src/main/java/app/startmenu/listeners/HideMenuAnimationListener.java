/*
 * Once the start menu's hide animation finishes, this asks the menu to show its app grid. The
 * start and repeat callbacks do nothing.
 */
package app.startmenu.listeners;

import android.view.animation.Animation;

import com.lanvatra.computerfeelui.controller.startMenu.StartMenu;

public class HideMenuAnimationListener implements Animation.AnimationListener {
    public final StartMenu menu;

    public HideMenuAnimationListener(StartMenu menu) {
        super();
        this.menu = menu;
    }

    @Override
    public void onAnimationStart(Animation anim) {
    }

    @Override
    public void onAnimationEnd(Animation anim) {
        menu.showGridAppsLayout();
    }

    @Override
    public void onAnimationRepeat(Animation anim) {
    }
}

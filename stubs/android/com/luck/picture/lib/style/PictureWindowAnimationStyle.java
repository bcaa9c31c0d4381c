// Stand-in for PictureSelector 2.x (com.luck.picture.lib, a customised copy), which no registry serves.
package com.luck.picture.lib.style;

/**
 * Window enter/exit animations for the picker's screens. The caller fills one in but never hands
 * it to the selector, so it only holds the two animation resources.
 */
public class PictureWindowAnimationStyle {
    public int activityEnterAnimation;
    public int activityExitAnimation;

    public PictureWindowAnimationStyle() {
    }

    public void ofAllAnimation(int enterAnimation, int exitAnimation) {
        this.activityEnterAnimation = enterAnimation;
        this.activityExitAnimation = exitAnimation;
    }
}

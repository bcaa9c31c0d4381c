// Stand-in for PictureSelector 2.x (com.luck.picture.lib, a customised copy), which no registry serves.
package com.luck.picture.lib.style;

/**
 * Window enter/exit animations for the picker's screens. The caller fills one in but never hands
 * it to the selector, so the plain picker opens with the default animations.
 */
public class PictureWindowAnimationStyle {
    private int enterAnimation, exitAnimation;

    public void ofAllAnimation(int enterAnimation, int exitAnimation) {
        this.enterAnimation = enterAnimation;
        this.exitAnimation = exitAnimation;
    }
}

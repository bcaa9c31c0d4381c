package view;

/**
 * 自定义操作view的接口
 */


public interface PictureIndeterminate {
    /**
     * Set animation speed with multiplier
     *
     * @param speed speed multiplier (1.0 normal speed, 0.5 half, 2.0 double)
     */
    void setAnimationSpeed(float speed);
}

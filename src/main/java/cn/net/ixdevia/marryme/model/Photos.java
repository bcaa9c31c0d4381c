/*
 * Every field has a setter, so items can be assembled in code as well as read; the same object
 * describes a remote or a local file, and localPic is what tells the two apart.
 */
package cn.net.ixdevia.marryme.model;

import java.io.Serializable;

/**
 * One album item: a photo or a video (duration > 0), on the server or still local (localPic).
 */
public class Photos implements Serializable {

    private String path;
    private int duration;
    private int width;
    private int height;
    /**
     * Defaults to false, so an item built without setLocalPic(true) counts as remote.
     */
    private boolean localPic;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public boolean isLocalPic() {
        return localPic;
    }

    public void setLocalPic(boolean localPic) {
        this.localPic = localPic;
    }
}

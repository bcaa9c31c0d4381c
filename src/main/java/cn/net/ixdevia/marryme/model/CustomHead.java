/*
 * Pairs an image path string with an int path type, both plain fields with getters and setters and
 * no checks.
 */
package cn.net.ixdevia.marryme.model;

public class CustomHead {

    private String path_pic;
    private int path_type;

    public String getPath_pic() {
        return path_pic;
    }

    public void setPath_pic(String path_pic) {
        this.path_pic = path_pic;
    }

    public int getPath_type() {
        return path_type;
    }

    public void setPath_type(int path_type) {
        this.path_type = path_type;
    }
}

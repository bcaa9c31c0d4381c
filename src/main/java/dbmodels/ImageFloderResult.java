/*
 * One album folder in an image picker, holding its path, cover image, display name and image
 * count; the name is derived from the path and never set on its own.
 */
package dbmodels;

/**
 * 相册中的一个图片文件夹
 */
public class ImageFloderResult {
    private String dir; //文件夹路径
    private String firstImagePath; //第一张图片
    private String name; //文件夹名
    private int count; //图片数量

    public String getDir() {
        return dir;
    }

    public void setDir(String dir) {
        this.dir = dir;
        // The name is the text after the last "/": "/sdcard/DCIM/Camera" gives "Camera". A path
        // with no "/" gives the whole path, because lastIndexOf returns -1, and a trailing "/"
        // gives an empty name.
        this.name = dir.substring(dir.lastIndexOf("/") + 1);
    }

    public String getFirstImagePath() {
        return firstImagePath;
    }

    public void setFirstImagePath(String firstImagePath) {
        this.firstImagePath = firstImagePath;
    }

    public String getName() {
        return name;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}

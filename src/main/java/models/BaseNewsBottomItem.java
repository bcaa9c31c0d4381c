/*
 * Immutable entry for the chat menu: a title, an image resource and an action id, exposed only
 * through getters.
 */
package models;

/**
 * 聊天"更多"菜单项 (id: 1 位置, 2 拍照, 3 相册)
 */
public class BaseNewsBottomItem {
    private String title;
    private int resid;
    private int id;

    public BaseNewsBottomItem(String title, int resid, int id) {
        this.title = title;
        this.resid = resid;
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public int getResid() {
        return resid;
    }

    public int getId() {
        return id;
    }
}

/*
 * Read-only gift entry with an id, a price in diamonds and an image path; it has no setters.
 */
package models;

/**
 * 礼物列表项
 */
public class ChatGiftList {
    private int gift_id;
    private int diamonds; //价格(钻石)
    private String path; //礼物图片

    public int getGift_id() {
        return gift_id;
    }

    public int getDiamonds() {
        return diamonds;
    }

    public String getPath() {
        return path;
    }
}

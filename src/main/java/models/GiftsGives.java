/*
 * Holds a diamond count, a balance and one user's id, name, avatar path and subtitle as a plain
 * bean with one getter and one setter per field and no checks. Serializable lets it travel through
 * Java serialization, for example as an Intent extra.
 */
package models;

import java.io.Serializable;

public class GiftsGives implements Serializable {
    private int diamonds; //钻石
    private float balance;//余额
    /**
     * Free text that is passed through unchanged; nothing here parses it.
     */
    private String ext;
    /**
     * Stored as an int, while BaseUser keeps user ids as long, so copying between the two needs a
     * cast.
     */
    private int user_id;//uid
    private String user_name;//uname
    private String head_image_path;//avatar
    private String sub_title;

    public int getDiamonds() {
        return diamonds;
    }

    public void setDiamonds(int diamonds) {
        this.diamonds = diamonds;
    }

    public float getBalance() {
        return balance;
    }

    public void setBalance(float balance) {
        this.balance = balance;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getHead_image_path() {
        return head_image_path;
    }

    public void setHead_image_path(String head_image_path) {
        this.head_image_path = head_image_path;
    }

    public String getSub_title() {
        return sub_title;
    }

    public void setSub_title(String sub_title) {
        this.sub_title = sub_title;
    }
}

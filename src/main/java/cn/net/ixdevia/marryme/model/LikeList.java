/*
 * Holds one liker's id and avatar path, with setters so entries can also be built in code, for
 * example to add to a post through DatingModle.setLike_list.
 */
package cn.net.ixdevia.marryme.model;

import java.io.Serializable;

/**
 * A user who liked a post (the avatar strip).
 */
public class LikeList implements Serializable {

    private long user_id;
    private String head_image_path;

    public long getUser_id() {
        return user_id;
    }

    public void setUser_id(long user_id) {
        this.user_id = user_id;
    }

    public String getHead_image_path() {
        return head_image_path;
    }

    public void setHead_image_path(String head_image_path) {
        this.head_image_path = head_image_path;
    }
}

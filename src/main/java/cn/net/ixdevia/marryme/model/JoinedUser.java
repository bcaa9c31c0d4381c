package cn.net.ixdevia.marryme.model;

import java.io.Serializable;

/**
 * A user who joined an activity post (the avatar strip).
 */
public class JoinedUser implements Serializable {

    private long user_id;
    private String head_image_path;

    public long getUser_id() {
        return user_id;
    }

    public String getHead_image_path() {
        return head_image_path;
    }
}

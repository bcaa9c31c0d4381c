package cn.net.ixdevia.marryme.model;

import java.io.Serializable;

/**
 * The ext of a square notification (like/comment on a post): who did it, what they wrote, and the
 * post's first image.
 */
public class MessageListExt implements Serializable {

    private long user_id;
    private String user_name;
    private String head_image_path;
    private int age;
    private int gender;
    private String content;
    private String date_created;
    private String image_path;
    private int duration;

    public long getUser_id() {
        return user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getHead_image_path() {
        return head_image_path;
    }

    public int getAge() {
        return age;
    }

    public int getGender() {
        return gender;
    }

    public String getContent() {
        return content;
    }

    public String getDate_created() {
        return date_created;
    }

    public String getImage_path() {
        return image_path;
    }

    public int getDuration() {
        return duration;
    }
}

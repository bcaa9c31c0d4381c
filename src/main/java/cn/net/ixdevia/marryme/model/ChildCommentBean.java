/*
 * Holds one reply in private fields with getters only, so code outside cannot change it once
 * filled; Serializable so it can travel inside CommentListBean rows, whose replies list holds
 * these.
 */
package cn.net.ixdevia.marryme.model;

import java.io.Serializable;

/**
 * A reply to a comment; root_comment_id is the top-level comment it is shown under.
 */
public class ChildCommentBean implements Serializable {

    private int comment_id;
    private int root_comment_id;
    private long user_id;
    private String user_name;
    private String head_image_path;
    private int age;
    private int gender;
    private boolean vip;
    private String content;
    private String date_created;
    /**
     * A second user name beside user_name; no id for that user is kept here.
     */
    private String reply_user_name;

    public int getComment_id() {
        return comment_id;
    }

    public int getRoot_comment_id() {
        return root_comment_id;
    }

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

    public boolean isVip() {
        return vip;
    }

    public String getContent() {
        return content;
    }

    public String getDate_created() {
        return date_created;
    }

    public String getReply_user_name() {
        return reply_user_name;
    }
}

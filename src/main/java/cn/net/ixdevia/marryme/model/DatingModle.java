/*
 * Holds a post's author snapshot, text, media, counts and like state; only the like fields, the
 * comment count and the like list have setters, so a post can be updated in place after a like or
 * comment while the rest stays as read. getItemType ignores every field, so posts with and without
 * video share one view type.
 */
package cn.net.ixdevia.marryme.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.io.Serializable;
import java.util.List;

/**
 * One square post: author, text, media (show_paths; one .mp4 when duration > 0), likes and comments.
 * The square shows every post in the one card layout its adapter registers (item type 2).
 */
public class DatingModle implements MultiItemEntity, Serializable {

    private long dating_id;
    private long user_id;
    private String user_name;
    private String head_image_path;
    private boolean has_head_image;
    private int age;
    private int gender;
    private boolean vip;
    private String comment;
    private String date_created;
    /**
     * One string for all media paths; how several paths are separated is left to the code that
     * reads it.
     */
    private String show_paths;
    private int duration;
    private int like_count;
    /**
     * A stored count, not derived from any list here, so adding a comment locally needs
     * setComment_list_count as well.
     */
    private int comment_list_count;
    /**
     * is_like and liked are separate flags; only is_like has a setter, so a local like update
     * changes is_like and leaves liked as it arrived.
     */
    private boolean is_like;
    private boolean liked;
    private List<LikeList> like_list;

    public long getDating_id() {
        return dating_id;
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

    public boolean isHas_head_image() {
        return has_head_image;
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

    public String getComment() {
        return comment;
    }

    public String getDate_created() {
        return date_created;
    }

    public String getShow_paths() {
        return show_paths;
    }

    public int getDuration() {
        return duration;
    }

    public int getLike_count() {
        return like_count;
    }

    public void setLike_count(int like_count) {
        this.like_count = like_count;
    }

    public int getComment_list_count() {
        return comment_list_count;
    }

    public void setComment_list_count(int comment_list_count) {
        this.comment_list_count = comment_list_count;
    }

    public boolean isIs_like() {
        return is_like;
    }

    public void setIs_like(boolean is_like) {
        this.is_like = is_like;
    }

    public boolean isLiked() {
        return liked;
    }

    public List<LikeList> getLike_list() {
        return like_list;
    }

    public void setLike_list(List<LikeList> like_list) {
        this.like_list = like_list;
    }

    @Override
    public int getItemType() {
        return 2;
    }
}

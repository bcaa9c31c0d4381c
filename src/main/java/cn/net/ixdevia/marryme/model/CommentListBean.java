package cn.net.ixdevia.marryme.model;

import java.io.Serializable;
import java.util.List;

/**
 * One page of a post's comments.
 */
public class CommentListBean extends PageList<CommentListBean.ListBean> {

    /**
     * One top-level comment with its replies.
     */
    public static class ListBean implements Serializable {

        private int comment_id;
        private long user_id;
        private String user_name;
        private String head_image_path;
        private int age;
        private int gender;
        private boolean vip;
        private String content;
        private String date_created;
        private int like_count;
        private boolean is_like;
        private List<ChildCommentBean> children_comment_list;

        public int getComment_id() {
            return comment_id;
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

        public int getLike_count() {
            return like_count;
        }

        public void setLike_count(int like_count) {
            this.like_count = like_count;
        }

        public boolean isIs_like() {
            return is_like;
        }

        public void setIs_like(boolean is_like) {
            this.is_like = is_like;
        }

        public List<ChildCommentBean> getChildren_comment_list() {
            return children_comment_list;
        }

        public void setChildren_comment_list(List<ChildCommentBean> children_comment_list) {
            this.children_comment_list = children_comment_list;
        }
    }
}

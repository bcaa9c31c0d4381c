/*
 * Reuses PageList for paging and ChildCommentBean for each comment's own fields, adding the like
 * state and the nested replies; the setters let a screen change likes or replies on a row in place
 * after the page arrives.
 */
package cn.net.ixdevia.marryme.model;

import java.util.List;

/**
 * One page of a post's comments.
 */
public class CommentListBean extends PageList<CommentListBean.ListBean> {

    /**
     * One top-level comment with its replies; its own fields are those of a reply.
     */
    public static class ListBean extends ChildCommentBean {

        private int like_count;
        private boolean is_like;
        /**
         * No initializer, so it stays null unless the page data fills it.
         */
        private List<ChildCommentBean> children_comment_list;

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

package cn.net.ixdevia.marryme.model;

import java.io.Serializable;

/**
 * A post with the first page of its comments.
 */
public class DatingDetail implements Serializable {

    private DatingModle detail;
    private CommentListBean comment_list;

    public DatingModle getDetail() {
        return detail;
    }

    public CommentListBean getComment_list() {
        return comment_list;
    }
}

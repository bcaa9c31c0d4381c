package cn.net.ixdevia.marryme.model;

import java.io.Serializable;
import java.util.List;

/**
 * One page of likers/visitors (or of the users I liked/visited).
 */
public class LikeVisitModel implements Serializable {

    private boolean last_page;
    private int total_count;
    private List<ListBean> list;

    public boolean isLast_page() {
        return last_page;
    }

    public int getTotal_count() {
        return total_count;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One row; the user fields are those of UserData.
     */
    public static class ListBean extends UserData {

        private String date_created;

        public String getDate_created() {
            return date_created;
        }
    }
}

package cn.net.ixdevia.marryme.model;

/**
 * One page of likers/visitors (or of the users I liked/visited).
 */
public class LikeVisitModel extends PageList<LikeVisitModel.ListBean> {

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

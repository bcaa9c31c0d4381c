package cn.net.ixdevia.marryme.model;

/**
 * One page of the users I blocked.
 */
public class BlockList extends PageList<BlockList.ListBean> {

    /**
     * A blocked user; the user fields are those of UserData.
     */
    public static class ListBean extends UserData {

        private String date_created;

        public String getDate_created() {
            return date_created;
        }
    }
}

package cn.net.ixdevia.marryme.model;

/**
 * One page of the meet list (users near me).
 */
public class NearList extends PageList<NearList.ListBean> {

    /**
     * A user card: UserData plus the cover photo or video (duration > 0) and its size.
     */
    public static class ListBean extends UserData {

        private String photo_path;
        private int duration;
        private int width;
        private int height;

        public String getPhoto_path() {
            return photo_path;
        }

        public int getDuration() {
            return duration;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }
}

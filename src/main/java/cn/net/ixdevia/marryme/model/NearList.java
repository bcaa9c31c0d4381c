package cn.net.ixdevia.marryme.model;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the meet list (users near me).
 */
public class NearList implements Serializable {

    private boolean last_page;
    private List<ListBean> list;

    public boolean isLast_page() {
        return last_page;
    }

    public List<ListBean> getList() {
        return list;
    }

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

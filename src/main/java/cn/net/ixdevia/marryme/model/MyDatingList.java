package cn.net.ixdevia.marryme.model;

import java.io.Serializable;
import java.util.List;

/**
 * One page of my own posts.
 */
public class MyDatingList implements Serializable {

    private boolean last_page;
    private int total_count;
    private List<DatingModle> list;

    public boolean isLast_page() {
        return last_page;
    }

    public int getTotal_count() {
        return total_count;
    }

    public List<DatingModle> getList() {
        return list;
    }
}

package cn.net.ixdevia.marryme.model;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the home list (users near me).
 */
public class HomePageList implements Serializable {

    private boolean last_page;
    private int total_count;
    private List<NearList.ListBean> list;

    public boolean isLast_page() {
        return last_page;
    }

    public int getTotal_count() {
        return total_count;
    }

    public List<NearList.ListBean> getList() {
        return list;
    }
}

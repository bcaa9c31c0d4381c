package cn.net.ixdevia.marryme.model;

import java.io.Serializable;
import java.util.List;

/**
 * One page of a paged list as the server sends it: the rows, their total and whether it is the
 * last page.
 */
public class PageList<T> implements Serializable {

    private boolean last_page;
    private int total_count;
    private List<T> list;

    public boolean isLast_page() {
        return last_page;
    }

    public int getTotal_count() {
        return total_count;
    }

    public List<T> getList() {
        return list;
    }
}

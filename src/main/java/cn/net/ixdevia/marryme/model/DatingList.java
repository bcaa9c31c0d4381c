/*
 * Holds one page of dating entries from apiGetDatingList or apiGetMyDatingList: the DatingModle
 * items, the total count and whether this page is the last.
 */
package cn.net.ixdevia.marryme.model;

import java.io.Serializable;
import java.util.List;

public class DatingList implements Serializable {

    private boolean last_page;
    private int total_count;
    /**
     * list is null until set, and getList returns the stored list itself rather than a copy.
     */
    private List<DatingModle> list;

    public boolean isLast_page() {
        return last_page;
    }

    public void setLast_page(boolean last_page) {
        this.last_page = last_page;
    }

    public int getTotal_count() {
        return total_count;
    }

    public void setTotal_count(int total_count) {
        this.total_count = total_count;
    }

    public List<DatingModle> getList() {
        return list;
    }

    public void setList(List<DatingModle> list) {
        this.list = list;
    }

}

/*
 * Pairs one page of MessageListModle items with paging data, a last-page flag and a total count;
 * setList keeps the caller's list reference, so later changes to that list show through getList,
 * and a null list stays null.
 */
package cn.net.ixdevia.marryme.model;

import java.io.Serializable;
import java.util.List;

/**
 * 消息列表数据封装
 */
public class MessageList implements Serializable {
    private boolean last_page;
    private int total_count;
    private List<MessageListModle> list;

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

    public List<MessageListModle> getList() {
        return list;
    }

    public void setList(List<MessageListModle> list) {
        this.list = list;
    }
}

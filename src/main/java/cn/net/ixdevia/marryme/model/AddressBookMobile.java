package cn.net.ixdevia.marryme.model;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the address book (numbers whose owners won't see me).
 */
public class AddressBookMobile implements Serializable {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One address-book entry.
     */
    public static class ListBean implements Serializable {

        private String mobile;
        private String note;

        public String getMobile() {
            return mobile;
        }

        public String getNote() {
            return note;
        }
    }
}

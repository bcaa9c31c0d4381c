/*
 * Models one marriage-status option the same way as the other status classes: int id, name, _en
 * name and selection flag behind unchecked accessors.
 */
package cn.net.ixdevia.marryme.model;

/**
 * Unlike BannerList and DatingList, it does not implement Serializable, so Java serialization of
 * it throws NotSerializableException.
 */
public class MarriageStatus {

    private int marriage_status_id;
    private String marriage_status_name;
    private String marriage_status_name_en;
    private boolean is_selected;

    public int getMarriage_status_id() {
        return marriage_status_id;
    }

    public void setMarriage_status_id(int marriage_status_id) {
        this.marriage_status_id = marriage_status_id;
    }

    public String getMarriage_status_name() {
        return marriage_status_name;
    }

    public void setMarriage_status_name(String marriage_status_name) {
        this.marriage_status_name = marriage_status_name;
    }

    public boolean isIs_selected() {
        return is_selected;
    }

    public void setIs_selected(boolean is_selected) {
        this.is_selected = is_selected;
    }

    public String getMarriage_status_name_en() {
        return marriage_status_name_en;
    }

    public void setMarriage_status_name_en(String marriage_status_name_en) {
        this.marriage_status_name_en = marriage_status_name_en;
    }
}

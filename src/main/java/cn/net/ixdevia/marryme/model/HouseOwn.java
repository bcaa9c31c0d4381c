/*
 * Keeps one house-ownership option: id, base name, _en name and selection flag, exposed through
 * plain accessors with no logic.
 */
package cn.net.ixdevia.marryme.model;

public class HouseOwn {

    private int house_own_id;
    private String house_own_name;
    private String house_own_name_en;
    /**
     * is_selected defaults to false; only setIs_selected changes it, and it has no link to the
     * other three fields.
     */
    private boolean is_selected;

    public int getHouse_own_id() {
        return house_own_id;
    }

    public void setHouse_own_id(int house_own_id) {
        this.house_own_id = house_own_id;
    }

    public String getHouse_own_name() {
        return house_own_name;
    }

    public void setHouse_own_name(String house_own_name) {
        this.house_own_name = house_own_name;
    }

    public boolean isIs_selected() {
        return is_selected;
    }

    public void setIs_selected(boolean is_selected) {
        this.is_selected = is_selected;
    }

    public String getHouse_own_name_en() {
        return house_own_name_en;
    }

    public void setHouse_own_name_en(String house_own_name_en) {
        this.house_own_name_en = house_own_name_en;
    }
}

/*
 * Holds one child-status option: an int id, a name, an _en name and an is_selected flag, all plain
 * fields behind unchecked getters and setters.
 */
package cn.net.ixdevia.marryme.model;

public class ChildStatus {

    private int child_status_id;
    private String child_status_name;
    private String child_status_name_en;
    /**
     * is_selected starts false and is separate from the id, so flipping it never touches the
     * option's identity or names.
     */
    private boolean is_selected;

    public int getChild_status_id() {
        return child_status_id;
    }

    public void setChild_status_id(int child_status_id) {
        this.child_status_id = child_status_id;
    }

    public String getChild_status_name() {
        return child_status_name;
    }

    public void setChild_status_name(String child_status_name) {
        this.child_status_name = child_status_name;
    }

    public boolean isIs_selected() {
        return is_selected;
    }

    public void setIs_selected(boolean is_selected) {
        this.is_selected = is_selected;
    }

    public String getChild_status_name_en() {
        return child_status_name_en;
    }

    public void setChild_status_name_en(String child_status_name_en) {
        this.child_status_name_en = child_status_name_en;
    }
}

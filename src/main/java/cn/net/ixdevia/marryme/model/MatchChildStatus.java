/*
 * Holds one child-status option as a mutable bean with an integer id, a name, a name_en variant
 * and a selection flag, each read and written only through its plain getter and setter with no
 * validation.
 */
package cn.net.ixdevia.marryme.model;

public class MatchChildStatus {
    private int match_child_status_id;
    private String match_child_status_name;
    /**
     * Starts false, so an option reads as unselected until setIs_selected(true) is called.
     */
    private boolean is_selected;
    private String match_child_status_name_en;

    public int getMatch_child_status_id() {
        return match_child_status_id;
    }

    public void setMatch_child_status_id(int match_child_status_id) {
        this.match_child_status_id = match_child_status_id;
    }

    public String getMatch_child_status_name() {
        return match_child_status_name;
    }

    public void setMatch_child_status_name(String match_child_status_name) {
        this.match_child_status_name = match_child_status_name;
    }

    public boolean isIs_selected() {
        return is_selected;
    }

    public void setIs_selected(boolean is_selected) {
        this.is_selected = is_selected;
    }

    public String getMatch_child_status_name_en() {
        return match_child_status_name_en;
    }

    public void setMatch_child_status_name_en(String match_child_status_name_en) {
        this.match_child_status_name_en = match_child_status_name_en;
    }
}

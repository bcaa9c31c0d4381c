/*
 * Holds one marriage-status option as a mutable bean with an integer id, a name, a name_en variant
 * and a selection flag; the getters and setters pass values straight through, so null names and
 * any id, including 0 or a negative value, are kept as given.
 */
package cn.net.ixdevia.marryme.model;

public class MatchMarriageStatus {
    /**
     * Stays 0 until set; nothing here keeps ids unique across options.
     */
    private int match_marriage_status_id;
    private String match_marriage_status_name;
    private boolean is_selected;
    private String match_marriage_status_name_en;

    public int getMatch_marriage_status_id() {
        return match_marriage_status_id;
    }

    public void setMatch_marriage_status_id(int match_marriage_status_id) {
        this.match_marriage_status_id = match_marriage_status_id;
    }

    public String getMatch_marriage_status_name() {
        return match_marriage_status_name;
    }

    public void setMatch_marriage_status_name(String match_marriage_status_name) {
        this.match_marriage_status_name = match_marriage_status_name;
    }

    public boolean isIs_selected() {
        return is_selected;
    }

    public void setIs_selected(boolean is_selected) {
        this.is_selected = is_selected;
    }

    public String getMatch_marriage_status_name_en() {
        return match_marriage_status_name_en;
    }

    public void setMatch_marriage_status_name_en(String match_marriage_status_name_en) {
        this.match_marriage_status_name_en = match_marriage_status_name_en;
    }
}

/*
 * Holds one qualification option as a mutable bean with an integer id, a name, a name_en variant
 * and a selection flag, each kept as passed to its setter and returned unchanged by its getter.
 */
package cn.net.ixdevia.marryme.model;

public class MatchQualification {
    private int match_qualification_id;
    private String match_qualification_name;
    private boolean is_selected;
    /**
     * Kept apart from the unsuffixed name; when only one of the two is set, the other reads back
     * as null.
     */
    private String match_qualification_name_en;

    public int getMatch_qualification_id() {
        return match_qualification_id;
    }

    public void setMatch_qualification_id(int match_qualification_id) {
        this.match_qualification_id = match_qualification_id;
    }

    public String getMatch_qualification_name() {
        return match_qualification_name;
    }

    public void setMatch_qualification_name(String match_qualification_name) {
        this.match_qualification_name = match_qualification_name;
    }

    public boolean isIs_selected() {
        return is_selected;
    }

    public void setIs_selected(boolean is_selected) {
        this.is_selected = is_selected;
    }

    public String getMatch_qualification_name_en() {
        return match_qualification_name_en;
    }

    public void setMatch_qualification_name_en(String match_qualification_name_en) {
        this.match_qualification_name_en = match_qualification_name_en;
    }
}

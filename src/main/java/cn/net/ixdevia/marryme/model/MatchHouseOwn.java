/*
 * Holds one house-ownership option as a mutable bean with an integer id, a name, a name_en variant
 * and a selection flag, each stored and returned by its getter and setter exactly as passed.
 */
package cn.net.ixdevia.marryme.model;

public class MatchHouseOwn {
    private int match_house_own_id;
    private String match_house_own_name;
    /**
     * Defaults to false; its getter keeps the field's full name after the is prefix, which gives
     * isIs_selected.
     */
    private boolean is_selected;
    private String match_house_own_name_en;

    public boolean isIs_selected() {
        return is_selected;
    }

    public void setIs_selected(boolean is_selected) {
        this.is_selected = is_selected;
    }

    public int getMatch_house_own_id() {
        return match_house_own_id;
    }

    public void setMatch_house_own_id(int match_house_own_id) {
        this.match_house_own_id = match_house_own_id;
    }

    public String getMatch_house_own_name() {
        return match_house_own_name;
    }

    public void setMatch_house_own_name(String match_house_own_name) {
        this.match_house_own_name = match_house_own_name;
    }

    public String getMatch_house_own_name_en() {
        return match_house_own_name_en;
    }

    public void setMatch_house_own_name_en(String match_house_own_name_en) {
        this.match_house_own_name_en = match_house_own_name_en;
    }
}

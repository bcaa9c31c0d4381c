/*
 * Represents one cigarette-status option with the same four-field shape as ChildStatus: int id,
 * name, _en name and a selection flag, with plain accessors.
 */
package cn.net.ixdevia.marryme.model;

public class CigaretteStatus {

    private int cigarette_status_id;
    private String cigarette_status_name;
    /**
     * The _en name is a distinct field, so reading it returns null unless
     * setCigarette_status_name_en was called; it is never derived from the base name.
     */
    private String cigarette_status_name_en;
    private boolean is_selected;

    public int getCigarette_status_id() {
        return cigarette_status_id;
    }

    public void setCigarette_status_id(int cigarette_status_id) {
        this.cigarette_status_id = cigarette_status_id;
    }

    public String getCigarette_status_name() {
        return cigarette_status_name;
    }

    public void setCigarette_status_name(String cigarette_status_name) {
        this.cigarette_status_name = cigarette_status_name;
    }

    public boolean isIs_selected() {
        return is_selected;
    }

    public void setIs_selected(boolean is_selected) {
        this.is_selected = is_selected;
    }

    public String getCigarette_status_name_en() {
        return cigarette_status_name_en;
    }

    public void setCigarette_status_name_en(String cigarette_status_name_en) {
        this.cigarette_status_name_en = cigarette_status_name_en;
    }
}

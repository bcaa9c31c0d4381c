/*
 * Holds one visa option as a mutable bean: an int id, a name, an English name and a selection
 * flag, each stored and returned unchanged by its get/set pair.
 */
package cn.net.ixdevia.marryme.model;

public class Visa {

    private int visa_id;
    private String visa_name;
    private String visa_name_en;
    /**
     * Defaults to false; unlike UserData, Visa is not Serializable.
     */
    private boolean is_selected;

    public int getVisa_id() {
        return visa_id;
    }

    public void setVisa_id(int visa_id) {
        this.visa_id = visa_id;
    }

    public String getVisa_name() {
        return visa_name;
    }

    public void setVisa_name(String visa_name) {
        this.visa_name = visa_name;
    }

    public boolean isIs_selected() {
        return is_selected;
    }

    public void setIs_selected(boolean is_selected) {
        this.is_selected = is_selected;
    }

    public String getVisa_name_en() {
        return visa_name_en;
    }

    public void setVisa_name_en(String visa_name_en) {
        this.visa_name_en = visa_name_en;
    }

}

/*
 * Holds one religion for a picker: id and names are read-only and only is_selected has a setter,
 * so a picker can mark entries on the objects it holds but cannot change what they say.
 */
package cn.net.ixdevia.marryme.model;

import java.io.Serializable;

/**
 * Religion entry of religion.json; is_selected is the picker state.
 */
public class Religion implements Serializable {

    private int religion_id;
    private String religion_name;
    private String religion_name_en;
    private boolean is_selected;

    public int getReligion_id() {
        return religion_id;
    }

    public String getReligion_name() {
        return religion_name;
    }

    public String getReligion_name_en() {
        return religion_name_en;
    }

    public boolean isIs_selected() {
        return is_selected;
    }

    public void setIs_selected(boolean is_selected) {
        this.is_selected = is_selected;
    }
}

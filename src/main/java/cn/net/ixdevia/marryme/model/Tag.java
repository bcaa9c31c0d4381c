/*
 * Holds one interest tag for a picker: id and names are read-only, while is_selected has a setter;
 * nothing here clears other tags, so several can be marked at once.
 */
package cn.net.ixdevia.marryme.model;

import java.io.Serializable;

/**
 * Interest tag entry of tag_male.json / tag_female.json; is_selected is the picker state.
 */
public class Tag implements Serializable {

    private int tag_id;
    private String tag_name;
    private String tag_name_en;
    private boolean is_selected;

    public int getTag_id() {
        return tag_id;
    }

    public String getTag_name() {
        return tag_name;
    }

    public String getTag_name_en() {
        return tag_name_en;
    }

    public boolean isIs_selected() {
        return is_selected;
    }

    public void setIs_selected(boolean is_selected) {
        this.is_selected = is_selected;
    }
}

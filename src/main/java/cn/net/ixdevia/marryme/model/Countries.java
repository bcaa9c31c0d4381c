/*
 * Holds one selectable country: id, two name forms and the selection flag, all with setters, so a
 * picker can toggle is_selected on the shared entry objects and entries can be built in code as
 * well as read.
 */
package cn.net.ixdevia.marryme.model;

import java.io.Serializable;

/**
 * Country entry of countries.json; is_selected is the picker state.
 */
public class Countries implements Serializable {

    private int country_id;
    private String country_name;
    private String country_name_en;
    /**
     * Starts false and changes only through setIs_selected.
     */
    private boolean is_selected;

    public int getCountry_id() {
        return country_id;
    }

    public void setCountry_id(int country_id) {
        this.country_id = country_id;
    }

    public String getCountry_name() {
        return country_name;
    }

    public void setCountry_name(String country_name) {
        this.country_name = country_name;
    }

    public String getCountry_name_en() {
        return country_name_en;
    }

    public void setCountry_name_en(String country_name_en) {
        this.country_name_en = country_name_en;
    }

    public boolean isIs_selected() {
        return is_selected;
    }

    public void setIs_selected(boolean is_selected) {
        this.is_selected = is_selected;
    }
}

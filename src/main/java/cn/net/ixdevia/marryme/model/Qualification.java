/*
 * Holds one education level for a picker: an id, two name forms and a selection flag. Unlike
 * Religion and Tag, every field has a setter, so entries can also be built or relabelled in code;
 * the picker marks is_selected on the entry objects themselves, so the list instances carry the
 * selection.
 */
package cn.net.ixdevia.marryme.model;

import java.io.Serializable;

/**
 * Education level entry of qualification.json; is_selected is the picker state.
 */
public class Qualification implements Serializable {

    private int qualification_id;
    private String qualification_name;
    private String qualification_name_en;
    private boolean is_selected;

    public int getQualification_id() {
        return qualification_id;
    }

    public void setQualification_id(int qualification_id) {
        this.qualification_id = qualification_id;
    }

    public String getQualification_name() {
        return qualification_name;
    }

    public void setQualification_name(String qualification_name) {
        this.qualification_name = qualification_name;
    }

    public String getQualification_name_en() {
        return qualification_name_en;
    }

    public void setQualification_name_en(String qualification_name_en) {
        this.qualification_name_en = qualification_name_en;
    }

    public boolean isIs_selected() {
        return is_selected;
    }

    public void setIs_selected(boolean is_selected) {
        this.is_selected = is_selected;
    }
}

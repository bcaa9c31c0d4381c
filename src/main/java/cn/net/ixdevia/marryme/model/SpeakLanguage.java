/*
 * Holds one spoken-language option as a mutable bean with an integer id, a name, a name_en variant
 * and a selection flag, each stored and returned unchanged by its getter and setter.
 */
package cn.net.ixdevia.marryme.model;

public class SpeakLanguage {
    private int speaking_language_id;
    private String speaking_language_name;
    /**
     * Defaults to false, so a new option reads as unselected until setIs_selected(true) is called.
     */
    private boolean is_selected;
    private String speaking_language_name_en;

    public int getSpeaking_language_id() {
        return speaking_language_id;
    }

    public void setSpeaking_language_id(int speaking_language_id) {
        this.speaking_language_id = speaking_language_id;
    }

    public String getSpeaking_language_name() {
        return speaking_language_name;
    }

    public void setSpeaking_language_name(String speaking_language_name) {
        this.speaking_language_name = speaking_language_name;
    }

    public boolean isIs_selected() {
        return is_selected;
    }

    public void setIs_selected(boolean is_selected) {
        this.is_selected = is_selected;
    }

    public String getSpeaking_language_name_en() {
        return speaking_language_name_en;
    }

    public void setSpeaking_language_name_en(String speaking_language_name_en) {
        this.speaking_language_name_en = speaking_language_name_en;
    }
}

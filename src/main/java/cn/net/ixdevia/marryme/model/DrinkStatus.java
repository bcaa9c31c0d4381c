/*
 * Stores one drink-status option as an int id, a name, an _en name and an is_selected flag, each
 * with a plain getter and setter and no validation.
 */
package cn.net.ixdevia.marryme.model;

public class DrinkStatus {

    /**
     * The id reads 0 until set, so a default object looks the same as an option whose id really is
     * 0.
     */
    private int drink_status_id;
    private String drink_status_name;
    private String drink_status_name_en;
    private boolean is_selected;

    public int getDrink_status_id() {
        return drink_status_id;
    }

    public void setDrink_status_id(int drink_status_id) {
        this.drink_status_id = drink_status_id;
    }

    public String getDrink_status_name() {
        return drink_status_name;
    }

    public void setDrink_status_name(String drink_status_name) {
        this.drink_status_name = drink_status_name;
    }

    public boolean isIs_selected() {
        return is_selected;
    }

    public void setIs_selected(boolean is_selected) {
        this.is_selected = is_selected;
    }

    public String getDrink_status_name_en() {
        return drink_status_name_en;
    }

    public void setDrink_status_name_en(String drink_status_name_en) {
        this.drink_status_name_en = drink_status_name_en;
    }
}

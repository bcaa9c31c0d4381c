/*
 * Holds one annual-income option as a plain mutable bean with an integer id, a base name plus ten
 * suffixed name variants, and a selection flag. Every field is private and reached only through
 * its own getter and setter, which store and return the value as given with no checks or
 * conversion, so the setters can be called in any order. Unset strings stay null, the id stays 0
 * and the flag stays false until set.
 */
package cn.net.ixdevia.marryme.model;

public class MatchAnnualIncome {
    /**
     * Integer key of the option; it stays 0 until setMatch_annual_income_id is called, so an unset
     * id and a stored 0 look the same here.
     */
    private int match_annual_income_id;
    /**
     * Name with no suffix, held apart from the suffixed variants below; none of the variants falls
     * back to it when null, and it falls back to none of them.
     */
    private String match_annual_income_name;
    private String match_annual_income_name_au;
    private String match_annual_income_name_cn;
    private String match_annual_income_name_en;
    /**
     * The au_en and cn_en variants are fields of their own, independent of the _au, _cn and _en
     * ones, so setting one leaves the others unchanged.
     */
    private String match_annual_income_name_au_en;
    private String match_annual_income_name_cn_en;
    private String match_annual_income_name_jp;
    private String match_annual_income_name_kr;
    private String match_annual_income_name_ma;
    private String match_annual_income_name_sg;
    /**
     * Selection state kept on the option itself, so a list of these objects can carry which
     * entries are picked; it is read through isIs_selected and written through setIs_selected.
     */
    private boolean is_selected;

    public String getMatch_annual_income_name_jp() {
        return match_annual_income_name_jp;
    }

    public void setMatch_annual_income_name_jp(String match_annual_income_name_jp) {
        this.match_annual_income_name_jp = match_annual_income_name_jp;
    }

    public String getMatch_annual_income_name_kr() {
        return match_annual_income_name_kr;
    }

    public void setMatch_annual_income_name_kr(String match_annual_income_name_kr) {
        this.match_annual_income_name_kr = match_annual_income_name_kr;
    }

    public String getMatch_annual_income_name_ma() {
        return match_annual_income_name_ma;
    }

    public void setMatch_annual_income_name_ma(String match_annual_income_name_ma) {
        this.match_annual_income_name_ma = match_annual_income_name_ma;
    }

    public String getMatch_annual_income_name_sg() {
        return match_annual_income_name_sg;
    }

    public void setMatch_annual_income_name_sg(String match_annual_income_name_sg) {
        this.match_annual_income_name_sg = match_annual_income_name_sg;
    }


    public int getMatch_annual_income_id() {
        return match_annual_income_id;
    }

    public void setMatch_annual_income_id(int match_annual_income_id) {
        this.match_annual_income_id = match_annual_income_id;
    }

    public String getMatch_annual_income_name() {
        return match_annual_income_name;
    }

    public void setMatch_annual_income_name(String match_annual_income_name) {
        this.match_annual_income_name = match_annual_income_name;
    }

    public String getMatch_annual_income_name_au() {
        return match_annual_income_name_au;
    }

    public void setMatch_annual_income_name_au(String match_annual_income_name_au) {
        this.match_annual_income_name_au = match_annual_income_name_au;
    }

    public String getMatch_annual_income_name_cn() {
        return match_annual_income_name_cn;
    }

    public void setMatch_annual_income_name_cn(String match_annual_income_name_cn) {
        this.match_annual_income_name_cn = match_annual_income_name_cn;
    }

    public boolean isIs_selected() {
        return is_selected;
    }

    public void setIs_selected(boolean is_selected) {
        this.is_selected = is_selected;
    }

    public String getMatch_annual_income_name_en() {
        return match_annual_income_name_en;
    }

    public void setMatch_annual_income_name_en(String match_annual_income_name_en) {
        this.match_annual_income_name_en = match_annual_income_name_en;
    }

    public String getMatch_annual_income_name_au_en() {
        return match_annual_income_name_au_en;
    }

    public void setMatch_annual_income_name_au_en(String match_annual_income_name_au_en) {
        this.match_annual_income_name_au_en = match_annual_income_name_au_en;
    }

    public String getMatch_annual_income_name_cn_en() {
        return match_annual_income_name_cn_en;
    }

    public void setMatch_annual_income_name_cn_en(String match_annual_income_name_cn_en) {
        this.match_annual_income_name_cn_en = match_annual_income_name_cn_en;
    }
}

/*
 * Holds one annual-income choice as plain data: an int id, a base name with several suffixed name
 * variants, and an is_selected flag, each reached only through a getter and setter pair with no
 * checks or derived values.
 */
package cn.net.ixdevia.marryme.model;

/**
 * Unlike BannerList it does not implement Serializable, and every field starts at its Java
 * default: 0 for the id, null for each name, false for is_selected until a setter runs.
 */
public class AnnualIncome {

    private int annual_income_id;
    private String annual_income_name;
    /**
     * The suffixed fields are independent strings; setting one never fills or changes another, so
     * reading a variant that was never set returns null.
     */
    private String annual_income_name_au;
    private String annual_income_name_au_en;
    private String annual_income_name_cn;
    private String annual_income_name_cn_en;
    private String annual_income_name_en;
    private String annual_income_name_jp;
    private String annual_income_name_kr;
    private String annual_income_name_ma;
    private String annual_income_name_sg;
    /**
     * Nothing here ties is_selected to the id or names; only setIs_selected changes it.
     */
    private boolean is_selected;

    /**
     * The getter name keeps the field name whole, giving isIs_selected rather than isSelected.
     */
    public boolean isIs_selected() {
        return is_selected;
    }

    public void setIs_selected(boolean is_selected) {
        this.is_selected = is_selected;
    }

    public int getAnnual_income_id() {
        return annual_income_id;
    }

    public void setAnnual_income_id(int annual_income_id) {
        this.annual_income_id = annual_income_id;
    }

    public String getAnnual_income_name() {
        return annual_income_name;
    }

    public void setAnnual_income_name(String annual_income_name) {
        this.annual_income_name = annual_income_name;
    }

    public String getAnnual_income_name_au() {
        return annual_income_name_au;
    }

    public void setAnnual_income_name_au(String annual_income_name_au) {
        this.annual_income_name_au = annual_income_name_au;
    }

    public String getAnnual_income_name_cn() {
        return annual_income_name_cn;
    }

    public void setAnnual_income_name_cn(String annual_income_name_cn) {
        this.annual_income_name_cn = annual_income_name_cn;
    }

    public String getAnnual_income_name_en() {
        return annual_income_name_en;
    }

    public void setAnnual_income_name_en(String annual_income_name_en) {
        this.annual_income_name_en = annual_income_name_en;
    }

    /**
     * These accessors are not in field order; each still reads or writes only its own field.
     */
    public String getAnnual_income_name_au_en() {
        return annual_income_name_au_en;
    }

    public void setAnnual_income_name_au_en(String annual_income_name_au_en) {
        this.annual_income_name_au_en = annual_income_name_au_en;
    }

    public String getAnnual_income_name_cn_en() {
        return annual_income_name_cn_en;
    }

    public void setAnnual_income_name_cn_en(String annual_income_name_cn_en) {
        this.annual_income_name_cn_en = annual_income_name_cn_en;
    }

    public String getAnnual_income_name_jp() {
        return annual_income_name_jp;
    }

    public void setAnnual_income_name_jp(String annual_income_name_jp) {
        this.annual_income_name_jp = annual_income_name_jp;
    }

    public String getAnnual_income_name_kr() {
        return annual_income_name_kr;
    }

    public void setAnnual_income_name_kr(String annual_income_name_kr) {
        this.annual_income_name_kr = annual_income_name_kr;
    }

    public String getAnnual_income_name_ma() {
        return annual_income_name_ma;
    }

    public void setAnnual_income_name_ma(String annual_income_name_ma) {
        this.annual_income_name_ma = annual_income_name_ma;
    }

    public String getAnnual_income_name_sg() {
        return annual_income_name_sg;
    }

    public void setAnnual_income_name_sg(String annual_income_name_sg) {
        this.annual_income_name_sg = annual_income_name_sg;
    }
}

/*
 * Holds one set of search filters: single ids for income, house ownership and child status, a
 * distance, a keyword, from/to bounds for age, height, weight and annual income, a zone id, and id
 * strings for visas, qualifications and marriage statuses. Each field has a plain getter and
 * setter, and the class is Serializable so a filled instance can be passed along as one object.
 * Unset ints read 0 and unset strings read null.
 */
package cn.net.ixdevia.marryme.model;

import java.io.Serializable;

public class SearchData implements Serializable{
    /**
     * inocme_id is a field of its own, separate from the annual_income_from and anual_income_to
     * bounds below, and setting one leaves the others untouched.
     */
    private int inocme_id;
    private int house_own_id;
    private int child_status_id;
    /**
     * distance is an int with no unit given here; 0 is its unset default.
     */
    private int distance;
    /**
     * Each from/to pair is two independent ints; nothing here checks that from does not exceed to,
     * so a pair such as age_from 40 with age_to 30 is stored as is.
     */
    private int age_from;
    private String keyword;
    private int age_to;
    private int tall_from;
    private int tall_to;
    private int weight_from;
    private int weight_to;
    private int annual_income_from;
    private int anual_income_to;
    /**
     * zoneId is a String, unlike the int ids above.
     */
    private String zoneId;
    /**
     * The three _ids fields are single strings rather than lists, and their internal format is not
     * defined by this class.
     */
    private String visa_ids;
    private String qualification_ids;
    private String marriage_status_ids;

    public int getInocme_id() {
        return inocme_id;
    }

    public void setInocme_id(int inocme_id) {
        this.inocme_id = inocme_id;
    }

    public int getHouse_own_id() {
        return house_own_id;
    }

    public void setHouse_own_id(int house_own_id) {
        this.house_own_id = house_own_id;
    }

    public int getChild_status_id() {
        return child_status_id;
    }

    public void setChild_status_id(int child_status_id) {
        this.child_status_id = child_status_id;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public int getAnual_income_to() {
        return anual_income_to;
    }

    public void setAnual_income_to(int anual_income_to) {
        this.anual_income_to = anual_income_to;
    }

    public int getAnnual_income_from() {
        return annual_income_from;
    }

    public void setAnnual_income_from(int annual_income_from) {
        this.annual_income_from = annual_income_from;
    }

    public int getWeight_to() {
        return weight_to;
    }

    public void setWeight_to(int weight_to) {
        this.weight_to = weight_to;
    }

    public int getWeight_from() {
        return weight_from;
    }

    public void setWeight_from(int weight_from) {
        this.weight_from = weight_from;
    }

    public int getTall_to() {
        return tall_to;
    }

    public void setTall_to(int tall_to) {
        this.tall_to = tall_to;
    }

    public int getTall_from() {
        return tall_from;
    }

    public void setTall_from(int tall_from) {
        this.tall_from = tall_from;
    }

    public int getAge_to() {
        return age_to;
    }

    public void setAge_to(int age_to) {
        this.age_to = age_to;
    }

    public int getAge_from() {
        return age_from;
    }

    public void setAge_from(int age_from) {
        this.age_from = age_from;
    }

    public String getZoneId() {
        return zoneId;
    }

    public void setZoneId(String zoneId) {
        this.zoneId = zoneId;
    }

    public String getVisa_ids() {
        return visa_ids;
    }

    public void setVisa_ids(String visa_ids) {
        this.visa_ids = visa_ids;
    }

    public String getQualification_ids() {
        return qualification_ids;
    }

    public void setQualification_ids(String qualification_ids) {
        this.qualification_ids = qualification_ids;
    }

    public String getMarriage_status_ids() {
        return marriage_status_ids;
    }

    public void setMarriage_status_ids(String marriage_status_ids) {
        this.marriage_status_ids = marriage_status_ids;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}

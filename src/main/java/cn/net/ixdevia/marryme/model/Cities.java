/*
 * Carries its province's and country's ids and the province name with each city, so a city list
 * can be grouped or filtered by province_id or country_id without another lookup; read-only
 * through getters.
 */
package cn.net.ixdevia.marryme.model;

import java.io.Serializable;

/**
 * City entry of cities.json, grouped by province.
 */
public class Cities implements Serializable {

    private int city_id;
    private String city_name;
    private int province_id;
    private String province_name;
    private int country_id;

    public int getCity_id() {
        return city_id;
    }

    public String getCity_name() {
        return city_name;
    }

    public int getProvince_id() {
        return province_id;
    }

    public String getProvince_name() {
        return province_name;
    }

    public int getCountry_id() {
        return country_id;
    }
}

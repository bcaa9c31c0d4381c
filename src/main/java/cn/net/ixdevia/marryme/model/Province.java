/*
 * Holds one province with its country's id, so provinces can be filtered by country_id; read-only
 * through getters.
 */
package cn.net.ixdevia.marryme.model;

import java.io.Serializable;

/**
 * Province entry of province.json.
 */
public class Province implements Serializable {

    private int province_id;
    private String province_name;
    private int country_id;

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

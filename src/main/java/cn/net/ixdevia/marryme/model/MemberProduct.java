package cn.net.ixdevia.marryme.model;

import java.io.Serializable;

/**
 * The membership product: its Google Play product id and price.
 */
public class MemberProduct implements Serializable {

    private String product_id;
    private double price;

    public String getProduct_id() {
        return product_id;
    }

    public double getPrice() {
        return price;
    }
}

/*
 * Strings send_name, send_phone, provincial_city, address and send_price, read through getters; no
 * setters exist.
 */
package cn.elmerel.boject.model;

public class OrderVoucherData {
    private String send_name;
    private String send_phone;
    private String provincial_city;
    private String address;
    /**
     * send_price is a String; callers must parse it before any arithmetic.
     */
    private String send_price;

    public String getSend_name() {
        return send_name;
    }

    public String getSend_phone() {
        return send_phone;
    }

    public String getProvincial_city() {
        return provincial_city;
    }

    public String getAddress() {
        return address;
    }

    public String getSend_price() {
        return send_price;
    }
}

/*
 * Address strings true_name, mob_phone, area_info and address, read-only; unlike AddressInfo it
 * has no id field and no SuperModel parent.
 */
package cn.elmerel.boject.model;

public class DetailsAddressData {
    private String true_name;
    private String mob_phone;
    private String area_info;
    private String address;

    public String getTrue_name() {
        return true_name;
    }

    public String getMob_phone() {
        return mob_phone;
    }

    public String getArea_info() {
        return area_info;
    }

    public String getAddress() {
        return address;
    }
}

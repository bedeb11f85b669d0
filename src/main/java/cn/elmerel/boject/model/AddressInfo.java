/*
 * Address record of five strings read through getters only; nothing in the class assigns them, so
 * each getter returns null for a field never filled, and changeType returns null whatever it is
 * given.
 */
package cn.elmerel.boject.model;

import cn.elmerel.boject.Tool.SuperModel;

public class AddressInfo extends SuperModel {
    private String address_id;
    private String true_name;
    private String tel_phone;
    private String area_info;
    private String address;

    @Override
    public Object changeType(String value, String type) {
        return null;
    }

    public String getAddress_id() {
        return address_id;
    }

    public String getTrue_name() {
        return true_name;
    }

    public String getTel_phone() {
        return tel_phone;
    }

    public String getArea_info() {
        return area_info;
    }

    public String getAddress() {
        return address;
    }
}

/*
 * Record of ten strings for one entry, all read through getters only; nothing in the class assigns
 * them, and changeType returns null for any input.
 */
package cn.elmerel.boject.model;

import cn.elmerel.boject.Tool.SuperModel;

public class TeamData extends SuperModel {
    private String id;
    private String name;
    private String phone;
    private String add_time;
    private String commission;
    private String contribution;
    /**
     * The field and its getter both use the spelling avator, so any lookup by name must use it
     * too.
     */
    private String avator;
    private String time;
    /**
     * product_name and product_price sit beside the person fields in the same record;
     * product_price is text, not a number.
     */
    private String product_name;
    private String product_price;

    @Override
    public Object changeType(String value, String type) {
        return null;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getAdd_time() {
        return add_time;
    }

    public String getCommission() {
        return commission;
    }

    public String getContribution() {
        return contribution;
    }

    public String getAvator() {
        return avator;
    }

    public String getTime() {
        return time;
    }

    public String getProduct_name() {
        return product_name;
    }

    public String getProduct_price() {
        return product_price;
    }
}

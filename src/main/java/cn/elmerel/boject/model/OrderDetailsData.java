/*
 * Groups the data for one order detail: order identifiers, state and prices as strings, one nested
 * DetailsAddressData, and two OrderPlaneInfo objects held in go_info and planeinfo. All fields
 * start null and are filled only through the setters, which store the given reference directly, so
 * later changes to that object show through this one.
 */
package cn.elmerel.boject.model;

public class OrderDetailsData {
    private String accident_price;
    private DetailsAddressData address;
    private String elay_price;
    /**
     * go_info and planeinfo share the OrderPlaneInfo type but are independent references. Setting
     * one does not fill the other, so code reading either must check for null.
     */
    private OrderPlaneInfo go_info;
    private String order_id;
    private String order_state;
    private String pay_sn;
    private String phone;
    private OrderPlaneInfo planeinfo;

    public OrderPlaneInfo getGo_info() {
        return go_info;
    }

    public void setGo_info(OrderPlaneInfo go_info) {
        this.go_info = go_info;
    }

    public DetailsAddressData getAddress() {
        return address;
    }

    public void setAddress(DetailsAddressData address) {
        this.address = address;
    }

    public OrderPlaneInfo getPlaneinfo() {
        return planeinfo;
    }

    public void setPlaneinfo(OrderPlaneInfo planeinfo) {
        this.planeinfo = planeinfo;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getOrder_state() {
        return order_state;
    }

    public void setOrder_state(String order_state) {
        this.order_state = order_state;
    }

    public String getPay_sn() {
        return pay_sn;
    }

    public void setPay_sn(String pay_sn) {
        this.pay_sn = pay_sn;
    }

    public String getElay_price() {
        return elay_price;
    }

    public void setElay_price(String elay_price) {
        this.elay_price = elay_price;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getAccident_price() {
        return accident_price;
    }

    public void setAccident_price(String accident_price) {
        this.accident_price = accident_price;
    }
}

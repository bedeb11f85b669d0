/*
 * Holds one promoted-product record as plain string fields with matching getters and setters, and
 * extends SuperModel so it can be passed wherever that base type is expected. Nothing here
 * validates, converts or defaults a value. Every field starts as null and keeps whatever string a
 * setter last stored. Its fields overlap ProductData, adding member, keeper, history, payer,
 * sendtime and commission fields to the shared product and extension fields.
 */
package cn.elmerel.boject.model;

import cn.elmerel.boject.Tool.SuperModel;

/**
 * There is no explicit constructor, so instances come from the implicit no-argument constructor
 * and are filled one setter at a time; any field the caller never sets is still null when read.
 */
public class MyPromotedData extends SuperModel {
    /**
     * Every field is a String, so any numeric or date use of values such as plane_price,
     * commission_rate or add_time needs an explicit parse by the caller, plus a null check for
     * fields never set.
     */
    private String add_state;
    private String add_time;
    private String all_people;
    /**
     * commission and commission_rate are independent strings; nothing here derives one from the
     * other, so updating one leaves the other as it was.
     */
    private String commission;
    private String commission_rate;
    /**
     * data_sendtime and sendtime are separate fields with no link between them; setting one does
     * not touch the other.
     */
    private String data_sendtime;
    private String del_state;
    private String extension_content;
    private String extension_image;
    private String extension_title;
    private String history_id;
    /**
     * id, history_id, plane_id and product_id are strings, so comparisons must use equals rather
     * than ==, and an id that was never set reads as null rather than empty.
     */
    private String id;
    private String keeper_id;
    private String member_id;
    private String pay_people;
    private String plane_endcity;
    private String plane_id;
    private String plane_image;
    private String plane_market;
    private String plane_name;
    private String plane_price;
    private String plane_startcity;
    private String product_desc;
    private String product_id;
    private String sendtime;
    private String small_image;

    /**
     * The accessors are not in field order. Each getter returns its field as stored, and each
     * setter overwrites it with no trimming, null check or copy.
     */
    public String getExtension_image() {
        return extension_image;
    }

    public void setExtension_image(String extension_image) {
        this.extension_image = extension_image;
    }

    public String getPlane_id() {
        return plane_id;
    }

    public void setPlane_id(String plane_id) {
        this.plane_id = plane_id;
    }

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getProduct_desc() {
        return product_desc;
    }

    public void setProduct_desc(String product_desc) {
        this.product_desc = product_desc;
    }

    public String getPay_people() {
        return pay_people;
    }

    public void setPay_people(String pay_people) {
        this.pay_people = pay_people;
    }

    public String getPlane_market() {
        return plane_market;
    }

    public void setPlane_market(String plane_market) {
        this.plane_market = plane_market;
    }

    public String getDel_state() {
        return del_state;
    }

    public void setDel_state(String del_state) {
        this.del_state = del_state;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getExtension_title() {
        return extension_title;
    }

    public void setExtension_title(String extension_title) {
        this.extension_title = extension_title;
    }

    public String getSmall_image() {
        return small_image;
    }

    public void setSmall_image(String small_image) {
        this.small_image = small_image;
    }

    public String getPlane_image() {
        return plane_image;
    }

    public void setPlane_image(String plane_image) {
        this.plane_image = plane_image;
    }

    public String getCommission() {
        return commission;
    }

    public void setCommission(String commission) {
        this.commission = commission;
    }

    public String getSendtime() {
        return sendtime;
    }

    public void setSendtime(String sendtime) {
        this.sendtime = sendtime;
    }

    public String getAll_people() {
        return all_people;
    }

    public void setAll_people(String all_people) {
        this.all_people = all_people;
    }

    public String getHistory_id() {
        return history_id;
    }

    public void setHistory_id(String history_id) {
        this.history_id = history_id;
    }

    public String getData_sendtime() {
        return data_sendtime;
    }

    public void setData_sendtime(String data_sendtime) {
        this.data_sendtime = data_sendtime;
    }

    public String getPlane_name() {
        return plane_name;
    }

    public void setPlane_name(String plane_name) {
        this.plane_name = plane_name;
    }

    public String getPlane_price() {
        return plane_price;
    }

    public void setPlane_price(String plane_price) {
        this.plane_price = plane_price;
    }

    public String getCommission_rate() {
        return commission_rate;
    }

    public void setCommission_rate(String commission_rate) {
        this.commission_rate = commission_rate;
    }

    public String getExtension_content() {
        return extension_content;
    }

    public void setExtension_content(String extension_content) {
        this.extension_content = extension_content;
    }

    public String getPlane_endcity() {
        return plane_endcity;
    }

    public void setPlane_endcity(String plane_endcity) {
        this.plane_endcity = plane_endcity;
    }

    public String getPlane_startcity() {
        return plane_startcity;
    }

    public void setPlane_startcity(String plane_startcity) {
        this.plane_startcity = plane_startcity;
    }

    public String getMember_id() {
        return member_id;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public String getKeeper_id() {
        return keeper_id;
    }

    public void setKeeper_id(String keeper_id) {
        this.keeper_id = keeper_id;
    }

    public String getAdd_state() {
        return add_state;
    }

    public void setAdd_state(String add_state) {
        this.add_state = add_state;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    /**
     * Satisfies the changeType method inherited from SuperModel by ignoring both value and
     * field_type and returning null on every call, so this class supplies no conversion of its
     * own.
     */
    @Override
    public Object changeType(String value, String field_type) {
        return null;
    }
}

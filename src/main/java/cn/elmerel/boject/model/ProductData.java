/*
 * Holds one product record as string fields with getters and setters, and extends SuperModel in
 * the same way as MyPromotedData. It shares most of MyPromotedData's field names and adds a type
 * field. Every field starts null, the setters overwrite without checks, and changeType supplies no
 * conversion.
 */
package cn.elmerel.boject.model;

import cn.elmerel.boject.Tool.SuperModel;

/**
 * Values in fields such as plane_price, plane_market and commission_rate are text, so a value like
 * "12.50" must be parsed before arithmetic, and an unset field reaches the caller as null.
 */
public class ProductData extends SuperModel {
    private String add_state;
    private String add_time;
    private String commission_rate;
    /**
     * del_state and add_state are strings rather than booleans, so a test of either means
     * comparing text with equals and guarding against null.
     */
    private String del_state;
    /**
     * extension_content, extension_image and extension_title are three independent strings;
     * setting one leaves the others null.
     */
    private String extension_content;
    private String extension_image;
    private String extension_title;
    private String id;
    private String plane_endcity;
    private String plane_id;
    private String plane_image;
    private String plane_market;
    private String plane_name;
    private String plane_price;
    private String plane_startcity;
    /**
     * small_image and plane_image are separate strings; neither one falls back to the other when
     * unset.
     */
    private String small_image;
    /**
     * No set of allowed values is enforced for type, so comparisons against it must use equals and
     * handle null.
     */
    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getExtension_image() {
        return extension_image;
    }

    public void setExtension_image(String extension_image) {
        this.extension_image = extension_image;
    }

    public String getPlane_name() {
        return plane_name;
    }

    public void setPlane_name(String plane_name) {
        this.plane_name = plane_name;
    }

    public String getPlane_id() {
        return plane_id;
    }

    public void setPlane_id(String plane_id) {
        this.plane_id = plane_id;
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

    public String getPlane_market() {
        return plane_market;
    }

    public void setPlane_market(String plane_market) {
        this.plane_market = plane_market;
    }

    public String getExtension_content() {
        return extension_content;
    }

    public void setExtension_content(String extension_content) {
        this.extension_content = extension_content;
    }

    public String getDel_state() {
        return del_state;
    }

    public void setDel_state(String del_state) {
        this.del_state = del_state;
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

    public String getPlane_image() {
        return plane_image;
    }

    public void setPlane_image(String plane_image) {
        this.plane_image = plane_image;
    }

    /**
     * Satisfies the changeType method inherited from SuperModel by returning null for every value
     * and field_type.
     */
    @Override
    public Object changeType(String value, String field_type) {
        return null;
    }
}

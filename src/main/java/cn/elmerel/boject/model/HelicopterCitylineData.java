/*
 * Helicopter city-line route record with twelve string fields, each read and written through a
 * plain getter and setter, plus a debug text form. Nothing is parsed or validated, and the
 * SuperModel conversion hook returns null.
 */
package cn.elmerel.boject.model;

import cn.elmerel.boject.Tool.SuperModel;

/**
 * 直升机航线数据实体类
 * */
public class HelicopterCitylineData extends SuperModel {

    //start_place,end_place,aircraft_price,aircraft_originalprice,
    //aircraft_model,aircraft_type,some_new,aircraft_seat
    private String aircraft_name;
    private String aircraft_image;
    private String aircraft_catename;
    /**
     * id is a string, so compare it with equals; no numeric conversion happens here.
     */
    private String id;
    private String start_place;
    private String end_place;
    /**
     * Price and original price are both strings, so parse them before computing a discount or
     * comparing them.
     */
    private String aircraft_price;
    private String aircraft_originalprice;
    private String aircraft_model;
    private String aircraft_type;
    private String some_new;
    /**
     * aircraft_seat is a string too, so any seat arithmetic needs parsing first.
     */
    private String aircraft_seat;


    public String getAircraft_name() {
        return aircraft_name;
    }

    /**
     * Setters accept null and empty strings without checks, and the getters then return them
     * unchanged.
     */
    public void setAircraft_name(String aircraft_name) {
        this.aircraft_name = aircraft_name;
    }

    /**
     * The image value is returned as stored; no base URL is added, unlike Banner.getImageUrl.
     */
    public String getAircraft_image() {
        return aircraft_image;
    }

    public void setAircraft_image(String aircraft_image) {
        this.aircraft_image = aircraft_image;
    }

    public String getAircraft_catename() {
        return aircraft_catename;
    }

    public void setAircraft_catename(String aircraft_catename) {
        this.aircraft_catename = aircraft_catename;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * start_place and end_place are independent strings; nothing here checks that they differ or
     * are non-empty.
     */
    public String getStart_place() {
        return start_place;
    }

    public void setStart_place(String start_place) {
        this.start_place = start_place;
    }

    public String getEnd_place() {
        return end_place;
    }

    public void setEnd_place(String end_place) {
        this.end_place = end_place;
    }

    public String getAircraft_price() {
        return aircraft_price;
    }

    public void setAircraft_price(String aircraft_price) {
        this.aircraft_price = aircraft_price;
    }

    public String getAircraft_originalprice() {
        return aircraft_originalprice;
    }

    public void setAircraft_originalprice(String aircraft_originalprice) {
        this.aircraft_originalprice = aircraft_originalprice;
    }

    public String getAircraft_model() {
        return aircraft_model;
    }

    public void setAircraft_model(String aircraft_model) {
        this.aircraft_model = aircraft_model;
    }

    public String getAircraft_type() {
        return aircraft_type;
    }

    public void setAircraft_type(String aircraft_type) {
        this.aircraft_type = aircraft_type;
    }

    public String getSome_new() {
        return some_new;
    }

    public void setSome_new(String some_new) {
        this.some_new = some_new;
    }

    public String getAircraft_seat() {
        return aircraft_seat;
    }

    public void setAircraft_seat(String aircraft_seat) {
        this.aircraft_seat = aircraft_seat;
    }

    @Override
    public String toString() {
        // Lists only the eight route and aircraft fields; name, image, category name and id are
        // left out of this text.
        return "HelicopterCitylineData{" +
                "start_place='" + start_place + '\'' +
                ", end_place='" + end_place + '\'' +
                ", aircraft_price='" + aircraft_price + '\'' +
                ", aircraft_originalprice='" + aircraft_originalprice + '\'' +
                ", aircraft_model='" + aircraft_model + '\'' +
                ", aircraft_type='" + aircraft_type + '\'' +
                ", some_new='" + some_new + '\'' +
                ", aircraft_seat='" + aircraft_seat + '\'' +
                '}';
    }

    /**
     * Conversion hook required by SuperModel; this class returns null for every value and type.
     */
    @Override
    public Object changeType(String value, String type) {
        return null;
    }
}

/*
 * Holds one travel order record as a flat set of String fields with a getter and setter for each,
 * plus a toString that prints all of them. It extends SuperModel and overrides its changeType
 * hook, which here returns null for any input. No setter validates or converts its argument, so
 * values leave exactly as they were stored, and related pairs such as route_date and route_dateymd
 * are kept independently of each other.
 */
package cn.elmerel.boject.model;

import cn.elmerel.boject.Tool.SuperModel;

public class TravelData extends SuperModel{

    private String order_id;
    private String scity;
    private String ecity;
    private String aircraft_advance;
    private String aircraft_price;
    private String aircraft_model;
    private String aircraft_type;
    private String some_new;
    private String aircraft_seat;
    /**
     * route_date and route_dateymd are separate fields; setting one never updates the other, so a
     * caller that reads both must fill both.
     */
    private String route_date;
    private String start_time;
    /**
     * ordertime and ordertimeymd are likewise independent, with no derivation between them
     * anywhere in this class.
     */
    private String ordertime;
    private String route_dateymd;
    private String ordertimeymd;
    private String order_state;

    /**
     * type is declared apart from the order fields, but it is still printed by toString and has
     * its own getter and setter like the rest.
     */
    private String type;

    public String getOrder_id() {
        return order_id;
    }

    /**
     * Each setter stores its argument as given, including null or an empty string; nothing in this
     * class checks format or range.
     */
    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getScity() {
        return scity;
    }

    public void setScity(String scity) {
        this.scity = scity;
    }

    public String getEcity() {
        return ecity;
    }

    public void setEcity(String ecity) {
        this.ecity = ecity;
    }

    public String getAircraft_advance() {
        return aircraft_advance;
    }

    public void setAircraft_advance(String aircraft_advance) {
        this.aircraft_advance = aircraft_advance;
    }

    public String getAircraft_price() {
        return aircraft_price;
    }

    /**
     * The price is held as a String, so any sum or comparison needs the caller to parse it first.
     */
    public void setAircraft_price(String aircraft_price) {
        this.aircraft_price = aircraft_price;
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

    public String getRoute_date() {
        return route_date;
    }

    public void setRoute_date(String route_date) {
        this.route_date = route_date;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getOrdertime() {
        return ordertime;
    }

    public void setOrdertime(String ordertime) {
        this.ordertime = ordertime;
    }

    public String getRoute_dateymd() {
        return route_dateymd;
    }

    public void setRoute_dateymd(String route_dateymd) {
        this.route_dateymd = route_dateymd;
    }

    public String getOrdertimeymd() {
        return ordertimeymd;
    }

    public void setOrdertimeymd(String ordertimeymd) {
        this.ordertimeymd = ordertimeymd;
    }

    public String getOrder_state() {
        return order_state;
    }

    public void setOrder_state(String order_state) {
        this.order_state = order_state;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // Each value is wrapped in single quotes, and a null field becomes the text null through
        // string concatenation, so a null scity prints as scity='null', the same as a stored
        // literal "null".
        return "TravelData{" +
                "order_id='" + order_id + '\'' +
                ", scity='" + scity + '\'' +
                ", ecity='" + ecity + '\'' +
                ", aircraft_advance='" + aircraft_advance + '\'' +
                ", aircraft_price='" + aircraft_price + '\'' +
                ", aircraft_model='" + aircraft_model + '\'' +
                ", aircraft_type='" + aircraft_type + '\'' +
                ", some_new='" + some_new + '\'' +
                ", aircraft_seat='" + aircraft_seat + '\'' +
                ", route_date='" + route_date + '\'' +
                ", start_time='" + start_time + '\'' +
                ", ordertime='" + ordertime + '\'' +
                ", route_dateymd='" + route_dateymd + '\'' +
                ", ordertimeymd='" + ordertimeymd + '\'' +
                ", order_state='" + order_state + '\'' +
                ", type='" + type + '\'' +
                '}';
    }

    /**
     * Returns null whatever value and field_type are passed, so a caller using this hook on a
     * TravelData always gets null back.
     */
    @Override
    public Object changeType(String value, String field_type) {
        return null;
    }


}

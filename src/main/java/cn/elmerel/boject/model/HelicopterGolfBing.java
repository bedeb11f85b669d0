/*
 * String record for a custom helicopter offer: aircraft details, prices, route places, airports,
 * times, voyage data, remaining votes, description and state. Fields have package access as well
 * as getter/setter pairs, so code in the same package can skip the setters. toString prints every
 * field except aircraft_advance, and changeType returns null.
 */
package cn.elmerel.boject.model;

import cn.elmerel.boject.Tool.SuperModel;

public class HelicopterGolfBing extends SuperModel {

    // 直升机高尔夫-订制直升机
    String  id;
    /**
     * Like every field here, store_id has no access modifier, so classes in this package may read
     * or write it directly.
     */
    String  store_id;
    String  aircraft_name;
    String  aircraft_cate;
    String  aircraft_catename;
    String  aircraft_model;
    String  aircraft_type;
    String  aircraft_seat;
    String  some_new;
    /**
     * Price, original price and advance are strings; parse them before any arithmetic or
     * comparison.
     */
    String  aircraft_price;
    String  aircraft_originalprice;
    String  aircraft_advance;
    /**
     * aircraft_image is returned exactly as stored, with no base URL prefixed.
     */
    String  aircraft_image;


    /**
     * The route places and the airports are separate string pairs; nothing links or validates
     * them.
     */
    String  start_place;
    String  end_place;
    /**
     * route_date is a string with no enforced format.
     */
    String  route_date;
    String  start_airport;
    String  end_airport;

    /**
     * start_time and end_time are unchecked strings, so their order is up to whoever sets them.
     */
    String  start_time;
    String  end_time;
    /**
     * voyage and voyage_time are independent strings; neither is computed from start_time or
     * end_time.
     */
    String  voyage;
    String  voyage_time;
    /**
     * remaining_votes is a string; nothing here decrements or bounds it.
     */
    String  remaining_votes;
    String  plane_desc;
/**
 * state is free text; no allowed values are checked.
 */
String  state;


    /**
     * Getters and setters pass references straight through; null and empty values are accepted and
     * returned unchanged.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStore_id() {
        return store_id;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }

    public String getAircraft_name() {
        return aircraft_name;
    }

    public void setAircraft_name(String aircraft_name) {
        this.aircraft_name = aircraft_name;
    }

    /**
     * aircraft_cate and aircraft_catename are stored independently; setting one does not change
     * the other.
     */
    public String getAircraft_cate() {
        return aircraft_cate;
    }

    public void setAircraft_cate(String aircraft_cate) {
        this.aircraft_cate = aircraft_cate;
    }

    public String getAircraft_catename() {
        return aircraft_catename;
    }

    public void setAircraft_catename(String aircraft_catename) {
        this.aircraft_catename = aircraft_catename;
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

    public String getAircraft_seat() {
        return aircraft_seat;
    }

    public void setAircraft_seat(String aircraft_seat) {
        this.aircraft_seat = aircraft_seat;
    }

    public String getSome_new() {
        return some_new;
    }

    public void setSome_new(String some_new) {
        this.some_new = some_new;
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

    /**
     * aircraft_advance has accessors but is the one field toString leaves out, so it never appears
     * in this object's debug text.
     */
    public String getAircraft_advance() {
        return aircraft_advance;
    }

    public void setAircraft_advance(String aircraft_advance) {
        this.aircraft_advance = aircraft_advance;
    }

    public String getAircraft_image() {
        return aircraft_image;
    }

    public void setAircraft_image(String aircraft_image) {
        this.aircraft_image = aircraft_image;
    }

    /**
     * start_place and end_place may be equal, empty or null; no check is made.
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

    public String getRoute_date() {
        return route_date;
    }

    public void setRoute_date(String route_date) {
        this.route_date = route_date;
    }

    public String getStart_airport() {
        return start_airport;
    }

    public void setStart_airport(String start_airport) {
        this.start_airport = start_airport;
    }

    public String getEnd_airport() {
        return end_airport;
    }

    public void setEnd_airport(String end_airport) {
        this.end_airport = end_airport;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getVoyage() {
        return voyage;
    }

    public void setVoyage(String voyage) {
        this.voyage = voyage;
    }

    public String getVoyage_time() {
        return voyage_time;
    }

    public void setVoyage_time(String voyage_time) {
        this.voyage_time = voyage_time;
    }

    public String getRemaining_votes() {
        return remaining_votes;
    }

    public void setRemaining_votes(String remaining_votes) {
        this.remaining_votes = remaining_votes;
    }

    public String getPlane_desc() {
        return plane_desc;
    }

    public void setPlane_desc(String plane_desc) {
        this.plane_desc = plane_desc;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    @Override
    public String toString() {
        // Builds a debug text in declaration order with each value in quotes; a null field prints
        // as the word null.
        return "HelicopterGolfBing{" +
                "id='" + id + '\'' +
                ", store_id='" + store_id + '\'' +
                ", aircraft_name='" + aircraft_name + '\'' +
                ", aircraft_cate='" + aircraft_cate + '\'' +
                ", aircraft_catename='" + aircraft_catename + '\'' +
                ", aircraft_model='" + aircraft_model + '\'' +
                ", aircraft_type='" + aircraft_type + '\'' +
                ", aircraft_seat='" + aircraft_seat + '\'' +
                ", some_new='" + some_new + '\'' +
                ", aircraft_price='" + aircraft_price + '\'' +
                ", aircraft_originalprice='" + aircraft_originalprice + '\'' +
                ", aircraft_image='" + aircraft_image + '\'' +
                ", start_place='" + start_place + '\'' +
                ", end_place='" + end_place + '\'' +
                ", route_date='" + route_date + '\'' +
                ", start_airport='" + start_airport + '\'' +
                ", end_airport='" + end_airport + '\'' +
                ", start_time='" + start_time + '\'' +
                ", end_time='" + end_time + '\'' +
                ", voyage='" + voyage + '\'' +
                ", voyage_time='" + voyage_time + '\'' +
                ", remaining_votes='" + remaining_votes + '\'' +
                ", plane_desc='" + plane_desc + '\'' +
                ", state='" + state + '\'' +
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

/*
 * Describes one flight entry: aircraft details, prices, the route endpoints (city, place and
 * airport at each end), dates and times, seat and remaining counts, and a state. Each of the 29
 * fields is a String with a plain getter and setter, and there is no constructor logic or
 * validation, so every value starts as null. OrderDetailsData refers to this type through two
 * fields, go_info and planeinfo.
 */
package cn.elmerel.boject.model;

/**
 * Nothing is final and every setter simply overwrites its field. If one instance were stored in
 * both go_info and planeinfo, a change made through either field would be visible through both.
 */
public class OrderPlaneInfo {
    private String aircraft_advance;
    private String aircraft_cate;
    private String aircraft_catename;
    private String aircraft_image;
    private String aircraft_model;
    private String aircraft_name;
    /**
     * aircraft_price and aircraft_originalprice are independent text values, and no difference
     * between them is computed here. A caller comparing them must parse both and handle null or
     * non-numeric text.
     */
    private String aircraft_originalprice;
    private String aircraft_price;
    private String aircraft_seat;
    private String aircraft_type;
    /**
     * Each route end is described by three separate fields (airport, city and place), mirrored by
     * the start_ fields below; this class does not keep them consistent with each other.
     */
    private String end_airport;
    private String end_city;
    private String end_place;
    /**
     * Dates and times such as end_time, start_time, route_date, flight_time and voyage_time are
     * raw strings, so ordering or duration arithmetic needs an explicit parse. For example,
     * comparing "9:05" with "10:30" as strings puts "10:30" first, so text order matches time
     * order only when every value shares one fixed-width format.
     */
    private String end_time;
    private String first_company;
    private String flight_time;
    /**
     * id and store_id are strings, so they must be compared with equals, and either reads as null
     * if never set.
     */
    private String id;
    private String plane_desc;
    /**
     * remaining_votes is stored as text. Nothing here keeps it non-negative or within
     * aircraft_seat, so any check against seat capacity is left to the caller.
     */
    private String remaining_votes;
    private String route_date;
    private String some_new;
    private String start_airport;
    private String start_city;
    private String start_place;
    private String start_time;
    /**
     * state is free text with no allowed set of values enforced here.
     */
    private String state;
    private String store_id;
    private String voyage;
    private String voyage_time;

    public String getFirst_company() {
        return first_company;
    }

    public void setFirst_company(String first_company) {
        this.first_company = first_company;
    }

    public String getStart_city() {
        return start_city;
    }

    public void setStart_city(String start_city) {
        this.start_city = start_city;
    }

    public String getEnd_city() {
        return end_city;
    }

    public void setEnd_city(String end_city) {
        this.end_city = end_city;
    }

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

    public String getFlight_time() {
        return flight_time;
    }

    public void setFlight_time(String flight_time) {
        this.flight_time = flight_time;
    }
}

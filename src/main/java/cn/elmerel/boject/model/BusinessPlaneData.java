/*
 * String-only record with thirty fields: aircraft details, prices, route places, airports, times,
 * store and product ids, category, seats, dates, voyage data, state and two descriptions. Each
 * field has a plain getter and setter with no validation, and toString builds a quoted debug text.
 */
package cn.elmerel.boject.model;

public class BusinessPlaneData {

    //id,aircraft_name,aircraft_model,aircraft_type,some_new,aircraft_price,aircraft_originalprice,start_place,end_place,
    //start_airport,end_airport,start_time,end_time,store_id,parent_id,products_id,aircraft_cate,aircraft_catename,
    //aircraft_seat,aircraft_advance,aircraft_image,route_date,voyage,voyage_time,remaining_votes,plane_desc,
    //state,pid,datetime
    private String id;
    private String aircraft_name;
    private String aircraft_model;
    private String aircraft_type;
    /**
     * some_new is stored and returned exactly as given, like the other descriptive strings.
     */
    private String some_new;
    /**
     * Both prices stay strings as received and stay null until a setter runs; parse them before
     * any arithmetic or comparison.
     */
    private String aircraft_price;
    private String aircraft_originalprice;
    private String start_place;
    private String end_place;
    /**
     * The airport pair sits apart from start_place and end_place; the class keeps both pairs and
     * never relates them.
     */
    private String start_airport;
    private String end_airport;
    /**
     * Times are plain strings with no enforced format, so keeping start before end is up to
     * whoever sets them.
     */
    private String start_time;
    private String end_time;
    /**
     * store_id, parent_id, products_id and pid are all strings, so compare them with equals rather
     * than ==.
     */
    private String store_id;
    private String parent_id;
    private String products_id;
    /**
     * aircraft_cate and aircraft_catename are stored separately; setting one does not update the
     * other.
     */
    private String aircraft_cate;
    private String aircraft_catename;
    /**
     * aircraft_seat is a string, so any seat arithmetic needs parsing first.
     */
    private String aircraft_seat;
    /**
     * aircraft_advance is a string like the prices; no relation to aircraft_price is computed
     * here.
     */
    private String aircraft_advance;
    private String aircraft_image;
    /**
     * route_date and datetime are two distinct strings with no conversion or link between them.
     */
    private String route_date;
    /**
     * voyage and voyage_time are independent strings; neither is derived from start_time or
     * end_time.
     */
    private String voyage;
    private String voyage_time;
    /**
     * remaining_votes is a string; nothing here decrements or bounds it.
     */
    private String remaining_votes;
    /**
     * plane_desc and desc are separate fields; toString prints the first but not the second.
     */
    private String plane_desc;
    /**
     * state is free text; no allowed values are checked here.
     */
    private String state;
    private String pid;
    private String datetime;
    private String desc;

    /**
     * The desc accessors come first but behave like every other pair: they store and return the
     * reference as given.
     */
    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getStore_id() {
        return store_id;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }

    public String getParent_id() {
        return parent_id;
    }

    public void setParent_id(String parent_id) {
        this.parent_id = parent_id;
    }

    public String getProducts_id() {
        return products_id;
    }

    public void setProducts_id(String products_id) {
        this.products_id = products_id;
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

    public String getAircraft_seat() {
        return aircraft_seat;
    }

    public void setAircraft_seat(String aircraft_seat) {
        this.aircraft_seat = aircraft_seat;
    }

    public String getAircraft_advance() {
        return aircraft_advance;
    }

    public void setAircraft_advance(String aircraft_advance) {
        this.aircraft_advance = aircraft_advance;
    }

    /**
     * The image value is returned as stored, with no base URL prefixed.
     */
    public String getAircraft_image() {
        return aircraft_image;
    }

    public void setAircraft_image(String aircraft_image) {
        this.aircraft_image = aircraft_image;
    }

    public String getRoute_date() {
        return route_date;
    }

    public void setRoute_date(String route_date) {
        this.route_date = route_date;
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

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getDatetime() {
        return datetime;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    /**
     * equals is not overridden, so two records with the same id text are still unequal objects.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAircraft_name() {
        return aircraft_name;
    }

    public void setAircraft_name(String aircraft_name) {
        this.aircraft_name = aircraft_name;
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

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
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

    public String getStart_airport() {
        return start_airport;
    }

    public void setStart_airport(String start_airport) {
        this.start_airport = start_airport;
    }

    public String getEnd_place() {
        return end_place;
    }

    public void setEnd_place(String end_place) {
        this.end_place = end_place;
    }

    public String getAircraft_originalprice() {
        return aircraft_originalprice;
    }

    public void setAircraft_originalprice(String aircraft_originalprice) {
        this.aircraft_originalprice = aircraft_originalprice;
    }

    public String getStart_place() {
        return start_place;
    }

    public void setStart_place(String start_place) {
        this.start_place = start_place;
    }

    public String getAircraft_price() {
        return aircraft_price;
    }

    /**
     * Setters take any value, including null or empty, and later getters return exactly that
     * reference.
     */
    public void setAircraft_price(String aircraft_price) {
        this.aircraft_price = aircraft_price;
    }

    public String getSome_new() {
        return some_new;
    }

    public void setSome_new(String some_new) {
        this.some_new = some_new;
    }

    @Override
    public String toString() {
        // Builds a debug text of twenty-nine fields in declaration order, each quoted; desc is
        // left out, and a null field prints as the word null inside the quotes.
        return "BusinessPlaneData{" +
                "id='" + id + '\'' +
                ", aircraft_name='" + aircraft_name + '\'' +
                ", aircraft_model='" + aircraft_model + '\'' +
                ", aircraft_type='" + aircraft_type + '\'' +
                ", some_new='" + some_new + '\'' +
                ", aircraft_price='" + aircraft_price + '\'' +
                ", aircraft_originalprice='" + aircraft_originalprice + '\'' +
                ", start_place='" + start_place + '\'' +
                ", end_place='" + end_place + '\'' +
                ", start_airport='" + start_airport + '\'' +
                ", end_airport='" + end_airport + '\'' +
                ", start_time='" + start_time + '\'' +
                ", end_time='" + end_time + '\'' +
                ", store_id='" + store_id + '\'' +
                ", parent_id='" + parent_id + '\'' +
                ", products_id='" + products_id + '\'' +
                ", aircraft_cate='" + aircraft_cate + '\'' +
                ", aircraft_catename='" + aircraft_catename + '\'' +
                ", aircraft_seat='" + aircraft_seat + '\'' +
                ", aircraft_advance='" + aircraft_advance + '\'' +
                ", aircraft_image='" + aircraft_image + '\'' +
                ", route_date='" + route_date + '\'' +
                ", voyage='" + voyage + '\'' +
                ", voyage_time='" + voyage_time + '\'' +
                ", remaining_votes='" + remaining_votes + '\'' +
                ", plane_desc='" + plane_desc + '\'' +
                ", state='" + state + '\'' +
                ", pid='" + pid + '\'' +
                ", datetime='" + datetime + '\'' +
                '}';
    }
}

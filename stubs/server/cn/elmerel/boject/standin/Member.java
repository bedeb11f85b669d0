/*
 * Stand-in backend: the calls of the member centre: profile, passengers, addresses, orders, coupons, gifts screens.
 */
package cn.elmerel.boject.standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Arrays;
import java.util.Base64;
import java.util.List;

class Member {
    /** The row order_state codes each trip-order tab lists, per order type (1 jet, 2 helicopter, 3 first class). */
    private static final List<List<String>> UNPAID = Arrays.asList(Arrays.asList("0", "1"), Arrays.asList("0"), Arrays.asList("0"));
    private static final List<List<String>> TO_TICKET = Arrays.asList(Arrays.asList("5"), Arrays.asList("1"), Arrays.asList("1"));
    private static final List<List<String>> DONE = Arrays.asList(Arrays.asList("2", "3"), Arrays.asList("2", "3"), Arrays.asList("2", "3"));

    static void register(StandIn s) {
        Store st = s.store;
        // MeFragment's user centre: profile, balance, the member's company and housekeeper id
        s.on("member_user", "index", r -> {
            JSONObject m = st.member(r);
            if (m == null) return Store.relogin();
            JSONObject company = st.find("company", "company_id", m.optString("company_id"));
            return Store.ok(new JSONObject().put("member_nickname", m.optString("member_nickname"))
                    .put("member_name", m.optString("member_name"))
                    .put("available_predeposit", m.optString("available_predeposit"))
                    .put("avator", m.optString("avator"))
                    .put("company_name", company == null ? "" : company.optString("company_name"))
                    .put("company_logo", company == null ? "" : company.optString("company_logo"))
                    .put("is_keeper", m.optString("is_keeper"))
                    .put("keeper", new JSONObject().put("id", m.optString("keeper_id"))));
        });
        // MeFragment's avatar: the picture is kept in "upload" and served at the member's new avatar address
        s.on("member_user", "appimage_upload", r -> {
            JSONObject m = st.member(r);
            if (m == null) return Store.relogin();
            byte[] image = r.files.get("image");
            if (image == null || image.length == 0) return Store.fail(400, "请选择头像");
            String path = "/avatar/" + m.optString("member_id") + "-" + st.newId() + ".png";
            st.insert("upload", "id", new JSONObject().put("path", path).put("data", Base64.getEncoder().encodeToString(image)));
            synchronized (st) {
                m.put("avator", "http://images.example" + path);
            }
            return Store.ok(new JSONObject().put("avator", m.optString("avator")));
        });
        passengers(s);
        addresses(s);
        orders(s);
        gifts(s);
    }

    /** Frequent passengers: CommonInfoActivity, AddPersonActivity, ChoosePersonActivity. */
    static void passengers(StandIn s) {
        Store st = s.store;
        s.on("member_people", "all", r -> {
            JSONObject m = st.member(r);
            if (m == null) return Store.relogin();
            return Store.ok(new JSONObject().put("info_list", Store.array(st.where("member_people", "member_id", m.optString("member_id")))));
        });
        s.on("member_people", "add", r -> {
            JSONObject m = st.member(r);
            if (m == null) return Store.relogin();
            if (r.get("name").isEmpty() || r.get("number").isEmpty()) return Store.fail(400, "请输入名称和相关证件号码");
            return Store.ok(st.insert("member_people", "id", person(new JSONObject().put("member_id", m.optString("member_id")), r)));
        });
        s.on("member_people", "edit", r -> {
            JSONObject p = st.own("member_people", "id", r.get("id"), st.member(r));
            if (p == null) return st.member(r) == null ? Store.relogin() : Store.fail(400, "乘机人不存在");
            if (r.get("name").isEmpty() || r.get("number").isEmpty()) return Store.fail(400, "请输入名称和相关证件号码");
            synchronized (st) {
                person(p, r);
            }
            return Store.ok(p);
        });
        s.on("member_people", "del", r -> {
            JSONObject p = st.own("member_people", "id", r.get("id"), st.member(r));
            if (p == null) return st.member(r) == null ? Store.relogin() : Store.fail(400, "乘机人不存在");
            st.delete("member_people", "id", p.optString("id"));
            return Store.ok("1");
        });
    }

    private static JSONObject person(JSONObject p, StandIn.Request r) throws Exception {
        return p.put("name", r.get("name")).put("numtype", r.get("type")).put("certificate_num", r.get("number"));
    }

    /** Delivery addresses and the province / city / area lists of the address form. */
    static void addresses(StandIn s) {
        Store st = s.store;
        s.on("member_address", "area_list", r -> {
            String parent = r.get("area_id").isEmpty() ? "0" : r.get("area_id");
            return Store.ok(new JSONObject().put("area_list", Store.array(st.where("member_area", "area_parent_id", parent))));
        });
        s.on("member_address", "address_list", r -> {
            JSONObject m = st.member(r);
            if (m == null) return Store.relogin();
            return Store.ok(new JSONObject().put("address_list", Store.array(st.where("member_address", "member_id", m.optString("member_id")))));
        });
        s.on("member_address", "address_add", r -> {
            JSONObject m = st.member(r);
            if (m == null) return Store.relogin();
            String error = addressError(st, r);
            if (error != null) return Store.fail(400, error);
            return Store.ok(new JSONObject().put("address_id", st.insert("member_address", "address_id",
                    address(new JSONObject().put("member_id", m.optString("member_id")), r)).optString("address_id")));
        });
        s.on("member_address", "address_edit", r -> {
            JSONObject a = st.own("member_address", "address_id", r.get("address_id"), st.member(r));
            if (a == null) return st.member(r) == null ? Store.relogin() : Store.fail(400, "地址不存在");
            String error = addressError(st, r);
            if (error != null) return Store.fail(400, error);
            synchronized (st) {
                address(a, r);
            }
            return Store.ok("1");
        });
        s.on("member_address", "address_del", r -> {
            JSONObject a = st.own("member_address", "address_id", r.get("address_id"), st.member(r));
            if (a == null) return st.member(r) == null ? Store.relogin() : Store.fail(400, "地址不存在");
            st.delete("member_address", "address_id", a.optString("address_id"));
            return Store.ok("1");
        });
    }

    private static String addressError(Store st, StandIn.Request r) {
        if (r.get("true_name").isEmpty()) return "请输入姓名";
        if (r.get("tel_phone").isEmpty() && r.get("mob_phone").isEmpty()) return "请输入手机号码";
        JSONObject area = st.find("member_area", "area_id", r.get("area_id"));
        if (area == null || !area.optString("area_parent_id").equals(r.get("city_id"))) return "请选择所在城市";
        if (r.get("address").isEmpty()) return "请输入详细地址";
        return null;
    }

    private static JSONObject address(JSONObject a, StandIn.Request r) throws Exception {
        return r.copy(a, "true_name", "mob_phone", "tel_phone", "city_id", "area_id", "address", "area_info");
    }

    /** Trip orders by tab (0 all, 1 unpaid, 2 to ticket, 3 done) and one order's detail. */
    static void orders(StandIn s) {
        Store st = s.store;
        s.on("plane_userorder_now", "", r -> {
            JSONObject m = st.member(r);
            if (m == null) return Store.relogin();
            String tab = r.get("order_state");
            List<List<String>> states = "1".equals(tab) ? UNPAID : "2".equals(tab) ? TO_TICKET : "3".equals(tab) ? DONE : null;
            JSONArray list = new JSONArray();
            for (JSONObject o : trips(st, m.optString("member_id"))) {
                int type = Integer.parseInt(o.optString("type")) - 1;
                if (states == null || states.get(type).contains(o.optString("order_state"))) list.put(o);
            }
            return Store.ok(new JSONObject().put("list", list));
        });
        // OrderDetailsActivity: jet and helicopter orders by "id", first-class orders by "order_id"
        s.on("plane_order", "order_info", r -> detail(st, r, r.get("id"), "1", "2"));
        s.on("plane_first_order", "orderinfo", r -> detail(st, r, r.get("order_id"), "3"));
    }

    private static JSONObject detail(Store st, StandIn.Request r, String id, String... types) throws Exception {
        JSONObject m = st.member(r);
        if (m == null) return Store.relogin();
        for (JSONObject o : trips(st, m.optString("member_id"))) {
            if (o.optString("order_id").equals(id) && Arrays.asList(types).contains(o.optString("type"))) {
                // text where the screen shows text: empty for no passenger or invoice, the delivery phone as typed
                JSONObject d = new JSONObject(o.toString()), a = d.getJSONObject("address");
                if (!d.has("people_list")) d.put("people_list", new JSONArray().put(new JSONObject().put("member_id", "")));
                if (!d.has("voucher_list")) d.put("voucher_list", new JSONObject().put("send_name", "").put("send_phone", "")
                        .put("provincial_city", "").put("address", "").put("send_price", ""));
                if (a.optString("mob_phone").isEmpty()) a.put("mob_phone", a.optString("tel_phone"));
                return Store.ok(d);
            }
        }
        return Store.fail(400, "订单不存在");
    }

    /**
     * The member's trip orders: the seeded trip_order rows, then the orders he booked in the app, each in
     * their shape: first class (plane_order of type "3") as type 3; business-jet offers (the other
     * plane_order rows), one-key charter (charter_order) and private jets (priv_order) as type 1;
     * helicopters (helicopter_order) as type 2.
     */
    private static List<JSONObject> trips(Store st, String member) throws Exception {
        List<JSONObject> out = st.where("trip_order", "member_id", member);
        for (JSONObject o : st.where("plane_order", "member_id", member)) {
            if ("3".equals(o.optString("type"))) {
                JSONObject f = "2".equals(o.optString("is_return")) ? Flights.leg(st, o.optString("first"))
                        : Flights.flight(st, o.optString("first"), o.optString("second"));
                String day = o.optString("start_date");
                out.add(trip(st, o, "3", o.optString("total_amount"), o.optString("aircraft_advance"), day, new JSONObject()
                        .put("flight_time", f.optString("Stime")).put("start_city", f.optString("Scity")).put("end_city", f.optString("Ecity"))
                        .put("first_company", f.optString("Aircn")).put("start_time", day + " " + f.optString("Stime"))
                        .put("end_time", day + " " + f.optString("Etime"))
                        .put("start_airport", f.optString("Sairdrome") + f.optString("AirTerminal_s"))
                        .put("end_airport", f.optString("Eairdrome") + f.optString("AirTerminal_e"))));
            } else {
                JSONObject p = st.find("business_plane", "id", o.optString("plane_id"));
                out.add(trip(st, o, "1", p.optString("aircraft_price"), o.optString("order_amount", o.optString("aircraft_advance")),
                        p.optString("flight_date"), place(p.optString("start_place"), p.optString("end_place"), p.optString("aircraft_name"),
                        p.optString("flight_date")).put("start_airport", p.optString("start_airport")).put("end_airport", p.optString("end_airport"))));
            }
        }
        for (JSONObject o : st.where("charter_order", "member_id", member)) {
            out.add(trip(st, o, "1", o.optString("order_amount"), o.optString("front_money"), o.optString("go_time"),
                    place(o.optString("start_city"), o.optString("end_city"), o.optString("aircraft_type"), o.optString("go_time"))));
        }
        for (JSONObject o : st.where("helicopter_order", "member_id", member)) {
            JSONObject h = st.find("helicopter", "id", o.optString("plane_id"));
            String due = o.optString("aircraft_advance", h.optString("aircraft_price"));
            out.add(trip(st, o, "2", due, due, o.optString("route_date"), place(h.optString("start_place"), h.optString("end_place"),
                    h.optString("aircraft_model"), o.optString("route_date")).put("start_airport", h.optString("start_airport"))
                    .put("end_airport", h.optString("end_airport"))));
        }
        for (JSONObject o : st.where("priv_order", "member_id", member)) {
            JSONObject p = st.find("priv_model", "id", o.optString("hangarid"));
            out.add(trip(st, o, "1", p.optString("cost_price"), o.optString("front_money", p.optString("front_money")), o.optString("go_time"),
                    place(o.optString("start_city"), o.optString("end_city"), p.optString("version"), o.optString("go_time"))));
        }
        return out;
    }

    private static JSONObject place(String from, String to, String aircraft, String start) throws Exception {
        return new JSONObject().put("start_place", from).put("end_place", to).put("aircraft_type", aircraft).put("start_time", start);
    }

    /**
     * A booked order as a trip_order row. Its state: a row not yet paid (a new "0", a submitted "10", a
     * private-jet 预约/待支付) is the type's unpaid "0", a paid "20" the type's first paid state "1".
     */
    private static JSONObject trip(Store st, JSONObject o, String type, String price, String advance, String day, JSONObject info)
            throws Exception {
        String state = o.optString("order_state", "0");
        String name = o.optString("name", o.optString("contacts_name")), phone = o.optString("phone", o.optString("contacts_phone"));
        JSONObject a = st.find("member_address", "address_id", o.optString("address_id"));
        JSONObject t = new JSONObject().put("order_id", o.optString("order_id")).put("member_id", o.optString("member_id"))
                .put("type", type).put("order_state", "10".equals(state) ? "0" : "20".equals(state) ? "1" : state)
                .put("pay_sn", o.optString("pay_sn")).put("scity", info.optString("start_place", info.optString("start_city")))
                .put("ecity", info.optString("end_place", info.optString("end_city"))).put("aircraft_price", price)
                .put("aircraft_advance", advance).put("route_dateymd", day).put("ordertimeymd", o.optString("ordertimeymd"))
                .put("phone", phone).put("3".equals(type) ? "go_info" : "planeinfo", info)
                .put("address", a != null && a.optString("member_id").equals(o.optString("member_id")) ? a
                        : new JSONObject().put("true_name", name).put("mob_phone", phone));
        JSONArray people = new JSONArray();
        for (String id : o.optString("people_id").split(",")) {
            JSONObject p = st.find("member_people", "id", id.trim());
            if (p != null && p.optString("member_id").equals(o.optString("member_id"))) {
                people.put(new JSONObject().put("member_id", p.optString("certificate_num")));
            }
        }
        if (people.length() > 0) t.put("people_list", people);
        if (!o.optString("send_name").isEmpty()) {
            t.put("voucher_list", new JSONObject().put("send_name", o.optString("send_name")).put("send_phone", o.optString("send_phone"))
                    .put("provincial_city", o.optString("provincial_city"))
                    .put("address", o.optString("detailed_address", o.optString("address"))).put("send_price", o.optString("invoice_header")));
        }
        return t;
    }

    /** The member's gifts (Me_MegiftActivity) and one gift (Me_Meguft_detaulsActivity). */
    static void gifts(StandIn s) {
        Store st = s.store;
        s.on("member_user", "gift", r -> {
            JSONObject m = st.member(r);
            if (m == null) return Store.relogin();
            return Store.ok(new JSONObject().put("list_gift", Store.array(st.where("member_gift", "member_id", m.optString("member_id")))));
        });
        s.on("member_user", "details", r -> {
            JSONObject g = st.own("member_gift", "gift_id", r.get("id"), st.member(r));
            if (g == null) return st.member(r) == null ? Store.relogin() : Store.fail(400, "礼品不存在");
            return Store.ok(new JSONObject().put("list_gift", g));
        });
    }
}

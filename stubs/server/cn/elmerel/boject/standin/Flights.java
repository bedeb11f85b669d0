/*
 * Stand-in backend: the calls of the first-class flights: search, detail, booking screens.
 * Flights are daily schedules (first_cabin_flight, flown on the weekdays in "days", 1 = Monday) with
 * their gifts (flight_gift); orders go to plane_order, which the charter's editorder also keeps; the
 * tab's offers are the charter's category 5 planes; the coupons (lbj_coupon/list) are the charter's.
 */
package cn.elmerel.boject.standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

class Flights {
    static void register(StandIn s) {
        Store st = s.store;
        s.on("lbjindex", "firstCabin_2", r -> {
            // the charter's seat offers (business_plane, category 5), soonest first, in the fields the tab reads
            List<JSONObject> offers = st.where("business_plane", "aircraft_cate", "5");
            offers.sort(Comparator.comparing(p -> p.optString("flight_date")));
            JSONArray list = new JSONArray();
            for (JSONObject p : offers) {
                list.put(new JSONObject(p.toString()).put("datetime", p.optString("flight_date")).put("cate_name", "特价座位")
                        .put("aircraft_price_html", p.optString("aircraft_price")));
            }
            return Store.ok(new JSONObject().put("list_data", list));
        });
        s.on("first_cabin", "list_sort", r -> {
            LocalDate day = day(r.get("thedate"));
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject f : st.where("first_cabin_flight", "wxm", r.get("wxm"))) {
                if (day != null && f.optString("leave_wxm").equals(r.get("leave_wxm")) && f.optString("cabin").equals(r.get("cabin"))
                        && f.optString("days").contains(String.valueOf(day.getDayOfWeek().getValue()))) {
                    found.add(new JSONObject(f.toString()).put("Sdate", day.toString()));
                }
            }
            String sort = r.get("sort_type");
            Comparator<JSONObject> by = sort.startsWith("time")
                    ? Comparator.comparing(f -> f.optString("Stime")) : Comparator.comparingDouble(f -> f.optDouble("parPrice"));
            found.sort(sort.endsWith("desc") ? by.reversed() : by);
            return new JSONObject().put("code", found.isEmpty() ? 400 : 200).put("result", Store.array(found));
        });
        s.on("first_cabin", "detail", r -> {
            JSONObject f = flight(st, r.get("flightIndex"), r.get("cabinIndex"));
            if (f == null || day(r.get("date")) == null) return Store.fail(400, "航班不存在");
            List<JSONObject> gifts = new ArrayList<>();
            for (JSONObject g : st.table("flight_gift")) {
                if (g.optDouble("gift_price") <= f.optDouble("parPrice")) gifts.add(g);
            }
            return Store.ok(new JSONObject().put("list_git", Store.array(gifts)).put("result", new JSONObject()
                    .put("audletAirportTax", f.optString("audletAirportTax")).put("audletFuelTax", f.optString("audletFuelTax"))));
        });
        s.on("first_cabin_order", "order_html", r -> {
            if (st.member(r) == null) return Store.relogin();
            JSONObject f = flight(st, r.get("flightIndex"), r.get("cabinIndex"));
            if (f == null || day(r.get("date")) == null) return Store.fail(400, "航班不存在");
            return Store.ok(terms(st, f));
        });
        s.on("first_cabin_order", "return_order_html", r -> {
            if (st.member(r) == null) return Store.relogin();
            JSONObject go = leg(st, r.get("first"));
            JSONObject back = leg(st, r.get("second"));
            if (go == null || back == null || day(r.get("start_date")) == null || day(r.get("end_date")) == null) {
                return Store.fail(400, "航班不存在");
            }
            return Store.ok(new JSONObject().put("go", terms(st, go)).put("back", terms(st, back)));
        });
        s.on("first_cabin_order", "order", r -> {
            JSONObject m = st.member(r);
            if (m == null) return Store.relogin();
            boolean round = "2".equals(r.get("is_return"));
            JSONObject go = round ? leg(st, r.get("first")) : flight(st, r.get("first"), r.get("second"));
            JSONObject back = round ? leg(st, r.get("second")) : null;
            String start = r.get("start_date");
            if (go == null || round && back == null || day(start) == null) return Store.fail(400, "航班不存在");
            int people = count(r.get("people_id"));
            if (people == 0 || r.get("name").isEmpty() || r.get("phone").isEmpty()) return Store.fail(400, "请填写乘机人和联系人");
            int legs = round ? 2 : 1;
            int price = go.optInt("parPrice") + (round ? back.optInt("parPrice") : 0);
            int tax = tax(go) + (round ? tax(back) : 0);
            int each = price + tax + ("1".equals(r.get("accident_insurance")) ? 40 * legs : 0)
                    + ("1".equals(r.get("delay_insurance")) ? 55 * legs : 0);
            int total = each * people + ("1".equals(r.get("voucher")) ? 10 : 0);
            JSONObject order = form(new JSONObject(), r);
            order.put("member_id", m.optString("member_id")).put("type", "3").put("order_state", "0")
                    .put("scity", go.optString("Scity")).put("ecity", go.optString("Ecity"))
                    .put("route_dateymd", start).put("ordertimeymd", Store.today())
                    .put("aircraft_price", String.valueOf(price * people)).put("total_amount", String.valueOf(total))
                    .put("aircraft_advance", String.valueOf(total));
            st.insert("plane_order", "order_id", order);
            order.put("pay_sn", paySn(order));
            return Store.ok(new JSONObject().put("order_id", order.optString("order_id"))
                    .put("pay_sn", order.optString("pay_sn")).put("total_amount", order.optString("total_amount")));
        });
        s.on("first_cabin_order", "verification", r -> {
            JSONObject m = st.member(r);
            if (m == null) return Store.relogin();
            JSONObject o = st.own("plane_order", "pay_sn", r.get("pay_sn"), m);
            return o != null && "0".equals(o.optString("order_state"))
                    ? Store.ok("1") : Store.fail(400, "订单验证失败");
        });
    }

    /** The date of a search or order (yyyy-MM-dd, today or later), or null. */
    static LocalDate day(String text) {
        try {
            LocalDate d = LocalDate.parse(text);
            return d.isBefore(LocalDate.now()) ? null : d;
        } catch (Exception e) {
            return null;
        }
    }

    static JSONObject flight(Store st, String flightIndex, String seatIndex) {
        JSONObject f = st.find("first_cabin_flight", "FlightIndex", flightIndex);
        return f != null && f.optString("SeatIndex").equals(seatIndex) ? f : null;
    }

    /** A leg written "FlightIndex,SeatIndex". */
    static JSONObject leg(Store st, String both) {
        String[] p = both.split(",");
        return p.length == 2 ? flight(st, p[0], p[1]) : null;
    }

    /** The change terms of a fare, under a new reservation number. */
    static JSONObject terms(Store st, JSONObject f) throws Exception {
        return new JSONObject().put("order_id", st.newId())
                .put("changeAmount", f.optString("changeAmount")).put("changeWay", f.optString("changeWay"));
    }

    static int tax(JSONObject f) {
        return f.optInt("audletAirportTax") + f.optInt("audletFuelTax");
    }

    static int count(String ids) {
        int n = 0;
        for (String id : ids.split(",")) if (!id.trim().isEmpty()) n++;
        return n;
    }

    /** Copies the form's fields (all but the call and the login key) onto an order. */
    static JSONObject form(JSONObject order, StandIn.Request r) throws Exception {
        for (String field : r.fields.keySet()) {
            if (!field.matches("key|act|op")) order.put(field, r.get(field));
        }
        return order;
    }

    static String paySn(JSONObject order) {
        return "7" + String.format("%011d", Long.parseLong(order.optString("order_id")));
    }
}

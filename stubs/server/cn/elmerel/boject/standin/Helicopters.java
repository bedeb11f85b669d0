/*
 * Stand-in backend: the calls of the helicopters screens. Helicopter lines (table "helicopter") belong
 * to a category (aircraft_cate: 9 sightseeing, 10 city line, 11 golf, 12 wedding; "helicopter_type"),
 * and are flagged for the pages that feature them (hot, limit, type_id). Orders ("helicopter_order")
 * get a gift, a date, an optional return leg, then contact, passengers and a pay_sn.
 */
package cn.elmerel.boject.standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

class Helicopters {
    static final String IMG = "http://images.example/data/upload/plane/banner/1/";

    static void register(StandIn s) {
        Store st = s.store;
        // XHelicopterFragment: featured lines (indextype) and the home sections (indextype_list by type_id)
        s.on("helicopterone_inde", "helicopterindex", r -> {
            JSONArray hot = new JSONArray(), list = new JSONArray();
            for (JSONObject h : lines(st, null)) {
                if ("1".equals(h.optString("hot"))) hot.put(show(st, h));
                if (!h.optString("type_id").isEmpty()) list.put(show(st, h));
            }
            return Store.ok(new JSONObject().put("indextype", hot).put("indextype_list", list));
        });
        s.on("helicopterone_type", "city_lsit", r -> {
            Set<String> from = new LinkedHashSet<>(), to = new LinkedHashSet<>();
            for (JSONObject h : lines(st, null)) {
                from.add(h.optString("start_place"));
                to.add(h.optString("end_place"));
            }
            JSONArray a = new JSONArray(), b = new JSONArray();
            for (String c : from) a.put(new JSONObject().put("city", c));
            for (String c : to) b.put(new JSONObject().put("endcity", c));
            return Store.ok(new JSONObject().put("city_list", a).put("end_city_list", b));
        });
        // the airports of a departure (en_city "0") or arrival city, all under start_airport
        s.on("helicopterone_type", "airdrome", r -> {
            boolean from = "0".equals(r.get("en_city"));
            Set<String> names = new LinkedHashSet<>();
            for (JSONObject h : lines(st, null)) {
                if (r.get("theCheckCity").equals(h.optString(from ? "start_place" : "end_place"))) {
                    names.add(h.optString(from ? "start_airport" : "end_airport"));
                }
            }
            JSONArray a = new JSONArray();
            for (String n : names) a.put(new JSONObject().put("start_airport", n));
            return Store.ok(new JSONObject().put("airdrome_list", a));
        });
        category(s, st, "helicoper_travel", "9");
        category(s, st, "inter_city_line", "10");
        category(s, st, "helicoper_golfing", "11");
        category(s, st, "helicopter_wedding", "12");
        s.on("helicopterone_inde", "hit_fly", r -> {
            JSONArray hot = new JSONArray();
            for (JSONObject h : lines(st, null)) if ("1".equals(h.optString("hot"))) hot.put(show(st, h));
            return Store.ok(new JSONObject().put("indextype_helicopter", hot));
        });
        // Da_Fei_DeActivity: the lines of a city pair on a date (thedate, or end_date for the return leg), cheapest first
        s.on("helicopterone_inde", "helocop", r -> {
            String date = r.get("thedate").isEmpty() ? r.get("end_date") : r.get("thedate");
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject h : lines(st, null)) {
                if (h.optString("start_place").equals(r.get("start_city")) && h.optString("end_place").equals(r.get("end_city"))
                        && h.optString("route_date").equals(date)) found.add(h);
            }
            found.sort(Comparator.comparing(h -> price(h)));
            JSONArray a = new JSONArray();
            for (JSONObject h : found) a.put(show(st, h));
            return Store.ok(new JSONObject().put("indextype_list", a));
        });
        s.on("helicopterone_type", "detail", r -> {
            JSONObject h = st.find("helicopter", "id", r.get("id"));
            if (h == null) return Store.fail(400, "该航线不存在");
            JSONArray others = new JSONArray();
            for (JSONObject o : lines(st, h.optString("aircraft_cate"))) if (o != h) others.put(show(st, o));
            return Store.ok(new JSONObject().put("helic_lsit", show(st, h).put("desc", IMG + h.optString("aircraft_image")))
                    .put("gift_list", Store.array(st.where("helicopter_gift", "store_id", h.optString("store_id"))))
                    .put("recommend_list", others));
        });
        s.on("helicopter_order_list", "order", r -> {
            JSONObject m = st.member(r);
            if (m == null) return Store.relogin();
            if (st.find("helicopter", "id", r.get("plane_id")) == null) return Store.fail(400, "该航线不存在");
            if (r.get("route_date").isEmpty()) return Store.fail(400, "请选择出发日期");
            JSONObject o = st.insert("helicopter_order", "order_id", new JSONObject().put("member_id", m.getString("member_id"))
                    .put("plane_id", r.get("plane_id")).put("gift_ids", r.get("gift_ids")).put("number", r.get("number"))
                    .put("route_date", r.get("route_date")).put("order_state", "10").put("ordertimeymd", Store.today()));
            return Store.ok(new JSONObject().put("order_id", o.getString("order_id")));
        });
        // Da_Fei_detailsActivity, return leg: the second line joins the outbound order
        s.on("helicopter_order_list", "update_order", r -> {
            JSONObject m = st.member(r);
            if (m == null) return Store.relogin();
            JSONObject o = st.own("helicopter_order", "order_id", r.get("order_id"), m);
            if (o == null || st.find("helicopter", "id", r.get("id")) == null) return Store.fail(400, "订单不存在");
            o.put("return_plane_id", r.get("id")).put("return_gift_ids", r.get("gift_ids")).put("return_time", r.get("return_time"));
            return Store.ok(new JSONObject().put("order_id", o.getString("order_id")));
        });
        s.on("helicopter_order_list", "order_info", r -> {
            JSONObject m = st.member(r);
            if (m == null) return Store.relogin();
            JSONObject o = st.own("helicopter_order", "order_id", r.get("id"), m);
            if (o == null) return Store.fail(400, "订单不存在");
            return Store.ok(new JSONObject().put("order", o).put("planeinfo", new JSONObject()
                    .put("aircraft_advance", total(st, o, 1))));
        });
        // In_The_Air_TicketActivity and Da_Fei_DeTicketActivity: contact, passengers, gift address, insurance, invoice
        s.on("helicopter_order_list", "editorder", r -> {
            JSONObject m = st.member(r);
            if (m == null) return Store.relogin();
            JSONObject o = st.own("helicopter_order", "order_id", r.get("order_id"), m);
            if (o == null) return Store.fail(400, "订单不存在");
            if (r.get("name").isEmpty() || r.get("phone").isEmpty()) return Store.fail(400, "联系人和手机不能为空");
            r.copy(o, "people_id", "name", "phone", "address_id", "accident_insurance", "delay_insurance", "voucher",
                    "invoice_header", "send_name", "send_phone", "provincial_city", "address");
            String amount = total(st, o, Math.max(Flights.count(r.get("people_id")), 1));
            // the sightseeing form (no is_return) adds 20 for an invoice, as the first-class order adds 10; 打飞的 adds none
            if ("1".equals(r.get("voucher")) && !r.fields.containsKey("is_return")) amount = new BigDecimal(amount).add(BigDecimal.valueOf(20)).toPlainString();
            o.put("aircraft_advance", amount).put("pay_sn", "HL" + st.newId());
            return Store.ok(new JSONObject().put("order_id", o.getString("order_id")).put("pay_sn", o.getString("pay_sn"))
                    .put("aircraft_advance", o.getString("aircraft_advance")));
        });
        // HelicopterFragment (old home): banner, one plane list per category, the categories
        s.on("plane_lbj", "helicopterindex", r -> {
            JSONArray types = Store.array(st.table("helicopter_type")), groups = new JSONArray();
            for (int i = 0; i < types.length(); i++) {
                JSONArray planes = new JSONArray();
                for (JSONObject h : lines(st, types.getJSONObject(i).getString("id"))) planes.put(show(st, h));
                if (planes.length() > 0) groups.put(new JSONObject().put("plane_list", planes));
            }
            return Store.ok(new JSONObject().put("banner", Store.array(st.table("helicopter_banner")))
                    .put("indextype_list", groups).put("type_list", types));
        });
        // SkyseeActivity, HelicopterCitylineActivity, HelicopterGolfActivity
        s.on("plane_lbj", "helicoptertypelist", r -> {
            JSONArray a = new JSONArray();
            for (JSONObject h : lines(st, r.get("cateid"))) a.put(show(st, h));
            return Store.ok(a);
        });
        // BusinessAirDetailActivity with PD_Type "2"
        s.on("plane_lbj", "helicopterinfo", r -> {
            JSONObject h = st.find("helicopter", "id", r.get("id"));
            return h == null ? Store.fail(400, "该航线不存在") : Store.ok(show(st, h).put("desc", IMG + h.optString("aircraft_image")));
        });
    }

    /** XTOUR, XCITY_LINE, HELICOPER_GOLFING, HELICOPER_WEDDING: a category's header card, offers and other lines. */
    private static void category(StandIn s, Store st, String op, String cate) {
        s.on("helicopterone_inde", op, r -> {
            JSONArray hot = new JSONArray(), limit = new JSONArray(), list = new JSONArray();
            for (JSONObject h : lines(st, cate)) {
                if ("1".equals(h.optString("hot"))) hot.put(show(st, h));
                ("1".equals(h.optString("limit")) ? limit : list).put(show(st, h));
            }
            return Store.ok(new JSONObject().put("indextype_helicopter", hot).put("indextype_limit", limit)
                    .put("indextype_list", list));
        });
    }

    /** The lines of a category (all for null), by date. */
    private static List<JSONObject> lines(Store st, String cate) {
        List<JSONObject> out = cate == null ? new ArrayList<>(st.table("helicopter")) : st.where("helicopter", "aircraft_cate", cate);
        out.sort(Comparator.comparing(h -> h.optString("route_date")));
        return out;
    }

    /** A line as the screens read it: the stored fields plus its picture address, category name and date aliases. */
    private static JSONObject show(Store st, JSONObject h) throws Exception {
        JSONObject t = st.find("helicopter_type", "id", h.optString("aircraft_cate"));
        return new JSONObject(h.toString()).put("aircraft_images", IMG + h.optString("aircraft_image"))
                .put("aircraft_catename", t == null ? "" : t.optString("name"))
                .put("route_dates", h.optString("route_date")).put("datetime", h.optString("route_date"));
    }

    private static BigDecimal price(JSONObject h) {
        return new BigDecimal(h.optString("aircraft_price", "0"));
    }

    /** Outbound line plus the return line if any, times the passengers. */
    private static String total(Store st, JSONObject o, int persons) {
        BigDecimal sum = price(st.find("helicopter", "id", o.optString("plane_id")));
        JSONObject back = st.find("helicopter", "id", o.optString("return_plane_id"));
        if (back != null) sum = sum.add(price(back));
        return sum.multiply(BigDecimal.valueOf(persons)).setScale(2).toPlainString();
    }
}

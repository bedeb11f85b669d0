/*
 * Stand-in backend: the calls of the business charter screens. Planes of the business-jet home and its
 * category lists ("business_plane", aircraft_cate 4/5/7/8/14), their gifts ("plane_gift", offered from
 * min_price up), the members' coupons ("coupon", from coupon_limit up), one-key charter aircraft
 * ("charter_plane", priced per flight hour in 万) on routes ("charter_route", hours), the medical charter
 * pages ("medica"); orders ("plane_order", "charter_order") and consultations ("medical_consultation")
 * are stored per member.
 */
package cn.elmerel.boject.standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class Charter {
    private static final String IMG = "http://images.example/data/upload/plane/";

    static void register(StandIn s) {
        Store st = s.store;
        // BusinessAirFragment: the business-jet home, each plane in the section its "home" field names
        s.on("corporate", "index", r -> {
            JSONObject datas = new JSONObject();
            for (String section : new String[]{"recommend1", "everyday", "fight", "recommend2"}) {
                datas.put(section, planes(st.where("business_plane", "home", section)));
            }
            JSONArray banner = new JSONArray(); // links to the messages (the "news" table) that SystemNewsActivity shows
            for (JSONObject n : st.table("news")) {
                banner.put(new JSONObject().put("news_id", n.get("id")).put("news_name", n.opt("title"))
                        .put("news_img", "http://images.example/data/upload/news/" + n.get("id") + ".png"));
            }
            return Store.ok(datas.put("banner", banner));
        });
        // The category lists (BusinessSpespa 4, Spemac 5, Wedding 7, Golf 8, Travel 14): the first plane heads it
        s.on("corporate", "list", r -> {
            List<JSONObject> rows = st.where("business_plane", "aircraft_cate", r.get("type_id"));
            if (rows.isEmpty()) return Store.failMsg(400, "该类别暂无产品");
            return Store.ok(new JSONObject().put("tj_top", plane(rows.get(0))).put("plane_list", planes(rows)));
        });
        // OneKeyCharterActivity's featured offer
        s.on("corporate", "yjbj", r -> Store.ok(new JSONObject().put("tj_top", plane(st.find("business_plane", "yjbj", "1")))));
        // OneKeyCharterFragment: the planes by category
        s.on("lbjindex", "charterplane", r -> {
            Map<String, JSONArray> byCate = new LinkedHashMap<>();
            for (JSONObject p : st.table("business_plane")) {
                byCate.computeIfAbsent(p.getString("aircraft_cate"), k -> new JSONArray()).put(plane(p));
            }
            JSONArray list = new JSONArray();
            for (Map.Entry<String, JSONArray> e : byCate.entrySet()) {
                list.put(new JSONObject().put("type_id", e.getKey()).put("plane_list", e.getValue()));
            }
            return Store.ok(new JSONObject().put("indextype_list", list));
        });
        // Preferential_Activity (FristInterface) and BusinessAirDetailActivity (Urls) read one plane
        s.on("plane_lbj", "planeinfo", r -> {
            JSONObject p = st.find("business_plane", "id", r.get("id"));
            return p == null ? Store.failMsg(400, "产品不存在") : Store.ok(plane(p));
        });
        // SpecialAirActivity: the planes of a category
        s.on("plane_lbj", "typelist", r -> Store.ok(planes(st.where("business_plane", "aircraft_cate", r.get("cateid")))));
        // The gifts a price earns
        s.on("planegift", "index", r -> Store.ok(Store.array(gifts(st, number(r.get("price"))))));
        // Preferential_Activity, BusinessAirDetailActivity: an order for a plane with the chosen gift
        s.on("plane_order", "order", r -> {
            JSONObject m = st.member(r);
            if (m == null) return Store.relogin();
            JSONObject p = st.find("business_plane", "id", r.get("plane_id"));
            if (p == null) return Store.failMsg(400, "产品不存在");
            JSONObject o = st.insert("plane_order", "order_id", new JSONObject().put("member_id", m.get("member_id"))
                    .put("plane_id", p.get("id")).put("aircraft_type", r.get("aircraft_type")).put("gift_ids", r.get("gift_ids"))
                    .put("start_place", p.get("start_place")).put("end_place", p.get("end_place"))
                    .put("aircraft_advance", p.get("aircraft_advance")).put("order_state", "0").put("ordertimeymd", Store.today()));
            return Store.ok(new JSONObject().put("order_id", o.get("order_id")));
        });
        // The member's unused coupons ("coupon"), those of a type that a price reaches when the booking forms ask
        s.on("lbj_coupon", "list", r -> {
            List<JSONObject> rows = new ArrayList<>();
            double price = number(r.get("price"));
            for (JSONObject c : st.where("coupon", "member_id", r.get("member_id"))) {
                if (!"0".equals(c.optString("coupon_state"))) continue;
                if (!r.get("type").isEmpty() && !r.get("type").equals(c.optString("coupon_type"))) continue;
                if (!Double.isNaN(price) && number(c.optString("coupon_limit")) > price) continue;
                rows.add(c);
            }
            return rows.isEmpty() ? Store.fail(400, "没有适用优惠券") : Store.ok(new JSONObject().put("result", Store.array(rows)));
        });
        // GwJiThcTicketActivity, Fight_TicketActivity, BookTicketActivity: contact, passengers, gift address, insurance,
        // invoice and coupon; due is the deposit for each passenger named (one when none is, as GwJiThcTicketActivity
        // sends), the seat form's 20 for an invoice with passengers, less the coupon
        s.on("plane_order", "editorder", r -> {
            JSONObject m = st.member(r);
            if (m == null) return Store.relogin();
            JSONObject o = st.own("plane_order", "order_id", r.get("order_id"), m);
            if (o == null) return Store.failMsg(400, "订单不存在");
            if (r.get("name").isEmpty() || r.get("phone").isEmpty()) return Store.failMsg(400, "请填写联系人和手机");
            r.copy(o, "name", "phone", "people_id", "address_id", "accident_insurance", "delay_insurance", "voucher",
                    "invoice_header", "send_name", "send_phone", "provincial_city", "address", "user_coupon_id");
            JSONObject coupon = r.get("user_coupon_id").isEmpty() ? null : st.find("coupon", "user_coupon_id", r.get("user_coupon_id"));
            String people = r.get("people_id");
            double due = number(o.getString("aircraft_advance")) * (people.isEmpty() ? 1 : people.split(",").length)
                    + ("1".equals(r.get("voucher")) && !people.isEmpty() ? 20 : 0);
            if (coupon != null && coupon.optString("member_id").equals(m.optString("member_id"))) {
                due = Math.max(0, due - number(coupon.optString("coupon_discount")));
            }
            o.put("pay_sn", st.newId() + "8" + o.get("order_id")).put("order_amount", money(due)).put("order_state", "10");
            return Store.ok(new JSONObject().put("order_id", o.get("order_id")).put("pay_sn", o.get("pay_sn"))
                    .put("aircraft_advance", o.get("order_amount")));
        });
        // Bao_JiActivity: the aircraft that fly the route, by seats (seat_*) or by price (position_*)
        s.on("charter_plane", "char", r -> {
            JSONObject route = route(st, r.get("scity"), r.get("ecity"));
            if (route == null) return Store.failMsg(400, "该航线暂无包机");
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject c : flying(st, route)) rows.add(charter(c, route));
            String sort = r.get("sorttype");
            Comparator<JSONObject> by = Comparator.comparingDouble(c -> number(c.optString(sort.startsWith("position") ? "oneway_price" : "position")));
            rows.sort(sort.endsWith("desc") ? by.reversed() : by);
            return Store.ok(Store.array(rows));
        });
        // Baoji_detailsActivity: one aircraft on the route, its prices and deposits, gifts, the others on the route
        s.on("charter_plane", "chardetail", r -> {
            JSONObject route = route(st, r.get("scity"), r.get("ecity"));
            JSONObject c = st.find("charter_plane", "id", r.get("id"));
            if (route == null || c == null) return Store.failMsg(400, "该航线查询空");
            JSONObject info = charter(c, route);
            for (String img : new String[]{"technical_parameters", "external_img", "interior_img", "analyse", "essential_parameter", "detailed_img"}) {
                info.put(img, c.get("id") + "-" + img + ".png");
            }
            double oneway = number(info.getString("oneway_price")) * 10000, back = number(info.getString("return_price")) * 10000;
            info.put("front_money", money(oneway / 5)).put("front_money_price", money(oneway / 5))
                    .put("front_money_return", money(back / 5)).put("front_money_return_price", money(back / 5))
                    .put("the_oneway_html", info.get("oneway_price") + "万").put("the_return_html", info.get("return_price") + "万");
            JSONArray others = new JSONArray();
            for (JSONObject o : flying(st, route)) {
                if (o != c) others.put(new JSONObject().put("id", o.get("id")).put("aircraft_type", o.get("aircraft_type"))
                        .put("imgheardurl", IMG + "charter/").put("recommend_img", o.get("id") + "-recommend.png"));
            }
            return Store.ok(new JSONObject().put("hangar_info", info).put("gift_info", Store.array(gifts(st, oneway)))
                    .put("recommend_info", others));
        });
        // Baoji_detailsActivity: the charter order for the dates; one way when return_time is empty
        s.on("charter_plane_order", "preserve", r -> {
            JSONObject m = st.member(r);
            if (m == null) return Store.relogin();
            JSONObject route = route(st, r.get("start_city"), r.get("end_city"));
            JSONObject c = st.find("charter_plane", "id", r.get("planedata_id"));
            if (route == null || c == null) return Store.failMsg(400, "该航线查询空");
            String go = r.get("go_time"), back = r.get("return_time");
            if (go.isEmpty() || (!back.isEmpty() && back.compareTo(go) < 0)) return Store.failMsg(400, "返回日期不能小于出发日期");
            JSONObject price = charter(c, route);
            double amount = number(price.getString(back.isEmpty() ? "oneway_price" : "return_price")) * 10000;
            JSONObject o = st.insert("charter_order", "order_id", new JSONObject().put("member_id", m.get("member_id"))
                    .put("planedata_id", c.get("id")).put("aircraft_type", c.get("aircraft_type")).put("go_time", go)
                    .put("return_time", back).put("gift_ids", r.get("gift_ids")).put("start_city", r.get("start_city"))
                    .put("end_city", r.get("end_city")).put("order_amount", money(amount)).put("front_money", money(amount / 5))
                    .put("order_state", "0").put("ordertimeymd", Store.today()));
            return Store.ok(new JSONObject().put("order_id", o.get("order_id")));
        });
        // BaoBookTicketActivity: contact, gift address, insurance and invoice; the deposit is due
        s.on("charter_plane_order", "hangar_order", r -> {
            JSONObject m = st.member(r);
            if (m == null) return Store.relogin();
            JSONObject o = st.own("charter_order", "order_id", r.get("order_id"), m);
            if (o == null) return Store.failMsg(400, "订单不存在");
            if (r.get("contacts_name").isEmpty() || r.get("contacts_phone").isEmpty()) return Store.failMsg(400, "请填写联系人和手机");
            r.copy(o, "gift_ids", "address_id", "contacts_name", "contacts_phone", "invoice_header", "send_name", "send_phone",
                    "provincial_city", "detailed_address", "accident_insurancess", "evidence", "delay_insurance");
            o.put("pay_sn", st.newId() + "9" + o.get("order_id")).put("order_state", "10");
            return Store.ok(new JSONObject().put("order_id", o.get("order_id")).put("pay_sn", o.get("pay_sn"))
                    .put("aircraft_advance_price", o.get("front_money")));
        });
        // BusinessMedplaActivity's gallery and Business_Medpla_XXActivity's page
        s.on("corporate_medica_list", "index", r -> Store.ok(new JSONObject().put("medic_lsit", Store.array(st.table("medica")))));
        s.on("corporate_medica_list", "det", r -> {
            JSONObject p = st.find("medica", "id", r.get("id"));
            return p == null ? Store.failMsg(400, "内容不存在") : Store.ok(p);
        });
        // MedicalDetailActivity: the consultation form
        s.on("corporate_medica", "add_conse", r -> {
            JSONObject m = st.member(r);
            if (m == null) return Store.relogin();
            if (r.get("contact_phone").isEmpty()) return Store.failMsg(400, "请填写联系电话");
            JSONObject c = new JSONObject().put("member_id", m.get("member_id"));
            r.copy(c, "start_city", "end_cuty", "start_time", "add_name", "contact_phone", "ambulance_address", "doctor_staff",
                    "ambulance", "appliance", "else_appliance", "explain_list");
            st.insert("medical_consultation", "id", c);
            return Store.ok(new JSONObject().put("id", c.get("id")));
        });
    }

    /** A plane as the screens read it: the seed row with its display fields. */
    private static JSONObject plane(JSONObject p) throws Exception {
        JSONObject out = new JSONObject(p.toString());
        String id = p.getString("id");
        return out.put("aircraft_price_html", p.get("aircraft_price")).put("aircraft_originalprice_html", p.get("aircraft_originalprice"))
                .put("datetime", p.get("flight_date")).put("flightdate", p.get("flight_date")).put("plane_type", p.get("aircraft_model")).put("unit", "元")
                .put("aircraft_image", IMG + "banner/1/" + id + ".png")
                .put("desc", IMG + "desc/" + id + "-1.png," + IMG + "desc/" + id + "-2.png");
    }

    private static JSONArray planes(List<JSONObject> rows) throws Exception {
        JSONArray out = new JSONArray();
        for (JSONObject p : rows) out.put(plane(p));
        return out;
    }

    /** The gifts offered from a price up (all of them for a price that is no number). */
    private static List<JSONObject> gifts(Store st, double price) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject g : st.table("plane_gift")) if (Double.isNaN(price) || number(g.optString("min_price")) <= price) out.add(g);
        return out;
    }

    static JSONObject route(Store st, String from, String to) {
        for (JSONObject r : st.table("charter_route")) {
            if ((r.optString("scity").equals(from) && r.optString("ecity").equals(to))
                    || (r.optString("scity").equals(to) && r.optString("ecity").equals(from))) return r;
        }
        return null;
    }

    /** The charter aircraft whose range covers the route's hours. */
    private static List<JSONObject> flying(Store st, JSONObject route) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject c : st.table("charter_plane")) if (number(c.optString("range")) >= number(route.optString("hours"))) out.add(c);
        return out;
    }

    /** A charter aircraft on a route: hours times its hourly price in 万, a return at 90% of two legs, list prices 20% up. */
    private static JSONObject charter(JSONObject c, JSONObject route) throws Exception {
        double oneway = number(c.getString("hourly")) * number(route.getString("hours")), back = oneway * 2 * 0.9;
        return new JSONObject().put("id", c.get("id")).put("plane_type", c.get("aircraft_type")).put("aircraft_type", c.get("aircraft_type"))
                .put("position", c.get("position")).put("imgheardurl", IMG + "charter/")
                .put("oneway_price", wan(oneway)).put("oldonewayprice", wan(oneway * 1.2)).put("theoldprice", wan(oneway * 1.2))
                .put("return_price", wan(back)).put("oldreturnprice", wan(back * 1.2))
                .put("plane_info", new JSONObject().put("id", c.get("id")).put("imgheardurl", "").put("charter_img", c.get("id") + ".png"));
    }

    private static double number(String s) {
        try {
            return Double.parseDouble(s.replaceAll("[^0-9.]", ""));
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }

    private static String wan(double v) {
        return String.valueOf(Math.round(v * 10) / 10.0);
    }

    private static String money(double v) {
        return String.valueOf(Math.round(v));
    }
}

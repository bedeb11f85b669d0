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
            JSONObject p = own(st, r, "member_people", "id", r.get("id"));
            if (p == null) return st.member(r) == null ? Store.relogin() : Store.fail(400, "乘机人不存在");
            if (r.get("name").isEmpty() || r.get("number").isEmpty()) return Store.fail(400, "请输入名称和相关证件号码");
            synchronized (st) {
                person(p, r);
            }
            return Store.ok(p);
        });
        s.on("member_people", "del", r -> {
            JSONObject p = own(st, r, "member_people", "id", r.get("id"));
            if (p == null) return st.member(r) == null ? Store.relogin() : Store.fail(400, "乘机人不存在");
            st.delete("member_people", "id", p.optString("id"));
            return Store.ok("1");
        });
    }

    private static JSONObject person(JSONObject p, StandIn.Request r) throws Exception {
        return p.put("name", r.get("name")).put("numtype", r.get("type")).put("certificate_num", r.get("number"));
    }

    /** The member's own row of a table by its id, or null. */
    private static JSONObject own(Store st, StandIn.Request r, String table, String idField, String id) {
        JSONObject m = st.member(r);
        JSONObject row = st.find(table, idField, id);
        return m == null || row == null || !row.optString("member_id").equals(m.optString("member_id")) ? null : row;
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
            JSONObject a = own(st, r, "member_address", "address_id", r.get("address_id"));
            if (a == null) return st.member(r) == null ? Store.relogin() : Store.fail(400, "地址不存在");
            String error = addressError(st, r);
            if (error != null) return Store.fail(400, error);
            synchronized (st) {
                address(a, r);
            }
            return Store.ok("1");
        });
        s.on("member_address", "address_del", r -> {
            JSONObject a = own(st, r, "member_address", "address_id", r.get("address_id"));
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
        for (String f : Arrays.asList("true_name", "mob_phone", "tel_phone", "city_id", "area_id", "address", "area_info")) {
            a.put(f, r.get(f));
        }
        return a;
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
            for (JSONObject o : st.where("trip_order", "member_id", m.optString("member_id"))) {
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
        JSONObject o = st.find("trip_order", "order_id", id);
        if (o == null || !o.optString("member_id").equals(m.optString("member_id")) || !Arrays.asList(types).contains(o.optString("type"))) {
            return Store.fail(400, "订单不存在");
        }
        return Store.ok(o);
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
            JSONObject g = own(st, r, "member_gift", "gift_id", r.get("id"));
            if (g == null) return st.member(r) == null ? Store.relogin() : Store.fail(400, "礼品不存在");
            return Store.ok(new JSONObject().put("list_gift", g));
        });
    }
}

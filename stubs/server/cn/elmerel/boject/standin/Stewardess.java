/*
 * Stand-in backend: the calls of the private stewardesses screens. Stewardesses ("stewardess", by name_id,
 * with the member_id of one who is a member), their photos ("stewardess_img"), and the invitations to fly
 * ("stewardess_invite") that a member makes on one of his business-jet orders (Charter's "plane_order").
 * An invitation's state: 1 invited, 2 declined by her, 3 cancelled by the member, 4 accepted, 5 accepted
 * and its flight day come, 6 flown. A flown trip holds her journal entry ("diary") and her comment on the
 * flight ("comment"); its hours (the route's, from Charter's "charter_route") make her points.
 */
package cn.elmerel.boject.standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URI;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

class Stewardess {
    private static final String IMG = "http://images.example/data/upload/stewardess/";

    static void register(StandIn s) {
        photo(s);
        Store st = s.store;
        // The home's gallery (every stewardess) and its recommended list (by grade, best first)
        s.on("private_stewardess_list", "index_list", r -> {
            List<JSONObject> byGrade = new ArrayList<>(st.table("stewardess"));
            byGrade.sort(Comparator.comparingInt((JSONObject x) -> -x.optInt("grade")));
            return Store.ok(new JSONObject().put("index_list", Store.array(st.table("stewardess"))).put("list_list", Store.array(byGrade)));
        });
        // The member's own stewardess profile (status "0": he is none), her invitations count, his latest order
        s.on("private_stewardess", "my_edit", r -> {
            JSONObject m = st.member(r);
            if (m == null) return Store.relogin();
            JSONObject me = st.find("stewardess", "member_id", m.optString("member_id"));
            List<JSONObject> orders = st.where("plane_order", "member_id", m.optString("member_id"));
            return Store.ok(new JSONObject().put("status", me == null ? "0" : "1")
                    .put("number", me == null ? "0" : String.valueOf(st.where("stewardess_invite", "name_id", me.getString("name_id")).size()))
                    .put("good_id", orders.isEmpty() ? "" : orders.get(orders.size() - 1).get("order_id"))
                    .put("index_my", me == null ? new JSONObject() : me));
        });
        // Stewardess_ZhucActivity: registers the member as a stewardess, or updates the profile he has
        s.on("private_stewardess", "create_update", r -> {
            JSONObject m = st.member(r);
            if (m == null) return Store.relogin();
            JSONObject img = st.own("stewardess_img", "img_id", r.get("id_img"), m);
            if (img == null) return Store.fail(400, "请上传本人照片");
            if (r.get("user_name").trim().isEmpty()) return Store.fail(400, "请填写昵称");
            JSONObject me = st.find("stewardess", "member_id", m.optString("member_id"));
            if (me == null) {
                me = st.insert("stewardess", "name_id", new JSONObject().put("member_id", m.optString("member_id"))
                        .put("grade", "0").put("recommend", "0").put("qianming", ""));
                String number = "KC" + me.get("name_id");
                while (st.find("stewardess", "number_private", number) != null) number = "KC" + st.newId();
                me.put("number_private", number);
            }
            copy(r, me, "stature", "birthday", "native_place", "age", "constellation", "professional", "language_form",
                    "literature", "cure_and_nurse", "partake");
            show(me.put("name", r.get("user_name").trim()).put("obode", r.get("toChooseCity").trim()), img);
            return Store.ok(new JSONObject().put("upd_id", me.get("name_id")));
        });
        // TJiaActivity: the profile card
        s.on("private_stewardess", "name_list", r -> {
            if (st.member(r) == null) return Store.relogin();
            JSONObject one = st.find("stewardess", "name_id", r.get("id"));
            return one == null ? Store.fail(400, "空乘不存在") : Store.ok(new JSONObject().put("list_my", one));
        });
        // Edit_DataActivity: the own profile, then saved with a new photo
        s.on("private_stewardess", "my_myindex", r -> {
            JSONObject m = st.member(r);
            if (m == null) return Store.relogin();
            JSONObject me = st.own("stewardess", "name_id", r.get("id"), m);
            return me == null ? Store.fail(400, "不是你的空乘资料") : Store.ok(new JSONObject().put("index_my", me));
        });
        s.on("private_stewardess", "revise_exit", r -> {
            JSONObject m = st.member(r);
            if (m == null) return Store.relogin();
            JSONObject me = st.own("stewardess", "name_id", r.get("id"), m);
            if (me == null) return Store.fail(400, "不是你的空乘资料");
            JSONObject img = st.own("stewardess_img", "img_id", r.get("img_id"), m);
            if (img == null) return Store.fail(400, "请上传本人照片");
            copy(r, me, "stature", "birthday", "age", "obode", "constellation", "professional", "language_form", "literature",
                    "cure_and_nurse", "qianming", "native_place");
            if (!r.get("user_name").trim().isEmpty()) me.put("name", r.get("user_name").trim());
            show(me, img);
            return Store.ok(new JSONObject().put("id", me.get("name_id")));
        });
        // Attendant_DetailActivity: a stewardess, her flown trips and her photos
        s.on("private_stewardess", "individual_details", r -> {
            JSONObject one = st.find("stewardess", "name_id", r.get("id"));
            if (one == null) return Store.fail(400, "空乘不存在");
            JSONArray imgs = new JSONArray();
            for (JSONObject i : st.where("stewardess_img", "name_id", one.getString("name_id"))) {
                imgs.put(new JSONObject().put("stewardess_imgs", i.get("url")));
            }
            return Store.ok(new JSONObject().put("ind_list", one).put("myduary_list", trips(st, one, "comment")).put("img_list", imgs));
        });
        invitations(s);
        journal(s);
    }

    /** Inviting a stewardess on an order, the member's invitations and hers, and what each side does with them. */
    static void invitations(StandIn s) {
        Store st = s.store;
        s.on("private_stewardess", "airline_keep", r -> {
            JSONObject m = st.member(r);
            if (m == null) return Store.relogin();
            JSONObject her = st.find("stewardess", "name_id", r.get("id"));
            if (her == null) return Store.fail(400, "空乘不存在");
            JSONObject order = st.own("plane_order", "order_id", r.get("goods_id"), m);
            if (order == null) {
                return Store.fail(400, "您还没有包机订单，包机后才能邀请空乘");
            }
            for (JSONObject i : st.where("stewardess_invite", "goods_id", order.getString("order_id"))) {
                if (i.optString("name_id").equals(her.getString("name_id")) && i.optString("state").matches("[145]")) {
                    return Store.ok(new JSONObject().put("status", "1"));
                }
            }
            JSONObject plane = st.find("business_plane", "id", order.optString("plane_id"));
            if (plane == null) plane = new JSONObject();
            JSONObject route = Charter.route(st, order.optString("start_place"), order.optString("end_place"));
            String day = plane.optString("flight_date"), hours = route == null ? "0" : route.optString("hours");
            JSONObject i = st.insert("stewardess_invite", "id", new JSONObject().put("member_id", m.optString("member_id"))
                    .put("name_id", her.get("name_id")).put("goods_id", order.get("order_id"))
                    .put("purchases_come", order.optString("start_place")).put("purchases_departure", order.optString("end_place"))
                    .put("purchases_title", plane.optString("aircraft_name")).put("purchases_position", plane.optString("aircraft_seat"))
                    .put("purchases_pice", String.valueOf(plane.optDouble("aircraft_price", 0) / 10000))
                    .put("purchases_times", day).put("end_times", day + " 23:59").put("hours", hours)
                    .put("ordel_time", now("yyyy-MM-dd HH:mm")).put("state", "1").put("diary", "").put("comment", ""));
            return Store.ok(new JSONObject().put("status", "0").put("id", i.get("id")));
        });
        // CustomerActivity: the invitations the member sent, newest first; one still waiting may be cancelled
        s.on("private_stewardess", "my_order", r -> {
            JSONObject m = st.member(r);
            if (m == null) return Store.relogin();
            JSONArray out = new JSONArray();
            for (JSONObject i : newest(st.where("stewardess_invite", "member_id", m.optString("member_id")), "ordel_time")) {
                JSONObject her = st.find("stewardess", "name_id", i.optString("name_id"));
                out.put(new JSONObject().put("oreder_id", i.get("id")).put("stewardess_name", her.optString("name"))
                        .put("stewardess_private", her.optString("number_private")).put("stewardess_imgs", her.optString("stewardess_imgs"))
                        .put("purchases_come", i.get("purchases_come")).put("purchases_departure", i.get("purchases_departure"))
                        .put("ordel_time", i.get("ordel_time")).put("state", state(i)));
            }
            return Store.ok(new JSONObject().put("list_my", out));
        });
        s.on("private_stewardess", "my_cancel", r -> {
            JSONObject m = st.member(r);
            if (m == null) return Store.relogin();
            JSONObject i = st.own("stewardess_invite", "id", r.get("order_id"), m);
            if (i == null || !"1".equals(state(i))) {
                return Store.fail(400, "该邀请不能取消");
            }
            i.put("state", "3");
            return Store.ok(new JSONObject().put("id", i.get("id")));
        });
        // My_To_FlyActivity: the invitations to her, newest first, with the inviting member's name
        s.on("private_stewardess", "my_invite", r -> {
            JSONObject m = st.member(r);
            if (m == null) return Store.relogin();
            JSONObject me = st.own("stewardess", "name_id", r.get("id"), m);
            if (me == null) return Store.fail(400, "不是你的空乘资料");
            JSONArray out = new JSONArray();
            for (JSONObject i : newest(st.where("stewardess_invite", "name_id", me.getString("name_id")), "ordel_time")) {
                JSONObject who = st.find("member", "member_id", i.optString("member_id"));
                out.put(new JSONObject(i.toString()).put("state", state(i)).put("times", i.get("purchases_times"))
                        .put("purchases_name", who == null ? "" : who.optString("member_truename")));
            }
            return Store.ok(new JSONObject().put("my_inlist", out));
        });
        s.on("private_stewardess", "airline_accept", r -> {
            JSONObject m = st.member(r);
            if (m == null) return Store.relogin();
            JSONObject i = hers(st, m, r.get("order_id"));
            if (i == null) return Store.fail(400, "没有这个邀请");
            if (!"1".equals(state(i)) || i.optString("end_times").compareTo(now("yyyy-MM-dd HH:mm")) < 0) {
                return Store.fail(400, "该邀请已失效");
            }
            i.put("state", "4");
            return Store.ok(new JSONObject().put("id", i.get("id")));
        });
        s.on("private_stewardess", "my_stewar", r -> {
            JSONObject m = st.member(r);
            if (m == null) return Store.relogin();
            JSONObject i = hers(st, m, r.get("order_id"));
            if (i == null) return Store.fail(400, "没有这个邀请");
            if (r.get("reason").isEmpty()) return Store.fail(400, "请输入申请原因");
            if (!state(i).matches("[14]")) return Store.fail(400, "该邀请不能取消");
            i.put("state", "2").put("reason", r.get("reason"));
            return Store.ok(new JSONObject().put("id", i.get("id")));
        });
        s.on("private_stewardess", "punch_clock", r -> {
            JSONObject m = st.member(r);
            if (m == null) return Store.relogin();
            JSONObject i = hers(st, m, r.get("end_id"));
            if (i == null) return Store.fail(400, "没有这个邀请");
            if (!"5".equals(state(i))) return Store.fail(400, "行程还未开始");
            i.put("state", "6");
            return Store.ok(new JSONObject().put("id", i.get("id")));
        });
    }

    /** JournalActivity and IntegralActivity: her flown trips with her journal and comments, and the points they make. */
    static void journal(StandIn s) {
        Store st = s.store;
        s.on("private_stewardess", "my_flightdiary", r -> {
            JSONObject m = st.member(r);
            if (m == null) return Store.relogin();
            JSONObject me = st.own("stewardess", "name_id", r.get("id"), m);
            if (me == null) return Store.fail(400, "不是你的空乘资料");
            return Store.ok(new JSONObject().put("list_my", trips(st, me, "diary")).put("myduary_list", trips(st, me, "comment")));
        });
        // her journal entry on a trip (id) or her comment on its flight (my_id)
        s.on("private_stewardess", "discuss", r -> {
            JSONObject m = st.member(r);
            if (m == null) return Store.relogin();
            JSONObject me = st.own("stewardess", "name_id", r.get("name_id"), m);
            boolean diary = !r.get("id").isEmpty();
            JSONObject i = st.find("stewardess_invite", "id", diary ? r.get("id") : r.get("my_id"));
            if (me == null || i == null || !me.getString("name_id").equals(i.optString("name_id")) || !"6".equals(state(i))) {
                return Store.fail(400, "没有这次飞行");
            }
            if (r.get("discuss").trim().isEmpty()) return Store.fail(400, "请输入评论内容");
            i.put(diary ? "diary" : "comment", r.get("discuss").trim());
            return Store.ok(new JSONObject().put("id", i.get("id")));
        });
        // 600 points and about 850 km a flown hour
        s.on("private_stewardess", "integral", r -> {
            JSONObject m = st.member(r);
            if (m == null) return Store.relogin();
            JSONObject me = st.own("stewardess", "name_id", r.get("id"), m);
            if (me == null) return Store.fail(400, "不是你的空乘资料");
            double hours = 0;
            for (JSONObject i : st.where("stewardess_invite", "name_id", me.getString("name_id"))) {
                if ("6".equals(state(i))) hours += i.optDouble("hours", 0);
            }
            return Store.ok(new JSONObject().put("int_lsit", new JSONArray().put(new JSONObject()
                    .put("integrals", String.valueOf(Math.round(hours * 600))).put("flying_times", String.valueOf(Math.round(hours * 10) / 10.0))
                    .put("flying_ranges", String.valueOf(Math.round(hours * 850))))));
        });
    }

    /** A stewardess photo upload (registration and profile editor), kept in "upload" at its address; answers its id. */
    static void photo(StandIn s) {
        Store st = s.store;
        s.on("private_stewardess", "my_imgexit", r -> {
            JSONObject m = st.member(r);
            if (m == null) return Store.relogin();
            if (r.files.isEmpty()) return Store.fail(400, "请选择图片");
            byte[] image = r.files.values().iterator().next();
            JSONObject img = st.insert("stewardess_img", "img_id", new JSONObject().put("member_id", m.optString("member_id"))
                    .put("size", image.length));
            img.put("url", IMG + img.get("img_id") + ".png");
            st.insert("upload", "id", new JSONObject().put("path", URI.create(img.getString("url")).getPath())
                    .put("data", Base64.getEncoder().encodeToString(image)));
            return Store.ok(new JSONObject().put("img_id", img.optString("img_id")));
        });
    }

    /** An invitation to the member's own stewardess profile, or null. */
    private static JSONObject hers(Store st, JSONObject m, String id) {
        JSONObject i = st.find("stewardess_invite", "id", id);
        return i != null && st.own("stewardess", "name_id", i.optString("name_id"), m) != null ? i : null;
    }

    /** Makes the photo hers and her profile's picture. */
    private static void show(JSONObject me, JSONObject img) throws Exception {
        img.put("name_id", me.get("name_id"));
        me.put("img_id", img.get("img_id")).put("stewardess_imgs", img.get("url"));
    }

    /** Her flown trips, latest first, each with the text of the given field and whether it is written. */
    private static JSONArray trips(Store st, JSONObject her, String text) throws Exception {
        JSONArray out = new JSONArray();
        for (JSONObject i : newest(st.where("stewardess_invite", "name_id", her.getString("name_id")), "purchases_times")) {
            if (!"6".equals(state(i))) continue;
            out.put(new JSONObject().put("orders_id", i.get("id")).put("purchases_come", i.get("purchases_come"))
                    .put("purchases_departure", i.get("purchases_departure")).put("purchases_title", i.get("purchases_title"))
                    .put("purchases_position", i.get("purchases_position")).put("purchases_pice", i.get("purchases_pice"))
                    .put("time", i.get("purchases_times")).put("content", i.optString(text))
                    .put("status", i.optString(text).isEmpty() ? "0" : "1"));
        }
        return out;
    }

    /** An invitation's state as the screens show it: an accepted one whose flight day has come is under way (5). */
    private static String state(JSONObject i) {
        String state = i.optString("state");
        return "4".equals(state) && i.optString("purchases_times").compareTo(Store.today()) <= 0 ? "5" : state;
    }

    private static List<JSONObject> newest(List<JSONObject> rows, String by) {
        List<JSONObject> out = new ArrayList<>(rows);
        out.sort(Comparator.comparing((JSONObject i) -> i.optString(by)));
        Collections.reverse(out);
        return out;
    }

    private static void copy(StandIn.Request r, JSONObject to, String... fields) throws Exception {
        for (String f : fields) to.put(f, r.get(f).trim());
    }

    private static String now(String format) {
        return new SimpleDateFormat(format).format(new Date());
    }
}

/*
 * Stand-in backend: the calls of the private jets (hangar) screens. Companies and their models are
 * seeded in stubs/data/privatejets.json; a member's reservations become orders with a pay_sn, and
 * purchase enquiries are stored.
 */
package cn.elmerel.boject.standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

class PrivateJets {
    /** Where the model pictures are: one per model and tab, named after the model's id. */
    private static final String IMG_HOST = "http://img.example/";

    static void register(StandIn s) {
        Store st = s.store;
        // Priv_ScreenFragment: the companies grid
        s.on("private_airplane_type", "index", r -> {
            JSONArray list = new JSONArray();
            for (JSONObject c : st.table("priv_company")) {
                list.put(new JSONObject().put("id", c.get("id")).put("company_name", c.get("company_name"))
                        .put("company_logos", c.get("company_logos")));
            }
            return Store.ok(new JSONObject().put("index_list", list));
        });
        // Priv_Screen_LBActivity: one company's models under its banner
        s.on("private_airplane_type", "details_list", r -> {
            JSONObject c = st.find("priv_company", "id", r.get("id"));
            JSONArray list = new JSONArray();
            for (JSONObject m : st.where("priv_model", "company_id", r.get("id"))) {
                list.put(pick(m, "id", "version", "details_commentary", "position", "reference_price")
                        .put("charter_imgs", img(m, "list")));
            }
            return Store.ok(new JSONObject().put("panner_imgs", c == null ? "" : c.optString("panner_imgs"))
                    .put("medic_lsit", list));
        });
        // Priv_AircraftActivity (GET, id in the query) and Priv_AircraftFragment (POST id): the hangar pager
        StandIn.Route hangar = r -> {
            JSONArray list = new JSONArray();
            for (JSONObject m : models(st, r.get("id"))) {
                list.put(pick(m, "id", "version", "position", "english_name").put("detailed_imgs", img(m, "hangar"))
                        .put("imgheardurl", IMG_HOST).put("detailed_img", img(m, "hangar").substring(IMG_HOST.length())));
            }
            return Store.ok(new JSONObject().put("hangar_info", list));
        };
        s.on("private_airplane_type", "filter", hangar);
        s.on("hangar_recommend", "hangar", hangar);
        // Priv_detailsActivity: the model, its tab pictures, the other models of the hangar (it opens on the second)
        s.on("private_airplane_type", "details", r -> {
            JSONObject m = st.find("priv_model", "id", r.get("id"));
            if (m == null) return Store.fail(400, "没有该机型");
            JSONObject info = pick(m, "id", "version", "reference_price", "activity")
                    .put("essential_parameters", img(m, "basic")).put("technical_parameterss", img(m, "technical"))
                    .put("external_imgs", img(m, "external")).put("interior_imgs", img(m, "interior"))
                    .put("analyses", img(m, "analyse")).put("detailed_imgs", img(m, "price"));
            JSONArray recommend = new JSONArray();
            for (JSONObject o : models(st, "")) {
                if (o != m) recommend.put(pick(o, "id", "version").put("recommend_imgs", img(o, "list")));
            }
            return Store.ok(new JSONObject().put("hangar_info", info).put("recommend_info", recommend));
        });
        // Priv_BaoJiActivity: the model to reserve
        s.on("hangar_recommend", "business_jet", r -> {
            JSONObject m = st.find("priv_model", "id", r.get("id"));
            if (m == null) return Store.failMsg(400, "没有该机型");
            return Store.ok(new JSONObject().put("hangar_info", plane(m)));
        });
        orders(s);
        // Priv_ConsultationActivity: a purchase enquiry
        s.on("private_airplane_apply", "add_applyfor", r -> {
            JSONObject member = st.member(r);
            if (member == null) return Store.relogin();
            if (r.get("name").trim().isEmpty() || r.get("phone").trim().isEmpty()) return Store.fail(400, "请输入姓名和手机号码");
            JSONObject a = st.insert("priv_applyfor", "id", new JSONObject().put("member_id", member.optString("member_id"))
                    .put("name", r.get("name")).put("phone", r.get("phone")).put("content", r.get("content")));
            return Store.ok(new JSONObject().put("id", a.get("id")));
        });
    }

    /** One-key reserve → an order; its details; the order form → pay_sn and the deposit to pay. */
    private static void orders(StandIn s) {
        Store st = s.store;
        s.on("hangar_order", "preserve", r -> {
            JSONObject member = st.member(r);
            if (member == null) return Store.relogin();
            JSONObject m = st.find("priv_model", "id", r.get("hangarid"));
            if (m == null || "0".equals(m.optString("activity"))) return Store.fail(400, "该机型暂不接受预约");
            if (r.get("start_city").isEmpty() || r.get("end_city").isEmpty() || r.get("go_time").isEmpty()) {
                return Store.fail(400, "请选择出发城市、到达城市和日期");
            }
            JSONObject o = st.insert("priv_order", "order_id", new JSONObject()
                    .put("member_id", member.optString("member_id")).put("hangarid", m.get("id"))
                    .put("start_city", r.get("start_city")).put("end_city", r.get("end_city"))
                    .put("go_time", r.get("go_time")).put("return_time", r.get("return_time"))
                    .put("gift_ids", r.get("gift_ids")).put("state", "预约").put("ordertimeymd", Store.today()));
            return Store.ok(new JSONObject().put("order_id", o.get("order_id")));
        });
        s.on("hangar_order", "order_list", r -> {
            JSONObject member = st.member(r);
            if (member == null) return Store.relogin();
            JSONObject o = st.own("priv_order", "order_id", r.get("order_id"), member);
            if (o == null) return Store.fail(400, "没有该订单");
            return Store.ok(new JSONObject().put("hangar_info", plane(st.find("priv_model", "id", o.optString("hangarid")))));
        });
        s.on("hangar_order", "hangar_order", r -> {
            JSONObject member = st.member(r);
            if (member == null) return Store.relogin();
            JSONObject o = st.own("priv_order", "order_id", r.get("order_id"), member);
            if (o == null || !"预约".equals(o.optString("state"))) return Store.fail(400, "没有待提交的订单");
            if (r.get("contacts_name").isEmpty() || r.get("contacts_phone").isEmpty()) return Store.fail(400, "请填写联系人");
            String deposit = st.find("priv_model", "id", o.optString("hangarid")).optString("front_money");
            if (!deposit.equals(r.get("front_money"))) return Store.fail(400, "订金金额有误");
            synchronized (st) {
                for (String f : new String[] {"gift_ids", "address_id", "contacts_name", "contacts_phone", "invoice_header",
                        "send_name", "send_phone", "provincial_city", "detailed_address", "accident_insurancess", "evidence",
                        "delay_insurance", "front_money"}) {
                    if (!r.get(f).isEmpty()) o.put(f, r.get(f));
                }
                o.put("pay_sn", "P" + st.newId() + System.currentTimeMillis()).put("state", "待支付");
            }
            return Store.ok(new JSONObject().put("order_id", o.get("order_id")).put("pay_sn", o.get("pay_sn"))
                    .put("aircraft_advance", deposit));
        });
    }

    /** A company's models, or every model when no company is named. */
    private static List<JSONObject> models(Store st, String company) {
        return company.isEmpty() ? new ArrayList<>(st.table("priv_model")) : st.where("priv_model", "company_id", company);
    }

    /** What the reserve and order screens show of a model. */
    private static JSONObject plane(JSONObject m) throws Exception {
        return pick(m, "id", "position", "front_money", "cost_price").put("plane_type", m.optString("version"));
    }

    private static String img(JSONObject m, String what) {
        return IMG_HOST + "priv/" + m.optString("id") + "-" + what + ".png";
    }

    private static JSONObject pick(JSONObject row, String... fields) throws Exception {
        JSONObject out = new JSONObject();
        for (String f : fields) out.put(f, row.optString(f));
        return out;
    }
}

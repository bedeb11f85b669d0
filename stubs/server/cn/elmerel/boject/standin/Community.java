/*
 * Stand-in backend: the calls of the community, messages, partner offers screens.
 */
package cn.elmerel.boject.standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

class Community {
    static void register(StandIn s) {
        activitiesAndNews(s);
        standingAndOffers(s);
        joinAndCertify(s);
        partnerOffers(s);
    }

    /** The api.airtravel.example family's answers: code, result, msg. */
    static JSONObject result(Object result) throws Exception {
        return new JSONObject().put("code", 200).put("result", result).put("msg", "");
    }

    static JSONObject msg(int code, String msg) throws Exception {
        return new JSONObject().put("code", code).put("result", "").put("msg", msg);
    }

    /** A member counts as certified once one of their proofs has passed review (state "1"). */
    static int certified(Store st, JSONObject m) {
        int n = 0;
        for (JSONObject row : st.where("standing_member", "member_id", m.optString("member_id"))) {
            if ("1".equals(row.optString("state"))) n++;
        }
        return n;
    }

    /** An activity's pictures and texts, joining it (certified members only), the application, certification lists. */
    static void joinAndCertify(StandIn s) {
        Store st = s.store;
        s.on("activity", "activity_pic_list", r -> {
            JSONObject act = st.find("activity", "id", r.get("actitivy_id"));
            if (act == null || !"0".equals(act.optString("is_del"))) return msg(400, "活动不存在");
            JSONObject detail = new JSONObject(act.toString());
            JSONObject more = st.find("activity_detail", "activity_id", act.getString("id"));
            for (Iterator<String> k = more == null ? null : more.keys(); k != null && k.hasNext(); ) {
                String n = k.next();
                if (!n.equals("activity_id")) detail.put(n, more.get(n));
            }
            return result(new JSONObject().put("standing_category", detail)
                    .put("activity_list", Store.array(st.where("activity_pic", "activity_id", act.getString("id")))));
        });
        s.on("activity", "verification", r -> {
            JSONObject m = st.member(r);
            if (m == null) return msg(700, "请登录");
            if (st.find("activity", "id", r.get("actitivy_id")) == null) return msg(400, "活动不存在");
            int n = certified(st, m);
            return result(new JSONObject().put("suss", n > 0 ? "true" : "false").put("credit_star", String.valueOf(n)));
        });
        s.on("activity", "apply_activity", r -> {
            JSONObject m = st.member(r);
            if (m == null) return msg(700, "请登录");
            JSONObject act = st.find("activity", "id", r.get("activity_id"));
            if (act == null || !"0".equals(act.optString("is_del"))) return msg(400, "活动不存在");
            if (certified(st, m) == 0) return msg(400, "请先通过会员认证");
            for (JSONObject a : st.where("activity_apply", "member_id", m.optString("member_id"))) {
                if (a.optString("activity_id").equals(act.getString("id"))) return result(a);
            }
            return result(st.insert("activity_apply", "id", new JSONObject().put("member_id", m.optString("member_id"))
                    .put("activity_id", act.getString("id"))));
        });
        s.on("activity", "get_one_activity", r -> {
            JSONObject a = st.find("activity_apply", "id", r.get("apply_id"));
            if (a == null) return msg(400, "申请不存在");
            JSONObject act = new JSONObject(st.find("activity", "id", a.getString("activity_id")).toString());
            JSONObject more = st.find("activity_detail", "activity_id", a.getString("activity_id"));
            act.put("act_start_time", more == null ? act.optString("act_ctime") : more.optString("act_start_time"));
            return result(new JSONObject().put("actitivy", act));
        });
        // The screen sends the application's id as activity_id
        s.on("activity", "revocation_activity", r -> result(new JSONObject()
                .put("suss", st.delete("activity_apply", "id", r.get("activity_id")) ? "true" : "false")));
        s.on("credit_standing", "standing_category_list", r -> result(Store.array(st.table("standing_category"))));
        s.on("credit_standing", "credit_standing_list", r -> {
            JSONArray rows = new JSONArray();
            for (JSONObject c : st.where("credit_standing", "category_id", r.get("category_id"))) {
                if ("0".equals(c.optString("is_deleted"))) rows.put(c);
            }
            return result(rows);
        });
    }

    /** The cooperation member of the call's member_id, or null. */
    static JSONObject partner(Store st, StandIn.Request r) {
        JSONObject m = st.find("member", "member_id", r.get("member_id"));
        return m == null || m.optString("company_id").isEmpty() ? null : m;
    }

    /** The partner popup's package purchase (block three) and its share, which a prize wheel follows. */
    static void partnerOffers(StandIn s) {
        Store st = s.store;
        s.on("cooperation", "spree_add", r -> {
            JSONObject m = partner(st, r);
            if (m == null) return Store.fail(400, "不是合作会员");
            JSONObject order = null;
            for (JSONObject o : st.where("spree_order", "member_id", m.getString("member_id"))) {
                if ("0".equals(o.optString("state"))) order = o;
            }
            if (order == null) {
                JSONObject spree = st.find("spree", "company_id", m.getString("company_id"));
                if (spree == null) return Store.fail(400, "暂无礼包");
                order = st.insert("spree_order", "receive_id", new JSONObject().put("member_id", m.getString("member_id"))
                        .put("price", spree.getString("price")).put("state", "0").put("pay_sn", "SP" + st.newId()));
            }
            return Store.ok(new JSONObject().put("pay_sn", order.getString("pay_sn")).put("price", order.getString("price"))
                    .put("receive_id", order.getString("receive_id")));
        });
        // A member who has shared once is sent to the prize wheel instead of sharing again
        s.on("cooperation", "share", r -> {
            JSONObject m = partner(st, r);
            if (m == null) return Store.fail(400, "不是合作会员");
            if (st.find("cooperation_shared", "member_id", m.getString("member_id")) != null) {
                return Store.ok(new JSONObject().put("is_share", "1"));
            }
            JSONObject share = st.find("cooperation_share", "company_id", m.getString("company_id"));
            return Store.ok(new JSONObject(share.toString()).put("is_share", "0"));
        });
        s.on("cooperation", "share_succ", r -> {
            JSONObject m = partner(st, r);
            if (m == null) return Store.fail(400, "不是合作会员");
            if (st.find("cooperation_shared", "member_id", m.getString("member_id")) == null) {
                st.insert("cooperation_shared", "id", new JSONObject().put("member_id", m.getString("member_id")));
            }
            return Store.ok("1");
        });
    }

    /** The community activity list and the member's messages. */
    static void activitiesAndNews(StandIn s) {
        Store store = s.store;
        // The activity calls answer in the shape of the api.airtravel.example family: code, result, msg.
        s.on("activity", "activity_list", r -> new JSONObject().put("code", 200).put("msg", "")
                .put("result", Store.array(store.where("activity", "is_del", "0")))
                .put("banner_list", Store.array(store.table("activity_banner"))));
        // NewsFragment's list (both tabs, told apart by authority) and News_Activity's detail
        // newest first
        s.on("member_user", "news_center", r -> {
            if (store.member(r) == null) return Store.relogin();
            List<JSONObject> news = new ArrayList<>(store.table("news"));
            news.sort(Comparator.comparing((JSONObject n) -> n.optString("found_time")).reversed());
            return Store.ok(new JSONObject().put("list_gift", Store.array(news)));
        });
        s.on("member_user", "news_list", r -> {
            if (store.member(r) == null) return Store.relogin();
            JSONObject news = store.find("news", "id", r.get("id"));
            if (news == null || !r.get("type").isEmpty() && !r.get("type").equals(news.optString("authority"))) {
                return Store.fail(400, "消息不存在");
            }
            return Store.ok(news);
        });
    }

    /** One credit standing and the member's proof of it; the partner popup's coupon block. */
    static void standingAndOffers(StandIn s) {
        Store st = s.store;
        s.on("credit_standing", "credit_standing_one", r -> {
            JSONObject c = st.find("credit_standing", "id", r.get("id"));
            return c == null ? Store.fail(400, "认证不存在") : Store.ok(c);
        });
        s.on("credit_standing", "add_standing_member", r -> {
            JSONObject m = st.member(r);
            if (m == null) return Store.relogin();
            if (st.find("credit_standing", "id", r.get("credit_id")) == null) return Store.fail(400, "认证不存在");
            if (r.get("upload_image").isEmpty()) return Store.fail(400, "请上传认证照片");
            for (JSONObject row : st.where("standing_member", "member_id", m.optString("member_id"))) {
                if (row.optString("credit_id").equals(r.get("credit_id"))) return Store.fail(400, "该认证已提交，请等待审核");
            }
            st.insert("standing_member", "id", new JSONObject().put("member_id", m.optString("member_id"))
                    .put("credit_id", r.get("credit_id")).put("type", r.get("type")).put("state", "0")
                    .put("image_size", r.get("upload_image").length()));
            return Store.ok("1");
        });
        s.on("cooperation", "desc", r -> {
            JSONObject m = partner(st, r);
            if (m == null) return Store.fail(400, "不是合作会员");
            for (JSONObject d : st.where("cooperation_desc", "company_id", m.optString("company_id"))) {
                if (d.optString("type").equals(r.get("type"))) return Store.ok(d);
            }
            return Store.fail(400, "暂无介绍");
        });
        s.on("cooperation", "coupon_info", r -> {
            if (partner(st, r) == null) return Store.fail(400, "不是合作会员");
            if (!st.where("coupon_receive", "member_id", r.get("member_id")).isEmpty()) {
                return Store.fail(400, "您已领取过停车券");
            }
            JSONObject got = st.insert("coupon_receive", "receive_id", new JSONObject().put("member_id", r.get("member_id")));
            return Store.ok(new JSONObject().put("receive_id", got.optString("receive_id")));
        });
    }
}

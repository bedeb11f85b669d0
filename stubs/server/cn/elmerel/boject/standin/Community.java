/*
 * Stand-in backend: the calls of the community, messages, partner offers screens.
 */
package cn.elmerel.boject.standin;

import org.json.JSONObject;

class Community {
    static void register(StandIn s) {
        activitiesAndNews(s);
        standingAndOffers(s);
    }

    /** The community activity list and the member's messages. */
    static void activitiesAndNews(StandIn s) {
        Store store = s.store;
        // The activity calls answer in the shape of the api.airtravel.example family: code, result, msg.
        s.on("activity", "activity_list", r -> new JSONObject().put("code", 200).put("msg", "")
                .put("result", Store.array(store.where("activity", "is_del", "0")))
                .put("banner_list", Store.array(store.table("activity_banner"))));
        // NewsFragment's list (both tabs, told apart by authority) and News_Activity's detail
        s.on("member_user", "news_center", r -> store.member(r) == null ? Store.relogin()
                : Store.ok(new JSONObject().put("list_gift", Store.array(store.table("news")))));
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
            JSONObject m = st.find("member", "member_id", r.get("member_id"));
            if (m == null || m.optString("company_id").isEmpty()) return Store.fail(400, "不是合作会员");
            for (JSONObject d : st.where("cooperation_desc", "company_id", m.optString("company_id"))) {
                if (d.optString("type").equals(r.get("type"))) return Store.ok(d);
            }
            return Store.fail(400, "暂无介绍");
        });
        s.on("cooperation", "coupon_info", r -> {
            JSONObject m = st.find("member", "member_id", r.get("member_id"));
            if (m == null || m.optString("company_id").isEmpty()) return Store.fail(400, "不是合作会员");
            if (!st.where("coupon_receive", "member_id", r.get("member_id")).isEmpty()) {
                return Store.fail(400, "您已领取过停车券");
            }
            JSONObject got = st.insert("coupon_receive", "receive_id", new JSONObject().put("member_id", r.get("member_id")));
            return Store.ok(new JSONObject().put("receive_id", got.optString("receive_id")));
        });
    }
}

/*
 * Stand-in backend: the calls of the community, messages, partner offers screens.
 */
package cn.elmerel.boject.standin;

import org.json.JSONObject;

class Community {
    static void register(StandIn s) {
        activitiesAndNews(s);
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
}

/*
 * Stand-in backend: the calls of the member centre: profile, passengers, addresses, orders, coupons, gifts screens.
 */
package cn.elmerel.boject.standin;

import org.json.JSONObject;

class Member {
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
    }
}

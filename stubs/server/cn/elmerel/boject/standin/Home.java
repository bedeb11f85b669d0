/*
 * Stand-in backend: the calls of the home tab: its banner, the partner popup of cooperation members,
 * the current app version.
 */
package cn.elmerel.boject.standin;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

class Home {
    static void register(StandIn s) {
        Store st = s.store;
        s.on("lbjindex", "", r -> {
            List<JSONObject> rows = new ArrayList<>(st.table("home_banner"));
            rows.sort(Comparator.comparingInt(b -> b.optInt("sort")));
            return Store.ok(new JSONObject().put("list", Store.array(rows)));
        });
        // The popup's blocks come from the member's company, its banner from that company's top images
        s.on("cooperation", "index", r -> {
            JSONObject m = Community.partner(st, r);
            JSONObject company = m == null ? null : st.find("company", "company_id", m.optString("company_id"));
            if (company == null) return Store.fail(400, "不是合作会员");
            JSONObject datas = new JSONObject(company.toString());
            datas.remove("cooperation_code");
            return Store.ok(datas.put("member_truename", m.optString("member_truename"))
                    .put("top_image", Store.array(st.where("top_image", "company_id", company.getString("company_id")))));
        });
        s.on("current_version", "", r -> {
            List<JSONObject> versions = st.table("version");
            return Store.ok(versions.get(versions.size() - 1));
        });
    }
}

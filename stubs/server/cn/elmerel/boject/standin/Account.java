/*
 * Stand-in backend: the calls of the log-in, register, passwords, settings screens.
 */
package cn.elmerel.boject.standin;

import org.json.JSONObject;

import java.util.Arrays;
import java.util.List;

class Account {
    /** The member fields the personal-data screen shows and may change. */
    static final List<String> PERSON_FIELDS = Arrays.asList("member_nickname", "member_truename", "member_email");

    static void register(StandIn s) {
        settingsAndThirdParty(s);
    }

    /** Third-party log-in of a bound member; the settings pages: personal data, feedback. */
    static void settingsAndThirdParty(StandIn s) {
        Store store = s.store;
        s.on("login", "third_party_login", r -> {
            JSONObject m = r.get("app_key").isEmpty() ? null : store.find("member", "app_key", r.get("app_key"));
            if (m == null || !r.get("app_type").equals(m.optString("app_type"))) return Store.fail(400, "请绑定手机号");
            return Store.ok(new JSONObject().put("username", m.optString("member_mobile")).put("key", m.optString("key"))
                    .put("member_id", m.optString("member_id")).put("is_cooperation", m.optString("is_cooperation")));
        });
        s.on("member_user", "info", r -> {
            JSONObject m = store.member(r);
            if (m == null) return Store.relogin();
            JSONObject info = new JSONObject().put("member_mobile", m.optString("member_mobile"));
            for (String f : PERSON_FIELDS) info.put(f, m.optString(f));
            return Store.ok(info);
        });
        s.on("member_user", "update_info", r -> {
            JSONObject m = store.member(r);
            if (m == null) return Store.relogin();
            if (!PERSON_FIELDS.contains(r.get("field"))) return Store.fail(400, "不能修改该项");
            synchronized (store) {
                m.put(r.get("field"), r.get("content"));
            }
            return Store.ok(new JSONObject().put(r.get("field"), r.get("content")));
        });
        s.on("member_user", "send_feedback", r -> {
            JSONObject m = store.member(r);
            if (m == null) return Store.relogin();
            if (r.get("content").trim().isEmpty()) return Store.fail(400, "请输入反馈内容");
            store.insert("feedback", "id", new JSONObject().put("member_id", m.optString("member_id"))
                    .put("content", r.get("content")).put("ftime", String.valueOf(System.currentTimeMillis() / 1000)));
            return Store.ok("1");
        });
    }
}

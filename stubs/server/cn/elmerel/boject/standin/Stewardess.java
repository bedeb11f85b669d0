/*
 * Stand-in backend: the calls of the private stewardesses screens.
 */
package cn.elmerel.boject.standin;

import org.json.JSONObject;

class Stewardess {
    static void register(StandIn s) {
        photo(s);
    }

    /** A stewardess photo upload (registration and profile editor); answers the stored image's id. */
    static void photo(StandIn s) {
        Store st = s.store;
        s.on("private_stewardess", "my_imgexit", r -> {
            JSONObject m = st.member(r);
            if (m == null) return Store.relogin();
            if (r.files.isEmpty()) return Store.fail(400, "请选择图片");
            JSONObject img = st.insert("stewardess_img", "img_id", new JSONObject().put("member_id", m.optString("member_id"))
                    .put("size", r.files.values().iterator().next().length));
            return Store.ok(new JSONObject().put("img_id", img.optString("img_id")));
        });
    }
}

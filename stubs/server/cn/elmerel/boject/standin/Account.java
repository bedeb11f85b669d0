/*
 * Stand-in backend: the calls of the log-in, register / password reset, change password, settings screens.
 * SMS codes are not sent: the stand-in keeps them in the "sms" table and prints them.
 */
package cn.elmerel.boject.standin;

import org.json.JSONObject;

import java.util.Arrays;
import java.util.List;
import java.util.Random;

class Account {
    private static final Random RANDOM = new Random();
    /** The member fields the personal-data screen shows and may change. */
    static final List<String> PERSON_FIELDS = Arrays.asList("member_nickname", "member_truename", "member_email");

    static void register(StandIn s) {
        Store st = s.store;
        // RegistActivity: is the phone still free ("1"), then a code it compares itself (datas.yzm)
        s.on("app_register", "check_member", r -> st.find("member", "member_mobile", r.get("username")) == null ? "1" : "0");
        s.on("send", "region", r -> Store.ok(new JSONObject().put("yzm", issueCode(st, r.get("phone")))));
        // The 忘记密码 form sends the same call for a registered phone: its password is reset
        s.on("app_register", "register", r -> {
            String phone = r.get("username");
            if (!st.delete("sms", "phone", phone)) return Store.fail(400, "请先获取验证码");
            JSONObject m = st.find("member", "member_mobile", phone);
            if (m == null) m = newMember(st, phone);
            synchronized (st) {
                m.put("password", r.get("password"));
            }
            return Store.ok(new JSONObject().put("member_id", m.get("member_id")).put("username", phone));
        });
        // LoginUserActivity: phone and password
        s.on("login", "", r -> {
            String phone = r.get("username").isEmpty() ? r.get("phone") : r.get("username");
            JSONObject m = st.find("member", "member_mobile", phone);
            if (m == null || !m.optString("password").equals(r.get("password"))) {
                return Store.fail(400, "用户名或密码错误");
            }
            return Store.ok(loginData(st, m));
        });
        // Three_BinDing: phone and SMS code, an optional cooperation code, the third-party account
        s.on("login", "sendphone", r -> {
            if (!r.get("username").matches("1\\d{10}")) return Store.fail(400, "手机号码格式不正确");
            issueCode(st, r.get("username"));
            return Store.ok(new JSONObject().put("data", "验证码已发送"));
        });
        s.on("login", "login", r -> {
            String phone = r.get("username");
            JSONObject sms = st.find("sms", "phone", phone);
            if (sms == null || !sms.optString("code").equals(r.get("yzm"))) return Store.fail(400, "验证码错误");
            JSONObject company = null;
            if (!r.get("cooperation").isEmpty()) {
                company = st.find("company", "cooperation_code", r.get("cooperation"));
                if (company == null) return Store.fail(400, "合作码不存在");
            }
            st.delete("sms", "phone", phone);
            JSONObject m = st.find("member", "member_mobile", phone);
            if (m == null) m = newMember(st, phone);
            if (company != null) m.put("is_cooperation", "1").put("company_id", company.getString("company_id"));
            if (!r.get("app_type").isEmpty()) m.put("app_type", r.get("app_type")).put("app_key", r.get("app_key"));
            return Store.ok(loginData(st, m));
        });
        settingsAndThirdParty(s);
    }

    /** Issues a new six-digit code to a phone, replacing any earlier one. */
    static String issueCode(Store st, String phone) throws Exception {
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        st.delete("sms", "phone", phone);
        st.table("sms").add(new JSONObject().put("phone", phone).put("code", code));
        System.out.println("stand-in SMS to " + phone + ": " + code);
        return code;
    }

    private static JSONObject newMember(Store st, String phone) throws Exception {
        return st.insert("member", "member_id", new JSONObject().put("member_mobile", phone).put("member_name", phone)
                .put("member_nickname", phone).put("is_cooperation", "0").put("is_keeper", "0")
                .put("available_predeposit", "0.00"));
    }

    /** The log-in reply's datas: what the log-in screens store in "lanbj". */
    private static JSONObject loginData(Store st, JSONObject m) throws Exception {
        return new JSONObject().put("username", m.getString("member_name")).put("key", st.login(m))
                .put("member_id", m.getString("member_id")).put("is_cooperation", m.getString("is_cooperation"));
    }

    /** Third-party log-in of a bound member; the settings pages: personal data, feedback. */
    static void settingsAndThirdParty(StandIn s) {
        Store store = s.store;
        s.on("login", "third_party_login", r -> {
            JSONObject m = r.get("app_key").isEmpty() ? null : store.find("member", "app_key", r.get("app_key"));
            if (m == null || !r.get("app_type").equals(m.optString("app_type"))) return Store.fail(400, "请绑定手机号");
            return Store.ok(loginData(store, m));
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
        // ModifypwdActivity: the old password, then the new one
        s.on("member_index", "updatepass", r -> {
            JSONObject m = store.member(r);
            if (m == null) return Store.relogin();
            if (!m.optString("password").equals(r.get("oldpwd"))) return Store.fail(400, "旧密码输入错误");
            synchronized (store) {
                m.put("password", r.get("newpwd"));
            }
            return Store.ok("1");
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

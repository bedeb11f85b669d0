/*
 * Stand-in backend: the calls of the housekeeper (commission agent) programme screens.
 */
package cn.elmerel.boject.standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

class Housekeeper {
    private static final String IMG = "http://images.example/data/upload/plane/keeper/1/";

    /** A call of a housekeeper: the member the key logs in and the member's keeper row. */
    interface KeeperRoute {
        Object answer(StandIn.Request r, JSONObject member, JSONObject keeper) throws Exception;
    }

    static void register(StandIn s) {
        apply(s);
        home(s);
        team(s);
        clients(s);
        money(s);
        s.on("keeper", "commission", r -> {
            JSONObject m = s.store.member(r);
            if (m == null) return Store.relogin();
            JSONObject acc = new JSONObject(account(s.store, m.optString("member_id")).toString());
            return Store.ok(acc.put("top_img", "http://images.example/keeper/top-deal.png"));
        });
    }

    /** Routes act/op to a call that needs a logged-in member (else 700) who is a housekeeper (else 400). */
    private static void keeper(StandIn s, String act, String op, KeeperRoute route) {
        s.on(act, op, r -> {
            JSONObject m = s.store.member(r);
            if (m == null) return Store.relogin();
            JSONObject k = s.store.find("keeper", "id", m.optString("keeper_id"));
            return k == null ? Store.fail(400, "你还不是管家") : route.answer(r, m, k);
        });
    }

    /** Becoming a housekeeper: SMS code, the application's two steps (the photos are "apply" below), withdrawing it. */
    static void apply(StandIn s) {
        Store st = s.store;
        s.on("keeper", "sendyzm", r -> {
            if (st.member(r) == null) return Store.relogin();
            if (!r.get("mobile").matches("1\\d{10}")) {
                return Store.fail(400, new JSONObject().put("detail", "手机号码格式不正确").toString());
            }
            return Store.ok(new JSONObject().put("yzm", Account.issueCode(st, r.get("mobile"))));
        });
        s.on("keeper", "apply_one", r -> {
            JSONObject m = st.member(r);
            if (m == null) return Store.relogin();
            JSONObject sms = st.find("sms", "phone", r.get("phone"));
            if (sms == null || !sms.optString("code").equals(r.get("keepercode"))) return Store.fail(400, "验证码错误");
            st.delete("sms", "phone", r.get("phone"));
            // An invitation code names the inviting housekeeper, who becomes the applicant's team leader
            JSONObject inviter = r.get("invite_code").isEmpty() ? null : st.find("keeper", "my_code", r.get("invite_code"));
            st.delete("keeper_apply", "member_id", m.optString("member_id"));
            JSONObject a = st.insert("keeper_apply", "keeperid", new JSONObject().put("member_id", m.optString("member_id"))
                    .put("name", r.get("name")).put("phone", r.get("phone"))
                    .put("parent_id", inviter == null ? "" : inviter.optString("id")));
            return Store.ok(new JSONObject().put("keeperid", a.optString("keeperid")));
        });
        s.on("keeper", "apply_two", r -> {
            JSONObject m = st.member(r);
            if (m == null) return Store.relogin();
            JSONObject a = application(st, m, r.get("keeperid"));
            if (a == null) return Store.fail(400, "没有该管家申请");
            a.put("industry", r.get("industry")).put("position", r.get("position"));
            return Store.ok(new JSONObject().put("keeperid", a.optString("keeperid")));
        });
        s.on("keeper", "delkeeper", r -> {
            JSONObject m = st.member(r);
            if (m == null) return Store.relogin();
            JSONObject a = application(st, m, r.get("keeperid"));
            if (a == null) return Store.fail(400, "没有该管家申请");
            st.delete("keeper_apply", "keeperid", a.optString("keeperid"));
            m.put("is_keeper", "0");
            return Store.ok("1");
        });
    }

    /** The member's application: the one named by keeperid, or the member's own when none is named. */
    private static JSONObject application(Store st, JSONObject m, String keeperid) {
        JSONObject a = keeperid.isEmpty() ? st.find("keeper_apply", "member_id", m.optString("member_id"))
                : st.find("keeper_apply", "keeperid", keeperid);
        return a != null && a.optString("member_id").equals(m.optString("member_id")) ? a : null;
    }

    /** The housekeeper's home: profile, counters, promoted products and their sharing, partner application. */
    static void home(StandIn s) {
        Store st = s.store;
        keeper(s, "keeper_new", "index", (r, m, k) -> {
            JSONArray banner = new JSONArray();
            for (JSONObject p : st.table("keeper_product")) {
                banner.put(new JSONObject().put("product_id", p.optString("id")).put("product_type", p.optString("type"))
                        .put("imgurl", IMG + p.optString("small_image")));
            }
            return Store.ok(new JSONObject().put("banner", banner).put("info", k)
                    .put("team_num", String.valueOf(st.where("keeper", "parent_id", k.optString("id")).size()))
                    .put("all_product_num", String.valueOf(st.table("keeper_product").size()))
                    .put("people_num", String.valueOf(st.where("keeper_customer", "keeper_id", k.optString("id")).size()))
                    .put("withdraw_money", account(st, m.optString("member_id")).optString("withdraw_money")));
        });
        keeper(s, "keeper", "mykeeper", (r, m, k) -> {
            int signups = 0;
            List<JSONObject> pushed = st.where("keeper_history", "keeper_id", k.optString("id"));
            for (JSONObject h : pushed) signups += st.where("keeper_signup", "history_id", h.optString("history_id")).size();
            JSONObject acc = account(st, m.optString("member_id"));
            return Store.ok(new JSONObject().put("keeper_name", k.optString("name")).put("daitixian", acc.optString("daitixian"))
                    .put("withdraw_money", acc.optString("withdraw_money"))
                    .put("extension_num", String.valueOf(pushed.size())).put("signup_num", String.valueOf(signups))
                    .put("team_num", String.valueOf(st.where("keeper", "parent_id", k.optString("id")).size()))
                    .put("people_num", String.valueOf(st.where("keeper_customer", "keeper_id", k.optString("id")).size())));
        });
        // The QR code the housekeeper shares to invite members to the team
        keeper(s, "keeper_admin", "prizeshare_share", (r, m, k) -> Store.ok(new JSONObject()
                .put("extension_title", k.optString("name") + "邀请您成为私人管家")
                .put("extension_content", "注册时填写邀请码 " + k.optString("my_code") + "，加入" + k.optString("name") + "的团队")
                .put("linkurl", "http://app.example/keeper/invite?code=" + k.optString("my_code"))
                .put("extension_image", k.optString("keeper_QRcode"))));
        // A partner needs a team of seven
        keeper(s, "keeper_new", "apply_parent", (r, m, k) -> {
            if ("2".equals(k.optString("type"))) return Store.fail(400, "你已经是合伙人不需要重复申请");
            if (st.where("keeper", "parent_id", k.optString("id")).size() < 7) return Store.fail(400, "你的团队成员不及7人");
            k.put("parent_apply", "1");
            return Store.ok("1");
        });
        // The product grid, one group per product type
        keeper(s, "keeper_new", "productTwo", (r, m, k) -> {
            JSONArray groups = new JSONArray();
            for (String type : new String[] {"1", "2"}) {
                JSONArray list = new JSONArray();
                for (JSONObject p : st.where("keeper_product", "type", type)) {
                    list.put(new JSONObject(p.toString()).put("small_image_long", IMG + p.optString("small_image")));
                }
                groups.put(new JSONObject().put("type", type).put("product_list", list));
            }
            return Store.ok(new JSONObject().put("top_img", "http://images.example/keeper/top-products.png").put("product_list", groups));
        });
        keeper(s, "keeper_product", "propaganda", (r, m, k) -> {
            JSONObject p = st.find("keeper_product", "id", r.get("id"));
            if (p == null) return Store.fail(400, "产品不存在");
            JSONArray images = new JSONArray().put(new JSONObject().put("imgurl", IMG + p.optString("small_image")))
                    .put(new JSONObject().put("imgurl", "http://images.example/data/upload/plane/banner/1/" + p.optString("plane_id") + ".png"));
            return Store.ok(new JSONObject().put("plane_id", p.optString("plane_id")).put("plane_infos", images));
        });
        keeper(s, "keeper", "prizeshare", (r, m, k) -> {
            JSONObject p = st.find("keeper_product", "id", r.get("product_id"));
            if (p == null) return Store.fail(400, "产品不存在");
            return Store.ok(new JSONObject().put("extension_title", p.optString("extension_title"))
                    .put("extension_content", p.optString("product_desc") + "，￥" + p.optString("plane_price"))
                    .put("linkurl", "http://app.example/keeper/product?id=" + p.optString("id") + "&keeper=" + k.optString("id"))
                    .put("extension_image", p.optString("small_image")));
        });
        // A shared product is one of the housekeeper's campaigns; sharing it again renews its date
        keeper(s, "keeper", "succ", (r, m, k) -> {
            if (st.find("keeper_product", "id", r.get("product_id")) == null) return Store.fail(400, "产品不存在");
            JSONObject h = null;
            for (JSONObject row : st.where("keeper_history", "keeper_id", k.optString("id"))) {
                if (row.optString("product_id").equals(r.get("product_id"))) h = row;
            }
            if (h == null) {
                h = st.insert("keeper_history", "history_id", new JSONObject().put("keeper_id", k.optString("id"))
                        .put("product_id", r.get("product_id")));
            }
            h.put("data_sendtime", Store.today());
            return Store.ok(new JSONObject().put("history_id", h.optString("history_id")));
        });
        // My campaigns, and the members who signed up through one (state=2: those who paid in full)
        keeper(s, "keeper", "extension", (r, m, k) -> {
            JSONArray out = new JSONArray();
            for (JSONObject h : st.where("keeper_history", "keeper_id", k.optString("id"))) {
                JSONObject p = st.find("keeper_product", "id", h.optString("product_id"));
                List<JSONObject> all = st.where("keeper_signup", "history_id", h.optString("history_id"));
                List<JSONObject> paid = paid(all);
                out.put(new JSONObject(p.toString()).put("history_id", h.optString("history_id"))
                        .put("data_sendtime", h.optString("data_sendtime")).put("all_people", String.valueOf(all.size()))
                        .put("pay_people", String.valueOf(paid.size())).put("commission", sum(paid, "user_comission")));
            }
            return Store.ok(out);
        });
        keeper(s, "keeper", "extension_detail", (r, m, k) -> {
            JSONObject h = st.find("keeper_history", "history_id", r.get("apply_id"));
            if (h == null || !h.optString("keeper_id").equals(k.optString("id"))) return Store.fail(400, "没有该推广");
            List<JSONObject> rows = st.where("keeper_signup", "history_id", h.optString("history_id"));
            if ("2".equals(r.get("state"))) rows = paid(rows);
            return Store.ok(new JSONObject().put("peoplenum", String.valueOf(rows.size())).put("list", Store.array(rows))
                    .put("allcommission", sum(rows, "user_comission")));
        });
    }

    private static List<JSONObject> paid(List<JSONObject> signups) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject row : signups) if (row.optInt("state") >= 2) out.add(row);
        return out;
    }

    /** The team: members a housekeeper invited, their details and sales. */
    static void team(StandIn s) {
        Store st = s.store;
        keeper(s, "keeper_admin", "QRcode", (r, m, k) -> {
            List<JSONObject> team = members(st, k);
            return Store.ok(new JSONObject().put("info", withSales(st, k).put("subordinate_num", String.valueOf(team.size())))
                    .put("subordinate", Store.array(team)));
        });
        keeper(s, "keeper_new", "my_team", (r, m, k) -> {
            List<JSONObject> team = members(st, k);
            String[] order = r.get("paixu").split("_");
            Comparator<JSONObject> by = "commission".equals(order[0])
                    ? Comparator.comparingDouble(row -> row.optDouble("commission"))
                    : Comparator.comparing(row -> row.optString("add_time"));
            team.sort(order.length > 1 && "asc".equals(order[1]) ? by : by.reversed());
            return Store.ok(new JSONObject().put("subordinatenum", String.valueOf(team.size()))
                    .put("top_img", "http://images.example/keeper/top-team.png").put("subordinate", Store.array(team)));
        });
        keeper(s, "keeper_new", "keepdetail", (r, m, k) -> {
            JSONObject one = st.find("keeper", "id", r.get("keeper_id"));
            if (one == null || !one.optString("parent_id").equals(k.optString("id"))) return Store.fail(400, "没有该团队成员");
            return Store.ok(one);
        });
        // The sales of the housekeeper, of a team member, or to one of the housekeeper's clients, by month
        KeeperRoute sales = (r, m, k) -> {
            String id = r.get("keeper_id");
            JSONObject one = st.find("keeper", "id", id);
            JSONObject client = st.find("keeper_customer", "id", id);
            List<JSONObject> rows;
            if (one != null && (id.equals(k.optString("id")) || one.optString("parent_id").equals(k.optString("id")))) {
                rows = st.where("keeper_sale", "keeper_id", id);
            } else if (client != null && client.optString("keeper_id").equals(k.optString("id"))) {
                one = new JSONObject().put("name", client.optString("true_name"));
                rows = st.where("keeper_sale", "customer_id", id);
            } else {
                return Store.fail(400, "没有相应的数据");
            }
            String month = r.get("year") + (r.get("month").isEmpty() ? "" : "-" + r.get("month"));
            rows.removeIf(row -> !row.optString("time").startsWith(month));
            return Store.ok(new JSONObject().put("keeper_name", one.optString("name")).put("product_list", Store.array(rows)));
        };
        keeper(s, "keeper_new", "onedetail", sales);
        keeper(s, "keeper_admin", "onedetail", sales);
    }

    /** The members of a housekeeper's team, each with the sums of their sales. */
    private static List<JSONObject> members(Store st, JSONObject k) throws Exception {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject one : st.where("keeper", "parent_id", k.optString("id"))) out.add(withSales(st, one));
        return out;
    }

    private static JSONObject withSales(Store st, JSONObject k) throws Exception {
        List<JSONObject> sold = st.where("keeper_sale", "keeper_id", k.optString("id"));
        return new JSONObject(k.toString()).put("commission", sum(sold, "commission")).put("contribution", sum(sold, "contribution"));
    }

    /** The housekeeper's clients: listed (all, or those who paid), added, edited, deleted. */
    static void clients(StandIn s) {
        Store st = s.store;
        keeper(s, "keeper_customer", "list", (r, m, k) -> {
            JSONArray list = new JSONArray();
            for (JSONObject c : st.where("keeper_customer", "keeper_id", k.optString("id"))) {
                List<JSONObject> bought = st.where("keeper_sale", "customer_id", c.optString("id"));
                if ("pay".equals(r.get("type")) && bought.isEmpty()) continue;
                list.put(new JSONObject(c.toString()).put("is_pay", bought.isEmpty() ? "0" : "1")
                        .put("pay_price", sum(bought, "product_price"))
                        .put("is_register", st.find("member", "member_mobile", c.optString("phone")) == null ? "0" : "1"));
            }
            return Store.ok(new JSONObject().put("num", String.valueOf(list.length()))
                    .put("top_img", "http://images.example/keeper/top-clients.png").put("list", list));
        });
        keeper(s, "keeper_customer", "add", (r, m, k) -> {
            if (r.get("name").trim().isEmpty() || r.get("phone").trim().isEmpty()) return Store.fail(400, "联系人联系手机不能为空");
            JSONObject c = st.insert("keeper_customer", "id", client(new JSONObject().put("keeper_id", k.optString("id")), r));
            return Store.ok(new JSONObject().put("id", c.optString("id")));
        });
        keeper(s, "keeper_customer", "edit", (r, m, k) -> {
            JSONObject c = st.find("keeper_customer", "id", r.get("id"));
            if (c == null || !c.optString("keeper_id").equals(k.optString("id"))) return Store.fail(400, "没有该客户");
            if (r.get("name").trim().isEmpty() || r.get("phone").trim().isEmpty()) return Store.fail(400, "联系人联系手机不能为空");
            client(c, r);
            return Store.ok("1");
        });
        keeper(s, "keeper_customer", "delinfo", (r, m, k) -> {
            JSONObject c = st.find("keeper_customer", "id", r.get("id"));
            if (c == null || !c.optString("keeper_id").equals(k.optString("id"))) return Store.fail(400, "没有该客户");
            st.delete("keeper_customer", "id", r.get("id"));
            return Store.ok("1");
        });
    }

    private static JSONObject client(JSONObject c, StandIn.Request r) throws Exception {
        return c.put("true_name", r.get("name")).put("phone", r.get("phone")).put("industry", r.get("industry"))
                .put("position", r.get("position")).put("reason", r.get("reason")).put("start_level", r.get("start_level"));
    }

    /** Product details, photo upload of the application, commission, withdrawals and bank cards. */
    static void money(StandIn s) {
        Store st = s.store;
        s.on("keeper", "info", r -> {
            if (st.member(r) == null) return Store.relogin();
            JSONObject p = st.find("keeper_product", "id", r.get("id"));
            if (p == null) return Store.fail(400, "产品不存在");
            JSONObject out = new JSONObject(p.toString());
            double commission = p.optDouble("plane_price", 0) * p.optDouble("commission_rate", 0) / 100;
            return Store.ok(out.put("commission", money(commission)));
        });
        s.on("keeper", "apply", r -> {
            JSONObject m = st.member(r);
            if (m == null) return Store.relogin();
            JSONObject a = st.find("keeper_apply", "keeperid", r.get("keeperid"));
            if (a == null || !a.optString("member_id").equals(m.optString("member_id"))) {
                return Store.fail(400, "没有该管家申请");
            }
            if (!r.files.containsKey("idcard_img") || !r.files.containsKey("card_img")) {
                return Store.fail(400, "请上传身份证和名片照片");
            }
            a.put("idcard_img", r.files.get("idcard_img").length).put("card_img", r.files.get("card_img").length);
            m.put("is_keeper", "2");
            return Store.ok(new JSONObject().put("keeperid", a.optString("keeperid")));
        });
        s.on("keeper", "getcash", r -> {
            JSONObject m = st.member(r);
            if (m == null) return Store.relogin();
            String id = m.optString("member_id");
            return Store.ok(new JSONObject().put("commission", money(account(st, id).optDouble("commission", 0)))
                    .put("bank_list", Store.array(st.where("keeper_bank", "member_id", id))));
        });
        s.on("keeper", "submit", r -> {
            JSONObject m = st.member(r);
            if (m == null) return Store.relogin();
            String id = m.optString("member_id");
            JSONObject bank = st.find("keeper_bank", "id", r.get("bank_id"));
            if (bank == null || !bank.optString("member_id").equals(id)) return Store.fail(400, "请选择银行卡");
            double amount;
            try {
                amount = Double.parseDouble(r.get("money"));
            } catch (NumberFormatException e) {
                return Store.fail(400, "请输入提现金额");
            }
            JSONObject acc = account(st, id);
            double left = acc.optDouble("commission", 0);
            if (amount <= 0 || amount > left) return Store.fail(400, "可提现佣金不足");
            acc.put("commission", money(left - amount))
                    .put("daitixian", money(acc.optDouble("daitixian", 0) + amount));
            JSONObject cash = st.insert("keeper_cash", "id", new JSONObject().put("member_id", id)
                    .put("money", money(amount)).put("bank_name", bank.optString("bank_name"))
                    .put("bank_account", bank.optString("bank_account")).put("state", "审核中")
                    .put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date())));
            return Store.ok(new JSONObject().put("cash_id", cash.optString("id")));
        });
        s.on("keeper_admin", "income", r -> {
            JSONObject m = st.member(r);
            if (m == null) return Store.relogin();
            List<JSONObject> rows = st.where("keeper_income", "member_id", m.optString("member_id"));
            return Store.ok(new JSONObject().put("list", Store.array(rows)).put("allcommission", sum(rows, "commission")));
        });
        s.on("keeper_admin", "getcash", r -> {
            JSONObject m = st.member(r);
            if (m == null) return Store.relogin();
            List<JSONObject> rows = st.where("keeper_cash", "member_id", m.optString("member_id"));
            return Store.ok(new JSONObject().put("list", Store.array(rows)).put("allcash", sum(rows, "money")));
        });
        s.on("keeper", "banklist", r -> {
            JSONObject m = st.member(r);
            if (m == null) return Store.relogin();
            return Store.ok(new JSONObject().put("list", Store.array(st.where("keeper_bank", "member_id", m.optString("member_id")))));
        });
        s.on("keeper", "add_nwecard", r -> {
            JSONObject m = st.member(r);
            if (m == null) return Store.relogin();
            if (!r.get("bank_account").trim().matches("\\d{12,19}")) return Store.fail(400, "请输入正确的银行卡号");
            JSONObject bank = st.insert("keeper_bank", "id", new JSONObject().put("member_id", m.optString("member_id"))
                    .put("bank_username", r.get("bank_username")).put("bank_name", r.get("bank_name"))
                    .put("bank_account", r.get("bank_account")));
            return Store.ok(new JSONObject().put("id", bank.optString("id")));
        });
        s.on("keeper", "del_nwecard", r -> {
            JSONObject m = st.member(r);
            if (m == null) return Store.relogin();
            JSONObject bank = st.find("keeper_bank", "id", r.get("id"));
            if (bank == null || !bank.optString("member_id").equals(m.optString("member_id"))) {
                return Store.fail(400, "银行卡不存在");
            }
            st.delete("keeper_bank", "id", r.get("id"));
            return Store.ok("1");
        });
    }

    /** The housekeeper's commission account, made empty on first use. */
    private static JSONObject account(Store st, String memberId) throws Exception {
        JSONObject acc = st.find("keeper_account", "member_id", memberId);
        if (acc == null) {
            acc = new JSONObject().put("member_id", memberId).put("commission", "0.00").put("daitixian", "0.00")
                    .put("withdraw_money", "0.00");
            st.table("keeper_account").add(acc);
        }
        return acc;
    }

    private static String sum(List<JSONObject> rows, String field) {
        double total = 0;
        for (JSONObject row : rows) total += row.optDouble(field, 0);
        return money(total);
    }

    private static String money(double amount) {
        return String.format("%.2f", amount);
    }
}

/*
 * Stand-in backend: the calls of the housekeeper (commission agent) programme screens.
 */
package cn.elmerel.boject.standin;

import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

class Housekeeper {
    static void register(StandIn s) {
        money(s);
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

package cn.elmerel.boject.android;

import static cn.elmerel.boject.android.CharterFlow.count;
import static cn.elmerel.boject.android.CharterFlow.next;
import static cn.elmerel.boject.android.CharterFlow.text;
import static cn.elmerel.boject.android.CharterFlow.type;
import static cn.elmerel.boject.android.HousekeeperHomeTest.home;
import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.widget.AdapterView;

import cn.elmerel.boject.R;
import cn.elmerel.boject.Wait;
import cn.elmerel.boject.standin.Store;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HousekeeperMoneyTest {

    static String money(double amount) {
        return String.format("%.2f", amount);
    }

    @Test
    public void dealsShowTheAccountAndAWithdrawalIsListedWithTheCommissions() {
        Store store = Wait.standIn().store;
        Housekeeper_HomeActivity home = home();
        JSONObject account = store.find("keeper_account", "member_id", "3");
        double before = account.optDouble("commission");
        home.findViewById(R.id.profit).performClick();
        MyDealActivity deals = next(home, MyDealActivity.class);
        Wait.until(() -> text(deals, R.id.tv_commission).equals("¥" + money(before)));
        assertEquals("¥" + account.optString("withdraw_money"), text(deals, R.id.tv_withdraw_money));

        deals.findViewById(R.id.btn_mecash).performClick();
        CommissionCashActivity cash = next(deals, CommissionCashActivity.class);
        Wait.until(() -> text(cash, R.id.tv_bank).equals("到账银行卡：招商银行 尾号5678"));
        type(cash, R.id.et_money, String.valueOf(before + 1));
        cash.findViewById(R.id.btn_submit).performClick();
        assertEquals("提现金额不能超过可提现佣金", ShadowToast.getTextOfLatestToast());
        type(cash, R.id.et_money, "500");
        cash.findViewById(R.id.btn_submit).performClick();
        Wait.until(cash::isFinishing);
        assertEquals("提现申请已提交", ShadowToast.getTextOfLatestToast());
        assertEquals(money(before - 500), account.optString("commission"));

        deals.findViewById(R.id.btn_addcash).performClick();
        AddCashActivity cashes = next(deals, AddCashActivity.class);
        int withdrawals = store.where("keeper_cash", "member_id", "3").size();
        Wait.until(() -> count((AdapterView<?>) cashes.findViewById(R.id.lv_listview)) == withdrawals);
        double total = 0;
        for (JSONObject row : store.where("keeper_cash", "member_id", "3")) total += row.optDouble("money");
        assertEquals("累计提现：￥" + money(total), text(cashes, R.id.tv_total));

        deals.findViewById(R.id.btn_commission).performClick();
        AddCommissionActivity income = next(deals, AddCommissionActivity.class);
        Wait.until(() -> count((AdapterView<?>) income.findViewById(R.id.lv_listview)) == 2);
        assertEquals("累计佣金：￥4200.00", text(income, R.id.tv_total));
    }

    @Test
    public void aBankCardIsAddedUnlessItsNumberIsWrongAndDeleted() {
        Store store = Wait.standIn().store;
        Wait.loggedIn("13800000003");
        ActivityController<CommissionBankActivity> controller = Robolectric.buildActivity(CommissionBankActivity.class).setup();
        CommissionBankActivity banks = controller.get();
        AdapterView<?> list = (AdapterView<?>) banks.findViewById(R.id.lv_listview);
        Wait.until(() -> count(list) == 1);

        banks.findViewById(R.id.btn_add).performClick();
        AddBankActivity add = next(banks, AddBankActivity.class);
        type(add, R.id.et_name, "王强");
        type(add, R.id.et_bank, "工商银行");
        type(add, R.id.et_code, "62220202001");
        add.findViewById(R.id.btn_add).performClick();
        assertEquals("请输入正确的银行卡号", ShadowToast.getTextOfLatestToast());
        type(add, R.id.et_code, "6222 0202 0011"); // long enough here, refused by the bank-card service
        add.findViewById(R.id.btn_add).performClick();
        Wait.until(() -> "添加失败".equals(ShadowToast.getTextOfLatestToast()));

        banks.findViewById(R.id.btn_add).performClick();
        AddBankActivity again = next(banks, AddBankActivity.class);
        type(again, R.id.et_name, "王强");
        type(again, R.id.et_bank, "工商银行");
        type(again, R.id.et_code, "6222020200112233");
        again.findViewById(R.id.btn_add).performClick();
        Wait.until(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));
        controller.pause().resume(); // back on the list
        Wait.until(() -> count(list) == 2);
        assertEquals("工商银行  尾号2233\n王强", list.getAdapter().getItem(1));

        list.performItemClick(null, 1, 1);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Wait.until(() -> count(list) == 1);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, store.where("keeper_bank", "member_id", "3").size());
    }
}

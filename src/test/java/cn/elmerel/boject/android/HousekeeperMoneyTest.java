package cn.elmerel.boject.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.elmerel.boject.R;
import cn.elmerel.boject.Wait;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** 我的交易 (MyDealActivity) and the withdrawal, commission and bank card screens it opens. */
@RunWith(RobolectricTestRunner.class)
public class HousekeeperMoneyTest {
    private JSONObject keeper;

    @Before
    public void logIn() {
        keeper = Wait.loggedIn("13800000003");
    }

    /** Taps a view of MyDealActivity and starts the screen it opens. */
    private static <T extends Activity> ActivityController<T> opening(int view, Class<T> screen) {
        MyDealActivity deal = Robolectric.buildActivity(MyDealActivity.class).setup().get();
        deal.findViewById(view).performClick();
        Intent next = shadowOf(deal).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup();
    }

    private static <T extends Activity> T open(int view, Class<T> screen) {
        return opening(view, screen).get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void withdrawalMovesCommissionToPendingAndShowsInTheRecords() throws Exception {
        CommissionCashActivity cash = open(R.id.btn_mecash, CommissionCashActivity.class);
        Wait.until(() -> text(cash, R.id.tv_bank).contains("尾号5678"));
        double before = Double.parseDouble(text(cash, R.id.tv_money).replace("可提现佣金：￥", ""));
        ((EditText) cash.findViewById(R.id.et_money)).setText(String.valueOf(before + 1));
        cash.findViewById(R.id.btn_submit).performClick();
        assertTrue(!cash.isFinishing()); // more than there is

        ((EditText) cash.findViewById(R.id.et_money)).setText("500");
        cash.findViewById(R.id.btn_submit).performClick();
        Wait.until(cash::isFinishing);
        JSONObject account = Wait.standIn().store.find("keeper_account", "member_id", keeper.getString("member_id"));
        assertEquals(before - 500, account.getDouble("commission"), 0.001);

        AddCashActivity records = open(R.id.btn_addcash, AddCashActivity.class);
        ListView list = (ListView) records.findViewById(R.id.lv_listview);
        Wait.until(() -> list.getAdapter() != null);
        assertTrue(list.getAdapter().getItem(list.getAdapter().getCount() - 1).toString().startsWith("￥500.00  招商银行  审核中"));
    }

    @Test
    public void commissionIncomeListsEachSaleWithTheTotal() {
        AddCommissionActivity income = open(R.id.btn_commission, AddCommissionActivity.class);
        ListView list = (ListView) income.findViewById(R.id.lv_listview);
        Wait.until(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("累计佣金：￥4200.00", text(income, R.id.tv_total));
    }

    @Test
    public void anAddedBankCardListsAndCanBeDeleted() {
        ActivityController<CommissionBankActivity> controller = opening(R.id.tv_mybank, CommissionBankActivity.class);
        CommissionBankActivity banks = controller.get();
        ListView list = (ListView) banks.findViewById(R.id.lv_listview);
        Wait.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);

        banks.findViewById(R.id.btn_add).performClick();
        AddBankActivity add = Robolectric.buildActivity(AddBankActivity.class, shadowOf(banks).getNextStartedActivity()).setup().get();
        ((EditText) add.findViewById(R.id.et_name)).setText("王强");
        ((EditText) add.findViewById(R.id.et_code)).setText("6222020200112233");
        ((EditText) add.findViewById(R.id.et_bank)).setText("工商银行");
        add.findViewById(R.id.btn_add).performClick();
        Wait.until(() -> Wait.standIn().store.find("keeper_bank", "bank_account", "6222020200112233") != null);

        controller.pause().resume(); // back from AddBankActivity
        Wait.until(() -> list.getAdapter().getCount() == 2);
        list.performItemClick(null, 1, 1);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Wait.until(() -> list.getAdapter().getCount() == 1);
        assertEquals(null, Wait.standIn().store.find("keeper_bank", "bank_account", "6222020200112233"));
    }
}

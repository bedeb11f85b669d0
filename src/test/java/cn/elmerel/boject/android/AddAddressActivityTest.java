package cn.elmerel.boject.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.elmerel.boject.R;
import cn.elmerel.boject.Wait;
import cn.elmerel.boject.library.WheelView;
import cn.elmerel.boject.model.AddressInfo;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Delivery addresses: the address tab of common info, the address form with its area wheels, choosing one for an order. */
@RunWith(RobolectricTestRunner.class)
public class AddAddressActivityTest {

    /** Drags a wheel up by whole rows and lets go. */
    private static void turn(WheelView wheel, int rows) {
        // The drag covers rows times 36 dp. At density 1.5, two rows are 108 px, moving the
        // pointer from y 400 to 292; all three events share one timestamp.
        float row = 36 * wheel.getResources().getDisplayMetrics().density;
        long t = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 400, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 0, 400 - rows * row, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, 400 - rows * row, 0));
    }

    /** Opens the area picker and turns its wheels as each level's list arrives, then confirms. */
    static void pickArea(AddAddressActivity form, int province, int city, int area) {
        // Each attempt reopens the picker and drags the province wheel. The loop ends once that
        // wheel shows something other than 请选择, meaning the province list is in and a row is
        // selected.
        Wait.until(() -> {
            form.findViewById(R.id.tv_address).performClick();
            View picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
            turn((WheelView) picker.findViewById(R.id.province), province);
            return !"请选择".equals(((WheelView) picker.findViewById(R.id.province)).getSelectedText());
        });
        View picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // City and area are turned the same way, in that order, each retried until its own wheel
        // leaves 请选择.
        for (int[] level : new int[][] {{R.id.city, city}, {R.id.area, area}}) {
            WheelView wheel = (WheelView) picker.findViewById(level[0]);
            Wait.until(() -> {
                turn(wheel, level[1]);
                return !"请选择".equals(wheel.getSelectedText());
            });
        }
        // The confirm button hands the selection to the form; the tests then read it from
        // tv_address.
        picker.findViewById(R.id.btn_comple).performClick();
    }

    static void fill(AddAddressActivity form, String name, String phone, String detail) {
        ((EditText) form.findViewById(R.id.et_name)).setText(name);
        ((EditText) form.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) form.findViewById(R.id.et_detailadd)).setText(detail);
    }

    static JSONObject address(String memberId, String detail) {
        for (JSONObject a : Wait.standIn().store.where("member_address", "member_id", memberId)) {
            if (a.optString("address").equals(detail)) return a;
        }
        return null;
    }

    @Test
    public void addressAddedWithTheAreaWheelsIsListed() {
        // This phone belongs to member_id 1, the id address() is queried with below.
        Wait.loggedIn("13800000001");
        CommonInfoActivity list = CommonInfoActivityTest.commonInfo(new Intent().putExtra("PDME", "1"));
        list.findViewById(R.id.ll_address).performClick();
        // Waiting for the seeded row 张明 makes sure the address list has loaded before a new
        // address is added.
        Wait.until(() -> CommonInfoActivityTest.row(list, "张明") != null);
        list.findViewById(R.id.btn_addperson).performClick();
        AddAddressActivity form = Robolectric.buildActivity(AddAddressActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();

        // Province row 2, city row 1 and area row 2 give 广东 广州市 越秀区, which is stored as area_id
        // 412.
        pickArea(form, 2, 1, 2);
        assertEquals("广东 广州市 越秀区", ((TextView) form.findViewById(R.id.tv_address)).getText().toString());
        fill(form, "赵敏", "13900000011", "北京路100号");
        form.findViewById(R.id.tv_finish).performClick();
        Wait.until(() -> address("1", "北京路100号") != null);
        assertEquals("412", address("1", "北京路100号").optString("area_id"));
        // After saving, the form starts common info with PD 3, the address tab, where the new row
        // shows its area in tv_idcard.
        Intent back = shadowOf(form).getNextStartedActivity();
        assertEquals("3", back.getStringExtra("PD"));
        CommonInfoActivity addresses = CommonInfoActivityTest.commonInfo(back);
        Wait.until(() -> CommonInfoActivityTest.row(addresses, "赵敏") != null);
        assertEquals("广东 广州市 越秀区", ((TextView) CommonInfoActivityTest.row(addresses, "赵敏").findViewById(R.id.tv_idcard)).getText().toString());
    }

    @Test
    public void anAddressRefusedForAStaleLoginIsToldAsNotSaved() {
        Wait.loggedIn("13800000001");
        RuntimeEnvironment.getApplication().getSharedPreferences("lanbj", Context.MODE_PRIVATE).edit().putString("key", "stale").commit();
        AddAddressActivity form = Robolectric.buildActivity(AddAddressActivity.class).setup().get();
        pickArea(form, 2, 1, 2);
        fill(form, "赵敏", "13900000011", "北京路200号");
        form.findViewById(R.id.tv_finish).performClick();
        Wait.until(() -> "地址保存失败".equals(ShadowToast.getTextOfLatestToast()));
        // Nothing reaches the store, so the toast is the only outcome.
        assertNull(address("1", "北京路200号"));
    }

    @Test
    public void addressEditedFromTheListThenDeleted() {
        Wait.loggedIn("13800000002");
        // PD 3 opens straight onto the address tab, without the extra tap used in the first test.
        CommonInfoActivity list = CommonInfoActivityTest.commonInfo(new Intent().putExtra("PD", "3"));
        Wait.until(() -> CommonInfoActivityTest.row(list, "李华") != null);
        CommonInfoActivityTest.row(list, "李华").findViewById(R.id.iv_edite).performClick();
        AddAddressActivity form = Robolectric.buildActivity(AddAddressActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        assertEquals("编辑收货地址", ((TextView) form.findViewById(R.id.tv_title)).getText().toString());
        pickArea(form, 2, 2, 1);
        fill(form, "李华", "13800000002", "深南大道6001号");
        form.findViewById(R.id.tv_finish).performClick();
        // The edit form is already finishing right after the tap, before the save has been
        // awaited.
        assertTrue(form.isFinishing());
        Wait.until(() -> address("2", "深南大道6001号") != null);
        // The row keeps address_id 3, so an edit updates the existing address instead of adding a
        // new one.
        assertEquals("3", address("2", "深南大道6001号").optString("address_id"));

        // The same list instance is used for deleting, and the row must vanish from both the list
        // and the store.
        CommonInfoActivityTest.row(list, "李华").findViewById(R.id.iv_delete).performClick();
        Wait.until(() -> CommonInfoActivityTest.row(list, "李华") == null);
        assertNull(address("2", "深南大道6001号"));
    }

    @Test
    public void addressChosenForAnOrderIsReturned() {
        Wait.loggedIn("13800000001");
        // name_b and phone_b are passed in, and the returned name_a and phone are checked against
        // those same values.
        CommonInfoActivity list = CommonInfoActivityTest.commonInfo(new Intent().putExtra("PD", "3").putExtra("name_b", "张明").putExtra("phone_b", "13800000001"));
        ListView lv = (ListView) list.findViewById(R.id.lv_listview);
        Wait.until(() -> CommonInfoActivityTest.row(list, "张明") != null);
        int position = -1;
        // The row is found by its street rather than at a fixed position.
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            if ("天河路385号".equals(((AddressInfo) lv.getAdapter().getItem(i)).getAddress())) position = i;
        }
        // Tapping an address in this mode finishes the list with RESULT_OK and with the address
        // id, area text, phone and name as extras.
        lv.performItemClick(lv.getAdapter().getView(position, null, lv), position, 0);
        assertTrue(list.isFinishing());
        Intent result = shadowOf(list).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        assertEquals("2", result.getStringExtra("adress_id"));
        assertEquals("广东 广州市 天河区", result.getStringExtra("info"));
        assertEquals("13800000001", result.getStringExtra("phone"));
        assertEquals("张明", result.getStringExtra("name_a"));
    }

    @Test
    public void changingOnlyTheCityAsksForTheAreaAgain() {
        Wait.loggedIn("13800000001");
        AddAddressActivity form = Robolectric.buildActivity(AddAddressActivity.class).setup().get();
        Wait.until(() -> {
            form.findViewById(R.id.tv_address).performClick();
            View picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
            turn((WheelView) picker.findViewById(R.id.province), 2);
            return "广东".equals(((WheelView) picker.findViewById(R.id.province)).getSelectedText());
        });
        View picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        WheelView city = (WheelView) picker.findViewById(R.id.city);
        WheelView area = (WheelView) picker.findViewById(R.id.area);
        Wait.until(() -> {
            turn(city, 1);
            return "广州市".equals(city.getSelectedText());
        });
        Wait.until(() -> {
            turn(area, 2);
            return "越秀区".equals(area.getSelectedText());
        });
        // Turning the city on to 深圳市 must clear the area wheel back to 请选择 rather than keep 越秀区.
        turn(city, 1); // 深圳市, and no area of it
        Wait.until(() -> "请选择".equals(area.getSelectedText()));
        // Confirming without an area is refused with 请选择地区, so the form still has no city and its
        // own check fires.
        picker.findViewById(R.id.btn_comple).performClick();
        assertEquals("请选择地区", ShadowToast.getTextOfLatestToast());
        fill(form, "赵敏", "13900000011", "深南大道1号");
        form.findViewById(R.id.tv_finish).performClick();
        assertEquals("请选择所在城市", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void addressFormChecksEachFieldInTurn() {
        Wait.loggedIn("13800000001");
        AddAddressActivity form = Robolectric.buildActivity(AddAddressActivity.class).setup().get();
        View finish = form.findViewById(R.id.tv_finish);
        // With every field empty, finish reports only the first failing check, the name. Each
        // refill moves the complaint on to the next field in order: phone, then city, then detail.
        finish.performClick();
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        fill(form, "赵敏", "", "");
        finish.performClick();
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        fill(form, "赵敏", "13900000011", "");
        finish.performClick();
        assertEquals("请选择所在城市", ShadowToast.getTextOfLatestToast());
        // Picking the first row at each level satisfies the city check, leaving only the empty
        // detail.
        pickArea(form, 1, 1, 1);
        finish.performClick();
        assertEquals("请输入详细地址", ShadowToast.getTextOfLatestToast());
        // While a check is failing, the form stays open.
        assertTrue(!form.isFinishing());
    }
}

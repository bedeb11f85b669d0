/*
 * Tests the housekeeper's client screens: listing all clients or only paying ones, a client's
 * purchases, adding, editing and deleting a client, and the checks on name and phone. Each test
 * logs in as the housekeeper account and reads the Store to check what the screens saved. In the
 * add, edit and delete test, the list's ActivityController is kept so the test can send the list
 * through stop and resume after adding. The same edit intent is also reused to open the editing
 * screen twice.
 */
package cn.elmerel.boject.android;

import static cn.elmerel.boject.android.CharterFlow.count;
import static cn.elmerel.boject.android.CharterFlow.next;
import static cn.elmerel.boject.android.CharterFlow.row;
import static cn.elmerel.boject.android.CharterFlow.text;
import static cn.elmerel.boject.android.CharterFlow.type;
import static cn.elmerel.boject.android.HousekeeperApplyTest.tick;
import static cn.elmerel.boject.android.HousekeeperHomeTest.home;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.AdapterView;
import android.widget.RatingBar;

import cn.elmerel.boject.R;
import cn.elmerel.boject.Wait;
import cn.elmerel.boject.standin.Store;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HousekeeperClientsTest {

    @Test
    public void clientsAreListedAllOrPaidAndAPayingClientsPurchasesShown() {
        Housekeeper_HomeActivity home = home();
        home.findViewById(R.id.customer).performClick();
        MyClienteleXActivity clients = next(home, MyClienteleXActivity.class);
        AdapterView<?> list = (AdapterView<?>) clients.findViewById(R.id.lv_ticket);
        // The housekeeper starts with two seeded clients.
        Wait.until(() -> count(list) == 2);
        assertEquals("2人", text(clients, R.id.number));
        assertEquals("消        费 :  ¥108000.00", text(row(list, 0), R.id.pay_price));
        assertTrue(!row(list, 1).findViewById(R.id.consumption).isEnabled()); // 陈晨 bought nothing
        // tv_paytype switches the list to paying clients; the counter and the rows update after a
        // reload, so both are waited for.
        clients.findViewById(R.id.tv_paytype).performClick();
        Wait.until(() -> text(clients, R.id.number).equals("1人") && count(list) == 1);
        assertEquals("刘洋", text(row(list, 0), R.id.name));
        // Only a paying client's consumption button is enabled, and it opens that client's sales.
        row(list, 0).findViewById(R.id.consumption).performClick();

        SaleActivity sales = next(clients, SaleActivity.class);
        AdapterView<?> sold = (AdapterView<?>) sales.findViewById(R.id.lv_ticket);
        Wait.until(() -> count(sold) == 1);
        assertEquals("刘洋  销售情况", text(sales, R.id.sale_name));
        assertEquals("卖出产品：北京—三亚 公务机包机", text(row(sold, 0), R.id.sale_cp));
    }

    @Test
    public void aClientIsAddedEditedAndDeleted() {
        Store store = Wait.standIn().store;
        Wait.loggedIn("13800000003");
        // The controller is kept so the same list screen can be sent through stop and resume after
        // the new client is saved.
        ActivityController<MyClienteleXActivity> controller = Robolectric.buildActivity(MyClienteleXActivity.class,
                new Intent().putExtra("usernameid", "1")).setup();
        MyClienteleXActivity clients = controller.get();
        AdapterView<?> list = (AdapterView<?>) clients.findViewById(R.id.lv_ticket);
        Wait.until(() -> count(list) == 2);
        clients.findViewById(R.id.btn_typing).performClick();

        EditorInfoActivity add = next(clients, EditorInfoActivity.class);
        type(add, R.id.name, "黄磊");
        type(add, R.id.phone, "13800000002");
        // ck_car and ck_money pick two industries and ck_sell picks the position, which give the
        // stored "汽车,金融" and "CEO".
        tick(add, R.id.ck_car, R.id.ck_money, R.id.ck_sell);
        ((RatingBar) add.findViewById(R.id.evalution_rb)).setRating(4);
        add.findViewById(R.id.button).performClick();
        // Saving is asynchronous, and the screen finishes only once the save has succeeded.
        Wait.until(add::isFinishing);
        JSONObject added = store.find("keeper_customer", "true_name", "黄磊");
        assertEquals("汽车,金融", added.optString("industry"));
        assertEquals("CEO", added.optString("position"));
        controller.stop().restart().resume(); // back on the list
        // The new client is expected as a third row once the list is back on screen.
        Wait.until(() -> count(list) == 3);
        assertEquals("状        态 :  注册/未消费", text(row(list, 2), R.id.is_register)); // a member's phone
        row(list, 2).findViewById(R.id.btn_editor).performClick();

        // Only the intent is taken here, so the same extras can open one editing screen to update
        // and a second one to delete.
        Intent editing = CharterFlow.started(clients, UpDate_EditorInfoActivity.class);
        UpDate_EditorInfoActivity edit = Robolectric.buildActivity(UpDate_EditorInfoActivity.class, editing).setup().get();
        assertEquals("黄磊", text(edit, R.id.name));
        type(edit, R.id.phone, "13700000199");
        edit.findViewById(R.id.updatebutton).performClick();
        Wait.until(edit::isFinishing);
        // The edit changes the phone of the same stored row that was added above.
        assertEquals("13700000199", added.optString("phone"));
        assertEquals("4", added.optString("start_level")); // the stars stay as they were

        UpDate_EditorInfoActivity delete = Robolectric.buildActivity(UpDate_EditorInfoActivity.class, editing).setup().get();
        delete.findViewById(R.id.deletebutton).performClick();
        // Deleting waits for the confirm button in the dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_true).performClick();
        Wait.until(delete::isFinishing);
        assertNull(store.find("keeper_customer", "true_name", "黄磊"));
    }

    @Test
    public void anEditSendsOnlyTheTickedBoxes() {
        Store store = Wait.standIn().store;
        Wait.loggedIn("13800000003");
        // The extras give the editor the data of client 102.
        UpDate_EditorInfoActivity edit = Robolectric.buildActivity(UpDate_EditorInfoActivity.class, new Intent()
                .putExtra("id_frist", "102").putExtra("true_name", "陈晨").putExtra("phone", "13700000102")
                .putExtra("reason", "商务出行").putExtra("xx", "3")).setup().get();
        // One industry and one position are ticked, and only these two are expected in the stored
        // row.
        tick(edit, R.id.ck_money, R.id.ck_conductor);
        edit.findViewById(R.id.updatebutton).performClick();
        Wait.until(edit::isFinishing);
        JSONObject client = store.find("keeper_customer", "id", "102");
        assertEquals("金融", client.optString("industry"));
        assertEquals("总经理", client.optString("position"));
    }

    @Test
    public void aClientNeedsANameAndAPhone() {
        Wait.loggedIn("13800000003");
        EditorInfoActivity add = Robolectric.buildActivity(EditorInfoActivity.class).setup().get();
        // A phone is set but no name, so the shared name-and-phone toast appears.
        type(add, R.id.phone, "13700000200");
        add.findViewById(R.id.button).performClick();
        assertEquals("联系人联系手机不能为空", ShadowToast.getTextOfLatestToast());
        UpDate_EditorInfoActivity edit = Robolectric.buildActivity(UpDate_EditorInfoActivity.class, new Intent()
                .putExtra("id_frist", "102").putExtra("true_name", "陈晨").putExtra("phone", "13700000102").putExtra("xx", "3"))
                .setup().get();
        // The editing screen opens with the phone filled in from the extras, so it is cleared to
        // test the check.
        type(edit, R.id.phone, "");
        edit.findViewById(R.id.updatebutton).performClick();
        assertEquals("联系人联系手机不能为空", ShadowToast.getTextOfLatestToast());
        // A refused form stays open instead of finishing.
        assertTrue(!add.isFinishing() && !edit.isFinishing());
    }
}

/*
 * Exercises frequent passengers end to end: listing them in the member centre, adding one with a
 * type chosen on DocumentTypeActivity, editing, deleting, choosing passengers for an order, and
 * how a missing or stale login is handled. Each flow builds the next screen from the intent the
 * previous one started. Where a screen was started for a result, its answer is passed back by hand
 * with receiveResult. Saved passengers are checked both on screen and in the member_people table
 * of the store reached through Wait.standIn(), matched to a member by phone through the member
 * table.
 */
package cn.elmerel.boject.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.elmerel.boject.R;
import cn.elmerel.boject.Wait;
import cn.elmerel.boject.model.Person;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Frequent passengers: the list of the member centre's common info, the passenger form, the document types, choosing for an order. */
@RunWith(RobolectricTestRunner.class)
public class CommonInfoActivityTest {

    /**
     * Builds, creates, starts and resumes the list screen with the given intent. Callers pass
     * either a fresh intent or one that an earlier screen started.
     */
    static CommonInfoActivity commonInfo(Intent intent) {
        return Robolectric.buildActivity(CommonInfoActivity.class, intent).setup().get();
    }

    /** The row of the shown list whose tv_name reads name, or null. */
    static View row(Activity screen, String name) {
        ListView lv = (ListView) screen.findViewById(R.id.lv_listview);
        // A view is built from the adapter for each position, so a row is found even if it would
        // be off screen. Each call builds fresh views, so a lookup after a change reflects the
        // adapter's current data.
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            View row = lv.getAdapter().getView(i, null, lv);
            if (name.equals(((TextView) row.findViewById(R.id.tv_name)).getText().toString())) return row;
        }
        return null;
    }

    private static String memberId(String phone) {
        // Resolves a phone to the member_id that member_people rows are stored under.
        return Wait.standIn().store.find("member", "member_mobile", phone).optString("member_id");
    }

    private static JSONObject passenger(String phone, String name) {
        // Returns the first passenger of that member with exactly this name, or null. Tests poll
        // it until a save lands.
        for (JSONObject p : Wait.standIn().store.where("member_people", "member_id", memberId(phone))) {
            if (p.optString("name").equals(name)) return p;
        }
        return null;
    }

    @Test
    public void passengerAddedWithADocumentTypeIsListed() {
        Wait.loggedIn("13800000001");
        CommonInfoActivity list = commonInfo(new Intent().putExtra("PDME", "1"));
        // Passengers load after the screen is up, so the row is polled for before its document
        // text is read.
        Wait.until(() -> row(list, "张小雨") != null);
        // The document line is the type label, two spaces, then the number.
        assertEquals("身份证  E12345678", ((TextView) row(list, "张小雨").findViewById(R.id.tv_idcard)).getText().toString());

        list.findViewById(R.id.btn_addperson).performClick();
        // The add screen is built from the intent the list started, so it receives whatever extras
        // the list passed.
        AddPersonActivity add = Robolectric.buildActivity(AddPersonActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        add.findViewById(R.id.rl_type).performClick();
        // The type picker is started for a result, so its answer is handed back below with this
        // same intent.
        Intent toTypes = shadowOf(add).getNextStartedActivityForResult().intent;
        DocumentTypeActivity types = Robolectric.buildActivity(DocumentTypeActivity.class, toTypes).setup().get();
        types.findViewById(R.id.rl_mtp).performClick();
        types.findViewById(R.id.tv_finish).performClick();
        // receiveResult delivers the picker's code and intent to the add screen, as the framework
        // would on return.
        shadowOf(add).receiveResult(toTypes, shadowOf(types).getResultCode(), shadowOf(types).getResultIntent());
        assertEquals("台胞证", ((TextView) add.findViewById(R.id.tv_types)).getText().toString());

        ((EditText) add.findViewById(R.id.et_name)).setText("张远");
        ((EditText) add.findViewById(R.id.et_typename)).setText("T00112233");
        add.findViewById(R.id.tv_finish).performClick();
        Wait.until(() -> passenger("13800000001", "张远") != null);
        // The store keeps the type as the code "3", while the form shows the label 台胞证.
        assertEquals("3", passenger("13800000001", "张远").optString("numtype"));
        // After saving, the add screen starts the list again. Building that intent shows the new
        // passenger is listed.
        CommonInfoActivity back = commonInfo(shadowOf(add).getNextStartedActivity());
        Wait.until(() -> row(back, "张远") != null);
    }

    /** Each shown row of the chooser, in order (a row's label can depend on the rows above it), as "name numtype". */
    private static List<String> chooserRows(ChoosePersonActivity choose) {
        ListView lv = (ListView) choose.findViewById(R.id.lv_sltake);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            View row = lv.getAdapter().getView(i, null, lv);
            // Each row is sltake_name and numtype joined by one space, the form the lookups below
            // match against.
            out.add(((TextView) row.findViewById(R.id.sltake_name)).getText() + " " + ((TextView) row.findViewById(R.id.numtype)).getText());
        }
        return out;
    }

    private static ChoosePersonActivity chooser() {
        ChoosePersonActivity choose = Robolectric.buildActivity(ChoosePersonActivity.class).setup().get();
        // The chooser's adapter is set only once passengers arrive, so a null adapter means
        // nothing has loaded yet.
        Wait.until(() -> ((ListView) choose.findViewById(R.id.lv_sltake)).getAdapter() != null);
        return choose;
    }

    @Test
    public void eachDocumentTypeAddedThenEditedComesBackWithItsOwnLabel() {
        Wait.loggedIn("13800000003");
        // rows, types and shown run in parallel. Index t is one picker row, the label the form
        // shows for it, and the label the chooser shows for it.
        int[] rows = {R.id.rl_idcard, R.id.rl_passport, R.id.rl_mtp, R.id.rl_reentry, R.id.rl_military, R.id.rl_hkcard,
                R.id.rl_bookcard, R.id.rl_birth};
        String[] types = {"身份证", "护照", "台胞证", "回乡证", "军官证", "港澳通行证", "户口簿", "出生证明"};
        String[] shown = {"身份证", "护照", "台胞证", "回乡证", "军人证", "港澳通行证", "户口簿", "出生证明"}; // the chooser's name of code 5
        String run = String.valueOf(System.currentTimeMillis() % 100000); // names of this run only
        // For each type: add a passenger with it from the chooser and find it there by label and
        // number. Then open it for editing, check the form restores the type, change the number
        // and check the chooser shows the new one.
        for (int t = 0; t < types.length; t++) {
            ChoosePersonActivity choose = chooser();
            choose.findViewById(R.id.rl_addperson).performClick();
            // Adding from the chooser starts AddPersonActivity with a plain start, so no result is
            // fed back here.
            AddPersonActivity add = Robolectric.buildActivity(AddPersonActivity.class, shadowOf(choose).getNextStartedActivity()).setup().get();
            add.findViewById(R.id.rl_type).performClick();
            Intent toTypes = shadowOf(add).getNextStartedActivityForResult().intent;
            DocumentTypeActivity picker = Robolectric.buildActivity(DocumentTypeActivity.class, toTypes).setup().get();
            picker.findViewById(rows[t]).performClick();
            picker.findViewById(R.id.tv_finish).performClick();
            shadowOf(add).receiveResult(toTypes, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
            // Each type gets its own passenger, so the chooser row found below belongs to this
            // step.
            String name = "乘客" + run + "-" + t;
            ((EditText) add.findViewById(R.id.et_name)).setText(name);
            ((EditText) add.findViewById(R.id.et_typename)).setText("A" + t);
            add.findViewById(R.id.tv_finish).performClick();
            Wait.until(() -> passenger("13800000003", name) != null);

            ChoosePersonActivity listed = chooser();
            List<String> shownRows = chooserRows(listed);
            // A chooser row reads "name label:number"; for t = 2 it is name + " 台胞证:A2". An index
            // of -1 means not listed, and the assertion then prints every row.
            int row = shownRows.indexOf(name + " " + shown[t] + ":A" + t);
            assertTrue(types[t] + " listed as " + shownRows, row >= 0);
            ListView lv = (ListView) listed.findViewById(R.id.lv_sltake);
            // Tapping sltake_id in the row opens that passenger for editing.
            lv.getAdapter().getView(row, null, lv).findViewById(R.id.sltake_id).performClick();
            AddPersonActivity edit = Robolectric.buildActivity(AddPersonActivity.class, shadowOf(listed).getNextStartedActivity()).setup().get();
            // The edit form must turn the stored type back into the form's label, including 军官证,
            // which the chooser shows as 军人证.
            assertEquals(types[t], ((TextView) edit.findViewById(R.id.tv_types)).getText().toString());
            String number = "B" + t;
            ((EditText) edit.findViewById(R.id.et_typename)).setText(number);
            edit.findViewById(R.id.tv_finish).performClick();
            // The store is polled on certificate_num, because the edit reaches it only after the
            // save request completes.
            Wait.until(() -> passenger("13800000003", name).optString("certificate_num").equals(number));
            // A new chooser is built so the check sees reloaded rows, not those loaded before the
            // edit.
            assertTrue(types[t] + " edited", chooserRows(chooser()).contains(name + " " + shown[t] + ":" + number));
        }
    }

    @Test
    public void passengerEditedFromTheListThenDeleted() {
        Wait.loggedIn("13800000002");
        CommonInfoActivity list = commonInfo(new Intent().putExtra("PDME", "1"));
        Wait.until(() -> row(list, "李小明") != null);
        // iv_edite on a row opens the edit form filled from that passenger.
        row(list, "李小明").findViewById(R.id.iv_edite).performClick();
        AddPersonActivity edit = Robolectric.buildActivity(AddPersonActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        EditText number = (EditText) edit.findViewById(R.id.et_typename);
        assertEquals("李小明", ((EditText) edit.findViewById(R.id.et_name)).getText().toString());
        assertEquals("310101201003030033", number.getText().toString());
        assertEquals("身份证", ((TextView) edit.findViewById(R.id.tv_types)).getText().toString());

        number.setText("310101201003030034");
        edit.findViewById(R.id.tv_finish).performClick();
        // The form finishes as soon as finish is tapped; the store update is waited for
        // separately.
        assertTrue(edit.isFinishing());
        // endsWith("34") tells the new number from the old one, which ends in 33.
        Wait.until(() -> passenger("13800000002", "李小明").optString("certificate_num").endsWith("34"));

        // Deleting goes through the row's iv_delete. The row vanishing from the list and the
        // member_people entry being gone must both hold.
        row(list, "李小明").findViewById(R.id.iv_delete).performClick();
        Wait.until(() -> row(list, "李小明") == null);
        assertNull(passenger("13800000002", "李小明"));
    }

    @Test
    public void choosingPassengersReturnsThemToTheOrder() {
        Wait.loggedIn("13800000001");
        // adress_id goes in with the chooser and must come back unchanged in the result, alongside
        // the chosen passengers.
        Intent start = new Intent().putExtra("adress_id", "2");
        ChoosePersonActivity choose = Robolectric.buildActivity(ChoosePersonActivity.class, start).setup().get();
        ListView lv = (ListView) choose.findViewById(R.id.lv_sltake);
        Wait.until(() -> lv.getAdapter() != null);
        // The first two rows are checked. The result keeps list order: 张明 with an ID card first,
        // then a passport holder with number E12345678.
        for (int i = 0; i < 2; i++) {
            View row = lv.getAdapter().getView(i, null, lv);
            ((CheckBox) row.findViewById(R.id.list_btn)).setChecked(true);
        }
        choose.findViewById(R.id.tv_finish).performClick();
        ShadowActivity shadow = shadowOf(choose);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // The chosen passengers come back as Person parcelables under "list".
        ArrayList<Person> people = shadow.getResultIntent().getParcelableArrayListExtra("list");
        assertEquals("张明", people.get(0).getName());
        assertEquals("身份证", people.get(0).getNumtyp());
        assertEquals("E12345678", people.get(1).getCert());
        assertEquals("护照", people.get(1).getNumtyp());
        assertEquals("2", shadow.getResultIntent().getStringExtra("adress_id"));
    }

    @Test
    public void aCheckedPassengerScrolledAwayAndBackStaysCheckedAndIsReturnedOnce() {
        Wait.loggedIn("13800000001");
        ChoosePersonActivity choose = chooser();
        ListView lv = (ListView) choose.findViewById(R.id.lv_sltake);
        ((CheckBox) lv.getAdapter().getView(0, null, lv).findViewById(R.id.list_btn)).setChecked(true);
        // Building row 0 again stands in for a row scrolled back into view. Its checked state can
        // only come from state kept outside the old view.
        CheckBox shown = (CheckBox) lv.getAdapter().getView(0, null, lv).findViewById(R.id.list_btn); // the row built again
        assertTrue(shown.isChecked());
        // Checking it again must not add the passenger twice, so the result holds exactly one.
        shown.setChecked(true);
        choose.findViewById(R.id.tv_finish).performClick();
        assertEquals(1, shadowOf(choose).getResultIntent().getParcelableArrayListExtra("list").size());
    }

    @Test
    public void passengersLoadOnReturnAfterLoggingIn() {
        Wait.standIn(); // no key stored
        // With no stored key the list asks the user to log in instead of loading.
        ActivityController<CommonInfoActivity> list = Robolectric.buildActivity(CommonInfoActivity.class, new Intent().putExtra("PDME", "1")).setup();
        Wait.until(() -> "请登录".equals(ShadowToast.getTextOfLatestToast()));
        // Pausing and stopping, then logging in and restarting, models leaving for the login
        // screen and coming back. The list must load on the way back.
        list.pause().stop();
        Wait.loggedIn("13800000001");
        list.restart().start().resume();
        Wait.until(() -> row(list.get(), "张小雨") != null);
    }

    @Test
    public void passengerFormNeedsNameAndNumberAndAStaleLoginGoesToLogIn() {
        Wait.loggedIn("13800000001");
        // With only a name typed, the form refuses and stays open.
        AddPersonActivity add = Robolectric.buildActivity(AddPersonActivity.class).setup().get();
        ((EditText) add.findViewById(R.id.et_name)).setText("王五");
        add.findViewById(R.id.tv_finish).performClick();
        assertEquals("请输入名称和相关证件号码", ShadowToast.getTextOfLatestToast());
        assertTrue(!add.isFinishing());

        // A stale key must make the list start LoginUserActivity and remove the stored key.
        RuntimeEnvironment.getApplication().getSharedPreferences("lanbj", Context.MODE_PRIVATE).edit().putString("key", "stale").commit();
        CommonInfoActivity list = commonInfo(new Intent().putExtra("PDME", "1"));
        Wait.until(() -> "请登录".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(LoginUserActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        // The "" default lets both a removed key and a key set to empty pass.
        assertEquals("", list.getSharedPreferences("lanbj", Context.MODE_PRIVATE).getString("key", ""));
    }
}

package cn.elmerel.boject.android;

import static cn.elmerel.boject.android.CharterFlow.count;
import static cn.elmerel.boject.android.CharterFlow.next;
import static cn.elmerel.boject.android.CharterFlow.pick;
import static cn.elmerel.boject.android.CharterFlow.started;
import static cn.elmerel.boject.android.CharterFlow.text;
import static cn.elmerel.boject.android.CharterFlow.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.widget.AdapterView;
import android.widget.ImageView;

import cn.elmerel.boject.R;
import cn.elmerel.boject.Wait;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BusinessCategoriesTest {

    @Test
    public void eachCategoryListsItsPlanesAndOpensThemForBooking() {
        // The category lists are loaded without any login.
        Wait.standIn();
        // screen, its heading plane, the plane of its second row, the decide its rows book with
        Object[][] lists = {
                {BusinessSpespaActivity.class, "湾流G450", "2", "4"},
                {BusinessSpemacActivity.class, "湾流G550拼机", "5", "2"},
                {BusinessWeddingActivity.class, "浪漫婚礼专机", "8", "7"},
                {BusinessGolfActivity.class, "高尔夫之旅", "11", "1"},
                {BusinessTravelActivity.class, "丝路之旅", "14", "8"}};
        // Each category must show two rows in lv_frist and one in gridview; tapping the second row
        // must start Preferential_Activity with that row's id_frist and decide.
        for (Object[] l : lists) {
            // The class comes out of an Object array, so the cast to an Activity class is
            // unchecked.
            @SuppressWarnings("unchecked")
            Activity screen = Robolectric.buildActivity((Class<? extends Activity>) l[0]).setup().get();
            AdapterView<?> list = (AdapterView<?>) screen.findViewById(R.id.lv_frist);
            Wait.until(() -> count(list) == 2);
            assertEquals(l[1], text(screen, R.id.recommended));
            assertEquals(1, count((AdapterView<?>) screen.findViewById(R.id.gridview)));
            list.performItemClick(null, 1, 1);
            Intent offer = started(screen, Preferential_Activity.class);
            assertEquals(l[2], offer.getStringExtra("id_frist"));
            assertEquals(l[3], offer.getStringExtra("decide"));
        }
        // The booking screen only has to build and contain its pay button.
        assertNotNull(Robolectric.buildActivity(BusinessBookActivity.class).setup().get().findViewById(R.id.btn_pay));
    }

    @Test
    public void theSpecialOfferPagesOneKeyCharterOpensTheCharterSearch() {
        Wait.standIn();
        BusinessSpemacActivity offers = Robolectric.buildActivity(BusinessSpemacActivity.class).setup().get();
        offers.findViewById(R.id.btn_charter).performClick(); // 一键包机
        FirstClassFlightsTest.next(offers, OneKeyCharterActivity.class);
    }

    @Test
    public void theMedicalCharterShowsItsServicesAndStoresAConsultation() {
        JSONObject member = Wait.loggedIn("13800000001");
        BusinessMedplaActivity medical = Robolectric.buildActivity(BusinessMedplaActivity.class).setup().get();
        AdapterView<?> services = (AdapterView<?>) medical.findViewById(R.id.gallery);
        // Position 2 is the third of the three services, and its detail screen receives PDXX 3.
        Wait.until(() -> count(services) == 3);
        services.performItemClick(null, 2, 2);
        Business_Medpla_XXActivity service = next(medical, Business_Medpla_XXActivity.class);
        assertEquals("3", service.getIntent().getStringExtra("PDXX"));
        Wait.until(() -> !ShadowDialog.getLatestDialog().isShowing()); // its page has come
        assertEquals("异地就医包机", text(service, R.id.title)); // with its title and picture
        ImageView picture = (ImageView) service.findViewById(R.id.iv_image);
        // The picture counts as loaded once a drawable is set that is not a GradientDrawable.
        Wait.until(() -> picture.getDrawable() != null && !(picture.getDrawable() instanceof GradientDrawable));

        medical.findViewById(R.id.btn_medical).performClick();
        MedicalDetailActivity form = next(medical, MedicalDetailActivity.class);
        // pick hands each city screen's result back through receiveResult, the way the system
        // would after the picker finishes.
        pick(form, R.id.ll_fromcity, city -> city.findViewById(R.id.text_cityb).performClick()); // 上海
        pick(form, R.id.ll_fromcity1, city -> city.findViewById(R.id.text_cityd).performClick()); // 成都
        form.findViewById(R.id.medical_date).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // updateDate takes a zero-based month, so month 0 shows as 01 in the date text.
        date.updateDate(2027, 0, 15);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Wait.until(() -> text(form, R.id.date).equals("2027-01-15"));
        type(form, R.id.edit_add_name, "王先生");
        type(form, R.id.edit_contact_phone, "13800000001");
        // The doctor and breathing-equipment boxes are ticked, and ambulancef answers no to the
        // stretcher question.
        form.findViewById(R.id.details_ys).performClick();
        form.findViewById(R.id.details_breathing).performClick();
        form.findViewById(R.id.ambulancef).performClick();
        form.findViewById(R.id.btn_submit).performClick();

        // Wait.until also waits for the request pool to drain, so the stored row exists before it
        // is read.
        Wait.until(form::isFinishing);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("我们的工作人员会尽快与您取得联系"));
        List<JSONObject> asked = Wait.standIn().store.where("medical_consultation", "member_id", member.optString("member_id"));
        // The last matching row is taken as the one just submitted.
        JSONObject stored = asked.get(asked.size() - 1);
        assertEquals("上海", stored.optString("start_city"));
        // end_cuty is the column name as the store has it.
        assertEquals("成都", stored.optString("end_cuty"));
        assertEquals("2027-01-15", stored.optString("start_time"));
        // doctor_staff and appliance are compared after trimming surrounding spaces.
        assertEquals("医生", stored.optString("doctor_staff").trim());
        assertEquals("呼吸设备", stored.optString("appliance").trim());
        assertEquals("0", stored.optString("ambulance"));
        assertFalse(stored.optString("contact_phone").isEmpty());
    }

    @Test
    public void aStretcherAnswerChangedFromYesToNoIsStoredAsNo() {
        JSONObject member = Wait.loggedIn("13800000001");
        MedicalDetailActivity form = Robolectric.buildActivity(MedicalDetailActivity.class).setup().get();
        type(form, R.id.edit_contact_phone, "13800000001");
        // Answering yes and then no must leave the stored ambulance at 0, the value of the last
        // tap.
        form.findViewById(R.id.ambulances).performClick();
        form.findViewById(R.id.ambulancef).performClick();
        form.findViewById(R.id.btn_submit).performClick();
        Wait.until(form::isFinishing);
        List<JSONObject> asked = Wait.standIn().store.where("medical_consultation", "member_id", member.optString("member_id"));
        assertEquals("0", asked.get(asked.size() - 1).optString("ambulance"));
    }
}

/*
 * Covers three unrelated entry screens. In the first, the content resolver serves a small PNG for
 * a content URI, the certification screen picks that URI as its photo, and submitting stores a
 * standing_member row and finishes the screen. In the second, stewardess registration takes a
 * photo and seven fields, then hands the profile on once the upload is done. `block` logs in as a
 * cooperation member, waits for the partner popup on MainActivity, taps one block and builds the
 * screen it starts. Block one claims a parking coupon once and refuses a second claim; block two
 * shows its content and leads back to MainActivity.
 */
package cn.elmerel.boject.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import cn.elmerel.boject.R;
import cn.elmerel.boject.Wait;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Member certification proof, the stewardess registration entry, the partner popup's blocks one and two. */
@RunWith(RobolectricTestRunner.class)
public class EntryScreensTest {

    /**
     * Reads a TextView's current text as a String.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void certificationPhotoIsSentForReview() throws Exception {
        JSONObject member = Wait.loggedIn("13800000001");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // An 8×8 PNG encoded in memory, so the resolver returns real image bytes for the URI.
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri uri = Uri.parse("content://media/external/images/proof");
        // The lambda makes a fresh stream on each call, so the URI can be read more than once.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(png.toByteArray()));
        Bundle bundle = new Bundle();
        // aut_id 1 makes the screen show 飞行执照, and it comes back in the stored row as credit_id 1.
        bundle.putString("aut_id", "1"); // as a row of Community_AuthActivity puts it
        Add_HuiJiActivity screen = Robolectric.buildActivity(Add_HuiJiActivity.class, new Intent().putExtras(bundle)).setup().get();
        Wait.until(() -> text(screen, R.id.tv_credit_name).equals("飞行执照"));

        screen.findViewById(R.id.iv_photo).performClick();
        // The photo click started a picker. Replying with the URI as data gives the screen its
        // image.
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(uri));
        screen.findViewById(R.id.btn_submit).performClick();
        // The screen finishing marks the upload as done; only then is the store checked.
        Wait.until(screen::isFinishing);
        JSONObject proof = Wait.standIn().store.find("standing_member", "member_id", member.getString("member_id"));
        assertEquals("1", proof.getString("credit_id"));
    }

    @Test
    public void stewardessRegistrationHandsTheProfileAndPhotoOn() {
        Wait.loggedIn("13800000001");
        No_StwardessActivity screen = Robolectric.buildActivity(No_StwardessActivity.class).setup().get();
        HousekeeperPagesTest.pick(screen, R.id.iv_photo, "stewardess");
        // `fields` and `values` are paired by index, so both arrays must keep the same length and
        // order.
        int[] fields = {R.id.et_name, R.id.et_stature, R.id.et_time, R.id.et_age, R.id.et_native_place, R.id.et_constellatory, R.id.et_esidenta};
        String[] values = {"小雨", "168", "1998-05-01", "27", "杭州", "金牛座", "上海"};
        for (int i = 0; i < fields.length; i++) ((EditText) screen.findViewById(fields[i])).setText(values[i]);
        // The click is repeated on every poll because next_step is refused until the photo upload
        // completes. The loop ends as soon as a screen has been started.
        Wait.until(() -> {
            screen.findViewById(R.id.next_step).performClick(); // refused until the photo is uploaded
            return shadowOf(screen).peekNextStartedActivity() != null;
        });
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(Stewardess_SpecialtyActivity.class.getName(), next.getComponent().getClassName());
        // The stature and residence extras carry the typed values unchanged.
        assertEquals("168", next.getStringExtra("stature"));
        assertEquals("上海", next.getStringExtra("esidenta"));
        // The img_id handed on must name a photo row that the upload stored.
        assertNotNull(Wait.standIn().store.find("stewardess_img", "img_id", next.getStringExtra("img_id")));
    }

    /** Taps a block of the partner popup that the home tab shows a cooperation member; starts its screen. */
    private static <T extends Activity> T block(int view, Class<T> screen) {
        // The second member gets the partner popup, which appears some time after MainActivity is
        // set up, so the dialog is awaited.
        Wait.loggedIn("13800000002");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Wait.until(() -> ShadowDialog.getLatestDialog() != null);
        ShadowDialog.getLatestDialog().findViewById(view).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        // Builds the block's screen from the intent that was started, so its extras reach it.
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    @Test
    public void blockOneClaimsTheParkingCouponOnce() {
        One_Dialog one = block(R.id.one, One_Dialog.class);
        // The content text loads asynchronously.
        Wait.until(() -> text(one, R.id.content).startsWith("停车券"));
        one.findViewById(R.id.button).performClick();
        Wait.until(() -> shadowOf(one).peekNextStartedActivity() != null);
        Intent ok = shadowOf(one).getNextStartedActivity();
        assertEquals(One_Dialog_OK.class.getName(), ok.getComponent().getClassName());
        // The receive_id handed to the OK screen must name the stored claim.
        assertNotNull(Wait.standIn().store.find("coupon_receive", "receive_id", ok.getStringExtra("receive_id")));

        // A second claim on the same screen is refused. The toast comes after a reply, so the test
        // waits for it.
        one.findViewById(R.id.button).performClick();
        Wait.until(() -> "您已领取过停车券".equals(ShadowToast.getTextOfLatestToast()));
        one.findViewById(R.id.rule).performClick();
        // The rule button opens its screen at once, without waiting.
        assertEquals(One_Rule_Dialog.class.getName(), shadowOf(one).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void blockTwoShowsWhatThePartnershipOffers() {
        Two_Dialig two = block(R.id.two, Two_Dialig.class);
        // Block two's content also loads asynchronously.
        Wait.until(() -> text(two, R.id.content).startsWith("精选推荐"));
        two.findViewById(R.id.button).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(two).getNextStartedActivity().getComponent().getClassName());
    }
}

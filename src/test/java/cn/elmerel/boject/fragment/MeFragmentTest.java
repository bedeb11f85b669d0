/*
 * Covers the member tab of the main screen. The header shows the member's name, masked phone and
 * balance, and its entries start the member page, the flight orders and a phone call. The avatar
 * can be picked, cropped, shown and uploaded. That path goes through a dialog, a pick request, a
 * crop request and the dialog's upload button, with each result fed back through the activity
 * shadow in that order. Without a login, the same upload must be refused.
 */
package cn.elmerel.boject.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.TextView;

import cn.elmerel.boject.R;
import cn.elmerel.boject.Wait;
import cn.elmerel.boject.android.FlightOrderActivity;
import cn.elmerel.boject.android.MainActivity;
import cn.elmerel.boject.android.Me_MemBerActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MeFragmentTest {

    /**
     * Logs in, opens the main screen on tab key 5 and waits for the nickname to fill, so callers
     * see loaded member data.
     */
    private static MainActivity memberTab(String phone) {
        Wait.loggedIn(phone);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("onekey", "5")).setup().get();
        Wait.until(() -> ((TextView) main.findViewById(R.id.tv_nickname)).length() > 0);
        return main;
    }

    /**
     * Taps a view and returns the intent it started, or null if the tap started nothing.
     */
    private static Intent opened(Activity from, int view) {
        from.findViewById(view).performClick();
        return shadowOf(from).getNextStartedActivity();
    }

    @Test
    public void memberHomeShowsTheMemberAndLeadsOn() {
        MainActivity main = memberTab("13800000002");
        assertEquals("蓝天会员", ((TextView) main.findViewById(R.id.tv_nickname)).getText().toString());
        // The phone keeps its first three and last four digits, with the middle four shown as
        // asterisks.
        assertEquals("138****0002", ((TextView) main.findViewById(R.id.tv_phone)).getText().toString());
        // The balance is shown with two decimals.
        assertEquals("12000.00", ((TextView) main.findViewById(R.id.tv_price)).getText().toString());
        assertEquals(Me_MemBerActivity.class.getName(), opened(main, R.id.member).getComponent().getClassName());
        Intent orders = opened(main, R.id.ll_not);
        assertEquals(FlightOrderActivity.class.getName(), orders.getComponent().getClassName());
        // The orders entry passes id 2 to the flight order screen.
        assertEquals("2", orders.getStringExtra("id"));
        Intent call = opened(main, R.id.privdh);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:4000000000", call.getDataString());
    }

    @Test
    public void avatarPickedAndCroppedIsUploadedAndShown() {
        MainActivity main = memberTab("13800000001");
        // The stored avatar before the upload, compared afterwards to show that the upload
        // replaced it.
        String before = Wait.standIn().store.find("member", "member_mobile", "13800000001").optString("avator");
        ShadowActivity shadow = shadowOf(main);
        main.findViewById(R.id.iv_avatar).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_frist_class).performClick();
        // The first dialog option starts a gallery pick for a result; the URI returned to it is
        // then sent on in a crop request.
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        Intent crop = shadow.getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        Bitmap picture = Bitmap.createBitmap(30, 33, Bitmap.Config.ARGB_8888);
        // The crop returns the bitmap itself in the data extra, and the avatar view must show that
        // very instance.
        shadow.receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", picture));
        assertSame(picture, ((BitmapDrawable) ((ImageView) main.findViewById(R.id.iv_avatar)).getDrawable()).getBitmap());

        // The upload is started from the same dialog used for picking.
        dialog.findViewById(R.id.uploadzp).performClick();
        Wait.until(() -> "上传头像成功".equals(ShadowToast.getTextOfLatestToast()));
        String after = Wait.standIn().store.find("member", "member_mobile", "13800000001").optString("avator");
        assertNotEquals(before, after);
        // The new avatar URL without its image host is the path of the stored upload, which must
        // hold data.
        JSONObject upload = Wait.standIn().store.find("upload", "path", after.replace("http://images.example", ""));
        assertNotEquals("", upload.optString("data"));
    }

    @Test
    public void anAvatarUploadedWithoutALoginIsRefused() {
        Wait.standIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("onekey", "5")).setup().get();
        ShadowActivity shadow = shadowOf(main);
        main.findViewById(R.id.iv_avatar).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_frist_class).performClick();
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        Intent crop = shadow.getNextStartedActivityForResult().intent;
        shadow.receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(30, 33, Bitmap.Config.ARGB_8888)));
        dialog.findViewById(R.id.uploadzp).performClick();
        Wait.until(() -> "上传图片失败，请检查是选择头像".equals(ShadowToast.getTextOfLatestToast()));
    }
}

/*
 * Checks the popup a cooperation member sees on MainActivity; member 13800000002 is stored with
 * is_cooperation "1". Block three leads through Three_Dialig to PayWay_Dialog with a stored
 * package order. The two image blocks open Two_Img_XXA and Two_Img_XXB. The share block first
 * opens the system share sheet and, once a share is recorded, opens Prize_Dialog's web page.
 * popup() is the shared wait: a dialog counts only once the partner data has filled in its blocks.
 */
package cn.elmerel.boject.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.webkit.JavascriptInterface;
import android.widget.TextView;

import cn.elmerel.boject.R;
import cn.elmerel.boject.Wait;

import java.lang.reflect.Method;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

/** The partner popup of a cooperation member: the package purchase, the two images, share and prize wheel. */
@RunWith(RobolectricTestRunner.class)
public class PartnerPopupTest {

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The popup with its blocks, once the partner's data has come. */
    private static Dialog popup() {
        // The latest dialog may exist before its blocks are inflated, so the wait also needs the
        // block with id three.
        Wait.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.three) != null);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void blockThreeOrdersThePackageForPayment() {
        Wait.loggedIn("13800000002");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        popup().findViewById(R.id.three).performClick();
        Three_Dialig three = Robolectric.buildActivity(Three_Dialig.class, shadowOf(main).getNextStartedActivity()).setup().get();
        three.findViewById(R.id.button).performClick();
        // The package order is created by a request first, so the pay screen starts only after
        // that request is answered.
        Wait.until(() -> shadowOf(three).peekNextStartedActivity() != null);
        Intent toPay = shadowOf(three).getNextStartedActivity();
        assertEquals(PayWay_Dialog.class.getName(), toPay.getComponent().getClassName());
        assertEquals("15", toPay.getStringExtra("decide"));
        // The pay_sn in the intent finds the stored spree order, whose receive_id must also be
        // passed on.
        JSONObject order = Wait.standIn().store.find("spree_order", "pay_sn", toPay.getStringExtra("pay_sn"));
        assertEquals(order.optString("receive_id"), toPay.getStringExtra("receive_id"));
        PayWay_Dialog way = Robolectric.buildActivity(PayWay_Dialog.class, toPay).setup().get();
        assertEquals("会员礼包", text(way, R.id.way_name));
        assertEquals("￥2000.00", text(way, R.id.pay_p));

        three.findViewById(R.id.button).performClick(); // again: the same unpaid order
        Wait.until(() -> shadowOf(three).peekNextStartedActivity() != null);
        assertEquals(toPay.getStringExtra("pay_sn"), shadowOf(three).getNextStartedActivity().getStringExtra("pay_sn"));
    }

    @Test
    public void meTabPopupOpensTheTwoImages() {
        Wait.loggedIn("13800000002");
        // Opened with onekey "5", the member tab shows the enterprise block, which opens the same
        // popup on demand.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("onekey", "5")).setup().get();
        main.findViewById(R.id.enterprise).performClick();
        Dialog popup = popup();
        assertEquals("会员专享", ((TextView) popup.findViewById(R.id.text_one_column)).getText().toString());
        // Each image block passes its own image address, as two_img, to its own screen.
        popup.findViewById(R.id.img_two_img_1).performClick();
        Intent a = shadowOf(main).getNextStartedActivity();
        assertEquals(Two_Img_XXA.class.getName(), a.getComponent().getClassName());
        assertEquals("http://images.example/cooperation/2-1.png", a.getStringExtra("two_img"));
        popup.findViewById(R.id.img_two_img_2).performClick();
        Intent b = shadowOf(main).getNextStartedActivity();
        assertEquals(Two_Img_XXB.class.getName(), b.getComponent().getClassName());
        assertEquals("http://images.example/cooperation/2-2.png", b.getStringExtra("two_img"));
        Two_Img_XXB page = Robolectric.buildActivity(Two_Img_XXB.class, b).setup().get();
        // The button on the second image screen leads back to MainActivity.
        page.findViewById(R.id.button).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void firstShareGoesToTheShareSheetTheNextToThePrizeWheel() {
        Wait.loggedIn("13800000002");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        Dialog first = popup();
        first.findViewById(R.id.dialog_s).performClick();
        Wait.until(() -> !first.isShowing());
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(main).getNextStartedActivity().getAction());
        Wait.until(() -> Wait.standIn().store.find("cooperation_shared", "member_id", "2") != null);

        controller.pause().stop(); // the share sheet covers the app; the popup is back when it returns
        // A new dialog object shows after the stop. Pressing share there finds the recorded share
        // and opens the prize wheel instead of the share sheet.
        Dialog again = ShadowDialog.getLatestDialog();
        assertNotSame(first, again);
        again.findViewById(R.id.dialog_s).performClick();
        Wait.until(() -> shadowOf(main).peekNextStartedActivity() != null);
        Prize_Dialog prize = Robolectric.buildActivity(Prize_Dialog.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // The screen's webView field is read directly so its shadow can report what the page
        // loaded.
        ShadowWebView page = shadowOf(prize.webView);
        // The wheel page's address carries the partner id and the member's phone as query
        // parameters.
        assertEquals("http://prizes.example/bigwheel/index.php?id=1&phone=13800000002", page.getLastLoadedUrl());
        // Reporting full progress makes the screen push the member's id, phone, name and club into
        // the page through a javascript: URL.
        prize.webView.getWebChromeClient().onProgressChanged(prize.webView, 100);
        assertEquals("javascript:getParams('1','13800000002','李华','蓝天商务航空俱乐部')", page.getLastLoadedUrl());
        // Android exposes to page script only those methods annotated @JavascriptInterface, so
        // every declared method of the jsObj bridge must carry the annotation or the page cannot
        // call it.
        for (Method m : page.getJavascriptInterface("jsObj").getClass().getDeclaredMethods()) {
            assertNotNull("the page cannot call " + m.getName(), m.getAnnotation(JavascriptInterface.class));
        }
    }
}

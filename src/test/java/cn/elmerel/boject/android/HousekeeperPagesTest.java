package cn.elmerel.boject.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import cn.elmerel.boject.R;
import cn.elmerel.boject.Wait;

import java.io.ByteArrayInputStream;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The housekeeper application and promotion pages. */
@RunWith(RobolectricTestRunner.class)
public class HousekeeperPagesTest {

    /** Answers the screen's image pick with a picture of a few bytes. */
    static void pick(Activity screen, int view, String name) {
        Uri uri = Uri.parse("content://picker/" + name);
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(new byte[] {1, 2, 3, 4}));
        screen.findViewById(view).performClick();
        Intent picker = shadowOf(screen).getNextStartedActivity();
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(uri));
    }

    @Test
    public void aMemberWhoIsNoKeeperIsIntroducedToTheProgramme() {
        Wait.loggedIn("13800000001"); // is_keeper "0"
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("onekey", "5")).setup().get();
        TextView price = (TextView) main.findViewById(R.id.tv_price);
        Wait.until(() -> price.length() > 0);
        main.findViewById(R.id.rl_housekeeper).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(HousekeeperIntroduceActivity.class.getName(), next.getComponent().getClassName());
        HousekeeperIntroduceActivity intro = Robolectric.buildActivity(HousekeeperIntroduceActivity.class, next).setup().get();
        intro.findViewById(R.id.tv_more).performClick();
        assertEquals(KnowHousekeeperActivity.class.getName(),
                shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void uploadingTheApplicationPhotosSubmitsIt() throws Exception {
        JSONObject member = Wait.loggedIn("13800000001");
        // as OccupationActivity opens it, with the keeper id of the application's first step
        Photo_UploadActivity screen = Robolectric.buildActivity(Photo_UploadActivity.class,
                new Intent().putExtra("keeperid", "5")).setup().get();
        pick(screen, R.id.iv_idcard, "idcard");
        pick(screen, R.id.iv_card, "card");
        screen.findViewById(R.id.btn_submit).performClick();
        Wait.until(screen::isFinishing);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(ApplicationManagerThreeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("5", next.getStringExtra("id"));
        assertEquals("2", member.getString("is_keeper"));
    }

    @Test
    public void promotedProductShowsItsCommissionAndOpensThePlane() {
        Wait.loggedIn("13800000003");
        // as HouseKeeperActivitty's grid opens it for a product of type "1"
        PromotedDetailsActivity screen = Robolectric.buildActivity(PromotedDetailsActivity.class,
                new Intent().putExtra("id", "1").putExtra("id_frist", "1")).setup().get();
        TextView commission = (TextView) screen.findViewById(R.id.tv_commission);
        Wait.until(() -> commission.getText().length() > 0);
        assertEquals("佣金：￥6000.00", commission.getText().toString());
        assertEquals("北京 一 三亚", ((TextView) screen.findViewById(R.id.tv_route)).getText().toString());
        screen.findViewById(R.id.btn_details).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(House_detailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("id_frist"));
    }

    @Test
    public void myClientsOnTheKeeperHomeOpenMyClienteleX() {
        HouseKeeperActivitty home = Robolectric.buildActivity(HouseKeeperActivitty.class).setup().get();
        home.findViewById(R.id.ll_myclientele).performClick();
        assertEquals(MyClienteleXActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}

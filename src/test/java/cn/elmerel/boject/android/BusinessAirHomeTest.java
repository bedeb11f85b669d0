package cn.elmerel.boject.android;

import static cn.elmerel.boject.android.CharterFlow.count;
import static cn.elmerel.boject.android.CharterFlow.next;
import static cn.elmerel.boject.android.CharterFlow.row;
import static cn.elmerel.boject.android.CharterFlow.started;
import static cn.elmerel.boject.android.CharterFlow.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.AdapterView;

import cn.elmerel.boject.R;
import cn.elmerel.boject.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class BusinessAirHomeTest {

    @Test
    public void theBusinessJetTabListsItsSectionsAndOpensOffersNewsAndCategories() {
        Wait.loggedIn("13800000001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("onekey", "3")).setup().get();
        AdapterView<?> recommend = (AdapterView<?>) main.findViewById(R.id.lv_frist);
        AdapterView<?> tourism = (AdapterView<?>) main.findViewById(R.id.lv_tourism);
        AdapterView<?> news = (AdapterView<?>) main.findViewById(R.id.lv_xx);
        // Wait.until also requires the request pool to be idle, so every section's reply has run
        // by the time the counts below are read.
        Wait.until(() -> count(recommend) == 3);
        assertEquals("深圳-北京", text(row(recommend, 0), R.id.gallery_place));
        assertEquals(1, count((AdapterView<?>) main.findViewById(R.id.lv_ticket))); // the daily hot offer
        assertEquals(3, count((AdapterView<?>) main.findViewById(R.id.gridview))); // and the rest of the day's
        assertEquals(3, count((AdapterView<?>) main.findViewById(R.id.lv_fight)));
        assertEquals(3, count(tourism));
        assertEquals(Wait.standIn().store.table("news").size(), count(news));

        // performItemClick with a null view and position 1 taps the second row, whose Intent
        // carries id_frist 4.
        recommend.performItemClick(null, 1, 1); // a category-5 offer books as decide "2"
        Intent offer = started(main, Preferential_Activity.class);
        assertEquals("4", offer.getStringExtra("id_frist"));
        assertEquals("2", offer.getStringExtra("decide"));
        tourism.performItemClick(null, 1, 1); // category 14 books as decide "8"
        assertEquals("8", started(main, Preferential_Activity.class).getStringExtra("decide"));
        // The title is read from the row with its >> marker stripped, and must match the news
        // screen's heading once that screen has loaded.
        String title = text(row(news, 1), R.id.name).replace(">>", "");
        news.performItemClick(null, 1, 1);
        SystemNewsActivity message = next(main, SystemNewsActivity.class);
        Wait.until(() -> text(message, R.id.tv_newstitle).equals(title));

        main.findViewById(R.id.aircraft).performClick(); // "我要包机"
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ll_jet_wedding).performClick();
        started(main, BusinessWeddingActivity.class);
    }

    @Test
    public void aTabLeftBeforeItsReplyArrivesDropsTheReply() {
        Wait.loggedIn("13800000001");
        // Only create and start run, so the tab's request goes out before the screen is resumed.
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("onekey", "3")).create().start();
        MainActivity main = screen.get();
        ShadowDialog.getLatestDialog().cancel(); // back closes the loading dialog
        // Switching now leaves the business tab's reply still outstanding.
        main.btn_private.performClick(); // before the tab's reply is in
        main.getSupportFragmentManager().executePendingTransactions();
        screen.resume().visible();
        // Three seconds of wall-clock waiting lets the stale reply arrive and run on the main
        // looper.
        long replied = System.currentTimeMillis() + 3000; // the worker's reply is posted well within this
        Wait.until(() -> System.currentTimeMillis() > replied);
        // The gridview found now holds the new tab's 4 rows, not the 3 the business-jet tab showed
        // in the first test.
        assertEquals(4, count((AdapterView<?>) main.findViewById(R.id.gridview)));
    }
}

/*
 * Robolectric tests for the helicopter tab of MainActivity and for the older HelicopterFragment
 * hosted in a bare FragmentActivity. helicopterTab and oldHome bring up each screen and wait for
 * its data. pick drives the city and airport dialog, and oldList opens a category list from the
 * old home and books its first row. tap, next and text come from HelicopterOrderTest. Each test
 * checks that its taps start the expected screen with the expected extras: the search, the gallery
 * line, the type popup, the old home's charter button and its three category buttons.
 */
package cn.elmerel.boject.android;

import static cn.elmerel.boject.android.HelicopterOrderTest.next;
import static cn.elmerel.boject.android.HelicopterOrderTest.tap;
import static cn.elmerel.boject.android.HelicopterOrderTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import cn.elmerel.boject.R;
import cn.elmerel.boject.Wait;
import cn.elmerel.boject.fragment.HelicopterFragment;
import cn.elmerel.boject.http.Query_bin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The helicopter tab (XHelicopterFragment) and the older HelicopterFragment with the lists it opens. */
@RunWith(RobolectricTestRunner.class)
public class HelicopterHomeTest {

    static MainActivity helicopterTab() {
        Wait.loggedIn("13800000001");
        // onekey "4" selects the helicopter tab, and lv_frist_a getting an adapter is taken as the
        // sign that its data has been bound.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("onekey", "4")).setup().get();
        Wait.until(() -> ((AdapterView<?>) main.findViewById(R.id.lv_frist_a)).getAdapter() != null);
        return main;
    }

    static int count(Activity a, int id) {
        // This assumes the view already has an adapter; callers wait for one before counting.
        return ((AdapterView<?>) a.findViewById(id)).getAdapter().getCount();
    }

    /** Opens a city field's dialog, taps the city, then the airport at that position. */
    static void pick(Activity a, int field, String city, int airport) {
        a.findViewById(field).performClick();
        // The latest dialog is the one the field click just opened.
        Dialog d = ShadowDialog.getLatestDialog();
        ListView cities = (ListView) d.findViewById(R.id.city_list);
        Wait.until(() -> cities.getAdapter() != null);
        for (int i = 0; i < cities.getAdapter().getCount(); i++) {
            // Every position whose Query_bin city equals the name is clicked; if no city matches,
            // nothing is clicked before the airport tap.
            if (city.equals(((Query_bin) cities.getAdapter().getItem(i)).getCity())) cities.performItemClick(null, i, i);
        }
        // airport is a position in the address list; for example, 深圳 with position 1 gives 宝安机场 in
        // the test below.
        tap((ListView) d.findViewById(R.id.address_list), airport);
    }

    @Test
    public void tabSearchesACityPairWithAirportsAndDate() {
        MainActivity main = helicopterTab();
        assertEquals(1, count(main, R.id.lv_frist_a));
        assertEquals(4, count(main, R.id.gallery));
        assertEquals(2, count(main, R.id.gallery1));
        assertEquals(3, count(main, R.id.lv_frist_c));
        pick(main, R.id.city_qifei, "深圳", 1);
        pick(main, R.id.city_return, "广州", 0);
        assertEquals("宝安机场", text(main, R.id.jic_qifei));
        assertEquals("白云机场", text(main, R.id.jic_return));
        main.findViewById(R.id.xhelicopter_data).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months start at zero, so month 0 here is January and the field shows
        // 2027-01-16.
        date.updateDate(2027, 0, 16);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The field text is polled until the confirmed date shows, before the query runs.
        Wait.until(() -> text(main, R.id.xhelicopter_data).equals("2027-01-16"));
        main.findViewById(R.id.btn_query).performClick();

        // next returns the screen started by the query button, and its intent carries the picked
        // airports and date.
        Da_Fei_DeActivity results = next(main, Da_Fei_DeActivity.class);
        assertEquals("0", results.getIntent().getStringExtra("is_return"));
        assertEquals("宝安机场", results.getIntent().getStringExtra("airdrome_name1"));
        assertEquals("2027-01-16", text(results, R.id.query_data));
        assertEquals(2, DaFeiDeTest.results((ListView) results.findViewById(R.id.lv_dafeide)));
    }

    @Test
    public void galleryLineAndTypePopupOpenTheirScreens() {
        MainActivity main = helicopterTab();
        tap((AdapterView<?>) main.findViewById(R.id.gallery), 1); // the city line 31
        // getNextStartedActivity removes the intent it returns, so each later call sees only
        // intents started after it.
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals("12", detail.getStringExtra("decide"));
        assertEquals("31", detail.getStringExtra("ID_XX"));
        int[] entries = {R.id.in_the_air, R.id.a_dedicated_line, R.id.golf, R.id.wedding};
        Class<?>[] screens = {In_The_AirActivity.class, City_HelicopterActivity.class,
                XHelicopterCitylineActivityActivity.class, XHelicopterCitylineActivity.class};
        for (int i = 0; i < entries.length; i++) {
            // The popup is opened again on every pass, and the newest popup window is read from
            // the application shadow.
            main.findViewById(R.id.aircraft).performClick();
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            popup.getContentView().findViewById(entries[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void rowsDoNotRepeatWhenTheTabIsShownAgain() {
        MainActivity main = helicopterTab();
        main.findViewById(R.id.btn_message).performClick();
        // The tab is switched away and back; a count of 1 afterwards shows that the list was not
        // appended to a second time.
        main.findViewById(R.id.btn_helicopter).performClick();
        // The list is looked up again because its view may be different after the tab is shown
        // again.
        Wait.until(() -> main.findViewById(R.id.lv_frist_a) != null
                && ((AdapterView<?>) main.findViewById(R.id.lv_frist_a)).getAdapter() != null);
        assertEquals(1, count(main, R.id.lv_frist_a));
    }

    static HelicopterFragment oldHome() {
        Wait.standIn();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HelicopterFragment f = new HelicopterFragment();
        // commitNow attaches the fragment synchronously, so its views exist when the wait below
        // starts reading them.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        Wait.until(() -> text(host, R.id.tv_name).length() > 0);
        return f;
    }

    @Test
    public void oldHomeShowsBannerAndFeaturedLine() {
        HelicopterFragment f = oldHome();
        Activity host = f.getActivity();
        // The banner's ViewPager is reached as the first child of the arl container.
        ViewPager banner = (ViewPager) ((ViewGroup) host.findViewById(R.id.arl)).getChildAt(0);
        assertEquals(2, banner.getAdapter().getCount());
        assertEquals("外滩夜景观光", text(host, R.id.tv_name));
        assertEquals("¥1200.00", text(host, R.id.tv_price));
        host.findViewById(R.id.btn_charter).performClick();
        Intent charter = shadowOf(host).getNextStartedActivity();
        assertEquals(BusinessAirDetailActivity.class.getName(), charter.getComponent().getClassName());
        // The charter button hands over the featured line's id "21" and PD_Type "2".
        assertEquals("21", charter.getStringExtra("id"));
        assertEquals("2", charter.getStringExtra("PD_Type"));
    }

    /** Opens a list from a button of the old home; taps the booking button of its first row. */
    static Intent oldList(Activity host, int button, Class<? extends Activity> cls, int listId, int rows, int book) {
        host.findViewById(button).performClick();
        Activity list = next(host, cls);
        AdapterView<?> lines = (AdapterView<?>) list.findViewById(listId);
        // The wait holds until the list has exactly rows entries, and only then is row 0 rendered
        // fresh and its booking button clicked.
        Wait.until(() -> lines.getAdapter().getCount() == rows);
        lines.getAdapter().getView(0, null, lines).findViewById(book).performClick();
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(BusinessAirDetailActivity.class.getName(), detail.getComponent().getClassName());
        return detail;
    }

    @Test
    public void oldHomeButtonsOpenTheCategoryLists() {
        Activity host = oldHome().getActivity();
        assertEquals("21", oldList(host, R.id.btn_skysee, SkyseeActivity.class, R.id.lv_skysee, 3, R.id.skysee_san).getStringExtra("id"));
        // For the city line list the check is on the decide extra rather than id.
        assertEquals("5", oldList(host, R.id.btn_cityline, HelicopterCitylineActivity.class, R.id.lv_skysee, 3, R.id.btn_schedule)
                .getStringExtra("decide"));
        assertEquals("41", oldList(host, R.id.btn_heligolf, HelicopterGolfActivity.class, R.id.lv_skysee, 2, R.id.skysee_san)
                .getStringExtra("id"));
    }
}

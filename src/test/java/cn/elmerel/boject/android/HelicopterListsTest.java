/*
 * Robolectric tests for four helicopter list screens: sightseeing, city lines, golf and wedding.
 * The shared list helper opens a screen and waits for its header date. It then taps one row of a
 * ListView or GridView and checks the row's shown date against the DaDe_Date, decide and ID_XX
 * extras sent to XHelicopter_detailsActivity. One further test reads the model and seat text of
 * the first golf row.
 */
package cn.elmerel.boject.android;

import static cn.elmerel.boject.android.HelicopterOrderTest.tap;
import static cn.elmerel.boject.android.HelicopterOrderTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.elmerel.boject.R;
import cn.elmerel.boject.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HelicopterListsTest {

    /**
     * Opens a list screen, checks its header card, the date shown on a row of the list (major_list)
     * or the grid, and what a tap on that row hands the detail: decide, id and date.
     */
    static void list(Class<? extends Activity> cls, String headerDate, int listId, int row, int dateId,
                     String decide, String id, String date) {
        Wait.standIn();
        Activity a = Robolectric.buildActivity(cls).setup().get();
        // The header date filling in is taken as the sign that the screen's data has been bound.
        Wait.until(() -> text(a, R.id.frist_class_date).length() > 0);
        assertEquals(headerDate, text(a, R.id.frist_class_date));
        AdapterView<?> rows = (AdapterView<?>) a.findViewById(listId);
        tap(rows, row);
        // The row is rendered fresh with a null convertView, and its date must equal the DaDe_Date
        // extra below, which ties the shown date to the one handed on.
        assertEquals(date, ((TextView) rows.getAdapter().getView(row, null, rows).findViewById(dateId)).getText().toString());
        // This is the intent started by the row tap above.
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(XHelicopter_detailsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(decide, detail.getStringExtra("decide"));
        assertEquals(id, detail.getStringExtra("ID_XX"));
        assertEquals(date, detail.getStringExtra("DaDe_Date"));
    }

    @Test
    public void sightseeingListsOffersAndLines() {
        list(In_The_AirActivity.class, "2027-01-16", R.id.major_list, 0, R.id.tv_yera, "11", "22", "2027-01-20");
    }

    @Test
    public void cityLinesListsOffersAndLines() {
        list(City_HelicopterActivity.class, "2027-01-16", R.id.gridview, 1, R.id.tha_date, "12", "33", "2027-01-18");
    }

    @Test
    public void golfListsOffersAndLines() {
        list(XHelicopterCitylineActivityActivity.class, "2027-01-22", R.id.major_list, 0, R.id.tv_yera, "13", "42", "2027-01-25");
    }

    @Test
    public void golfRowsShowModelAndSeats() {
        Wait.standIn();
        Activity a = Robolectric.buildActivity(XHelicopterCitylineActivityActivity.class).setup().get();
        Wait.until(() -> text(a, R.id.frist_class_date).length() > 0);
        AdapterView<?> rows = (AdapterView<?>) a.findViewById(R.id.major_list);
        // The model name and seat count share one text view, here "空客H130 6 席".
        assertEquals("空客H130 6 席", ((TextView) rows.getAdapter().getView(0, null, rows).findViewById(R.id.aircraft_model)).getText().toString());
    }

    @Test
    public void weddingListsOffersAndLines() {
        list(XHelicopterCitylineActivity.class, "2027-02-14", R.id.gridview, 0, R.id.tha_date, "13", "51", "2027-02-14");
    }
}

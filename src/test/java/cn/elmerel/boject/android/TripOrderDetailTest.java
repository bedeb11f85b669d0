/*
 * Books a first-class trip with an address created through the add-address screen in the same run.
 * It then opens the resulting order's detail with type 3 and checks two things: the delivery phone
 * typed for that address is shown, and none of the other detail fields shows the text null.
 * Helpers from the address and first-class tests do the form filling, the navigation and the text
 * reads.
 */
package cn.elmerel.boject.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import cn.elmerel.boject.R;
import cn.elmerel.boject.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A trip order's detail: an order booked with an address added in the app and without an invoice. */
@RunWith(RobolectricTestRunner.class)
public class TripOrderDetailTest {

    @Test
    public void theDetailShowsTheTypedDeliveryPhoneAndNoNull() {
        Wait.loggedIn("13800000001");
        AddAddressActivity add = Robolectric.buildActivity(AddAddressActivity.class).setup().get();
        AddAddressActivityTest.pickArea(add, 1, 1, 1);
        AddAddressActivityTest.fill(add, "赵敏", "13900000077", "长安街1号");
        add.findViewById(R.id.tv_finish).performClick();
        Wait.until(() -> AddAddressActivityTest.address("1", "长安街1号") != null);

        BookTicketActivity form = FirstClassFlightsTest.open(BookTicketActivity.class, FirstClassFlightsTest.bookingIntent());
        FirstClassFlightsTest.pickPassengersAndAddress(form);
        form.findViewById(R.id.book_sdi).performClick(); // the new address instead
        // Answers the address picker as if the new address had been chosen, passing its stored
        // address_id under the key adress_id.
        shadowOf(form).receiveResult(FirstClassFlightsTest.next(form, CommonInfoActivity.class), Activity.RESULT_OK, new Intent()
                .putExtra("name", "赵敏").putExtra("phone", "13900000077").putExtra("info", "北京 北京市 东城区").putExtra("ress", "长安街1号")
                .putExtra("adress_id", AddAddressActivityTest.address("1", "长安街1号").optString("address_id")));
        ((TextView) form.findViewById(R.id.book_name)).setText("张明");
        ((TextView) form.findViewById(R.id.book_dh)).setText("13800000001");
        form.findViewById(R.id.btn_pay).performClick();
        // Waits for the pay screen to be started; its order_id extra names the booked order.
        Wait.until(() -> shadowOf(form).peekNextStartedActivity() != null);
        String id = FirstClassFlightsTest.next(form, PayWayActivity.class).getStringExtra("order_id");

        // The detail is opened with the order id and type "3"; its order id view filling in marks
        // the load as done.
        OrderDetailsActivity detail = FirstClassFlightsTest.open(OrderDetailsActivity.class, new Intent().putExtra("id", id).putExtra("type", "3"));
        Wait.until(() -> FirstClassFlightsTest.text(detail, R.id.tv_orderid).length() > 0);
        assertEquals("13900000077", FirstClassFlightsTest.text(detail, R.id.tv_phone1));
        // Each remaining field is checked for the literal text null, and the field's own text is
        // the failure message, so a bad value shows in the report.
        for (int view : new int[] {R.id.tv_code, R.id.tv_name2, R.id.tv_phone2, R.id.tv_city1, R.id.tv_address, R.id.tv_msg}) {
            assertFalse(FirstClassFlightsTest.text(detail, view), FirstClassFlightsTest.text(detail, view).contains("null"));
        }
    }
}

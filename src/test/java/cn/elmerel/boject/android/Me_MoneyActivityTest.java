package cn.elmerel.boject.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import cn.elmerel.boject.R;
import cn.elmerel.boject.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Me_MoneyActivityTest {

    @Test
    public void balanceFromTheMemberCentreOpensTheMoneyPage() {
        Wait.loggedIn("13800000001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("onekey", "5")).setup().get();
        TextView price = (TextView) main.findViewById(R.id.tv_price);
        // The member tab's price view fills only after its request, so waiting for it makes sure
        // the member data has loaded before the balance block is tapped.
        Wait.until(() -> price.length() > 0);
        main.findViewById(R.id.linearLayout3).performClick();
        Me_MoneyActivity money = Robolectric.buildActivity(Me_MoneyActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("可用余额：5000.00", ((TextView) money.findViewById(R.id.tv_money)).getText().toString());
    }
}

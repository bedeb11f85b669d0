/*
 * Shows a month-by-month day picker and decides what a tapped day leads to. Picker callbacks
 * arrive through DatePickerController, which the activity implements and registers on the picker
 * in onCreate. When the incoming extra "PD" is anything but "2", the day goes back to the caller
 * as an OK result holding year, month and day as ints, and the activity closes. When "PD" is "2",
 * the day is formatted as year-MM-dd and the activity starts either Da_Fei_DeActivity or
 * QueryTicketActivity, copying the caller's extras across, and stays open behind it. Range
 * selections are only logged.
 */
package cn.elmerel.boject.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import cn.elmerel.boject.R;
import cn.elmerel.boject.library.DatePickerController;
import cn.elmerel.boject.library.DayPickerView;
import cn.elmerel.boject.library.SimpleMonthAdapter;

import java.util.Calendar;

public class CalendardayActivity extends Activity implements DatePickerController {

    private DayPickerView dayPickerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.calendarday_activity);
        dayPickerView = (DayPickerView)findViewById(R.id.pickerView);
        // Registers this activity as the picker's DatePickerController, so getMaxYear and the
        // selection callbacks below are the ones the picker reaches.
        dayPickerView.setController(this);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();


        // The settings item is reported as handled but triggers nothing; every other item falls
        // through to the default handling.
        return id == R.id.action_settings || super.onOptionsItemSelected(item);
    }

    @Override
    public int getMaxYear() {
        // The calendar runs through next year.
        return Calendar.getInstance().get(Calendar.YEAR) + 1;
    }

    @Override
    public void onDayOfMonthSelected(int year, int month, int day) {

        // The constant comes first so a missing "PD" extra (null) takes this branch instead of
        // throwing; any value except "2" does the same.
        if(!("2").equals(getIntent().getStringExtra("PD"))){
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putInt("year",year);
            bundle.putInt("month",month);
            bundle.putInt("day",day);
            intent.putExtras(bundle);
            // -1 is the value of Activity.RESULT_OK, and the three ints go back under the keys
            // year, month and day without formatting.
            setResult(-1,intent);
            finish();
        }else{
            String PD_Months = null;
            // The value month + 1 is padded to two digits: month 2 becomes "03", while month 9
            // becomes "10" and is left as it is.
            if(month+1 == 10 || month+1 == 11|| month+1 == 12){
                PD_Months = ""+(month+1);
            }else{
                PD_Months = "0"+(month+1);
            }
            String PD_Day = null;
            // Days 1 to 9 get a leading zero, so day 5 gives "05" and day 23 stays "23"; with the
            // month this yields strings like year-03-05.
            if(day == 1|| day== 2|| day == 3|| day == 4|| day == 5|| day == 6|| day == 7|| day== 8|| day== 9){
                PD_Day = "0"+day;
            }else{
                PD_Day= ""+day;
            }
            // Only the exact string "1" selects Da_Fei_DeActivity; a missing or different value
            // starts QueryTicketActivity instead.
            if(("1").equals(getIntent().getStringExtra("PD_DA_FEI_DE"))){
                Intent intent = new Intent(this,Da_Fei_DeActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("city1",getIntent().getStringExtra("city1"));
                bundle.putString("city2",getIntent().getStringExtra("city2"));
                bundle.putString("PD_RETURN",getIntent().getStringExtra("PD_RETURN"));
                // The same formatted day is stored under both DaDe_Date and DaDe_Date1; the rest
                // of this bundle is copied from the incoming intent.
                bundle.putString("DaDe_Date",year + "-" + PD_Months + "-" + PD_Day);
                bundle.putString("DaDe_Date1",year + "-" + PD_Months + "-" + PD_Day);
                bundle.putString("order_id",getIntent().getStringExtra("order_id"));
                bundle.putString("airdrome_name1",getIntent().getStringExtra("airdrome_name1"));
                bundle.putString("airdrome_name2", getIntent().getStringExtra("airdrome_name2"));
                bundle.putString("is_return",getIntent().getStringExtra("is_return"));
                bundle.putString("ticjet_name1",getIntent().getStringExtra("ticjet_name1"));
                bundle.putString("SP_MS1",getIntent().getStringExtra("SP_MS1"));
                bundle.putString("wzposition1",getIntent().getStringExtra("wzposition1"));
                bundle.putString("date1",getIntent().getStringExtra("date1"));
                intent.putExtras(bundle);
                // Unlike the first branch, finish is not called, so this calendar stays on the
                // back stack under the started screen.
                startActivity(intent);
            }else{
            Intent intent = new Intent(this,QueryTicketActivity.class);
            Bundle bundle = new Bundle();
            // The new intent is tagged with "PD" set to "2" whatever the caller sent.
            bundle.putString("PD","2");
            bundle.putString("scity",getIntent().getStringExtra("scity"));
            bundle.putString("ecity",getIntent().getStringExtra("ecity"));
            // Only "date" carries the picked day; the other values are copied from the incoming
            // intent, and any extra the caller did not send is forwarded as null.
            bundle.putString("date",year+"-"+ PD_Months+"-"+PD_Day);
            bundle.putString("wxm1",getIntent().getStringExtra("wxm1"));
            bundle.putString("wxm2",getIntent().getStringExtra("wxm2"));
            bundle.putString("wxm2",getIntent().getStringExtra("wxm2"));
            bundle.putString("frist_type",getIntent().getStringExtra("frist_type"));
            bundle.putString("edate",getIntent().getStringExtra("edate"));
            bundle.putString("is_return",getIntent().getStringExtra("is_return"));
            bundle.putString("PD_RETURN",getIntent().getStringExtra("PD_RETURN"));
            bundle.putString("PA",getIntent().getStringExtra("PA"));
            bundle.putString("isorderid", getIntent().getStringExtra("isorderid"));
            bundle.putString("date1",getIntent().getStringExtra("date1"));
            bundle.putString("F_FlightIndex",getIntent().getStringExtra("F_FlightIndex"));
                bundle.putString("F_SeatIndex",getIntent().getStringExtra("F_SeatIndex"));
                bundle.putString("frist_type",getIntent().getStringExtra("frist_type"));
                bundle.putString("go_changeAmount",getIntent().getStringExtra("go_changeAmount"));
                bundle.putString("go_changeWay",getIntent().getStringExtra("go_changeWay"));
                bundle.putString("audlettax",getIntent().getStringExtra("audlettax"));
            intent.putExtras(bundle);
            startActivity(intent);
            }
        }

    }

    @Override
    public void onDateRangeSelected(SimpleMonthAdapter.SelectedDays<SimpleMonthAdapter.CalendarDay> selectedDays) {
        // A range selection only writes the first and last day to the log; it returns nothing and
        // starts no screen.
        Log.e("Date range selected", selectedDays.getFirst().toString() + " --> " + selectedDays.getLast().toString());
    }
}

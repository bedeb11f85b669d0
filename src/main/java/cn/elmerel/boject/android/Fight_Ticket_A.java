/*
 * An activity that only inflates the fight_ticket layout; it reads no extras and wires no
 * listeners or requests.
 */
package cn.elmerel.boject.android;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import cn.elmerel.boject.R;

public class Fight_Ticket_A extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fight_ticket);

    }


}

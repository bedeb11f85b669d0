/*
 * Shows the static way_housekeeper_activity layout; its only behaviour is the wayfh image closing
 * the activity.
 */
package cn.elmerel.boject.android;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import cn.elmerel.boject.R;

public class Way_HousekeeperActivity extends Activity implements View.OnClickListener{

    private ImageView wayfh;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.way_housekeeper_activity);
        wayfh=(ImageView)findViewById(R.id.wayfh);
        // The activity is its own listener, and onClick dispatches on the view id.
        wayfh.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.wayfh:
                finish();
                break;
        }
    }

}

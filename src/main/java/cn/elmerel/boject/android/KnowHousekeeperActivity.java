/*
 * Static information screen: the text comes from the know_housekeeper_activity layout, and the
 * back arrow, the only handled click, finishes the activity.
 */
package cn.elmerel.boject.android;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.elmerel.boject.R;

/**
 * 了解管家: what a housekeeper is and does, opened by "更多" on the introduction.
 */
public class KnowHousekeeperActivity extends Activity implements View.OnClickListener {
    private ImageView iv_back;
    private TextView tv_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.know_housekeeper_activity);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("了解管家");
    }

    /**
     * iv_back is the only view given this listener, so the switch has a single case.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
}

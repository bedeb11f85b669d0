/*
 * Static screen whose text lives in the me_member_activity layout; the title is set in code and
 * the back arrow finishes the activity.
 */
package cn.elmerel.boject.android;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.elmerel.boject.R;

/**
 * 会员权益: the membership benefits text is in the layout.
 */
public class Me_MemBerActivity extends Activity implements View.OnClickListener {
    private ImageView iv_back;
    private TextView tv_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.me_member_activity);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("会员权益");
        iv_back.setOnClickListener(this);
    }

    /**
     * Only iv_back is registered with this listener, so the switch has a single case.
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

/*
 * Static screen whose only behaviour is its title and a back arrow that finishes it.
 */
package cn.elmerel.boject.android;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.elmerel.boject.R;

/**
 * 用户协议: the agreement text is in the layout.
 */
public class UserAgreementActivity extends Activity implements View.OnClickListener {
    private ImageView iv_back;
    private TextView tv_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_agreement_activity);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("用户协议");
        iv_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the back arrow is registered as a listener, so finishing is the single action.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
}

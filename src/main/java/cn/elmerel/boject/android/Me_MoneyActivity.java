/*
 * Shows a balance handed in by the caller, with no network request; the back arrow, the only
 * handled click, finishes the activity.
 */
package cn.elmerel.boject.android;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.elmerel.boject.R;

/**
 * 我的余额: shows the balance that MeFragment passes as "money".
 */
public class Me_MoneyActivity extends Activity implements View.OnClickListener {
    private ImageView iv_back;
    private TextView tv_title, tv_money;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.me_money_activity);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("我的余额");
        iv_back.setOnClickListener(this);
        // The label is filled from the "money" extra without a check. If the extra is absent,
        // getStringExtra returns null and the concatenation shows the text "null".
        tv_money = (TextView) findViewById(R.id.tv_money);
        // "money" is the balance text MeFragment shows (available_predeposit).
        tv_money.setText("可用余额：" + getIntent().getStringExtra("money"));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
}

/*
 * Shows a rules screen with two tab-like buttons that switch the text in content between a usage
 * explanation and a list of rules. The pressed button gets white text and the biankuang1
 * background, while the other gets dark gray text and biankuang1a. The back arrow finishes the
 * activity. initWindow makes the system bars translucent and tints the status bar on KitKat and
 * later.
 */
package cn.elmerel.boject.android;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.elmerel.boject.R;

import com.readystatesoftware.systembartint.SystemBarTintManager;

public class One_Rule_Dialog extends Activity implements View.OnClickListener {
    private TextView tv_title;
    private ImageView iv_back;
    private Button explain;
    private Button power;
    private TextView content;
    /**
     * Set only by initWindow on API 19 or later; it stays null otherwise.
     */
    private SystemBarTintManager tintManager;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.one_rule_dialog);
        // Window setup runs right after the layout is set and before the views are looked up.
        initWindow();
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("示例航空");
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        explain = (Button) findViewById(R.id.explain);
        explain.setOnClickListener(this);
        power = (Button) findViewById(R.id.power);
        power.setOnClickListener(this);
        // content keeps whatever text the layout gives it until explain or power is pressed.
        content = (TextView) findViewById(R.id.content);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.explain:
                // Color.rgb(255,255,255) is the selected text color and Color.rgb(51,51,51) the
                // unselected one; each click restyles both buttons, so only the one just pressed
                // looks selected.
                explain.setTextColor(Color.rgb(255,255,255));
                Resources resources1 = this.getResources();
                Drawable btnDrawable1 = resources1.getDrawable(R.drawable.biankuang1);
                explain.setBackgroundDrawable(btnDrawable1);
                power.setTextColor(Color.rgb(51,51,51));
                Resources resources2 = this.getResources();
                Drawable btnDrawable2 = resources2.getDrawable(R.drawable.biankuang1a);
                power.setBackgroundDrawable(btnDrawable2);
                content.setText("（1）按5元/小时，10元抵用；\n\n（2） 乘坐民航机时，可抵用10元机票费用；\n\n（3） 抵用的10元机票费用，可以用于抵用机场的停 车费用；\n\n（4） 拍摄行驶证；\n\n（5） 录入车牌号。");
                break;
            case R.id.power:
                power.setTextColor(Color.rgb(255,255,255));
                Resources resources3 = this.getResources();
                Drawable btnDrawable3 = resources3.getDrawable(R.drawable.biankuang1);
                power.setBackgroundDrawable(btnDrawable3);
                explain.setTextColor(Color.rgb(51,51,51));
                Resources resources4 = this.getResources();
                Drawable btnDrawable4 = resources4.getDrawable(R.drawable.biankuang1a);
                explain.setBackgroundDrawable(btnDrawable4);
                content.setText("（1）领取后，停车券自动进入示例航空会员账户；\n\n（2）本券可用于示例航空平台中任意产品的购买抵 用，并可以与其他优惠同时使用；\n\n（3）本券抵用：线下机场停车费用等于线上民航 机票费用；\n\n（4）本停车券的使用期限为一个月以内；\n\n（5）每次最多只可使用一张停车券，不可叠加使 用。");
                break;
        }
    }
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void initWindow() {
        // Below KitKat nothing changes and no tint manager is created; on KitKat and later both
        // bars become translucent, and SystemBarTintManager fills the status bar area with
        // R.color.mr.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

            tintManager = new SystemBarTintManager(this);

            tintManager.setStatusBarTintColor(this.getResources().getColor(R.color.mr));
            tintManager.setStatusBarTintEnabled(true);
        }
    }
}

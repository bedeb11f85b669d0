/*
 * Displays a single network image with the two_img_xxb layout, a fixed title, a back icon and one
 * button. The image URL arrives in the "two_img" extra and is given to Glide, which fetches it in
 * the background and center-crops it into the ImageView. The back icon calls finish(), and the
 * button starts MainActivity. initWindow runs right after setContentView so the window flags apply
 * to the inflated layout.
 */
package cn.elmerel.boject.android;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.elmerel.boject.R;

import com.bumptech.glide.Glide;
import com.readystatesoftware.systembartint.SystemBarTintManager;

public class Two_Img_XXB extends Activity  implements View.OnClickListener{
    private ImageView img;
    private Button button;
    private TextView tv_title;
    private ImageView iv_back;
    private SystemBarTintManager tintManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.two_img_xxb);
        initWindow(); //沉浸式
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("星途公务航空");
        //返回上一级按钮
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        button = (Button) findViewById(R.id.button);
        button.setOnClickListener(this);
        img = (ImageView) findViewById(R.id.img);

        Intent intent = this.getIntent();
        // Reads the same key as the sibling image screen, so a caller can launch either one with
        // the same extra.
        String img_url = intent.getStringExtra("two_img");
        //使用glide框架加载网络图片,图片自动适应布局
        Glide.with(this).load(img_url).centerCrop().into(img);


    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.button:
                Intent intent = new Intent(this, MainActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }

    }
    //沉浸式状态栏   4.4 之上适配
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void initWindow() {
        // Below API 19 nothing here runs, and tintManager stays null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            tintManager = new SystemBarTintManager(this);
            // The status bar tint uses the mr color resource. The navigation bar is made
            // translucent but gets no tint.
            tintManager.setStatusBarTintColor(getResources().getColor(R.color.mr));
            tintManager.setStatusBarTintEnabled(true);
        }
    }

}

/*
 * Shows one network image under a fixed title, with a back icon and a single button. onCreate
 * inflates the layout, applies the translucent bar setup, routes both clicks to onClick, and
 * passes the URL from the "two_img" extra to Glide. Glide loads the image asynchronously and
 * center-crops it to fill the ImageView. The back icon closes this screen, and the button opens
 * MainActivity on top of it.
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

public class Two_Img_XXA extends Activity  implements View.OnClickListener{
    private ImageView img;
    private Button button;
    private TextView tv_title;
    private ImageView iv_back;
    private SystemBarTintManager tintManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.two_img_xxa);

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
        // The sender must store the URL under exactly this key. It is read once here and not kept
        // in a field.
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
        // The translucent flags and the tint manager need API 19. Older devices skip the whole
        // block and keep their default bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            tintManager = new SystemBarTintManager(this);
            // The tint view only shows once setStatusBarTintEnabled(true) runs on the next line.
            // Its color is the mr color resource.
            tintManager.setStatusBarTintColor(getResources().getColor(R.color.mr));
            tintManager.setStatusBarTintEnabled(true);
        }

    }

}

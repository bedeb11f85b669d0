/*
 * Shows a titled screen with this app's installed version name, read from the package manager for
 * its own package name, and closes when the back arrow is tapped.
 */
package cn.elmerel.boject.android;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.elmerel.boject.R;

/**
 * 关于我们: version and service text.
 */
public class AboutActivity extends Activity implements View.OnClickListener {
    private ImageView iv_back;
    private TextView tv_title, tv_version;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_activity);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("关于我们");
        iv_back.setOnClickListener(this);
        tv_version = (TextView) findViewById(R.id.tv_version);
        // If the lookup throws NameNotFoundException, the error is only logged and the version row
        // keeps its layout text.
        try {
            tv_version.setText("当前版本号V:" + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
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

/*
 * Shows a confirmation screen titled with the airline name, where the back arrow and the button
 * both start MainActivity without finishing this activity. The receive_id extra is read into a
 * field in onCreate.
 */
package cn.elmerel.boject.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.elmerel.boject.R;

public class One_Dialog_OK extends Activity implements View.OnClickListener {
    private ImageView iv_back;
    private TextView tv_title;
    private Button button;
    private String receive_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        receive_id = getIntent().getStringExtra("receive_id");
        setContentView(R.layout.one_dialog_ok);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("示例航空");
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        button = (Button) findViewById(R.id.button);
        button.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The back arrow and the button share one branch; clicks on any other view do nothing.
        switch (v.getId()) {
            case R.id.iv_back:
            case R.id.button:
                Intent intentac = new Intent(One_Dialog_OK.this,MainActivity.class);
                startActivity(intentac);
                break;
        }
    }
}

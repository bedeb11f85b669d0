/*
 * Shows a payment summary taken from intent extras (pay_sn, P, alipay, SP_NAME) and sends the user
 * to MainActivity from its single button, adding onekey set to "8" only when the decide extra
 * equals "10".
 */
package cn.elmerel.boject.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.elmerel.boject.R;

public class CompleteActivity extends Activity implements View.OnClickListener {
    private TextView complete_name,complete_p,comp_ticket,comp_data,comp_alipay,comp_number,tv_title;
    private Button com_apipay;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.complete);
        tv_title=(TextView)findViewById(R.id.tv_title);
        tv_title.setText("支付成功");
        complete_name=(TextView)findViewById(R.id.complete_name);
        complete_p=(TextView)findViewById(R.id.complete_p);
        comp_ticket=(TextView)findViewById(R.id.comp_ticket);
        comp_data=(TextView)findViewById(R.id.comp_data);
        comp_alipay=(TextView)findViewById(R.id.comp_alipay);
        comp_number=(TextView)findViewById(R.id.comp_number);
        com_apipay=(Button) findViewById( R.id.com_apipay);
        com_apipay.setOnClickListener(this);
        Intent intent = getIntent();
        comp_number.setText(intent.getStringExtra("pay_sn"));
        // The amount is prefixed with the currency sign; if the P extra is missing, string
        // concatenation writes "null" after it.
        complete_p.setText("￥"+intent.getStringExtra("P"));
        Intent intent1 = getIntent();
       comp_number.setText(intent1.getStringExtra("pay_sn"));
        comp_alipay.setText(intent1.getStringExtra("alipay"));
        // SP_NAME is shown in the ticket field.
        comp_ticket.setText(intent1.getStringExtra("SP_NAME"));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.com_apipay:

                // Calling equals on the literal means a missing decide extra simply takes the else
                // branch instead of throwing.
                if ("10".equals(getIntent().getStringExtra("decide"))){
                    Intent intent =new Intent( CompleteActivity.this,MainActivity.class);
                    // onekey is passed as the string "8", not an int, so the receiver must read it
                    // as a string extra.
                    intent.putExtra("onekey","8");
                    startActivity(intent);
                    break;
                }else{
                    // Without decide set to "10" MainActivity starts with no extras; this screen
                    // itself is not finished.
                    Intent intent =new Intent( CompleteActivity.this,MainActivity.class);
                    startActivity(intent);
                    break;
                }

        }
    }
}

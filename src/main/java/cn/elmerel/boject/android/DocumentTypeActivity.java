/*
 * Lets the user pick one of eight identity-document types and returns the chosen label to the
 * calling screen. onCreate binds each row's layout, label and check image, and copies each label's
 * text into a String field. A row tap makes that row's check image VISIBLE (0) and sets the other
 * seven to INVISIBLE (4), so after any tap exactly one is shown. The finish button looks for a
 * visible image, returns its label under "name" with result code 1, and closes. Back closes
 * without setting a result.
 */
package cn.elmerel.boject.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.elmerel.boject.R;

/**
 * 类型：选择证件
 * 
 * **/

public class DocumentTypeActivity extends Activity implements View.OnClickListener{
	
	private ImageView iv_back;
	private TextView
		tv_title;
	private TextView tv_finish;
	private RelativeLayout rl_idcard;
	private RelativeLayout rl_passport;
	private RelativeLayout rl_mtp;
	private RelativeLayout rl_reentry;
	private RelativeLayout rl_military;
	private RelativeLayout rl_hkcard;
	private RelativeLayout rl_bookcard;
	private RelativeLayout rl_birth;
	private TextView tv_idcard;
	private TextView tv_passport;
	private TextView tv_mtp;
	private TextView tv_reentry;
	private TextView tv_military;
	private TextView tv_hkcard;
	private TextView tv_bookcard;
	private TextView tv_birth;
	private ImageView iv_idcard;
	private ImageView iv_passport;
	private ImageView iv_mtp;
	private ImageView iv_reentry;
	private ImageView iv_military;
	private ImageView iv_hkcard;
	private ImageView iv_bookcard;
	private ImageView iv_birth;
	/**
	 * Labels are captured once in onCreate from the row TextViews. Later text changes are not
	 * reflected in what the finish button returns.
	 */
	private String idcard;
	private String passport;
	private String mtp;
	private String reentry;
	private String military;
	private String hkcard;
	private String bookcard;
	private String birth;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.choose_paper_activity);
		
		//初始化控件
		iv_back = (ImageView) this.findViewById(R.id.iv_back);
		tv_title = (TextView) this.findViewById(R.id.tv_title);
		tv_title.setText("选择证件");
		tv_finish = (TextView) this.findViewById(R.id.tv_finish);
		tv_finish.setVisibility(View.VISIBLE);
		rl_idcard = (RelativeLayout) this.findViewById(R.id.rl_idcard);
		tv_idcard = (TextView) this.findViewById(R.id.tv_idcard);
		iv_idcard = (ImageView) this.findViewById(R.id.iv_idcard);
		// The cast requires the TextView's text to be a String instance; getText is declared to
		// return CharSequence.
		idcard = (String) tv_idcard.getText();
		rl_passport = (RelativeLayout) this.findViewById(R.id.rl_passport);
		tv_passport = (TextView) this.findViewById(R.id.tv_passport);
		iv_passport = (ImageView) this.findViewById(R.id.iv_passport);
		passport = (String) tv_passport.getText();
		rl_mtp = (RelativeLayout) this.findViewById(R.id.rl_mtp);
		tv_mtp = (TextView) this.findViewById(R.id.tv_mtp);
		iv_mtp = (ImageView) this.findViewById(R.id.iv_mtp);
		mtp = (String) tv_mtp.getText();
		rl_reentry = (RelativeLayout) this.findViewById(R.id.rl_reentry);
		tv_reentry = (TextView) this.findViewById(R.id.tv_reentry);
		iv_reentry = (ImageView) this.findViewById(R.id.iv_reentry);
		reentry = (String) tv_reentry.getText();
		rl_military = (RelativeLayout) this.findViewById(R.id.rl_military);
		tv_military = (TextView) this.findViewById(R.id.tv_military);
		iv_military = (ImageView) this.findViewById(R.id.iv_military);
		military = (String) tv_military.getText();
		rl_hkcard = (RelativeLayout) this.findViewById(R.id.rl_hkcard);
		tv_hkcard = (TextView) this.findViewById(R.id.tv_hkcard);
		iv_hkcard = (ImageView) this.findViewById(R.id.iv_hkcard);
		hkcard = (String) tv_hkcard.getText();
		rl_bookcard = (RelativeLayout) this.findViewById(R.id.rl_bookcard);
		tv_bookcard = (TextView) this.findViewById(R.id.tv_bookcard);
		iv_bookcard = (ImageView) this.findViewById(R.id.iv_bookcard);
		bookcard = (String) tv_bookcard.getText();
		rl_birth = (RelativeLayout) this.findViewById(R.id.rl_birth);
		tv_birth = (TextView) this.findViewById(R.id.tv_birth);
		iv_birth = (ImageView) this.findViewById(R.id.iv_birth);
		birth = (String) tv_birth.getText();
		//设置点击事件
		iv_back.setOnClickListener(this);
		tv_finish.setOnClickListener(this);
		rl_idcard.setOnClickListener(this);
		rl_passport.setOnClickListener(this);
		rl_mtp.setOnClickListener(this);
		rl_reentry.setOnClickListener(this);
		rl_military.setOnClickListener(this);
		rl_hkcard.setOnClickListener(this);
		rl_bookcard.setOnClickListener(this);
		rl_birth.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回主页面
		case R.id.iv_back:
			// No setResult is made on this path, so the caller receives the default cancelled
			// result with no data.
			DocumentTypeActivity.this.finish();
			break;
		// 返回主页面,带回证件类型数据
		case R.id.tv_finish:
			// A single intent is reused by all eight checks. If more than one image were visible,
			// each later match overwrites "name", so the last visible one in the order idcard …
			// birth wins. If none is visible, setResult is never called.
			final Intent intent = new Intent();
				// 0 is View.VISIBLE, the state a row tap gives its own check image.
				if(iv_idcard.getVisibility() == 0){
					intent.putExtra("name", idcard);
					setResult(1, intent);
				}
				if(iv_passport.getVisibility() == 0){
					intent.putExtra("name", passport);
					setResult(1, intent);
				}
				if(iv_mtp.getVisibility() == 0){
					intent.putExtra("name", mtp);
					setResult(1, intent);
				}
				if(iv_reentry.getVisibility() == 0){
					intent.putExtra("name", reentry);
					setResult(1, intent);
				}
				if(iv_military.getVisibility() == 0){
					intent.putExtra("name", military);
					setResult(1, intent);
				}
				if(iv_hkcard.getVisibility() == 0){
					intent.putExtra("name", hkcard);
					setResult(1, intent);
				}
				if(iv_bookcard.getVisibility() == 0){
					intent.putExtra("name", bookcard);
					setResult(1, intent);
				}
				if(iv_birth.getVisibility() == 0){
					intent.putExtra("name", birth);
					setResult(1, intent);
				}
				DocumentTypeActivity.this.finish();
			break;
			
		case R.id.rl_idcard:
			// 4 is View.INVISIBLE, which hides the check images but keeps their space, so the rows
			// do not shift when the choice changes.
			iv_idcard.setVisibility(0);	
			iv_passport.setVisibility(4);
			iv_mtp.setVisibility(4);
			iv_reentry.setVisibility(4);
			iv_military.setVisibility(4);
			iv_hkcard.setVisibility(4);
			iv_bookcard.setVisibility(4);
			iv_birth.setVisibility(4);
			break;
			
		case R.id.rl_passport:
			// Each row case follows the same pattern: first show its own check image, then hide
			// the other seven. The order of the hide calls has no effect.
			iv_passport.setVisibility(0);
			iv_idcard.setVisibility(4);
			iv_mtp.setVisibility(4);
			iv_reentry.setVisibility(4);
			iv_military.setVisibility(4);
			iv_hkcard.setVisibility(4);
			iv_bookcard.setVisibility(4);
			iv_birth.setVisibility(4);
			break;
			
		case R.id.rl_mtp:
			iv_mtp.setVisibility(0);
			iv_passport.setVisibility(4);
			iv_idcard.setVisibility(4);
			iv_reentry.setVisibility(4);
			iv_military.setVisibility(4);
			iv_hkcard.setVisibility(4);
			iv_bookcard.setVisibility(4);
			iv_birth.setVisibility(4);
			break;
			
		case R.id.rl_reentry:
			iv_reentry.setVisibility(0);
			iv_passport.setVisibility(4);
			iv_idcard.setVisibility(4);
			iv_mtp.setVisibility(4);
			iv_military.setVisibility(4);
			iv_hkcard.setVisibility(4);
			iv_bookcard.setVisibility(4);
			iv_birth.setVisibility(4);
			break;
		
		case R.id.rl_military:
			iv_military.setVisibility(0);
			iv_passport.setVisibility(4);
			iv_idcard.setVisibility(4);
			iv_mtp.setVisibility(4);
			iv_reentry.setVisibility(4);
			iv_hkcard.setVisibility(4);
			iv_bookcard.setVisibility(4);
			iv_birth.setVisibility(4);
			break;
			
		case R.id.rl_hkcard:
			iv_hkcard.setVisibility(0);
			iv_passport.setVisibility(4);
			iv_idcard.setVisibility(4);
			iv_mtp.setVisibility(4);
			iv_reentry.setVisibility(4);
			iv_military.setVisibility(4);
			iv_bookcard.setVisibility(4);
			iv_birth.setVisibility(4);
			break;
			
		case R.id.rl_bookcard:
			iv_bookcard.setVisibility(0);
			iv_passport.setVisibility(4);
			iv_idcard.setVisibility(4);
			iv_mtp.setVisibility(4);
			iv_reentry.setVisibility(4);
			iv_military.setVisibility(4);
			iv_hkcard.setVisibility(4);
			iv_birth.setVisibility(4);
			break;
			
		case R.id.rl_birth:
			// The last row uses the same pattern, which keeps exactly one image visible for the
			// finish checks above.
			iv_birth.setVisibility(0);	
			iv_passport.setVisibility(4);
			iv_idcard.setVisibility(4);
			iv_mtp.setVisibility(4);
			iv_reentry.setVisibility(4);
			iv_military.setVisibility(4);
			iv_hkcard.setVisibility(4);
			iv_bookcard.setVisibility(4);
			break;
		}
	}
}

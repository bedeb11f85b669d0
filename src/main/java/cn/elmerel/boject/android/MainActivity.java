/*
 * Builds the app's main screen. It reads the stored member id and cooperation flag, registers a
 * push alias, opens the login screen when the flag is empty, and wires the nine tab buttons.
 * initActivity fills a fixed-order list of nine fragments, and ChangeActivity swaps the one at a
 * given index into fl_contain; the "onekey" intent extra in onCreate or a click in onClick chooses
 * that index. The static ll_pic and ll_quanbu let hideTable and seeTable change the bars without
 * an activity reference. The static PD decides whether btn_huan opens OneKeyCharterActivity or
 * slides the ll_pic panel in and out.
 */
package cn.elmerel.boject.android;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.elmerel.boject.R;
import cn.elmerel.boject.fragment.BackHandledInterface;
import cn.elmerel.boject.fragment.BaseFragment;
import cn.elmerel.boject.fragment.BusinessAirFragment;
import cn.elmerel.boject.fragment.Community_CenterFragment;
import cn.elmerel.boject.fragment.FristClassFragment;
import cn.elmerel.boject.fragment.HomeFragment;
import cn.elmerel.boject.fragment.MeFragment;
import cn.elmerel.boject.fragment.NewsFragment;
import cn.elmerel.boject.fragment.Priv_ScreenFragment;
import cn.elmerel.boject.fragment.StewardessFragment;
import cn.elmerel.boject.fragment.XHelicopterFragment;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

@SuppressLint("NewApi")
public class MainActivity extends FragmentActivity implements View.OnClickListener,
		BackHandledInterface {
	/**
	 * Tab buttons; onCreate registers this activity as the click listener of each one, and onClick
	 * dispatches on the view id.
	 */
	public LinearLayout btn_message, btn_member, btn_fristclass,
			btn_business_air, btn_helicopter, btn_huan, stewardess,
			btn_private, btn_activity;
	private FrameLayout fl_contain;
	private int indexs;
	/**
	 * Set through setSelectedFragment; while null, onBackPressed skips the fragment and goes
	 * straight to the back stack or the activity.
	 */
	private BaseFragment mBackHandedFragment;
	private boolean hadIntercept;
	/**
	 * Filled once per onCreate by initActivity; the position of each fragment here is what the
	 * index passed to ChangeActivity means, from 0 for the home fragment to 8 for the stewardess
	 * fragment.
	 */
	private List<Fragment> mActivity;
	/**
	 * Static so hideTable and seeTable can be called without an activity reference; they point at
	 * the views of the most recently created MainActivity and are cleared when it is destroyed.
	 */
	public static LinearLayout ll_pic;
	public static LinearLayout ll_quanbu;
	/**
	 * Its background is swapped between navigation drawables according to whether ll_pic is
	 * currently visible.
	 */
	private ImageView upperf;
	/**
	 * Static, so it is shared by every instance; onCreate resets it to "2", and while it equals
	 * "2" a btn_huan click launches OneKeyCharterActivity instead of toggling ll_pic.
	 */
	public static String PD;
	/**
	 * Read from the "lanbj" preferences; it is an empty string when nothing is stored.
	 */
	public String member_id;

	/**
	 * An empty value is treated as not logged in and sends the user to LoginUserActivity.
	 */
	public String is_cooperation;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		Intent intent = getIntent();
		String onekey = intent.getStringExtra("onekey");
		SharedPreferences sp = getSharedPreferences("lanbj",
				Context.MODE_PRIVATE);
		member_id = sp.getString("member_id", "");

		is_cooperation = sp.getString("is_cooperation", "");

		// 极光推送选择性推送
		if (!"0".equals("" + member_id.length())) {
			setJPushAlias(this, member_id);
		}
		/**
		 * 普通用户是否登陆
		 */
		if (is_cooperation.length() < 1) {
			// onCreate carries on after starting the login screen, so this activity is fully built
			// underneath it.
			Toast.makeText(MainActivity.this, "尊敬的用户请登录",
					Toast.LENGTH_SHORT).show();
			Intent intent1 = new Intent(MainActivity.this, LoginUserActivity.class);
			startActivity(intent1);
		}

		PD = "2";
		fl_contain = (FrameLayout) findViewById(R.id.fl_contain);
		btn_message = (LinearLayout) findViewById(R.id.btn_message);
		btn_member = (LinearLayout) findViewById(R.id.btn_member);
		btn_fristclass = (LinearLayout) findViewById(R.id.btn_fristclass);
		btn_business_air = (LinearLayout) findViewById(R.id.btn_business_air);
		btn_helicopter = (LinearLayout) findViewById(R.id.btn_helicopter);
		btn_huan = (LinearLayout) findViewById(R.id.btn_huan);
		btn_private = (LinearLayout) findViewById(R.id.btn_private);
		btn_activity = (LinearLayout) findViewById(R.id.btn_activity);
		stewardess = (LinearLayout) findViewById(R.id.stewardess);
		// The statics must be assigned before seeTable runs, because seeTable does nothing while
		// either of them is null.
		ll_pic = (LinearLayout) findViewById(R.id.ll_pic);
		ll_quanbu = (LinearLayout) findViewById(R.id.ll_quanbu);
		upperf = (ImageView) findViewById(R.id.upperf);
		seeTable();

		btn_message.setOnClickListener(this);
		btn_member.setOnClickListener(this);
		btn_fristclass.setOnClickListener(this);
		btn_business_air.setOnClickListener(this);
		btn_helicopter.setOnClickListener(this);
		btn_huan.setOnClickListener(this);
		btn_private.setOnClickListener(this);
		btn_activity.setOnClickListener(this);
		stewardess.setOnClickListener(this);

		Drawable pic;

		// seeTable has just made ll_pic visible, so on this path the else branch sets
		// navigationxzbao.
		if (ll_pic.getVisibility() == View.GONE) {
			pic = getResources().getDrawable(R.mipmap.navigationxzs);
			upperf.setBackgroundDrawable(pic);
		} else {
			pic = getResources().getDrawable(R.mipmap.navigationxzbao);
			upperf.setBackgroundDrawable(pic);
		}

		// Must run before any ChangeActivity call, because ChangeActivity indexes into the list
		// built here.
		initActivity();
		// The extra selects the tab: "123"→5, "2"→7, "3"→3, "001"→6, "4"→4, "1"→1, "5"→2, "8"→8;
		// any other value, including a missing extra (null), gives 0. Me_Megift sends "5" to come
		// back to index 2.
		if ("123".equals(onekey)) {
			ChangeActivity(5);
		} else if ("2".equals(onekey)) {
			ChangeActivity(7);
		} else if ("3".equals(onekey)) {
			ChangeActivity(3);
		} else if ("001".equals(onekey)) {
			// 小私人飞机
			ChangeActivity(6);
		} else if ("4".equals(onekey)) {
			// 直升机
			ChangeActivity(4);
		} else if ("1".equals(onekey)) {
			ChangeActivity(1);
			ll_pic.setVisibility(View.GONE);
			// ll_pic was hidden on the line before, so the navigationxz branch is the one taken.
			if (ll_pic.getVisibility() == View.GONE) {
				pic = getResources().getDrawable(R.mipmap.navigationxz);
				upperf.setBackgroundDrawable(pic);
			} else {
				pic = getResources().getDrawable(R.mipmap.navigationxzs);
				upperf.setBackgroundDrawable(pic);
			}
		} else if ("5".equals(onekey)) {
			ChangeActivity(2);
			ll_pic.setVisibility(View.GONE);
			ll_quanbu.setVisibility(View.GONE);
			if (ll_pic.getVisibility() == View.GONE) {
				pic = getResources().getDrawable(R.mipmap.navigationxz);
				upperf.setBackgroundDrawable(pic);
			} else {
				pic = getResources().getDrawable(R.mipmap.navigationxzs);
				upperf.setBackgroundDrawable(pic);
			}
		} else if ("8".equals(onekey)) {
			ChangeActivity(8);
		} else {
			ChangeActivity(0); // 默认显示第一个

		}

		// Slides ll_quanbu up over 500 ms from one full height of itself below its place.
		// setVisibility(0) is View.VISIBLE, so ll_quanbu ends up shown even on the "5" path, which
		// hid it above.
		TranslateAnimation amin = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0);
		amin.setDuration(500);
		ll_quanbu.startAnimation(amin);
		ll_quanbu.setVisibility(0);

	}

	private void initActivity() {
		mActivity = new ArrayList<>();

		/**
		 * 首页
		 */
		mActivity.add(new HomeFragment());
		// 头等经典
		mActivity.add(new FristClassFragment());
		// 会员中心
		mActivity.add(new MeFragment());
		// 商务包机
		mActivity.add(new BusinessAirFragment());
		// 直升机
		mActivity.add(new XHelicopterFragment());
		// 社区中心
		mActivity.add(new Community_CenterFragment());
		// 私人包机
		mActivity.add(new Priv_ScreenFragment());
		// 运营中心
		mActivity.add(new NewsFragment());
		// 空嫂
		mActivity.add(new StewardessFragment());
	}

	@SuppressLint("NewApi")
	public static void hideTable() {
		if (ll_pic == null || ll_quanbu == null) {
			return;
		}
		ll_pic.setVisibility(View.GONE);
		ll_quanbu.setVisibility(View.GONE);
	}

	/**
	 * Any value other than "2" makes btn_huan toggle the ll_pic panel instead of opening the
	 * one-key charter screen.
	 */
	public static void PDTIAO(String PDD) {
		PD = PDD;
	}

	@SuppressLint("NewApi")
	public static void seeTable() {
		if (ll_pic == null || ll_quanbu == null) {
			return;
		}
		ll_pic.setVisibility(View.VISIBLE);
		ll_quanbu.setVisibility(View.VISIBLE);
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		Drawable pic;
		// Each tab case switches the fragment, hides bars where needed, and then picks the upperf
		// drawable from ll_pic's visibility. In cases that have just hidden ll_pic, the first
		// branch is always the one taken.
		switch (v.getId()) {
		case R.id.btn_message:
			ChangeActivity(7);
			ll_pic.setVisibility(View.GONE);
			ll_quanbu.setVisibility(View.GONE);
			if (ll_pic.getVisibility() == View.GONE) {
				pic = getResources().getDrawable(R.mipmap.navigationxzs);
				upperf.setBackgroundDrawable(pic);
			} else {
				pic = getResources().getDrawable(R.mipmap.navigationxz);
				upperf.setBackgroundDrawable(pic);
			}
			break;
		case R.id.btn_member:
			// Also re-enables clicks on btn_huan. It hides only ll_pic and leaves ll_quanbu as it
			// was.
			btn_huan.setClickable(true);
			ChangeActivity(2);
			ll_pic.setVisibility(View.GONE);
			if (ll_pic.getVisibility() == View.GONE) {
				pic = getResources().getDrawable(R.mipmap.navigationxz);
				upperf.setBackgroundDrawable(pic);
			} else {
				pic = getResources().getDrawable(R.mipmap.navigationxzs);
				upperf.setBackgroundDrawable(pic);
			}
			break;
		case R.id.btn_fristclass:
			ChangeActivity(1);
			ll_pic.setVisibility(View.GONE);
			ll_quanbu.setVisibility(View.GONE);
			if (ll_pic.getVisibility() == View.GONE) {
				pic = getResources().getDrawable(R.mipmap.navigationxz);
				upperf.setBackgroundDrawable(pic);
			} else {
				pic = getResources().getDrawable(R.mipmap.navigationxzs);
				upperf.setBackgroundDrawable(pic);
			}
			break;
		case R.id.btn_business_air:
			ChangeActivity(3);
			// The business-air and helicopter cases hide only ll_quanbu, so the drawable still
			// depends on whatever state ll_pic was in.
			ll_quanbu.setVisibility(View.GONE);
			if (ll_pic.getVisibility() == View.GONE) {
				pic = getResources().getDrawable(R.mipmap.navigationxzs);
				upperf.setBackgroundDrawable(pic);
			} else {
				pic = getResources().getDrawable(R.mipmap.navigationxz);
				upperf.setBackgroundDrawable(pic);
			}
			break;
		// 直升机
		case R.id.btn_helicopter:
			ChangeActivity(4);
			ll_quanbu.setVisibility(View.GONE);
			if (ll_pic.getVisibility() == View.GONE) {
				pic = getResources().getDrawable(R.mipmap.navigationxzs);
				upperf.setBackgroundDrawable(pic);
			} else {
				pic = getResources().getDrawable(R.mipmap.navigationxz);
				upperf.setBackgroundDrawable(pic);
			}
			break;
		// 全部执行一键包机
		case R.id.btn_huan:
			// With PD at "2", the one-key charter screen opens with the extra "wu"="1" and no
			// fragment is changed.
			if ("2".equals(PD)) {
				Intent intent = new Intent(MainActivity.this,
						OneKeyCharterActivity.class);
				intent.putExtra("wu", "1");
				startActivity(intent);
			} else {
				// A hidden panel is shown at once while ll_quanbu slides up from 0.6 of its height
				// below. A shown panel gets ll_quanbu sliding down by 0.695 of its height.
				if (ll_pic.getVisibility() == View.GONE) {
					pic = getResources().getDrawable(R.mipmap.navigationxzs);
					upperf.setBackgroundDrawable(pic);
					TranslateAnimation amin = new TranslateAnimation(
							Animation.RELATIVE_TO_SELF, 0,
							Animation.RELATIVE_TO_SELF, 0,
							Animation.RELATIVE_TO_SELF, 0.6f,
							Animation.RELATIVE_TO_SELF, 0f);
					amin.setDuration(500);
					ll_quanbu.startAnimation(amin);
					ll_pic.setVisibility(View.VISIBLE);
				} else {
					pic = getResources().getDrawable(R.mipmap.navigationxz);
					upperf.setBackgroundDrawable(pic);
					TranslateAnimation amin = new TranslateAnimation(
							Animation.RELATIVE_TO_SELF, 0,
							Animation.RELATIVE_TO_SELF, 0,
							Animation.RELATIVE_TO_SELF, 0,
							Animation.RELATIVE_TO_SELF, 0.695f);
					amin.setDuration(500);
					ll_quanbu.startAnimation(amin);
					// ll_pic is hidden only when the slide ends, so the panel stays visible while
					// ll_quanbu moves down.
					amin.setAnimationListener(new Animation.AnimationListener() {

						@Override
						public void onAnimationStart(Animation arg0) {

						}

						@Override
						public void onAnimationRepeat(Animation arg0) {

						}

						@Override
						public void onAnimationEnd(Animation arg0) {

							ll_pic.setVisibility(View.GONE);

						}
					});
				}
			}
			break;
		case R.id.btn_private:
			ChangeActivity(6);
			ll_pic.setVisibility(View.GONE);
			ll_quanbu.setVisibility(View.GONE);
			if (ll_pic.getVisibility() == View.GONE) {
				pic = getResources().getDrawable(R.mipmap.navigationxzs);
				upperf.setBackgroundDrawable(pic);
			} else {
				pic = getResources().getDrawable(R.mipmap.navigationxz);
				upperf.setBackgroundDrawable(pic);
			}
			break;
		case R.id.btn_activity:
			ChangeActivity(5);
			ll_pic.setVisibility(View.GONE);
			ll_quanbu.setVisibility(View.GONE);
			if (ll_pic.getVisibility() == View.GONE) {
				pic = getResources().getDrawable(R.mipmap.navigationxzs);
				upperf.setBackgroundDrawable(pic);
			} else {
				pic = getResources().getDrawable(R.mipmap.navigationxz);
				upperf.setBackgroundDrawable(pic);
			}
			break;
		case R.id.stewardess:
			ChangeActivity(8);
			ll_pic.setVisibility(View.GONE);
			ll_quanbu.setVisibility(View.GONE);
			if (ll_pic.getVisibility() == View.GONE) {
				pic = getResources().getDrawable(R.mipmap.navigationxzs);
				upperf.setBackgroundDrawable(pic);
			} else {
				pic = getResources().getDrawable(R.mipmap.navigationxz);
				upperf.setBackgroundDrawable(pic);
			}
			break;
		}

	}

	/**
	 * 极光推送选择性推送
	 */

	public static void setJPushAlias(Context mContext, String aliasThis) {

		Log.v("JPush", "alias=" + aliasThis);
		// Logs the alias and sends it to JPush with null tags; the result is reported to
		// mAliasCallback.
		JPushInterface.setAliasAndTags(mContext, aliasThis, null,
				mAliasCallback);
	}

	/**
	 * One static callback shared by all calls. Code 0 is ignored; any other code is logged as an
	 * error under the "JPush" tag.
	 */
	private static final TagAliasCallback mAliasCallback = new TagAliasCallback() {
		String TAG = "JPush";

		@SuppressLint("NewApi")
		@Override
		public void gotResult(int code, String alias, Set<String> tags) {
			String logs;
			switch (code) {
			case 0:
				break;
			default:
				logs = "Failed with errorode" + code;
				Log.e(TAG, logs);
			}
		}

	};

	/**
	 * The parameter shadows the indexs field. It must be 0 to 8, or mActivity.get throws. The
	 * whole back stack is popped first, and the replace itself is not added to the back stack.
	 */
	private void ChangeActivity(int indexs) {
		FragmentManager fragmentManager = getSupportFragmentManager();
		fragmentManager.popBackStackImmediate(null,
				FragmentManager.POP_BACK_STACK_INCLUSIVE);
		FragmentTransaction fragmentTransaction = fragmentManager
				.beginTransaction();
		fragmentTransaction.replace(R.id.fl_contain, mActivity.get(indexs));
		fragmentTransaction.commit();
	}

	@Override
	public void setSelectedFragment(BaseFragment selectedFragment) {
		this.mBackHandedFragment = selectedFragment;
	}

	@Override
	public void onBackPressed() {
		// The selected fragment gets the first chance, and a true return consumes the press.
		// Otherwise the press pops a back-stack entry, or leaves the activity when the stack is
		// empty, as it always is right after ChangeActivity.
		if (mBackHandedFragment == null || !mBackHandedFragment.onBackPressed()) {

			if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
				super.onBackPressed();
			} else {
				getSupportFragmentManager().popBackStack();
			}
		}
	}

	@Override
	protected void onResume() {
		isForeground = true;
		JPushInterface.onResume(MainActivity.this);
		super.onResume();
	}
	@Override
	protected void onPause() {
		isForeground = false;
		JPushInterface.onPause(MainActivity.this);
		super.onPause();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the statics only if they belong to this instance. A newer MainActivity, such as
		// one started from Me_Megift, may already have replaced them, and clearing its views would
		// turn hideTable and seeTable into no-ops for it.
		if (ll_pic != null && ll_pic.getContext() == this) {
			ll_pic = null;
			ll_quanbu = null;
		}
	}
	public static final String KEY_MESSAGE = "message";
	public static final String KEY_EXTRAS = "extras";
	/**
	 * True from onResume to onPause, so it reports whether a MainActivity is currently in the
	 * foreground.
	 */
	public static boolean isForeground = false;
	public static final String MESSAGE_RECEIVED_ACTION = "cn.elmerel.boject.MESSAGE_RECEIVED_ACTION";
}

/*
 * Shows a scrolling screen with a carousel of stewardess cards from index_list, a list of the
 * list_list entries whose recommend is "1", and a header avatar from the user's own record.
 * onCreateView reads the stored key and opens a progress dialog. onViewCreated binds views and
 * calls getData, which sends the index request and then getTitle, which sends the MY_EDIT request
 * with the key. Both replies arrive asynchronously and each dismisses the same dialog. status,
 * order_id, name_id and the other profile strings stay null until the MY_EDIT reply is parsed, yet
 * onClick, onBackPressed and both adapters' buttons read them when building intent extras.
 */
package cn.elmerel.boject.fragment;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.elmerel.boject.R;
import cn.elmerel.boject.android.Attendant_DetailActivity;
import cn.elmerel.boject.android.CustomerActivity;
import cn.elmerel.boject.android.MainActivity;
import cn.elmerel.boject.android.MoreActivity;
import cn.elmerel.boject.android.My_MessageActivity;
import cn.elmerel.boject.android.My_To_FlyActivity;
import cn.elmerel.boject.android.No_StwardessActivity;
import cn.elmerel.boject.android.OneKeyCharterActivity;
import cn.elmerel.boject.http.HttpClient;
import cn.elmerel.boject.http.Query_bin;
import cn.elmerel.boject.http.Urls;
import cn.elmerel.boject.library.CircleImageView;
import cn.elmerel.boject.library.FilletImageView;
import cn.elmerel.boject.library.GalleryView;

import com.bumptech.glide.Glide;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the click listener for every clickable view bound in onViewCreated and dispatches on
 * the view id in onClick.
 */
public class StewardessFragment extends BaseFragment implements
		View.OnClickListener {
	/**
	 * Carousel backed by MyAdapter; the selection listener keeps the selected card at full size
	 * and the others at 0.9.
	 */
	private GalleryView gallery;
	private CircleImageView title;
	private LinearLayout btn_huan;
	private LinearLayout btn_message, btn_member;
	private LinearLayout btn_fristclass, btn_business_air;
	private LinearLayout btn_helicopter, btn_private, btn_activity;
	private LinearLayout stewardess;
	private RelativeLayout tourist;
	private ListView lv_frist;
	private TextView stewardess_text;
	private TextView tv_title;
	private TextView tv_finish;
	private ScrollView sv;
	private LinearLayout ll_pic, ll_quanbu;
	private ImageView upperf;

	/**
	 * Entries parsed from index_list, in the same order as URLS; rebuilt on each successful index
	 * reply.
	 */
	private ArrayList<Query_bin> galleryItems;
	/**
	 * Only those list_list entries whose recommend field equals "1"; shown in lv_frist.
	 */
	private ArrayList<Query_bin> recommendedItems;
	private MyAdapter myAdapter;
	/**
	 * Value stored under "key" in the "lanbj" preferences; an empty string, the default, hides the
	 * tourist layout and is still sent to MY_EDIT.
	 */
	private String key;
	/**
	 * Filled from the MY_EDIT reply; status "0" sends the avatar and tv_finish clicks to different
	 * activities than any other value, null included.
	 */
	private String status, number, number_private;
	private String name, stewardess_imgs;
	private String name_id, name_id_a;
	/**
	 * Taken from good_id in the MY_EDIT reply and forwarded as order_id by stewardess_text and by
	 * both adapters' buttons.
	 */
	private String order_id;
	/**
	 * Image URLs parallel to galleryItems: URLS[j] belongs to galleryItems.get(j), so MyAdapter
	 * looks images up here by position instead of on the item.
	 */
	private String[] URLS;

	/**
	 * Opened in onCreateView and dismissed in the success handler of each of the two requests.
	 */
	private ProgressDialog progressDialog;
	/**
	 * The "wu" argument from the fragment bundle; only the value "1" changes what onBackPressed
	 * starts.
	 */
	private String source;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		MainActivity.hideTable();
		// Read here, before onViewCreated, because the tourist check there and getTitle's request
		// both use it; the empty default means key is never null after this line.
		key = mActivity.getSharedPreferences("lanbj", Context.MODE_PRIVATE)
				.getString("key", "");
		progressDialog = new ProgressDialog(getActivity());
		progressDialog.setMessage("加载中请稍等...");
		// Shown before the view exists; it is closed by the request handlers started from
		// onViewCreated.
		progressDialog.show();
		View view = inflater.inflate(R.layout.stewardess_fragment, null);
		Bundle bundle=getArguments();
		// Without arguments source stays null, which onBackPressed treats like any value other
		// than "1".
		if(bundle!=null){
			source=bundle.getString("wu");
		}
		return view;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		title = (CircleImageView) view.findViewById(R.id.title);
		title.setOnClickListener(this);
		tv_finish = (TextView) view.findViewById(R.id.tv_finish);
		tv_finish.setOnClickListener(this);
		tv_title = (TextView) view.findViewById(R.id.tv_title);
		tv_title.setText("私人空乘");
		stewardess_text = (TextView) view.findViewById(R.id.stewardess_text);
		stewardess_text.setOnClickListener(this);
		lv_frist = (ListView) view.findViewById(R.id.lv_frist);
		gallery = (GalleryView) view.findViewById(R.id.gallery);

		btn_huan = (LinearLayout) view.findViewById(R.id.btn_huan);
		btn_huan.setOnClickListener(this);
		btn_message = (LinearLayout) view.findViewById(R.id.btn_message);
		btn_message.setOnClickListener(this);
		btn_member = (LinearLayout) view.findViewById(R.id.btn_member);
		btn_member.setOnClickListener(this);
		btn_fristclass = (LinearLayout) view.findViewById(R.id.btn_fristclass);
		btn_fristclass.setOnClickListener(this);
		btn_business_air = (LinearLayout) view
				.findViewById(R.id.btn_business_air);
		btn_business_air.setOnClickListener(this);
		btn_helicopter = (LinearLayout) view.findViewById(R.id.btn_helicopter);
		btn_helicopter.setOnClickListener(this);
		btn_private = (LinearLayout) view.findViewById(R.id.btn_private);
		btn_private.setOnClickListener(this);
		btn_activity = (LinearLayout) view.findViewById(R.id.btn_activity);
		btn_activity.setOnClickListener(this);
		stewardess = (LinearLayout) view.findViewById(R.id.stewardess);
		stewardess.setOnClickListener(this);
		tourist = (RelativeLayout) view.findViewById(R.id.tourist);
		// An empty key only hides the tourist layout and shows a toast; both requests are still
		// sent below.
		if (key.length() <= 0) {
			tourist.setVisibility(View.GONE);
			Toast.makeText(mActivity, "你当前状态为游客状态", Toast.LENGTH_SHORT)
					.show();
		}

		ll_pic = (LinearLayout) view.findViewById(R.id.ll_pic);
		upperf = (ImageView) view.findViewById(R.id.upperf);
		ll_quanbu = (LinearLayout) view.findViewById(R.id.ll_quanbu);

		// Each selection grows the chosen child from 0.9 to 1.0 over 600 ms and shrinks every
		// other attached child from 1.0 to 0.9 over 100 ms; 0.9 matches the scale MyAdapter gives
		// each new card.
		gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			@SuppressLint("NewApi")
			public void onItemSelected(AdapterView<?> parent, View v,
                                       int position, long id) {
				AnimatorSet animatorSet = new AnimatorSet();
				ObjectAnimator imgScaleUpYAnim = ObjectAnimator.ofFloat(v,
						"scaleY", 0.9f, 1.0f);
				imgScaleUpYAnim.setDuration(600);

				ObjectAnimator imgScaleUpXAnim = ObjectAnimator.ofFloat(v,
						"scaleX", 0.9f, 1.0f);
				imgScaleUpXAnim.setDuration(600);
				animatorSet.playTogether(imgScaleUpYAnim, imgScaleUpXAnim);
				animatorSet.start();
				// Only children currently attached to the gallery are shrunk, and the selected one
				// is skipped by comparing view identity.
				for (int i = 0; i < parent.getChildCount(); i++) {
					if (parent.getChildAt(i) != v) {
						View s = parent.getChildAt(i);
						ObjectAnimator imgScaleDownYAnim = ObjectAnimator
								.ofFloat(s, "scaleY", 1.0f, 0.9f);
						imgScaleDownYAnim.setDuration(100);

						ObjectAnimator imgScaleDownXAnim = ObjectAnimator
								.ofFloat(s, "scaleX", 1.0f, 0.9f);
						imgScaleDownXAnim.setDuration(100);

						animatorSet.playTogether(imgScaleDownXAnim,
								imgScaleDownYAnim);
						animatorSet.start();
					}
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});

		// Starts both requests; the carousel and list stay empty until the index reply is parsed.
		getData();

		sv = (ScrollView) view.findViewById(R.id.act_solution_sv);
		// Returns the scroll view to the top once everything is bound.
		sv.smoothScrollTo(0, 0);
	}

	@Override
	public void onClick(View v) {
		// The category buttons all start MainActivity with an onekey extra: btn_fristclass "1",
		// btn_message "2", btn_business_air "3", btn_helicopter "4", btn_member "5", btn_private
		// "001", btn_activity "123".
		switch (v.getId()) {
		case R.id.btn_activity:
			Intent intenta5 = new Intent(getActivity(), MainActivity.class);
			intenta5.putExtra("onekey", "123");
			startActivity(intenta5);
			break;
		case R.id.btn_member:
			Intent intentaa = new Intent(getActivity(), MainActivity.class);
			intentaa.putExtra("onekey", "5");
			startActivity(intentaa);
			break;
		case R.id.btn_message:
			Intent intenta7 = new Intent(getActivity(), MainActivity.class);
			intenta7.putExtra("onekey", "2");
			startActivity(intenta7);
			break;
		// Passes order_id, which is still null if the MY_EDIT reply has not been parsed yet.
		case R.id.stewardess_text:
			Intent intent1 = new Intent(mActivity, MoreActivity.class);
			intent1.putExtra("order_id", order_id);
			startActivity(intent1);
			break;
		case R.id.title:
			// String equality against "0" means a null status, before the reply arrives, takes the
			// else branch and opens My_MessageActivity with null extras.
			if ("0".equals(status)) {
				Intent intent = new Intent(mActivity, No_StwardessActivity.class);
				startActivity(intent);
			} else {
				Intent intent = new Intent(mActivity,My_MessageActivity.class);
				intent.putExtra("stewardess_imgs", stewardess_imgs);
				intent.putExtra("name", name);
				intent.putExtra("number", number);
				intent.putExtra("number_private", number_private);
				intent.putExtra("name_id", name_id);
				startActivity(intent);
			}
			break;
		// Reuses the intent1 variable declared in the stewardess_text case, which is in scope
		// across the whole switch; same status test as the avatar.
		case R.id.tv_finish:
			if ("0".equals(status)) {
				intent1 = new Intent(mActivity, CustomerActivity.class);
				startActivity(intent1);
			} else {
				intent1 = new Intent(mActivity, My_To_FlyActivity.class);
				intent1.putExtra("name_id", name_id);
				startActivity(intent1);
			}
			break;
		case R.id.btn_fristclass:
			Intent intentac = new Intent(getActivity(), MainActivity.class);
			intentac.putExtra("onekey", "1");
			startActivity(intentac);
			break;
		case R.id.btn_business_air:
			Intent intenta3 = new Intent(getActivity(), MainActivity.class);
			intenta3.putExtra("onekey", "3");
			startActivity(intenta3);
			break;
		case R.id.btn_helicopter:
			Intent intenta4 = new Intent(getActivity(), MainActivity.class);
			intenta4.putExtra("onekey", "4");
			startActivity(intenta4);
			break;
		case R.id.btn_private:
			Intent intenta6 = new Intent(getActivity(), MainActivity.class);
			intenta6.putExtra("onekey", "001");
			startActivity(intenta6);
			break;
		// btn_huan toggles on ll_pic: when it is hidden a click reveals it, and a click while it
		// is visible opens OneKeyCharterActivity.
		case R.id.btn_huan:
			if (ll_pic.getVisibility() == View.GONE) {
				Resources resources = mActivity.getResources();
				Drawable btnDrawable = resources
						.getDrawable(R.mipmap.navigationxzbao);
				upperf.setBackgroundDrawable(btnDrawable);
				// Slides ll_quanbu from 60% of its own height below its place up to its place over
				// 500 ms while ll_pic becomes visible.
				TranslateAnimation translateAnimation = new TranslateAnimation(
						TranslateAnimation.RELATIVE_TO_SELF, 0,
						TranslateAnimation.RELATIVE_TO_SELF, 0,
						TranslateAnimation.RELATIVE_TO_SELF, 0.6f,
						TranslateAnimation.RELATIVE_TO_SELF, 0);
				translateAnimation.setDuration(500);
				ll_quanbu.startAnimation(translateAnimation);
				ll_pic.setVisibility(View.VISIBLE);
				// After 5000 ms the icon switches back and ll_quanbu slides down to 69.5% of its
				// height; ll_pic is hidden only when that slide ends, so a click during the 5 s or
				// the 500 ms slide still opens OneKeyCharterActivity.
				new Handler().postDelayed(new Runnable() {
					public void run() {
						Drawable btnDrawable = StewardessFragment.this.mActivity
								.getResources().getDrawable(
										R.mipmap.navigationxz);
						StewardessFragment.this.upperf
								.setBackgroundDrawable(btnDrawable);
						TranslateAnimation translateAnimation = new TranslateAnimation(
								TranslateAnimation.RELATIVE_TO_SELF, 0,
								TranslateAnimation.RELATIVE_TO_SELF, 0,
								TranslateAnimation.RELATIVE_TO_SELF, 0f,
								TranslateAnimation.RELATIVE_TO_SELF, 0.695f);
						translateAnimation.setDuration(500);
						StewardessFragment.this.ll_quanbu
								.startAnimation(translateAnimation);
						translateAnimation
								.setAnimationListener(new Animation.AnimationListener() {
									@Override
									public void onAnimationStart(
											Animation animation) {
									}

									@Override
									public void onAnimationEnd(
											Animation animation) {
										StewardessFragment.this.ll_pic
												.setVisibility(View.GONE);
									}

									@Override
									public void onAnimationRepeat(
											Animation animation) {
									}
								});
					}
				}, 5000L);
			} else {
				Intent intent7 = new Intent(mActivity,
						OneKeyCharterActivity.class);
				startActivity(intent7);
			}
			break;

		default:
			break;
		}
	}

	@Override
	public boolean onBackPressed() {
		// With source "1" MainActivity starts with onekey "5", as btn_member does, and the host
		// activity stays; otherwise MainActivity starts without extras and the host activity is
		// finished. Both paths return true.
		if("1".equals(source)){
			Intent intentaa = new Intent(getActivity(), MainActivity.class);
			intentaa.putExtra("onekey", "5");
			startActivity(intentaa);
		}else {
			Intent intent_a = new Intent(mActivity, MainActivity.class);
			startActivity(intent_a);
			mActivity.finish();
		}
		return true;
	}

	/**
	 * Requests MY_EDIT with the key and fills status, number, order_id and the avatar fields;
	 * datas and index_my are read with getString and parsed again, so each may come as a nested
	 * object or a JSON-encoded string.
	 */
	public void getTitle() {
		RequestParams params = new RequestParams();
		params.add("key", key);
		HttpClient.getUrl(Urls.MY_EDIT, params,
				new JsonHttpResponseHandler() {
					public void onSuccess(int statusCode, Header[] headers,
                                          JSONObject response) {
						Log.v("demo", "responseA= " + response);
						super.onSuccess(statusCode, headers, response);
						// Dismissed before the null-activity check, so the dialog closes even when
						// the reply is dropped.
						progressDialog.dismiss();
						// A reply that arrives after the fragment has left its screen is dropped.
						if (getActivity() == null) {
							return;
						}
						try {
							String json_array = response.getString("datas")
									.toString();
							JSONObject object = new JSONObject(json_array);
							// optString gives an empty string for a missing key, but getString on
							// index_my throws; the catch then leaves the avatar fields unchanged
							// while status, number and order_id keep their new values.
							status = object.optString("status");
							number = object.optString("number");
							order_id = object.optString("good_id");
							String array = object.getString("index_my")
									.toString();
							JSONObject object1 = new JSONObject(array);
							stewardess_imgs = object1
									.optString("stewardess_imgs");
							name = object1.optString("name");
							number_private = object1.optString("number_private");
							name_id = object1.optString("name_id");
							Glide.with(mActivity).load(stewardess_imgs)
									.centerCrop().into(title);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					public void onFailure(int statusCode, Header[] headers,
                                          String responseString,
                                          Throwable throwable) {
						super.onFailure(statusCode, headers, responseString,
								throwable);
					}

				});
	}

	/**
	 * Requests STEWARDESS_INDEX without parameters and then calls getTitle at once, so both
	 * requests are in flight together and their replies can arrive in either order.
	 */
	public void getData() {
		HttpClient.getUrl(Urls.STEWARDESS_INDEX,
				new JsonHttpResponseHandler() {
					public void onSuccess(int statusCode, Header[] headers,
                                          JSONObject response) {
						super.onSuccess(statusCode, headers, response);
						progressDialog.dismiss();
						try {
							String json_array = response.getString("datas")
									.toString();
							JSONObject object = new JSONObject(json_array);
							JSONArray array_gallery = object
									.getJSONArray("index_list");
							galleryItems = new ArrayList<Query_bin>();
							recommendedItems = new ArrayList<Query_bin>();
							// Sized to index_list before the loop, so every index j written below
							// is in range.
							URLS = new String[array_gallery.length()];
							if (array_gallery != null
									&& !(array_gallery.equals("[]"))) {
								// Each index_list object becomes one Query_bin with name,
								// language_form, age, name_id and partake; its image goes to
								// URLS[j] instead of the item.
								for (int j = 0; j < array_gallery.length(); j++) {
									Query_bin car2 = new Query_bin();
									JSONObject object2 = array_gallery
											.getJSONObject(j);
									car2.setName(object2.optString("name"));
									car2.setLanguage_form(object2
											.optString("language_form"));
									car2.setAge(object2.optString("age"));
									car2.setName_id(object2.optString("name_id"));
									car2.setPartake(object2.optString("partake"));
									URLS[j] = object2
											.optString("stewardess_imgs");
									galleryItems.add(car2);
								}
							}
							// getJSONArray throws if list_list is missing, which skips the adapter
							// setup below and leaves the earlier adapters in place.
							JSONArray list_list = object.getJSONArray("list_list");
							if (list_list != null && !(list_list.equals("[]"))) {
								for (int i = 0; i < list_list.length(); i++) {
									Query_bin car1 = new Query_bin();
									JSONObject object1 = list_list
											.getJSONObject(i);
									String recommend = object1
											.optString("recommend");
									// Entries whose recommend is not exactly "1" are skipped; for
									// example, recommend values "1", "0", "1" give two rows.
									if ("1".equals(recommend)) {
										car1.setName(object1.optString("name"));
										car1.setLanguage_form(object1
												.optString("language_form"));
										car1.setAge(object1.optString("age"));
										car1.setStewardess_imgs(object1.optString("stewardess_imgs"));
										car1.setName_id(object1.optString("name_id"));
										car1.setGrade(object1.optString("grade"));
										car1.setPartake(object1.optString("partake"));
										recommendedItems.add(car1);
									}
								}
							}
							myAdapter = new MyAdapter(getActivity(),
									galleryItems);
							gallery.setAdapter(myAdapter);
							// Starts on the second card, which the selection listener scales to
							// full size.
							gallery.setSelection(1);
							MyAdapter_List adapter = new MyAdapter_List(getActivity(), recommendedItems);
							lv_frist.setAdapter(adapter);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					public void onFailure(int statusCode, Header[] headers,
                                          String responseString,
                                          Throwable throwable) {
						super.onFailure(statusCode, headers, responseString,
								throwable);
					}
				});
		getTitle();
	}

	/**
	 * Row adapter for recommendedItems: avatar, name, language_form, age, a star rating from
	 * grade, and a button that opens Attendant_DetailActivity.
	 */
	private class MyAdapter_List extends BaseAdapter {

		Context context;
		ArrayList<Query_bin> findworks;

		/**
		 * query holds the item of the latest getView call, querya the item of the last clicked
		 * button.
		 */
		private Query_bin query;
		private Query_bin querya;

		public MyAdapter_List(Context context, ArrayList<Query_bin> findworks) {
			super();
			this.context = context;
			this.findworks = findworks;
		}

		@Override
		public int getCount() {
			return findworks.size();
		}

		@Override
		public Object getItem(int position) {
			return findworks.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		class HolderView {
			TextView tv1, tv2, tv3;
			Button but;
			ImageView img_icon_v;
			CircleImageView mImageView;
			RatingBar ratin;
		}

		@SuppressLint("NewApi")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row is inflated on each call, so nothing carries over from another position
			// and the partake check below only ever needs to hide the icon.
			HolderView holder = new HolderView();
			query = findworks.get(position);
			View view = View.inflate(mActivity,
					R.layout.stewardess_list, null);
			holder.tv1 = (TextView) view.findViewById(R.id.stewardess_name);
			holder.tv2 = (TextView) view.findViewById(R.id.stewardess_specialty);
			holder.tv3 = (TextView) view.findViewById(R.id.stewardess_age);
			holder.img_icon_v = (ImageView) view.findViewById(R.id.img_icon_v);
			holder.but = (Button) view.findViewById(R.id.but);
			holder.mImageView = (CircleImageView) view
					.findViewById(R.id.iv_avatar);
			holder.ratin = (RatingBar) view.findViewById(R.id.evalution_rb);
			// A grade that is not plain integer text, such as an empty or decimal value, shows no
			// stars.
			int star = 0;
			try {
				star = Integer.parseInt(query.getGrade());
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
			// A grade of "4" gives four stars.
			holder.ratin.setRating(star);
			holder.tv1.setText(query.getName());
			holder.tv2.setText(query.getLanguage_form());
			holder.tv3.setText(query.getAge() + "岁");
			// partake "0" hides the icon; any other value, empty included, leaves it as the layout
			// defines it.
			if ("0".equals(query.getPartake())) {
				holder.img_icon_v.setVisibility(View.GONE);
			}
			String url = query.getStewardess_imgs();
			Glide.with(getActivity()).load(url).centerCrop().into(holder.mImageView);
			holder.but.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					// Looks up the clicked row's item when the button is pressed; name_id_a is a
					// fragment field overwritten on every click.
					querya = findworks.get(position);
					name_id_a = querya.getName_id();
					Intent intent = new Intent(mActivity, Attendant_DetailActivity.class);
					intent.putExtra("name_id", name_id_a);
					// order_id is read at click time, so it carries the MY_EDIT value only if that
					// reply has already been parsed.
					intent.putExtra("order_id", order_id);
					startActivity(intent);
				}
			});
			return view;
		}
	}

	/**
	 * Card adapter for galleryItems in the carousel; images come from URLS by position, not from
	 * the item.
	 */
	private class MyAdapter extends BaseAdapter {
		Context context;
		ArrayList<Query_bin> findworks;
		private Query_bin query;
		private Query_bin querya;

		public MyAdapter(Context context, ArrayList<Query_bin> findworks) {
			super();
			this.context = context;
			this.findworks = findworks;
		}

		@Override
		public int getCount() {
			return findworks.size();
		}

		@Override
		public Object getItem(int position) {
			return findworks.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		class HolderView {
			TextView tv1, tv2, tv3;
			FilletImageView mImageView;
			ImageView img_icon_v;
			Button button;
		}

		@SuppressLint("NewApi")
		@Override
		public View getView(int final_position, View convertView,
                            ViewGroup parent) {
			final HolderView holder = new HolderView();
			query = findworks.get(final_position);
			View view = View.inflate(mActivity,
					R.layout.stewardess_gallery_view_item, null);
			// New cards start at 0.9 so that only the one the selection listener enlarges appears
			// at full size.
			view.setScaleX(0.9f);
			view.setScaleY(0.9f);
			holder.tv1 = (TextView) view.findViewById(R.id.stewardess_name);
			holder.tv2 = (TextView) view.findViewById(R.id.gallery_language);
			holder.tv3 = (TextView) view.findViewById(R.id.gallery_nji);
			holder.mImageView = (FilletImageView) view
					.findViewById(R.id.iv_image);
			holder.img_icon_v = (ImageView) view.findViewById(R.id.img_icon_v);
			holder.button = (Button) view.findViewById(R.id.button);
			
			holder.tv1.setText(query.getName());
			holder.tv2.setText(query.getLanguage_form());
			holder.tv3.setText(query.getAge() + "岁");
			if ("0".equals(query.getPartake())) {
				holder.img_icon_v.setVisibility(View.GONE);
			}
			// Depends on URLS and findworks being parallel; getData rebuilds both in the same
			// loop.
			String url = URLS[final_position];
			Glide.with(getActivity()).load(url).centerCrop().into(holder.mImageView);
			holder.button.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					querya = findworks.get(final_position);
					String id_frist = querya.getName_id();
					Intent intent = new Intent(mActivity, Attendant_DetailActivity.class);
					// putExtras copies the bundle's keys into the intent, so the receiver gets the
					// same name_id and order_id extras as from MyAdapter_List's button.
					Bundle bundle = new Bundle();
					bundle.putString("name_id", id_frist);
					bundle.putString("order_id", order_id);
					intent.putExtras(bundle);
					startActivity(intent);
				}
			});
			return view;
		}
	}
}

/*
 * Shows a screen of cabin attendants with a swipeable gallery, a list of recommended entries and a
 * row of navigation buttons. onCreate wires the views and calls getData, which sends the index
 * request and then, without waiting for it, calls getTitlea to send a second request carrying the
 * stored key. Both responses land in asynchronous handlers that fill fields of the activity: the
 * index fills jso, jso1 and URLS for the two inner adapters, while the second fills PD, name_id
 * and related strings that onClick reads later to choose a target screen. Most buttons pass a code
 * in the "onekey" extra to MainActivity, and the back key also returns there.
 */
package cn.elmerel.boject.android;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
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
import android.widget.TextView;
import android.widget.Toast;

import cn.elmerel.boject.R;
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

public class StewardessActivity extends Activity implements View.OnClickListener {
    private GalleryView gallery;
    private CircleImageView title;
    private LinearLayout btn_huan, btn_message, btn_member, btn_fristclass, btn_business_air, btn_helicopter, btn_private, btn_activity, stewardess;
    /**
     * Every entry of the index list, in server order; it backs the gallery, and URLS holds the
     * image URL for each position.
     */
    private ArrayList<Query_bin> jso;
    /**
     * Only the entries whose "recommend" field is "1". These are the same Query_bin objects that
     * sit in jso, not copies.
     */
    private ArrayList<Query_bin> jso1;
    private MyAdapter myAdapter;
    private ProgressDialog progressDialog;
    /**
     * Image URLs parallel to jso: URLS[j] belongs to jso.get(j). Entries in jso never get their
     * own stewardess_imgs set, so the gallery reads images from here.
     */
    private String[] URLS;
    private ListView lv_frist;
    private RelativeLayout tourist;
    private ImageView upperf;
    private LinearLayout ll_pic;
    /**
     * key is read from preferences in onCreate. PD, number, stewardess_imgs, name, number_private
     * and name_id are filled by getTitlea's success handler and stay null until it runs. name_id_a
     * is written only by the list adapter's button.
     */
    private String key, PD, number, stewardess_imgs, name, number_private, name_id, name_id_a;
    private TextView tv_title, tv_finish, stewardess_text;
    private LinearLayout ll_quanbu;
    private String wu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MainActivity.hideTable();
        // An empty string here, which is the default when nothing is stored, puts the screen into
        // the tourist branch below and is still sent as the "key" parameter by getTitlea.
        SharedPreferences sp1 = getSharedPreferences("lanbj", MODE_PRIVATE);
        key = sp1.getString("key", "");
        // The dialog is shown before the layout is set and is dismissed by the response handlers.
        // Whichever of the two requests succeeds first closes it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("加载中请稍等...");
        progressDialog.show();
        setContentView(R.layout.stewardess);
        title = (CircleImageView) findViewById(R.id.title);
        title.setOnClickListener(this);
        tv_finish = (TextView) findViewById(R.id.tv_finish);
        tv_finish.setOnClickListener(this);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("私人空乘");
        stewardess_text = (TextView) findViewById(R.id.stewardess_text);
        stewardess_text.setOnClickListener(this);
        lv_frist = (ListView) findViewById(R.id.lv_frist);
        gallery = (GalleryView) findViewById(R.id.gallery);
        btn_huan = (LinearLayout) findViewById(R.id.btn_huan);
        btn_huan.setOnClickListener(this);
        btn_message = (LinearLayout) findViewById(R.id.btn_message);
        btn_message.setOnClickListener(this);
        btn_member = (LinearLayout) findViewById(R.id.btn_member);
        btn_member.setOnClickListener(this);
        btn_fristclass = (LinearLayout) findViewById(R.id.btn_fristclass);
        btn_fristclass.setOnClickListener(this);
        btn_business_air = (LinearLayout) findViewById(R.id.btn_business_air);
        btn_business_air.setOnClickListener(this);
        btn_helicopter = (LinearLayout) findViewById(R.id.btn_helicopter);
        btn_helicopter.setOnClickListener(this);
        btn_private = (LinearLayout) findViewById(R.id.btn_private);
        btn_private.setOnClickListener(this);
        btn_activity = (LinearLayout) findViewById(R.id.btn_activity);
        btn_activity.setOnClickListener(this);
        stewardess = (LinearLayout) findViewById(R.id.stewardess);
        stewardess.setOnClickListener(this);
        tourist = (RelativeLayout) findViewById(R.id.tourist);

        // With no stored key the tourist layout is hidden and a toast is shown. Loading still goes
        // ahead for both requests.
        if (key.length() <= 0) {
            tourist.setVisibility(View.GONE);
            Toast.makeText(StewardessActivity.this, "你当前状态为游客状态", Toast.LENGTH_SHORT).show();
        }
        ll_pic = (LinearLayout) findViewById(R.id.ll_pic);
        upperf = (ImageView) findViewById(R.id.upperf);
        ll_quanbu = (LinearLayout) findViewById(R.id.ll_quanbu);
        // The selected card grows from 0.9 to full scale over 600 ms, and every other child
        // shrinks from full scale to 0.9 over 100 ms. The 0.9 starting scale set in
        // MyAdapter.getView matches this resting size for cards that are not selected.
        gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @SuppressLint("NewApi")
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                AnimatorSet animatorSet = new AnimatorSet();
                ObjectAnimator imgScaleUpYAnim = ObjectAnimator.ofFloat(arg1, "scaleY", 0.9f, 1.0f);
                imgScaleUpYAnim.setDuration(600);
                ObjectAnimator imgScaleUpXAnim = ObjectAnimator.ofFloat(arg1, "scaleX", 0.9f, 1.0f);
                imgScaleUpXAnim.setDuration(600);

                animatorSet.playTogether(imgScaleUpYAnim, imgScaleUpXAnim);
                animatorSet.start();
                // getChildCount covers only the child views currently attached to the gallery, so
                // off-screen positions are not animated. They pick up the 0.9 scale when getView
                // inflates them.
                for (int i = 0; i < arg0.getChildCount(); i++) {
                    if (arg0.getChildAt(i) == arg1) {
                    } else {
                        View s = arg0.getChildAt(i);
                        ObjectAnimator imgScaleDownYAnim = ObjectAnimator.ofFloat(s, "scaleY", 1.0f, 0.9f);
                        imgScaleDownYAnim.setDuration(100);
                        ObjectAnimator imgScaleDownXAnim = ObjectAnimator.ofFloat(s, "scaleX", 1.0f, 0.9f);
                        imgScaleDownXAnim.setDuration(100);
                        animatorSet.playTogether(imgScaleDownXAnim, imgScaleDownYAnim);
                        animatorSet.start();
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        // Starts both network requests. Everything the click handlers and adapters read from the
        // server is filled in asynchronously after this returns.
        getData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title:
                // name_id is null until getTitlea() has read the profile. A tap before then, or
                // after it failed, opens the non-member screen.
                if (name_id == null || "0".equals(PD)) {
                    Intent intent = new Intent(StewardessActivity.this, No_StwardessActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(StewardessActivity.this, My_MessageActivity.class);
                    intent.putExtra("stewardess_imgs", stewardess_imgs);
                    intent.putExtra("name", name);
                    intent.putExtra("number", number);
                    intent.putExtra("number_private", number_private);
                    intent.putExtra("name_id", name_id);
                    startActivity(intent);
                }
                break;
            case R.id.btn_activity:
                Intent activityIntent = new Intent(StewardessActivity.this, MainActivity.class);
                activityIntent.putExtra("onekey", "123");
                startActivity(activityIntent);
                break;

            // A two-stage button. If the picture panel is hidden, the first tap reveals it and
            // schedules it to hide itself again. Only a tap while it is visible, that is within
            // about 5.5 s, opens OneKeyCharterActivity.
            case R.id.btn_huan:
                if (ll_pic.getVisibility() == View.GONE) {
                    Resources re = getResources();
                    Drawable btnDrawable = re.getDrawable(R.mipmap.navigationxzbao);
                    upperf.setBackgroundDrawable(btnDrawable);
                    // The Y values are fractions of ll_quanbu's own height: it starts 60% of its
                    // height lower and slides up to its laid-out position over 500 ms. For a 200
                    // px tall view it starts 120 px down.
                    TranslateAnimation mAnimation2 = new TranslateAnimation(
                            Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0.f,
                            Animation.RELATIVE_TO_SELF, 0.6f, Animation.RELATIVE_TO_SELF, 0.f);
                    mAnimation2.setDuration(500);
                    ll_quanbu.startAnimation(mAnimation2);
                    ll_pic.setVisibility(View.VISIBLE);

                    // Runs on the main thread 5000 ms after the reveal. The icon is swapped back
                    // and the panel slides down by 69.5% of its height, e.g. 139 px for a 200 px
                    // view.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Drawable btnDrawable = getResources().getDrawable(R.mipmap.navigationxz);
                            upperf.setBackgroundDrawable(btnDrawable);
                            TranslateAnimation mAnimation2 = new TranslateAnimation(
                                    Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0.f,
                                    Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.695f);
                            mAnimation2.setDuration(500);
                            ll_quanbu.startAnimation(mAnimation2);

                            mAnimation2.setAnimationListener(new Animation.AnimationListener() {
                                @Override
                                public void onAnimationStart(Animation animation) {
                                }

                                @Override
                                public void onAnimationEnd(Animation animation) {
                                    // ll_pic is hidden only once the slide-out animation ends.
                                    // Until then the button still counts as being in its visible
                                    // state, so a tap during the slide opens the charter screen.
                                    ll_pic.setVisibility(View.GONE);
                                }

                                @Override
                                public void onAnimationRepeat(Animation animation) {
                                }
                            });
                        }
                    }, 5000);

                } else {
                    Intent charterIntent = new Intent(StewardessActivity.this, OneKeyCharterActivity.class);
                    startActivity(charterIntent);
                }
                break;

            case R.id.btn_message:
                Intent messageIntent = new Intent(StewardessActivity.this, MainActivity.class);
                messageIntent.putExtra("onekey", "2");
                startActivity(messageIntent);
                break;

            case R.id.tv_finish:
                // Uses the same test as the title tap. Before getTitlea succeeds, or when the
                // status is "0", the user is sent to CustomerActivity instead of the screen that
                // needs name_id.
                if (name_id == null || "0".equals(PD)) {
                    Intent intent = new Intent(StewardessActivity.this, CustomerActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(StewardessActivity.this, My_To_FlyActivity.class);
                    intent.putExtra("name_id", name_id);
                    startActivity(intent);
                }
                break;
            case R.id.btn_business_air:
                Intent airIntent = new Intent(StewardessActivity.this, MainActivity.class);
                airIntent.putExtra("onekey", "3");
                startActivity(airIntent);
                break;
            case R.id.btn_helicopter:
                Intent helicopterIntent = new Intent(StewardessActivity.this, MainActivity.class);
                helicopterIntent.putExtra("onekey", "4");
                startActivity(helicopterIntent);
                break;
            case R.id.btn_fristclass:
                Intent firstClassIntent = new Intent(StewardessActivity.this, MainActivity.class);
                firstClassIntent.putExtra("onekey", "1");
                startActivity(firstClassIntent);
                break;
            case R.id.btn_private:
                Intent privateIntent = new Intent(StewardessActivity.this, MainActivity.class);
                privateIntent.putExtra("onekey", "001");
                startActivity(privateIntent);
                break;
            case R.id.btn_member:
                Intent memberIntent = new Intent(StewardessActivity.this, MainActivity.class);
                memberIntent.putExtra("onekey", "5");
                startActivity(memberIntent);
                break;

            case R.id.stewardess_text:
                Intent intent = new Intent(StewardessActivity.this, MoreActivity.class);
                // Forwards whatever "order_id" this activity was started with. The value is null
                // if the launching intent did not carry it.
                intent.putExtra("order_id", getIntent().getStringExtra("order_id"));
                startActivity(intent);

                break;
        }
    }

    public void getData() {
        HttpClient.getUrl(Urls.STEWARDESS_INDEX, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                progressDialog.dismiss();

                try {
                    // "datas" is read as a string and parsed again as an object, so the code works
                    // whether the server sends it as a nested object or as a JSON-encoded string.
                    String json_array = response.getString("datas");
                    JSONObject json_object = new JSONObject(json_array);
                    JSONArray json_boject = json_object.getJSONArray("index_list");
                    jso = new ArrayList<Query_bin>();
                    jso1 = new ArrayList<Query_bin>();
                    // Sized to the full array, so every index j written below fits and URLS lines
                    // up one-to-one with jso.
                    URLS = new String[json_boject.length()];
                    if (json_boject != null && !json_boject.equals("[]")) {
                        for (int j = 0; j < json_boject.length(); j++) {
                            Query_bin query = new Query_bin();
                            JSONObject json_boject2 = json_boject.getJSONObject(j);
                            query.setName(json_boject2.optString("name"));
                            query.setLanguage_form(json_boject2.optString("language_form"));
                            query.setAge(json_boject2.optString("age"));
                            query.setName_id(json_boject2.optString("name_id"));
                            // An entry with no "stewardess_imgs" field gets optString's empty
                            // string, which Glide is then given as the URL.
                            URLS[j] = json_boject2.optString("stewardess_imgs");
                            jso.add(query);

                            // A recommended entry is the same object already added to jso. The
                            // setters repeat the earlier values and also add stewardess_imgs,
                            // which only the list adapter reads.
                            String recommend = json_boject2.optString("recommend");
                            if ("1".equals(recommend)) {
                                query.setName(json_boject2.optString("name"));
                                query.setLanguage_form(json_boject2.optString("language_form"));
                                query.setAge(json_boject2.optString("age"));
                                query.setStewardess_imgs(json_boject2.optString("stewardess_imgs"));
                                query.setName_id(json_boject2.optString("name_id"));

                                jso1.add(query);
                            }

                        }

                    }
                    myAdapter = new MyAdapter(jso);
                    gallery.setAdapter(myAdapter);
                    // Opens the gallery on the second entry. With a one-entry list there is no
                    // position 1.
                    gallery.setSelection(1);
                    MyAdapter_List adapter1 = new MyAdapter_List(jso1);
                    lv_frist.setAdapter(adapter1);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // On failure only the superclass runs. The dialog is left for getTitlea's handlers to
            // dismiss, and the gallery and list stay empty.
            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
            }
        });
        // Called straight after the index request is queued, so the two requests overlap and their
        // handlers may run in either order.
        getTitlea();
    }

    public void getTitlea() {
        RequestParams params = new RequestParams();
        params.add("key", key);
        HttpClient.getUrl(Urls.MY_EDIT, params, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                progressDialog.dismiss();
                try {
                    String json_array = response.getString("datas");
                    JSONObject json_object = new JSONObject(json_array);
                    // PD holds the raw "status" string. onClick compares it to "0" to choose the
                    // fallback screens; any other value, or the absence of the field, which
                    // optString turns into an empty string, leads to the full screens.
                    PD = json_object.optString("status");
                    number = json_object.optString("number");
                    // "index_my" is also read as a string and re-parsed. If it is missing,
                    // getString throws, and every field after number stays unchanged, including
                    // name_id, which then stays null.
                    String json_array1 = json_object.getString("index_my");
                    JSONObject json_object1 = new JSONObject(json_array1);
                    stewardess_imgs = json_object1.optString("stewardess_imgs");
                    name = json_object1.optString("name");
                    number_private = json_object1.optString("number_private");
                    name_id = json_object1.optString("name_id");
                    // The returned image is drawn into the title view, centre-cropped.
                    Glide.with(StewardessActivity.this).load(stewardess_imgs).centerCrop().into(title);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Both failure overloads dismiss the dialog: this one handles responses whose body is
            // not JSON, and the next handles error responses that do parse as JSON.
            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                progressDialog.dismiss();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                progressDialog.dismiss();
            }
        });
    }

    /**
     * Backs the gallery with jso. Each card shows name, language, age and an image taken from URLS
     * by position, and has a button that opens the detail screen for that entry.
     */
    private class MyAdapter extends BaseAdapter {
        ArrayList<Query_bin> findworks;
        private Query_bin query;
        private Query_bin querya;


        public MyAdapter(ArrayList<Query_bin> findworks) {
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

        @SuppressLint("NewApi")
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new holder and a fresh inflate are made on every call, and convertView is ignored,
            // so recycled views never carry over the scale or listeners of another position.
            HolderView holder = new HolderView();
            query = findworks.get(position);
            convertView = View.inflate(StewardessActivity.this, R.layout.stewardess_gallery_view_item, null);
            // New cards start at the 0.9 resting scale that the selection listener gives to cards
            // that are not selected.
            convertView.setScaleX(0.9f);
            convertView.setScaleY(0.9f);
            holder.tv1 = (TextView) convertView.findViewById(R.id.stewardess_name);
            holder.tv2 = (TextView) convertView.findViewById(R.id.gallery_language);
            holder.tv3 = (TextView) convertView.findViewById(R.id.gallery_nji);
            holder.mImageView = (FilletImageView) convertView.findViewById(R.id.iv_image);
            holder.button = (Button) convertView.findViewById(R.id.button);
            holder.tv1.setText(query.getName());
            holder.tv2.setText(query.getLanguage_form());
            holder.tv3.setText(query.getAge() + "岁");

            // The image comes from the parallel array rather than from query, because entries in
            // jso never have stewardess_imgs set.
            String url = URLS[position];
            Glide.with(StewardessActivity.this).load(url).centerCrop().into(holder.mImageView);
            holder.button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The entry is looked up again by the captured position instead of by the
                    // query field, because query is overwritten by each later getView call and
                    // would point at the last card built.
                    querya = findworks.get(position);
                    String id_frist = querya.getName_id();
                    Intent intent = new Intent(StewardessActivity.this, Attendant_DetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("name_id", id_frist);
                    // The detail screen gets this card's name_id together with the order_id this
                    // activity was started with, both passed in one Bundle.
                    bundle.putString("order_id", getIntent().getStringExtra("order_id"));
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });

            return convertView;
        }

        class HolderView {
            FilletImageView mImageView;
            TextView tv1, tv2, tv3;
            Button button;
        }

    }

    /**
     * Backs the recommended list with jso1, showing name, language and age for each entry with a
     * round avatar. Each row has a button that opens the detail screen for that entry.
     */
    private class MyAdapter_List extends BaseAdapter {
        ArrayList<Query_bin> findworks;
        private Query_bin query;
        private Query_bin querya;


        public MyAdapter_List(ArrayList<Query_bin> findworks) {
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

        @SuppressLint("NewApi")
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            HolderView holder = new HolderView();
            query = findworks.get(position);
            convertView = View.inflate(StewardessActivity.this, R.layout.stewardess_list, null);
            holder.tv1 = (TextView) convertView.findViewById(R.id.stewardess_name);
            holder.tv2 = (TextView) convertView.findViewById(R.id.stewardess_specialty);
            holder.tv3 = (TextView) convertView.findViewById(R.id.stewardess_age);
            holder.but = (Button) convertView.findViewById(R.id.but);
            holder.mImageView = (CircleImageView) convertView.findViewById(R.id.iv_avatar);
            holder.ratin = (RatingBar) convertView.findViewById(R.id.evalution_rb);
            holder.tv1.setText(query.getName());
            holder.tv2.setText(query.getLanguage_form());
            holder.tv3.setText(query.getAge() + "岁");

            // Only entries in jso1 had stewardess_imgs set while parsing, so reading it from the
            // entry works here but would not in the gallery adapter.
            String url = query.getStewardess_imgs();
            Glide.with(StewardessActivity.this).load(url).centerCrop().into(holder.mImageView);
            holder.but.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    querya = findworks.get(position);
                    // The chosen id is stored in an activity field before being passed on, so it
                    // keeps the id of the last row tapped.
                    name_id_a = querya.getName_id();
                    Intent intent = new Intent(StewardessActivity.this, Attendant_DetailActivity.class);
                    intent.putExtra("name_id", name_id_a);
                    intent.putExtra("order_id", getIntent().getStringExtra("order_id"));
                    startActivity(intent);
                }
            });

            return convertView;
        }

        class HolderView {
            CircleImageView mImageView;
            TextView tv1, tv2, tv3;
            Button but;
            RatingBar ratin;
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back always goes to MainActivity and closes this screen. Returning false after
            // finish() keeps the default back handling from running as well.
            Intent intent = new Intent(StewardessActivity.this, MainActivity.class);
            startActivity(intent);
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}

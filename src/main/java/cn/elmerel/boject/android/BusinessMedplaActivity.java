/*
 * Shows a gallery of medical charter entries loaded from a remote index, plus two full-screen info
 * popups and navigation buttons. onCreate shows a progress dialog, wires every listener and starts
 * Get_plain_by_type, whose worker thread posts the JSON result as message 1 to handler.
 * handleMessage turns the "datas" payload into entries with getServices, which also fills URLS
 * index-for-index. MyAdapter then reads both to draw each card. A gallery tap sends the entry id
 * to the detail screen, and the popup rows route back into onClick because dialoga registers this
 * activity as their listener.
 */
package cn.elmerel.boject.android;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.elmerel.boject.R;
import cn.elmerel.boject.http.FristInterface;
import cn.elmerel.boject.http.Query_bin;
import cn.elmerel.boject.library.GalleryView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BusinessMedplaActivity extends Activity implements
        View.OnClickListener, Handler.Callback, AdapterView.OnItemClickListener{

    private GalleryView gallery;
    /**
     * Image URLs parallel to the adapter list: URLS[i] belongs to the entry at position i. It is
     * rebuilt on each getServices call and read by MyAdapter.getView, so both must come from the
     * same parse.
     */
    private String[] URLS;
    private MyAdapter myAdapter;
    private Button btn_medical;
    private String person_url;
    private String url;
    private String PDXX;
    private Button btn_call;
    private Button aircraft;
    /**
     * Holds whichever popup dialog() or dialoga() built last; both share it, so dismissing always
     * targets the most recent one.
     */
    private PopupWindow window;
    private TextView why;
    private View view;
    private LayoutInflater inflater;
    private ArrayList<Query_bin> services;
    private ProgressDialog progressDialog;
    /**
     * Built during activity construction on the main thread, so it binds to the main looper and
     * handleMessage runs on the UI thread even though the message comes from the worker thread.
     */
    private Handler handler = new Handler(this);
    private TextView tv_title;
    private ImageView iv_back;
    /**
     * Source of the index JSON, queried off the UI thread in Get_plain_by_type.
     */
    private FristInterface frist = new FristInterface();
    private LinearLayout btn_activity;
    private LinearLayout btn_hd;
    private LinearLayout btn_message;
    private LinearLayout my_class;
    private ArrayList<Query_bin> allServices ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.business_medpla_activity);
        // The dialog stays up until message 1 arrives in handleMessage, whatever the response
        // content.
        progressDialog = new ProgressDialog(BusinessMedplaActivity.this);
        progressDialog.setMessage("加载中请稍等...");
        progressDialog.show();
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("医疗专机");
        btn_call = (Button) findViewById(R.id.btn_call);
        gallery = (GalleryView) findViewById(R.id.gallery);
        btn_medical = (Button) findViewById(R.id.btn_medical);
        why = (TextView) findViewById(R.id.why);

        btn_activity = (LinearLayout) findViewById(R.id.btn_activity);
        btn_activity.setOnClickListener(this);
        btn_hd = (LinearLayout) findViewById(R.id.btn_hd);
        btn_hd.setOnClickListener(this);
        btn_message = (LinearLayout) findViewById(R.id.btn_message);
        btn_message.setOnClickListener(this);
        my_class = (LinearLayout) findViewById(R.id.my_class);
        my_class.setOnClickListener(this);
        aircraft = (Button) findViewById(R.id.aircraft);
        aircraft.setOnClickListener(this);

        gallery.setOnItemClickListener(this);
        iv_back.setOnClickListener(this);
        why.setOnClickListener(this);
        btn_call.setOnClickListener(this);
        btn_medical.setOnClickListener(this);
        // Selection drives a focus effect: the selected card grows back to full size while every
        // other visible child shrinks to 90%.
        gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            @SuppressLint("NewApi")
            public void onItemSelected(AdapterView<?> perent, View v,
                                       int position, long id) {
                // 居中放大
                AnimatorSet animatorSet = new AnimatorSet();
                ObjectAnimator imgScaleUpYAnim;
                ObjectAnimator imgScaleUpXAnim;
                // The selected view scales from 0.9 to 1.0 over 600 ms, for example when
                // setSelection(1) runs after loading.
                imgScaleUpYAnim = ObjectAnimator.ofFloat(v, "scaleY", 0.9f,
                        1.0f);
                imgScaleUpYAnim.setDuration(600);
                imgScaleUpXAnim = ObjectAnimator.ofFloat(v, "scaleX", 0.9f,
                        1.0f);
                imgScaleUpXAnim.setDuration(600);
                animatorSet.playTogether(imgScaleUpYAnim, imgScaleUpXAnim);
                animatorSet.start();
                // 缩小
                for (int i = 0; i < perent.getChildCount(); i++) {
                    if (perent.getChildAt(i) != v) {
                        View child = perent.getChildAt(i);
                        ObjectAnimator imgScaleDownYAnim;
                        ObjectAnimator imgScaleDownXAnim;
                        // Non-selected children shrink from 1.0 to 0.9 in 100 ms, much faster than
                        // the 600 ms grow of the selected card.
                        imgScaleDownYAnim = ObjectAnimator.ofFloat(child,
                                "scaleY", 1.0f, 0.9f);
                        imgScaleDownYAnim.setDuration(100);
                        imgScaleDownXAnim = ObjectAnimator.ofFloat(child,
                                "scaleX", 1.0f, 0.9f);
                        imgScaleDownXAnim.setDuration(100);
                        animatorSet.playTogether(imgScaleDownXAnim,
                                imgScaleDownYAnim);
                        animatorSet.start();
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> perent) {
            }
        });
        Get_plain_by_type();
    }

    @Override
    public void onItemClick(AdapterView<?> perent, View v, int position,
                            long id) {
        // The gallery position maps straight to the adapter list, so the extra carries that
        // entry's id for the detail screen.
        PDXX = myAdapter.PDID(position);
        Intent intent = new Intent(this, Business_Medpla_XXActivity.class);
        intent.putExtra("PDXX", PDXX);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // This one handler serves both the activity's own views and the rows inside the aircraft
        // popup, since dialoga registers this activity on them.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_activity:
                intent = new Intent(this, MainActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.btn_hd:
                intent = new Intent(this, MainActivity.class);
                // MainActivity gets an "onekey" extra ("123", "2" or "5") depending on which
                // bottom button was tapped; btn_activity sends none and also finishes this screen.
                intent.putExtra("onekey", "123");
                startActivity(intent);
                break;
            case R.id.btn_message:
                intent = new Intent(this, MainActivity.class);
                intent.putExtra("onekey", "2");
                startActivity(intent);
                break;
            case R.id.my_class:
                intent = new Intent(this, MainActivity.class);
                intent.putExtra("onekey", "5");
                startActivity(intent);
                break;
            case R.id.aircraft:
                // dialoga must run first: window is null until a popup has been built, so calling
                // isShowing before it would fail on the first tap.
                dialoga();
                if (!window.isShowing()) {
                    showa();
                } else {
                    aircraft.setClickable(true);
                    window.dismiss();
                }
                break;
            case R.id.btn_business_air:
                Intent intentf = new Intent(this,
                        BusinessSpespaActivity.class);
                startActivity(intentf);
                break;
            // This popup row only closes the aircraft popup and re-enables its button instead of
            // opening another screen.
            case R.id.btn_fristclass:
                aircraft.setClickable(true);
                window.dismiss();
                break;
            case R.id.btn_private:
                Intent intentd = new Intent(this, BusinessGolfActivity.class);
                startActivity(intentd);
                break;
            case R.id.btn_member:
                Intent intente = new Intent(this, BusinessTravelActivity.class);
                startActivity(intente);
                break;
            case R.id.tv_tehui:
                Intent intentb = new Intent(this, BusinessSpemacActivity.class);
                startActivity(intentb);
                break;
            case R.id.ll_jet_wedding:
                Intent intentc = new Intent(this, BusinessWeddingActivity.class);
                startActivity(intentc);
                break;
            case R.id.btn_medical:
                gallery.getSelectedItemPosition();
                Intent intent2 = new Intent(this, MedicalDetailActivity.class);
                startActivity(intent2);
                break;
            case R.id.btn_call:
                // ACTION_CALL dials at once rather than opening the dialer, so the app needs the
                // call-phone permission for this to work.
                intent = new Intent(Intent.ACTION_CALL, Uri
                        .parse("tel:4000123456"));
                startActivity(intent);
                break;
            case R.id.why:
                // Same order as the aircraft case: dialog builds a fresh popup into window before
                // its state is checked.
                dialog();
                if (!window.isShowing()) {
                    show();
                } else {
                    why.setClickable(true);
                    window.dismiss();
                }
                break;
            default:
                break;
        }
    }

    private void show() {
        // Width and height are match-parent, so the anchor only supplies the window token and
        // Gravity.CENTER places it.
        window.showAtLocation(why, Gravity.CENTER, 0, 0);
    }

    private void showa() {
        window.showAtLocation(aircraft, Gravity.CENTER, 0, 0);
    }

    /**
     * Inflates the info popup, fills its title and bullet text, and stores it in window without
     * showing it; show() does that.
     */
    public void dialog() {
        inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.book_dialog, null);
        // The -1 values are ViewGroup.LayoutParams.MATCH_PARENT, so the popup covers the whole
        // screen. Focusable lets it take input and be dismissed with back.
        window = new PopupWindow(view, -1, -1);
        window.setFocusable(true);
        TextView tv = (TextView) view.findViewById(R.id.qiang_dd);
        TextView tv1 = (TextView) view.findViewById(R.id.success_alip);

        tv.setText("Skywing全球医疗包机服务");
        // Newlines split the text into separate lines inside the popup's text view.
        tv1.setText("7*24瞬间启动的全球紧急救援体系;\n全球56个国家或地区合作，400名医护人员可供调遣；\n能护送病人至全球2000多家医院提供紧急医疗协助；\n能护送病人至全球2000多家医院提供紧急医疗协助；\n危重病人全球转运服务；\n为危重病人实现全球无界限医疗服务。\n");
        ImageView qq = (ImageView) view.findViewById(R.id.qiang_qq);
        // The close icon dismisses the popup and restores the why button's clickability.
        qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                why.setClickable(true);
                window.dismiss();
            }
        });
    }

    /**
     * Builds the service-menu popup in window. Every row except the close icon forwards to
     * onClick, where each id opens a business screen or closes the popup.
     */
    public void dialoga() {
        inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.aircraft_dialog, null);
        window = new PopupWindow(view, -1, -1);
        window.setFocusable(true);
        ImageView qq = (ImageView) view.findViewById(R.id.qiang_qq);
        // 拿到select按钮
        LinearLayout tv_tehui = (LinearLayout) view.findViewById(R.id.tv_tehui);
        tv_tehui.setOnClickListener(this);
        LinearLayout btn_fristclass = (LinearLayout) view
                .findViewById(R.id.btn_fristclass);
        btn_fristclass.setOnClickListener(this);
        LinearLayout btn_business_air = (LinearLayout) view
                .findViewById(R.id.btn_business_air);
        btn_business_air.setOnClickListener(this);
        LinearLayout btn_member = (LinearLayout) view
                .findViewById(R.id.btn_member);
        btn_member.setOnClickListener(this);
        // 拿到select按钮
        LinearLayout ll_jet_wedding = (LinearLayout) view
                .findViewById(R.id.ll_jet_wedding);
        ll_jet_wedding.setOnClickListener(this);
        LinearLayout btn_private = (LinearLayout) view
                .findViewById(R.id.btn_private);
        btn_private.setOnClickListener(this);
        qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                aircraft.setClickable(true);
                window.dismiss();
            }
        });
    }

    // 在后台线程获取首页数据，交给 handler 处理
    public void Get_plain_by_type() {
        new Thread() {
            public void run() {
                super.run();
                // Blocking call made off the UI thread; its JSONObject travels as msg.obj.
                JSONObject jsonObject = frist.get_index();
                Message msg = new Message();
                msg.what = 1;
                msg.obj = jsonObject;
                handler.sendMessage(msg);
            }
        }.start();
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // Dismissing first means the dialog closes for every response, including a null
                // one or a parse error.
                progressDialog.dismiss();
                JSONObject Js = (JSONObject) msg.obj;
                if (Js != null) {
                    progressDialog.dismiss();
                    try {
                        // Only code 200 fills the gallery. Any other code shows the server's "msg"
                        // text as a toast and leaves the gallery empty.
                        if (Js.getInt("code") == 200) {
                            String json_array = Js.getString("datas");
                            services = getServices(json_array);
                            myAdapter = new MyAdapter(services);
                            gallery.setAdapter(myAdapter);
                            // Requests selection of the second entry, which makes it the centered
                            // card.
                            gallery.setSelection(1);
                        } else {
                            Toast.makeText(BusinessMedplaActivity.this,
                                    Js.getString("msg"), Toast.LENGTH_SHORT)
                                    .show();
                        }
                    } catch (JSONException e) {
                        // A JSONException also covers a missing "code", "datas" or "medic_lsit"
                        // key; the gallery then stays unset.
                        e.printStackTrace();
                    }
                }
                break;
        }
        // Returning false lets the Handler run its own handleMessage as well; a plain Handler does
        // nothing there.
        return false;
    }

    /**
     * Parses the "datas" string as an object and reads its "medic_lsit" array. Each element
     * becomes a Query_bin with id and title, and its image URL is built from a fixed base path
     * plus "name_img". For example, a 3-element array yields a 3-item list and URLS of length 3.
     */
    public ArrayList<Query_bin> getServices(String res) throws JSONException {
        ArrayList<Query_bin> citys = null;
        JSONObject jsonservice = new JSONObject(res);
        JSONArray array = jsonservice.getJSONArray("medic_lsit");
        // URLS is sized before the loop so that index i lines up with list position i.
        URLS = new String[array.length()];
        allServices = new ArrayList<Query_bin>();
        if (array != null && !array.equals("[]")) {
            citys = new ArrayList<Query_bin>();
            for (int i = 0; i < array.length(); i++) {
                Query_bin que = new Query_bin();
                JSONObject object = array.getJSONObject(i);
                // optString yields an empty string for a missing key instead of throwing, so one
                // incomplete element does not abort the whole list.
                que.setId(object.optString("id"));
                que.setTitle(object.optString("title"));
                person_url = "http://img.airline.example/data/upload/plane/banner/1/" + object.optString("name_img");
                URLS[i] = person_url;
                citys.add(que);
                // The same objects go into both lists, so edits through either are seen by both.
                allServices.add(que);

            }

        }
        return citys;

    }

    /**
     * Adapts the parsed entries for the gallery. Text comes from the list, while images come from
     * the activity's URLS array at the same index.
     */
    private class MyAdapter extends BaseAdapter {

        ArrayList<Query_bin> findworks;
        private Query_bin query;

        public MyAdapter(ArrayList<Query_bin> findworks) {
            super();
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
            // The id reported to listeners is just the position; the real entry id comes from
            // PDID.
            return position;
        }

        /**
         * Looks up the server id for a gallery position; onItemClick uses it for the detail
         * intent.
         */
        public String PDID(int position_a) {
            query = findworks.get(position_a);
            return query.getId();
        }

        @SuppressLint("NewApi")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each call inflates a new item view and ignores convertView, so the holder is only a
            // local grouping of the two views.
            HolderView holder = new HolderView();
            query = findworks.get(position);
            View view = View.inflate(BusinessMedplaActivity.this,
                    R.layout.business_view_item, null);
            holder.tv1 = (TextView) view.findViewById(R.id.title);
            holder.mImageView = (ImageView) view.findViewById(R.id.iv_image);
            holder.tv1.setText(query.getTitle());
            // Relies on URLS having at least as many entries as findworks, which holds when both
            // come from the same getServices call.
            url = URLS[position];
            // Glide loads the image asynchronously and center-crops it into the card's ImageView.
            Glide.with(BusinessMedplaActivity.this).load(url).centerCrop()
                    .into(holder.mImageView);
            return view;
        }

        class HolderView {
            ImageView mImageView;
            TextView tv1, tv2, tv3, tv4, tv5;
        }
    }
}

/*
 * Shows the aircraft of one private-hangar type as a swipeable image pager, with text labels for
 * the selected page. onCreate reads the type id and model name from the launching Intent, wires up
 * the pager and the arrow buttons, then calls getData to fetch the hangar entries. Until that
 * response arrives, hangerinfo is null and the adapter reports zero pages. When the list arrives,
 * the adapter is refreshed, and the page listener rewrites the version, seat and English labels
 * and stores the selected entry's id in id_priv. The detail button forwards id_priv, so it always
 * reflects the page selected last.
 */
package cn.elmerel.boject.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.elmerel.boject.R;
import cn.elmerel.boject.Tool.JsonTool;
import cn.elmerel.boject.Tool.SuperModel;
import cn.elmerel.boject.http.HttpClient;
import cn.elmerel.boject.model.HangarInfo;
import cn.elmerel.boject.model.PersonAriData;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import cz.msebera.android.httpclient.Header;

import java.util.List;

import org.json.JSONObject;

public class Priv_AircraftActivity extends Activity implements View.OnClickListener{
    /**
     * The "id_priv" extra, appended to the request URL. It is distinct from id_priv, which holds
     * the id of the hangar entry on the current page.
     */
    private String id;
    private ImageView iv_back;
    private ViewPager auto;
    /**
     * Null until the first successful response. getCount relies on this, treating null as zero
     * pages.
     */
    private List<SuperModel> hangerinfo;
    private TextView tv_contact,tv_con,tv_eng,tv_title;
    private ImageView iv_you,iv_zuo;
    private String mold_name,id_priv;
    private Button btn_btn;


    /**
     * Mirrors the pager index only inside onClick, which reloads it from the pager before each
     * use.
     */
    private int i=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent=getIntent();
        id=intent.getStringExtra("id_priv");
        mold_name=intent.getStringExtra("mold_name");
        setContentView(R.layout.activity_priv_aircraft);
        iv_back=(ImageView)findViewById(R.id.iv_back);
        auto=(ViewPager)findViewById(R.id.auto);
        tv_contact=(TextView)findViewById(R.id.tv_contact);
        iv_you=(ImageView)findViewById(R.id.iv_you);
        iv_zuo=(ImageView)findViewById(R.id.iv_zuo);
        tv_con=(TextView)findViewById(R.id.tv_con);
        tv_title=(TextView)findViewById(R.id.tv_title);
        tv_eng=(TextView)findViewById(R.id.tv_eng);
        tv_title.setText("私人机库");
        btn_btn=(Button)findViewById(R.id.btn_btn);
        findViewById(R.id.btn_charter).setVisibility(View.GONE); // the fragment's 查看详情; this screen joins btn_btn
        tv_con.setText(mold_name);
        auto.setAdapter(pagerAdapter);
        auto.addOnPageChangeListener(opcl);
        // Runs before any data exists; getCount is then 0, so the loop does nothing and the labels
        // keep their layout text.
        opcl.onPageSelected(i);
        iv_you.setOnClickListener(this);
        iv_zuo.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        btn_btn.setOnClickListener(this);
        getData();

    }
    private ViewPager.OnPageChangeListener opcl=new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            // Walks every page but acts only where the index equals position; for example, count 3
            // and position 1 label entry 1. A position at or beyond the count changes nothing.
            int p = pagerAdapter.getCount();
            for (int i = 0; i < p; i++) {
                if (i==position){
                HangarInfo h = (HangarInfo) hangerinfo.get(i);
                id_priv=h.getId();
                tv_contact.setText(h.getVersion() + "  " + h.getPosition() + "座位");
                    tv_eng.setText(h.getEnglish_name()+"  "+h.getPosition()+" SEATS");
                }
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    public void getData(){
        // The type id is concatenated directly into the query string, so it must already be
        // URL-safe; a null id is sent as the text "null".
        HttpClient.getUrl("http://app.aircharter.example/mobile/index.php?act=private_airplane_type&op=filter&id=" + id, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                PersonAriData personAriData = JsonTool.getInstance().handle(response.optJSONObject("datas"), PersonAriData.class);
                // The "hangar_info" array under "datas" becomes the pager's list. If "datas" is
                // absent, optJSONObject yields null and the chained call throws
                // NullPointerException.
                hangerinfo = JsonTool.getInstance().handle(response.optJSONObject("datas").optJSONArray("hangar_info"), HangarInfo.class);
                for (int i=0;i<hangerinfo.size();i++) {
                    HangarInfo h = (HangarInfo) hangerinfo.get(i);
                    tv_contact.setText(h.getVersion() + "  " + h.getPosition() + "座位");
                    tv_eng.setText(h.getEnglish_name()+"  "+h.getPosition()+" SEATS");
                }
                // With an empty list, id_priv keeps its previous value, which is null on the first
                // load.
                if (!hangerinfo.isEmpty()) {
                    HangarInfo ha=(HangarInfo)hangerinfo.get(0);
                    id_priv=ha.getId();
                }
                // Must follow the reassignment of hangerinfo, so the pager re-reads getCount and
                // builds pages for the new list.
                pagerAdapter.notifyDataSetChanged();
                // The labels of page 0, in place of the last entry's that the loop left.
                opcl.onPageSelected(0);
            }

            // Only delegates to the superclass, so the pager stays empty and the labels keep
            // whatever they showed.
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
            }
        });
    }
    /**
     * Each page is a new ImageView that also serves as the page key: isViewFromObject compares by
     * identity and destroyItem removes that same view.
     */
    private PagerAdapter pagerAdapter=new PagerAdapter() {
        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view==object;
        }

        @Override
        public int getCount() {
            return hangerinfo==null ? 0 : hangerinfo.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView iv=new ImageView(container.getContext());
            HangarInfo hangerInfo = (HangarInfo) hangerinfo.get(position);
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
            ImageLoader imageLoader = HBApplication.initImageLoader(Priv_AircraftActivity.this);
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .considerExifParams(true)
                    .build();
            // The detailed-image value is used as the image URI and loaded asynchronously, cached
            // in memory and on disk, with EXIF orientation applied.
            imageLoader.displayImage(hangerInfo.getDetailed_imgs(),iv,options);
            container.addView(iv);
            return iv;
        }
    };

    @Override
    public void onClick(View v) {
        // Reloaded on every click so the arrows step from the page actually shown, including after
        // a swipe.
        i=auto.getCurrentItem();
        switch (v.getId()){
            case R.id.iv_back:
                // Back opens MainActivity with the "onekey" extra instead of finishing this
                // screen.
                Intent intentac=new Intent(Priv_AircraftActivity.this, MainActivity.class);
                intentac.putExtra("onekey","001");
                startActivity(intentac);
                break;
            case R.id.iv_zuo:
                // Left arrow wraps around: on page 0 with 4 pages it moves to page 3.
                if(i==0){
                    // wrap around to the last page
                    i=pagerAdapter.getCount()-1;
                    auto.setCurrentItem(i);
                }else{
                    i--;
                    auto.setCurrentItem(i);
                }
                break;
            case R.id.iv_you:
                // Right arrow wraps around: on page 3 of 4, i becomes 4, equals the count, and is
                // reset to 0.
                i++;
                if(i==pagerAdapter.getCount()){
                    i=0;
                    auto.setCurrentItem(i);
                }else{
                    auto.setCurrentItem(i);
                }
                break;
            case R.id.btn_btn:
                Intent intent=new Intent(Priv_AircraftActivity.this,Priv_detailsActivity.class);
                // Carries the id of the entry on the last selected page; this is null if no entry
                // has loaded.
                intent.putExtra("id_priv",id_priv);
                intent.putExtra("PDFH","1");
                startActivity(intent);
                break;
            default:
                break;
        }
    }
}

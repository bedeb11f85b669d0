/*
 * Shows a swipeable gallery of aircraft images with a line of text about the aircraft on the
 * current page, and opens Priv_detailsActivity for that aircraft. The view is built and bound
 * first. getData then sends the id argument to the server and converts datas.hangar_info into
 * hangerinfo through JsonTool. After that the pager adapter is refreshed and
 * opcl.onPageSelected(0) is called by hand. The pager adapter and page listener share hangerinfo
 * and id_priv. hangerinfo is null until the first response, so the pager shows no pages before it
 * arrives. The btn_charter click sends whatever id_priv the last page selection stored.
 */
package cn.elmerel.boject.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.elmerel.boject.R;
import cn.elmerel.boject.Tool.JsonTool;
import cn.elmerel.boject.Tool.SuperModel;
import cn.elmerel.boject.android.HBApplication;
import cn.elmerel.boject.android.MainActivity;
import cn.elmerel.boject.android.Priv_detailsActivity;
import cn.elmerel.boject.http.HttpClient;
import cn.elmerel.boject.model.HangarInfo;
import cn.elmerel.boject.model.PersonAriData;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import cz.msebera.android.httpclient.Header;

import java.util.List;

import org.json.JSONObject;

/*******
 * 功 能: 私人机库
 */
public class Priv_AircraftFragment extends BaseFragment implements
        View.OnClickListener {
    /**
     * iv_zuo and iv_you step the pager back and forward.
     */
    private ImageView iv_back, iv_you, iv_zuo;
    private TextView tv_title, tv_contact, tv_con;
    private ViewPager auto;
    /**
     * Comes from the "id_priv" argument and is sent as the request's "id" parameter.
     */
    private String id;
    /**
     * Set on each page selection to the shown item's id, and null until the first response is
     * handled.
     */
    private String id_priv;
    private String mold_name;
    private Button btn_charter;
    /**
     * Filled only by a successful getData response and read by both the pager adapter and the page
     * listener.
     */
    private List<SuperModel> hangerinfo;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_priv_aircraft, null);
        // Arguments are optional; without them id and mold_name stay null.
        Bundle bundle = getArguments();
        if (bundle != null) {
            id = bundle.getString("id_priv");
            mold_name = bundle.getString("mold_name");
        }
        return view;

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        iv_back = (ImageView) view.findViewById(R.id.iv_back);
        auto = (ViewPager) view.findViewById(R.id.auto);
        tv_contact = (TextView) view.findViewById(R.id.tv_contact);
        iv_you = (ImageView) view.findViewById(R.id.iv_you);
        iv_zuo = (ImageView) view.findViewById(R.id.iv_zuo);
        tv_con = (TextView) view.findViewById(R.id.tv_con);
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_title.setText("私人机库");
        btn_charter = (Button) view.findViewById(R.id.btn_charter);
        view.findViewById(R.id.btn_btn).setVisibility(View.GONE); // the activity's 查看详情; this fragment joins btn_charter
        tv_con.setText(mold_name);
        // The adapter is attached before the data exists; getCount returns 0 until getData fills
        // hangerinfo.
        auto.setAdapter(pagerAdapter);
        auto.addOnPageChangeListener(opcl);
        iv_you.setOnClickListener(this);
        iv_zuo.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        btn_charter.setOnClickListener(this);
        getData();
    }

    /**
     * viewpager 滑动监听
     */
    private ViewPager.OnPageChangeListener opcl = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // The loop does work only on the iteration where i equals position, so it acts the
            // same as reading hangerinfo at position directly.
            for (int i = 0; i < pagerAdapter.getCount(); i++) {
                if (i == position) {
                    HangarInfo h = (HangarInfo) hangerinfo.get(i);
                    id_priv = h.getId();
                    // Shows version and seat count, for example "<version>  12座位" for a position
                    // value of 12.
                    tv_contact.setText(h.getVersion() + "  " + h.getPosition() + "座位");
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };
    // viewpager适配器
    private PagerAdapter pagerAdapter = new PagerAdapter() {
        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // instantiateItem returns the ImageView itself as the page key, so identity comparison
            // matches a page to its view.
            return arg0 == arg1;
        }

        @Override
        public int getCount() {
            return hangerinfo == null ? 0 : hangerinfo.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the same ImageView that instantiateItem added.
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView iv = new ImageView(container.getContext());
            HangarInfo hangarInfo = (HangarInfo) hangerinfo.get(position);
            iv.setScaleType(ImageView.ScaleType.FIT_XY);// 设置图片填充满
            // Image options are built per page: cached in memory and on disk, and rotated
            // according to EXIF data.
            ImageLoader imageLoader = HBApplication.initImageLoader(mActivity);
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .cacheInMemory(true).cacheOnDisk(true)
                    .considerExifParams(true).build();
            imageLoader.displayImage(
                    hangarInfo.getImgheardurl()+hangarInfo.getDetailed_img(), iv, options);
            container.addView(iv);
            return iv;
        }

    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:// 返回
                Intent intent = new Intent(mActivity, MainActivity.class);
                startActivity(intent);
                mActivity.finish();
                break;
            case R.id.iv_zuo:
                // ViewPager clamps out-of-range targets, so pressing left on the first page stays
                // on page 0 and right on the last page stays on the last page.
                auto.setCurrentItem(auto.getCurrentItem() - 1);
                break;
            case R.id.iv_you:
                auto.setCurrentItem(auto.getCurrentItem() + 1);
                break;
            case R.id.btn_charter:
                Intent intent1 = new Intent(mActivity,
                        Priv_detailsActivity.class);
                // Sends the id stored by the last page selection.
                intent1.putExtra("id_priv", id_priv);
                startActivity(intent1);
                break;
            default:
                break;
        }
    }

    public void getData() {
        RequestParams params = new RequestParams();
        // Sends the fragment's id argument as the request's "id" parameter.
        params.add("id", id);
        HttpClient.getUrl("http://api.example/mobile/index.php?act=hangar_recommend&op=hangar", params, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                // Returns early, leaving the pager unchanged, when the response has no datas
                // object or no hangar_info array.
                if (response.optJSONObject("datas") == null || response.optJSONObject("datas").optJSONArray("hangar_info") == null) {
                    return;
                }
                PersonAriData data = JsonTool.getInstance().handle(response.optJSONObject("datas"), PersonAriData.class);
                hangerinfo = JsonTool.getInstance().handle(response.optJSONObject("datas").optJSONArray("hangar_info"), HangarInfo.class);
                // Each pass overwrites tv_contact, so only the last item's text remains, and the
                // onPageSelected(0) call below then replaces it.
                for (int i = 0; i < hangerinfo.size(); i++) {
                    HangarInfo h = (HangarInfo) hangerinfo.get(i);
                    tv_contact.setText(h.getVersion() + "  " + h.getPosition() + "座位");
                }
                pagerAdapter.notifyDataSetChanged();
                // ViewPager does not report the initial page as selected, so this call sets
                // id_priv and the contact text for page 0 without a swipe.
                opcl.onPageSelected(0);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // On failure only the superclass handler runs, so the pager keeps its current
                // pages.
                super.onFailure(statusCode, headers, responseString, throwable);
            }
        });
    }
    // 物理返回键
    @Override
    public boolean onBackPressed() {
        // Opens MainActivity and finishes the host activity, returning true from this override.
        Intent intent_a = new Intent(mActivity, MainActivity.class);
        startActivity(intent_a);
        mActivity.finish();
        return true;
    }
}

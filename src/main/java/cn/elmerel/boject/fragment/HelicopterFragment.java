/*
 * Builds the helicopter home tab: a rolling banner, a card for one featured aircraft, and buttons
 * that open sightseeing, city-line, golf and charter screens. onCreateView shows a loading dialog,
 * and onViewCreated binds the views, starts getData and wires the clicks. getData fills
 * bannerTopDatas, businessCitylineData and typeList from one HELICOPTER_HOME response. onClick
 * reads those fields, so every button except back does nothing until the response has been
 * handled. onResume and onPause set the shown flag, which turns banner auto-roll on or off.
 */
package cn.elmerel.boject.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.elmerel.boject.R;
import cn.elmerel.boject.Tool.JsonTool;
import cn.elmerel.boject.Tool.SuperModel;
import cn.elmerel.boject.android.AutoRollLayout;
import cn.elmerel.boject.android.BusinessAirDetailActivity;
import cn.elmerel.boject.android.HelicopterCitylineActivity;
import cn.elmerel.boject.android.HelicopterGolfActivity;
import cn.elmerel.boject.android.MainActivity;
import cn.elmerel.boject.android.SkyseeActivity;
import cn.elmerel.boject.http.HttpClient;
import cn.elmerel.boject.http.Urls;
import cn.elmerel.boject.model.BannerTopDatas;
import cn.elmerel.boject.model.BusinessCitylineData;
import cn.elmerel.boject.model.BusinessPlaneData;
import cn.elmerel.boject.model.TypeList;

import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HelicopterFragment extends BaseFragment implements View.OnClickListener {
    private ImageView iv_back;
    private Button btn_skysee;
    private Button btn_heligolf;
    private Button btn_cityline;
    private Button btn_charter;
    private Button btn_heliwedding;
    private BannerTopDatas bannerTopDatas;
    private AutoRollLayout autorollLayout;
    private Button btn_more;
    /**
     * Holds the first entry of the indextype_list array once the request succeeds; the charter
     * button and the featured card both read its first plane.
     */
    private BusinessCitylineData businessCitylineData;
    private List<SuperModel> citylist;
    private Button btn_heli;
    /**
     * Categories parsed from datas.type_list; onClick reads fixed positions 0, 1 and 3 from it.
     */
    private List<SuperModel> typeList;
    private TextView tv_name;
    private TextView tv_price;
    private boolean hadIntercept;
    private RelativeLayout rl_originalprice;
    private TextView tv_type;
    ProgressDialog progressDialog;
    private TextView tv_title;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.helicopter_fragment, null);
        // The dialog is dismissed in getData's onSuccess or, when the request fails, in onFailure.
        progressDialog= new ProgressDialog(getActivity());
        progressDialog.setMessage("加载中请稍等...");
        progressDialog.show();
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_title.setText("直升机");
        btn_skysee = (Button) view.findViewById(R.id.btn_skysee);
        tv_name = (TextView) view.findViewById(R.id.tv_name);
        tv_price = (TextView) view.findViewById(R.id.tv_price);
        rl_originalprice = (RelativeLayout) view.findViewById(R.id.rl_originalprice);
        // The original-price row is hidden here and nothing in this class shows it again.
        rl_originalprice.setVisibility(View.INVISIBLE);
        tv_type = (TextView) view.findViewById(R.id.tv_type);
        btn_heligolf = (Button) view.findViewById(R.id.btn_heligolf);
        btn_cityline = (Button) view.findViewById(R.id.btn_cityline);
        autorollLayout = (AutoRollLayout) view.findViewById(R.id.arl);
        btn_charter = (Button) view.findViewById(R.id.btn_charter);
        iv_back = (ImageView) view.findViewById(R.id.iv_back);
        // The request starts before the listeners are attached; the null checks in onClick cover
        // taps that arrive before the response.
        getData();
        iv_back.setOnClickListener(this);
        btn_skysee.setOnClickListener(this);
        btn_heligolf.setOnClickListener(this);
        btn_cityline.setOnClickListener(this);
        btn_charter.setOnClickListener(this);
    }
    /**
     * True between onResume and onPause; startOrStopAutoRoll reads it so the banner only rolls
     * while the fragment is in the foreground.
     */
    boolean shown = false;

    @Override
    public void onResume() {
        super.onResume();
        shown = true;
        startOrStopAutoRoll();
    }

    @Override
    public void onPause() {
        super.onPause();
        shown = false;
        startOrStopAutoRoll();
    }

    private void startOrStopAutoRoll() {
        if (shown) {
            autorollLayout.setAllowAutoRoll(true);
        } else
            autorollLayout.setAllowAutoRoll(false);
    }

    /**
     * Dispatches on the tapped view's id; each navigation target gets the id it needs from data
     * loaded by getData.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.iv_back:
                Intent intent = new Intent(mActivity, MainActivity.class);
                startActivity(intent);
                break;
            case R.id.btn_cityline:
                // typeList stays null until onSuccess has run, so an early tap is ignored. Index 1
                // goes to the city-line screen, index 0 to sightseeing and index 3 to golf.
                if (typeList == null) break;
                Intent intent1 = new Intent(mActivity, HelicopterCitylineActivity.class);
                intent1.putExtra("cateid", ((TypeList) typeList.get(1)).getId());
                startActivity(intent1);
                break;
            case R.id.btn_charter:
                // Opens the detail screen for the same plane shown on the card, the first plane of
                // the first indextype_list entry, with fixed values for the title, PD_Type and
                // decide extras.
                if (businessCitylineData == null) break;
                Intent intent3 = new Intent(mActivity, BusinessAirDetailActivity.class);
                intent3.putExtra("id", businessCitylineData.getPlane_list().get(0).getId());
                intent3.putExtra("date", businessCitylineData.getPlane_list().get(0).getDatetime());
                intent3.putExtra("Tname", "空中观光");
                intent3.putExtra("PD_Type", "2");
                intent3.putExtra("decide","6");
                startActivity(intent3);
                break;
            case R.id.btn_skysee:
                if (typeList == null) break;
                Intent intent4 = new Intent(mActivity, SkyseeActivity.class);
                intent4.putExtra("cateid", ((TypeList) typeList.get(0)).getId());
                startActivity(intent4);
                break;
            case R.id.btn_heligolf:
                if (typeList == null) break;
                Intent intent5 = new Intent(mActivity, HelicopterGolfActivity.class);
                intent5.putExtra("cateid", ((TypeList) typeList.get(3)).getId());
                startActivity(intent5);
                break;
            default:
                break;
        }
    }

    /**
     * Fetches the home payload and fills the banner, the featured card and typeList, in that
     * order, from the single datas object.
     */
    public void getData() {
        HttpClient.getUrl(Urls.HELICOPTER_HOME, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                JSONObject data = response.optJSONObject("datas");
                // The whole datas object is parsed as BannerTopDatas; only its banner list is
                // used, and it is handed to the rolling layout.
                bannerTopDatas = JsonTool.getInstance().handle(data.toString(), BannerTopDatas.class);
                autorollLayout.setItems(bannerTopDatas.banner);
                citylist = new ArrayList<SuperModel>();
                // Each element of datas.indextype_list is parsed separately as a
                // BusinessCitylineData. An element whose get throws JSONException is skipped, so
                // citylist can be shorter than the array.
                for (int i = 0; i < response.optJSONObject("datas").optJSONArray("indextype_list").length(); i++) {
                    try {
                        citylist
                                .add(JsonTool.getInstance().handle(response.optJSONObject("datas").optJSONArray("indextype_list").get(i).toString(), BusinessCitylineData.class));
                    } catch (JSONException e) {
                    }
                }
                progressDialog.dismiss();
                // Only the first line entry and its first plane feed the card. The type line joins
                // model, type, extra text and seat count with spaces, for example "X Y Z 5座".
                businessCitylineData = (BusinessCitylineData) citylist.get(0);
                BusinessPlaneData plane = businessCitylineData.getPlane_list().get(0);
                tv_name.setText(plane.getAircraft_name());
                tv_price.setText("¥"+plane.getAircraft_price());
                tv_type.setText(plane.getAircraft_model() + " " + plane.getAircraft_type() + " " + plane.getSome_new() + " " + plane.getAircraft_seat() + "座");
                // typeList is assigned last; once it is set, the sightseeing, city-line and golf
                // buttons respond.
                typeList = JsonTool.getInstance().handle(response.optJSONObject("datas").optJSONArray("type_list"), TypeList.class);

            }

            // The dialog is closed and a message is shown; the banner and card stay empty.
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                onLoadFailed();
            }

            // JsonHttpResponseHandler calls one of the two failure overloads depending on how the
            // error body parses. Both overloads go to onLoadFailed.
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                onLoadFailed();
            }

        });
    }

    /**
     * Shared by both failure callbacks: it closes the loading dialog and shows a short retry
     * toast.
     */
    private void onLoadFailed() {
        progressDialog.dismiss();
        Toast.makeText(mActivity, "加载失败，请稍后重试", Toast.LENGTH_SHORT).show();
    }

    /**
     * Instead of the default back handling, it opens MainActivity, finishes the hosting activity
     * and returns true.
     */
    @Override
    public boolean onBackPressed() {
        Intent intent = new Intent(mActivity, MainActivity.class);
        startActivity(intent);
        mActivity.finish();
        return true;
    }
}

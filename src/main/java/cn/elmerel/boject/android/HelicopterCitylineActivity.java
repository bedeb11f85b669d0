/*
 * Shows the city-to-city helicopter routes of one category and opens the booking detail screen for
 * a chosen route. onCreate shows a loading dialog, reads the category id from the launching intent
 * and calls getData. getData fetches the route list over HTTP, stores the parsed items in
 * cityLineList and tells MyAdapter to redraw. Each row drawn by MyAdapter also overwrites the
 * shared title view with its category name. A row's schedule button then compares that title text
 * with the default title set in onCreate to choose which extras the detail screen gets.
 */
package cn.elmerel.boject.android;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.elmerel.boject.R;
import cn.elmerel.boject.Tool.JsonTool;
import cn.elmerel.boject.Tool.SuperModel;
import cn.elmerel.boject.http.HttpClient;
import cn.elmerel.boject.http.Urls;
import cn.elmerel.boject.library.FilletImageView;
import cn.elmerel.boject.model.HelicopterCitylineData;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import cz.msebera.android.httpclient.Header;

import java.util.List;

import org.json.JSONObject;

/**
 * description:城际专线直升机
 */
public class HelicopterCitylineActivity extends Activity {
    private ImageView iv_back;
    private ListView lv_skysee;
    private TextView tv_title;
    private ProgressDialog progressDialog;
    /**
     * Category id from the "cateid" intent extra, formatted into the request URL by getData.
     */
    private String id;

    /**
     * Null until the first successful response replaces the whole list; getCount treats null as
     * zero rows.
     */
    private List<SuperModel> cityLineList;
    private HelicopterCitylineActivity.MyAdapter myAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("加载中请稍等...");
        // The dialog stays up until one of getData's callbacks dismisses it, on success or on
        // either failure overload.
        progressDialog.show();

        setContentView(R.layout.skysee_activity);
        id = getIntent().getStringExtra("cateid");
        getData();

        lv_skysee = (ListView)findViewById(R.id.lv_skysee);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        // Default title; rows drawn by getView replace it with their category name, and the
        // schedule button compares against this exact text.
        tv_title.setText("城际专线");
        myAdapter = new MyAdapter();
        lv_skysee.setAdapter(myAdapter);

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }
    public void getData () {
        HttpClient.getUrl(String.format(Urls.HELICOPTER_SKYSEE, id), new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);

                progressDialog.dismiss();

                // Items under the "datas" key are parsed into HelicopterCitylineData objects, then
                // notifyDataSetChanged makes the list redraw from the new list.
                cityLineList = JsonTool.getInstance().handle(response.optJSONArray("datas"), HelicopterCitylineData.class);
                myAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // Both failure overloads do the same work: close the dialog and show a short
                // toast, leaving cityLineList as it was.
                super.onFailure(statusCode, headers, responseString, throwable);
                progressDialog.dismiss();
                Toast.makeText(HelicopterCitylineActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                progressDialog.dismiss();
                Toast.makeText(HelicopterCitylineActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
            }
        });
    }
    /**
     * Keeps a row's child views in the row's tag so recycled rows skip the findViewById lookups.
     */
    static class ViewHolder {
        public FilletImageView iv_banner;
        public  TextView tv_from, tv_arr, tv_price, tv_originalprice, tv_type;
        public Button btn_schedule;
    }
    private class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return cityLineList == null ? 0 : cityLineList.size();
        }

        @Override
        public Object getItem(int position) {
            return cityLineList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder;
            // A null convertView means no recycled row is available, so one is inflated and its
            // holder built; otherwise the holder stored in its tag is reused.
            if(convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(HelicopterCitylineActivity.this, R.layout.city_listview_item, null);

                holder.tv_from = (TextView) convertView.findViewById(R.id.tv_from);
                holder.tv_arr = (TextView) convertView.findViewById(R.id.tv_arr);
                holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
                holder.tv_originalprice = (TextView) convertView.findViewById(R.id.tv_originalprice);
                holder.tv_type = (TextView) convertView.findViewById(R.id.tv_type);
                holder.btn_schedule = (Button) convertView.findViewById(R.id.btn_schedule);
                holder.iv_banner = (FilletImageView) convertView.findViewById(R.id.iv_banner);

                convertView.setTag(holder);
            }else {
                holder = (ViewHolder) convertView.getTag();
            }

            // The cast expects the list to hold objects built from the class passed to JsonTool in
            // getData.
            final HelicopterCitylineData helicopterCitylineData = (HelicopterCitylineData) cityLineList.get(position);

            ImageLoader imageLoader = HBApplication.initImageLoader(HelicopterCitylineActivity.this);
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .considerExifParams(true)
                    .build();
            // The item's image file name is appended to a fixed banner path; the image is cached
            // in memory and on disk with EXIF orientation applied.
            imageLoader.displayImage("http://images.example//data/upload/plane/banner/1/" + helicopterCitylineData.getAircraft_image(), holder.iv_banner, options);
            // The title shows the category name of the listed items
            tv_title.setText(helicopterCitylineData.getAircraft_catename());
            holder.tv_from.setText(helicopterCitylineData.getStart_place());
            holder.tv_arr.setText(helicopterCitylineData.getEnd_place());
            holder.tv_price.setText("¥" + helicopterCitylineData.getAircraft_price());
            holder.tv_originalprice.setText("原价：" + helicopterCitylineData.getAircraft_originalprice());
            // With model "M1", getSome_new() "N" and seat "5": an empty type makes split("华")[0]
            // empty too, giving "M1|N|5座"; a type "ABC华XYZ" keeps only the text before the first
            // "华" and appends "华" again, giving "M1|ABC华|N|5座".
            if(helicopterCitylineData.getAircraft_type().equals("")){
                holder.tv_type.setText(helicopterCitylineData.getAircraft_model() + "|" + helicopterCitylineData.getAircraft_type().split("华")[0] + helicopterCitylineData.getSome_new() + "|" + helicopterCitylineData.getAircraft_seat() + "座");

            }else{
                holder.tv_type.setText(helicopterCitylineData.getAircraft_model() + "|" + helicopterCitylineData.getAircraft_type().split("华")[0] + "华" + "|" + helicopterCitylineData.getSome_new() + "|" + helicopterCitylineData.getAircraft_seat() + "座");
            }

            holder.btn_schedule.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(HelicopterCitylineActivity.this, BusinessAirDetailActivity.class);
                    // The detail screen gets the item's id plus title, type and decide strings.
                    intent.putExtra("id", helicopterCitylineData.getId());

                    // getView has by now set the title to a row's category name, so this branch
                    // runs only when that name equals "城际专线"; it sends decide "5", any other name
                    // sends the other labels with decide "2", and PD_Type is "2" either way.
                    if (tv_title.getText().toString().equals("城际专线")) {
                        intent.putExtra("Tname", "城际专线详细页面");
                        intent.putExtra("Tname_A", "城际专线");
                        intent.putExtra("PD_Type", "2");
                        intent.putExtra("decide", "5");
                    } else {
                        intent.putExtra("Tname", "拼机抢座详细页面");
                        intent.putExtra("Tname_A", "拼机抢座");
                        intent.putExtra("PD_Type", "2");
                        intent.putExtra("decide", "2");
                    }
                    startActivity(intent);
                }
            });

            return convertView;
        }
    }
}

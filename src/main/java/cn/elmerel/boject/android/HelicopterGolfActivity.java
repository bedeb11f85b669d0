/*
 * Shows the golf helicopter charters of one category and opens the shared booking detail screen
 * for a chosen item. onCreate sets up the views and adapter, shows a loading dialog and then calls
 * getData. getData fetches the items for the category id from the launching intent, stores them in
 * cityList and redraws the list. Both failure callbacks go through onLoadFailed. Each row's button
 * starts the detail screen with the item id and fixed golf labels.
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
import cn.elmerel.boject.model.HelicopterGolfBing;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import cz.msebera.android.httpclient.Header;

import java.util.List;

import org.json.JSONObject;

public class HelicopterGolfActivity extends Activity implements View.OnClickListener {
    private ImageView iv_back;
    private ListView lv_skysee;
    private TextView tv_title;
    private ProgressDialog progressDialog;
    /**
     * Category id from the "cateid" extra, formatted into the request URL.
     */
    private String id;

    /**
     * Null until a successful response replaces it; getCount shows no rows while it is null.
     */
    private List<SuperModel> cityList;
    private MyAdapter myAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.skysee_activity);
        id = getIntent().getStringExtra("cateid");
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("加载中请稍等...");
        progressDialog.show();

        iv_back = (ImageView)findViewById(R.id.iv_back);
        tv_title = (TextView)findViewById(R.id.tv_title);
        lv_skysee = (ListView)findViewById(R.id.lv_skysee);

        myAdapter = new MyAdapter();
        lv_skysee.setAdapter(myAdapter);

        tv_title.setText("高尔夫专机");

        iv_back.setOnClickListener(this);
        // Called last, after the adapter is attached, so myAdapter is already set when the success
        // callback uses it.
        getData();
    }
    public void  getData (){
        HttpClient.getUrl(String.format(Urls.HELICOPTER_SKYSEE, id), new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);

                progressDialog.dismiss();
                // Parses the array under "datas" into HelicopterGolfBing items and redraws the
                // list from them.
                cityList = JsonTool.getInstance().handle(response.optJSONArray("datas"), HelicopterGolfBing.class);
                myAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                onLoadFailed();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                onLoadFailed();
            }
        });
    }

    /**
     * Shared by both failure overloads: closes the dialog opened in onCreate and shows a retry
     * toast, leaving cityList unchanged.
     */
    private void onLoadFailed() {
        progressDialog.dismiss();
        Toast.makeText(this, "加载失败，请稍后重试", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View v) {
        // Only the back button is registered with this listener, and it closes the screen.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
    /**
     * Keeps a row's child views in its tag so recycled rows skip the lookups.
     */
    static class ViewHolder {
        public FilletImageView image;
        public TextView tv, tv1, tv2, tv3, tv4;
        public Button skysee_san;
    }
    private class MyAdapter extends BaseAdapter {


        @Override
        public int getCount() {
            return cityList ==null ? 0: cityList.size();
        }

        @Override
        public Object getItem(int position) {
            return cityList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // With no recycled row, one is inflated and its holder built; otherwise the holder
            // stored in the tag is reused.
            if(convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(HelicopterGolfActivity.this, R.layout.skysee_listview_item, null);
                holder.tv = (TextView) convertView.findViewById(R.id.skysee_name);
                holder.tv1 = (TextView) convertView.findViewById(R.id.aircraft_p);
                holder.tv2 = (TextView) convertView.findViewById(R.id.originalprice);
                holder.tv3 = (TextView) convertView.findViewById(R.id.model);

                holder.image = (FilletImageView) convertView.findViewById(R.id.skysee_img);
                holder.skysee_san = (Button) convertView.findViewById(R.id.skysee_san);
                convertView.setTag(holder);
            }else {
                holder = (ViewHolder) convertView.getTag();
            }

            // The cast expects items built from the class passed to JsonTool in getData.
            final HelicopterGolfBing gol = (HelicopterGolfBing) cityList.get(position);

            ImageLoader imageLoader = HBApplication.initImageLoader(HelicopterGolfActivity.this);
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .considerExifParams(true)
                    .build();
            // The item's image name is appended to Urls.HELICOPTER_SKYSEE_PUBLIC and loaded with
            // memory and disk caching and EXIF orientation applied.
            imageLoader.displayImage(Urls.HELICOPTER_SKYSEE_PUBLIC + gol.getAircraft_image(), holder.image, options);
            holder.tv.setText(gol.getAircraft_name());
            holder.tv1.setText("￥" + gol.getAircraft_price());
            holder.tv2.setText("原价：¥" + gol.getAircraft_originalprice());
            // Joins the fields with "|" and appends 座 to the seat count, e.g. model "M1", type "T"
            // and seat "5" give "M1|T|5座".
            holder.tv3.setText(gol.getAircraft_model() + "|" + gol.getAircraft_type() + "|" + gol.getAircraft_seat() + "座");
            // The listener is set again on every bind, so a recycled button opens the item it now
            // shows.
            holder.skysee_san.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(HelicopterGolfActivity.this, BusinessAirDetailActivity.class);
                    intent.putExtra("id", gol.getId());

                    intent.putExtra("Tname", "高尔夫专机细页面");
                    intent.putExtra("Tname_A", "高尔夫专机");
                    intent.putExtra("PD_Type", "2");
                    // Unlike the city-line screen, this one always sends decide "1", with PD_Type
                    // "2".
                    intent.putExtra("decide", "1");

                    startActivity(intent);
                }
            });
            return convertView;
        }
    }
}

/*
 * Runs the message-center tab, where system messages and industry news share one ListView.
 * onCreateView reads the stored session key and shows a loading dialog. onViewCreated binds the
 * views, installs the system adapter and calls getData. getData sends the key to MESSAGE_NEWS and
 * splits the returned list by authority into systemData ("1") and newsData ("2"), then refreshes
 * both adapters. Tapping a tab swaps the list's adapter and its highlight. onItemClick works out
 * which list was tapped by comparing the current adapter. A 700 response clears the stored
 * credentials and opens the login screen.
 */
package cn.elmerel.boject.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.elmerel.boject.R;
import cn.elmerel.boject.Tool.JsonTool;
import cn.elmerel.boject.Tool.SuperModel;
import cn.elmerel.boject.android.LoginUserActivity;
import cn.elmerel.boject.android.MainActivity;
import cn.elmerel.boject.android.News_Activity;
import cn.elmerel.boject.http.HttpClient;
import cn.elmerel.boject.http.Urls;
import cn.elmerel.boject.model.NewsData;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NewsFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {
    private ImageView iv_back;
    /**
     * news_relati and news_relatic mark the selected tab and are made visible one at a time;
     * news_stroke and news_already_travel are the tabs' tap targets.
     */
    private RelativeLayout news_relati;
    private RelativeLayout news_relatic;
    private LinearLayout news_stroke;
    private LinearLayout news_already_travel;
    private TextView news_hka;
    private TextView news_gerf;
    private TextView tv_title;
    private ListView news_list;
    /**
     * The unsplit list from the last successful response; getData fills systemData and newsData
     * from it.
     */
    private List<SuperModel> newslist;
    /**
     * The session key from the lanbj preferences. It defaults to empty when none is stored, is
     * sent as the key parameter and is removed on a 700 response.
     */
    private String key;
    /**
     * Both lists are created once and refilled by each getData (the tab's view is built again each
     * time it is shown). The adapters read these fields directly.
     */
    private List<NewsData> systemData = new ArrayList<>();
    private List<NewsData> newsData = new ArrayList<>();
    private SystemAdapter systemAdapter;
    private NewsAdapter newsAdapter;
    private ProgressDialog progressDialog;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        MainActivity.hideTable();

        View view = inflater.inflate(R.layout.news_fragment, null);
        key = mActivity.getSharedPreferences("lanbj",Context.MODE_PRIVATE).getString("key", "");
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("加载中请稍等...");
        progressDialog.show();
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        iv_back = (ImageView) view.findViewById(R.id.iv_back);
        news_relati = (RelativeLayout) view.findViewById(R.id.news_relati);
        news_relatic = (RelativeLayout) view.findViewById(R.id.news_relatic);
        news_stroke = (LinearLayout) view.findViewById(R.id.news_stroke);
        news_already_travel = (LinearLayout) view.findViewById(R.id.news_already_travel);
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        news_hka = (TextView) view.findViewById(R.id.news_hka);
        news_gerf = (TextView) view.findViewById(R.id.news_gerf);
        tv_title.setText("消息中心");
        news_list = (ListView) view.findViewById(R.id.news_list);
        systemAdapter = new SystemAdapter();
        newsAdapter = new NewsAdapter();

        // The system-message tab is selected by default, which matches the initial tab highlight
        // the click handler sets for news_stroke.
        news_list.setAdapter(systemAdapter);
        news_stroke.setOnClickListener(this);
        news_already_travel.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        news_list.setOnItemClickListener(this);
        // getData runs after both adapters exist, because onSuccess calls notifyDataSetChanged on
        // each of them.
        getData();
    }

    /**
     * Each tab sets its own label to the active color and the other label to grey, shows its
     * marker, hides the other marker and swaps the list's adapter.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                Intent intent2 = new Intent(mActivity, MainActivity.class);
                startActivity(intent2);
                break;
            case R.id.news_stroke:
                news_hka.setTextColor(Color.rgb(0, 62, 90));
                news_gerf.setTextColor(Color.rgb(125, 125, 125));
                news_relati.setVisibility(View.VISIBLE);
                news_relatic.setVisibility(View.INVISIBLE);
                // Swapping adapters rather than data leaves both lists intact; onItemClick depends
                // on which adapter is installed at the time of the tap.
                news_list.setAdapter(systemAdapter);
                break;
            case R.id.news_already_travel:
                news_gerf.setTextColor(Color.rgb(0, 62, 90));
                news_hka.setTextColor(Color.rgb(125, 125, 125));
                news_relatic.setVisibility(View.VISIBLE);
                news_relati.setVisibility(View.INVISIBLE);
                news_list.setAdapter(newsAdapter);
                break;
        }
    }

    /**
     * Requests the message list for the current key and routes the result by the response's code
     * field.
     */
    public void getData() {
        RequestParams params = new RequestParams();
        params.add("key", key);
        HttpClient.getUrl(Urls.MESSAGE_NEWS, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                // The dialog is closed before the code is checked, so it also goes away for a code
                // other than 200 or 700, which is otherwise ignored.
                progressDialog.dismiss();

                try {
                    if (response.getInt("code")==200) {
                        newslist = JsonTool.getInstance().handle(response.optJSONObject("datas").optJSONArray("list_gift"), NewsData.class);
                        // Both lists are emptied before they are refilled, so a repeated getData
                        // replaces entries instead of appending duplicates.
                        systemData.clear();
                        newsData.clear();
                        for (int i = 0; i < newslist.size(); i++) {
                            // This local variable shadows the newsData field, which is why the add
                            // below names NewsFragment.this.newsData.
                            NewsData newsData = (NewsData) newslist.get(i);
                            // Authority "1" goes to the system list and "2" to the news list; any
                            // other value is dropped from both.
                            if (newsData.getAuthority().equals("1")) {
                                systemData.add(newsData);
                            } else if (newsData.getAuthority().equals("2")) {
                                NewsFragment.this.newsData.add(newsData);
                            }
                        }
                        // Both adapters are notified because either one may be installed on the
                        // list at that moment.
                        systemAdapter.notifyDataSetChanged();
                        newsAdapter.notifyDataSetChanged();
                    } else if (response.getInt("code")==700){
                        Toast.makeText(getActivity(), "请登录", Toast.LENGTH_SHORT).show();
                        // Key and password are removed so that later requests carry no stale
                        // session, and then the login screen is opened.
                        SharedPreferences sp = mActivity.getSharedPreferences("lanbj",Context.MODE_PRIVATE);
                        sp.edit().remove("key").commit();
                        sp.edit().remove("password").commit();
                        Intent intent=new Intent(getActivity(), LoginUserActivity.class);
                        startActivity(intent);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                // Both failure overloads close the dialog and show the same toast; the lists keep
                // whatever they held before.
                progressDialog.dismiss();
                Toast.makeText(mActivity, "加载失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                progressDialog.dismiss();
                Toast.makeText(mActivity, "加载失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * position indexes the list behind the installed adapter. The title and PD extras ("1" system,
     * "2" news) tell News_Activity which kind of message the id refers to.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (parent.getAdapter() == systemAdapter) {
            Intent intent = new Intent(mActivity, News_Activity.class);
            intent.putExtra("id", systemData.get(position).getId());
            intent.putExtra("title", "系统消息");
            intent.putExtra("PD","1");
            startActivity(intent);
        } else if (parent.getAdapter() == newsAdapter) {
            Intent intent = new Intent(mActivity, News_Activity.class);
            intent.putExtra("id", newsData.get(position).getId());
            intent.putExtra("title", "行业资讯");
            intent.putExtra("PD","2");
            startActivity(intent);
        }

    }


    /**
     * Caches a row's three text views through setTag, so recycled rows skip findViewById. Both
     * adapters use this holder and the same row layout.
     */
    static class ViewHolder {
        public TextView tv_newstitle;
        public TextView tv_time;
        public TextView tv_center;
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

    /**
     * Renders newsData rows. It differs from SystemAdapter only in which field list it reads.
     */
    private class NewsAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return newsData == null ? 0 : newsData.size();
        }

        @Override
        public Object getItem(int position) {
            return newsData.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0; onItemClick works from position instead.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder iv;
            // A new row is inflated only when the ListView has none to recycle; otherwise the
            // holder stored in its tag is reused.
            if (convertView == null) {
                convertView = View.inflate(mActivity, R.layout.news_fragment_list_item, null);
                iv = new ViewHolder();
                iv.tv_newstitle = (TextView) convertView.findViewById(R.id.tv_newstitle);
                iv.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
                iv.tv_center = (TextView) convertView.findViewById(R.id.tv_center);
                convertView.setTag(iv);
            } else {
                iv = (ViewHolder)convertView.getTag();
            }

            // Title, creation time and body text are rebound on every call, since a recycled row
            // still shows its previous item.
            NewsData newdata = newsData.get(position);
            iv.tv_newstitle.setText(newdata.getTitle());
            iv.tv_time.setText(newdata.getFound_time());
            iv.tv_center.setText(newdata.getNews_center());

            return convertView;
        }
    }

    /**
     * Renders systemData rows with the same layout and binding as NewsAdapter, so the two tabs
     * look identical apart from their content.
     */
    private class SystemAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return systemData == null ? 0 : systemData.size();
        }

        @Override
        public Object getItem(int position) {
            return systemData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder iv;
            if (convertView == null) {
                convertView = View.inflate(mActivity, R.layout.news_fragment_list_item, null);
                iv = new ViewHolder();
                iv.tv_newstitle = (TextView) convertView.findViewById(R.id.tv_newstitle);
                iv.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
                iv.tv_center = (TextView) convertView.findViewById(R.id.tv_center);
                convertView.setTag(iv);
            } else {
                iv = (ViewHolder)convertView.getTag();
            }

            // Reads the systemData field directly, so changes become visible after
            // notifyDataSetChanged in getData.
            NewsData newdata = systemData.get(position);
            iv.tv_newstitle.setText(newdata.getTitle());
            iv.tv_time.setText(newdata.getFound_time());
            iv.tv_center.setText(newdata.getNews_center());

            return convertView;
        }
    }
}

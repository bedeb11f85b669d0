/*
 * Loads the community page from USER_ACTIVITY. Banner items go to the AutoRollLayout, and the
 * "result" array is split into two titled groups that feed one ListView. rows holds both the
 * header strings and the Query_bin entries in display order, and CommunityAdapter picks a layout
 * for each row by the element's type. getData runs from onViewCreated once the views exist, and
 * its reply dismisses the loading dialog shown in onCreateView. The back arrow opens MainActivity,
 * and the system Back key, routed through BaseFragment, also opens it and finishes the host.
 */
package cn.elmerel.boject.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.elmerel.boject.R;
import cn.elmerel.boject.Tool.JsonTool;
import cn.elmerel.boject.android.AutoRollLayout;
import cn.elmerel.boject.android.Community_DetailedActivity;
import cn.elmerel.boject.android.MainActivity;
import cn.elmerel.boject.http.HttpClient;
import cn.elmerel.boject.http.Query_bin;
import cn.elmerel.boject.http.Urls;
import cn.elmerel.boject.model.CommunityCenterData;

import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 社区中心: the banner and the community activities, listed under "会员中心" (activity_type "0")
 * and "全球社交" (activity_type "1"). A row opens Community_DetailedActivity.
 */
public class Community_CenterFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {
    private ImageView iv_back;
    private TextView tv_title;
    private AutoRollLayout auto;
    private ListView lv_community;
    /**
     * Header titles (String) and activities (Query_bin) in list order.
     */
    private List<Object> rows = new ArrayList<>();
    /**
     * Reads rows directly, so rows must be changed before notifyDataSetChanged is called.
     */
    private CommunityAdapter adapter;
    private ProgressDialog progressDialog;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Called on every view creation, before inflation.
        MainActivity.hideTable();
        View view = inflater.inflate(R.layout.community_center_fragment, container, false);
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("加载中请稍等...");
        // The dialog is created here, but the request starts in onViewCreated, so the dialog
        // covers the whole load.
        progressDialog.show();
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        iv_back = (ImageView) view.findViewById(R.id.iv_back);
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_title.setText("社区中心");
        auto = (AutoRollLayout) view.findViewById(R.id.auto);
        lv_community = (ListView) view.findViewById(R.id.lv_community);
        adapter = new CommunityAdapter();
        lv_community.setAdapter(adapter);
        lv_community.setOnItemClickListener(this);
        iv_back.setOnClickListener(this);
        // Runs after the adapter is attached so that the reply can notify it.
        getData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rolling is allowed only between onResume and onPause, so the banner does not advance
        // while the fragment is not in front.
        auto.setAllowAutoRoll(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        auto.setAllowAutoRoll(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                // Opens MainActivity but, unlike onBackPressed, does not finish the host.
                startActivity(new Intent(mActivity, MainActivity.class));
                break;
        }
    }

    public void getData() {
        HttpClient.getUrl(Urls.USER_ACTIVITY, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                progressDialog.dismiss();
                try {
                    if (response.getInt("code") == 200) {
                        // Banner items come from the CommunityCenterData parse; the list rows are
                        // built by hand from "result" below.
                        CommunityCenterData center = JsonTool.getInstance().handle(response, CommunityCenterData.class);
                        auto.setItems(center.banner_list);
                        JSONArray array = response.getJSONArray("result");
                        // Cleared first so a repeated load replaces the rows instead of appending
                        // a second copy.
                        rows.clear();
                        addGroup("会员中心", "0", array);
                        addGroup("全球社交", "1", array);
                        adapter.notifyDataSetChanged();
                    } else {
                        // Non-200 replies carry their message in "msg", not in datas.error as in
                        // the activities.
                        Toast.makeText(mActivity, response.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                progressDialog.dismiss();
                Toast.makeText(mActivity, "请检查你的网络是否连接正常", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Appends the title and then every element of array whose activity_type equals type, in array
     * order; the title is added even when nothing matches. For an array [A type "0", B type "1", C
     * type "0"], the two calls give rows "会员中心", A, C, "全球社交", B. Elements with any other
     * activity_type appear in neither group.
     */
    private void addGroup(String title, String type, JSONArray array) throws JSONException {
        rows.add(title);
        for (int i = 0; i < array.length(); i++) {
            JSONObject obj = array.getJSONObject(i);
            if (type.equals(obj.optString("activity_type"))) {
                Query_bin que = new Query_bin();
                que.setId(obj.optString("id"));
                que.setAct_title(obj.optString("act_title"));
                que.setAct_desc(obj.optString("act_desc"));
                que.setAct_ctime(obj.optString("act_ctime"));
                rows.add(que);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The cast holds because isEnabled makes header rows unclickable, and positions index rows
        // directly because no header view is added to the list.
        Query_bin que = (Query_bin) rows.get(position);
        Intent intent = new Intent(mActivity, Community_DetailedActivity.class);
        intent.putExtra("id_community", que.getId());
        intent.putExtra("act_title", que.getAct_title());
        intent.putExtra("act_ctime", que.getAct_ctime());
        startActivity(intent);
    }

    /**
     * Always returns true, marking Back as handled once MainActivity is started and the host is
     * finished.
     */
    @Override
    public boolean onBackPressed() {
        Intent intent = new Intent(mActivity, MainActivity.class);
        startActivity(intent);
        mActivity.finish();
        return true;
    }

    private class CommunityAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return rows.size();
        }

        @Override
        public Object getItem(int position) {
            return rows.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Positions double as ids, since rows carry no stable id.
            return position;
        }

        @Override
        public boolean isEnabled(int position) {
            // Header rows are not clickable.
            return rows.get(position) instanceof Query_bin;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Object item = rows.get(position);
            // A new row is inflated on every call, so convertView is never reused; headers use
            // item_calendar and activities use item2.
            View row = LayoutInflater.from(mActivity).inflate(item instanceof String ? R.layout.item_calendar : R.layout.item2, null);
            TextView textView = (TextView) row.findViewById(R.id.group_list_item_text);
            // community_act_desc is looked up in both layouts but written only for activity rows.
            TextView textDesc = (TextView) row.findViewById(R.id.community_act_desc);
            if (item instanceof String) {
                textView.setText((String) item);
            } else {
                textView.setText(((Query_bin) item).getAct_title());
                textDesc.setText(((Query_bin) item).getAct_desc());
            }
            return row;
        }
    }
}

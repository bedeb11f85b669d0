/*
 * Shows a progress dialog while a worker thread fetches the activity list through frist, then
 * posts the returned JSON to this activity's own handler. The handler builds the rows and attaches
 * them to the group_list ListView. getServices lays out two header rows, each followed by its
 * matching entries, and records the header titles in listTag. MyAdapter reads listTag to choose a
 * layout and to disable header rows. onCreate creates the dialog before Getactivity_list starts
 * the thread, because handleMessage dismisses it.
 */
package cn.elmerel.boject.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.elmerel.boject.R;
import cn.elmerel.boject.http.FristInterface;
import cn.elmerel.boject.http.Query_bin;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads the activity list on a worker thread and receives the result back through its own
 * Handler.Callback. Rows whose title is a string in listTag act as section headers.
 */
public class cs extends Activity implements Handler.Callback {
    MyAdapter myAdapter;
    private ProgressDialog progressDialog;
    private String url;
    private ArrayList<Query_bin> jso;
    /**
     * Holds one slot per entry of the response's result array with that entry's act_main_figure,
     * indexed by array position rather than by row position.
     */
    private String[] URLS;
    private String person_url;
    private String PD_Free;
    private String PD_level;
    private FristInterface frist;
    /**
     * Titles listed here mark header rows. MyAdapter compares by title, so a data row whose
     * act_title equals a header string is also drawn and disabled as a header. Each getServices
     * call appends again, so repeated loads add duplicates.
     */
    public List<String> listTag = new ArrayList();
    private Handler handler;
    private String key;

    ListView listView;

    public cs() {
        this.frist = new FristInterface();
        // A Handler built without a Looper binds to the current thread's Looper; the activity is
        // constructed on the main thread, so handleMessage runs there and may touch views.
        this.handler = new Handler(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cs);
        this.progressDialog = new ProgressDialog(this);
        this.progressDialog.setMessage("加载中请稍等...");
        this.progressDialog.show();

        listView = (ListView) findViewById(R.id.group_list);
        Getactivity_list();
    }

    /**
     * The fetch runs off the UI thread. Its result, which may be null, travels as msg.obj with
     * what = 1, and handleMessage deals with the null case.
     */
    public void Getactivity_list() {
        new Thread() {
            @Override
            public void run() {
                super.run();

                JSONObject jsonObject = frist.activity_list();

                Message msg = new Message();
                msg.what = 1;

                msg.obj = jsonObject;
                handler.sendMessage(msg);
                Log.v("demo", "jsonObject=" + jsonObject);
            }
        }.start();
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                this.progressDialog.dismiss();
                JSONObject Js = (JSONObject) msg.obj;
                if (Js != null) {
                    String json_array = Js.toString();
                    this.progressDialog.dismiss();
                    try {
                        if (Js.getInt("code") == 200) {
                            myAdapter = new MyAdapter(this, android.R.layout.simple_expandable_list_item_1, getServices(json_array));
                            listView.setAdapter(myAdapter);
                            break;
                        } else {
                            Toast.makeText(this, Js.getString("msg"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        break;
                    }
                }
                break;
        }
        return false;
    }

    /**
     * Rows come out as header 会员中心, each type "0" entry in array order, header 全球社交, then each
     * type "1" entry. For result [{type 1, A}, {type 0, B}, {type 0, C}] the rows are 会员中心, B, C,
     * 全球社交, A. Entries of any other type get no row but still fill a URLS slot. A missing result
     * array throws JSONException to the caller.
     */
    public ArrayList<Query_bin> getServices(String res) throws JSONException {
        ArrayList<Query_bin> rows = null;
        JSONObject Jsonobject = new JSONObject(res);
        JSONArray array = Jsonobject.getJSONArray("result");
        URLS = new String[array.length()];
        if (array != null && !array.equals("[]")) {
            rows = new ArrayList<>();
            Query_bin que = new Query_bin();
            listTag.add("会员中心");
            que.setAct_title("会员中心");
            rows.add(que);
            for (int i = 0; i < array.length(); i++) {
                Query_bin work = new Query_bin();
                JSONObject obj = array.getJSONObject(i);
                // Each type "0" entry becomes a row under its header. The second loop does the
                // same for type "1".
                if ("0".equals(obj.optString("activity_type"))) {
                    work.setAct_title(obj.optString("act_title"));
                    work.setAct_desc(obj.optString("act_desc"));
                    rows.add(work);
                }
                person_url = obj.optString("act_main_figure");
                URLS[i] = person_url;
            }
            listTag.add("全球社交");
            que = new Query_bin();
            que.setAct_title("全球社交");
            rows.add(que);
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);
                if ("1".equals(obj.optString("activity_type"))) {
                    que = new Query_bin();
                    que.setAct_title(obj.optString("act_title"));
                    que.setAct_desc(obj.optString("act_desc"));
                    rows.add(que);
                }
            }
        }
        return rows;
    }

    class MyAdapter extends ArrayAdapter<Query_bin> {

        ArrayList<Query_bin> items;
        private Query_bin query;

        public MyAdapter(Context context, int textViewResourceId, List<Query_bin> objects) {
            super(context, textViewResourceId, objects);
            // This cast requires an ArrayList, which is what getServices supplies.
            items = (ArrayList<Query_bin>) objects;
        }

        @Override
        public boolean areAllItemsEnabled() {
            // Returning false makes ListView ask isEnabled for each row, which keeps header rows
            // from being clicked.
            return false;
        }

        @Override
        public boolean isEnabled(int position) {
            return !listTag.contains(getItem(position).getAct_title());
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View mConvertView;
            query = this.items.get(position);
            if (listTag.contains(query.getAct_title())) {
                mConvertView = LayoutInflater.from(getContext()).inflate(R.layout.item_calendar, null);
            } else {
                mConvertView = LayoutInflater.from(getContext()).inflate(R.layout.item2, null);
            }
            TextView textView = (TextView) mConvertView.findViewById(R.id.group_list_item_text);
            TextView textDesc = (TextView) mConvertView.findViewById(R.id.community_act_desc);

            textDesc.setText(query.getAct_desc());
            textView.setText(query.getAct_title());
            return mConvertView;
        }


    }


}

/*
 * Shows the details of one community activity: onCreate reads the stored login key and the
 * activity id, starts the picture-list request and sets up a horizontal image strip. The
 * picture-list reply is parsed by getServices, which fills three HTML fields shown in pop-up
 * dialogs, loads the main figure and builds the URLS array that GalleryAdapter binds by position.
 * The join button runs verification; a verified reply stores credit_star and starts the apply
 * request, whose reply opens the apply screen with credit_star and apply_id. Every network call
 * runs on a new thread and comes back as a Message to handleMessage on the main thread.
 */
package cn.elmerel.boject.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.elmerel.boject.R;
import cn.elmerel.boject.http.FristInterface;
import cn.elmerel.boject.http.Query_bin;
import cn.elmerel.boject.utils.SpacesItemDecoration;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Detail screen for one community activity. Worker threads fetch the picture list and detail HTML
 * (what=1), the verification result (what=2) and, once verified, the apply id (what=3), and post
 * them to the handler.
 */
public class Community_DetailedActivity extends Activity implements View.OnClickListener ,Handler.Callback {

    private ImageView iv_back;
    private TextView tv_title,tv_actiivty_theme,tv_apply,tv_activity_process,community_date;
    /**
     * Does the blocking network calls; this class calls it only inside the worker threads started
     * below.
     */
    private FristInterface frist  =  new FristInterface();
    /**
     * key comes from the "lanbj" preferences and id_community from the launching intent;
     * credit_star is set by a verified what=2 reply and read by the what=3 branch, so the two
     * requests must run in that order.
     */
    private String key,id_community,person_url,apply_id,credit_star;
    /**
     * Built while the activity is constructed, so it is bound to the main thread's looper and
     * handleMessage runs there, where touching views is allowed.
     */
    private Handler handler = new Handler(this);
    private ProgressDialog progressDialog;
    private TextView detailed_name;
    private Button commu_bin;
    private ImageView comm_img;
    private Thread t;
    private RecyclerView mRecyclerView;
  private GalleryAdapter mAdapter;
    /**
     * Holds whichever of the three detail dialogs was opened last, because each open overwrites
     * it; btn_know dismisses only that one.
     */
    private Dialog dialog;
    /**
     * jso is the list given to GalleryAdapter, which takes its item count from this list.
     */
    private ArrayList<Query_bin> jso,jso4;
    private JSONObject object;
    /**
     * HTML for the theme, apply-requirement and process dialogs; they stay null until the what=1
     * reply has been parsed by getServices.
     */
    private String html,html2,html3;
    /**
     * Image URLs in the same order as jso; the adapter reads its pictures from here, not from the
     * Query_bin items.
     */
    private String[] URLS ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The progress dialog is shown before the layout exists and is dismissed by handleMessage
        // when any reply arrives.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("加载中请稍等...");
        progressDialog.show();
        setContentView(R.layout.activity_community_detailed);
        SharedPreferences sharedPreferences = getSharedPreferences("lanbj", Context.MODE_PRIVATE);
        // Falls back to an empty string when no key is stored; the value is passed unchanged to
        // every request.
        key = sharedPreferences.getString("key","");
        Intent intent = getIntent();
        id_community = intent.getStringExtra("id_community");
        iv_back = (ImageView)findViewById(R.id.iv_back);
        tv_title = (TextView)findViewById(R.id.tv_title);
        detailed_name = (TextView)findViewById(R.id.detailed_name);
        commu_bin = (Button)findViewById(R.id.commu_bin);
        comm_img = (ImageView)findViewById(R.id.comm_img);
        tv_actiivty_theme = (TextView) findViewById(R.id.tv_actiivty_theme);
        tv_apply = (TextView)findViewById(R.id.tv_apply);
        tv_activity_process = (TextView)findViewById(R.id.tv_activity_process);
        community_date=(TextView)findViewById(R.id.community_date);
        Intent intent1 = getIntent();
        // The creation time comes straight from the intent extra, with no formatting.
        community_date.setText(intent1.getStringExtra("act_ctime"));
        tv_title.setText("活动详情");
        iv_back.setOnClickListener(this);
        comm_img.setOnClickListener(this);
        commu_bin.setOnClickListener(this);
        tv_actiivty_theme.setOnClickListener(this);
        tv_apply.setOnClickListener(this);
        tv_activity_process.setOnClickListener(this);
        // The request starts before mRecyclerView is assigned below; this works because the reply
        // goes through the handler's queue on the main thread, which cannot process it until
        // onCreate returns, so mRecyclerView is set by the time setAdapter runs.
        Getactivity_pic_list();

        mRecyclerView = (RecyclerView) findViewById(R.id.id_recyclerview_horizontal);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        int spacingInPixels = 1;
        mRecyclerView.addItemDecoration(new SpacesItemDecoration(spacingInPixels));
    }


    @Override
    public void onClick(View v) {
        // One listener serves the screen's views and also the btn_know button inside each detail
        // dialog.
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.commu_bin:
                Getverification();
                break;
            case R.id.tv_actiivty_theme:
                LayoutInflater inflater = getLayoutInflater();

                // A fresh dialog view is inflated on every click; with a null parent the root's
                // XML layout size is not applied, so the size is set through the window attributes
                // below.
                View inflate = inflater.inflate(R.layout.communiy_details_dialog,null);
                inflate.findViewById(R.id.btn_know).setOnClickListener(this);
                WebView wv = (WebView) inflate.findViewById(R.id.webview);
                dialog = new Dialog(Community_DetailedActivity.this, R.style.dialog);
                dialog.setContentView(inflate);
                Window window = dialog.getWindow();
                WindowManager.LayoutParams attributes = window.getAttributes();
                Display display = getWindowManager().getDefaultDisplay();
                // The dialog takes 75% of the display in each direction, e.g. a 1080x1920 display
                // gives an 810x1440 dialog.
                attributes.width = ((int) (display.getWidth() * 0.75));
                attributes.height = ((int) (display.getHeight() * 0.75));
                window.setGravity(Gravity.CENTER);
                window.setAttributes(attributes);
                dialog.show();
                // Loads the theme HTML with a null encoding argument, so the charset comes from
                // the MIME type string.
                wv.loadData(html, "text/html; charset=UTF-8", null);
                WebSettings webSettings = wv.getSettings();
                webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
                break;
            case R.id.tv_apply:
                LayoutInflater inflater_apply = getLayoutInflater();

                View apply_inflate = inflater_apply.inflate(R.layout.communiy_details_dialog,null);
                apply_inflate.findViewById(R.id.btn_know).setOnClickListener(this);
                WebView apply_wv = (WebView) apply_inflate.findViewById(R.id.webview);
                // This local shadows the tv_title field, so only the dialog's own title changes,
                // not the screen header.
                TextView tv_title = (TextView)apply_inflate.findViewById(R.id.tv_title);
                tv_title.setText("报名要求");
                dialog = new Dialog(Community_DetailedActivity.this, R.style.dialog);
                dialog.setContentView(apply_inflate);
                Window apply_window = dialog.getWindow();
                WindowManager.LayoutParams apply_attributes = apply_window.getAttributes();
                Display apply_display = getWindowManager().getDefaultDisplay();
                apply_attributes.width = ((int) (apply_display.getWidth() * 0.75));
                apply_attributes.height = ((int) (apply_display.getHeight()* 0.75));
                apply_window.setGravity(Gravity.CENTER);
                apply_window.setAttributes(apply_attributes);
                dialog.show();
                // Shows the apply-requirement HTML the same way as the theme dialog.
                apply_wv.loadData(html2, "text/html; charset=UTF-8", null);
                WebSettings apply_webSettings = apply_wv.getSettings();
                apply_webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
                break;
            case R.id.tv_activity_process:
                LayoutInflater inflater_activity = getLayoutInflater();

                View activity_inflate = inflater_activity.inflate(R.layout.communiy_details_dialog,null);
                activity_inflate.findViewById(R.id.btn_know).setOnClickListener(this);
                WebView activity_wv = (WebView) activity_inflate.findViewById(R.id.webview);
                TextView activity_tv_title = (TextView)activity_inflate.findViewById(R.id.tv_title);
                activity_tv_title.setText("活动流程");
                dialog = new Dialog(Community_DetailedActivity.this, R.style.dialog);
                dialog.setContentView(activity_inflate);
                Window activity_window = dialog.getWindow();
                WindowManager.LayoutParams activity_attributes = activity_window.getAttributes();
                Display activity_display = getWindowManager().getDefaultDisplay();
                activity_attributes.width = ((int) (activity_display.getWidth() * 0.75));
                activity_attributes.height = ((int) (activity_display.getHeight()* 0.75));
                activity_window.setGravity(Gravity.CENTER);
                activity_window.setAttributes(activity_attributes);
                dialog.show();
                // Shows the activity-process HTML the same way as the theme dialog.
                activity_wv.loadData(html3, "text/html; charset=UTF-8", null);
                WebSettings activity_webSettings = activity_wv.getSettings();
                activity_webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
                break;
            case R.id.btn_know:
                // Dismisses the dialog stored in the field, which is the most recently opened one.
                dialog.dismiss();
                break;
            default:
        }
    }
    //查询活动图片列表
    public void Getactivity_pic_list(){
        // Runs the request off the main thread because the call blocks; the result, possibly null,
        // is sent as what=1.
        new  Thread(){
            @Override
            public void run() {
                super .run();
                JSONObject jsonObject = frist.activity_pic_list(key,"1",id_community);
                Message msg = new Message();
                msg.what=1;
                msg.obj=jsonObject;
                handler.sendMessage(msg);

            }
        }.start();
    }

    //申请活动
    public void Getapply_activity(){
        // Called only from the verified branch of what=2; its result is sent as what=3.
        new  Thread(){
            @Override
            public void run() {
                super .run();
                JSONObject jsonObject = frist.apply_activity(key,id_community,"1");
                Message msg = new Message();
                msg.what=3;
                msg.obj=jsonObject;
                handler.sendMessage(msg);

            }
        }.start();
    }
    //判断是否通过认证
    public void Getverification(){
        // Each press of the join button starts a new thread, so repeated presses send repeated
        // verification requests; the result is sent as what=2.
        new  Thread(){
            @Override
            public void run() {
                super .run();
                JSONObject jsonObject = frist.verification(key,id_community,"1");
                Message msg = new Message();
                msg.what=2;
                msg.obj=jsonObject;
                handler.sendMessage(msg);

            }
        }.start();
    }

    @Override
    public boolean handleMessage(Message message) {
        // A null result only dismisses the progress dialog, with no message to the user. A missing
        // "code" or "msg" throws JSONException, which is caught and printed. A reply that arrives
        // after the screen has been left is dropped.
        if (isFinishing()) {
            return false;
        }
        JSONObject jsonObject;
        // what selects the reply: 1 is the picture list, 2 is verification, 3 is the apply result.
        switch (message.what){
            case 1:
                progressDialog.dismiss();
                jsonObject=(JSONObject)message.obj;
                if (jsonObject!=null){
                    progressDialog.dismiss();
                    try {
                        int code = jsonObject.getInt("code");
                        if (code == 200){
                            // "result" is read as a string and parsed again in getServices, so a
                            // malformed payload there also lands in the catch below.
                            String activity_list = jsonObject.getString("result");
                            jso=getServices(activity_list);
                            mAdapter= new GalleryAdapter(this, jso);
                            mRecyclerView.setAdapter(mAdapter);
                        }
                        else{
                            // Any code other than 200 just shows the server's msg text.
                            Toast.makeText(this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 2:
                progressDialog.dismiss();
                jsonObject=(JSONObject)message.obj;
                if (jsonObject!=null){
                    progressDialog.dismiss();
                    try {
                        int code = jsonObject.getInt("code");
                        if (code == 200){
                           // getString turns a boolean false into "false", so both a JSON boolean
                           // and the string match the check below; any other value, including a
                           // missing credit_star replaced by an empty string via optString, counts
                           // as verified.
                           JSONObject temp = jsonObject.getJSONObject("result");
                            String PDZXRZ = temp.getString("suss");
                            String credit_star=temp.optString("credit_star");
                            if("false".equals(PDZXRZ)){
                                // Builds the unverified prompt: btn_false only closes it, btn_true
                                // opens Community_AuthActivity and then closes it.
                                LayoutInflater inflater = getLayoutInflater();
                                View layout = inflater.inflate(R.layout.constant_dialog,null);
                                Button btn_true =(Button) layout.findViewById(R.id.btn_true);
                                TextView tv_con =(TextView) layout.findViewById(R.id.tv_con);
                                tv_con.setText("您还没有通过认证，不能参与此活动，是否前去认证");
                                final TextView tv_mag =(TextView) layout.findViewById(R.id.tv_mag);
                                tv_mag.setVisibility(View.INVISIBLE);
                                btn_true.setText("确定");
                                final  Dialog resultDialog = new Dialog(Community_DetailedActivity.this, R.style.dialog);
                                 layout.findViewById(R.id.btn_false).setOnClickListener(new View.OnClickListener() {
                                         @Override
                                         public void onClick(View v) {
                                          resultDialog.dismiss();
                                            }
                                          }
                                   );
                                btn_true.setOnClickListener(
                                         new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                Intent intent = new Intent(Community_DetailedActivity.this, Community_AuthActivity.class);
                                                startActivity(intent);
                                                resultDialog.dismiss();
                                            }
                                         }
                                  );
                                resultDialog.setContentView(layout);
                                Window dialogWindow = resultDialog.getWindow();
                                WindowManager.LayoutParams params = dialogWindow.getAttributes();
                                Display disp=getWindowManager().getDefaultDisplay();
                                // Only the width is set to 75% of the display; the height stays at
                                // the dialog style's value.
                                params.width=(int)(disp.getWidth()*0.75);
                                dialogWindow.setGravity(Gravity.CENTER);
                                dialogWindow.setAttributes(params);
                               resultDialog.show();
                            }else{
                                // Verified: joins now; the what=3 result opens the apply screen.
                                this.credit_star = credit_star;
                                Getapply_activity();
                            }
                        }
                        else if(jsonObject.getInt("code") == 700) {
                            Toast.makeText(this, "请登录", Toast.LENGTH_SHORT).show();
                            SharedPreferences sharedPreferences = getSharedPreferences("lanbj",Context.MODE_PRIVATE);
                            // Each removal uses its own editor and commit, so the two keys are
                            // written in two separate steps.
                            sharedPreferences.edit().remove("key").commit();
                            sharedPreferences.edit().remove("password").commit();
                            Intent intent1 = new Intent(this, LoginUserActivity.class);
                            startActivity(intent1);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 3:
                progressDialog.dismiss();
                jsonObject=(JSONObject)message.obj;
                if (jsonObject!=null){
                    progressDialog.dismiss();
                    try {
                        int code = jsonObject.getInt("code");
                        if (code == 200){
                            JSONObject temp = jsonObject.getJSONObject("result");
                            // optString gives an empty string when "id" is missing, and the apply
                            // screen still opens with that value.
                            apply_id = temp.optString("id");
                            Intent intent = new Intent(this, Community_ApplyActivity.class);
                            Bundle bundle = new Bundle();
                            // credit_star here is the field stored by the earlier what=2 reply,
                            // not the local of that branch.
                            bundle.putString("credit_star",credit_star);
                            bundle.putString("apply_id",apply_id);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                        else{
                            Toast.makeText(this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;

        }
        return false;
    }
    /**
     * person_list is the "result" string; standing_category inside it is itself a JSON string and
     * is parsed a second time, and a missing standing_category or activity_list throws
     * JSONException to the caller.
     */
    public ArrayList<Query_bin> getServices(String person_list) throws JSONException {
        object = new JSONObject(person_list);
        String standing_category = object.getString("standing_category");
        JSONObject jsonObject = new JSONObject(standing_category);
         // Sets the three HTML fields as a side effect; optString makes absent fields empty
         // strings rather than null.
         html = jsonObject.optString("act_field_1");
        //第二个详细（报名要求）
         html2 = jsonObject.optString("act_field_2");
        //第三个详细（活动流程）
         html3 = jsonObject.optString("act_field_3");
        String person_pic= jsonObject.optString("act_main_figure");
       // The main figure URL is the act_main_figure value appended to a fixed image host path.
       final  String url="http://images.example/"+person_pic;
        // The title comes from the act_title intent extra, not from the JSON.
        detailed_name.setText(getIntent().getStringExtra("act_title"));
        Glide.with(this) .load(url).centerCrop().into(comm_img);
        JSONArray array = object.getJSONArray("activity_list");
        ArrayList<Query_bin> citys = new ArrayList<Query_bin>();
        // URLS is sized to the array so that URLS[i] and citys.get(i) describe the same picture,
        // which the adapter's position lookup relies on.
        URLS=new String[array.length()];
        if(array!=null&&!array.equals("[]")){
            for(int i=0;i<array.length();i++){
                Query_bin pic = new Query_bin();
                JSONObject person = array.getJSONObject(i);
                // act_pic is written both to the item and to URLS; person_url ends up holding the
                // last picture's value.
                pic.setAct_pic(person.optString("act_pic"));
                person_url=person.optString("act_pic");
                URLS[i]=person_url;
                citys.add(pic);
            }
        }
        return citys;

    }

    /**
     * Asks for confirmation, then starts the apply screen without the credit_star and apply_id
     * extras that the what=3 path passes.
     */
    protected void dialog(){
        // Not called anywhere in this class; the join flow goes through Getverification instead.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("你已通过资信认证，是否参加本次活动？");
        builder.setTitle("尊敬的阁下");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                Intent intent =new Intent( Community_DetailedActivity.this,Community_ApplyActivity.class);
                startActivity(intent);

            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                builder.create().dismiss();
            }
        });
        builder.create().show();

    }

    /**
     * Item count comes from mDatas while pictures come from the outer URLS array; both are filled
     * by the same getServices call, so they have equal length.
     */
    public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.ViewHolder> {

        ArrayList<Query_bin>mDatas;
        private LayoutInflater mInflater;

        public  GalleryAdapter(Context context, ArrayList<Query_bin>datats){
            mInflater=LayoutInflater.from(context);
            mDatas=datats;
        }
             @Override
            public int getItemCount() {
                    return mDatas.size();
             }

            @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
                View view= mInflater.inflate(R.layout.item, viewGroup, false);
                ViewHolder viewHolder=new ViewHolder(view);
                // The image view is looked up here rather than in the ViewHolder constructor, so
                // mImg is set only for holders created by this method.
                viewHolder.mImg=(ImageView)view.findViewById(R.id.id_index_gallery_item_image);
                return  viewHolder;
            }

            @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        // position is final so the click listener can reuse it; tapping a thumbnail loads the same
        // URL into the large comm_img view, replacing the main figure.
        String url = URLS[position];
        Glide.with(Community_DetailedActivity.this) .load(url).centerCrop().into(viewHolder.mImg);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String urla = URLS[position];
                Glide.with(Community_DetailedActivity.this).load(urla).centerCrop().into(comm_img);
            }
        });
            }


            public  class ViewHolder extends RecyclerView.ViewHolder{
              ImageView mImg;
              TextView mTxt;
              public ViewHolder(View itemView) {
                super(itemView);
               }
        }
    }
}

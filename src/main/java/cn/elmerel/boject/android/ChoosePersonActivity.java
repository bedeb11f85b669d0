/*
 * Loads the user's saved passengers from the server and lets the user tick which ones to take.
 * onCreate shows a progress dialog and calls checkGiveTicketCard, which fetches the data on a
 * background thread with the key stored in the "lanbj" preferences and posts the reply to handler
 * as message 1. handleMessage runs on the UI thread, parses the reply through getServices into
 * Query_bin rows and installs a fresh ChooseAdapter. Each checkbox change keeps list and
 * selectedById in step, and the finish button hands list back to the caller. Returning to the
 * screen triggers the same load again.
 */
package cn.elmerel.boject.android;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.elmerel.boject.R;
import cn.elmerel.boject.http.FristInterface;
import cn.elmerel.boject.http.Query_bin;
import cn.elmerel.boject.model.Person;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChoosePersonActivity extends Activity implements AdapterView.OnItemClickListener, View.OnClickListener, Handler.Callback {
	private RelativeLayout rl_addperson;
	private ImageView iv_back;
	private TextView tv_title, tv_finish;
	private ListView lv_sltake;
	private FristInterface frist = new FristInterface();
	/**
	 * The Handler is created with the activity on the UI thread, so messages posted from the
	 * loader thread are handled there and may touch views.
	 */
	private Handler handler = new Handler(this);
	private JSONObject object;
	public ArrayList<Person> list; // 所选择的联系人
	// persons in list, keyed by the id of the row they were built from
	private HashMap<String, Person> selectedById = new HashMap<String, Person>();
	/**
	 * Rows from the most recent successful load; each reload replaces it with a new list.
	 */
	private ArrayList<Query_bin> services;
	private ArrayList<Query_bin> unusedQueryList;

	/**
	 * Scratch value rewritten by every getView call; listeners must use the per-row copy taken
	 * there, not this field.
	 */
	private String documentType = "";

	private ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		list = new ArrayList<Person>();

		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("加载中请稍等...");
		progressDialog.show();

		setContentView(R.layout.sltake_person_activity);

		rl_addperson = (RelativeLayout) findViewById(R.id.rl_addperson);
		iv_back = (ImageView) findViewById(R.id.iv_back);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("选择乘机人");
		lv_sltake = (ListView) findViewById(R.id.lv_sltake);
		tv_finish = (TextView) findViewById(R.id.tv_finish);
		lv_sltake.setOnItemClickListener(this);
		tv_finish.setVisibility(View.VISIBLE);
		tv_finish.setOnClickListener(this);
		iv_back.setOnClickListener(this);
		rl_addperson.setOnClickListener(this);

		// The stored key is sent with the load request; the same lookup is repeated in onRestart.
		String key = getSharedPreferences("lanbj", MODE_PRIVATE).getString("key", "");
		checkGiveTicketCard(key);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.tv_finish:
			
			
			Intent i = new Intent();
			Bundle b = new Bundle();
			// Persons go back in the order they were ticked, and the caller's adress_id is passed
			// back unchanged alongside them.
			b.putParcelableArrayList("list", list);
			b.putString("adress_id", getIntent().getStringExtra("adress_id"));
			i.putExtras(b);
			setResult(RESULT_OK, i);
			finish();
			break;
		case R.id.rl_addperson:// 添加乘机人
			Intent intent = new Intent(this, AddPersonActivity.class);
			startActivity(intent);
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

	}

	@Override
	protected void onRestart() {
		// The list is reloaded on return, so persons added or edited in AddPersonActivity appear.
		// The new adapter builds rows already in list as checked, so earlier selections stay shown.
		String key = getSharedPreferences("lanbj", MODE_PRIVATE).getString("key", "");
		checkGiveTicketCard(key);
		super.onRestart();
	}

	/**
	 * 加载
	 */
	public void checkGiveTicketCard(final String key) {
		// Op_All runs off the UI thread, and its result, which may be null, is handed to the UI
		// thread as a message with what set to 1.
		new Thread() {
			public void run() {
				super.run();
				JSONObject jsonObject = frist.Op_All(key);
                Message msg=new Message();
                msg.what=1;
                msg.obj=jsonObject;
                handler.sendMessage(msg);
			};
		}.start();

	}

	public ArrayList<Query_bin> getServices(String res) throws JSONException {
		// The text must be a JSON object holding an "info_list" array, otherwise getJSONArray
		// throws JSONException to the caller.
		object = new JSONObject(res);
		JSONArray array_4 = object.getJSONArray("info_list");
		ArrayList<Query_bin> citys = new ArrayList<Query_bin>();
		if (array_4 != null && !array_4.equals("[]")) {
			for (int j = 0; j < array_4.length(); j++) {
				Query_bin car1 = new Query_bin();

				JSONObject object1 = array_4.getJSONObject(j);
				// optString turns missing fields into empty strings, so each row always gets
				// non-null name, numtype, certificate_num and id values.
				car1.setName(object1.optString("name"));
				car1.setNumtype(object1.optString("numtype"));
				car1.setCertificate_num(object1.optString("certificate_num"));
				car1.setId(object1.optString("id"));
				citys.add(car1);
			}
		}
		return citys;

	}

	/**
	 * Adapter over the loaded Query_bin rows; row ids are simply positions, and the query field is
	 * a scratch slot shared by getView and its listeners.
	 */
	class ChooseAdapter extends BaseAdapter {
		ArrayList<Query_bin> findworks;
		private Query_bin query;

		public ChooseAdapter(ArrayList<Query_bin> findworks) {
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
			return position;
		}

		@SuppressLint("NewApi")
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			HolderView holder = new HolderView();
			query = findworks.get(position);
			// A new row is inflated on every call instead of reusing convertView, so no checkbox
			// listener is carried over from another row.
			View view = LayoutInflater.from(ChoosePersonActivity.this).inflate(R.layout.sltake_listview, null);
			holder.tv1 = (TextView) view.findViewById(R.id.sltake_name);
			holder.tv2 = (TextView) view.findViewById(R.id.numtype);
			holder.image = (ImageView) view.findViewById(R.id.sltake_id);
			holder.tv1.setText(query.getName());
			holder.list_btn = (CheckBox) view.findViewById(R.id.list_btn);
			// Codes 1 to 8 map to document names. Any other code leaves documentType as "".
			documentType = "";
			String PD = query.getNumtype();
			if (PD.equals("1")) {
				documentType = "身份证";
			} else if (PD.equals("2")) {
				documentType = "护照";
			} else if (PD.equals("3")) {
				documentType = "台胞证";
			} else if (PD.equals("4")) {
				documentType = "回乡证";
			} else if (PD.equals("5")) {
				documentType = "军人证";
			} else if (PD.equals("6")) {
				documentType = "港澳通行证";
			} else if (PD.equals("7")) {
				documentType = "户口簿";
			} else if (PD.equals("8")) {
				documentType = "出生证明";
			}
			// document type of this row, kept for the listener below
			final String rowDocumentType = documentType;
			// The checked state is restored before the listener is attached, so restoring it
			// neither adds nor removes a Person.
			holder.list_btn.setChecked(selectedById.containsKey(query.getId()));
			holder.list_btn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					// Checking adds a new Person built from this row unless one is already
					// selected. Unchecking removes the Person selected for this row.
					if (isChecked) {
						// The row is read again from findworks because query may have been
						// overwritten by later getView calls by the time the box is toggled.
						query = findworks.get(position);
						if (!selectedById.containsKey(query.getId())) {
							Person person = new Person();
							person.setId(query.getId());
							person.setName(query.getName());
							person.setNumtyp(rowDocumentType);
							person.setCert(query.getCertificate_num());
							selectedById.put(query.getId(), person);
							list.add(person);
						}
					}else{
						// remove on the map returns the Person stored for this row, and since that
						// is the same instance added to list, list.remove drops it. If the row was
						// not selected, null is returned and list stays the same.
						list.remove(selectedById.remove(findworks.get(position).getId()));
					}

				}
			});
			// For code "2" the line reads the passport name, a colon, then the number; an unknown
			// code leaves only the colon before the number.
			holder.tv2.setText(documentType + ":" + query.getCertificate_num());
			holder.image.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					query = findworks.get(position);
					Intent intent = new Intent(ChoosePersonActivity.this, AddPersonActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("id", query.getId());
					bundle.putString("name", query.getName());
					bundle.putString("cert", query.getCertificate_num());
					// The raw type code is sent here, whereas a selected Person gets the document
					// name, so the two hold different forms of the type.
					bundle.putString("numtyp", query.getNumtype());
					bundle.putString("PD_ZX", "2");
					intent.putExtras(bundle);
					startActivity(intent);
				}
			});

			view.setTag(holder);
			query = findworks.get(position);
			return view;
		}

		class HolderView {
			TextView tv1, tv2;
			ImageView image;

			CheckBox list_btn;
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// The dialog is dismissed for every load reply, including null, failing and
			// unparseable ones.
			progressDialog.dismiss();
			JSONObject Js = (JSONObject) msg.obj;
			if (Js != null) {
				try {
					if (Js.getInt("code") == 200) {
						// "datas" is read as JSON text and parsed again by getServices, which
						// needs its "info_list" array.
						String json_array = Js.getString("datas");
						services = getServices(json_array);
						ChooseAdapter adapter =  new ChooseAdapter(services);
						lv_sltake.setAdapter(adapter);
					} else {
						Toast.makeText(ChoosePersonActivity.this, "没有数据或者没有登录", Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					// On a parse error the list keeps showing whatever adapter was set before.
					e.printStackTrace();
				}
			}
			break;

		default:
			break;
		}
		// Returning false lets the Handler's own handleMessage run as well, which for this plain
		// Handler does nothing.
		return false;
	}
}

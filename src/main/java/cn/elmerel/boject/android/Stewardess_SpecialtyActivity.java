/*
 * Collects specialty choices in four categories (language, cabin-crew profession, arts, medical)
 * and forwards them, with eight string extras received from the launching screen, to
 * Stewardess_ZhucActivity. onCreate copies those extras into fields and binds every view; tapping
 * a category row opens Stewardess_MajorActivity with a "PDXS" code and request code from 1 to 4.
 * onActivityResult uses the request code to decide which category the returned extras describe,
 * stores a label (or an empty string) in each item's *_a field and toggles the item labels, row
 * containers and an empty-category placeholder. Pressing next_step joins the stored labels of each
 * category into a space-separated string and starts the next screen with all twelve extras.
 */
package cn.elmerel.boject.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.elmerel.boject.R;

/**
 * A single onClick serves every clickable view and dispatches on the view id, so each view
 * registered with setOnClickListener(this) needs a matching case there.
 */
public class Stewardess_SpecialtyActivity extends Activity implements View.OnClickListener {

	private LinearLayout stewardess_major;
	private TextView tv_title;
	private ImageView iv_back;
	private Button next_step;
	private LinearLayout linear_language;
	private LinearLayout language;
	private TextView text_french;
	private TextView text_japanese;
	private TextView text_english;
	private TextView text_chinese;
	private TextView text_korean;
	private TextView text_language_other;
	/**
	 * Each *_a field holds the display label of one item while it is selected and an empty string
	 * after a result deselects it. It stays null until the first result for its category arrives.
	 * next_step compares against the same literal, so null and empty both count as not selected.
	 */
	private String french_a;
	private String japanese_a;
	private String english_a;
	private String chinese_a;
	private String korean_a;
	private String language_other_a;
	/**
	 * The four *_sum strings are reset and rebuilt on every next_step click, never carried over
	 * between clicks.
	 */
	private String language_sum;// 拼接所有语言特长的结果
	private LinearLayout linear_literature;// 人文艺术
	private LinearLayout literature;
	private TextView text_piano;// 钢琴
	private TextView text_guitar;// 吉他
	private TextView text_jazz;// 爵士舞
	private TextView text_hip_hop;// 街舞
	private TextView text_violin;// 小提琴
	private TextView text_literature_other;// 人文其他
	private String major_sum;// 拼接所有空乘特长的结果
	private String literature_sum;// 拼接所有人文艺术特长的结果
	private String piano_a;
	private String guitar_a;
	private String jazz_a;
	private String hip_hop_a;
	private String violin_a;
	private String literature_other_a;
	private LinearLayout linear_doctor;// 医护人员特长
	private TextView text_pharmacist;// 药剂师
	private TextView text_surgery;// 外科医生
	private TextView text_nursing_workers;// 护工
	private TextView text_emergency;// 急诊急救
	private TextView text_doctor_other;// 医生其他特长
	private String doctor_sum;// 拼接所有的医护人员特长的结果
	private String pharmacist_a;
	private String surgery_a;
	private String nursing_workers_a;
	private String emergency_a;
	private String doctor_other_a;
	private TextView text_empty;// 空乘专业
	private TextView text_ceremony;// 专业礼仪
	private TextView text_theatre;// 戏剧编导
	private TextView text_other;// 空乘专业其他
	private String empty_a;
	private String ceremony_a;
	private String theatre_a;
	private String other_a;
	/**
	 * These eight values come from the launching intent in onCreate and are passed on unchanged by
	 * next_step; any extra the caller did not supply is null here and is forwarded as null.
	 */
	private String img_id;
	private String name;
	private String stature;
	private String time;
	private String age;
	private String native_place;
	private String constellatory;
	private String esidenta;
	/**
	 * For each category, an image and text pair acts as a placeholder shown while nothing is
	 * selected. The two container rows (for example languagex and languagexx) hold the item
	 * labels, and an outer layout such as language wraps them.
	 */
	private ImageView imag_language;
	private TextView text_language;
	private LinearLayout languagex;
	private LinearLayout literaturex;
	private LinearLayout languagexx;
	private LinearLayout literaturexx;
	private ImageView imag_major;
	private TextView text_major;
	private LinearLayout linear_majorxx;
	private LinearLayout linear_major;
	private ImageView imag_literature;
	private TextView text_literature;
	private ImageView imag_doctor;
	private TextView text_doctor;
	private LinearLayout doctor;
	private LinearLayout linear_doctorx;
	private LinearLayout linear_doctorxx;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The extras are read before setContentView. They do not depend on views and only need to
		// be in place before the next_step click that forwards them.
		Intent intent1 = getIntent();
		img_id = intent1.getStringExtra("img_id");
		name = intent1.getStringExtra("name");
		stature = intent1.getStringExtra("stature");
		time = intent1.getStringExtra("time");
		age = intent1.getStringExtra("age");
		native_place = intent1.getStringExtra("native_place");
		constellatory = intent1.getStringExtra("constellatory");
		esidenta = intent1.getStringExtra("esidenta");
		// findViewById calls below only find views after the layout is inflated here; placing them
		// earlier would return null and make the setOnClickListener calls throw.
		setContentView(R.layout.stewardess_specialty);
		stewardess_major = (LinearLayout) findViewById(R.id.stewardess_major);
		// This row opens the profession picker with request code 2; the language, arts and medical
		// rows are registered further down.
		stewardess_major.setOnClickListener(this);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("私人空乘");
		iv_back = (ImageView) findViewById(R.id.iv_back);
		iv_back.setOnClickListener(this);
		next_step = (Button) findViewById(R.id.next_step);
		next_step.setOnClickListener(this);
		// 以下为语言特长
		linear_language = (LinearLayout) findViewById(R.id.linear_language);
		linear_language.setOnClickListener(this);
		// 关于空乘特长的专业
		text_empty = (TextView) findViewById(R.id.text_empty);
		text_ceremony = (TextView) findViewById(R.id.text_ceremony);
		text_theatre = (TextView) findViewById(R.id.text_theatre);
		text_other = (TextView) findViewById(R.id.text_other);
		imag_major = (ImageView) findViewById(R.id.imag_major);
		text_major = (TextView) findViewById(R.id.text_major);
		linear_majorxx = (LinearLayout) findViewById(R.id.linear_majorxx);
		linear_major = (LinearLayout) findViewById(R.id.linear_major);

		// Language items are split across two rows: French, Japanese and English go in languagex,
		// while Chinese, Korean and other go in languagexx. Both rows sit inside language.
		language = (LinearLayout) findViewById(R.id.language);
		languagex = (LinearLayout) findViewById(R.id.languagex);
		languagexx = (LinearLayout) findViewById(R.id.languagexx);
		imag_language = (ImageView) findViewById(R.id.imag_language);
		text_language = (TextView) findViewById(R.id.text_language);
		text_french = (TextView) findViewById(R.id.text_french);
		text_japanese = (TextView) findViewById(R.id.text_japanese);
		text_english = (TextView) findViewById(R.id.text_english);
		text_chinese = (TextView) findViewById(R.id.text_chinese);
		text_korean = (TextView) findViewById(R.id.text_korean);
		text_language_other = (TextView) findViewById(R.id.text_language_other);

		// 以下为人文艺术
		linear_literature = (LinearLayout) findViewById(R.id.linear_literature);
		linear_literature.setOnClickListener(this);
		literature = (LinearLayout) findViewById(R.id.literature);
		literaturex = (LinearLayout) findViewById(R.id.literaturex);
		literaturexx = (LinearLayout) findViewById(R.id.literaturexx);
		imag_literature = (ImageView) findViewById(R.id.imag_literature);
		text_literature = (TextView) findViewById(R.id.text_literature);
		text_piano = (TextView) findViewById(R.id.text_piano);
		text_guitar = (TextView) findViewById(R.id.text_guitar);
		text_jazz = (TextView) findViewById(R.id.text_jazz);
		text_hip_hop = (TextView) findViewById(R.id.text_hip_hop);
		text_violin = (TextView) findViewById(R.id.text_violin);
		text_literature_other = (TextView) findViewById(R.id.text_literature_other);
		// 以下为医护人员特长
		linear_doctor = (LinearLayout) findViewById(R.id.linear_doctor);
		linear_doctor.setOnClickListener(this);
		doctor = (LinearLayout) findViewById(R.id.doctor);
		linear_doctor = (LinearLayout) findViewById(R.id.linear_doctor);
		linear_doctorx = (LinearLayout) findViewById(R.id.linear_doctorx);
		linear_doctorxx = (LinearLayout) findViewById(R.id.linear_doctorxx);
		imag_doctor = (ImageView) findViewById(R.id.imag_doctor);
		text_doctor = (TextView) findViewById(R.id.text_doctor);
		text_pharmacist = (TextView) findViewById(R.id.text_pharmacist);
		text_surgery = (TextView) findViewById(R.id.text_surgery);
		text_nursing_workers = (TextView) findViewById(R.id.text_nursing_workers);
		text_emergency = (TextView) findViewById(R.id.text_emergency);
		text_doctor_other = (TextView) findViewById(R.id.text_doctor_other);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Back closes this screen. Selections held in fields are lost with the activity.
		case R.id.iv_back:
			finish();
			break;

		case R.id.next_step:
			// Resetting to "" first keeps repeated clicks from appending to the previous click's
			// text and also makes an empty category send "" rather than null.
			language_sum = "";
			major_sum = "";
			literature_sum = "";
			doctor_sum = "";
			// Only the first item of each category is appended without a leading space. If only
			// Japanese and Korean are selected, language_sum becomes " 日语 韩语" with a leading
			// space. If nothing is selected, it stays "". The literal-first equals also tolerates
			// a null field.
			if ("法语".equals(french_a)) {
				language_sum += french_a;
			}
			if ("日语".equals(japanese_a)) {
				language_sum += " " + japanese_a;
			}
			if ("英语".equals(english_a)) {
				language_sum += " " + english_a;
			}
			if ("汉语".equals(chinese_a)) {
				language_sum += " " + chinese_a;
			}
			if ("韩语".equals(korean_a)) {
				language_sum += " " + korean_a;
			}
			if ("其他".equals(language_other_a)) {
				language_sum += " " + language_other_a;
			}

			// Profession labels follow the same pattern. For example, choosing only 礼仪 gives
			// major_sum " 礼仪".
			if ("空乘".equals(empty_a)) {
				major_sum += empty_a;
			}
			if ("礼仪".equals(ceremony_a)) {
				major_sum += " " + ceremony_a;
			}
			if ("戏剧".equals(theatre_a)) {
				major_sum += " " + theatre_a;
			}
			if ("其他".equals(other_a)) {
				major_sum += " " + other_a;
			}

			// Arts labels are joined the same way; the first one is piano, so any list that starts
			// with another item begins with a space.
			if ("钢琴".equals(piano_a)) {
				literature_sum += piano_a;
			}
			if ("吉他".equals(guitar_a)) {
				literature_sum += " " + guitar_a;
			}
			if ("爵士舞".equals(jazz_a)) {
				literature_sum += " " + jazz_a;
			}
			if ("街舞".equals(hip_hop_a)) {
				literature_sum += " " + hip_hop_a;
			}
			if ("小提琴".equals(violin_a)) {
				literature_sum += " " + violin_a;
			}
			if ("其他".equals(literature_other_a)) {
				literature_sum += " " + literature_other_a;
			}

			// Medical labels are joined the same way, starting from pharmacist.
			if ("药剂师".equals(pharmacist_a)) {
				doctor_sum += pharmacist_a;
			}
			if ("外科".equals(surgery_a)) {
				doctor_sum += " " + surgery_a;
			}
			if ("护工".equals(nursing_workers_a)) {
				doctor_sum += " " + nursing_workers_a;
			}
			if ("急诊".equals(emergency_a)) {
				doctor_sum += " " + emergency_a;
			}
			if ("其他".equals(doctor_other_a)) {
				doctor_sum += " " + doctor_other_a;
			}
			// startActivity is used without finish, so returning from the next screen shows this
			// one with its selections still stored in fields.
			Intent intent = new Intent(Stewardess_SpecialtyActivity.this,
					Stewardess_ZhucActivity.class);
			// The keys here mirror those read in onCreate, plus the four joined category strings.
			intent.putExtra("img_id", img_id);
			intent.putExtra("name", name);
			intent.putExtra("stature", stature);
			intent.putExtra("time", time);
			intent.putExtra("age", age);
			intent.putExtra("native_place", native_place);
			intent.putExtra("constellatory", constellatory);
			intent.putExtra("esidenta", esidenta);
			intent.putExtra("language_sum", language_sum);
			intent.putExtra("major_sum", major_sum);
			intent.putExtra("literature_sum", literature_sum);
			intent.putExtra("doctor_sum", doctor_sum);
			startActivity(intent);

			break;

		case R.id.stewardess_major:
			// Every category row opens the same picker; the "PDXS" value tells it which category
			// to show, and the request code carries the same number back so onActivityResult can
			// tell which category the extras belong to.
			Intent intent2 = new Intent(Stewardess_SpecialtyActivity.this,
					Stewardess_MajorActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("PDXS", "2");
			intent2.putExtras(bundle);
			startActivityForResult(intent2, 2);
			break;

		case R.id.linear_language:
			// The language picker uses code "1" and request code 1, matching case 1 in
			// onActivityResult.
			Intent intent1 = new Intent(Stewardess_SpecialtyActivity.this,
					Stewardess_MajorActivity.class);
			Bundle bundle1 = new Bundle();
			bundle1.putString("PDXS", "1");
			intent1.putExtras(bundle1);
			startActivityForResult(intent1, 1);
			break;

		case R.id.linear_literature:
			// The arts picker uses code "3" and request code 3, matching case 3 below.
			Intent intent3 = new Intent(Stewardess_SpecialtyActivity.this,
					Stewardess_MajorActivity.class);
			Bundle bundle3 = new Bundle();
			bundle3.putString("PDXS", "3");
			intent3.putExtras(bundle3);
			startActivityForResult(intent3, 3);
			break;

		case R.id.linear_doctor:
			// The medical picker uses code "4" and request code 4, matching case 4 below.
			Intent intent4 = new Intent(Stewardess_SpecialtyActivity.this,
					Stewardess_MajorActivity.class);
			Bundle bundle4 = new Bundle();
			bundle4.putString("PDXS", "4");
			intent4.putExtras(bundle4);
			startActivityForResult(intent4, 4);
			break;

		// Clicks on other views do nothing, including views that were never registered.
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// resultCode is not checked: any non-null data intent is processed. A picker that returns
		// no data intent leaves every field and view unchanged.
		if (data != null) {
			// All twenty-one keys are read on every result, but each case below only consults the
			// keys of its own category. Keys the picker did not set come back as null.
			Bundle bundle = data.getExtras();
			// 以下为空乘专业
			String empty = bundle.getString("empty");
			String ceremony = bundle.getString("ceremony");
			String theatre = bundle.getString("theatre");
			String other = bundle.getString("other");
			// 以下为语言
			String french = bundle.getString("french");
			String japanese = bundle.getString("japanese");
			String english = bundle.getString("english");
			String chinese = bundle.getString("chinese");
			String korean = bundle.getString("korean");
			String language_other = bundle.getString("language_other");
			// 以下为文学艺术
			String piano = bundle.getString("piano");
			String guitar = bundle.getString("guitar");
			String jazz = bundle.getString("jazz");
			String hip_hop = bundle.getString("hip_hop");
			String violin = bundle.getString("violin");
			String literature_other = bundle.getString("literature_other");
			// 以下为医护人员
			String pharmacist = bundle.getString("pharmacist");
			String surgery = bundle.getString("surgery");
			String nursing_workers = bundle.getString("nursing_workers");
			String emergency = bundle.getString("emergency");
			String doctor_other = bundle.getString("doctor_other");

			// requestCode picks the category; it is the number sent with startActivityForResult in
			// onClick.
			switch (requestCode) {
			case 1:// 语言
				// The placeholder branch runs only when every language key is exactly "0". It uses
				// non-short-circuit &, so every equals call is evaluated, with the same truth
				// value as &&. If any key is missing (null), the branch is skipped and only the
				// per-item branches below apply.
				if ("0".equals(french) & "0".equals(japanese)
						& "0".equals(english) & "0".equals(chinese)
						& "0".equals(korean) & "0".equals(language_other)) {
					imag_language.setVisibility(View.VISIBLE);
					text_language.setVisibility(View.VISIBLE);
					language.setVisibility(View.GONE);
					languagex.setVisibility(View.GONE);
					languagexx.setVisibility(View.GONE);
				}
				// Each item is selected only by its own code: French "5", Japanese "6", English
				// "7", Chinese "8", Korean "9", other "10". Any other value, null included, clears
				// the label to "" and hides its text. Selection shows the item's row and the outer
				// container and hides the placeholder. Rows are hidden only by the all-"0" branch
				// above, not by deselection.
				if ("5".equals(french)) {
					french_a = "法语";
					languagex.setVisibility(View.VISIBLE);
					language.setVisibility(View.VISIBLE);
					text_french.setVisibility(View.VISIBLE);
					imag_language.setVisibility(View.GONE);
					text_language.setVisibility(View.GONE);
				} else {
					text_french.setVisibility(View.GONE);
					french_a = "";
				}
				if ("6".equals(japanese)) {
					japanese_a = "日语";
					languagex.setVisibility(View.VISIBLE);
					language.setVisibility(View.VISIBLE);
					text_japanese.setVisibility(View.VISIBLE);
					imag_language.setVisibility(View.GONE);
					text_language.setVisibility(View.GONE);
				} else {
					japanese_a = "";
					text_japanese.setVisibility(View.GONE);
				}
				if ("7".equals(english)) {
					english_a = "英语";
					languagex.setVisibility(View.VISIBLE);
					language.setVisibility(View.VISIBLE);
					text_english.setVisibility(View.VISIBLE);
					imag_language.setVisibility(View.GONE);
					text_language.setVisibility(View.GONE);
				} else {
					english_a = "";
					text_english.setVisibility(View.GONE);
				}
				// From Chinese onward, selected items show the second row, languagexx, instead of
				// languagex.
				if ("8".equals(chinese)) {
					chinese_a = "汉语";
					languagexx.setVisibility(View.VISIBLE);
					language.setVisibility(View.VISIBLE);
					text_chinese.setVisibility(View.VISIBLE);
					imag_language.setVisibility(View.GONE);
					text_language.setVisibility(View.GONE);
				} else {
					chinese_a = "";
					text_chinese.setVisibility(View.GONE);
				}
				if ("9".equals(korean)) {
					korean_a = "韩语";
					languagexx.setVisibility(View.VISIBLE);
					language.setVisibility(View.VISIBLE);
					text_korean.setVisibility(View.VISIBLE);
					imag_language.setVisibility(View.GONE);
					text_language.setVisibility(View.GONE);
				} else {
					korean_a = "";
					text_korean.setVisibility(View.GONE);
				}
				if ("10".equals(language_other)) {
					language_other_a = "其他";
					languagexx.setVisibility(View.VISIBLE);
					language.setVisibility(View.VISIBLE);
					text_language_other.setVisibility(View.VISIBLE);
					imag_language.setVisibility(View.GONE);
					text_language.setVisibility(View.GONE);
				} else {
					language_other_a = "";
					text_language_other.setVisibility(View.GONE);
				}
				
				break;

			case 2:// 空乘专业
				// Same all-"0" test for the four profession keys. Here the item labels and both
				// containers are hidden explicitly along with the placeholder being shown.
				if ("0".equals(empty) & "0".equals(ceremony)
						& "0".equals(theatre) & "0".equals(other)) {
					imag_major.setVisibility(View.VISIBLE);
					text_major.setVisibility(View.VISIBLE);
					text_empty.setVisibility(View.GONE);
					text_ceremony.setVisibility(View.GONE);
					text_theatre.setVisibility(View.GONE);
					text_other.setVisibility(View.GONE);
					linear_major.setVisibility(View.GONE);
					linear_majorxx.setVisibility(View.GONE);
				}
				// Profession codes are "1" to "4" for empty, ceremony, theatre and other. Each
				// selected item shows both linear_majorxx and linear_major; any other value clears
				// its label and hides its text.
				if ("1".equals(empty)) {
					empty_a = "空乘";
					linear_majorxx.setVisibility(View.VISIBLE);
					linear_major.setVisibility(View.VISIBLE);
					text_empty.setVisibility(View.VISIBLE);
					imag_major.setVisibility(View.GONE);
					text_major.setVisibility(View.GONE);
				} else {
					empty_a = "";
					text_empty.setVisibility(View.GONE);
				}
				if ("2".equals(ceremony)) {
					ceremony_a = "礼仪";
					linear_majorxx.setVisibility(View.VISIBLE);
					text_ceremony.setVisibility(View.VISIBLE);
					linear_major.setVisibility(View.VISIBLE);
					imag_major.setVisibility(View.GONE);
					text_major.setVisibility(View.GONE);
				} else {
					ceremony_a = "";
					text_ceremony.setVisibility(View.GONE);
				}
				if ("3".equals(theatre)) {
					theatre_a = "戏剧";
					linear_majorxx.setVisibility(View.VISIBLE);
					text_theatre.setVisibility(View.VISIBLE);
					linear_major.setVisibility(View.VISIBLE);
					imag_major.setVisibility(View.GONE);
					text_major.setVisibility(View.GONE);
				} else {
					theatre_a = "";
					text_theatre.setVisibility(View.GONE);
				}
				if ("4".equals(other)) {
					other_a = "其他";
					linear_majorxx.setVisibility(View.VISIBLE);
					text_other.setVisibility(View.VISIBLE);
					linear_major.setVisibility(View.VISIBLE);
					imag_major.setVisibility(View.GONE);
					text_major.setVisibility(View.GONE);
				} else {
					other_a = "";
					text_other.setVisibility(View.GONE);
				}
				break;
				
			case 3:// 文学艺术
				// The arts placeholder is shown only when all six arts keys equal "0"; a null key
				// skips this branch.
				if ("0".equals(piano) & "0".equals(guitar) & "0".equals(jazz)
						& "0".equals(hip_hop) & "0".equals(violin)
						& "0".equals(literature_other)) {
					imag_literature.setVisibility(View.VISIBLE);
					text_literature.setVisibility(View.VISIBLE);
					literature.setVisibility(View.GONE);
					literaturex.setVisibility(View.GONE);
					literaturexx.setVisibility(View.GONE);

				}
				// Arts codes: piano "11", guitar "12", jazz "13" (first row, literaturex); hip hop
				// "14", violin "15", other "16" (second row, literaturexx). Values that do not
				// match clear the label and hide the item's text.
				if ("11".equals(piano)) {
					piano_a = "钢琴";
					literaturex.setVisibility(View.VISIBLE);
					literature.setVisibility(View.VISIBLE);
					text_piano.setVisibility(View.VISIBLE);
					imag_literature.setVisibility(View.GONE);
					text_literature.setVisibility(View.GONE);
				} else {
					piano_a = "";
					text_piano.setVisibility(View.GONE);
				}
				if ("12".equals(guitar)) {
					guitar_a = "吉他";
					literaturex.setVisibility(View.VISIBLE);
					literature.setVisibility(View.VISIBLE);
					text_guitar.setVisibility(View.VISIBLE);
					imag_literature.setVisibility(View.GONE);
					text_literature.setVisibility(View.GONE);
				} else {
					guitar_a = "";
					text_guitar.setVisibility(View.GONE);
				}
				if ("13".equals(jazz)) {
					jazz_a = "爵士舞";
					literaturex.setVisibility(View.VISIBLE);
					literature.setVisibility(View.VISIBLE);
					text_jazz.setVisibility(View.VISIBLE);
					imag_literature.setVisibility(View.GONE);
					text_literature.setVisibility(View.GONE);
				} else {
					jazz_a = "";
					text_jazz.setVisibility(View.GONE);
				}
				if ("14".equals(hip_hop)) {
					hip_hop_a = "街舞";
					literaturexx.setVisibility(View.VISIBLE);
					literature.setVisibility(View.VISIBLE);
					text_hip_hop.setVisibility(View.VISIBLE);
					imag_literature.setVisibility(View.GONE);
					text_literature.setVisibility(View.GONE);
				} else {
					hip_hop_a = "";
					text_hip_hop.setVisibility(View.GONE);
				}
				if ("15".equals(violin)) {
					violin_a = "小提琴";
					literaturexx.setVisibility(View.VISIBLE);
					literature.setVisibility(View.VISIBLE);
					text_violin.setVisibility(View.VISIBLE);
					imag_literature.setVisibility(View.GONE);
					text_literature.setVisibility(View.GONE);
				} else {
					violin_a = "";
					text_violin.setVisibility(View.GONE);
				}
				if ("16".equals(literature_other)) {
					literature_other_a = "其他";
					literaturexx.setVisibility(View.VISIBLE);
					literature.setVisibility(View.VISIBLE);
					text_literature_other.setVisibility(View.VISIBLE);
					imag_literature.setVisibility(View.GONE);
					text_literature.setVisibility(View.GONE);
				} else {
					literature_other_a = "";
					text_literature_other.setVisibility(View.GONE);
				}
				break;
			case 4:// 医护人员
				// The medical placeholder is shown only when all five medical keys equal "0", and
				// then the doctor container and both rows are hidden.
				if ("0".equals(pharmacist) & "0".equals(surgery)
						& "0".equals(nursing_workers) & "0".equals(emergency)
						& "0".equals(doctor_other)) {
					imag_doctor.setVisibility(View.VISIBLE);
					text_doctor.setVisibility(View.VISIBLE);
					doctor.setVisibility(View.GONE);
					linear_doctorx.setVisibility(View.GONE);
					linear_doctorxx.setVisibility(View.GONE);
				}
				// Medical codes: pharmacist "17", surgery "18", nursing "19" (row linear_doctorx);
				// emergency "20", other "21" (row linear_doctorxx). Each selected item also shows
				// doctor and hides the placeholder pair.
				if ("17".equals(pharmacist)) {
					pharmacist_a = "药剂师";
					linear_doctorx.setVisibility(View.VISIBLE);
					doctor.setVisibility(View.VISIBLE);
					text_pharmacist.setVisibility(View.VISIBLE);
					imag_doctor.setVisibility(View.GONE);
					text_doctor.setVisibility(View.GONE);
				} else {
					pharmacist_a = "";
					text_pharmacist.setVisibility(View.GONE);
				}
				if ("18".equals(surgery)) {
					surgery_a = "外科";
					linear_doctorx.setVisibility(View.VISIBLE);
					doctor.setVisibility(View.VISIBLE);
					text_surgery.setVisibility(View.VISIBLE);
					imag_doctor.setVisibility(View.GONE);
					text_doctor.setVisibility(View.GONE);
				} else {
					surgery_a = "";
					text_surgery.setVisibility(View.GONE);
				}
				if ("19".equals(nursing_workers)) {
					nursing_workers_a = "护工";
					linear_doctorx.setVisibility(View.VISIBLE);
					doctor.setVisibility(View.VISIBLE);
					text_nursing_workers.setVisibility(View.VISIBLE);
					imag_doctor.setVisibility(View.GONE);
					text_doctor.setVisibility(View.GONE);
				} else {
					nursing_workers_a = "";
					text_nursing_workers.setVisibility(View.GONE);
				}
				if ("20".equals(emergency)) {
					emergency_a = "急诊";
					linear_doctorxx.setVisibility(View.VISIBLE);
					doctor.setVisibility(View.VISIBLE);
					text_emergency.setVisibility(View.VISIBLE);
					imag_doctor.setVisibility(View.GONE);
					text_doctor.setVisibility(View.GONE);
				} else {
					emergency_a = "";
					text_emergency.setVisibility(View.GONE);
				}
				if ("21".equals(doctor_other)) {
					doctor_other_a = "其他";
					linear_doctorxx.setVisibility(View.VISIBLE);
					doctor.setVisibility(View.VISIBLE);
					text_doctor_other.setVisibility(View.VISIBLE);
					imag_doctor.setVisibility(View.GONE);
					text_doctor.setVisibility(View.GONE);
				} else {
					doctor_other_a = "";
					text_doctor_other.setVisibility(View.GONE);
				}
				break;

			// Request codes outside 1 to 4 leave every field and view unchanged even though the
			// extras were read.
			default:
				break;
			}
		}

	}

}

/*
 * An Android screen that shows one of four groups of checkboxes, picked by the "PDXS" string
 * extra, and hands the user's ticks back to the activity that started it. Each checkbox has its
 * own String field, and a listener sets that field to a fixed code when the box is ticked and to
 * "0" when it is cleared. On "next step", onClick copies all 21 fields into a Bundle, sets it as
 * the RESULT_OK result and finishes. Fields start at "0", so boxes that were never ticked,
 * including those in hidden groups, report "0".
 */
package cn.elmerel.boject.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.elmerel.boject.R;

public class Stewardess_MajorActivity extends Activity implements
		OnClickListener {
	/**
	 * Four containers, one per option group. onCreate makes at most one of them visible, and their
	 * starting visibility comes from the layout.
	 */
	private LinearLayout language, major, literature, doctor;
	/**
	 * Each checkbox is paired with the String field of the same suffix below. CheckOnClick links
	 * each pair, and the pairs stay in step only through those listeners.
	 */
	private CheckBox box_empty, box_ceremony, box_theatre, box_other,
			box_french, box_japanese, box_english, box_chinese, box_korean,
			box_language_other,
			box_piano, box_guitar, box_jazz, box_hip_hop, box_violin,
			box_literature_other,
			box_pharmacist, box_surgery, box_nursing_workers, box_emergency,
			box_doctor_other;
	/**
	 * PDXS is the group selector read from the launching intent. Every other field is "0" while
	 * its box is unticked and holds that box's own code while ticked; for example, ticking
	 * box_english makes english "7" and unticking makes it "0" again.
	 */
	private String PDXS, empty = "0", ceremony = "0", theatre = "0",
			other = "0", french = "0", japanese = "0", english = "0",
			chinese = "0", korean = "0", language_other = "0", piano = "0",
			guitar = "0", jazz = "0", hip_hop = "0", violin = "0",
			literature_other = "0", pharmacist = "0", surgery = "0",
			nursing_workers = "0", emergency = "0", doctor_other = "0";
	private Button next_step;
	private TextView tv_title;
	private ImageView iv_back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// If the extra is absent, this is null. The literal-first equals checks below then all
		// return false, so no group is made visible and none of them throws.
		PDXS = this.getIntent().getStringExtra("PDXS");
		setContentView(R.layout.stewardess_major);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("私人空乘");
		iv_back = (ImageView) findViewById(R.id.iv_back);
		iv_back.setOnClickListener(this);
		next_step = (Button) findViewById(R.id.next_step);
		next_step.setOnClickListener(this);
		major = (LinearLayout) findViewById(R.id.major);
		language = (LinearLayout) findViewById(R.id.language);
		box_empty = (CheckBox) findViewById(R.id.box_empty);
		box_ceremony = (CheckBox) findViewById(R.id.box_ceremony);
		box_theatre = (CheckBox) findViewById(R.id.box_theatre);
		box_other = (CheckBox) findViewById(R.id.box_other);
		box_french = (CheckBox) findViewById(R.id.box_french);
		box_japanese = (CheckBox) findViewById(R.id.box_japanese);
		box_english = (CheckBox) findViewById(R.id.box_english);
		box_chinese = (CheckBox) findViewById(R.id.box_chinese);
		box_korean = (CheckBox) findViewById(R.id.box_korean);
		box_language_other = (CheckBox) findViewById(R.id.box_language_other);
		literature = (LinearLayout) findViewById(R.id.literature);
		box_piano = (CheckBox) findViewById(R.id.box_piano);
		box_guitar = (CheckBox) findViewById(R.id.box_guitar);
		box_jazz = (CheckBox) findViewById(R.id.box_jazz);
		box_hip_hop = (CheckBox) findViewById(R.id.box_hip_hop);
		box_violin = (CheckBox) findViewById(R.id.box_violin);
		box_literature_other = (CheckBox) findViewById(R.id.box_literature_other);
		doctor = (LinearLayout) findViewById(R.id.doctor);
		box_pharmacist = (CheckBox) findViewById(R.id.box_pharmacist);
		box_surgery = (CheckBox) findViewById(R.id.box_surgery);
		box_nursing_workers = (CheckBox) findViewById(R.id.box_nursing_workers);
		box_emergency = (CheckBox) findViewById(R.id.box_emergency);
		box_doctor_other = (CheckBox) findViewById(R.id.box_doctor_other);
		// Must run after every findViewById above, because CheckOnClick dereferences all 21
		// checkbox fields and would throw a NullPointerException on any still-null one.
		CheckOnClick();
		// PDXS selects which group of options is shown
		if ("1".equals(PDXS)) {
			// Any PDXS other than "1" to "4" leaves all four groups as the layout declared them.
			language.setVisibility(View.VISIBLE);
		} else if ("2".equals(PDXS)) {
			major.setVisibility(View.VISIBLE);
		} else if ("3".equals(PDXS)) {
			literature.setVisibility(View.VISIBLE);
		} else if ("4".equals(PDXS)) {
			doctor.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		// Only the back image and the next-step button register this activity as their click
		// listener, so only those two ids reach this switch.
		switch (v.getId()) {
		case R.id.iv_back:
			// Finishing without setResult gives the caller the default RESULT_CANCELED and no
			// data, so choices made on this screen are dropped.
			finish();
			break;
		case R.id.next_step:
			// The intent is not started here. It only carries the extras back through setResult,
			// so the named class does not affect what happens next.
			Intent intent = new Intent(this,
					Stewardess_SpecialtyActivity.class);
			// All 21 values are put every time, whichever group was shown. The keys match the
			// field names, and the caller must read exactly these keys, so renaming one breaks the
			// handoff.
			Bundle bundle = new Bundle();
			bundle.putString("empty", empty);
			bundle.putString("ceremony", ceremony);
			bundle.putString("theatre", theatre);
			bundle.putString("other", other);
			bundle.putString("french", french);
			bundle.putString("japanese", japanese);
			bundle.putString("english", english);
			bundle.putString("chinese", chinese);
			bundle.putString("korean", korean);
			bundle.putString("language_other", language_other);
			bundle.putString("piano", piano);
			bundle.putString("guitar", guitar);
			bundle.putString("jazz", jazz);
			bundle.putString("hip_hop", hip_hop);
			bundle.putString("violin", violin);
			bundle.putString("literature_other", literature_other);
			bundle.putString("pharmacist", pharmacist);
			bundle.putString("surgery", surgery);
			bundle.putString("nursing_workers", nursing_workers);
			bundle.putString("emergency", emergency);
			bundle.putString("doctor_other", doctor_other);
			intent.putExtras(bundle);
			// RESULT_OK together with the bundle is what the caller receives in its result
			// callback once finish below runs.
			setResult(RESULT_OK, intent);
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Attaches one listener per checkbox, each writing only its own field. In declaration order
	 * the ticked codes run from "1" for box_empty to "21" for box_doctor_other, so each checked
	 * value is unique across the screen.
	 */
	private void CheckOnClick() {
		// Ticked gives "1", cleared gives "0". The other listeners follow the same pattern with
		// their own code.
		box_empty.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					empty = "1";
				} else {
					empty = "0";
				}
			}
		});
		// Code "2" when ticked.
		box_ceremony.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					ceremony = "2";
				} else {
					ceremony = "0";
				}
			}
		});
		// Code "3" when ticked.
		box_theatre.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					theatre = "3";
				} else {
					theatre = "0";
				}
			}
		});
		// Code "4" when ticked; this field is named other, distinct from the three *_other fields
		// further down.
		box_other.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					other = "4";
				} else {
					other = "0";
				}
			}
		});
		// Code "5" when ticked; the codes continue from the previous listener rather than
		// restarting at "1".
		box_french.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					french = "5";
				} else {
					french = "0";
				}
			}
		});
		box_japanese.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					japanese = "6";
				} else {
					japanese = "0";
				}
			}
		});
		box_english.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					english = "7";
				} else {
					english = "0";
				}
			}
		});
		box_chinese.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					chinese = "8";
				} else {
					chinese = "0";
				}
			}
		});
		box_korean.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					korean = "9";
				} else {
					korean = "0";
				}
			}
		});
		// Code "10" when ticked.
		box_language_other
				.setOnCheckedChangeListener(new OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							language_other = "10";
						} else {
							language_other = "0";
						}
					}
				});
		// Code "11" when ticked.
		box_piano.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					piano = "11";
				} else {
					piano = "0";
				}
			}
		});
		box_guitar.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					guitar = "12";
				} else {
					guitar = "0";
				}
			}
		});
		box_jazz.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					jazz = "13";
				} else {
					jazz = "0";
				}
			}
		});
		box_hip_hop.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					hip_hop = "14";
				} else {
					hip_hop = "0";
				}
			}
		});
		box_violin.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					violin = "15";
				} else {
					violin = "0";
				}
			}
		});
		// Code "16" when ticked.
		box_literature_other
				.setOnCheckedChangeListener(new OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							literature_other = "16";
						} else {
							literature_other = "0";
						}
					}
				});
		// Code "17" when ticked.
		box_pharmacist.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					pharmacist = "17";
				} else {
					pharmacist = "0";
				}
			}
		});
		box_surgery.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					surgery = "18";
				} else {
					surgery = "0";
				}
			}
		});
		// Code "19" when ticked.
		box_nursing_workers
				.setOnCheckedChangeListener(new OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							nursing_workers = "19";
						} else {
							nursing_workers = "0";
						}
					}
				});
		box_emergency.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					emergency = "20";
				} else {
					emergency = "0";
				}
			}
		});
		// Code "21" when ticked, the highest code on this screen. Clearing the box resets the
		// field to "0", like every other listener here.
		box_doctor_other
				.setOnCheckedChangeListener(new OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							doctor_other = "21";
						} else {
							doctor_other = "0";
						}
					}
				});
	}
}

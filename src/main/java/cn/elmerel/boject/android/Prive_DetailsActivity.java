/*
 * Shows a details screen with five tab labels, each tied to one content panel. onCreate looks up
 * the views, sets the header title, makes the privt_lin background partly transparent and routes
 * every click to onClick. onClick colours the clicked label dark blue and the other four grey,
 * makes its panel VISIBLE and hides the other four, so exactly one panel shows after any tab
 * click. Which panel shows before the first click is decided by the layout alone.
 */
package cn.elmerel.boject.android;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.elmerel.boject.R;

public class Prive_DetailsActivity extends Activity implements View.OnClickListener{
	/**
	 * Tab labels that onClick recolours, plus the header title set once in onCreate.
	 */
	private TextView prive_basic,prive_art,prive_jka,prive_ministry,prive_within,tv_title;
	private LinearLayout privt_lin;
	/**
	 * One content panel per tab: prive_basic to prive_relati, prive_art to prive_relatia,
	 * prive_jka to prive_relatib, prive_within to prive_relatic, prive_ministry to prive_rel.
	 */
	private RelativeLayout prive_rel,prive_relati,prive_relatia,prive_relatib,prive_relatic;
	private ImageView prive_image,iv_back;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be inflated before any findViewById call below, otherwise every lookup
		// returns null.
		setContentView(R.layout.activity_prive_details);
		tv_title=(TextView)findViewById(R.id.tv_title);
		prive_basic=(TextView)findViewById(R.id.prive_basic);
		prive_art=(TextView)findViewById(R.id.prive_art);
		prive_jka=(TextView)findViewById(R.id.prive_jka);
		prive_within=(TextView)findViewById(R.id.prive_within);
		prive_ministry=(TextView)findViewById(R.id.prive_ministry);
		prive_rel=(RelativeLayout)findViewById(R.id.prive_rel);
		prive_relati=(RelativeLayout)findViewById(R.id.prive_relati);
		prive_relatia=(RelativeLayout)findViewById(R.id.prive_relatia);
		prive_relatib=(RelativeLayout)findViewById(R.id.prive_relatib);
		prive_relatic=(RelativeLayout)findViewById(R.id.prive_relatic);
		privt_lin=(LinearLayout)findViewById(R.id.privt_lin);
		iv_back=(ImageView)findViewById(R.id.iv_back);
		prive_image=(ImageView)findViewById(R.id.prive_image);
		tv_title.setText("飞机详情");
		// Alpha runs from 0 to 255, so 100 leaves the background about 39% opaque; the layout must
		// give privt_lin a background, as getBackground() returns null without one.
		privt_lin.getBackground().setAlpha(100);
		// This activity is the single listener for the back icon and all five tabs; onClick tells
		// them apart by view id.
		iv_back.setOnClickListener(this);
		prive_basic.setOnClickListener(this);
		prive_art.setOnClickListener(this);
		prive_jka.setOnClickListener(this);
		prive_within.setOnClickListener(this);
		prive_ministry.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.prive_basic:
				// Every tab case follows one pattern: selected label rgb(0,62,90), the other four
				// rgb(125,125,125). A new tab must be added to all five cases, or an old label
				// keeps its highlight.
				prive_basic.setTextColor(Color.rgb(0, 62, 90));
				prive_art.setTextColor(Color.rgb(125,125,125));
				prive_jka.setTextColor(Color.rgb(125,125,125));
				prive_within.setTextColor(Color.rgb(125,125,125));
				prive_ministry.setTextColor(Color.rgb(125,125,125));
				// INVISIBLE rather than GONE keeps each hidden panel's space, so switching tabs
				// does not move the surrounding layout.
				prive_relati.setVisibility(View.VISIBLE);
				prive_relatia.setVisibility(View.INVISIBLE);
				prive_relatib.setVisibility(View.INVISIBLE);
				prive_relatic.setVisibility(View.INVISIBLE);
				prive_rel.setVisibility(View.INVISIBLE);
				break;
			case R.id.prive_art:
				prive_art.setTextColor(Color.rgb(0, 62, 90));
				prive_basic.setTextColor(Color.rgb(125,125,125));
				prive_jka.setTextColor(Color.rgb(125,125,125));
				prive_within.setTextColor(Color.rgb(125,125,125));
				prive_ministry.setTextColor(Color.rgb(125,125,125));
				prive_relatia.setVisibility(View.VISIBLE);
				prive_relati.setVisibility(View.INVISIBLE);
				prive_relatib.setVisibility(View.INVISIBLE);
				prive_relatic.setVisibility(View.INVISIBLE);
				prive_rel.setVisibility(View.INVISIBLE);
				break;
			case R.id.prive_jka:
				prive_jka.setTextColor(Color.rgb(0, 62, 90));
				prive_art.setTextColor(Color.rgb(125,125,125));
				prive_basic.setTextColor(Color.rgb(125,125,125));
				prive_within.setTextColor(Color.rgb(125,125,125));
				prive_ministry.setTextColor(Color.rgb(125,125,125));
				prive_relatib.setVisibility(View.VISIBLE);
				prive_relatia.setVisibility(View.INVISIBLE);
				prive_relati.setVisibility(View.INVISIBLE);
				prive_relatic.setVisibility(View.INVISIBLE);
				prive_rel.setVisibility(View.INVISIBLE);
				break;
			case R.id.prive_within:
				prive_within.setTextColor(Color.rgb(0, 62, 90));
				prive_art.setTextColor(Color.rgb(125,125,125));
				prive_jka.setTextColor(Color.rgb(125,125,125));
				prive_basic.setTextColor(Color.rgb(125,125,125));
				prive_ministry.setTextColor(Color.rgb(125,125,125));
				prive_relatic.setVisibility(View.VISIBLE);
				prive_relatia.setVisibility(View.INVISIBLE);
				prive_relatib.setVisibility(View.INVISIBLE);
				prive_relati.setVisibility(View.INVISIBLE);
				prive_rel.setVisibility(View.INVISIBLE);
				break;
			case R.id.prive_ministry:
				prive_ministry.setTextColor(Color.rgb(0, 62, 90));
				prive_art.setTextColor(Color.rgb(125,125,125));
				prive_jka.setTextColor(Color.rgb(125,125,125));
				prive_within.setTextColor(Color.rgb(125,125,125));
				prive_basic.setTextColor(Color.rgb(125,125,125));
				prive_rel.setVisibility(View.VISIBLE);
				prive_relatia.setVisibility(View.INVISIBLE);
				prive_relatib.setVisibility(View.INVISIBLE);
				prive_relatic.setVisibility(View.INVISIBLE);
				prive_relati.setVisibility(View.INVISIBLE);
				break;
			case R.id.iv_back:
				// Starts MainActivity with a plain intent and does not call finish(), so this
				// screen is not closed here.
				Intent intent=new Intent(Prive_DetailsActivity.this,MainActivity.class);
				startActivity(intent);
				break;

			// Clicks on any other view id do nothing.
			default:
				break;
		}
	}
}

/*
 * Wraps another ListAdapter and adds section headers: each row is built by the wrapped adapter,
 * then its header is shown only when its first letter differs from the previous row's. Subclasses
 * supply the header container, the header text view and the sort-key list. That list must hold one
 * key per adapter position, in the same order.
 */
package cn.elmerel.boject.library;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Locale;
import java.util.regex.Pattern;

public abstract class LetterBusinessAdapter extends LetterBaseAdapter {

	public LetterBusinessAdapter(ListAdapter listAdapter) {
		super(listAdapter);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = listAdapter.getView(position, convertView, parent);
		enableFor(position, row);
		return row;
	}

	/**
	 * A row missing either header view is returned unchanged, so layouts without a header still
	 * work.
	 */
	private void enableFor(int position, View row) {
		if (getTitleTextView(row) == null
				|| getTitleView(row) == null
				) {
			return;
		}

		// Position 0 is compared with a single space, which getAlpha never returns, so the first
		// row always shows its header.
		String curstr = getAlpha(getSortKeys().get(position));
		String prevstr = (position - 1 >= 0) ?  getAlpha(getSortKeys().get(position - 1)): " ";

		// Keys "apple", "Avocado", "bob" give headers A, hidden, B, because only the upper-cased
		// first letter is compared.
		if (!prevstr.equals(curstr)) {
			getTitleView(row).setVisibility(View.VISIBLE);
			getTitleTextView(row).setText(curstr);
		} else {
			getTitleView(row).setVisibility(View.GONE);
		}
	}

	/**
	 * 获取首字母（大写），空值返回"#"，非英文字母返回"热门"
	 */
	private String getAlpha(String str) {
		if (str == null) {
			return "#";
		}

		if (str.trim().length() == 0) {
			return "#";
		}

		// Only the first character of the trimmed key is tested, so digits, symbols and non-Latin
		// text all share one group.
		char c = str.trim().substring(0, 1).charAt(0);
		// 正则表达式，判断首字母是否是英文字母
		Pattern pattern = Pattern.compile("^[A-Za-z]+$");
		if (pattern.matcher(c + "").matches()) {
			return (c + "").toUpperCase(Locale.getDefault());
		} else {
			return "热门";
		}
	}

	/**
	 * @return 获取父控件
	 */
	public abstract View getTitleView(View view);

	/**
	 * @return 获取显示内容的控件
	 */
	public abstract TextView getTitleTextView(View view);

	public abstract ArrayList<String> getSortKeys();
}

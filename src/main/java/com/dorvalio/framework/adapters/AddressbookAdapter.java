/*
 * Shows phone contacts as checkable rows grouped under letter headers, and lets a row be ticked
 * only if its number passes the mobile-number check. The constructor scans the list once, in its
 * given order, and records where each letter starts in alphaIndexer and sections. getView repeats
 * the same neighbour comparison to decide whether a row shows its header. The tick state lives in
 * each ContentValues under "ischeck", so it is kept across scrolling and can be read back through
 * the static list.
 */
package com.dorvalio.framework.adapters;

import android.content.ContentValues;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvalio.microlottery.activitys.R;
import com.dorvalio.microlottery.uitls.MyToast;

import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AddressbookAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	/**
	 * Static, so the list of the most recently constructed adapter is reachable from other
	 * classes; each new adapter replaces it.
	 */
	public static List<ContentValues> list;
	/**
	 * Caches one inflated view per position and never removes any, so getView ignores convertView
	 * and each position keeps its own view and listeners.
	 */
	HashMap<Integer, View> lmap = new HashMap<Integer, View>();
	public HashMap<String, Integer> alphaIndexer;
	private static final String NAME = "name";
	private static final String NUMBER = "number";
	private static final String SORT_KEY = "sort_key";
	public String[] sections;

	Context mContext;

	public AddressbookAdapter(Context context, List<ContentValues> list) {
		inflater = LayoutInflater.from(context);
		this.list = list;
		mContext = context;
		alphaIndexer = new HashMap<String, Integer>();
		// sections has one slot per contact, but only the first index of each letter is filled and
		// the rest stay null. For sort keys "ann", "amy", "bob", alphaIndexer holds A→0 and B→2,
		// and sections is ["A", null, "B"].
		sections = new String[list.size()];
		for (int i = 0; i < list.size(); i++) {
			String currentStr = getAlpha(list.get(i).getAsString(
					AddressbookAdapter.SORT_KEY));
			// Row 0 is compared against " ", which getAlpha never returns, so the first row always
			// opens a section.
			String previewStr = (i - 1) >= 0 ? getAlpha(list.get(i - 1)
					.getAsString(AddressbookAdapter.SORT_KEY)) : " ";
			if (!previewStr.equals(currentStr)) {
				String name = getAlpha(list.get(i).getAsString(
						AddressbookAdapter.SORT_KEY));
				alphaIndexer.put(name, i);
				sections[i] = name;
			}
		}

	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final View view;
		ViewHolder holder;
		if (lmap.get(position) == null) {
			view = inflater.inflate(R.layout.layout_addressbook_item, null);
			holder = new ViewHolder();
			holder.alpha = (TextView) view
					.findViewById(R.id.addressbook_item_alpha);
			holder.name = (TextView) view
					.findViewById(R.id.addressbook_item_tv);
			holder.ckb = (CheckBox) view
					.findViewById(R.id.addressbook_item_ckb);
			holder.mLL = (RelativeLayout) view
					.findViewById(R.id.addressbook_item_ll);
			holder.number = (TextView) view
					.findViewById(R.id.addressbook_item_number);
			lmap.put(position, view);
			view.setTag(holder);

		} else {
			view = lmap.get(position);
			holder = (ViewHolder) view.getTag();
		}

		final ContentValues cv = list.get(position);
		holder.name.setText(cv.getAsString(AddressbookAdapter.NAME));
		holder.number.setText(cv.getAsString(AddressbookAdapter.NUMBER));

		// The stored flag is unboxed here, so each ContentValues is expected to carry an "ischeck"
		// Boolean.
		holder.ckb.setChecked(cv.getAsBoolean("ischeck"));
		final ViewHolder holder1 = holder;
		holder.ckb
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						String number = cv.getAsString(AddressbookAdapter.NUMBER);
						// A leading +86 country code is removed before validation, so
						// "+8613912345678" is checked as "13912345678".
						if (number.startsWith("+86")) {
							number = number.substring(3);
						}
						// Only a valid number records the new state; otherwise a toast is shown,
						// the box is unticked again and "ischeck" keeps its old value.
						if (isPhoneNumberValid(number)) {
							cv.put("ischeck", isChecked);
						} else {
							MyToast.ShowShortToast(mContext, "请选择11位的手机号码");
							holder1.ckb.setChecked(false);
						}

					}
				});

		holder.mLL.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Tapping the row flips the box based on the stored flag, which passes through the
				// checkbox listener and its number check.
				if (!cv.getAsBoolean("ischeck")) {
					holder1.ckb.setChecked(true);
				} else
					holder1.ckb.setChecked(false);

			}
		});

		String currentStr = getAlpha(list.get(position).getAsString(
				AddressbookAdapter.SORT_KEY));
		String previewStr = (position - 1) >= 0 ? getAlpha(list
				.get(position - 1).getAsString(AddressbookAdapter.SORT_KEY))
				: " ";
		// A header is shown only when this row's letter differs from the previous row's, matching
		// the section starts recorded in the constructor.
		if (!previewStr.equals(currentStr)) {
			holder.alpha.setVisibility(View.VISIBLE);
			holder.alpha.setText(currentStr);
		} else {
			holder.alpha.setVisibility(View.GONE);
		}

		return view;
	}

	private class ViewHolder {
		TextView alpha;
		TextView name;
		TextView number;
		CheckBox ckb;
		RelativeLayout mLL;
	}

	// Upper-case first letter of the sort key, or "#" when it is not a Latin letter
	private String getAlpha(String key) {
		// Null or blank keys also go under "#", as does any key whose first non-blank character is
		// a digit or a non-Latin character.
		String str = "#";
		if (key == null) {
			return str;
		}
		if (key.trim().length() == 0) {
			return str;
		}
		char c = key.trim().substring(0, 1).charAt(0);
		Pattern pattern = Pattern.compile("^[A-Za-z]+$");
		if (pattern.matcher(c + "").matches()) {
			str = (c + "").toUpperCase();
		}
		return str;
	}

	public boolean isPhoneNumberValid(String phoneNumber) {
		// Returns true if any of the four patterns matches. Each pattern needs exactly 11 digits
		// beginning with 1, so numbers with spaces, dashes or any other prefix fail.
		boolean isValid = false;
		String expression = "^1(3[0-9]|5[0-35-9]|8[025-9])\\d{8}$";
		CharSequence inputStr = phoneNumber;
		Pattern pattern = Pattern.compile(expression);
		Matcher matcher = pattern.matcher(inputStr);
		if (matcher.matches()) {
			isValid = true;
		}
		String expression1 = "^1(34[0-8]|(3[5-9]|5[017-9]|8[278])\\d)\\d{7}$";
		CharSequence inputStr1 = phoneNumber;
		Pattern pattern1 = Pattern.compile(expression1);
		Matcher matcher1 = pattern1.matcher(inputStr1);
		if (matcher1.matches()) {
			isValid = true;
		}
		String expression3 = "^1(3[0-2]|5[256]|8[56])\\d{8}$";
		CharSequence inputStr3 = phoneNumber;
		Pattern pattern3 = Pattern.compile(expression3);
		Matcher matcher3 = pattern3.matcher(inputStr3);
		if (matcher3.matches()) {
			isValid = true;
		}
		String expression4 = "^1((33|53|8[09])[0-9]|349)\\d{7}$";
		CharSequence inputStr4 = phoneNumber;
		Pattern pattern4 = Pattern.compile(expression4);
		Matcher matcher4 = pattern4.matcher(inputStr4);
		if (matcher4.matches()) {
			isValid = true;
		}
		return isValid;
	}

}

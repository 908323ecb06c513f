/*
 * Shows twelve image cells, one per entry of icons, and draws the one cell whose position equals
 * clickTemp with the matching drawable from icons_press. setSelection only stores the index, so
 * the cells do not change until getView runs again. Recycled cell views keep their ImageView in a
 * ViewHolder stored as the view's tag.
 */
package com.dorvalio.framework.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;

import com.dorvalio.microlottery.activitys.R;

public class LuckPickAdapter extends BaseAdapter {
	Context mContext;
	LayoutInflater inflater;
	Button iv_btn;
	/**
	 * Set to -1 because positions start at 0, so no cell is drawn pressed until setSelection is
	 * called.
	 */
	int clickTemp = -1;

	
	public int[] icons={
			R.drawable.luckpick_btn_aries,			R.drawable.luckpick_btn_taurus,
			R.drawable.luckpick_btn_gemini,			R.drawable.luckpick_btn_cancer,
			R.drawable.luckpick_btn_leo,			R.drawable.luckpick_btn_virgo,
			R.drawable.luckpick_btn_libra,			R.drawable.luckpick_btn_scorpio,
			R.drawable.luckpick_btn_sagittarius,	R.drawable.luckpick_btn_capricorn,
			R.drawable.luckpick_btn_aquarius,		R.drawable.luckpick_btn_pisces};	
	/**
	 * Must match icons in order and be at least as long, because getView indexes both arrays with
	 * the same position and getCount uses icons.length.
	 */
	public int[] icons_press={
			R.drawable.luckpick_btn_aries_press,			R.drawable.luckpick_btn_taurus_press,
			R.drawable.luckpick_btn_gemini_press,			R.drawable.luckpick_btn_cancer_press,
			R.drawable.luckpick_btn_leo_press,				R.drawable.luckpick_btn_virgo_press,
			R.drawable.luckpick_btn_libra_press,			R.drawable.luckpick_btn_scorpio_press,
			R.drawable.luckpick_btn_sagittarius_press,		R.drawable.luckpick_btn_capricorn_press,
			R.drawable.luckpick_btn_aquarius_press,			R.drawable.luckpick_btn_pisces_press};	
	public LuckPickAdapter(Context context) {
		super();
		this.mContext=context;
		inflater = LayoutInflater.from(mContext);
	}

	public void setSelection(int position) {
		this.clickTemp = position;
	}

	@Override
	public int getCount() {
		return icons.length;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, boxed as an Integer, because the cells carry no other data.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			// Inflated with a null parent, so layout attributes on the item layout's root are not
			// applied to the cell.
			convertView = inflater.inflate(
					R.layout.layout_luckpick_item, null);
			holder = new ViewHolder();
			holder.iv_btn=(ImageView) convertView.findViewById(R.id.luckpick_iv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The background is set in both branches because a recycled view may still show another
		// cell's drawable; after setSelection(3), only position 3 gets icons_press[3] and every
		// other position i gets icons[i].
		if (clickTemp == position) {
			holder.iv_btn.setBackgroundResource(icons_press[position]);
		} else {
			holder.iv_btn.setBackgroundResource(icons[position]);
		}
		return convertView;
	}
	static class ViewHolder {
		private ImageView iv_btn;
	}
}

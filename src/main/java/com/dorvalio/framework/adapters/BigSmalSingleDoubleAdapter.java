/*
 * Fills a grid with the labels 大, 小, 单 and 双, one per position up to endNum. A cell whose position
 * is in selectedNums gets the caller's selectedResId background, and the others get the default
 * blue ball drawable. endNum must not exceed 4, or strings[position] throws.
 */
package com.dorvalio.framework.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorvalio.microlottery.activitys.R;

import java.util.List;

public class BigSmalSingleDoubleAdapter extends BaseAdapter {
	private Context context;
	private int endNum;
	private List<Integer> selectedNums;
	private int selectedResId;
	String [] strings={"大","小","单","双"};
	public BigSmalSingleDoubleAdapter(Context context, int endNum,List<Integer> selectedNums, int selectedResId) {
		this.context = context;
		this.endNum=endNum;
		this.selectedNums = selectedNums;
		this.selectedResId = selectedResId;
	}
	
	@Override
	public int getCount() {
		return endNum;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new TextView is created on every call and convertView is not reused.
		TextView ball = new TextView(context);
		ball.setText(strings[position]);
		ball.setGravity(Gravity.CENTER);
		ball.setTextSize(20);
		ball.setTextColor(Color.RED);
		// getItem returns the position boxed as an Integer, so contains matches it against the
		// Integer entries of selectedNums.
		if(selectedNums.contains(getItem(position))){
			ball.setBackgroundResource(selectedResId);
		}else{
			ball.setBackgroundResource(R.drawable.caipiao_ball_blue_default);
		}
		return ball;
	}
}

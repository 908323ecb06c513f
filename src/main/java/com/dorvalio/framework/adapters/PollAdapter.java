/*
 * Shows numbered balls from 1 to endNum, each drawn as a new TextView with a two-digit label.
 * Numbers found in selectedNums get white text on the selectedResId background. All other numbers
 * get the default ball background, with red or blue text chosen from selectedResId. The adapter
 * reads selectedNums by reference, so the caller changes the selection by editing that list and
 * refreshing.
 */
package com.dorvalio.framework.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorvalio.microlottery.activitys.R;

import java.text.DecimalFormat;
import java.util.List;

/**
 *      选号Adapter 
 */
public class PollAdapter extends BaseAdapter {

	// 起始号码
	private int startNum;
	// 终止号码
	private int endNum;
	// 选中号码
	private List<Integer> selectedNums;
	// 选中背景
	private int selectedResId;
	
	private Context context;
	
	/**
	 * endNum is both the item count and the highest number shown.
	 */
	public PollAdapter(Context context, int endNum, List<Integer> selectedNums, int selectedResId) {
		super();
		this.context = context;
		this.endNum = endNum;
		this.selectedNums = selectedNums;
		this.selectedResId = selectedResId;
	}

	@Override
	public int getCount() {
		return endNum;
	}

	@Override
	public Object getItem(int position) {
		// Maps positions to ball numbers starting at 1, so position 0 is ball 1.
		return position + 1;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new TextView is built on each call rather than reusing convertView.
		TextView ball = new TextView(context);
		// The "00" pattern pads to two digits: 7 shows as "07", 12 as "12", and 100 as "100".
		DecimalFormat decimalFormat = new DecimalFormat("00");
		ball.setText("" + decimalFormat.format((Integer) getItem(position)));
		ball.setGravity(Gravity.CENTER);
		ball.setTextSize(20);
		ball.setWidth(LayoutParams.WRAP_CONTENT);
		ball.setHeight(LayoutParams.WRAP_CONTENT);
		// Only the red ball drawable gives red text; any other resource id gives blue text.
		if (selectedResId == R.drawable.caipiao_ball_qiu_red) {
			ball.setTextColor(context.getResources().getColor(R.color.text_color_redball));
		} else {
			ball.setTextColor(context.getResources().getColor(R.color.text_color_blueball));
		}
		// contains compares the boxed Integer from getItem by equals, so a selected list holding 5
		// matches position 4; the white text overrides the color chosen above.
		if (selectedNums.contains(getItem(position))) {
			ball.setTextColor(Color.WHITE);
			ball.setBackgroundResource(selectedResId);
		} else {
			ball.setBackgroundResource(R.drawable.caipiao_ball_blue_default);
		}
		return ball;
	}
	
	

}

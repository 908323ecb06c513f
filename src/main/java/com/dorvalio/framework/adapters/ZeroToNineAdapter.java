/*
 * Feeds a grid of number balls, one per number from 0 up to endNum minus one, and draws each as a
 * new centered TextView whose text is the number itself. Numbers found in the caller's
 * selectedNums list get white text on the selectedResId background. The rest keep the red text
 * color on the default blue ball drawable.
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

import java.text.DecimalFormat;
import java.util.List;

/**
 * 0至9不见,用来显示排列三排列五的选号
 */
public class ZeroToNineAdapter extends BaseAdapter {
	private Context context;

	private int endNum;
	private int startNum;
	/**
	 * 选中号码的背景资源
	 */
	private int selectedResId;
	/**
	 * 选中的号码的数组
	 */
	private List<Integer> selectedNums;
	public ZeroToNineAdapter(Context context ,int endNum,List<Integer> selectedNums,int selectedResId) {
		this.context=context;
		this.endNum=endNum;
		// The list is kept by reference, not copied, so the caller can change it and refresh the
		// adapter to repaint the highlights.
		this.selectedNums=selectedNums;
		this.selectedResId=selectedResId;
	}

	@Override
	public int getCount() {
		// endNum is a count, not a last value: with endNum 10 the cells show 0 through 9.
		return endNum;
	}

	@Override
	public Object getItem(int position) {
		// The item is the position itself, boxed as an Integer, which lets getView match it
		// against selectedNums with equals.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView Ball=new TextView(context);
		DecimalFormat decimalFormat = new DecimalFormat("0");
		Ball.setText(decimalFormat
				.format((Integer) getItem(position)));
		Ball.setGravity(Gravity.CENTER);
		Ball.setTextSize(20);
		Ball.setTextColor(context.getResources().getColor(
				R.color.text_color_redball));
		// With selectedNums holding 3, cell 3 matches here and turns white on the selected
		// drawable, while cell 4 takes the else branch.
		if (selectedNums.contains(getItem(position))) {
			Ball.setTextColor(Color.WHITE);
			Ball.setBackgroundResource(selectedResId);
		} else {
			Ball.setBackgroundResource(R.drawable.caipiao_ball_blue_default);
		}
		return Ball;
	}

}

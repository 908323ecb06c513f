package com.dorvalio.microlottery.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.dorvalio.microlottery.uitls.Preferences;

import java.util.ArrayList;

/**
 * 九宫格手势密码：手指依次连接的点（0-8）组成密码字符串，如 "0124"。
 * 密码保存在 "myconfig" 的 "password"+用户名 下，是否开启保存在 "status" 下。
 */
public class LocusPassWordView extends View {

	private Context mContext;
	/** 当前密码：创建时从配置读取，resetPassWord 后为新密码 */
	private String password;
	/** 已连接的点 */
	private ArrayList<Integer> selected = new ArrayList<Integer>();
	private float moveX, moveY;
	private boolean isTouching = false;
	private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private OnCompleteListener mCompleteListener;

	public LocusPassWordView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		String phoneno = Preferences.getPrefer(context).getString("username", "");
		password = Preferences.getPrefer(context, "myconfig").getString("password" + phoneno, "");
	}

	public void setOnCompleteListener(OnCompleteListener listener) {
		mCompleteListener = listener;
	}

	public boolean isPasswordEmpty() {
		return password.equals("");
	}

	public boolean verifyPassword(String password) {
		return this.password.equals(password);
	}

	/**
	 * 只更换当前密码，不保存
	 */
	public void resetPassWord(String password) {
		this.password = password;
	}

	/**
	 * 更换并保存用户 phoneno 的密码
	 */
	public void resetPassWord(String phoneno, String password) {
		this.password = password;
		Preferences.getPrefer(mContext, "myconfig").putString("password" + phoneno, password);
	}

	/**
	 * 保存是否开启手势密码（"myconfig" 的 "status"）
	 */
	public void resetStatus(boolean status) {
		Preferences.getPrefer(mContext, "myconfig").putBoolean("status", status);
	}

	/**
	 * 清除已画的轨迹
	 */
	public void clearPassword() {
		selected.clear();
		isTouching = false;
		invalidate();
	}

	/** 点间距 */
	private float cell() {
		return Math.min(getWidth(), getHeight()) / 3f;
	}

	private float pointX(int index) {
		return (getWidth() - cell() * 3) / 2 + cell() * (index % 3 + 0.5f);
	}

	private float pointY(int index) {
		return (getHeight() - cell() * 3) / 2 + cell() * (index / 3 + 0.5f);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float radius = cell() / 6;
		mPaint.setStrokeWidth(radius / 3);
		mPaint.setColor(Color.rgb(0, 153, 255));
		for (int i = 1; i < selected.size(); i++) {
			canvas.drawLine(pointX(selected.get(i - 1)), pointY(selected.get(i - 1)),
					pointX(selected.get(i)), pointY(selected.get(i)), mPaint);
		}
		if (isTouching && selected.size() > 0) {
			int last = selected.get(selected.size() - 1);
			canvas.drawLine(pointX(last), pointY(last), moveX, moveY, mPaint);
		}
		for (int i = 0; i < 9; i++) {
			boolean isSelected = selected.contains(i);
			mPaint.setStyle(isSelected ? Paint.Style.FILL : Paint.Style.STROKE);
			mPaint.setColor(isSelected ? Color.rgb(0, 153, 255) : Color.GRAY);
			canvas.drawCircle(pointX(i), pointY(i), radius, mPaint);
		}
		mPaint.setStyle(Paint.Style.FILL);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		moveX = event.getX();
		moveY = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			getParent().requestDisallowInterceptTouchEvent(true);
			selected.clear();
			isTouching = true;
			addPoint();
			break;
		case MotionEvent.ACTION_MOVE:
			addPoint();
			break;
		case MotionEvent.ACTION_UP:
			isTouching = false;
			if (selected.size() > 0 && mCompleteListener != null) {
				StringBuilder sb = new StringBuilder();
				for (int index : selected) {
					sb.append(index);
				}
				mCompleteListener.onComplete(sb.toString());
			}
			break;
		}
		invalidate();
		return true;
	}

	/** 手指落在某点的范围内时连接该点 */
	private void addPoint() {
		for (int i = 0; i < 9; i++) {
			if (!selected.contains(i) && Math.abs(moveX - pointX(i)) < cell() / 3
					&& Math.abs(moveY - pointY(i)) < cell() / 3) {
				selected.add(i);
			}
		}
	}

	public interface OnCompleteListener {
		void onComplete(String password);
	}
}

package com.dorvalio.microlottery.customview.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器：显示 adapter 的选项，上下拖动或快速滑动改变当前项，
 * 当前项改变时通知 OnWheelChangedListener
 */
public class WheelView extends View {

	/** 可见项数 */
	private static final int VISIBLE_ITEMS = 5;
	/** 每项高度(dip) */
	private static final int ITEM_HEIGHT = 40;

	private WheelAdapter adapter;
	private int currentItem = 0;
	private String label;
	/** 当前项偏离中心的距离(像素)，向下为正 */
	private int scrollOffset = 0;
	private int lastScrollY;
	private List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
	private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private GestureDetector gestureDetector;
	private Scroller scroller;

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				scroller.forceFinished(true);
				removeCallbacks(flingRunnable);
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				doScroll((int) -distanceY);
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				lastScrollY = 0;
				scroller.fling(0, 0, 0, (int) velocityY, 0, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
				postDelayed(flingRunnable, 16);
				return true;
			}
		});
	}

	/** 快速滑动后的惯性滚动 */
	private Runnable flingRunnable = new Runnable() {
		@Override
		public void run() {
			scroller.computeScrollOffset();
			doScroll(scroller.getCurrY() - lastScrollY);
			lastScrollY = scroller.getCurrY();
			if (scroller.isFinished()) {
				justify();
			} else {
				postDelayed(this, 16);
			}
		}
	};

	public void setAdapter(WheelAdapter adapter) {
		this.adapter = adapter;
		currentItem = 0;
		scrollOffset = 0;
		invalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setLabel(String label) {
		this.label = label;
		invalidate();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	private void setCurrentItem(int index) {
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			for (OnWheelChangedListener listener : changingListeners) {
				listener.onChanged(this, old, index);
			}
		}
		invalidate();
	}

	private int getItemHeight() {
		return (int) (ITEM_HEIGHT * getResources().getDisplayMetrics().density);
	}

	/** 滚动 delta 像素，越过整项时改变当前项 */
	private void doScroll(int delta) {
		if (adapter == null || adapter.getItemsCount() == 0) {
			return;
		}
		int last = adapter.getItemsCount() - 1;
		scrollOffset += delta;
		int pos = currentItem - scrollOffset / getItemHeight();
		scrollOffset %= getItemHeight();
		if (pos <= 0 && scrollOffset >= 0 || pos >= last && scrollOffset <= 0) {
			pos = Math.max(0, Math.min(pos, last));
			scrollOffset = 0;
			scroller.forceFinished(true);
		}
		setCurrentItem(pos);
	}

	/** 停止后对齐到最近的一项 */
	private void justify() {
		if (Math.abs(scrollOffset) > getItemHeight() / 2) {
			doScroll(scrollOffset > 0 ? getItemHeight() - scrollOffset : -getItemHeight() - scrollOffset);
		} else {
			scrollOffset = 0;
			invalidate();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		gestureDetector.onTouchEvent(event);
		if (event.getAction() == MotionEvent.ACTION_UP && scroller.isFinished()) {
			justify();
		}
		return true;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(getItemHeight() * VISIBLE_ITEMS, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int itemHeight = getItemHeight();
		float center = getHeight() / 2f;
		mPaint.setTextSize(itemHeight / 2f);
		float baseline = -(mPaint.ascent() + mPaint.descent()) / 2;
		if (adapter != null) {
			mPaint.setTextAlign(Paint.Align.CENTER);
			for (int i = -VISIBLE_ITEMS / 2 - 1; i <= VISIBLE_ITEMS / 2 + 1; i++) {
				int index = currentItem + i;
				if (index >= 0 && index < adapter.getItemsCount() && adapter.getItem(index) != null) {
					mPaint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
					canvas.drawText(adapter.getItem(index), getWidth() / 2f,
							center + i * itemHeight + scrollOffset + baseline, mPaint);
				}
			}
		}
		if (label != null) {
			mPaint.setColor(Color.BLACK);
			mPaint.setTextAlign(Paint.Align.RIGHT);
			canvas.drawText(label, getWidth() - itemHeight / 4f, center + baseline, mPaint);
		}
		mPaint.setColor(Color.GRAY);
		canvas.drawLine(0, center - itemHeight / 2f, getWidth(), center - itemHeight / 2f, mPaint);
		canvas.drawLine(0, center + itemHeight / 2f, getWidth(), center + itemHeight / 2f, mPaint);
	}
}

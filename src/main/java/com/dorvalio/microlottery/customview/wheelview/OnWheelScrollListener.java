package com.dorvalio.microlottery.customview.wheelview;

/**
 * Wheel scrolled listener interface.
 * <p>
 * The onScrollingStarted() method is called when the wheel starts to scroll.
 * The onScrollingFinished() method is called when the wheel stops scrolling
 * 
 */
public interface OnWheelScrollListener {

	/**
	 * Callback method to be invoked when scrolling starts.
	 * 
	 * @param wheel
	 *            the wheel view whose state has changed.
	 */
	void onScrollingStarted(WheelView wheel);

	/**
	 * Callback method to be invoked when scrolling ends.
	 * 
	 * @param wheel
	 *            the wheel view whose state has changed.
	 */
	void onScrollingFinished(WheelView wheel);
}

package com.dorvalio.microlottery.customview.wheelview;

/**
 * Wheel adapter interface.
 *
 */
public interface WheelAdapter {
	/**
	 * Gets items count
	 * 
	 * @return the count of wheel items
	 */
	int getItemsCount();
	
	/**
	 * Gets a wheel item by index.
	 * 
	 * @param index
	 *            the item index
	 * @return the wheel item text or null
	 */
	String getItem(int index);
	
	/**
	 * Longest item text length; DateSelectAdapter always returns 0.
	 */
	int getMaximumLength();
}

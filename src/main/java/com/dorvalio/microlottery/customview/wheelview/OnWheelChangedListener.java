package com.dorvalio.microlottery.customview.wheelview;

/**
 * Wheel changed listener interface.
 * <p>
 * The onChanged() method is called whenever current wheel positions is
 * changed: New Wheel position is set: 
 * <ul>
 * <li> wheel view is scrolled 
 * </ul>
 * 
 */
public interface OnWheelChangedListener {

    /**
     * Receives the item position from before and after the change.
     */
    void onChanged(WheelView wheel, int oldValue, int newValue);
}

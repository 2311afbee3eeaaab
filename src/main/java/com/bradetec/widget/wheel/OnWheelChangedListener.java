package com.bradetec.widget.wheel;

/**
 * Wheel changed listener interface.
 * <p>
 * The onChanged() method is called whenever current wheel positions is changed:
 * <li> New Wheel position is set
 * <li> Wheel view is scrolled
 */
public interface OnWheelChangedListener {
	/**
	 * 当值改变的时候被调用
	 * 
	 * @param wheel
	 *            wheel view whose value has changed
	 * @param oldValue
	 *            old wheel value
	 * @param newValue
	 *            new wheel value
	 */
	void onChanged(WheelView wheel, int oldValue, int newValue);
}

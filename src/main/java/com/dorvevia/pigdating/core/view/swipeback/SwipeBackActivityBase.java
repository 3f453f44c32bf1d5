package com.dorvevia.pigdating.core.view.swipeback;

/**
 * Contract for activities that host a SwipeBackLayout and can be swiped out to finish.
 */
public interface SwipeBackActivityBase {

	/**
	 * Get the Swipeback
	 * 
	 * @return the SwipeBackLayout
	 */
	public abstract SwipeBackLayout getSwipeBackLayout();

	/**
	 * Sets whether the activity can be swiped out.
	 * 
	 * @param enable true to allow swiping the activity out
	 */
	public abstract void setSwipeBackEnable(boolean enable);

	/**
	 * Scrolls the content out and finishes the activity.
	 */
	public abstract void scrollToFinishActivity();
}

/* Stand-in for the kankan wheel widget library (no registry serves it): told when a drag of the wheel starts and ends. */
package kankan.wheel.widget;

public interface OnWheelScrollListener {
	void onScrollingStarted(WheelView wheel);

	void onScrollingFinished(WheelView wheel);
}

/*
 * Turns horizontal drags on ListView rows into dismiss or tap callbacks. ACTION_DOWN records the
 * row under the finger. ACTION_MOVE decides whether the gesture is a sideways swipe and slides
 * that row. ACTION_UP or ACTION_CANCEL puts the row back and reports onDismiss or onclick. The
 * scroll listener sets the shared paused flag, which blocks new gestures while the list is
 * dragged.
 */
package app.wellemex.utils;

import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * Lets a row of a ListView be dismissed by dragging it sideways past half the list's width, or by
 * flinging it sideways. A touch that does not move sideways stays a tap, which the list handles as usual.
 */
public class SwipeDismissListViewTouchListener implements View.OnTouchListener {
	public interface DismissCallbacks {
		boolean canDismiss(int position);

		void onDismiss(ListView listView, int[] reverseSortedPositions, int publicOrPrivate);

		void onclick(int index, int type);
	}

	private final ListView listView;
	private final DismissCallbacks callbacks;
	private final int publicOrPrivate;
	private final int touchSlop;
	private final int flingVelocity;
	private boolean paused;
	private boolean swiping;
	private float downX;
	private float downY;
	private int downPosition;
	private View downView;
	private VelocityTracker velocityTracker;

	public SwipeDismissListViewTouchListener(ListView listView, DismissCallbacks callbacks, int publicOrPrivate) {
		this.listView = listView;
		this.callbacks = callbacks;
		this.publicOrPrivate = publicOrPrivate;
		ViewConfiguration configuration = ViewConfiguration.get(listView.getContext());
		touchSlop = configuration.getScaledTouchSlop();
		// Eight times the platform minimum fling speed, in the pixels per second that
		// computeCurrentVelocity(1000) reports, so only a firm flick dismisses without crossing
		// half the width.
		flingVelocity = configuration.getScaledMinimumFlingVelocity() * 8;
	}

	/** Keeps swipes off while the list scrolls. */
	public AbsListView.OnScrollListener makeScrollListener() {
		return new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				paused = scrollState == SCROLL_STATE_TOUCH_SCROLL;
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			}
		};
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downView = null;
			downPosition = listView.pointToPosition((int) event.getX(), (int) event.getY());
			if (paused || downPosition == ListView.INVALID_POSITION)
				return false;
			// The child index is the adapter position minus the first visible position, because
			// the ListView holds only on-screen rows as children.
			downView = listView.getChildAt(downPosition - listView.getFirstVisiblePosition());
			downX = event.getX();
			downY = event.getY();
			swiping = false;
			velocityTracker = VelocityTracker.obtain();
			velocityTracker.addMovement(event);
			// Returning false lets the ListView still receive the down event, so it can handle a
			// press or scroll as usual.
			return false;
		case MotionEvent.ACTION_MOVE:
			if (downView == null || paused)
				return false;
			velocityTracker.addMovement(event);
			float deltaX = event.getX() - downX;
			// A swipe starts once horizontal travel exceeds both the touch slop and the vertical
			// travel, and the callbacks allow this row. For example, dx 20 and dy 5 with a slop of
			// 8 starts one, while dx 20 and dy 25 does not.
			if (!swiping && Math.abs(deltaX) > touchSlop && Math.abs(deltaX) > Math.abs(event.getY() - downY)
					&& callbacks.canDismiss(downPosition)) {
				swiping = true;
				listView.requestDisallowInterceptTouchEvent(true);
				// A synthetic ACTION_CANCEL makes the ListView drop its own press and scroll
				// handling for this gesture, since the listener now owns it.
				MotionEvent cancel = MotionEvent.obtain(event);
				cancel.setAction(MotionEvent.ACTION_CANCEL);
				listView.onTouchEvent(cancel);
				cancel.recycle();
			}
			if (swiping)
				downView.setTranslationX(deltaX);
			return swiping;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (downView == null)
				return false;
			velocityTracker.addMovement(event);
			velocityTracker.computeCurrentVelocity(1000);
			float distance = event.getX() - downX;
			float velocity = velocityTracker.getXVelocity();
			// Dismissal needs an UP after a swipe, with a drag over half the list width or a speed
			// above flingVelocity in the drag's direction (velocity * distance > 0). A cancel
			// never dismisses.
			boolean dismiss = swiping && event.getActionMasked() == MotionEvent.ACTION_UP
					&& (Math.abs(distance) > listView.getWidth() / 2
							|| Math.abs(velocity) > flingVelocity && velocity * distance > 0);
			boolean tap = !swiping && event.getActionMasked() == MotionEvent.ACTION_UP;
			boolean consumed = swiping;
			// The row is always slid back and the state cleared before the callbacks run, so a
			// callback that rebuilds the list meets no half-finished gesture.
			downView.setTranslationX(0);
			downView = null;
			swiping = false;
			velocityTracker.recycle();
			if (dismiss)
				callbacks.onDismiss(listView, new int[] { downPosition }, publicOrPrivate);
			else if (tap)
				callbacks.onclick(downPosition, publicOrPrivate);
			return consumed;
		}
		return false;
	}
}

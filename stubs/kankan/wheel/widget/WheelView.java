// Stand-in for the kankan wheel picker library, which no registry serves: a plain picker that shows
// its current item, made by the adapter, and moves one step up or down on a touch above or below
// its middle.
package kankan.wheel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

public class WheelView extends FrameLayout {
	private AbstractWheelTextAdapter viewAdapter;
	private int currentItem;
	private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setViewAdapter(AbstractWheelTextAdapter viewAdapter) {
		this.viewAdapter = viewAdapter;
		currentItem = Math.max(0, Math.min(currentItem, viewAdapter.getItemsCount() - 1));
		showCurrentItem();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/**
	 * Kept within the adapter's items; a change is told to every changing listener.
	 */
	public void setCurrentItem(int index) {
		int newItem = Math.max(0, Math.min(index, viewAdapter.getItemsCount() - 1));
		if (newItem == currentItem)
			return;
		int oldItem = currentItem;
		currentItem = newItem;
		showCurrentItem();
		for (OnWheelChangedListener listener : changingListeners) {
			listener.onChanged(this, oldItem, newItem);
		}
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	private void showCurrentItem() {
		removeAllViews();
		addView(viewAdapter.getItem(currentItem, null, this));
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP && viewAdapter != null) {
			setCurrentItem(currentItem + (event.getY() < getHeight() / 2f ? -1 : 1));
		}
		return true;
	}
}

// Stand-in for the kankan wheel picker library, which no registry serves: only the members this app calls.
package kankan.wheel.widget;

public interface OnWheelChangedListener {
	void onChanged(WheelView wheel, int oldValue, int newValue);
}

// Stand-in for the kankan wheel picker library, which no registry serves: only the members this app calls.
package kankan.wheel.widget.adapters;

import android.content.Context;

/** The given items, shown by their text. */
public class ArrayWheelAdapter<T> extends AbstractWheelTextAdapter {
	private final T[] items;

	public ArrayWheelAdapter(Context context, T[] items) {
		super(context);
		this.items = items;
	}

	@Override
	public int getItemsCount() {
		return items.length;
	}

	@Override
	protected CharSequence getItemText(int index) {
		return String.valueOf(items[index]);
	}
}

/* Stand-in for the kankan wheel widget library (no registry serves it): the items of a wheel from an array. */
package kankan.wheel.widget.adapters;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class ArrayWheelAdapter<T> {
	private final Context context;
	private final T[] items;

	public ArrayWheelAdapter(Context context, T[] items) {
		this.context = context;
		this.items = items;
	}

	public int getItemsCount() {
		return items.length;
	}

	/**
	 * An index outside the array throws here; the library's text adapter returns null instead.
	 */
	public View getItem(int index, View convertView, ViewGroup parent) {
		TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
		view.setText(items[index].toString());
		view.setGravity(Gravity.CENTER);
		return view;
	}
}

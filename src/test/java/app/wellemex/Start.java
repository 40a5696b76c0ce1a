/*
 * A single test that starts MyCalendarActivity with CalendarProvider registered and prints the
 * header title, the month label, the tab labels and the day grid, one week to a line.
 */
package app.wellemex;

import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TabWidget;
import android.widget.TextView;

import com.android.providers.calendar.CalendarProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: does the phone's part (its calendar provider, the launcher's start of MyCalendarActivity)
 * and prints what the first screen shows. Run it with: mvn -B -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void launch() {
		Robolectric.setupContentProvider(CalendarProvider.class, "com.android.calendar");
		// This is built without the launcher intent, unlike launch in MyCalendarActivityTest, so
		// it runs even if the manifest's launcher entry is wrong.
		MyCalendarActivity activity = Robolectric.buildActivity(MyCalendarActivity.class).setup().get();
		System.out.println("title: " + ((TextView) activity.findViewById(R.id.textView1)).getText());
		System.out.println("month: " + ((TextView) activity.findViewById(R.id.currentMonth)).getText());
		TabWidget tabs = MyCalendarActivity.th.getTabWidget();
		StringBuilder line = new StringBuilder("tabs:");
		for (int i = 0; i < tabs.getTabCount(); i++)
			line.append(' ').append(((TextView) tabs.getChildTabViewAt(i).findViewById(R.id.textView1)).getText());
		System.out.println(line);
		GridView grid = (GridView) activity.findViewById(R.id.calendar);
		line = new StringBuilder("days:");
		for (int i = 0; i < grid.getChildCount(); i++) {
			// A line break before every seventh cell gives one line per week, matching the grid's
			// 7 columns: cells 0, 7 and 14 start new lines.
			line.append(i % 7 == 0 ? "\n " : " ");
			line.append(((Button) ((ViewGroup) grid.getChildAt(i)).findViewById(R.id.calendar_day_gridcell)).getText());
		}
		System.out.println(line);
	}
}

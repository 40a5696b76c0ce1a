/*
 * Drives MyCalendarActivity through Robolectric as a user would, then checks the screen, the
 * calendar provider, the PrivateEvents table, alarms, notifications and preferences. Each test
 * starts the app from its launcher intent with CalendarProvider registered for the
 * com.android.calendar authority, so the activity's calendar reads and writes reach an SQLite
 * provider. Dates are built for one test day of the month through at, and millis and seconds turn
 * them into comparable numbers. Most UI steps are followed by idle, so work posted to the main
 * looper runs before the asserts.
 */
package app.wellemex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.text.InputType;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.TimePicker;

import com.android.providers.calendar.CalendarProvider;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import kankan.wheel.widget.WheelView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MyCalendarActivityTest {
	private static final Uri EVENTS = Uri.parse("content://com.android.calendar/events");
	private final Calendar today = Calendar.getInstance();
	/** A day of this month that is not today. */
	private final int day = today.get(Calendar.DAY_OF_MONTH) == 10 ? 11 : 10;
	private MyCalendarActivity activity;

	@Before
	public void registerCalendarProvider() {
		Robolectric.setupContentProvider(CalendarProvider.class, "com.android.calendar");
	}

	private void launch() {
		// This is the intent a home screen would use, so the test also proves that the manifest's
		// launcher entry points at MyCalendarActivity.
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("app.wellemex");
		assertEquals(MyCalendarActivity.class.getName(), launcher.getComponent().getClassName());
		// setup() takes the activity through create, start, resume and on to visible, as a real
		// launch does.
		activity = Robolectric.buildActivity(MyCalendarActivity.class, launcher).setup().get();
	}

	private static void idle() {
		// Advances the main looper's clock by one second, running posted runnables and any delayed
		// ones that fall due within that time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	/** "yyyy-MM-dd HH:mm" of this month's test day, as the date-time picker writes it. */
	private String at(int monthsAhead, String time) {
		Calendar date = (Calendar) today.clone();
		date.set(Calendar.DAY_OF_MONTH, day);
		date.add(Calendar.MONTH, monthsAhead);
		// Day 10 or 11 exists in every month, so adding months never rolls the date over. The
		// format reuses one Calendar for a four-digit year and two-digit month and day, followed
		// by the given time.
		return String.format("%tY-%<tm-%<td %s", date, time);
	}

	private static long millis(String dateTime) {
		try {
			// The string is parsed in the JVM's default time zone, the same zone as the Calendar
			// that at formats from.
			return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").parse(dateTime).getTime();
		} catch (java.text.ParseException e) {
			throw new AssertionError(e);
		}
	}

	/** The seconds of a time: addReminder keeps the milliseconds of the moment SAVE was pressed. */
	private static long seconds(long millis) {
		// For example, 60412 ms and 60000 ms both give 60, so a stored start with leftover
		// milliseconds still equals the parsed minute.
		return millis / 1000;
	}

	private static String base64(String text) {
		// Base64.DEFAULT ends the encoding with a newline, so the expected calendar title carries
		// that newline too.
		return Base64.encodeToString(text.getBytes(), Base64.DEFAULT);
	}

	private <T extends View> T view(int id) {
		// This is an unchecked cast: the caller's declared type picks T, and a wrong type fails
		// only where the result is used.
		return (T) activity.findViewById(id);
	}

	private void tab(int index) {
		// Clicking the tab's own view, rather than setting the current tab, runs the same
		// listeners a finger would.
		MyCalendarActivity.th.getTabWidget().getChildTabViewAt(index).performClick();
		idle();
	}

	private void type(int id, String text) {
		((EditText) view(id)).setText(text);
	}

	/** The Event tab's form filled in. */
	private void fill(String title, String location, String start, String end, int reminder) {
		tab(2);
		type(R.id.title, title);
		type(R.id.location, location);
		type(R.id.startdate, start);
		type(R.id.enddate, end);
		((WheelView) view(R.id.wheelView1)).setCurrentItem(reminder);
	}

	/** The Event tab's form filled in and SAVE (or UPDATE) pressed. */
	private void save(String title, String location, String start, String end, int reminder) {
		fill(title, location, start, end, reminder);
		view(R.id.addevent_button).performClick();
		idle();
	}

	private long insertCalendarEvent(String title, String start, String end) {
		ContentValues values = new ContentValues();
		// calendar_id 1 is set directly; the provider has no calendars table, so any id is
		// accepted.
		values.put("calendar_id", 1);
		values.put("title", title);
		values.put("eventLocation", "Room 1");
		values.put("dtstart", millis(start));
		// A null end writes an event with only a start, which tappingADayListsItsEvents still
		// expects under its day.
		values.put("dtend", end == null ? null : millis(end));
		// The provider's insert returns events/<id>, so the last path segment is the new row id.
		return Long.parseLong(RuntimeEnvironment.getApplication().getContentResolver().insert(EVENTS, values).getLastPathSegment());
	}

	/** Rows of the calendar provider's events: "_id|title|dtstart in seconds". */
	private List<String> calendarEvents() {
		List<String> rows = new ArrayList<String>();
		Cursor cursor = activity.getContentResolver().query(EVENTS, new String[] { "_id", "title", "dtstart" }, null, null, null);
		while (cursor.moveToNext())
			rows.add(cursor.getString(0) + "|" + cursor.getString(1) + "|" + seconds(cursor.getLong(2)));
		cursor.close();
		return rows;
	}

	/** Rows of PrivateEvents: "Event_Id|Event_Name|Event_Start_Date in seconds". */
	private List<String> privateEvents() {
		List<String> rows = new ArrayList<String>();
		// openOrCreateDatabase creates the file if it is absent, so a missing PrivateEvents table
		// shows up as a query error rather than as an empty list.
		SQLiteDatabase db = activity.openOrCreateDatabase("WelleMex.sqlite", Context.MODE_PRIVATE, null);
		Cursor cursor = db.rawQuery("select Event_Id, Event_Name, Event_Start_Date from PrivateEvents", null);
		while (cursor.moveToNext())
			rows.add(cursor.getString(0) + "|" + cursor.getString(1) + "|" + seconds(cursor.getLong(2)));
		cursor.close();
		return rows;
	}

	/** The grid cell of a day of the month shown. */
	private Button cell(int gridId, int dayOfMonth) {
		GridView grid = view(gridId);
		// Idles first so that a grid redrawn by the previous click has laid out its children
		// before they are searched.
		idle();
		for (int i = 0; i < grid.getChildCount(); i++) {
			Button button = (Button) grid.getChildAt(i).findViewById(R.id.calendar_day_gridcell);
			// A number alone could match more than one cell in the grid; requiring a click
			// listener takes only a cell that answers taps.
			if (button.getText().equals(String.valueOf(dayOfMonth)) && button.hasOnClickListeners())
				return button;
		}
		throw new AssertionError("no day " + dayOfMonth);
	}

	private ListView tapDay(int gridId, int listId, int dayOfMonth) {
		cell(gridId, dayOfMonth).performClick();
		idle();
		return view(listId);
	}

	private static String rowTitle(ListView list, int row) {
		// getChildAt counts only visible rows, so row is a position on screen, and each row's
		// title is read from its textView1.
		return ((TextView) list.getChildAt(row).findViewById(R.id.textView1)).getText().toString();
	}

	private static void touch(View view, int action, float x, float y) {
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	private static void swipe(ListView list, int row) {
		// The touch lands 5 px inside the row so that pointToPosition finds that row.
		float y = list.getChildAt(row).getTop() + 5;
		touch(list, MotionEvent.ACTION_DOWN, 5, y);
		// The move to a third of the width passes the touch slop and has no vertical travel, so
		// the listener starts swiping and cancels the list's own handling.
		touch(list, MotionEvent.ACTION_MOVE, list.getWidth() / 3f, y);
		// The release is at width - 5, for example 475 of 480. That is a drag of 470 px, over the
		// half width of 240, so the row is dismissed on distance alone.
		touch(list, MotionEvent.ACTION_UP, list.getWidth() - 5, y);
		idle();
	}

	private static int resourceOf(Drawable drawable) {
		// 0 stands for no background, so an unset drawable can still be compared with a resource
		// id.
		return drawable == null ? 0 : shadowOf(drawable).getCreatedFromResId();
	}

	private static int tabIcon(int index) {
		// Each tab's icon is the background of its imageView1, so the resource that icon was
		// created from tells the on state from the off state.
		return resourceOf(MyCalendarActivity.th.getTabWidget().getChildTabViewAt(index).findViewById(R.id.imageView1).getBackground());
	}

	private static String popupNote() {
		// Robolectric keeps the latest popup window the app opened; the activity's messages are
		// read from its txt_note2.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		return ((TextView) popup.getContentView().findViewById(R.id.txt_note2)).getText().toString();
	}

	private String title() {
		return ((TextView) view(R.id.textView1)).getText().toString();
	}

	@Test
	public void startShowsTheMonthWithTodayAndEventDaysMarked() {
		insertCalendarEvent("Dentist", at(0, "09:00"), at(0, "10:00"));
		launch();
		assertEquals("CALENDAR", title());
		assertEquals(String.format("%tB %<tY", today), ((TextView) view(R.id.currentMonth)).getText().toString());
		String[] labels = { "Calendar", "Protected", "Event", "Settings" };
		for (int i = 0; i < labels.length; i++)
			assertEquals(labels[i], ((TextView) MyCalendarActivity.th.getTabWidget().getChildTabViewAt(i).findViewById(R.id.textView1)).getText());
		assertEquals(R.drawable.calendaron, tabIcon(0));
		assertEquals(R.drawable.protectedoff, tabIcon(1));
		assertEquals(7, ((GridView) view(R.id.calendar)).getNumColumns());
		assertEquals(R.drawable.clickedcellselector, resourceOf(cell(R.id.calendar, today.get(Calendar.DAY_OF_MONTH)).getBackground()));
		// A day with an event gets cellselector. After its event is deleted the background becomes
		// null, as swipingACalendarEventDeletesItAndUnmarksItsDay checks.
		assertEquals(R.drawable.cellselector, resourceOf(cell(R.id.calendar, day).getBackground()));
	}

	@Test
	public void arrowsBrowseMonthsAcrossTheYearOnEachTabApart() {
		launch();
		int year = today.get(Calendar.YEAR);
		TextView month = view(R.id.currentMonth);
		// Steps forward until January shows, between one and twelve clicks, so the year boundary
		// is crossed whatever the current month.
		do
			view(R.id.nextMonth).performClick();
		while (!month.getText().toString().startsWith("January"));
		assertEquals("January " + (year + 1), month.getText().toString());
		view(R.id.prevMonth).performClick();
		assertEquals("December " + year, month.getText().toString());
		tab(1);
		TextView privateMonth = view(R.id.p_currentMonth);
		view(R.id.p_prevMonth).performClick();
		Calendar before = (Calendar) today.clone();
		// The day is set to 1 before stepping back, so a day such as 31 cannot roll into the wrong
		// month when the previous month is shorter.
		before.set(Calendar.DAY_OF_MONTH, 1);
		before.add(Calendar.MONTH, -1);
		assertEquals(String.format("%tB %<tY", before), privateMonth.getText().toString());
		// The Protected tab keeps its own month, so moving it back leaves the Calendar tab at
		// December.
		assertEquals("December " + year, month.getText().toString());
	}

	@Test
	public void tappingADayListsItsEvents() {
		insertCalendarEvent("Dentist", at(0, "09:00"), at(0, "10:00"));
		insertCalendarEvent("Other day", at(1, "09:00"), at(1, "10:00"));
		insertCalendarEvent("Weekly", at(0, "11:00"), null);
		launch();
		ListView list = tapDay(R.id.calendar, R.id.eventdetaillistview, day);
		// Only two rows appear: Other day falls on the same day number a month later, so it is
		// excluded even though its day matches.
		assertEquals(2, list.getChildCount());
		assertEquals("Dentist", rowTitle(list, 0));
		assertEquals("Weekly", rowTitle(list, 1));
		assertEquals(MyCalendarActivity.getDate(millis(at(0, "09:00"))) + " to " + MyCalendarActivity.getDate(millis(at(0, "10:00"))),
				((TextView) list.getChildAt(0).findViewById(R.id.textView3)).getText().toString());
	}

	@Test
	public void tappingACalendarEventOpensTheCalendarsEditScreen() {
		long id = insertCalendarEvent("Dentist", at(0, "09:00"), at(0, "10:00"));
		launch();
		ListView list = tapDay(R.id.calendar, R.id.eventdetaillistview, day);
		float y = list.getChildAt(0).getTop() + 5;
		// A down and an up at the same point never pass the touch slop, so the swipe listener
		// reports a tap, not a dismissal.
		touch(list, MotionEvent.ACTION_DOWN, 5, y);
		touch(list, MotionEvent.ACTION_UP, 5, y);
		idle();
		// Robolectric records started intents instead of opening them, so the edit screen is
		// checked through its intent.
		Intent edit = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_EDIT, edit.getAction());
		assertEquals("vnd.android.cursor.item/event", edit.getType());
		assertEquals(Uri.withAppendedPath(EVENTS, String.valueOf(id)), edit.getData());
		assertEquals("Dentist", edit.getStringExtra("title"));
		assertEquals(MyCalendarActivity.getDate(millis(at(0, "09:00"))), edit.getStringExtra("dtstart"));
		assertEquals(MyCalendarActivity.getDate(millis(at(0, "10:00"))), edit.getStringExtra("dtend"));
		assertEquals("Room 1", edit.getStringExtra("eventLocation"));
	}

	@Test
	public void swipingACalendarEventDeletesItAndUnmarksItsDay() {
		insertCalendarEvent("Dentist", at(0, "09:00"), at(0, "10:00"));
		launch();
		ListView list = tapDay(R.id.calendar, R.id.eventdetaillistview, day);
		swipe(list, 0);
		// getCount reads the adapter, so the row is gone from the list's data, not just hidden.
		assertEquals(0, list.getCount());
		assertTrue(calendarEvents().isEmpty());
		assertNull(cell(R.id.calendar, day).getBackground());
	}

	@Test
	public void swipingAProtectedEventDeletesItFromTheTableAndTheCalendar() {
		launch();
		save("Secret", "Home", at(0, "14:30"), at(0, "15:30"), 0);
		tab(1);
		ListView list = tapDay(R.id.p_calendar, R.id.p_eventdetaillistview, day);
		assertEquals("Secret", rowTitle(list, 0));
		swipe(list, 0);
		assertEquals(0, list.getCount());
		assertTrue(privateEvents().isEmpty());
		// A protected event is kept both in PrivateEvents and in the calendar provider, so one
		// swipe must remove both copies.
		assertTrue(calendarEvents().isEmpty());
		// The lock icon sits in the cell's parent layout next to the day button; GONE means no
		// protected event is left on that day.
		assertEquals(View.GONE, ((View) cell(R.id.p_calendar, day).getParent()).findViewById(R.id.lockimage).getVisibility());
	}

	@Test
	public void saveWritesTheEventTheReminderThePrivateRowAndTheAlarm() {
		launch();
		tab(2);
		EditText[] fields = { view(R.id.startdate), view(R.id.enddate) };
		int[] hours = { 14, 15 };
		for (int i = 0; i < 2; i++) {
			// An ACTION_UP alone is enough for the field to open its date-time dialog.
			touch(fields[i], MotionEvent.ACTION_UP, 1, 1);
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			((DatePicker) dialog.findViewById(R.id.datePicker1)).updateDate(today.get(Calendar.YEAR), today.get(Calendar.MONTH), day);
			((TimePicker) dialog.findViewById(R.id.timePicker1)).setHour(hours[i]);
			((TimePicker) dialog.findViewById(R.id.timePicker1)).setMinute(30);
			// The positive button writes the picked date and time into the field in the same form
			// that at produces, which is checked just below.
			dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			idle();
		}
		assertEquals(at(0, "14:30"), fields[0].getText().toString());
		assertEquals(at(0, "15:30"), fields[1].getText().toString());
		type(R.id.title, "Lunch");
		type(R.id.location, "Cafe");
		((WheelView) view(R.id.wheelView1)).setCurrentItem(3);
		view(R.id.addevent_button).performClick();
		idle();
		assertEquals("Event Added", popupNote());
		List<String> events = calendarEvents();
		assertEquals(1, events.size());
		// The new event's id is read back from the provider because autoincrement ids are not
		// known in advance.
		String id = events.get(0).split("\\|")[0];
		// The calendar row holds the Base64 of Lunch, while PrivateEvents below keeps the title
		// plain under the same id.
		assertEquals(id + "|" + base64("Lunch") + "|" + seconds(millis(at(0, "14:30"))), events.get(0));
		Cursor reminder = activity.getContentResolver().query(Uri.parse("content://com.android.calendar/reminders"),
				new String[] { "event_id" }, null, null, null);
		assertTrue(reminder.moveToFirst());
		assertEquals(id, reminder.getString(0));
		assertEquals(id + "|Lunch|" + seconds(millis(at(0, "14:30"))), privateEvents().get(0));
		ShadowAlarmManager alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
		// With wheel index 3, the alarm fires 60 * 60 = 3600 seconds before the 14:30 start, so at
		// 13:30.
		assertEquals(seconds(millis(at(0, "14:30"))) - 60 * 60, seconds(alarms.getNextScheduledAlarm().triggerAtTime));
	}

	@Test
	public void saveWithoutStartOrEndOnlyAsksForIt() {
		launch();
		save("Lunch", "Cafe", "", at(0, "15:30"), 0);
		assertEquals("Please Select Start date", ShadowToast.getTextOfLatestToast());
		save("Lunch", "Cafe", at(0, "14:30"), "", 0);
		assertEquals("Please Select End date", ShadowToast.getTextOfLatestToast());
		assertTrue(calendarEvents().isEmpty());
		assertTrue(privateEvents().isEmpty());
	}

	@Test
	public void clearEmptiesTheForm() {
		launch();
		fill("Lunch", "Cafe", at(0, "14:30"), at(0, "15:30"), 4);
		view(R.id.button1).performClick();
		for (int id : new int[] { R.id.title, R.id.location, R.id.startdate, R.id.enddate })
			assertEquals("", ((EditText) view(id)).getText().toString());
		assertEquals(0, ((WheelView) view(R.id.wheelView1)).getCurrentItem());
	}

	@Test
	public void protectedEventOpensInTheEventTabAndUpdateKeepsItsTime() {
		launch();
		save("Secret", "Home", at(0, "14:30"), at(0, "15:30"), 2);
		tab(1);
		ImageView lock = (ImageView) ((View) cell(R.id.p_calendar, day).getParent()).findViewById(R.id.lockimage);
		assertEquals(View.VISIBLE, lock.getVisibility());
		ListView list = tapDay(R.id.p_calendar, R.id.p_eventdetaillistview, day);
		// performItemClick runs the list's item-click listener directly, bypassing the swipe
		// listener's tap path.
		list.performItemClick(list.getChildAt(0), 0, 0);
		idle();
		// Opening the event moves to tab 2 and turns the save button into UPDATE, with the saved
		// title, start and wheel index 2 filled in.
		assertEquals(2, MyCalendarActivity.th.getCurrentTab());
		assertEquals("UPDATE", ((Button) view(R.id.addevent_button)).getText().toString());
		assertEquals("Secret", ((EditText) view(R.id.title)).getText().toString());
		assertEquals(at(0, "14:30"), ((EditText) view(R.id.startdate)).getText().toString());
		assertEquals(2, ((WheelView) view(R.id.wheelView1)).getCurrentItem());
		type(R.id.title, "Secret 2");
		view(R.id.addevent_button).performClick();
		idle();
		assertEquals("Event Updated", popupNote());
		String id = privateEvents().get(0).split("\\|")[0];
		// The update keeps the id and the start time in both stores and changes only the title.
		assertEquals(id + "|Secret 2|" + seconds(millis(at(0, "14:30"))), privateEvents().get(0));
		assertEquals(id + "|" + base64("Secret 2") + "|" + seconds(millis(at(0, "14:30"))), calendarEvents().get(0));
	}

	@Test
	public void protectedTabInAMonthWithoutTodayListsTheTappedDay() {
		launch();
		save("Next month", "Home", at(1, "14:30"), at(1, "15:30"), 0);
		tab(1);
		view(R.id.p_nextMonth).performClick();
		ListView list = tapDay(R.id.p_calendar, R.id.p_eventdetaillistview, day);
		assertEquals("Next month", rowTitle(list, 0));
	}

	@Test
	public void eachAlarmNotifiesItsOwnEventsTitleAndLocation() {
		launch();
		save("Lunch", "Cafe", at(0, "14:30"), at(0, "15:30"), 0);
		save("Dinner", "Home", at(0, "19:30"), at(0, "20:30"), 0);
		ShadowAlarmManager alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
		// Two saves leave two alarms, so the second alarm did not replace the first.
		assertEquals(2, alarms.getScheduledAlarms().size());
		// The list is copied first because firing an alarm can change Robolectric's scheduled list
		// while it is being iterated.
		for (ShadowAlarmManager.ScheduledAlarm alarm : new ArrayList<ShadowAlarmManager.ScheduledAlarm>(alarms.getScheduledAlarms()))
			alarms.fireAlarm(alarm);
		idle();
		List<String> shown = new ArrayList<String>();
		for (Notification notification : shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications())
			shown.add(notification.extras.getString(Notification.EXTRA_TITLE) + " at " + notification.extras.getString(Notification.EXTRA_TEXT));
		// Each alarm must bring its own event's title and location; a shared or overwritten extra
		// would show one pair twice.
		assertTrue(shown.toString(), shown.contains("Lunch at Cafe") && shown.contains("Dinner at Home"));
	}

	@Test
	public void passwordChangesWhenOldMatchesAndNewOnesAgree() {
		launch();
		tab(3);
		// "0" is the starting password, matching the default that is read from the Passcode
		// preferences below.
		type(R.id.oldpasswordlabel_editext, "0");
		type(R.id.newpasswordlabel_editext, "1234");
		type(R.id.repeatnewpassword_edittext, "1234");
		view(R.id.savenewpassword_textview).performClick();
		assertEquals("Password Changed", popupNote());
		assertEquals("1234", activity.getSharedPreferences("Passcode", Context.MODE_PRIVATE).getString("pass", "0"));
	}

	@Test
	public void passwordFailuresSayWhyAndKeepTheOldPassword() {
		launch();
		tab(3);
		// Each case breaks one rule of a valid change: a wrong old password, a 3-character new
		// one, and two new ones that differ. The trailing space in the last message is expected.
		String[][] cases = { { "9", "1234", "1234", "Old password doesn't match" },
				{ "0", "123", "123", "Please enter 4 character Password" },
				{ "0", "1234", "4321", "New passwords doesn't match " } };
		for (String[] c : cases) {
			type(R.id.oldpasswordlabel_editext, c[0]);
			type(R.id.newpasswordlabel_editext, c[1]);
			type(R.id.repeatnewpassword_edittext, c[2]);
			view(R.id.savenewpassword_textview).performClick();
			assertEquals(c[3], popupNote());
		}
		assertEquals("0", activity.getSharedPreferences("Passcode", Context.MODE_PRIVATE).getString("pass", "0"));
	}

	@Test
	public void showCharactersTogglesThePasswordFields() {
		launch();
		tab(3);
		TextView toggle = view(R.id.showcharacters_textview);
		int[] fields = { R.id.oldpasswordlabel_editext, R.id.newpasswordlabel_editext, R.id.repeatnewpassword_edittext };
		// After the first click the fields are masked and the label reads Show Characters, so they
		// start out as plain text.
		toggle.performClick();
		for (int id : fields)
			assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, ((EditText) view(id)).getInputType());
		assertEquals("Show Characters", toggle.getText().toString());
		toggle.performClick();
		for (int id : fields)
			assertEquals(InputType.TYPE_CLASS_TEXT, ((EditText) view(id)).getInputType());
		assertEquals("Hide Characters", toggle.getText().toString());
	}

	@Test
	public void resetDeletesPrivateEventsOnlyWhenConfirmed() {
		insertCalendarEvent("Dentist", at(0, "09:00"), at(0, "10:00"));
		launch();
		save("Secret", "Home", at(0, "14:30"), at(0, "15:30"), 0);
		tab(3);
		view(R.id.resetprivateevents_textview).performClick();
		PopupWindow confirm = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		// txt_note3 of the confirmation popup closes it without deleting, while txt_note2 in the
		// next step confirms the reset.
		confirm.getContentView().findViewById(R.id.txt_note3).performClick();
		assertFalse(confirm.isShowing());
		assertEquals(1, privateEvents().size());
		view(R.id.resetprivateevents_textview).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.txt_note2).performClick();
		assertEquals("All Private Events Deleted", popupNote());
		assertTrue(privateEvents().isEmpty());
		// The Secret event's calendar row is gone too, leaving one event: the Dentist inserted
		// outside the app survives the reset.
		assertEquals(1, calendarEvents().size());
		assertTrue(calendarEvents().get(0).contains("|Dentist|"));
	}

	@Test
	public void readingTheCalendarRestoresPrivateEventsDeletedOrChangedThere() {
		// A row with a null title sits a month ahead, so reading the calendar must get past an
		// event with no title.
		insertCalendarEvent(null, at(1, "09:00"), at(1, "10:00"));
		launch();
		save("Secret", "Home", at(0, "14:30"), at(0, "15:30"), 0);
		List<String> saved = calendarEvents();
		// Row 1 is the app's Secret event; it was inserted after the null-title row and so has the
		// higher id.
		Uri event = Uri.withAppendedPath(EVENTS, saved.get(1).split("\\|")[0]);
		activity.getContentResolver().delete(event, null, null);
		// Leaving and re-entering the Calendar tab makes the activity read the calendar again,
		// which puts the deleted event back with its old id and start.
		tab(1);
		tab(0);
		assertEquals(saved, calendarEvents());
		ContentValues changed = new ContentValues();
		changed.put("title", "changed");
		activity.getContentResolver().update(event, changed, null, null);
		tab(1);
		tab(0);
		// A title changed in the provider is restored as well, so the provider again equals the
		// saved list.
		assertEquals(saved, calendarEvents());
	}

	@Test
	public void tabsSwitchIconsAndTitleAndEverySecondEventVisitAsksForAnAd() {
		launch();
		tab(1);
		assertEquals("PROTECTED CALENDAR", title());
		assertEquals(R.drawable.protectedon, tabIcon(1));
		assertEquals(R.drawable.calendaroff, tabIcon(0));
		// The log is cleared so that only ad calls from the following tab visits are seen.
		ShadowLog.clear();
		tab(2);
		assertEquals("EVENT", title());
		assertEquals(R.drawable.protectedoff, tabIcon(1));
		// The first visit to the Event tab asks for no ad; the second, after Settings, logs
		// showInterstitial.
		assertTrue(ShadowLog.getLogsForTag("Chartboost").isEmpty());
		tab(3);
		assertEquals("SETTINGS", title());
		assertEquals(R.drawable.settingson, tabIcon(3));
		tab(2);
		assertEquals("showInterstitial Default", ShadowLog.getLogsForTag("Chartboost").get(0).msg);
		tab(0);
		assertEquals("CALENDAR", title());
		assertEquals(R.drawable.eventoff, tabIcon(2));
	}
}

/*
 * Drives a four-tab calendar screen: a public month grid backed by the system calendar provider, a
 * protected grid backed by the local SQLite table PrivateEvents, an event form and a settings
 * page. Events saved from the form go to both stores: the provider gets Base64-encoded title and
 * location, while PrivateEvents keeps plain and encoded copies plus times and reminder minutes,
 * and the database file is then copied to external storage. readCalendarEvent and
 * readPrivateEvents fill the shared static lists eventData and privateEventData, which each
 * GridCellAdapter scans by day, month and year to colour cells and list a day's events. Tab
 * switches rebuild the grids from fresh reads and month arrows rebuild them for the new month,
 * while previousView and prevLock carry the selected cell between adapter calls.
 */
package app.wellemex;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.CalendarContract.Events;
import android.provider.CalendarContract.Reminders;
import android.text.InputType;
import android.text.format.DateFormat;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TabHost.OnTabChangeListener;
import android.widget.TabHost.TabSpec;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import app.wellemex.utils.SwipeDismissListViewTouchListener;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.UnsupportedEncodingException;
import java.nio.channels.FileChannel;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.OnWheelScrollListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;

public class MyCalendarActivity extends Activity implements OnClickListener{
	private static final String tag = "MyCalendarActivity";
	/**
	 * Counts visits to the Event tab; it returns to 0 each time it reaches 2, which is when an
	 * interstitial is shown.
	 */
	private int numberOfClicksOnAddEvents = 0;
	/**
	 * True while the reminder wheel is being scrolled, set and cleared by the scroll listener
	 * attached in initWheel.
	 */
	private boolean wheelScrolled = false;
	/**
	 * Handle to WelleMex.sqlite opened in initDB; every PrivateEvents read and write goes through
	 * it, so initDB must run before any of them.
	 */
	private SQLiteDatabase sampleDB;
	/**
	 * Rows for the public grid, one map per event with keys such as title, startdate, eventid and
	 * the 0-based startmonth; rebuilt by readCalendarEvent and read by GridCellAdapter through the
	 * reference it is given.
	 */
	public static ArrayList<HashMap<String, String>> eventData;
	/**
	 * Rows from PrivateEvents for the protected grid, filled either by readCalendarEvent (encoded
	 * titles, millisecond times) or by readPrivateEvents (plain titles), depending on which ran
	 * last.
	 */
	public static ArrayList<HashMap<String, String>> privateEventData;
	private Button selectedDayMonthYearButton;
	private ImageView prevMonth;
	private ImageView nextMonth;
	private ImageView privatePrevMonth;
	private ImageView privateNextMonth;
	private GridView calendarView;
	private GridView welleMexView;
	private GridCellAdapter adapter;
	private GridCellAdapter privateAdapter;
	private Calendar calendar;
	private int tempYear;
	private int tempMonth;
	private int tempDay;
	private int tempHour;
	private int tempMinutes;
	private final DateFormat dateFormatter = new DateFormat();
	/**
	 * Pattern for the month header: full month name followed by the four-digit year.
	 */
	private static final String dateTemplate = "MMMM yyyy";
	/**
	 * The grid cell currently shown as selected; GridCellAdapter sets it when it draws today's
	 * cell and on each tap, and restores its style when another cell is chosen.
	 */
	private View previousView;
	/**
	 * Lock icon belonging to previousView, restyled alongside it on the protected grid.
	 */
	private ImageView prevLock;
	private TextView currentMonth, privateCurrentMonth;
	TextView appTitle;
	/**
	 * These months run 1 to 12, unlike Calendar.MONTH; the public grid pages through month/year
	 * and the protected grid independently through privateMonth/privateYear.
	 */
	private int month, year, privateMonth, privateYear;
	/**
	 * Static so GridCellAdapter and editEvent can switch tabs; index 2 is the Event form.
	 */
	public static TabHost th;
	/**
	 * True while the Event form holds an existing protected event loaded by editEvent; addReminder
	 * then updates instead of inserting, and the tab listener labels the button UPDATE and keeps
	 * the fields.
	 */
	private boolean addEventOrEditEvent;
	private ListView listview;
	/**
	 * Provider and PrivateEvents id of the event loaded by editEvent, used by the update branch of
	 * addReminder.
	 */
	public long eventId;
	private Chartboost cb;
	/**
	 * Filled in parallel by readCalendarEvent, one entry per provider event at the same index;
	 * being static, they are shared by every instance of this activity.
	 */
	public static ArrayList<String> nameOfEvent= new ArrayList<String>();
	public static ArrayList<String> startDates= new ArrayList<String>();
	/**
	 * Created in onCreate before the first readCalendarEvent call, which clears these lists and so
	 * needs them non-null.
	 */
	public static ArrayList<String> endDates;
	public static ArrayList<String> descriptions;
	public static ArrayList<String> locations;
	/**
	 * Day, 0-based month as a string, and year of today's cell, recorded by
	 * GridCellAdapter.getView when it draws the BLUE cell.
	 */
	private String startMonth, startYear;
	String startDay;
	/**
	 * Month (1 to 12) and year at creation; printMonth marks today's cell only when the grid shows
	 * this month and year.
	 */
	private int todayMonth, todayYear;
	/**
	 * SharedPreferences file Passcode; key pass holds the passcode checked on the Settings tab,
	 * read with 0 as the default when none is stored.
	 */
	SharedPreferences prefs;
	/**
	 * Screen size read in onCreate; every popup is sized to 70 percent of its width.
	 */
	DisplayMetrics metrics;
	/**
	 * Each lifecycle callback here calls the platform first and then the matching Chartboost SDK
	 * call, keeping the SDK in step with this activity.
	 */
	@Override
	protected void onDestroy() {
	    super.onDestroy();
	    Chartboost.onDestroy(this);
	}
	
	/**
	 * Caches an interstitial for the Default location so the Event tab can show one without
	 * waiting for a download.
	 */
	@Override
	protected void onStart() {
	    super.onStart();
	    Chartboost.onStart(this);
	    Chartboost.cacheInterstitial("Default");
	}
	
	@Override
	protected void onStop() {
	    super.onStop();
	    Chartboost.onStop(this);
	}
	
	@Override
	public void onResume()
	{
	    super.onResume();
	    Chartboost.onResume(this);
	}
	
	@Override
	public void onPause()
	{
	    super.onPause();
	    Chartboost.onPause(this);
	}
	
	/**
	 * The default back handling runs only when the SDK does not consume the press.
	 */
	@Override
	public void onBackPressed() {
	    if (Chartboost.onBackPressed())
	        return;
	    else
	        super.onBackPressed();
	}
	/**
	 * Allows every interstitial request and display, and caches a new one after a dismissal so the
	 * next showInterstitial call has an ad ready.
	 */
	private ChartboostDelegate chartBoostDelegate = new ChartboostDelegate() {
		
			@Override
		    public boolean shouldRequestInterstitial(String location) {
		        return true;
		    }
		    
		    @Override
		    public boolean shouldDisplayInterstitial(String location) {
		        return true;
		    }
		    @Override
		    public void didDismissInterstitial(String location) {
		        Chartboost.cacheInterstitial(location);
		    }
		   };
		   
	/**
	 * Binds the reminder wheel to the spinnertime string array, starting at index 0; addReminder
	 * maps the selected index to minutes and editEvent maps minutes back, so the array order must
	 * match both tables.
	 */
	private void initWheel(int id) {
        WheelView wheelView = (WheelView)findViewById(id);
        final ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<String>(this, getResources().getStringArray(R.array.spinnertime ));
        wheelView.setViewAdapter(adapter);
        wheelView.setVisibleItems(5);
        wheelView.setCurrentItem(0);
        wheelView.addChangingListener(new OnWheelChangedListener()
		{
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue)
			{
				// The looked-up item is discarded; this listener only prints the new index.
				adapter.getItem(newValue,null,null);
				System.out.println("val "+newValue);
			}
		});
        wheelView.addScrollingListener(new OnWheelScrollListener()
		{
			
			@Override
			public void onScrollingStarted(WheelView wheel)
			{
				wheelScrolled = true;
			}
			
			@Override
			public void onScrollingFinished(WheelView wheel)
			{
				wheelScrolled = false;
			}
		});
    }
	/**
	 * Wires the whole screen: starts the ad SDK, opens the database, builds four tabs, loads
	 * events into the public grid and attaches the handlers of the event form and the settings
	 * page.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Chartboost.startWithAppId(this, getResources().getString(R.string.appid),
				getResources().getString(R.string.appsignature));
		Chartboost.setDelegate(chartBoostDelegate);
        super.onCreate(savedInstanceState);
        // A custom title must be requested before setContentView, and setFeatureInt can only apply
        // the title layout after it.
        this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.tabbed_menu);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,R.layout.titlebar);
        Chartboost.onCreate(this);
		appTitle = (TextView)findViewById(R.id.textView1);
        // Screen metrics are read once here and reused to size every popup.
        metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // initDB opens sampleDB and creates PrivateEvents before anything queries it.
        initDB();
        initWheel(R.id.wheelView1);
		// These lists must exist before readCalendarEvent runs at the end of setup, because it
		// clears every one of them.
		endDates = new ArrayList<String>();
		descriptions = new ArrayList<String>();
		locations = new ArrayList<String>();
		eventData = new ArrayList<HashMap<String,String>>();
		privateEventData = new ArrayList<HashMap<String, String>>();
        prefs = getSharedPreferences("Passcode", MODE_PRIVATE);
        calendar = Calendar.getInstance(Locale.getDefault());
        // Calendar.MONTH is 0-based, so 1 is added to get the 1 to 12 month the adapters expect;
        // January reads as 0 and is stored as 1.
        month = calendar.get(Calendar.MONTH) + 1;
        year = calendar.get(Calendar.YEAR);
        todayMonth = month;
        todayYear = year;
        // Both grids start on today's month.
        privateMonth = month; 
        privateYear = year;
        Log.d(tag, "Calendar Instance:= " + "Month: " + month + " " + "Year: " + year);
        // Tab order fixes the indices used elsewhere: 0 Calendar, 1 Protected, 2 Event, 3
        // Settings; the change listener and editEvent rely on them.
        th = (TabHost) findViewById(android.R.id.tabhost);
        th.setup();
        TabSpec specs = th.newTabSpec("calendar");
        specs.setContent(R.id.calendar_tab);
        specs.setIndicator(createTabView(getApplicationContext(), "Calendar",R.drawable.calendaron));
        th.addTab(specs);
        specs = th.newTabSpec("Protected");
        specs.setContent(R.id.wellemex_tab);
        specs.setIndicator(createTabView(getApplicationContext(), "Protected",R.drawable.protectedoff));
        th.addTab(specs);
        specs = th.newTabSpec("Event");
        specs.setContent(R.id.addevent_tab);
        specs.setIndicator(createTabView(getApplicationContext(), "Event",R.drawable.eventoff));
        th.addTab(specs);
        specs = th.newTabSpec("Settings");
        specs.setContent(R.id.settings_tab);
        specs.setIndicator(createTabView(getApplicationContext(), "Settings",R.drawable.settingsoff));
        th.addTab(specs);
        // On every tab switch the icon of the tab being left is turned off, the new one turned on,
        // and the new tab's content refreshed.
        th.setOnTabChangedListener(new OnTabChangeListener()
		{
        	// Index and icon view of the tab active before this change, starting with the Calendar
        	// tab, which is selected first.
        	int previousSelectedTab = 0;
        	ImageView previousTabImage = (ImageView)th.getTabWidget().getChildAt(0).findViewById(R.id.imageView1);
			@Override
			public void onTabChanged(String tabId) {
				// The case values follow the tab order set up above, so each index restores its
				// own off drawable.
				switch(previousSelectedTab)
				{
				case 0:
					previousTabImage.setBackgroundResource(R.drawable.calendaroff);
					break;
				case 1:
					previousTabImage.setBackgroundResource(R.drawable.protectedoff);
					break;
				case 2:
					previousTabImage.setBackgroundResource(R.drawable.eventoff);
					break;
				case 3:
					previousTabImage.setBackgroundResource(R.drawable.settingsoff);
					break;
				}
				// Re-reads provider and private events and builds a fresh adapter for the current
				// public month, so events added or deleted elsewhere appear; the list view is
				// detached first so it shows no stale day list.
				if(tabId.equalsIgnoreCase("calendar"))
				{
					listview = (ListView)findViewById(R.id.eventdetaillistview);
					listview.setAdapter(null);
					eventData.clear();
					readCalendarEvent(getApplicationContext());
					adapter = new GridCellAdapter(
							MyCalendarActivity.this,
			                month, year, eventData, listview,0);
			        adapter.notifyDataSetChanged();
			        calendarView.setAdapter(adapter);
				    ImageView image = (ImageView)(th.getTabWidget().getChildAt(0)).findViewById(R.id.imageView1);
				    image.setBackgroundResource(R.drawable.calendaron);
				    previousTabImage = image;
				    previousSelectedTab = 0;
				    appTitle.setText("CALENDAR");
				    addEventOrEditEvent = false;
				}
				// Clears privateEventData and refills it from PrivateEvents with plain titles,
				// replacing the encoded rows readCalendarEvent left there, then rebuilds the
				// protected grid for privateMonth and privateYear.
				if(tabId.equalsIgnoreCase("Protected"))
				{
					listview = (ListView)findViewById(R.id.p_eventdetaillistview);
					listview.setAdapter(null);
					privateEventData.clear();
					readPrivateEvents(getApplicationContext());
					privateAdapter = new GridCellAdapter(
							MyCalendarActivity.this,
			                privateMonth, privateYear, privateEventData, listview,1);
					privateAdapter.notifyDataSetChanged();
					welleMexView.setAdapter(privateAdapter);	
					ImageView image = (ImageView)(th.getTabWidget().getChildAt(1)).findViewById(R.id.imageView1);
				    image.setBackgroundResource(R.drawable.protectedon);
				    previousTabImage = image;
				    previousSelectedTab = 1;
				    appTitle.setText("PROTECTED CALENDAR");
				    addEventOrEditEvent = false;
				}
				// Every second visit to the Event tab shows the cached interstitial: visits 2, 4
				// and 6 show one, and the counter goes back to 0 each time.
				if(tabId.equalsIgnoreCase("Event"))
				{
					numberOfClicksOnAddEvents++;
					if(numberOfClicksOnAddEvents==2)
					{
						numberOfClicksOnAddEvents = 0;
						Chartboost.showInterstitial("Default");
					}
					ImageView image = (ImageView)(th.getTabWidget().getChildAt(2)).findViewById(R.id.imageView1);
				    image.setBackgroundResource(R.drawable.eventon);
				    previousTabImage = image;
				    previousSelectedTab = 2;
				    appTitle.setText("EVENT");
				    // A fresh visit clears the form and offers SAVE; after editEvent the flag is
				    // true, so the loaded values stay and the button reads UPDATE. Switching to
				    // any other tab resets the flag.
				    if(!addEventOrEditEvent)
				    {
				    	EditText location = (EditText)findViewById(R.id.location);
				    	EditText startDate = (EditText)findViewById(R.id.startdate);
				    	EditText endDate = (EditText)findViewById(R.id.enddate);
				    	EditText titleOfNewEvent = (EditText)findViewById(R.id.title);
				    	WheelView spinner = (WheelView)findViewById(R.id.wheelView1);
				    	location.setText("");
				    	startDate.setText("");
				    	endDate.setText("");
				    	titleOfNewEvent.setText("");
				    	spinner.setCurrentItem(0);
				    	Button addEvent = (Button)findViewById(R.id.addevent_button);
				    	addEvent.setText("SAVE");
				    }
				    else
				    {
				    	Button addEvent = (Button)findViewById(R.id.addevent_button);
				    	addEvent.setText("UPDATE");
				    }
				}
				if(tabId.equalsIgnoreCase("Settings"))
				{
					ImageView image = (ImageView)(th.getTabWidget().getChildAt(3)).findViewById(R.id.imageView1);
				    image.setBackgroundResource(R.drawable.settingson);
				    previousTabImage = image;
				    previousSelectedTab = 3;
				    appTitle.setText("SETTINGS");
				    addEventOrEditEvent = false;
				}
			}
		});
        // Loads provider and private events into the shared lists before the first grid adapter is
        // made, since the adapter only reads eventData.
        readCalendarEvent(getApplicationContext());
        currentMonth = (TextView) findViewById(R.id.currentMonth);
        // Both month headers start on the current month; later changes go through
        // setGridCellAdapterToDate.
        currentMonth.setText(DateFormat.format(dateTemplate, calendar.getTime()));
        privateCurrentMonth = (TextView)findViewById(R.id.p_currentMonth);
        prevMonth = (ImageView) this.findViewById(R.id.prevMonth);
        // Arrow clicks land in this activity's onClick, which tells the four arrows apart by view
        // identity.
        prevMonth.setOnClickListener(this);
        privateCurrentMonth.setText(DateFormat.format(dateTemplate,calendar.getTime()));
        nextMonth = (ImageView) this.findViewById(R.id.nextMonth);
        nextMonth.setOnClickListener(this);
        privatePrevMonth = (ImageView)findViewById(R.id.p_prevMonth);
        privatePrevMonth.setOnClickListener(this);
        privateNextMonth = (ImageView)findViewById(R.id.p_nextMonth);
        privateNextMonth.setOnClickListener(this);
        welleMexView = (GridView)findViewById(R.id.p_calendar);
        calendarView = (GridView)findViewById(R.id.calendar);
        listview = (ListView)findViewById(R.id.eventdetaillistview);
        // The initial public grid; calendarView is looked up just above so setAdapter has a
        // target, and the tab listener replaces this adapter on later Calendar visits.
        adapter = new GridCellAdapter(getApplicationContext(), month, year,eventData,listview,0);
        adapter.notifyDataSetChanged();
        calendarView.setAdapter(adapter);
        final EditText startDate = (EditText)findViewById(R.id.startdate);
        final EditText endDate = (EditText)findViewById(R.id.enddate);
        // On finger lift the date and time picker opens and writes its yyyy-MM-dd HH:mm result
        // into the field; returning false leaves the field's normal touch handling in place.
        startDate.setOnTouchListener(new OnTouchListener()
		{
			
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				if(event.getAction() == MotionEvent.ACTION_UP)
				{
					showDateTimePicker(startDate);
				}
				return false;
			}
		});
        
        endDate.setOnTouchListener(new OnTouchListener()
		{
			
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				if(event.getAction() == MotionEvent.ACTION_UP)
				{
					showDateTimePicker(endDate);
					
				}
				return false;
			}
		});
        final EditText oldPassword = (EditText)findViewById(R.id.oldpasswordlabel_editext);
		final EditText newPassword = (EditText)findViewById(R.id.newpasswordlabel_editext);
		final EditText repeatNewPassword = (EditText)findViewById(R.id.repeatnewpassword_edittext);
		final TextView showCharacters = (TextView)findViewById(R.id.showcharacters_textview);
		// Toggles masking of all three password fields: an even click count masks them and labels
		// the view Show Characters, an odd count shows plain text and labels it Hide Characters.
		// The first click, at count 0, masks.
		showCharacters.setOnClickListener(new OnClickListener()
		{
			int count = 0;
			@Override
			public void onClick(View v)
			{
				if(count%2==0)
				{
					oldPassword.setInputType((InputType.TYPE_CLASS_TEXT) | (InputType.TYPE_TEXT_VARIATION_PASSWORD));
					newPassword.setInputType((InputType.TYPE_CLASS_TEXT) | (InputType.TYPE_TEXT_VARIATION_PASSWORD));
					repeatNewPassword.setInputType((InputType.TYPE_CLASS_TEXT) | (InputType.TYPE_TEXT_VARIATION_PASSWORD));
					showCharacters.setText("Show Characters");
					count++;
				}
				else
				{
					oldPassword.setInputType(InputType.TYPE_CLASS_TEXT);
					newPassword.setInputType(InputType.TYPE_CLASS_TEXT);
					repeatNewPassword.setInputType(InputType.TYPE_CLASS_TEXT);
					showCharacters.setText("Hide Characters");
					count++;
				}
			}
		});
		TextView saveNewPassword = (TextView)findViewById(R.id.savenewpassword_textview);
		// Checks the old passcode against prefs, then requires both new entries to be at least 4
		// characters long and equal before storing the new one; each outcome shows a popup and
		// clears the fields that did not pass.
		saveNewPassword.setOnClickListener(new OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				PopupWindow window = new PopupWindow(MyCalendarActivity.this);
				window.setFocusable(true);
				window.setTouchable(true);
				window.setOutsideTouchable(false);
				window.setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
				window.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
				window.setAnimationStyle(R.style.PopupWindowAnimation);
				window.setBackgroundDrawable(new BitmapDrawable());
				View alertLayout = getLayoutInflater().inflate(
						R.layout.done_popup, null);
				RelativeLayout layout = (RelativeLayout)alertLayout.findViewById(R.id.relativeLayout1);
		    	RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)layout.getLayoutParams();
		    	// The popup's inner layout is widened to 70 percent of the screen; on a
		    	// 1080-pixel-wide screen that is 756 pixels.
		    	params.width = (int)(metrics.widthPixels  *0.7);
		    	layout.setLayoutParams(params);
		    	window.setContentView(alertLayout);
		    	TextView doneButton = (TextView)alertLayout.findViewById(R.id.txt_note2);
		    	TextView titleDoneButton = (TextView)alertLayout.findViewById(R.id.txt_title1);
		    	// Comparisons ignore case, and with no stored passcode the old entry must be 0.
		    	if(prefs.getString("pass", "0").equalsIgnoreCase(oldPassword.getText().toString()))
		    	{
		    		if(newPassword.getText().toString().length()>=4 && repeatNewPassword.getText().toString().length()>=4)
		    		{
		    			if(newPassword.getText().toString().equalsIgnoreCase(repeatNewPassword.getText().toString()))
		    			{
		    				// commit writes the preference synchronously before the popup reports
		    				// success.
		    				prefs.edit().putString("pass", newPassword.getText().toString()).commit();
		    				doneButton.setText("Password Changed");
		    				window.showAtLocation((View) findViewById(R.id.prevMonth), Gravity.CENTER, 0, 0);
		    			}
		    			else
		    			{
		    				doneButton.setText("New passwords doesn't match ");
		    				titleDoneButton.setText("Failed");
		    				window.showAtLocation((View) findViewById(R.id.prevMonth), Gravity.CENTER, 0, 0);
		    				newPassword.setText("");
		    				repeatNewPassword.setText("");
		    			}
		    		}
		    		else
		    		{
		    			doneButton.setText("Please enter 4 character Password");
		    			titleDoneButton.setText("Failed");
						window.showAtLocation((View) findViewById(R.id.prevMonth), Gravity.CENTER, 0, 0);
						newPassword.setText("");
	    				repeatNewPassword.setText("");
		    		}
		    	}
		    	else
		    	{
		    		doneButton.setText("Old password doesn't match");
		    		titleDoneButton.setText("Failed");
		    		window.showAtLocation((View) findViewById(R.id.prevMonth), Gravity.CENTER, 0, 0);
		    		oldPassword.setText("");
		    	}
			}
		});
		TextView resetPrivateEvents = (TextView)findViewById(R.id.resetprivateevents_textview);
		// Asks for confirmation in a popup; only its OK button runs resetPrivateEvents, and both
		// buttons dismiss the popup.
		resetPrivateEvents.setOnClickListener(new OnClickListener()
		{
			
			@Override
			public void onClick(View view)
			{
				PopupWindow window = new PopupWindow(MyCalendarActivity.this);
				window.setFocusable(true);
				window.setTouchable(true);
				window.setOutsideTouchable(false);
				window.setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
				window.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
				window.setAnimationStyle(R.style.PopupWindowAnimation);
				window.setBackgroundDrawable(new BitmapDrawable());
				View alertLayout = getLayoutInflater().inflate(
						R.layout.confirm_dialogue, null);
				RelativeLayout layout = (RelativeLayout)alertLayout.findViewById(R.id.relativeLayout1);
		    	RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)layout.getLayoutParams();
		    	params.width = (int)(metrics.widthPixels  *0.7) ;
		    	layout.setLayoutParams(params);
		    	window.setContentView(alertLayout);
		    	TextView okButton = (TextView)alertLayout.findViewById(R.id.txt_note2);
		    	TextView titleOkButton = (TextView)alertLayout.findViewById(R.id.txt_title1);
		    	TextView cancelButton = (TextView)alertLayout.findViewById(R.id.txt_note3);
		    	titleOkButton.setText("Are you sure you want to delete all Private Events?");
		    	// showAtLocation needs a view in this window; prevMonth serves, and Gravity.CENTER
		    	// with zero offsets centres the popup on screen.
		    	window.showAtLocation((View) findViewById(R.id.prevMonth), Gravity.CENTER, 0, 0);
		    	okButton.setOnClickListener(new OnClickListener()
		    	{
					@Override
					public void onClick(View v)
					{
						window.dismiss();
				    	resetPrivateEvents();
					}
				});
		    	cancelButton.setOnClickListener(new OnClickListener()
		    	{
					
					@Override
					public void onClick(View v)
					{
						window.dismiss();
					}
				});
			}
		});
        // Clears every form field and resets the wheel to its first entry, without changing the
        // add or edit flag.
        Button buttonDone = (Button)findViewById(R.id.button1);
        buttonDone.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				EditText title = (EditText)findViewById(R.id.title);
				EditText location = (EditText)findViewById(R.id.location);
				EditText startDate = (EditText)findViewById(R.id.startdate); 
				EditText endDate = (EditText)findViewById(R.id.enddate);
				WheelView spinner = (WheelView)findViewById(R.id.wheelView1);
				title.setText("");
				location.setText("");
				startDate.setText("");
				endDate.setText("");
				spinner.setCurrentItem(0);
			}
		});
        Button addEventButton = (Button)findViewById(R.id.addevent_button);
        // Both date fields must be filled before addReminder runs, because it splits and parses
        // their text.
        addEventButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				EditText startDate = (EditText)findViewById(R.id.startdate);
				EditText endDate = (EditText)findViewById(R.id.enddate);
				if(startDate.getText().toString().equalsIgnoreCase(""))
				{
					Toast.makeText(getApplicationContext(), "Please Select Start date", Toast.LENGTH_SHORT).show();
				}
				else if(endDate.getText().toString().equalsIgnoreCase(""))
				{
					Toast.makeText(getApplicationContext(), "Please Select End date", Toast.LENGTH_SHORT).show();
				}
				else
				{
					addReminder();
				}
			}
		});
    }

	/**
	 * Loads one PrivateEvents row into the Event form and switches to tab 2. Title and location
	 * are the plain copies; times are formatted with getDateTimeDateFormat so addReminder can
	 * parse them back. Stored minutes map back to the wheel index that produced them, for example
	 * 180 to index 4, and any other value falls back to index 0. Setting addEventOrEditEvent
	 * before the tab switch makes the tab listener keep these fields and label the button UPDATE.
	 */
	public void editEvent(String id)
	{
		Cursor c = sampleDB.rawQuery("select Event_Name,Event_Location,Event_Start_Date,Event_End_Date,Event_Reminder "
				+ "from PrivateEvents where Event_Id like "+id, null);
		// eventId is set even when no row matches, so a later update targets this id.
		eventId = Long.parseLong(id);
		EditText title = (EditText)findViewById(R.id.title);
		EditText location = (EditText)findViewById(R.id.location);
		EditText startDate = (EditText)findViewById(R.id.startdate);
		EditText endDate = (EditText)findViewById(R.id.enddate);
		WheelView spinner = (WheelView)findViewById(R.id.wheelView1);
		// With no matching row the form keeps whatever it held before.
		if(c.moveToFirst()) {
			title.setText(c.getString(0));
			location.setText(c.getString(1));
			startDate.setText(getDateTimeDateFormat(Long.parseLong(c.getString(2))));
			endDate.setText(getDateTimeDateFormat(Long.parseLong(c.getString(3))));
			if(c.getString(4).equals("0"))
			{
				spinner.setCurrentItem(0);
			}
			else if(c.getString(4).equals("10"))
			{
				spinner.setCurrentItem(1);
			}
			else if(c.getString(4).equals("30"))
			{
				spinner.setCurrentItem(2);
			}
			else if(c.getString(4).equals("60"))
			{
				spinner.setCurrentItem(3);
			}
			else if(c.getString(4).equals("180"))
			{
				spinner.setCurrentItem(4);
			}
			else if(c.getString(4).equals("360"))
			{
				spinner.setCurrentItem(5);
			}
			else if(c.getString(4).equals("720"))
			{
				spinner.setCurrentItem(6);
			}
			else if(c.getString(4).equals("1440"))
			{
				spinner.setCurrentItem(7);
			}
			else if(c.getString(4).equals("2880"))
			{
				spinner.setCurrentItem(8);
			}
			else
				spinner.setCurrentItem(0);
		}
		c.close();
		addEventOrEditEvent = true;
		th.setCurrentTab(2);
		
	}
	/**
	 * Saves the Event form. It turns the wheel index into reminder minutes and both date fields
	 * into epoch milliseconds, then either updates the event eventId or creates a provider event
	 * with a reminder row, a PrivateEvents row and an alarm; both branches then copy the database
	 * file out. Only new events get a reminder row and an alarm.
	 */
	@SuppressWarnings("deprecation")
	private void addReminder() {
		final EditText title = (EditText)findViewById(R.id.title);
		final EditText location = (EditText)findViewById(R.id.location);
		EditText startDate = (EditText)findViewById(R.id.startdate);
		EditText endDate = (EditText)findViewById(R.id.enddate);
		WheelView spinner = (WheelView)findViewById(R.id.wheelView1);
		
		PopupWindow window = new PopupWindow(this);
		window.setFocusable(true);
		window.setTouchable(true);
		window.setOutsideTouchable(false);
		window.setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
		window.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
		window.setAnimationStyle(R.style.PopupWindowAnimation);
		window.setBackgroundDrawable(new BitmapDrawable());
		View alertLayout = getLayoutInflater().inflate(
				R.layout.done_popup, null);
		RelativeLayout layout = (RelativeLayout)alertLayout.findViewById(R.id.relativeLayout1);
    	RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)layout.getLayoutParams();
    	params.width = (int)(metrics.widthPixels  *0.7);
    	layout.setLayoutParams(params);
    	window.setContentView(alertLayout);
    	// Indices 0 to 8 map to 0, 10, 30, 60, 180, 360, 720, 1440 and 2880 minutes; editEvent
    	// holds the inverse table. An index past 8 leaves minutes at 0.
    	int minutes = 0;
    	String reminderTimes[] = getResources().getStringArray(R.array.spinnertime);
		String reminderTime = reminderTimes[spinner.getCurrentItem()];
		if(reminderTime.equals(reminderTimes[0]))
		{
			minutes = 0;
		}
		else if(reminderTime.equals(reminderTimes[1]))
		{
			minutes = 10;
		}
		else if(reminderTime.equals(reminderTimes[2]))
		{
			minutes = 30;
		}
		else if(reminderTime.equals(reminderTimes[3]))
		{
			minutes = 60;
		}
		else if(reminderTime.equals(reminderTimes[4]))
		{
			minutes = 180;
		}
		else if(reminderTime.equals(reminderTimes[5]))
		{
			minutes = 360;
		}
		else if(reminderTime.equals(reminderTimes[6]))
		{
			minutes = 720;
		}
		else if(reminderTime.equals(reminderTimes[7]))
		{
			minutes = 1440;
		}
		else if(reminderTime.equals(reminderTimes[8]))
		{
			minutes = 2880;
		}
		System.out.println(reminderTime);
		// The fields hold yyyy-MM-dd HH:mm as written by showDateTimePicker or editEvent:
		// splitting on the space separates date and time, then - and : split the parts. A time of
		// 09:30 yields hour 9 and minute 30.
		String[] startdatetime = startDate.getText().toString().split(" ");
		String[] enddatetime = endDate.getText().toString()
				.split(" ");
		String[] startdate = startdatetime[0].split("-");
		String[] enddate = enddatetime[0].split("-");
		String[] starttime = startdatetime[1].split(":");
		String[] endtime = enddatetime[1].split(":");

		Calendar beginTime;
		long startDateTimeMili = 0;
		Calendar endTime;
		long endDateTimeMili = 0 ;
		beginTime = Calendar.getInstance();
		// Calendar months are 0-based, so a month field of 03 becomes 2; seconds are set to 0,
		// while milliseconds keep whatever Calendar.getInstance held.
		beginTime.set(Integer.parseInt(startdate[0]),
				(Integer.parseInt(startdate[1]) - 1),
				Integer.parseInt(startdate[2]),
				Integer.parseInt(starttime[0]),
				Integer.parseInt(starttime[1]), 0);
		startDateTimeMili = beginTime.getTimeInMillis();
		endTime = Calendar.getInstance();
		endTime.set(Integer.parseInt(enddate[0]),
				(Integer.parseInt(enddate[1]) - 1),
				Integer.parseInt(enddate[2]),
				Integer.parseInt(endtime[0]),
				Integer.parseInt(endtime[1]), 0);
		endDateTimeMili = endTime.getTimeInMillis();
		System.out.println("Date start :" + startDateTimeMili);
		System.out.println("Date start :" + endDateTimeMili);
		try
		{
			String base64TitleOfEvent = Base64.encodeToString(title.getText().toString().getBytes("UTF-8"), Base64.DEFAULT);
			String base64LocationOfEvent = Base64.encodeToString(location.getText().toString().getBytes("UTF-8"), Base64.DEFAULT);
			//Creating reminder
			ContentResolver resolver = getContentResolver();
			ContentValues values = new ContentValues();
			// Title and location go to the provider as Base64 of their UTF-8 bytes; every event is
			// written to calendar id 1 with a UTC time zone.
			values.put(Events.DTSTART, startDateTimeMili);
			values.put(Events.DTEND, endDateTimeMili);
			values.put(Events.TITLE, base64TitleOfEvent);
			values.put(Events.CALENDAR_ID, 1);
			values.put(Events.EVENT_TIMEZONE, "UTC");
			values.put(Events.EVENT_LOCATION, base64LocationOfEvent);
			// Edit branch: rewrites the provider event and the PrivateEvents row that share
			// eventId, leaving the row's reminder id unchanged.
			if (addEventOrEditEvent)
			{
				Uri updateEventNow = ContentUris.withAppendedId(
						Uri.parse("content://com.android.calendar/events"),
						eventId);
				resolver.update(updateEventNow, values, null, null);
				String updatePrivateEvent = "update PrivateEvents set Event_Name= ?, Event_E_Name=?, Event_Location=?, Event_E_Location=?,"
						+ " Event_Start_Date=?, Event_End_Date=?, Event_Reminder=? where Event_Id like " + eventId;
				sampleDB.execSQL(updatePrivateEvent, new Object[] {
						title.getText().toString(), base64TitleOfEvent,
						location.getText().toString(), base64LocationOfEvent,
						String.valueOf(startDateTimeMili), String.valueOf(endDateTimeMili),
						String.valueOf(minutes) });
				((TextView)alertLayout.findViewById(R.id.txt_note2)).setText("Event Updated");
				window.showAtLocation((View) findViewById(R.id.prevMonth), Gravity.CENTER, 0, 0);
			}
			else
			{
				// New branch: the URI the provider returns ends in the new event id, which then
				// keys the reminder row, the PrivateEvents row and the alarm's request code.
				Uri insertEvent  = resolver.insert(
					Uri.parse("content://com.android.calendar/events"), values);
				Uri REMINDERS_URI = Uri.parse( "content://com.android.calendar/reminders" );
				ContentValues reminderValues = new ContentValues();
				reminderValues.put(Reminders.EVENT_ID, Long.parseLong(insertEvent.getLastPathSegment()));
				reminderValues.put(Reminders.METHOD, Reminders.METHOD_ALERT);
				reminderValues.put(Reminders.MINUTES, minutes);
				Uri reminderUri = resolver.insert(REMINDERS_URI, reminderValues);
				// Column order is id, plain name, encoded name, plain location, encoded location,
				// start ms, end ms, reminder minutes, reminder id, matching the table created in
				// initDB; every value is stored as text.
				String insertPrivateEvent = "INSERT INTO PrivateEvents VALUES(?,?,?,?,?,?,?,?,?);";
				sampleDB.execSQL(insertPrivateEvent, new Object[] {
						String.valueOf(Long.parseLong(insertEvent.getLastPathSegment())),
						title.getText().toString(),
						base64TitleOfEvent,
						location.getText().toString(),
						base64LocationOfEvent,
						String.valueOf(startDateTimeMili),
						String.valueOf(endDateTimeMili),
						String.valueOf(minutes),
						String.valueOf(Long.parseLong(reminderUri.getLastPathSegment())) });
				Intent intent = new Intent(this, BroadcastNotification.class);
			    intent.putExtra("title", base64TitleOfEvent);
			    intent.putExtra("location", base64LocationOfEvent);
			    // Using the event id as request code keeps each event's pending broadcast apart
			    // from other events.
			    PendingIntent pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), Integer.parseInt(insertEvent.getLastPathSegment()), intent, 0);
			    AlarmManager am = (AlarmManager)getSystemService(ALARM_SERVICE);
			    // The alarm fires the reminder lead time before the start: 30 minutes gives
			    // 30*60*1000 = 1,800,000 ms earlier, and the largest choice, 2880, gives
			    // 172,800,000, which still fits in an int.
			    am.set(AlarmManager.RTC_WAKEUP, startDateTimeMili - (minutes*60*1000), pendingIntent);
				((TextView)alertLayout.findViewById(R.id.txt_note2)).setText("Event Added");
				window.showAtLocation((View) findViewById(R.id.prevMonth), Gravity.CENTER, 0, 0);
			}
			// Runs after either branch so the external copy includes the change just made.
			saveDatabaseExternally();
		}
		catch (UnsupportedEncodingException e)
		{
			// UTF-8 is always supported
		}
	}
	
	/**
	 * Copies the database file into a WelleMex folder under the EXTERNAL_STORAGE path, overwriting
	 * WelleMex.sqlite there. Nothing is copied when the folder cannot be written or the source
	 * file is missing, and any exception is only printed.
	 */
	private void saveDatabaseExternally() {
		try
		{
			
			File sd = new File(System.getenv("EXTERNAL_STORAGE")+"/WelleMex");
			
			File data = Environment.getDataDirectory();
			sd.mkdir();

			if (sd.canWrite())
			{
				// Resolved against the data directory; java.io.File collapses the doubled slashes,
				// so this names the app's file in its databases folder.
				String currentDBPath = "//data//app.wellemex//databases//WelleMex.sqlite";
				String backupDBPath = "WelleMex.sqlite";
				File currentDB = new File(data, currentDBPath);
				File backupDB = new File(sd, backupDBPath);
				
				if (currentDB.exists())
				{
					FileChannel src = new FileInputStream(currentDB).getChannel();
					FileChannel dst = new FileOutputStream(backupDB).getChannel();
					// transferFrom copies from position 0 up to the source size in a single call.
					dst.transferFrom(src, 0, src.size());
					src.close();
					dst.close();
				}
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Deletes every protected event: ids are collected first, the external backup file and its
	 * folder are removed, then each PrivateEvents row and the provider event with the same id are
	 * deleted before a confirmation popup. The in-memory lists are left as they are and refresh on
	 * the next tab visit.
	 */
	private void resetPrivateEvents()
	{
		Cursor cursor = sampleDB.rawQuery("select Event_Id from PrivateEvents", null);
		ArrayList<String> eventIds = new ArrayList<String>();
		// moveToFirst on an empty cursor leaves no current row; the count check keeps the do-while
		// from reading one then.
		cursor.moveToFirst();
		if(cursor.getCount()>0)
		{
			do
			{
				eventIds.add(cursor.getString(0));
			}while(cursor.moveToNext());
		}
		cursor.close();
		ContentResolver resolver = getContentResolver();
		File sd = new File(System.getenv("EXTERNAL_STORAGE")+"/WelleMex");
		sd.mkdir();

		if (sd.canWrite())
		{
			File backupDB = new File(sd, "WelleMex.sqlite");
			backupDB.delete();
			sd.delete();
		}
		// Rows are deleted one id at a time, with the id matched as a quoted text value.
		for(int i = 0; i < eventIds.size(); i++)
		{
			sampleDB.execSQL("delete from PrivateEvents where Event_Id like '"+eventIds.get(i)+"'");
			resolver.delete(ContentUris.withAppendedId(Uri.parse("content://com.android.calendar/events"), Long.parseLong(eventIds.get(i))), null, null);
		}
		PopupWindow window = new PopupWindow(this);
		window.setFocusable(true);
		window.setTouchable(true);
		window.setOutsideTouchable(false);
		window.setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
		window.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
		window.setAnimationStyle(R.style.PopupWindowAnimation);
		window.setBackgroundDrawable(new BitmapDrawable());
		View alertLayout = getLayoutInflater().inflate(
				R.layout.done_popup, null);
		RelativeLayout layout = (RelativeLayout)alertLayout.findViewById(R.id.relativeLayout1);
    	RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)layout.getLayoutParams();
    	params.width = (int)(metrics.widthPixels   *0.7);
    	layout.setLayoutParams(params);
    	window.setContentView(alertLayout);
		((TextView)alertLayout.findViewById(R.id.txt_note2)).setText("All Private Events Deleted");
		window.showAtLocation((View) findViewById(R.id.prevMonth), Gravity.CENTER, 0, 0);
	}
	/**
	 * Opens a dialog with date and time pickers and, on OK, writes the choice into the given field
	 * as yyyy-MM-dd HH:mm with zero padding, the exact form addReminder parses; Cancel leaves the
	 * field as it was.
	 */
	public void showDateTimePicker(final EditText dateResultTextView) { 
		LayoutInflater inflater = getLayoutInflater();
		View dialoglayout = inflater.inflate(R.layout.custom_date_time_picker, null);
		final DatePicker datePicker = (DatePicker)dialoglayout.findViewById(R.id.datePicker1);
		final TimePicker timePicker = (TimePicker)dialoglayout.findViewById(R.id.timePicker1);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setView(dialoglayout);
		builder.setTitle("Select Date");
		
		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				
				tempYear = datePicker.getYear();
				// DatePicker months are 0-based, so index 2 is written as 03; a day of 7 and an
				// hour of 9 are padded to 07 and 09.
				tempMonth = datePicker.getMonth();
				tempMonth+=1;
				String monthString = String.valueOf(tempMonth);
				if(tempMonth<10)
					monthString = "0"+monthString;
				tempDay = datePicker.getDayOfMonth();
				String dayOfMonth = String.valueOf(tempDay);
				if(tempDay<10)
					dayOfMonth = "0"+dayOfMonth;
				// getCurrentHour returns 0 to 23 in either display mode, so the stored time is
				// always on a 24-hour clock.
				tempHour = timePicker.getCurrentHour();
				tempMinutes = timePicker.getCurrentMinute();
				dateResultTextView.setText(String.valueOf(tempYear)+"-"+monthString+"-"+dayOfMonth+" "+
						(tempHour<10? "0"+String.valueOf(tempHour):String.valueOf(tempHour))+":"+
						(tempMinutes<10?"0"+String.valueOf(tempMinutes):String.valueOf(tempMinutes)));
				dialog.dismiss();
			}
		});
		builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		AlertDialog dialog = builder.create();
		dialog.show();
	}
	/**
	 * Inflates one tab indicator with its label and icon; the icon's view id imageView1 is what
	 * the tab listener later looks up to swap on and off drawables.
	 */
	private static View createTabView(final Context context, String text, int drawable) {
		View view = LayoutInflater.from(context).inflate(R.layout.customtab, null,
				false);
		TextView tv = (TextView) view.findViewById(R.id.textView1);
		ImageView image=(ImageView)view.findViewById(R.id.imageView1);
		image.setBackgroundResource(drawable);
		tv.setText(text);
		return view;
	}
	/**
	 * Opens or creates WelleMex.sqlite and makes sure PrivateEvents exists; all nine columns are
	 * TEXT, so ids, times and minutes are stored as strings and read back with Long.parseLong.
	 */
	private void initDB() {
		
		sampleDB = this.openOrCreateDatabase("WelleMex.sqlite", MODE_PRIVATE, null);
		sampleDB
				.execSQL("CREATE TABLE IF NOT EXISTS PrivateEvents(Event_Id TEXT,Event_Name TEXT,Event_E_Name TEXT,Event_Location TEXT,"
						+ "Event_E_Location TEXT,Event_Start_Date TEXT,Event_End_Date TEXT,Event_Reminder TEXT,Event_Reminder_Id TEXT);");
	
	}
	/**
	 * Rebuilds the shared event lists. All provider events fill the parallel name and date lists
	 * and eventData; all PrivateEvents rows fill privateEventData with encoded titles and raw
	 * millisecond times. Two passes then reconcile the stores, rewriting provider events from
	 * matching private rows and reinserting private rows whose provider event is gone. It always
	 * returns null; callers use the filled lists.
	 */
	public ArrayList<String> readCalendarEvent(Context context) {
		Cursor cursor = context.getContentResolver()
		.query(Uri.parse("content://com.android.calendar/events"),
		new String[] { "calendar_id","title", "description", "dtstart", "dtend","eventLocation","_id" }, null,
		null, null);
		// The count check below guards the do-while, since an empty cursor has no first row to
		// read.
		cursor.moveToFirst();
		nameOfEvent.clear();
		startDates.clear();
		endDates.clear();
		descriptions.clear();
		locations.clear();
		privateEventData.clear();
		eventData.clear();
		try
		{
			if(cursor.getCount()>0)
			{
				do
				{
					nameOfEvent.add(cursor.getString(1));
					startDates.add(getDate(Long.parseLong(cursor.getString(3))));
					// A missing dtend falls back to dtstart, so such an event ends when it starts.
					endDates.add(getDate(Long.parseLong(cursor.isNull(4) ? cursor.getString(3) : cursor.getString(4))));
					descriptions.add(cursor.getString(2));
					locations.add(cursor.getString(5));
					HashMap<String, String> hashmap = new HashMap<String, String>();
					hashmap.put("title",cursor.getString(1));
					hashmap.put("location",cursor.getString(5));
					hashmap.put("startdate",getDate(Long.parseLong(cursor.getString(3))));
					hashmap.put("enddate", getDate(Long.parseLong(cursor.isNull(4) ? cursor.getString(3) : cursor.getString(4))));
					hashmap.put("eventid", cursor.getString(6));
					Calendar cal = Calendar.getInstance();
					cal.setTimeInMillis(Long.parseLong(cursor.getString(3)));
					// startday has no leading zero and startmonth is Calendar's 0-based month, the
					// forms GridCellAdapter compares against; the 5th of March is stored as 5 and
					// 2.
					hashmap.put("startday",""+cal.get(Calendar.DATE));
					hashmap.put("startmonth",""+cal.get(Calendar.MONTH));
					hashmap.put("startyear",""+cal.get(Calendar.YEAR));
					eventData.add(hashmap);
				}while(cursor.moveToNext());
			}
			cursor.close();
			// Selects the encoded name and location so these rows compare directly with provider
			// titles, which addReminder stores encoded.
			Cursor privateEventsCursor = sampleDB.rawQuery("select Event_E_Name,Event_E_Location,Event_Start_Date,Event_End_Date,Event_Id,"
					+ "Event_Reminder_Id,Event_Reminder from PrivateEvents",null);
			privateEventsCursor.moveToFirst();
			if(privateEventsCursor.getCount()>0)
			{
				do
				{
					HashMap<String, String> hashmap = new HashMap<String, String>();
					hashmap.put("title",privateEventsCursor.getString(0));
					hashmap.put("location",privateEventsCursor.getString(1));
					hashmap.put("startdate",getDate(Long.parseLong(privateEventsCursor.getString(2))));
					hashmap.put("enddate", getDate(Long.parseLong(privateEventsCursor.getString(3))));
					hashmap.put("startdatemili", privateEventsCursor.getString(2));
					hashmap.put("enddatemili", privateEventsCursor.getString(3));
					Calendar cal = Calendar.getInstance();
					cal.setTimeInMillis(Long.parseLong(privateEventsCursor.getString(2)));
					hashmap.put("startday",""+cal.get(Calendar.DATE));
					hashmap.put("startmonth",""+cal.get(Calendar.MONTH));
					hashmap.put("startyear",""+cal.get(Calendar.YEAR));
					hashmap.put("eventid", privateEventsCursor.getString(4));
					hashmap.put("reminderid", privateEventsCursor.getString(5));
					privateEventData.add(hashmap);
				}while(privateEventsCursor.moveToNext());
			}
			privateEventsCursor.close();
			// First pass, over every pair: when title or location differ but the formatted start
			// and end match, the provider event with the private row's id is rewritten from the
			// private row and eventData slot i is replaced, so the grid shows the private version.
			// Dates compare to the second, since getDate includes seconds.
			for(int i = 0; i < eventData.size(); i++)
			{
				for(int j = 0; j < privateEventData.size(); j++)
				{
					if(!(privateEventData.get(j).get("title").equals(eventData.get(i).get("title"))) ||
							!(privateEventData.get(j).get("location").equals(eventData.get(i).get("location"))))
					{
						if(eventData.get(i).get("startdate").equals(privateEventData.get(j).get("startdate")) &&
								eventData.get(i).get("enddate").equals(privateEventData.get(j).get("enddate")))
						{
							ContentResolver resolver = getContentResolver();
							ContentValues values = new ContentValues();
							values.put(Events.DTSTART, privateEventData.get(j).get("startdatemili"));
							values.put(Events.DTEND, privateEventData.get(j).get("enddatemili"));
							values.put(Events.TITLE, privateEventData.get(j).get("title"));
							values.put(Events.CALENDAR_ID, 1);
							values.put(Events.EVENT_TIMEZONE, "UTC");
							values.put(Events.EVENT_LOCATION, privateEventData.get(j).get("location"));
							Uri updateEventNow = ContentUris.withAppendedId(
									Uri.parse("content://com.android.calendar/events"),
									Long.parseLong(privateEventData.get(j).get("eventid")));
							resolver.update(updateEventNow, values, null, null);
							HashMap<String, String> hashmap = new HashMap<String, String>();
							hashmap.put("title",privateEventData.get(j).get("title"));
							hashmap.put("location",privateEventData.get(j).get("location"));
							hashmap.put("startdate",privateEventData.get(j).get("startdate"));
							hashmap.put("enddate", privateEventData.get(j).get("enddate"));
							hashmap.put("eventid", privateEventData.get(j).get("eventid"));
							Calendar cal = Calendar.getInstance();
							cal.setTimeInMillis(Long.parseLong(privateEventData.get(j).get("startdatemili")));
							hashmap.put("startday",""+cal.get(Calendar.DATE));
							hashmap.put("startmonth",""+cal.get(Calendar.MONTH));
							hashmap.put("startyear",""+cal.get(Calendar.YEAR));
							// Removing then adding at the same index keeps the list size, so the
							// outer loop's positions stay valid.
							eventData.remove(i);
							eventData.add(i, hashmap);
						}
					}
				}
			}
			// Second pass: a private row whose eventid matches no eventData entry has no provider
			// event; it is inserted again under an explicit _ID and appended to eventData. j
			// reaching eventData.size() means no match was found.
			for(int i=0;i<privateEventData.size();i++)
			{
				int j = 0;
				while(j < eventData.size())
				{
					if(eventData.get(j).get("eventid").equalsIgnoreCase(privateEventData.get(i).get("eventid")))
					{
						break;
					}
					j++;
				}
				if(j==eventData.size())
				{
					ContentResolver resolver = getContentResolver();
					ContentValues values = new ContentValues();
					values.put(Events.DTSTART, privateEventData.get(i).get("startdatemili"));
					values.put(Events.DTEND, privateEventData.get(i).get("enddatemili"));
					values.put(Events.TITLE, privateEventData.get(i).get("title"));
					values.put(Events.CALENDAR_ID, 1);
					values.put(Events.EVENT_TIMEZONE, "UTC");
					values.put(Events.EVENT_LOCATION, privateEventData.get(i).get("location"));
					values.put(Events._ID, privateEventData.get(i).get("eventid"));
					resolver.insert(
							Uri.parse("content://com.android.calendar/events"), values);
					HashMap<String, String> hashmap = new HashMap<String, String>();
					hashmap.put("title",privateEventData.get(i).get("title"));
					hashmap.put("location",privateEventData.get(i).get("location"));
					hashmap.put("startdate",privateEventData.get(i).get("startdate"));
					hashmap.put("enddate", privateEventData.get(i).get("enddate"));
					hashmap.put("eventid", privateEventData.get(i).get("eventid"));
					Calendar cal = Calendar.getInstance();
					cal.setTimeInMillis(Long.parseLong(privateEventData.get(i).get("startdatemili")));
					hashmap.put("startday",""+cal.get(Calendar.DATE));
					hashmap.put("startmonth",""+cal.get(Calendar.MONTH));
					hashmap.put("startyear",""+cal.get(Calendar.YEAR));
					eventData.add(hashmap);
				}
			}
		}
		catch(NumberFormatException e)
		{
			// A non-numeric time string ends the whole read here, leaving the lists as far as they
			// got.
			e.printStackTrace();
		}
		return null;
	}
	/**
	 * Formats in the default time zone as dd/MM/yyyy with a 12-hour clock, seconds and an AM/PM
	 * marker; these strings are compared for equality in readCalendarEvent and shown in the event
	 * list.
	 */
	public static String getDate(long milliSeconds)
	{
	    SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss a");
	    Calendar calendar = Calendar.getInstance();
	    calendar.setTimeInMillis(milliSeconds);
	    return formatter.format(calendar.getTime());
	}
	/**
	 * Formats on a 24-hour clock as yyyy-MM-dd HH:mm, the exact form addReminder splits, so a
	 * loaded event can be saved again unchanged to the minute.
	 */
	public static String getDateTimeDateFormat(long milliSeconds)
	{
	    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	    Calendar calendar = Calendar.getInstance();
	    calendar.setTimeInMillis(milliSeconds);
	    return formatter.format(calendar.getTime());
	}
	/**
	 * Lists one day's events as a title plus start to end; since getItem always returns null and
	 * getItemId 0, rows are read by position from the list passed in, which the swipe handler also
	 * edits.
	 */
	public class EventListAdapter extends BaseAdapter
	{
		List<HashMap<String, String>> details;
		LayoutInflater inflater;
		ViewHolder holder;
		public EventListAdapter(List<HashMap<String, String>> details)
		{
			this.details = details;
			inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}
		@Override
		public int getCount()
		{
			return this.details.size();
		}

		@Override
		public Object getItem(int position)
		{
			return null;
		}

		@Override
		public long getItemId(int position)
		{
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Reuses convertView and its ViewHolder so findViewById runs only once per inflated
			// row.
			View newView = convertView;
			if(convertView==null)
			{
				newView = inflater.inflate(R.layout.customleventlist, null);
				holder = new ViewHolder();
				holder.title = (TextView)newView.findViewById(R.id.textView1);
				holder.startDate = (TextView)newView.findViewById(R.id.textView3);
				newView.setTag(holder);
			}
			else
			{
				holder = (ViewHolder) convertView.getTag();
			}
			holder.title.setText(this.details.get(position).get("title"));
			holder.startDate.setText(this.details.get(position).get("startdate")+" to "+
					this.details.get(position).get("enddate"));
			
			return newView;
		}
		/**
		 * Removes the row and refreshes the list in one step.
		 */
		void remove(int index)
		{
			details.remove(index);
			notifyDataSetChanged();
		}
		class ViewHolder
		{
			TextView title;
			TextView location;
			TextView startDate;
			TextView endDate;
		}

	}
/**
 * Supplies the cells of one month grid. The constructor lays the month out as strings of the form
 * day-COLOR-Month-year, padded with grey days of the neighbouring months to whole weeks; getView
 * turns each into a button and marks days with events, and onClick lists the events of a tapped
 * day. publicOrPrivate 1 adds lock icons and routes edits and deletes through PrivateEvents.
 */
public class GridCellAdapter extends BaseAdapter implements OnClickListener {
		private static final String tag = "GridCellAdapter";
		private final Context context;
		private final List<String> list;
		/**
		 * Index 0 is January; printMonth raises February's 28 to 29 in leap years.
		 */
		private final int[] daysOfMonth    = { 31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31 };
		private final String[] months      = { "January", "February", "March", "April", "May", 
					"June", "July", "August", "September", "October", "November", "December" };
		private final String[] weekdays    = new String[] { "Sun", "Mon", "Tue", "Wed", "Thu", "Fri","Sat" };
		private ArrayList<HashMap<String, String>> eventData;
		private ListView listview;
		private Button gridcell;
		private ImageView lock;
		int publicOrPrivate;
		private final HashMap<String, Integer> eventsPerMonthMap;
		private final SimpleDateFormat dateFormatter = new SimpleDateFormat("dd-MMM-yyyy");
		private int daysInMonth;
		private int currentDayOfMonth;
		private int currentWeekDay;
		private TextView num_events_per_day;
		/**
		 * Added so the first grey day of the previous month is counted inclusively.
		 */
		private static final int DAY_OFFSET = 1;
	
		// Constructor
		@SuppressWarnings("static-access")
		public GridCellAdapter(Context context, int month, int year,ArrayList<HashMap<String, String>> eventData,ListView listview,int publicOrPrivate) {
			// month is 1 to 12; eventData is kept by reference, so later changes to the activity's
			// list appear on the next redraw.
			this.context = context;
			this.list = new ArrayList<String>();
			this.eventData = eventData;
			this.listview = listview;
			this.publicOrPrivate = publicOrPrivate;
			Log.d(tag, "==> Passed in Date FOR Month: " + eventData + " Year: " + listview);
			Calendar calendar = Calendar.getInstance();
			// printMonth reads today's day of month to mark the BLUE cell, so it must be set
			// before printMonth runs below.
			setCurrentDayOfMonth(calendar.get(Calendar.DAY_OF_MONTH));
			setCurrentWeekDay(calendar.get(Calendar.DAY_OF_WEEK));
			Log.d(tag, "New Calendar:= " + calendar.getTime().toString());
			Log.d(tag, "CurrentDayOfWeek :" + getCurrentWeekDay());
			Log.d(tag, "CurrentDayOfMonth :" + getCurrentDayOfMonth());

			// Print Month
			printMonth(month, year);
			// Find Number of Events
			eventsPerMonthMap = findNumberOfEventsPerMonth(year, month);
		}

		private String getMonthAsString(int i) {
			return months[i];
		}

		/**
		 * Returns the 0-based index as a string, matching the Calendar.MONTH value stored in event
		 * maps, so March gives 2; an unknown name gives an empty string that matches no event.
		 */
		private String getMonthAsNumber(String i) {
			for(int j = 0; j< months.length; j++)
			{
				if(i.equalsIgnoreCase(months[j]))
				{
					return j+"";
				}
			}
			return "";
		}
		
		private String getWeekDayAsString(int i) {
			return weekdays[i];
		}

		private int getNumberOfDaysOfMonth(int i) {
			return daysOfMonth[i];
		}

		@Override
		public String getItem(int position) {
			return list.get(position);
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Prints Month
		 * 
		 * @param mm
		 * @param yy
		 */
		@SuppressWarnings("deprecation")
		private void printMonth(int mm, int yy) {
			Log.d(tag, "==> printMonth: mm: " + mm + " yy: " + yy);
			// Fills list with three runs: grey trailing days of the previous month, this month's
			// days with today BLUE and others WHITE, then grey days of the next month until the
			// count is a multiple of 7.
			int trailingSpaces = 0;
			int daysInPrevMonth = 0;
			int prevMonth = 0;
			int prevYear = 0;
			int nextMonth = 0;
			int nextYear = 0;

			int currentMonth = mm - 1;
			String currentMonthName = getMonthAsString(currentMonth);
			daysInMonth = getNumberOfDaysOfMonth(currentMonth);

			Log.d(tag, "Current Month:  " + currentMonthName + " having " + daysInMonth + " days.");

			// Gregorian Calendar : To calculate WeekDay
			GregorianCalendar cal = new GregorianCalendar(yy, currentMonth, 1);
			Log.d(tag, "Gregorian Calendar:= " + cal.getTime().toString());
			
			// Determine the previous and next month and year
			if (currentMonth == 11) {
				// December: the next month wraps to January of the following year.
				prevMonth = currentMonth - 1;
				daysInPrevMonth = getNumberOfDaysOfMonth(prevMonth);
				nextMonth = 0;
				prevYear = yy;
				nextYear = yy + 1;
				Log.d(tag, "*->PrevYear: " + prevYear + " PrevMonth:" + prevMonth + " NextMonth: " + nextMonth + " NextYear: " + nextYear);
			} else if (currentMonth == 0) {
				// January: the previous month wraps to December of the prior year, taking its day
				// count from index 11.
				prevMonth = 11;
				prevYear = yy - 1;
				nextYear = yy;
				daysInPrevMonth = getNumberOfDaysOfMonth(prevMonth);
				nextMonth = 1;
				Log.d(tag, "**--> PrevYear: " + prevYear + " PrevMonth:"+ prevMonth + " NextMonth: " + nextMonth + " NextYear: " + nextYear);
			} else {
				prevMonth = currentMonth - 1;
				nextMonth = currentMonth + 1;
				nextYear = yy;
				prevYear = yy;
				daysInPrevMonth = getNumberOfDaysOfMonth(prevMonth);
				Log.d(tag, "***---> PrevYear: " + prevYear + " PrevMonth:"+ prevMonth + " NextMonth: " + nextMonth + " NextYear: " + nextYear);
			}

			// Compute how much to leave before before the first day of the month.
			// The weekday is zero-based, 0 for Sunday.
			int currentWeekDay = cal.get(Calendar.DAY_OF_WEEK) - 1;
			// The first day's weekday, 0 for Sunday, is how many cells come before it; a month
			// starting on a Wednesday gets 3.
			trailingSpaces = currentWeekDay;
			Log.d(tag, "Week Day:" + currentWeekDay + " is "+ getWeekDayAsString(currentWeekDay));
			Log.d(tag, "No. Trailing space to Add: " + trailingSpaces);
			Log.d(tag, "No. of Days in Previous Month: " + daysInPrevMonth);

			// February has one more day in a leap year
			if (cal.isLeapYear(cal.get(Calendar.YEAR))) {
				// mm is 1-based here, so 2 is February itself and 3 is March, whose previous month
				// February then needs 29 days.
				if (mm == 2) {
					daysInMonth++;
				} else if (mm == 3) {
					daysInPrevMonth++;
				}
			}
			
			// Trailing Month days
			for (int i = 0; i < trailingSpaces; i++) {
				Log.d(tag,"PREV MONTH:= "+ prevMonth+ " => "+ getMonthAsString(prevMonth)+ " "+ String.valueOf((daysInPrevMonth - trailingSpaces + DAY_OFFSET)+ i));
				// The previous month's last days count up to its end: with 30 days and 3 spaces
				// the cells are 28, 29 and 30.
				list.add(String .valueOf((daysInPrevMonth - trailingSpaces + DAY_OFFSET)+ i) + "-GREY" + "-"+ getMonthAsString(prevMonth) + "-" + prevYear);
			}

			// Current Month Days
			for (int i = 1; i <= daysInMonth; i++) {
				Log.d(currentMonthName, String.valueOf(i) + " "+ getMonthAsString(currentMonth) + " " + yy);
				// Today is marked only when the grid shows the month and year the activity started
				// in.
				if ((i == getCurrentDayOfMonth()) && (mm==todayMonth && yy==todayYear)) {
					list.add(String.valueOf(i) + "-BLUE" + "-" + getMonthAsString(currentMonth)+ "-" + yy);
				} else {
					list.add(String.valueOf(i) + "-WHITE" + "-"+ getMonthAsString(currentMonth) + "-" + yy);
				}
			}

			// Leading Month days
			for (int i = 0; i < list.size() % 7; i++) {
				// The bound list.size() % 7 is re-read on each pass while the list grows, so
				// padding stops once the size is a multiple of 7: from 33 cells it adds 2, from 30
				// it adds 5, and at 28 it adds none. Next-month days start at 1.
				Log.d(tag, "NEXT MONTH:= " + getMonthAsString(nextMonth));
				list.add(String.valueOf(i + 1) + "-GREY" + "-"+ getMonthAsString(nextMonth) + "-" + nextYear);
			}
		}
		/**
		 * Events are not counted per month; always returns an empty map.
		 * 
		 * @param year
		 * @param month
		 * @return
		 */
		private HashMap<String, Integer> findNumberOfEventsPerMonth(int year, int month) {
			HashMap<String, Integer> map = new HashMap<String, Integer>();

			return map;
		}
	
	/**
	 * Handles a tap on a day cell: restores the previously selected cell to its event or plain
	 * look, highlights the tapped cell, and lists that day's events with swipe-to-delete and
	 * tap-to-edit. It reads previousView's tag, so previousView must already be set by today's
	 * cell in getView or by an earlier tap. Tags are day-Month-year, and a tag that dateFormatter
	 * cannot parse skips all of this.
	 */
	@Override
	public void onClick(View view)
	{
			String date_month_year = (String) view.getTag();
			String previousDate_Month_Year = (String)MyCalendarActivity.this.previousView.getTag();
			try {
				Date parsedDate = dateFormatter.parse(date_month_year);
				Log.d(tag, "Parsed Date: " + parsedDate.toString());
				String dayMonthYear[] = date_month_year.split("-");
				String strDay = dayMonthYear[0];
				String strMonth   = dayMonthYear[1];
				String strYear    = dayMonthYear[2];
				String previousDayMonthYear[] = previousDate_Month_Year.split("-");
				String previousDay = previousDayMonthYear[0];
				String previousMonth = previousDayMonthYear[1];
				String previousYear = previousDayMonthYear[2];
				int i = 0;
				// Looks for an event on the previous cell's date; if one exists the cell keeps the
				// event background and black lock, otherwise, when i reaches the end, its
				// background is cleared and its lock hidden.
				while(i< eventData.size())
				{
					if(previousDay.equalsIgnoreCase(eventData.get(i).get("startday")) && 
						getMonthAsNumber(previousMonth).equalsIgnoreCase(eventData.get(i).get("startmonth")) && 
						previousYear.equalsIgnoreCase(eventData.get(i).get("startyear")))
					{
						MyCalendarActivity.this.previousView.setBackgroundDrawable(getResources().getDrawable(R.drawable.cellselector));
						((TextView)MyCalendarActivity.this.previousView).setTextColor(Color.parseColor("#FFFFFF"));
						if(publicOrPrivate==1)
						{
							prevLock.setImageResource(R.drawable.blacklock);
							prevLock.setVisibility(View.VISIBLE);
						}
						break;
					}
					i++;
				}
				if(i==eventData.size())
				{
					MyCalendarActivity.this.previousView.setBackgroundDrawable(null);
					((TextView)MyCalendarActivity.this.previousView).setTextColor(Color.parseColor("#000000"));
					if(publicOrPrivate==1)
					{
						prevLock.setImageResource(R.drawable.redlock);
						prevLock.setVisibility(View.GONE);
					}
				}
				view.setBackgroundDrawable(getResources().getDrawable(R.drawable.clickedcellselector));
				((TextView)view).setTextColor(Color.parseColor("#FFFFFF"));
				if(publicOrPrivate==1)
				{
					((View)view.getParent()).findViewById(R.id.lockimage).setVisibility(View.VISIBLE);
					((ImageView)((View)view.getParent()).findViewById(R.id.lockimage)).setImageResource(R.drawable.redlock);
				}
				// Recorded so the next tap can restore this cell and its lock.
				MyCalendarActivity.this.previousView = view;
				
					prevLock = (ImageView)((View)view.getParent()).findViewById(R.id.lockimage);
				
				// temp holds copies of the day's events; the list view, the swipe handler and the
				// click handler all index into it by row position.
				ArrayList<HashMap<String, String>> temp = new ArrayList<HashMap<String, String>>();
				for(i = 0; i < eventData.size(); i++)
				{
					if(strDay.equalsIgnoreCase(eventData.get(i).get("startday")) && 
							getMonthAsNumber(strMonth).equalsIgnoreCase(eventData.get(i).get("startmonth")) && 
							strYear.equalsIgnoreCase(eventData.get(i).get("startyear")))
					{
						HashMap<String, String> hashmap = new HashMap<String, String>();
						hashmap.put("title",eventData.get(i).get("title"));
						hashmap.put("startdate",eventData.get(i).get("startdate"));
						hashmap.put("enddate", eventData.get(i).get("enddate"));
						hashmap.put("location",eventData.get(i).get("location"));
						hashmap.put("eventid", eventData.get(i).get("eventid"));
						hashmap.put("startday", eventData.get(i).get("startday"));
						hashmap.put("startmonth", eventData.get(i).get("startmonth"));
						hashmap.put("startyear", eventData.get(i).get("startyear"));
						temp.add(hashmap);
					}
				}
				final EventListAdapter adapter = new EventListAdapter(temp);
				listview.setAdapter(adapter);
				SwipeDismissListViewTouchListener touchListener =
		                new SwipeDismissListViewTouchListener(
		                        listview,
		                        new SwipeDismissListViewTouchListener.DismissCallbacks() {
		                            @Override
		                            public boolean canDismiss(int position) {
		                                return true;
		                            }
		                            
		                            // For each swiped row, deletes the event from PrivateEvents on
		                            // the protected grid and always from the provider, then drops
		                            // it from eventData and temp. Positions arrive sorted in
		                            // reverse, so removing higher rows first keeps lower positions
		                            // valid.
		                            @Override
		                            public void onDismiss(ListView listView, int[] reverseSortedPositions, int publicOrPrivate) {
		                                for (int position : reverseSortedPositions) {
		                                    int eventsOnSameDate =0;
		                                    ContentResolver resolver = getContentResolver();
		                            		if(publicOrPrivate==1)
		                            		{
		                            			sampleDB.execSQL("delete from PrivateEvents where Event_Id like '"+temp.get(position).get("eventid")+"'");
		                            			resolver.delete(ContentUris.withAppendedId(Uri.parse("content://com.android.calendar/events"), Long.parseLong(temp.get(position).get("eventid"))), null, null);
		                            		}
		                            		else
		                            		{
		                            			resolver.delete(ContentUris.withAppendedId(Uri.parse("content://com.android.calendar/events"), Long.parseLong(temp.get(position).get("eventid"))), null, null);
		                            		}
		                            		// Counts events on this date before the removal below;
		                            		// fewer than 2 means the deleted event was the day's
		                            		// last, so the selected cell loses its event
		                            		// background.
		                            		for(int counter = 0;counter<eventData.size();counter++)
		                    				{
		                    					System.out.println(temp.get(position).get("startday")+"-"+eventData.get(counter).get("startday")+"/"+
		                    							temp.get(position).get("startmonth")+"-"+eventData.get(counter).get("startmonth")+
		                    							"/"+temp.get(position).get("startyear")+"-"+eventData.get(counter).get("startyear"));
		                    					if(temp.get(position).get("startday").equalsIgnoreCase(eventData.get(counter).get("startday")) && 
		                    							temp.get(position).get("startmonth").equalsIgnoreCase(eventData.get(counter).get("startmonth")) &&
		                    							temp.get(position).get("startyear").equalsIgnoreCase(eventData.get(counter).get("startyear")))
		                    					{
		                    						eventsOnSameDate++;
		                    					}
		                    				}
		                    				if(eventsOnSameDate<2)
		                    				{
		                    					MyCalendarActivity.this.previousView.setBackgroundDrawable(null);
		            							((TextView)MyCalendarActivity.this.previousView).setTextColor(Color.parseColor("#000000"));
		            							if(publicOrPrivate==1)
		            							{
		            								prevLock.setImageResource(R.drawable.redlock);
		            								prevLock.setVisibility(View.GONE);
		            							}
		                    				}
		                                    // Matches by eventid to remove the entry from the
		                                    // shared eventData as well, so the grid agrees with
		                                    // the stores on redraw.
		                                    for(int i = 0; i < eventData.size(); i++)
		                                    {
		                                    	if(temp.get(position).get("eventid").equalsIgnoreCase(eventData.get(i).get("eventid")))
		                                    	{
		                                    		 eventData.remove(i);
		                                    		 temp.remove(position);
		                                    		 break;
		                                    	}
		                                    }

		                                }
		                                adapter.notifyDataSetChanged();
		                            }

									@Override
									public void onclick(int index, int type) {
									}
		                        },publicOrPrivate);
				listview.setOnTouchListener(touchListener);
		        // Setting this scroll listener is required to ensure that during ListView scrolling,
		        // we don't look for swipes.
				listview.setOnScrollListener(touchListener.makeScrollListener());
				// Protected rows open in this activity's own Event form through editEvent; public
				// rows open the system calendar's edit screen for that event URI, with title,
				// start, end and location passed as extras.
				listview.setOnItemClickListener(new OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> adapterview, View view,
								int position, long id) {
							if(publicOrPrivate==1)
							{
								editEvent(temp.get(position).get("eventid"));
							}
							else
							{
								// The startdate and enddate extras are getDate display strings,
								// not milliseconds.
								long calendarEventId = Long.parseLong(temp.get(position).get("eventid"));
								Uri uri = ContentUris.withAppendedId(Uri.parse("content://com.android.calendar/events"), calendarEventId);
								Intent intent = new Intent(Intent.ACTION_EDIT)
					            .setDataAndType(uri, "vnd.android.cursor.item/event")
					            .putExtra("title", temp.get(position).get("title"))
					            .putExtra("dtstart", temp.get(position).get("startdate"))
					            .putExtra("dtend", temp.get(position).get("enddate"))
					            .putExtra("eventLocation", temp.get(position).get("location"));
								startActivity(intent);
							}
						}
		        	    });
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}

		public int getCurrentDayOfMonth() {
			return currentDayOfMonth;
		}

		private void setCurrentDayOfMonth(int currentDayOfMonth) {
			this.currentDayOfMonth = currentDayOfMonth;
		}
		public void setCurrentWeekDay(int currentWeekDay) {
			this.currentWeekDay = currentWeekDay;
		}
		public int getCurrentWeekDay() {
			return currentWeekDay;
		}

		/**
		 * Inflates or reuses a cell row, hides its lock because recycled rows may carry one, and
		 * styles the cell by its colour token: GREY days are dimmed and get no click handler,
		 * WHITE days are clickable and take the event look when any eventData entry starts that
		 * day, and BLUE marks today as the selected cell.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View row = convertView;
			if (row == null) {
				LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				row = inflater.inflate(R.layout.screen_gridcell, parent, false);
			}

			// Get a reference to the Day gridcell
			gridcell = (Button) row.findViewById(R.id.calendar_day_gridcell);
			lock = (ImageView)row.findViewById(R.id.lockimage);
			lock.setVisibility(View.INVISIBLE);

			Log.d(tag, "Current Day: " + getCurrentDayOfMonth());
			// A March entry for day 12 is 12-WHITE-March- followed by the year; the colour is left
			// out of the tag so onClick can parse it as a date.
			String[] day_color = list.get(position).split("-");
			String theday = day_color[0];
			String themonth = day_color[2];
			String theyear = day_color[3];
			gridcell.setText(theday);
			gridcell.setTag(theday + "-" + themonth + "-" + theyear);
			Log.d(tag, "Setting GridCell " + theday + "-" + themonth + "-" + theyear);

			if (day_color[1].equals("GREY")) {
				gridcell.setTextColor(getResources().getColor(R.color.lightgray));
			}
			if (day_color[1].equals("WHITE")) {
				gridcell.setTextColor(getResources().getColor(R.color.lightgray02));
				gridcell.setOnClickListener(this);
				int j = 0;
				// Scanning continues after a match, so several events on one day simply apply the
				// same look again.
				while(j<eventData.size())
				{
					if(theday.equalsIgnoreCase(eventData.get(j).get("startday")) && 
					getMonthAsNumber(themonth).equalsIgnoreCase(eventData.get(j).get("startmonth")) && 
					theyear.equalsIgnoreCase(eventData.get(j).get("startyear")))
					{
						gridcell.setBackgroundDrawable(getResources().getDrawable(R.drawable.cellselector));
						gridcell.setTextColor(Color.parseColor("#FFFFFF"));
						if(publicOrPrivate==1)
						{
							lock.setImageResource(R.drawable.blacklock);
							lock.setVisibility(View.VISIBLE);
						}
					}
					j++;
				}
			}
			if (day_color[1].equals("BLUE")) {
				gridcell.setTextColor(Color.parseColor("#FFFFFF"));
				gridcell.setOnClickListener(this);
				gridcell.setBackgroundDrawable(getResources().getDrawable(R.drawable.clickedcellselector));
				if(publicOrPrivate==1)
				{
					lock.setImageResource(R.drawable.redlock);
					lock.setVisibility(View.VISIBLE);
				}
				// Today's cell records its date in the activity fields and becomes previousView
				// and prevLock, the state onClick restores on the next tap; if it also has events,
				// the loop below replaces the highlight with the event look.
				String s[] = ((String) gridcell.getTag()).split("-");
				startDay = s[0];
				startMonth = getMonthAsNumber(s[1]);
				startYear = s[2];
				MyCalendarActivity.this.previousView = gridcell;
				prevLock = lock;
				int j = 0;
				while(j<eventData.size())
				{
					if(theday.equalsIgnoreCase(eventData.get(j).get("startday")) && 
					getMonthAsNumber(themonth).equalsIgnoreCase(eventData.get(j).get("startmonth")) && 
					theyear.equalsIgnoreCase(eventData.get(j).get("startyear")))
					{
						gridcell.setBackgroundDrawable(getResources().getDrawable(R.drawable.cellselector));
						gridcell.setTextColor(Color.parseColor("#FFFFFF"));
						if(publicOrPrivate==1)
						{
							lock.setImageResource(R.drawable.blacklock);
							lock.setVisibility(View.VISIBLE);
						}
					}
					j++;
				}
			}
			return row;
		}
	}
	/**
	 * Handles the four month arrows. Months run 1 to 12 and wrap with the year: going back from 1
	 * gives 12 of the previous year, going forward from 12 gives 1 of the next. Each branch
	 * rebuilds the matching grid and header.
	 */
	@Override
	public void onClick(View v)
	{
		if (v == prevMonth) {
			if (month <= 1) {
				month = 12;
				year--;
			} else {
				month--;
			}
			Log.d(tag, "Setting Prev Month in GridCellAdapter: " + "Month: " + month + " Year: " + year);
			setGridCellAdapterToDate(month, year,eventData,(ListView)findViewById(R.id.eventdetaillistview),currentMonth,calendarView,0);
			
		}
		else if (v == nextMonth) {
			if (month > 11) {
				month = 1;
				year++;
			} else {
				month++;
			}
			Log.d(tag, "Setting Next Month in GridCellAdapter: " + "Month: " + month + " Year: " + year);
			setGridCellAdapterToDate(month, year,eventData,(ListView)findViewById(R.id.eventdetaillistview),currentMonth,calendarView,0);
		}
		else if (v == privatePrevMonth) {
			if (privateMonth <= 1) {
				privateMonth = 12;
				privateYear--;
			} else {
				privateMonth--;
			}
			Log.d(tag, "Setting Prev Month in GridCellAdapter: " + "Month: " + month + " Year: " + year);
			setGridCellAdapterToDate(privateMonth, privateYear,privateEventData,(ListView)findViewById(R.id.p_eventdetaillistview),privateCurrentMonth,welleMexView,1);
			
		}
		else if (v == privateNextMonth) {
			if (privateMonth > 11) {
				privateMonth = 1;
				privateYear++;
			} else {
				privateMonth++;
			}
			Log.d(tag, "Setting Next Month in GridCellAdapter: " + "Month: " + month + " Year: " + year);
			setGridCellAdapterToDate(privateMonth, privateYear,privateEventData,(ListView)findViewById(R.id.p_eventdetaillistview),privateCurrentMonth,welleMexView,1);
		}
	}
	
	/**
	 * Appends every PrivateEvents row to privateEventData using the plain name and location, with
	 * start date parts in the same form readCalendarEvent uses. It does not clear the list first,
	 * so callers clear it as the Protected tab does; a non-numeric time ends the read with no
	 * message.
	 */
	private void readPrivateEvents(Context context)
	{
		Cursor cursor = sampleDB.rawQuery("select Event_Name,Event_Location,Event_Start_Date,Event_End_Date,Event_Id,Event_Reminder_Id from PrivateEvents", null);
		cursor.moveToFirst();
		try
		{
			if(cursor.getCount()>0)
			{
				do
				{
					HashMap<String, String> hashmap = new HashMap<String, String>();
					hashmap.put("title",cursor.getString(0));
					hashmap.put("location",cursor.getString(1));
					hashmap.put("startdate",getDate(Long.parseLong(cursor.getString(2))));
					hashmap.put("enddate", getDate(Long.parseLong(cursor.getString(3))));
					Calendar cal = Calendar.getInstance();
					cal.setTimeInMillis(Long.parseLong(cursor.getString(2)));
					hashmap.put("startday",""+cal.get(Calendar.DATE));
					hashmap.put("startmonth",""+cal.get(Calendar.MONTH));
					hashmap.put("startyear",""+cal.get(Calendar.YEAR));
					hashmap.put("eventid", cursor.getString(4));
					hashmap.put("reminderid", cursor.getString(5));
					privateEventData.add(hashmap);
				}while(cursor.moveToNext());
			}
			cursor.close();
		}
		catch(NumberFormatException e)
		{
			
		}
	}
	/**
	 * Builds a new adapter for the given month and list and sets it on gridView, after moving
	 * calendar to day 1 of that month to render the header. The result is stored in the adapter
	 * field whichever grid it serves.
	 */
	private void setGridCellAdapterToDate(int month, int year,ArrayList<HashMap<String, String>> eventData,ListView listView,TextView currentMonth, GridView gridView,int publicOrPrivate) {
		adapter = new GridCellAdapter(getApplicationContext(),month, year,eventData,listView,publicOrPrivate);
		calendar.set(year, month - 1, 1);
		currentMonth.setText(DateFormat.format(dateTemplate,calendar.getTime()));
		adapter.notifyDataSetChanged();
		gridView.setAdapter(adapter);
	}	
}

/*
 * Drives pageRemind through its UI, opened from the main menu. The tests cover today's medicine
 * button, toggling days on the calendar, the HBV DNA and ALT record dialogs with their tables and
 * chart, and picking the visit date. Dialogs are found through Robolectric's latest-dialog
 * shadows, and each change is checked both on screen and through DBFunc. Month keys are built as
 * iYear plus "-MM"; on add's year wheel index 1 is this year, while pickDate's year wheel counts
 * from this year at index 0.
 */
package tw.com.peldetra.projBMS_en;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tw.com.peldetra.Alarm.AlarmTest.at;
import static tw.com.peldetra.Alarm.AlarmTest.scheduled;
import static tw.com.peldetra.db.utiltiy.DBFuncTest.midnight;
import static tw.com.peldetra.projBMS_en.SciencePagesTest.click;

import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TableRow;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import kankan.wheel.widget.WheelView;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import tw.com.peldetra.db.utiltiy.DBFunc;

@RunWith(RobolectricTestRunner.class)
public class RemindTest {
	private DBFunc dbf;
	private pageRemind page;
	/**
	 * Read once when the test instance is created, and used to build the expected month keys.
	 */
	private final int iYear = Calendar.getInstance().get(Calendar.YEAR);

	@Before
	public void open() {
		dbf = new DBFunc(RuntimeEnvironment.getApplication());
	}

	@After
	public void close() {
		dbf.closeDB();
	}

	/** Opens the reminders from the main menu, as a user does. */
	private void openRemind() {
		pageMain main = Robolectric.buildActivity(pageMain.class).setup().get();
		// Built from the intent that the menu button starts, so the page opens as a user would
		// reach it.
		page = Robolectric.buildActivity(pageRemind.class, click(main, R.id.btnRemind, pageRemind.class)).setup().get();
	}

	private String text(View root, int iId) {
		return ((TextView) root.findViewById(iId)).getText().toString();
	}

	static Dialog clickForDialog(View v) {
		v.performClick();
		// Returns the most recent dialog, which is the one the click just opened.
		return ShadowDialog.getLatestDialog();
	}

	private static String alert() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	private static WheelView wheel(Dialog dialog, int iId) {
		return (WheelView) dialog.findViewById(iId);
	}

	private View right() {
		return page.findViewById(R.id.btnFunRight);
	}

	/** Fills the add dialog's year (this one, less the years back), month and value, then OK. */
	private Dialog add(int iYearsBack, int iMonth, String strValue) {
		Dialog dialog = clickForDialog(right());
		// Index 1 is this year and 0 is last year. add(1, 4, ...) is therefore May of last year,
		// with the month wheel counting from 0.
		wheel(dialog, R.id.year).setCurrentItem(1 - iYearsBack);
		wheel(dialog, R.id.month).setCurrentItem(iMonth);
		((EditText) dialog.findViewById(R.id.etNumber)).setText(strValue);
		dialog.findViewById(R.id.btnDialogOK).performClick();
		return dialog;
	}

	/** The table row whose month cell reads the key. */
	private TableRow row(int iTableId, String strKey) {
		ViewGroup table = (ViewGroup) page.findViewById(iTableId);
		for (int i = 0; i < table.getChildCount(); i++) {
			View child = table.getChildAt(i);
			// The first cell of each table row holds the month key; children that are not rows are
			// skipped.
			if (child instanceof TableRow && ((TextView) ((TableRow) child).getChildAt(0)).getText().toString().equals(strKey))
				return (TableRow) child;
		}
		return null;
	}

	private Button day(String strDay) {
		return findButton((ViewGroup) page.findViewById(R.id.llCalendar), strDay);
	}

	private static Button findButton(ViewGroup group, String strText) {
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			if (child instanceof Button && ((Button) child).getText().toString().equals(strText))
				return (Button) child;
			// Searches nested groups depth first and returns the first button whose text matches.
			if (child instanceof ViewGroup && findButton((ViewGroup) child, strText) != null)
				return findButton((ViewGroup) child, strText);
		}
		return null;
	}

	/** Today's pills marked as taken are stored and the button disabled. */
	@Test
	public void todaysPillsMarkedTakenAreStored() {
		dbf.setBackHospitalDate(midnight(3, 0));
		openRemind();
		// A visit stored three days ahead is shown as "3".
		assertEquals("3", text(page.getWindow().getDecorView(), R.id.tvBackHospital));
		Button btnUseMedicine = (Button) page.findViewById(R.id.btnUseMedicine);
		assertTrue(btnUseMedicine.isEnabled());
		clickForDialog(btnUseMedicine).findViewById(R.id.btnDialogOK).performClick();
		// Confirming the dialog records today and disables the button.
		assertFalse(btnUseMedicine.isEnabled());
		assertTrue(dbf.getTodayUseMedicineRecordResult());
		assertEquals(page.getString(R.string.page_remind_today_remind_use_medision), text(page.getWindow().getDecorView(), R.id.tvUseMedicineStatus));
	}

	/** A past day toggles between taken and not taken, and says so; a future day is refused. */
	@Test
	public void calendarTogglesPastDaysAndRefusesFutureDays() {
		Date dateTaken = midnight(0, -1);
		// setDate changes only the day of the month, giving the 10th of last month.
		dateTaken.setDate(10);
		dbf.setSpecailUseMedicineRecord(dateTaken);
		openRemind();
		page.findViewById(R.id.btnUseMedicineRecord).performClick();
		page.findViewById(R.id.btnFrontMonth).performClick();
		// One step back shows last month, where the taken day carries the remark background.
		assertEquals(R.drawable.remind_record_calendar_date_remark, shadowOf(day("10").getBackground()).getCreatedFromResId());

		day("10").performClick();
		clickForDialog(right()).findViewById(R.id.btnDialogOK).performClick();
		// Confirming on a taken day removes its record and restores the plain background.
		assertTrue(dbf.getMonthUseMedicineRecode(dateTaken).isEmpty());
		assertEquals(R.drawable.remind_record_calendar_date_background, shadowOf(day("10").getBackground()).getCreatedFromResId());
		// getYear counts from 1900 and getMonth from 0, so both are shifted to match the text on
		// screen.
		String strMonth = (dateTaken.getYear() + 1900) + "/" + (dateTaken.getMonth() + 1) + "/";
		assertEquals("You have missed pilling on " + strMonth + "10.", text(page.getWindow().getDecorView(), R.id.tvUseMedicineRecord));

		day("11").performClick();
		clickForDialog(right()).findViewById(R.id.btnDialogOK).performClick();
		List<Date> listTaken = dbf.getMonthUseMedicineRecode(dateTaken);
		assertEquals(1, listTaken.size());
		// The 11th, which had no mark, is now the month's only record.
		assertEquals(11, listTaken.get(0).getDate());
		assertEquals("You have taken pills on " + strMonth + "11.", text(page.getWindow().getDecorView(), R.id.tvUseMedicineRecord));
		// Reopened on another month, the tab gives today's result with today's date.
		page.findViewById(R.id.btnUseMedicineRecord).performClick();
		Date dateToday = new Date();
		assertEquals("You have missed pilling on " + (dateToday.getYear() + 1900) + "/" + (dateToday.getMonth() + 1) + "/" + dateToday.getDate() + ".",
				text(page.getWindow().getDecorView(), R.id.tvUseMedicineRecord));

		page.findViewById(R.id.btnNextMonth).performClick();
		// From last month, two steps forward land on next month, whose 1st is in the future.
		page.findViewById(R.id.btnNextMonth).performClick();
		day("1").performClick();
		// For a future day the right button is hidden, so nothing can be recorded.
		assertEquals(View.INVISIBLE, right().getVisibility());
		assertEquals("Medication can\u2019t be recorded on future date.", text(page.getWindow().getDecorView(), R.id.tvUseMedicineRecord));
	}

	/** HBV DNA records are added once a month, listed in date order, edited, deleted and charted. */
	@Test
	public void virusCountRecordsAreKeptListedAndCharted() {
		openRemind();
		page.findViewById(R.id.btnVirusCount).performClick();
		add(0, 5, "1000");
		add(0, 0, "100000");
		add(1, 4, "10");
		add(0, 0, "5");
		// The January value is added twice, and the second attempt is refused because that month
		// already holds a value.
		assertEquals("Data of the month has been set.", alert());
		add(0, 2, "0").dismiss();
		// A value of 0 is refused with this message.
		assertEquals("Please enter the number less than 10 billion.", alert());
		// January keeps 100000, its first value.
		assertEquals(100000d, dbf.getVirusCountData().get(iYear + "-01"), 0);
		// Added out of order, in months that a HashMap does not iterate in date order either.
		String[] months = { (iYear - 1) + "-05", iYear + "-01", iYear + "-06" };
		ViewGroup table = (ViewGroup) page.findViewById(R.id.tlVirusCountTable);
		// Three rows in month order, although they were added as June, January and last May.
		assertEquals(months.length, table.getChildCount());
		for (int i = 0; i < months.length; i++)
			assertEquals(months[i], ((TextView) ((TableRow) table.getChildAt(i)).getChildAt(0)).getText().toString());

		Dialog chart = clickForDialog(page.findViewById(R.id.btnChart));
		View view = ((ViewGroup) chart.findViewById(R.id.rlChart)).getChildAt(0);
		XYSeries series = ((XYMultipleSeriesDataset) ReflectionHelpers.getField(view, "dataset")).getSeriesAt(0);
		// 24 points run from last January to this December, so index 12 is this January and index
		// 17 is this June.
		assertEquals(24, series.getItemCount());
		assertEquals(40, series.getY(12), 1e-9);
		assertEquals(20, series.getY(17), 1e-9);
		// Last January has no record, and its point holds Double.MAX_VALUE.
		assertEquals(Double.MAX_VALUE, series.getY(0), 0);
		chart.findViewById(R.id.btnFunLeft).performClick();

		Dialog edit = clickForDialog(row(R.id.tlVirusCountTable, iYear + "-01"));
		((EditText) edit.findViewById(R.id.etNumber)).setText("2000");
		edit.findViewById(R.id.btnDialogOK).performClick();
		// Editing a row replaces that month's stored value.
		assertEquals(2000d, dbf.getVirusCountData().get(iYear + "-01"), 0);
		clickForDialog(row(R.id.tlVirusCountTable, iYear + "-06")).findViewById(R.id.btnDialogDelete).performClick();
		assertEquals(2, dbf.getVirusCountData().size());
		// Deleting June removes both the record and its row.
		assertNull(row(R.id.tlVirusCountTable, iYear + "-06"));
	}

	/** ALT takes whole numbers from 1 to 500, and is listed, edited and deleted. */
	@Test
	public void liverNumberRecordsAreCheckedListedEditedAndDeleted() {
		openRemind();
		page.findViewById(R.id.btnLiverNumber).performClick();
		Dialog dialog = add(0, 0, "0");
		// 0 is refused with this message.
		assertEquals("Please enter the number less than 10 thousand.", alert());
		((EditText) dialog.findViewById(R.id.etNumber)).setText("501");
		dialog.findViewById(R.id.btnDialogOK).performClick();
		// 501 is above the accepted 1 to 500, so nothing is stored.
		assertTrue(dbf.getLiverNumberData().isEmpty());
		// A number too long for an int is refused the same way.
		ShadowAlertDialog.reset();
		((EditText) dialog.findViewById(R.id.etNumber)).setText("99999999999");
		dialog.findViewById(R.id.btnDialogOK).performClick();
		assertEquals("Please enter the number less than 10 thousand.", alert());
		EditText etNumber = (EditText) dialog.findViewById(R.id.etNumber);
		etNumber.setText("");
		// Typed as a user does: the field takes whole numbers, so "12.0" comes in as 120.
		for (int iKey : new int[] { KeyEvent.KEYCODE_1, KeyEvent.KEYCODE_2, KeyEvent.KEYCODE_PERIOD, KeyEvent.KEYCODE_0 })
			etNumber.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, iKey));
		dialog.findViewById(R.id.btnDialogOK).performClick();
		TableRow tr = row(R.id.llLiverNumberTable, iYear + "-01");
		// The table shows the stored value followed by its unit.
		assertEquals("120 U/L", ((TextView) tr.getChildAt(1)).getText().toString());

		Dialog edit = clickForDialog(tr);
		((EditText) edit.findViewById(R.id.etNumber)).setText("99999999999");
		edit.findViewById(R.id.btnDialogOK).performClick();
		// An edit that is refused keeps the old value.
		assertEquals(Integer.valueOf(120), dbf.getLiverNumberData().get(iYear + "-01"));
		((EditText) edit.findViewById(R.id.etNumber)).setText("130");
		edit.findViewById(R.id.btnDialogOK).performClick();
		assertEquals(Integer.valueOf(130), dbf.getLiverNumberData().get(iYear + "-01"));
		clickForDialog(row(R.id.llLiverNumberTable, iYear + "-01")).findViewById(R.id.btnDialogDelete).performClick();
		assertTrue(dbf.getLiverNumberData().isEmpty());
		// Once the table is empty, its first child shows the no-data text.
		assertEquals(page.getString(R.string.page_remind_liver_number_no_data),
				((TextView) ((ViewGroup) page.findViewById(R.id.llLiverNumberTable)).getChildAt(0)).getText().toString());
	}

	/** Picks the date on the visit dialog's wheels, then OK. */
	static void pickDate(Dialog dialog, int iYearId, int iMonthId, int iDayId, Date date) {
		// This year wheel counts from this year at index 0, the month wheel from 0, and the day
		// index is the day minus 1.
		wheel(dialog, iYearId).setCurrentItem(date.getYear() - new Date().getYear());
		wheel(dialog, iMonthId).setCurrentItem(date.getMonth());
		wheel(dialog, iDayId).setCurrentItem(date.getDate() - 1);
		dialog.findViewById(R.id.btnDialogOK).performClick();
	}

	/** A visit today is refused; one a few days ahead is shown and its alarm set. */
	@Test
	public void nextVisitAfterTodayIsShownAndScheduled() {
		openRemind();
		page.findViewById(R.id.btnBackHospital).performClick();
		Dialog dialog = clickForDialog(right());
		pickDate(dialog, R.id.year, R.id.month, R.id.day, new Date());
		assertEquals("Date of reminding must be after today.", alert());
		// Today is refused and nothing is stored.
		assertNull(dbf.getBackHospitalDate());

		Date dateVisit = midnight(4, 0);
		pickDate(dialog, R.id.year, R.id.month, R.id.day, dateVisit);
		// A date four days ahead is stored as that day's midnight.
		assertEquals(dateVisit, dbf.getBackHospitalDate());
		View root = page.getWindow().getDecorView();
		assertEquals(String.valueOf(dateVisit.getDate()), text(root, R.id.tvDay));
		assertTrue(text(root, R.id.tvBackHospitalStatus).contains("4 day(s)"));
		// Its visit alarm is set for 09:00 on that day.
		assertEquals(at(4, 9, 0), scheduled(2).triggerAtTime);
	}
}

/*
 * Robolectric tests for the settings screens, using a DBFunc opened before and closed after each
 * test to seed and inspect what the screens store. The reset test seeds records, cancels and then
 * confirms the reset dialog, and compares the stored settings with those read at the start. The
 * alarm test edits times through the wheel dialogs, saves, and reopens the screen from the same
 * intent. It then checks the saved values and the scheduled alarms. Helpers come from other test
 * classes: click from SciencePagesTest, clickForDialog and pickDate from RemindTest, scheduled
 * from AlarmTest, and midnight from DBFuncTest.
 */
package tw.com.peldetra.projBMS_en;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tw.com.peldetra.Alarm.AlarmTest.at;
import static tw.com.peldetra.Alarm.AlarmTest.scheduled;
import static tw.com.peldetra.db.utiltiy.DBFuncTest.midnight;
import static tw.com.peldetra.projBMS_en.RemindTest.clickForDialog;
import static tw.com.peldetra.projBMS_en.RemindTest.pickDate;
import static tw.com.peldetra.projBMS_en.SciencePagesTest.click;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;

import kankan.wheel.widget.WheelView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import tw.com.peldetra.Alarm.SetAlarm;
import tw.com.peldetra.db.utiltiy.DBFunc;

@RunWith(RobolectricTestRunner.class)
public class SettingTest {
	private DBFunc dbf;

	@Before
	public void open() {
		// Built on the application context so it reads what the activities under test write; close
		// calls closeDB after every test.
		dbf = new DBFunc(RuntimeEnvironment.getApplication());
	}

	@After
	public void close() {
		dbf.closeDB();
	}

	/**
	 * Goes through pageMain's button so the settings page is built from the intent the app itself
	 * starts, not a bare one.
	 */
	private pageSetting openSetting() {
		pageMain main = Robolectric.buildActivity(pageMain.class).setup().get();
		return Robolectric.buildActivity(pageSetting.class, click(main, R.id.btnSetting, pageSetting.class)).setup().get();
	}

	/** The reset's Yes clears every record and writes the defaults; Cancel changes nothing. */
	@Test
	public void dataResetClearsRecordsAndWritesDefaults() {
		pageSetting page = openSetting();
		// Read before any writes, so it holds the settings present at the start of the test, which
		// the reset is later expected to restore.
		Bundle defaults = dbf.getAlarmAndBackSetting();
		// Seeds a record of each kind the reset should clear.
		dbf.setAlarmSetting("06:10", "0", "07:20", "0");
		dbf.setTodayUseMedicineRecord();
		dbf.setBackHospitalDate(midnight(3, 0));
		dbf.insertVirusCountData(new Date(), 5000d);
		dbf.insertLiverNumber(new Date(), 30);

		page.findViewById(R.id.btnDataRestore).performClick();
		// Cancel first: the record for today and the 06:10 alarm must survive it.
		ShadowDialog.getLatestDialog().findViewById(R.id.btnDialogCancel).performClick();
		assertTrue(dbf.getTodayUseMedicineRecordResult());
		assertEquals("06:10", dbf.getAlarmAndBackSetting().getString("AlarmValue"));

		page.findViewById(R.id.btnDataRestore).performClick();
		// getLatestDialog now returns the dialog opened by this second click, so OK acts on a
		// fresh dialog.
		ShadowDialog.getLatestDialog().findViewById(R.id.btnDialogOK).performClick();
		assertFalse(dbf.getTodayUseMedicineRecordResult());
		assertNull(dbf.getBackHospitalDate());
		assertTrue(dbf.getVirusCountData().isEmpty());
		assertTrue(dbf.getLiverNumberData().isEmpty());
		Bundle setting = dbf.getAlarmAndBackSetting();
		// Only the two time strings are compared with the earlier values; the two on/off flags are
		// checked to be true directly.
		for (String strKey : new String[] { "AlarmValue", "BackTimeValue" }) {
			assertEquals(defaults.getString(strKey), setting.getString(strKey));
		}
		assertTrue(setting.getBoolean("AlarmAttritube"));
		assertTrue(setting.getBoolean("BackTimeAttritube"));
	}

	/** What is edited is saved, shown again and scheduled; a medicine alarm moved to a past time is gone. */
	@Test
	public void alarmSettingsAreSavedShownAgainAndScheduled() {
		Intent intent = click(openSetting(), R.id.btnRemindAlarm, pageSetting_Alarm_Set.class);
		pageSetting_Alarm_Set page = Robolectric.buildActivity(pageSetting_Alarm_Set.class, intent).setup().get();
		TextView tvUseMedicineTime = (TextView) page.findViewById(R.id.tvUseMedicineTime);
		TextView tvBackHospitalDate = (TextView) page.findViewById(R.id.tvBackHospitalDate);
		page.findViewById(R.id.btnFunRight).performClick();
		// The first btnFunRight click enters editing; the test confirms it by the drawable
		// resource the field's background was created from.
		assertEquals(R.drawable.setting_alarm_editing_et_bk, shadowOf(tvUseMedicineTime.getBackground()).getCreatedFromResId());

		Dialog dialog = clickForDialog(tvUseMedicineTime);
		((WheelView) dialog.findViewById(R.id.wvHour)).setCurrentItem(0);
		((WheelView) dialog.findViewById(R.id.wvMinute)).setCurrentItem(0);
		dialog.findViewById(R.id.btnDialogOK).performClick();
		assertEquals("00:00", tvUseMedicineTime.getText().toString());

		dialog = clickForDialog(tvBackHospitalDate);
		// Picking today is refused with an alert, since the date must be after today; the same
		// dialog stays open for the next pick.
		pickDate(dialog, R.id.wvYear, R.id.wvMonth, R.id.wvDay, new Date());
		assertEquals("Date of reminding must be after today.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		Date dateVisit = midnight(3, 0);
		pickDate(dialog, R.id.wvYear, R.id.wvMonth, R.id.wvDay, dateVisit);
		// Date's getYear counts from 1900 and getMonth from 0, hence the additions; month and day
		// are not zero-padded.
		String strVisit = (dateVisit.getYear() + 1900) + "/" + (dateVisit.getMonth() + 1) + "/" + dateVisit.getDate();
		assertEquals(strVisit, tvBackHospitalDate.getText().toString());
		// Toggles the medicine checkbox, which the reopened page must show unchecked.
		page.findViewById(R.id.cbUseMedicine).performClick();
		// The medicine alarm set before, for an hour from now.
		Calendar cLater = Calendar.getInstance();
		cLater.add(Calendar.HOUR_OF_DAY, 1);
		// Alarm id 1 is scheduled directly, so the save has an earlier medicine alarm it must
		// cancel.
		new SetAlarm(page).addAlarmClock(cLater, 1);
		assertNotNull(scheduled(1));
		// The second btnFunRight click saves; the checks below read what it stored and scheduled.
		page.findViewById(R.id.btnFunRight).performClick();

		// Built from the same intent to show the values come back from storage, not from the first
		// page's views.
		pageSetting_Alarm_Set reopened = Robolectric.buildActivity(pageSetting_Alarm_Set.class, intent).setup().get();
		assertEquals("00:00", ((TextView) reopened.findViewById(R.id.tvUseMedicineTime)).getText().toString());
		assertEquals(strVisit, ((TextView) reopened.findViewById(R.id.tvBackHospitalDate)).getText().toString());
		assertFalse(((CheckBox) reopened.findViewById(R.id.cbUseMedicine)).isChecked());
		assertTrue(((CheckBox) reopened.findViewById(R.id.cbBackHospital)).isChecked());

		// The return-visit time is read back from the stored HH:MM setting, so the check on id 2
		// does not depend on its default value.
		String[] backTime = dbf.getAlarmAndBackSetting().getString("BackTimeValue").split(":");
		assertEquals(at(3, Integer.parseInt(backTime[0]), Integer.parseInt(backTime[1])), scheduled(2).triggerAtTime);
		// Id 0 is checked against the 00:00 medicine time picked in the wheel dialog.
		assertEquals(at(1, 0, 0), scheduled(0).triggerAtTime);
		// Today's 00:00 has always passed: the old alarm is cancelled, none replaces it.
		assertNull(scheduled(1));
	}
}

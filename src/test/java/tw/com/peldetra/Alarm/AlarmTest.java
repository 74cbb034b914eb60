/*
 * Robolectric tests of the alarm flow through SetAlarm, the shadowed AlarmManager and
 * pageAlarmRun. Alarms are found by their PendingIntent request code: 0 reschedules at midnight, 1
 * is the medicine alarm and 2 is the visit alarm. Each alarm is fired by hand, and pageAlarmRun is
 * then built from the intent that was started. Records are set up through DBFunc, after install
 * has written the default settings, whose back time of 09:00 fixes when the visit alarm fires.
 * scheduled and at are shared with RemindTest.
 */
package tw.com.peldetra.Alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tw.com.peldetra.db.utiltiy.DBFuncTest.midnight;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Vibrator;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import tw.com.peldetra.db.utiltiy.DBFunc;

@RunWith(RobolectricTestRunner.class)
public class AlarmTest {

	static ShadowAlarmManager alarms() {
		return shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));
	}

	/** The alarm scheduled under the request code, or null. */
	public static ScheduledAlarm scheduled(int iRequestCode) {
		// The shadow lists every scheduled alarm, so they are matched by request code and the
		// first match is returned.
		for (ScheduledAlarm alarm : alarms().getScheduledAlarms()) {
			if (shadowOf(alarm.operation).getRequestCode() == iRequestCode)
				return alarm;
		}
		return null;
	}

	/** Today's date moved by the given days, at the given time. */
	public static long at(int iDays, int iHour, int iMinute) {
		Calendar c = Calendar.getInstance();
		// midnight supplies the day with zeroed seconds and milliseconds, so only the hour and
		// minute are set. For example, at(2, 9, 0) is two days ahead at 09:00:00.000.
		c.setTime(midnight(iDays, 0));
		c.set(Calendar.HOUR_OF_DAY, iHour);
		c.set(Calendar.MINUTE, iMinute);
		return c.getTimeInMillis();
	}

	/** Fires the alarm as AlarmManager would and returns the page that AlarmUp starts. */
	private ActivityController<pageAlarmRun> fire(ScheduledAlarm alarm, int iTimeId) {
		Application app = RuntimeEnvironment.getApplication();
		alarms().fireAlarm(alarm);
		// Idling the main looper lets the broadcast receiver run and start its activity before the
		// started intent is read.
		ShadowLooper.idleMainLooper();
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertEquals(pageAlarmRun.class.getName(), intent.getComponent().getClassName());
		// The default of -1 makes a missing intTimeId extra fail the assertion.
		assertEquals(iTimeId, intent.getIntExtra("intTimeId", -1));
		return Robolectric.buildActivity(pageAlarmRun.class, intent).setup();
	}

	private static DBFunc install() {
		DBFunc dbf = new DBFunc(RuntimeEnvironment.getApplication());
		dbf.buildBasicData();
		return dbf;
	}

	/** The medicine alarm rings until today's pills are taken. */
	@Test
	public void medicineAlarmRingsOnlyWhileTodaysPillsAreNotTaken() {
		DBFunc dbf = install();
		new SetAlarm(RuntimeEnvironment.getApplication()).addAlarmClock(Calendar.getInstance(), 1);
		// An alarm whose time is now, not in the future, is not scheduled at all.
		assertNull(scheduled(1));
		Calendar cLater = Calendar.getInstance();
		cLater.add(Calendar.MINUTE, 5);
		new SetAlarm(RuntimeEnvironment.getApplication()).addAlarmClock(cLater, 1);
		ScheduledAlarm alarm = scheduled(1);
		// Five minutes ahead is scheduled at exactly that instant.
		assertEquals(cLater.getTimeInMillis(), alarm.triggerAtTime);

		pageAlarmRun page = fire(alarm, 1).get();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("It’s time to take your medicine.", shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		// The dialog's positive button finishes the alarm page.
		assertTrue(page.isFinishing());

		// Dismissed with the back key instead, the ring stops when the page is left.
		new SetAlarm(RuntimeEnvironment.getApplication()).addAlarmClock(cLater, 1);
		ActivityController<pageAlarmRun> left = fire(scheduled(1), 1);
		Vibrator vibrator = (Vibrator) RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE);
		assertTrue(shadowOf(vibrator).isVibrating());
		ShadowAlertDialog.getLatestAlertDialog().onBackPressed();
		left.get().onBackPressed();
		left.pause().stop().destroy();
		// Vibration stops only once the page has gone through pause, stop and destroy.
		assertFalse(shadowOf(vibrator).isVibrating());

		dbf.setTodayUseMedicineRecord();
		dbf.closeDB();
		// Clearing the latest dialog means the assertNull below sees only a dialog shown after
		// this point.
		ShadowAlertDialog.reset();
		new SetAlarm(RuntimeEnvironment.getApplication()).addAlarmClock(cLater, 1);
		// With today's pills recorded, the medicine page finishes at once and shows no dialog.
		assertTrue(fire(scheduled(1), 1).get().isFinishing());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	/** The visit alarm shows its dialog and the visit is then removed; id 0 reschedules. */
	@Test
	public void visitAlarmShowsOnceAndMidnightAlarmReschedules() {
		DBFunc dbf = install();
		dbf.setBackHospitalDate(midnight(2, 0));
		new SetAlarm(RuntimeEnvironment.getApplication()).checkAlarmAndBackHospital();
		ScheduledAlarm alarmVisit = scheduled(2);
		assertEquals(at(2, 9, 0), alarmVisit.triggerAtTime);
		ScheduledAlarm alarmMidnight = scheduled(0);
		// A visit two days ahead gets its alarm at 09:00 that day, and the rescheduling alarm is
		// set for the start of tomorrow.
		assertEquals(at(1, 0, 0), alarmMidnight.triggerAtTime);

		fire(alarmVisit, 2);
		assertEquals("It’s time to back hospital.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// Firing the visit alarm deletes the stored visit date.
		assertNull(dbf.getBackHospitalDate());

		dbf.setBackHospitalDate(midnight(5, 0));
		dbf.closeDB();
		// A date written straight to the database schedules nothing by itself.
		assertNull(scheduled(2));
		assertTrue(fire(alarmMidnight, 0).get().isFinishing());
		// Firing the midnight alarm reads the stored date and schedules its visit alarm. The page
		// finishes at once, and alarm 0 is set again.
		assertEquals(at(5, 9, 0), scheduled(2).triggerAtTime);
		assertNotNull(scheduled(0));
	}

	/** The boot broadcast schedules the alarms again. */
	@Test
	public void bootSchedulesTheAlarmsAgain() {
		DBFunc dbf = install();
		dbf.setBackHospitalDate(midnight(3, 0));
		dbf.closeDB();
		// The boot broadcast goes to whichever receiver the manifest registers for it.
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		ShadowLooper.idleMainLooper();
		assertEquals(at(3, 9, 0), scheduled(2).triggerAtTime);
		assertEquals(at(1, 0, 0), scheduled(0).triggerAtTime);
	}
}

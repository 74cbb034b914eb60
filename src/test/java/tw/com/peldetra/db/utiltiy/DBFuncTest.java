/*
 * Robolectric tests of DBFunc's storage rules against the app's database. A day is kept once
 * whatever its time, and a month holds one value that is replaced. The distance to the visit
 * counts whole days. Defaults are written only once, and a failing batch leaves no writes behind.
 * Each test opens a DBFunc before it runs and closes it after; midnight is shared with AlarmTest
 * and RemindTest.
 */
package tw.com.peldetra.db.utiltiy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.SQLException;
import android.os.Bundle;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DBFuncTest {
	private DBFunc dbf;

	@Before
	public void open() {
		dbf = new DBFunc(RuntimeEnvironment.getApplication());
	}

	@After
	public void close() {
		dbf.closeDB();
	}

	/** Midnight of today moved by the given days and months. */
	public static Date midnight(int iDays, int iMonths) {
		Calendar c = Calendar.getInstance();
		// The time fields are zeroed before anything is added, so the result is an exact midnight.
		// Months are added before days, so midnight(0, -1) is the same day of the month, a month
		// back.
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		c.add(Calendar.MONTH, iMonths);
		c.add(Calendar.DATE, iDays);
		return c.getTime();
	}

	@Test
	public void aDayIsKeptOnceWhateverItsTimeAndOnlyInItsMonth() {
		dbf.setSpecailUseMedicineRecord(midnight(0, 0));
		dbf.setTodayUseMedicineRecord();
		assertTrue(dbf.getTodayUseMedicineRecordResult());
		// Midnight and the current time of the same day collapse to one row.
		assertEquals(1, dbf.getMonthUseMedicineRecode(new Date()).size());
		assertEquals(midnight(0, 0), dbf.getMonthUseMedicineRecode(midnight(0, 0)).get(0));
		// Next month and this month a year back both come back empty, because the LIKE prefix
		// includes the year.
		assertTrue(dbf.getMonthUseMedicineRecode(midnight(0, 1)).isEmpty());
		assertTrue(dbf.getMonthUseMedicineRecode(midnight(0, -12)).isEmpty());

		dbf.removeSpecialUseMedicineRecord(midnight(0, 0));
		assertFalse(dbf.getTodayUseMedicineRecordResult());
		assertTrue(dbf.getMonthUseMedicineRecode(new Date()).isEmpty());
	}

	@Test
	public void aMonthHoldsOneValueThatIsReplaced() {
		// In the deprecated Date constructor the year counts from 1900 and months from 0, so 2 is
		// March. Both dates map to "2026-03".
		Date dateFirst = new Date(2026 - 1900, 2, 1);
		Date dateLater = new Date(2026 - 1900, 2, 20, 15, 30);
		dbf.insertVirusCountData(dateFirst, 1000d);
		dbf.insertVirusCountData(dateLater, 25000d);
		dbf.insertLiverNumber(dateFirst, 40);
		dbf.insertLiverNumber(dateLater, 55);
		assertEquals(1, dbf.getVirusCountData().size());
		// A delta of 0 demands the exact replaced value, 25000.
		assertEquals(25000d, dbf.getVirusCountData().get("2026-03"), 0);
		assertEquals(1, dbf.getLiverNumberData().size());
		assertEquals(Integer.valueOf(55), dbf.getLiverNumberData().get("2026-03"));
		assertTrue(dbf.selectSpecialVirusCountData(dateLater));
		// April 2026 has no row.
		assertFalse(dbf.selectSpecialVirusCountData(new Date(2026 - 1900, 3, 1)));
		assertTrue(dbf.selectSpeicalLiverNumberData(dateFirst));

		dbf.deleteVirusCountData(dateLater);
		dbf.deleteLiverNumber(dateLater);
		assertTrue(dbf.getVirusCountData().isEmpty());
		assertTrue(dbf.getLiverNumberData().isEmpty());
	}

	@Test
	public void daysToTheVisitCountWholeDays() {
		assertNull(dbf.getBackHospitalDate());
		// With no visit stored the method returns -1.
		assertTrue(dbf.getBackHospitalDay() < 0);
		dbf.setBackHospitalDate(midnight(3, 0));
		assertEquals(3, dbf.getBackHospitalDay());
		dbf.setBackHospitalDate(new Date());
		assertEquals(midnight(0, 0), dbf.getBackHospitalDate());
		// The current time is stored as its day only, reads back as today's midnight, and is 0
		// days away.
		assertEquals(0, dbf.getBackHospitalDay());
		dbf.deleteBackHosptial();
		assertNull(dbf.getBackHospitalDate());
	}

	@Test
	public void settingsAreWrittenAndDefaultsOnlyWhereNoneAre() {
		dbf.buildBasicData();
		dbf.buildBasicData();
		DBExecute dbe = new DBExecute(RuntimeEnvironment.getApplication());
		Cursor cursor = dbe.Select("SELECT COUNT(*) FROM SystemSetting");
		cursor.moveToFirst();
		// After two calls there are still two rows, one for Alarm and one for BackTime.
		assertEquals(2, cursor.getInt(0));
		cursor.close();
		dbe.close();
		Bundle defaults = dbf.getAlarmAndBackSetting();
		assertTrue(defaults.getBoolean("AlarmAttritube"));
		assertTrue(defaults.getBoolean("BackTimeAttritube"));

		dbf.setAlarmSetting("07:45", "0", "10:15", "1");
		dbf.buildBasicData();
		Bundle setting = dbf.getAlarmAndBackSetting();
		assertEquals("07:45", setting.getString("AlarmValue"));
		assertFalse(setting.getBoolean("AlarmAttritube"));
		assertEquals("10:15", setting.getString("BackTimeValue"));
		assertTrue(setting.getBoolean("BackTimeAttritube"));

		// A batch with a failing statement throws, and keeps none of its writes.
		DBExecute dbeBatch = new DBExecute(RuntimeEnvironment.getApplication());
		assertThrows(SQLException.class, () -> dbeBatch.execSqlWithTransaction(Arrays.asList(
				new DBSqlCommand("DELETE FROM SystemSetting"), new DBSqlCommand("INSERT INTO NoSuchTable VALUES (1)"))));
		dbeBatch.close();
		// The failed batch's DELETE was rolled back, so the 07:45 alarm written earlier survives.
		assertEquals("07:45", dbf.getAlarmAndBackSetting().getString("AlarmValue"));
	}
}

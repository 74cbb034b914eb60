/*
 * Keeps the app's records on top of one DBExecute connection, opened in the constructor and held
 * until closeDB. The records are daily medicine marks, a single hospital-visit date, one HBV DNA
 * and one ALT value per month, and two alarm settings. Writes that must land together, such as
 * replacing a month's value, rewriting the settings or wiping every table, are gathered as
 * DBSqlCommand lists for execSqlWithTransaction; single statements go to execSQL. Reads go through
 * Select, and each reading method closes its cursor before returning. The strings from sdfDay and
 * sdfMonth are both the stored keys and the lookup keys, so every Date is cut down to its day or
 * month before it is compared.
 */
package tw.com.peldetra.db.utiltiy;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * The app's reads and writes over the tables that DBBuilder creates. Days are kept as "yyyy-MM-dd"
 * and months as "yyyy-MM", so the time of day never splits a record.
 */
public class DBFunc {
	/**
	 * Alarm time that buildBasicData writes when SystemSetting holds no Alarm row; it is stored as
	 * text in the Value column.
	 */
	private static final String DefaultAlarmValue = "08:00";
	private static final String DefaultBackTimeValue = "09:00";

	private DBExecute dbe;
	/**
	 * Zero-padded, so all days of one month share the prefix "yyyy-MM-" that
	 * getMonthUseMedicineRecode matches with LIKE, and parse turns a stored day back into that
	 * day's midnight.
	 */
	private SimpleDateFormat sdfDay = new SimpleDateFormat("yyyy-MM-dd");
	private SimpleDateFormat sdfMonth = new SimpleDateFormat("yyyy-MM");

	public DBFunc(Context context) {
		dbe = new DBExecute(context);
	}

	public void closeDB() {
		dbe.close();
	}

	/* 服藥紀錄 */

	public void setTodayUseMedicineRecord() {
		// Routed through the date-taking method so that today's mark gets the same duplicate
		// guard.
		setSpecailUseMedicineRecord(new Date());
	}

	public boolean getTodayUseMedicineRecordResult() {
		return exists("UseMedicineTable", "UseDate", sdfDay.format(new Date()));
	}

	public void setSpecailUseMedicineRecord(Date date) {
		String strDay = sdfDay.format(date);
		// The INSERT ... SELECT adds nothing when the day is already there, so marking twice keeps
		// one row. For example, calls at 08:00 and 21:30 on the same day both format to the same
		// key. The day string is bound once for each placeholder.
		dbe.execSQL("INSERT INTO UseMedicineTable (UseDate) SELECT ? WHERE NOT EXISTS (SELECT 1 FROM UseMedicineTable WHERE UseDate = ?)",
				new Object[] { strDay, strDay });
	}

	public void removeSpecialUseMedicineRecord(Date date) {
		dbe.execSQL("DELETE FROM UseMedicineTable WHERE UseDate = ?", new Object[] { sdfDay.format(date) });
	}

	public List<Date> getMonthUseMedicineRecode(Date date) {
		List<Date> listDate = new ArrayList<Date>();
		// A date in March 2026 gives the pattern "2026-03-%". It matches every day of that month,
		// and no day of any other month or year.
		Cursor cursor = dbe.Select("SELECT UseDate FROM UseMedicineTable WHERE UseDate LIKE ?",
				new String[] { sdfMonth.format(date) + "-%" });
		while (cursor.moveToNext()) {
			// Each stored day comes back as midnight of that day in the default time zone.
			listDate.add(parse(sdfDay, cursor.getString(0)));
		}
		cursor.close();
		return listDate;
	}

	/* 回診日 */

	public void setBackHospitalDate(Date date) {
		List<DBSqlCommand> listCommand = new ArrayList<DBSqlCommand>();
		// The delete runs first, so at most one visit date is ever stored. Both statements run in
		// one transaction, so a failed insert leaves the old date in place.
		listCommand.add(new DBSqlCommand("DELETE FROM BackHospitalTable"));
		listCommand.add(new DBSqlCommand("INSERT INTO BackHospitalTable (BackDate) VALUES (?)", new Object[] { sdfDay.format(date) }));
		dbe.execSqlWithTransaction(listCommand);
	}

	public Date getBackHospitalDate() {
		// An empty table gives a cursor on which moveToFirst is false, and the method then returns
		// null.
		Cursor cursor = dbe.Select("SELECT BackDate FROM BackHospitalTable LIMIT 1");
		Date date = cursor.moveToFirst() ? parse(sdfDay, cursor.getString(0)) : null;
		cursor.close();
		return date;
	}

	public void deleteBackHosptial() {
		dbe.execSQL("DELETE FROM BackHospitalTable");
	}

	/**
	 * Whole days from today to the visit: 0 on its day, -1 when none is set.
	 */
	public int getBackHospitalDay() {
		Date dateBack = getBackHospitalDate();
		if (dateBack == null)
			return -1;
		// Formatting today and parsing it back drops the time of day, so both dates are midnights.
		// For example, a visit three days ahead, read at 15:00, gives 259200000 ms / 86400000 = 3.
		Date dateToday = parse(sdfDay, sdfDay.format(new Date()));
		// Rounded, since a day across a daylight saving change is 23 or 25 hours long.
		return (int) Math.round((dateBack.getTime() - dateToday.getTime()) / 86400000d);
	}

	/* HBV DNA */

	public void insertVirusCountData(Date date, Double dVirusCount) {
		// The Double is passed as an Object and bound as the statement's value.
		replaceMonthValue("VirusCountTable", "VirusCount", date, dVirusCount);
	}

	public boolean selectSpecialVirusCountData(Date date) {
		return exists("VirusCountTable", "MonthDate", sdfMonth.format(date));
	}

	public void deleteVirusCountData(Date date) {
		dbe.execSQL("DELETE FROM VirusCountTable WHERE MonthDate = ?", new Object[] { sdfMonth.format(date) });
	}

	public HashMap<String, Double> getVirusCountData() {
		// A LinkedHashMap keeps the ORDER BY MonthDate order; the "yyyy-MM" strings sort the same
		// way as the dates they stand for. Callers that iterate therefore see the months in order,
		// even though the declared type is HashMap.
		HashMap<String, Double> hm = new LinkedHashMap<String, Double>();
		Cursor cursor = dbe.Select("SELECT MonthDate, VirusCount FROM VirusCountTable ORDER BY MonthDate");
		while (cursor.moveToNext()) {
			hm.put(cursor.getString(0), cursor.getDouble(1));
		}
		cursor.close();
		return hm;
	}

	/* ALT */

	public void insertLiverNumber(Date date, int iLiverNumber) {
		replaceMonthValue("LiverNumberTable", "LiverNumber", date, iLiverNumber);
	}

	public boolean selectSpeicalLiverNumberData(Date date) {
		return exists("LiverNumberTable", "MonthDate", sdfMonth.format(date));
	}

	public void deleteLiverNumber(Date date) {
		dbe.execSQL("DELETE FROM LiverNumberTable WHERE MonthDate = ?", new Object[] { sdfMonth.format(date) });
	}

	public HashMap<String, Integer> getLiverNumberData() {
		HashMap<String, Integer> hm = new LinkedHashMap<String, Integer>();
		Cursor cursor = dbe.Select("SELECT MonthDate, LiverNumber FROM LiverNumberTable ORDER BY MonthDate");
		while (cursor.moveToNext()) {
			hm.put(cursor.getString(0), cursor.getInt(1));
		}
		cursor.close();
		return hm;
	}

	/* 系統設定 */

	public Bundle getAlarmAndBackSetting() {
		Bundle bundle = new Bundle();
		// Each row's SettingMode prefixes two keys; an "Alarm" row yields "AlarmValue" and
		// "AlarmAttritube". The flag is true only when the stored text is exactly "1". A mode with
		// no row leaves both of its keys absent.
		Cursor cursor = dbe.Select("SELECT SettingMode, Value, Attritube FROM SystemSetting");
		while (cursor.moveToNext()) {
			bundle.putString(cursor.getString(0) + "Value", cursor.getString(1));
			bundle.putBoolean(cursor.getString(0) + "Attritube", "1".equals(cursor.getString(2)));
		}
		cursor.close();
		return bundle;
	}

	public void setAlarmSetting(String alarmValue, String alarmAttritube, String backTimeValue, String backTimeAttritube) {
		List<DBSqlCommand> listCommand = new ArrayList<DBSqlCommand>();
		// Deleting all rows and inserting two in one transaction leaves exactly one row per mode.
		listCommand.add(new DBSqlCommand("DELETE FROM SystemSetting"));
		listCommand.add(settingCommand("Alarm", alarmValue, alarmAttritube));
		listCommand.add(settingCommand("BackTime", backTimeValue, backTimeAttritube));
		dbe.execSqlWithTransaction(listCommand);
	}

	public void restoreAllData() {
		List<DBSqlCommand> listCommand = new ArrayList<DBSqlCommand>();
		// The table names are fixed literals joined into the statement, and all five tables are
		// cleared in one transaction.
		for (String strTable : new String[] { "UseMedicineTable", "BackHospitalTable", "VirusCountTable", "LiverNumberTable", "SystemSetting" }) {
			listCommand.add(new DBSqlCommand("DELETE FROM " + strTable));
		}
		dbe.execSqlWithTransaction(listCommand);
	}

	/**
	 * Writes the default settings where none are written, so it may run on every start.
	 */
	public void buildBasicData() {
		// Only the Alarm row is checked, because setAlarmSetting always writes both rows together.
		// A stored setting is never overwritten by the defaults.
		if (!exists("SystemSetting", "SettingMode", "Alarm")) {
			setAlarmSetting(DefaultAlarmValue, "1", DefaultBackTimeValue, "1");
		}
	}

	private DBSqlCommand settingCommand(String strMode, String strValue, String strAttritube) {
		return new DBSqlCommand("INSERT INTO SystemSetting (SettingMode, Value, Attritube) VALUES (?, ?, ?)",
				new Object[] { strMode, strValue, strAttritube });
	}

	/**
	 * One value a month: the month's old value is replaced.
	 */
	private void replaceMonthValue(String strTable, String strColumn, Date date, Object value) {
		// 2026-03-01 and 2026-03-20 both give "2026-03", so the second insert for a month replaces
		// the first.
		String strMonth = sdfMonth.format(date);
		List<DBSqlCommand> listCommand = new ArrayList<DBSqlCommand>();
		// The table and column names are joined into the SQL and receive only this class's fixed
		// names. The month and the value are bound as parameters.
		listCommand.add(new DBSqlCommand("DELETE FROM " + strTable + " WHERE MonthDate = ?", new Object[] { strMonth }));
		listCommand.add(new DBSqlCommand("INSERT INTO " + strTable + " (MonthDate, " + strColumn + ") VALUES (?, ?)", new Object[] { strMonth, value }));
		dbe.execSqlWithTransaction(listCommand);
	}

	private boolean exists(String strTable, String strColumn, String strValue) {
		// LIMIT 1 stops at the first match; on an empty result moveToFirst returns false.
		Cursor cursor = dbe.Select("SELECT 1 FROM " + strTable + " WHERE " + strColumn + " = ? LIMIT 1", new String[] { strValue });
		boolean isFound = cursor.moveToFirst();
		cursor.close();
		return isFound;
	}

	private Date parse(SimpleDateFormat sdf, String strDate) {
		try {
			return sdf.parse(strDate);
		} catch (ParseException e) {
			// The checked ParseException is turned into an unchecked one, so the reading methods
			// declare nothing; a stored string that does not parse aborts the read.
			throw new IllegalStateException(e);
		}
	}
}

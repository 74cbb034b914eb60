/*
 * Creates and versions the app's SQLite database through SQLiteOpenHelper. The framework calls
 * onCreate the first time the database is opened, and onUpgrade when the stored version is lower
 * than DataBaseVERSION. An upgrade drops all five tables and rebuilds them empty, so no stored
 * rows survive a version change.
 */
package tw.com.peldetra.db.utiltiy;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBBuilder extends SQLiteOpenHelper {
	private static final String DataBaseName = "BMS_DB";
	/**
	 * Raising this number makes onUpgrade run on the next open, which wipes every table.
	 */
	private static final int DataBaseVERSION = 1;
	
	public DBBuilder(Context context) {
		super(context, DataBaseName, null, DataBaseVERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS UseMedicineTable (UseDate NUMERIC);");
		db.execSQL("CREATE TABLE IF NOT EXISTS BackHospitalTable (BackDate NUMERIC);");
		db.execSQL("CREATE TABLE IF NOT EXISTS VirusCountTable (MonthDate NUMERIC,VirusCount REAL);");
		db.execSQL("CREATE TABLE IF NOT EXISTS LiverNumberTable (MonthDate NUMERIC,LiverNumber INTEGER);");
		db.execSQL("CREATE TABLE IF NOT EXISTS SystemSetting (SettingMode TEXT,Value TEXT,Attritube TEXT);");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS UseMedicineTable;");
		db.execSQL("DROP TABLE IF EXISTS BackHospitalTable;");
		db.execSQL("DROP TABLE IF EXISTS VirusCountTable;");
		db.execSQL("DROP TABLE IF EXISTS LiverNumberTable;");
		db.execSQL("DROP TABLE IF EXISTS SystemSetting;");
		onCreate(db);
	}
}

/*
 * Opens the writable database once in the constructor and passes raw SQL straight to it.
 * Statements can run one at a time, as one transaction over a list of DBSqlCommand items, or as
 * queries that return a Cursor. Every call shares that one connection until close ends it.
 */
package tw.com.peldetra.db.utiltiy;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.util.List;

public class DBExecute {
	private Context context;
	private DBBuilder helper;
	private SQLiteDatabase db;
	
	public DBExecute(Context context) {
		this.context = context;
		helper = new DBBuilder(this.context);
		// Opening the database here means any schema creation or upgrade in DBBuilder runs while
		// this object is being constructed.
		db = helper.getWritableDatabase();
	}

	public void execSQL (String sql) throws SQLException {
		db.execSQL(sql);
	}
	
	public void execSQL (String sql, Object[] Parameters) throws SQLException {
		db.execSQL(sql, Parameters);
	}

	/**
	 * All commands commit together or none do. Any exception skips setTransactionSuccessful, so
	 * endTransaction rolls everything back, and is then thrown on to the caller.
	 */
	public void execSqlWithTransaction(List<DBSqlCommand> listDBSqlCommand) {
		db.beginTransaction();
		try {
			for (DBSqlCommand obj : listDBSqlCommand) {
				// A null BindArgs selects the execSQL overload that takes no bind arguments.
				if (obj.BindArgs == null) {
					db.execSQL(obj.Sql);
				} else {
					db.execSQL(obj.Sql, obj.BindArgs);
				}
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			db.endTransaction();
		}
	}
	
	public Cursor Select(String sql) throws SQLException {
		return Select(sql, null);
	}
	
	public Cursor Select(String sql, String[] selectionArgs) throws SQLException {
		// The caller owns the returned Cursor and must close it; selectionArgs fill the ?
		// placeholders in order.
		return db.rawQuery(sql, selectionArgs);
	}

	public void close() {
		db.close();
	}
}

/*
 * Holds one SQL statement and its optional bind arguments for DBExecute.execSqlWithTransaction; a
 * null BindArgs means the statement has none.
 */
package tw.com.peldetra.db.utiltiy;

public class DBSqlCommand {
	public String Sql;
	public Object[] BindArgs;
	public DBSqlCommand() {
		
	}
	
	public DBSqlCommand(String Sql) {
		this.Sql = Sql;
	}
	
	public DBSqlCommand(String Sql, Object[] Parameters) {
		this.Sql = Sql;
		BindArgs = Parameters;
	}	
}

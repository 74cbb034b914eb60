/*
 * Holds one calendar entry as plain mutable values: a day number, start and end hour and minute,
 * an alarm hour and minute, a note text, a notify-target text and a numeric id. Every setter
 * stores its argument as given and every getter returns the stored value, with no range checks, so
 * callers must keep hours and minutes within their valid ranges themselves. Int fields read 0 and
 * the two strings null until set.
 */
package tw.com.peldetra.projBMS_en.utility;

public class CalendarObj {
	private	int		intDay;			//日
	private int	intStartHour;		//開始時
	private int intEndHour;			//結束時
	private int	intStartMinute;		//開始分
	private int	intEndMinute;		//結束分
	private int intAlarmHour;		//鬧鐘時
	private int intAlarmMinute;		//鬧鐘分
	private String	stringNoteWork;	//自報-註記事項
	private String	stringWho;		//自報-通報對象
	private int	intCalendarId;		//自報-編號

	/**SET METHOD**/
	public void setDay(int intTemp){
		intDay	=	intTemp;
	}
	public void setStartHour(int intTemp){
		intStartHour	=	intTemp;
	}
	public void setStartMinute(int intTemp){
		intStartMinute	=	intTemp;
	}
	public void setEndHour(int intTemp){
		intEndHour	=	intTemp;
	}
	public void setEndMinute(int intTemp){
		intEndMinute	=	intTemp;
	}
	public void setAlarmHour(int intTemp){
		intAlarmHour	=	intTemp;
	}
	public void setAlarmMinute(int intTemp){
		intAlarmMinute	=	intTemp;
	}	
	public void setNoteWork(String stringTemp){
		stringNoteWork	=	stringTemp;
	}
	public void setWho(String stringTemp){
		stringWho	=	stringTemp;
	}
	public void setCalendarId(int intTemp){
		intCalendarId	=	intTemp;
	}
	/**GET METHOD**/
	public	int	getDay(){
		return intDay;
	}	
	public	int	getStartHour(){
		return intStartHour;
	}
	public	int	getEndHour(){
		return intEndHour;
	}	
	public	int	getStartMinute(){
		return intStartMinute;
	}
	public	int	getEndMinute(){
		return intEndMinute;
	}	
	public	int	getAlarmHour(){
		return intAlarmHour;
	}
	public	int	getAlarmMinute(){
		return intAlarmMinute;
	}
	public	String	getNoteWork(){
		return stringNoteWork;
	}
	public	String	getWho(){
		return stringWho;
	}
	public	int	getCalendarId(){
		return intCalendarId;
	}

}

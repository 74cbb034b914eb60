/*
 * Schedules one-shot wakeup alarms that go to AlarmUp, each tagged with an id that pageAlarmRun
 * reads: 0 for the next-midnight recheck, 1 for the daily medicine time, 2 for the hospital
 * return. checkAlarmAndBackHospital reads a date and HH:mm times through DBFunc and passes each
 * moment it builds to addAlarmClock, which drops times already past. The id is also the
 * PendingIntent request code, so scheduling the same id again replaces the earlier alarm instead
 * of adding a second one.
 */
package tw.com.peldetra.Alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import tw.com.peldetra.db.utiltiy.DBFunc;

public class SetAlarm {

	private Context contextParent;
	private DBFunc dbf;
	
	public SetAlarm(Context context)
	{
		contextParent=context;
		dbf=new DBFunc(contextParent);
	}
	
	/**
	 * Registers only when cTime is strictly after now; an equal or past time is skipped without
	 * notice.
	 */
	public void addAlarmClock(Calendar cTime,Integer intClockMode)        
	{        
		Calendar cNow=Calendar.getInstance();
		
		if(cNow.compareTo(cTime)<0)
		{
			Intent intent = new Intent(contextParent.getApplicationContext(), AlarmUp.class);

			Bundle bundle=new Bundle();
			bundle.putInt("intTimeId", intClockMode);
			intent.putExtras(bundle);
			
	        PendingIntent sender = PendingIntent.getBroadcast(contextParent.getApplicationContext(), intClockMode, intent, 0);
	        AlarmManager am = (AlarmManager)contextParent.getSystemService(Context.ALARM_SERVICE);
	        am.set(AlarmManager.RTC_WAKEUP, cTime.getTimeInMillis(), sender);
		}
        // Every call closes dbf, even a skipped one, which is why checkAlarmAndBackHospital does
        // both of its reads before its first call here.
        dbf.closeDB();
    }
	
	public void checkAlarmAndBackHospital()
	{
		Date dateBackHospital=dbf.getBackHospitalDate();
		Bundle bundleSystemSetting=dbf.getAlarmAndBackSetting();
		
		// Without a stored return date no hospital alarm is set, but the medicine and midnight
		// alarms still are.
		if(dateBackHospital!=null)
		{
			SimpleDateFormat adf=new SimpleDateFormat("HH:mm");
			
			try
			{
				// The returned Date is not kept; the hour and minute are read back from the
				// formatter's own calendar, which parse fills.
				adf.parse(bundleSystemSetting.getString("BackTimeValue"));
			}catch(Exception ex)
			{
				ex.printStackTrace();
			}
			
			Calendar calendarClock=Calendar.getInstance();
			// Date.getYear counts from 1900, hence the +1900; getMonth is already zero-based like
			// Calendar.MONTH.
			calendarClock.set(Calendar.YEAR,dateBackHospital.getYear()+1900);
			calendarClock.set(Calendar.MONTH, dateBackHospital.getMonth());
			calendarClock.set(Calendar.DATE, dateBackHospital.getDate());
			calendarClock.set(Calendar.HOUR_OF_DAY, adf.getCalendar().get(Calendar.HOUR_OF_DAY));
			calendarClock.set(Calendar.MINUTE,adf.getCalendar().get(Calendar.MINUTE));
			calendarClock.set(Calendar.SECOND, 0);
			calendarClock.set(Calendar.MILLISECOND, 0);
			
			addAlarmClock(calendarClock,2);
		}
		
		// A missing or unreadable AlarmValue skips only the medicine alarm; the midnight recheck
		// below is still set.
		try
		{
			SimpleDateFormat adf=new SimpleDateFormat("HH:mm");
			adf.parse(bundleSystemSetting.getString("AlarmValue"));
			
			// Only the time of day is replaced, so the alarm targets today. At 09:30 with
			// AlarmValue 08:00, today's 08:00 is past and dropped, and the midnight recheck
			// schedules it for the new day.
			Calendar calendarClock=Calendar.getInstance();
			calendarClock.set(Calendar.HOUR_OF_DAY, adf.getCalendar().get(Calendar.HOUR_OF_DAY));
			calendarClock.set(Calendar.MINUTE,adf.getCalendar().get(Calendar.MINUTE));
			calendarClock.set(Calendar.SECOND, 0);
			calendarClock.set(Calendar.MILLISECOND, 0);
			
			addAlarmClock(calendarClock,1);

		}catch(Exception ex)
		{
			ex.printStackTrace();
		}
		
        // Next midnight, with the date moved forward and the time zeroed: at 21:15 this gives
        // 00:00 of the following day. Id 0 makes pageAlarmRun call this method again, which keeps
        // the daily chain going.
        Calendar calendarTodayCheck = Calendar.getInstance();
        calendarTodayCheck.add(Calendar.DAY_OF_MONTH, 1);
        calendarTodayCheck.set(Calendar.HOUR_OF_DAY, 0);
        calendarTodayCheck.set(Calendar.MINUTE, 0);
        calendarTodayCheck.set(Calendar.SECOND, 0);
        calendarTodayCheck.set(Calendar.MILLISECOND,0);
        
        addAlarmClock(calendarTodayCheck,0);
		
	}
	
	/**
	 * Rebuilds the PendingIntent with request code 1, so only the medicine alarm is cancelled and
	 * ids 0 and 2 stay set. The extras need not match, since intent matching ignores them.
	 */
	public void clearAlarm()
	{
		Intent intent = new Intent(contextParent.getApplicationContext(), AlarmUp.class);
        PendingIntent sender = PendingIntent.getBroadcast(contextParent.getApplicationContext(), 1, intent, 0);
        AlarmManager am = (AlarmManager) contextParent.getSystemService(Context.ALARM_SERVICE);
        am.cancel(sender);
	}
}

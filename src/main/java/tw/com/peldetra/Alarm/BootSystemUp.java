/*
 * On its broadcast, registers the alarms again from the stored settings through
 * SetAlarm.checkAlarmAndBackHospital; any failure is only logged.
 */
package tw.com.peldetra.Alarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BootSystemUp extends BroadcastReceiver {
	
	@Override
	public void onReceive(Context context, Intent intent) {
		try
		{
			SetAlarm ao=new SetAlarm(context);
			ao.checkAlarmAndBackHospital();
		}catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}
}

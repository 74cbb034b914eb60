/*
 * Receives an alarm broadcast and opens pageAlarmRun, passing on only the intTimeId extra that
 * SetAlarm put into the alarm's intent.
 */
package tw.com.peldetra.Alarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class AlarmUp extends BroadcastReceiver{

	@Override
	public void onReceive(Context context, Intent intent) {
		
		Intent i=new Intent(context,pageAlarmRun.class);
		Bundle bTemp=intent.getExtras();
		Bundle bundle=new Bundle();
		bundle.putInt("intTimeId", bTemp.getInt("intTimeId"));
		i.putExtras(bundle);
		// The context given to a receiver is not an activity, so starting an activity from it
		// needs FLAG_ACTIVITY_NEW_TASK.
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(i);
	}

}

/*
 * Handles a fired alarm. It reads intTimeId from its intent and either rings with a confirm dialog
 * or finishes at once. Id 1 rings only when the medicine alarm setting is on and today's medicine
 * record check returns false. Id 2 rings when a return date exists and its setting is on, then
 * deletes that date. Id 0 reschedules the alarms through SetAlarm and closes. Vibration and the
 * looping ringtone run from ring until stopRing, which Confirm or onDestroy calls.
 */
package tw.com.peldetra.Alarm;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.Vibrator;
import android.view.WindowManager;

import java.util.Date;

import tw.com.peldetra.db.utiltiy.DBFunc;

public class pageAlarmRun extends Activity {

	private Vibrator vibrator;
	private MediaPlayer musicPlayer;
	private DBFunc dbf;
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// A ring the dialog's Confirm did not stop, as when the page is left with the back key.
		stopRing();
		
		// dbf is created in checkTimeSetting, which onCreate always calls.
		dbf.closeDB();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		// Lets the page light the screen and show over the lock screen when the alarm fires on a
		// locked device.
		getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
						| WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
						| WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
		

		vibrator = (Vibrator) getApplication().getSystemService(
				VIBRATOR_SERVICE);
		
		checkTimeSetting();
	}
	
	private void checkTimeSetting()
	{
		dbf=new DBFunc(pageAlarmRun.this);
		
		// AlarmUp always sets this extra; any value other than 0, 1 or 2 reaches the last else and
		// finishes.
		int intTimeId=getIntent().getExtras().getInt("intTimeId");
		
		if(intTimeId==1)
		{
			if(dbf.getAlarmAndBackSetting().getBoolean("AlarmAttritube"))
			{
				if(dbf.getTodayUseMedicineRecordResult()==false)
				{
					trunPowerOn();
					ring();
					showDialog_Alarm();
				}else
				{
					finish();
				}
				
			}else
				finish();
			
		}else if(intTimeId==0)
		{
			// This SetAlarm opens and closes its own DBFunc, separate from dbf.
			SetAlarm as=new SetAlarm(pageAlarmRun.this);
			as.checkAlarmAndBackHospital();
			
			finish();
		}else if(intTimeId==2)
		{
			Date dateTemp=dbf.getBackHospitalDate();
			
			if(dateTemp!=null)
			{
				if(dbf.getAlarmAndBackSetting().getBoolean("BackTimeAttritube"))
				{
					trunPowerOn();
					ring();
					showDialog_BackHospital();
					// The date is deleted when the dialog appears, not on Confirm, so this alarm
					// rings once; the next checkAlarmAndBackHospital finds no date and sets no
					// id-2 alarm.
					dbf.deleteBackHosptial();
					
				}else
					finish();
				
			}else
				finish();
		}else
			finish();
	}
	
	public void trunPowerOn()
	{
		PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE); 
		// The lock releases itself after 30000 ms. ON_AFTER_RELEASE keeps the screen on a little
		// longer once it does.
		pm.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE,"MyLock" ).acquire(30000);  //點亮螢幕
	}
	
	private void showDialog_Alarm()
	{
		AlertDialog.Builder dialog = new AlertDialog.Builder(pageAlarmRun.this)
										.setTitle("Attention").setMessage("It’s time to take your medicine.");
		dialog.setPositiveButton("Confirm",
			new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int which)
				{
					stopRing();
					dialog.dismiss();
					pageAlarmRun.this.finish();
				}
				});
		
		dialog.show();
	}
	
	private void showDialog_BackHospital()
	{
		AlertDialog.Builder dialog = new AlertDialog.Builder(pageAlarmRun.this)
										.setTitle("Attention").setMessage("It’s time to back hospital.");
		dialog.setPositiveButton("Confirm",
			new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int which)
				{
					stopRing();
					dialog.dismiss();
					pageAlarmRun.this.finish();
				}
				});
		
		dialog.show();
	}
	
    private void ring() {

		// Start vibrating
		vibrator.vibrate(new long[] { 1000, 100, 10, 1000, 10, 100, 1000, 1000 },
				0);
		
		// The value is non-zero exactly when the ring stream volume is above 0, so a silenced
		// ringer gives vibration alone.
		if (getCurrentVolume()!=0) {
			musicPlayer = new MediaPlayer();
			try {
				// Any failure while loading or starting the ringtone is only logged, leaving
				// vibration as the only signal.
				musicPlayer.setDataSource(this, RingtoneManager.getActualDefaultRingtoneUri(this, RingtoneManager.TYPE_ALL));
				musicPlayer.setVolume(1, 1);
				musicPlayer.prepare();
				musicPlayer.setLooping(true);
				musicPlayer.start();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
    }
    
    private void stopRing() 
    {
	    vibrator.cancel();
	    // Null means no player was made, because the ringer was silent, or it was already stopped.
	    // A second call from onDestroy after Confirm then only cancels vibration.
	    if (musicPlayer != null) {
	    	musicPlayer.stop();
	    	musicPlayer.release();
	    	musicPlayer = null;
	    }
    }
	
	private float getCurrentVolume()
	{
		AudioManager mgrAudio = (AudioManager) getSystemService(AUDIO_SERVICE);
		// Divides the ring stream level by 7.0; level 5 gives about 0.714. The one caller only
		// tests the result against zero.
		return (float)(mgrAudio.getStreamVolume(AudioManager.STREAM_RING)/7.0);
	}
}

/*
 * Starts pageMain from the package's launcher intent and checks its title. It then clicks each of
 * the four menu buttons and checks which page class each starts. Last, it checks what runProcess
 * leaves behind: both setting values stored and an alarm scheduled.
 */
package tw.com.peldetra.projBMS_en;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tw.com.peldetra.db.utiltiy.DBFunc;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

	/** The launcher intent opens the menu; a new install gets its defaults and alarms. */
	@Test
	public void launcherOpensMenuWhoseButtonsStartTheirPages() {
		Context context = RuntimeEnvironment.getApplication();
		// Taken from the manifest's launcher entry, so the page starts the way the launcher would
		// start it.
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		pageMain page = Robolectric.buildActivity(pageMain.class, launch).setup().get();
		assertEquals(context.getString(R.string.page_main_title), ((TextView) page.findViewById(R.id.tvTitle)).getText().toString());

		int[] buttons = { R.id.btnNews, R.id.btnRemind, R.id.btnPredict, R.id.btnSetting };
		Class<?>[] pages = { pageNews_Science.class, pageRemind.class, pagePredict.class, pageSetting.class };
		for (int i = 0; i < buttons.length; i++) {
			page.findViewById(buttons[i]).performClick();
			// getNextStartedActivity removes the intent it returns, so each click's own intent is
			// the one checked.
			assertEquals(pages[i].getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
		}

		DBFunc dbf = new DBFunc(context);
		Bundle setting = dbf.getAlarmAndBackSetting();
		dbf.closeDB();
		assertNotNull(setting.getString("AlarmValue"));
		assertNotNull(setting.getString("BackTimeValue"));
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		// Only checks that some alarm is scheduled; which one is not checked.
		assertNotNull(shadowOf(am).getNextScheduledAlarm());
	}
}

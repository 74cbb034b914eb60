/*
 * Main menu activity. runOnCreate calls setEnviromentParams, setListener and runProcess in that
 * order, so the layout is set before any button is looked up. Each of the four buttons starts its
 * page by explicit class. Every time the menu is created, runProcess writes any missing default
 * settings and schedules the alarms, and the back key finishes the activity.
 */
package tw.com.peldetra.projBMS_en;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import tw.com.peldetra.Alarm.SetAlarm;
import tw.com.peldetra.db.utiltiy.DBFunc;
import tw.com.peldetra.projBMS_en.utility.ActivityInterface;

/**
 * Main menu, the launcher page. Each button opens one part of the app.
 */
public class pageMain extends pageBase implements ActivityInterface {

	@Override
	public void setEnviromentParams() {
		// setListener's findViewById calls rely on this layout, which is why runOnCreate calls
		// this first.
		setBaseContentView(R.layout.page_main);
		setBaseBackgound(R.drawable.main_bk);
		setTitle(getResources().getString(R.string.page_main_title));
	}

	@Override
	public void setListener() {
		setPageButton(R.id.btnNews, pageNews_Science.class);
		setPageButton(R.id.btnRemind, pageRemind.class);
		setPageButton(R.id.btnPredict, pagePredict.class);
		setPageButton(R.id.btnSetting, pageSetting.class);
	}

	private void setPageButton(int iBtnId, final Class<?> cPage) {
		Button btn = (Button) this.findViewById(iBtnId);
		// cPage is final so the anonymous listener can capture it; each click builds a new
		// explicit intent.
		btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(pageMain.this, cPage);
				startActivity(intent);
			}
		});
	}

	/**
	 * A new install gets its default settings here, and the alarms are scheduled as at boot.
	 */
	@Override
	public void runProcess() {
		DBFunc dbf = new DBFunc(this);
		dbf.buildBasicData();
		// The connection is closed before SetAlarm runs.
		dbf.closeDB();
		new SetAlarm(this).checkAlarmAndBackHospital();
	}

	@Override
	protected void onKeyDown_Back() {
		finish();
	}

	@Override
	protected void runOnResume() {
	}

	@Override
	protected void runOnDestory() {
	}

	@Override
	protected void runOnCreate() {
		setEnviromentParams();
		setListener();
		runProcess();
	}

	@Override
	protected void runTabChange(int iIndex) {
	}

	@Override
	protected void runFunRight() {
	}

	@Override
	protected void runFunLeft() {
	}
}

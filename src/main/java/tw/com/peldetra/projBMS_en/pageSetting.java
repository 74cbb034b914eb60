/*
 * Settings page with two actions. One button opens pageSetting_Alarm_Set. The other asks for
 * confirmation in a two-choice dialog and, on "Yes", resets the database through DBFunc. Both
 * button listeners are attached in runProcess, not in setListener, which is left empty, so
 * runOnCreate calls runProcess right after setting the layout.
 */
package tw.com.peldetra.projBMS_en;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import tw.com.peldetra.db.utiltiy.DBFunc;
import tw.com.peldetra.projBMS_en.utility.ActivityInterface;
import tw.com.peldetra.projBMS_en.utility.ViewAdjuster;

public class pageSetting extends pageBase implements ActivityInterface
{
	@Override
	public void setEnviromentParams()
	{
		setBaseContentView(R.layout.page_setting);
		setBaseBackgound(R.drawable.setting_background);
		setTitle(getString(R.string.page_setting_title));
		// The left function uses the "main" label, where the quiz pages use "back".
		setLeftFunc(getResources().getString(R.string.page_base_left_func_main));
		setTitleBackground(R.drawable.predict_title_background);
		setFuncTextColor(Color.parseColor("#77297D"));
	}

	@Override
	public void setListener()
	{

	}

	@Override
	public void runProcess()
	{
		Button btnRemindAlarm=(Button)findViewById(R.id.btnRemindAlarm);
		btnRemindAlarm.setOnClickListener(new Button.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent intent=new Intent();
				intent.setClass(getBaseContext(), pageSetting_Alarm_Set.class);
				startActivity(intent);
			}
		});

		Button btnDataRestore=(Button)findViewById(R.id.btnDataRestore);
		btnDataRestore.setOnClickListener(new Button.OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				// A new dialog is built on each press, and its title, text and button labels are
				// set in code.
				final Dialog dialog = showCustomDialog(R.layout.dialog_two_choice);
				((TextView) dialog.findViewById(R.id.tvDailogTitle)).setText("Data Reset");
				((TextView) dialog.findViewById(R.id.tvDailogContent)).setText("To set as default.\nAre you sure to clear all data?");
				((Button) dialog.findViewById(R.id.btnDialogOK)).setText("Yes");
				((Button) dialog.findViewById(R.id.btnDialogOK)).setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						// The reset runs in order: restoreAllData, then buildBasicData to put
						// defaults back, then closeDB. The dialog is dismissed only after all
						// three calls return on the click thread.
						DBFunc dbf=new DBFunc(pageSetting.this.getBaseContext());
						dbf.restoreAllData();
						dbf.buildBasicData();
						dbf.closeDB();
						dialog.dismiss();
					}
				});
				((Button) dialog.findViewById(R.id.btnDialogCancel)).setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						// Cancel only dismisses the dialog and leaves the database untouched.
						dialog.dismiss();
					}
				});

				// The dialog's children are adjusted using a 480 by 800 reference size together
				// with the page's inherited iWidth and iHeight, before it is shown.
				ViewAdjuster va = new ViewAdjuster(480, 800, iWidth, iHeight);
				va.resetViewChild(pageSetting.this, (LinearLayout) dialog.findViewById(R.id.llDialogMain));
				dialog.show();
			}
		});
	}

	@Override
	protected void onKeyDown_Back()
	{
		finish();
	}

	@Override
	protected void runOnResume()
	{
	}

	@Override
	protected void runOnDestory()
	{
	}

	@Override
	protected void runOnCreate()
	{
		// runProcess is what attaches the button listeners, so it must follow the layout set in
		// setEnviromentParams.
		setEnviromentParams();
		runProcess();
	}

	@Override
	protected void runTabChange(int index)
	{
	}

	@Override
	protected void runFunRight()
	{
	}

	@Override
	protected void runFunLeft()
	{
	}
}

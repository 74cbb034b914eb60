/*
 * An Android settings page for two reminders: a daily medicine time and a next return-visit date
 * and time, each with an on/off checkbox. runOnCreate sets up the page chrome and then runProcess,
 * which opens DBFunc and fills the fields from stored values. The fields start locked. The right
 * button toggles between Edit and Finish through setEditMode. Finish writes everything back
 * through dbf and reschedules alarms with SetAlarm. Wheel-picker dialogs fill the fields as text,
 * and saveSetting later parses that text, so the dialogs and saveSetting must agree on the "H:M"
 * time and "year/month/day" date formats.
 */
package tw.com.peldetra.projBMS_en;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;
import kankan.wheel.widget.adapters.NumericWheelAdapter;

import tw.com.peldetra.Alarm.SetAlarm;
import tw.com.peldetra.db.utiltiy.DBFunc;
import tw.com.peldetra.projBMS_en.utility.ActivityInterface;
import tw.com.peldetra.projBMS_en.utility.ViewAdjuster;

public class pageSetting_Alarm_Set extends pageBase implements
		ActivityInterface {
	/**
	 * These views are assigned in runProcess, after setEnviromentParams has installed the Edit
	 * button listener; that listener only touches them when clicked, so the ordering in
	 * runOnCreate keeps them non-null by then.
	 */
	private TextView tvUseMedicineTime, tvBackHospitalDate, tvBackHospitalTime;
	private CheckBox cbUseMedicine, cbBackHospital;
	private DBFunc dbf;
	private RelativeLayout rlRightFunc;
	/**
	 * Selects which listener setEditMode installs: false means the button offers Edit, true means
	 * it offers Finish and saves.
	 */
	private boolean isEditMode = false;

	private Button btnBaseFuncRight;

	@Override
	public void setEnviromentParams() {
		this.setBaseContentView(R.layout.page_setting_alarm_set);
		this.setBaseBackgound(R.drawable.setting_background);
		this.setTitle(this.getResources().getString(
				R.string.page_setting_btn_remind_alarm));
		this.setLeftFunc(this.getResources().getString(
				R.string.page_base_left_func_back));

		this.setTitleBackground(R.drawable.predict_title_background);

		this.setFuncTextColor(Color.parseColor("#77297D"));

		// The right-hand button comes from the base layout, so it is looked up here rather than in
		// the page's own content view.
		btnBaseFuncRight = (Button) this.findViewById(R.id.btnFunRight);

		btnBaseFuncRight.setText("Edit");

		rlRightFunc = (RelativeLayout) this.findViewById(R.id.rlRightFunc);
		rlRightFunc.setVisibility(View.VISIBLE);

		// Installs the initial Edit listener; isEditMode starts false, so the page opens
		// read-only.
		setEditMode();
	}

	/**
	 * Each call replaces the button's single click listener, and each listener flips isEditMode
	 * and calls back here. The button therefore alternates Edit, Finish, Edit, and only the Finish
	 * press saves.
	 */
	private void setEditMode() {
		if (isEditMode) {
			// 改為結束
			btnBaseFuncRight.setText("Finish");
			btnBaseFuncRight.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// Saving happens before the controls are locked, while the text views still
					// hold the values picked in the dialogs.
					saveSetting();

					// 由編輯狀態，改為非編輯狀態
					tvUseMedicineTime.setClickable(false);
					tvBackHospitalDate.setClickable(false);
					tvBackHospitalTime.setClickable(false);
					cbBackHospital.setClickable(false);
					cbUseMedicine.setClickable(false);

					tvUseMedicineTime
							.setBackgroundResource(R.drawable.setting_alarm_et_bk);
					tvBackHospitalDate
							.setBackgroundResource(R.drawable.setting_alarm_et_bk);
					tvBackHospitalTime
							.setBackgroundResource(R.drawable.setting_alarm_et_bk);

					cbBackHospital.setEnabled(false);
					cbUseMedicine.setEnabled(false);

					isEditMode = false;
					setEditMode();
				}
			});
		} else {
			// 改為編輯
			btnBaseFuncRight.setText("Edit");
			btnBaseFuncRight.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// 由非編輯狀態，改為編輯狀態
					tvUseMedicineTime.setClickable(true);
					tvBackHospitalDate.setClickable(true);
					tvBackHospitalTime.setClickable(true);
					cbBackHospital.setClickable(true);
					cbUseMedicine.setClickable(true);

					tvUseMedicineTime
							.setBackgroundResource(R.drawable.setting_alarm_editing_et_bk);
					tvBackHospitalDate
							.setBackgroundResource(R.drawable.setting_alarm_editing_et_bk);
					tvBackHospitalTime
							.setBackgroundResource(R.drawable.setting_alarm_editing_et_bk);

					cbBackHospital.setEnabled(true);
					cbUseMedicine.setEnabled(true);

					isEditMode = true;
					setEditMode();

				}
			});
		}
	}

	private void saveSetting() {
		// The placeholder text must match the one runProcess shows when no date is stored; while
		// it is still shown, the stored return date is left untouched.
		if (!tvBackHospitalDate.getText().toString().equals("No date has been set")) {

			// Reverses the year/month/day format written by runProcess and the date dialog. For
			// example, "Y/3/7" splits into Y, 3 and 7 and becomes Date(Y - 1900, 2, 7), because
			// Date counts years from 1900 and months from 0.
			String[] strDate = tvBackHospitalDate.getText().toString()
					.split("/");
			Date dateBackHospital = new Date(
					Integer.parseInt(strDate[0]) - 1900,
					Integer.parseInt(strDate[1]) - 1,
					Integer.parseInt(strDate[2]));

			// The old return date is deleted before the new one is written.
			dbf.deleteBackHosptial();
			dbf.setBackHospitalDate(dateBackHospital);
		}
		// Stores both times as their displayed "HH:MM" text, with each checkbox encoded as "1" for
		// checked and "0" for unchecked.
		dbf.setAlarmSetting(tvUseMedicineTime.getText().toString(), cbUseMedicine.isChecked() ? "1" : "0",
				tvBackHospitalTime.getText().toString(), cbBackHospital.isChecked() ? "1" : "0");
		// Runs only after the alarm and return-visit values have been written through dbf. The old
		// medicine alarm is cancelled first, as a time already past today schedules no new one.
		SetAlarm setAlarm = new SetAlarm(this);
		setAlarm.clearAlarm();
		setAlarm.checkAlarmAndBackHospital();
		Toast.makeText(this, "Save Complete!", Toast.LENGTH_SHORT).show();

	}

	@Override
	public void setListener() {
	}

	@Override
	public void runProcess() {

		// dbf is opened here and used again by saveSetting, so runProcess must run before any
		// save.
		dbf = new DBFunc(this.getBaseContext());
		// The bundle supplies the time strings under AlarmValue and BackTimeValue and the on/off
		// flags as booleans under AlarmAttritube and BackTimeAttritube.
		Bundle bundleSavedAlarmSetting = dbf.getAlarmAndBackSetting();

		// 服藥提醒設定
		tvUseMedicineTime = (TextView) this.findViewById(R.id.tvUseMedicineTime);
		tvUseMedicineTime.setText(bundleSavedAlarmSetting.getString("AlarmValue"));
		// Only attaches the click handler; the time dialog opens only once edit mode has made the
		// view clickable.
		setShowSettingTime(tvUseMedicineTime);

		cbUseMedicine = (CheckBox) this.findViewById(R.id.cbUseMedicine);
		cbUseMedicine.setChecked(bundleSavedAlarmSetting.getBoolean("AlarmAttritube"));

		// 下次回診提醒
		tvBackHospitalDate = (TextView) this.findViewById(R.id.tvBackHospitalDate);

		tvBackHospitalTime = (TextView) this.findViewById(R.id.tvBackHospitalTime);
		tvBackHospitalTime.setText(bundleSavedAlarmSetting.getString("BackTimeValue"));
		setShowSettingTime(tvBackHospitalTime);

		Date dateBackHospitalDate = dbf.getBackHospitalDate();
		// The else branch writes the placeholder that saveSetting tests for. The date is shown
		// unpadded, as year/month/day with the month shifted from 0-based to 1-based.
		if (dbf.getBackHospitalDate() != null) {
			String strBackHospitalDate = String.valueOf(dateBackHospitalDate
					.getYear() + 1900)
					+ "/"
					+ String.valueOf(dateBackHospitalDate.getMonth() + 1)
					+ "/" + String.valueOf(dateBackHospitalDate.getDate());
			tvBackHospitalDate.setText(strBackHospitalDate);
		} else {
			tvBackHospitalDate.setText("No date has been set");
		}
		tvBackHospitalDate.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				setShowSettingBackHospitalDateTime();
			}
		});

		cbBackHospital = (CheckBox) this.findViewById(R.id.cbBackHospital);
		cbBackHospital.setChecked(bundleSavedAlarmSetting.getBoolean("BackTimeAttritube"));

		// 一開始不給修改
		tvUseMedicineTime.setClickable(false);
		tvBackHospitalDate.setClickable(false);
		tvBackHospitalTime.setClickable(false);
		cbBackHospital.setClickable(false);
		cbUseMedicine.setClickable(false);
	}

	/**
	 * Builds the return-date picker. The year wheel covers this year and the next five, the month
	 * wheel covers 1 to 12, and the day wheel's length follows the chosen month and year. OK
	 * accepts only a date strictly after today and writes it into tvBackHospitalDate.
	 */
	private void setShowSettingBackHospitalDateTime() {

		final Dialog dialogAddBackHospital = this
				.showCustomDialog(R.layout.dialog_setting_back_hospital_date);
		TextView tvDailogTitle = (TextView) dialogAddBackHospital
				.findViewById(R.id.tvDailogTitle);
		tvDailogTitle.setText("Setting up your next visit");

		final WheelView wvYear = (WheelView) dialogAddBackHospital
				.findViewById(R.id.wvYear);
		final WheelView wvMonth = (WheelView) dialogAddBackHospital
				.findViewById(R.id.wvMonth);
		final WheelView wvDay = (WheelView) dialogAddBackHospital
				.findViewById(R.id.wvDay);

		// 設定年
		final Date dateToday = new Date();
		final int curYear = dateToday.getYear() + 1900;
		// Index i on the year wheel means curYear + i; the OK handler relies on this by adding the
		// index to dateToday.getYear().
		final String[] arstrYear = { String.valueOf(curYear),
				String.valueOf(curYear + 1), String.valueOf(curYear + 2),
				String.valueOf(curYear + 3), String.valueOf(curYear + 4),
				String.valueOf(curYear + 5) };

		wvYear.setViewAdapter(new DateArrayAdapter(this, arstrYear, 0));
		wvYear.setCurrentItem(0);

		// 設定月
		int curMonth = dateToday.getMonth();

		final String[] arstrMonth = { "1", "2", "3", "4", "5", "6", "7", "8",
				"9", "10", "11", "12" };

		// The month wheel index is 0-based like Date months, so index 2 shows "3" and is passed to
		// Date as 2. The current month is both preselected and highlighted.
		wvMonth.setViewAdapter(new DateArrayAdapter(this, arstrMonth, curMonth));
		wvMonth.setCurrentItem(curMonth);

		// 設定日; February has 29 days in a leap year
		final int months_day[] = { 31,
				new GregorianCalendar().isLeapYear(curYear) ? 29 : 28, 31, 30,
				31, 30, 31, 31, 30, 31, 30, 31 };
		// The day wheel runs from 1 to the month length, so index d means day d + 1; this keeps
		// Date from rolling an impossible day into the next month.
		wvDay.setViewAdapter(new DateNumericAdapter(this, 1,
				months_day[wvMonth.getCurrentItem()], 0));

		// 當設定月或年有改變的時候，把日子改變
		OnWheelChangedListener dayLength = new OnWheelChangedListener() {

			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// February is recomputed for the selected year, not the current one. With curYear
				// + 1 leap and index 1 chosen, February gets 29 days.
				months_day[1] = new GregorianCalendar().isLeapYear(curYear
						+ wvYear.getCurrentItem()) ? 29 : 28;
				wvDay.setViewAdapter(new DateNumericAdapter(
						pageSetting_Alarm_Set.this, 1,
						months_day[wvMonth.getCurrentItem()], 0));
				// Any month or year change resets the day to 1, so a day beyond the new month's
				// length can never remain selected.
				wvDay.setCurrentItem(0);
			}
		};
		wvMonth.addChangingListener(dayLength);
		wvYear.addChangingListener(dayLength);

		Button btnDialogOK = (Button) dialogAddBackHospital
				.findViewById(R.id.btnDialogOK);
		btnDialogOK.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Built from the wheel indexes at midnight, for example year index 1 with month
				// index 1 and day index 27 gives the 28th of February next year.
				Date dateSelect = new Date(dateToday.getYear()
						+ wvYear.getCurrentItem(), wvMonth.getCurrentItem(),
						wvDay.getCurrentItem() + 1);
				int iYear = Calendar.getInstance().getTime().getYear();
				int iMonth = Calendar.getInstance().getTime().getMonth();
				int iDate = Calendar.getInstance().getTime().getDate();

				// Today is rebuilt without its time of day so the comparison is by date alone.
				// Choosing today yields compareTo 0 and is rejected, so only later days pass.
				Date dateNow = new Date(iYear, iMonth, iDate);
				if (dateNow.compareTo(dateSelect) >= 0) {
					showDefaultDialog(0, "Attention",
							"Date of reminding must be after today.", getResources()
									.getString(R.string.page_base_btn_OK), "",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									// doNothing
								}
							}, null).show();
				} else {
					// 顯示選擇的回診日期
					String strBackHospitalDate = arstrYear[wvYear
							.getCurrentItem()]
							+ "/"
							+ arstrMonth[wvMonth.getCurrentItem()]
							+ "/"
							+ String.valueOf(wvDay.getCurrentItem() + 1);
					tvBackHospitalDate.setText(strBackHospitalDate);
					dialogAddBackHospital.dismiss();
				}

			}
		});

		Button btnDialogCancel = (Button) dialogAddBackHospital
				.findViewById(R.id.btnDialogCancel);
		btnDialogCancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialogAddBackHospital.dismiss();
			}
		});
		ViewAdjuster va = new ViewAdjuster(480, 800, iWidth, iHeight);
		LinearLayout llDialogMain = (LinearLayout) dialogAddBackHospital
				.findViewById(R.id.llDialogMain);
		va.resetViewChild(this, llDialogMain);

		dialogAddBackHospital.show();
	}

	/**
	 * Shared by both time fields. The dialog's OK writes the chosen time back into whichever
	 * TextView was passed in, so one handler serves the medicine and return-visit times.
	 */
	private void setShowSettingTime(final TextView tv) {
		tv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				final Dialog dialogUseMedicineSetting = showCustomDialog(R.layout.dialog_setting_use_medicine_time);

				final WheelView wvHour = (WheelView) dialogUseMedicineSetting
						.findViewById(R.id.wvHour);
				final WheelView wvMinute = (WheelView) dialogUseMedicineSetting
						.findViewById(R.id.wvMinute);

				// Labels run "00" to "23", so index i shows hour i.
				final String[] arstrHour = { "00", "01", "02", "03", "04", "05",
						"06", "07", "08", "09", "10", "11", "12", "13", "14",
						"15", "16", "17", "18", "19", "20", "21", "22", "23" };
				wvHour.setViewAdapter(new DateArrayAdapter(
						pageSetting_Alarm_Set.this, arstrHour, 0));
				// The hour wheel opens on the current hour; the minute wheel is left at its first
				// item, "00".
				wvHour.setCurrentItem(new Date().getHours());

				final String[] arstrMinute = fillMinuteStringArray();
				wvMinute.setViewAdapter(new DateArrayAdapter(
						pageSetting_Alarm_Set.this, arstrMinute, 0));

				ViewAdjuster va = new ViewAdjuster(480, 800, iWidth, iHeight);
				LinearLayout llDialogMain = (LinearLayout) dialogUseMedicineSetting
						.findViewById(R.id.llDialogMain);
				va.resetViewChild(pageSetting_Alarm_Set.this, llDialogMain);
				dialogUseMedicineSetting.show();

				// dialog設定
				Button btnDialogOK = (Button) dialogUseMedicineSetting
						.findViewById(R.id.btnDialogOK);
				btnDialogOK.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// Produces zero-padded "HH:MM", such as "07:05", which saveSetting stores
						// as text unchanged.
						tv.setText(arstrHour[wvHour.getCurrentItem()] + ":"
								+ arstrMinute[wvMinute.getCurrentItem()]);
						dialogUseMedicineSetting.dismiss();
					}
				});

				Button btnDialogCancel = (Button) dialogUseMedicineSetting
						.findViewById(R.id.btnDialogCancel);
				btnDialogCancel.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						dialogUseMedicineSetting.dismiss();
					}
				});
			}
		});
	}

	private String[] fillMinuteStringArray() {
		String[] arstrMinute = new String[60];
		for (int i = 0; i < 60; i++) {
			// Pads single digits so that minute 5 becomes "05" and every label is two characters.
			arstrMinute[i] = (i < 10) ? "0" + String.valueOf(i) : String
					.valueOf(i);
		}

		return arstrMinute;
	}

	/**
	 * Wheel adapter over string labels that draws the item at index currentValue in blue and every
	 * item sans-serif.
	 */
	private class DateArrayAdapter extends ArrayWheelAdapter<String> {
		// Index of current item

		int currentItem;
		// Index of item to be highlighted
		int currentValue;

		/**
		 * Constructor
		 */
		public DateArrayAdapter(Context context, String[] items, int current) {
			super(context, items);
			this.currentValue = current;
			setTextSize(20);
		}

		@Override
		protected void configureTextView(TextView view) {
			super.configureTextView(view);
			// currentItem was set by getItem just before the base class styles the row, so this
			// compares the row being drawn with the highlighted index.
			if (currentItem == currentValue) {
				view.setTextColor(0xFF0000F0);
			}
			view.setTypeface(Typeface.SANS_SERIF);
		}

		@Override
		public View getItem(int index, View cachedView, ViewGroup parent) {
			// Records the index first, because the base getItem builds the row and styles it
			// through configureTextView.
			currentItem = index;
			return super.getItem(index, cachedView, parent);
		}
	}

	/**
	 * Numeric twin of DateArrayAdapter. Highlighting compares the wheel index, not the number, so
	 * current 0 marks the first value, which is day 1 on the day wheel.
	 */
	private class DateNumericAdapter extends NumericWheelAdapter {
		// Index of current item

		int currentItem;
		// Index of item to be highlighted
		int currentValue;

		/**
		 * Constructor
		 */
		public DateNumericAdapter(Context context, int minValue, int maxValue,
				int current) {
			super(context, minValue, maxValue);
			this.currentValue = current;
			setTextSize(20);
		}

		@Override
		protected void configureTextView(TextView view) {
			super.configureTextView(view);
			if (currentItem == currentValue) {
				view.setTextColor(0xFF0000F0);
			}
			view.setTypeface(Typeface.SANS_SERIF);
		}

		@Override
		public View getItem(int index, View cachedView, ViewGroup parent) {
			currentItem = index;
			return super.getItem(index, cachedView, parent);
		}
	}

	@Override
	protected void onKeyDown_Back() {
		// dbf is created in runProcess and closed in runOnDestory.
		this.finish();
	}

	@Override
	protected void runTabChange(int arg0) {
	}

	@Override
	protected void runFunLeft() {
	}

	@Override
	protected void runFunRight() {
	}

	@Override
	protected void runOnCreate() {

		// Order matters: the page chrome and the Edit listener are set up first, then runProcess
		// opens dbf and binds the views.
		setEnviromentParams();

		runProcess();
	}

	@Override
	protected void runOnDestory() {
		// However the page is left, the back key included.
		dbf.closeDB();
	}

	@Override
	protected void runOnResume() {
	}
}

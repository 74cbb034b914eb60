/*
 * Runs a five-tab reminder screen that reads and writes medication, ALT and HBV DNA readings, and
 * clinic-visit data through one DBFunc, which is opened in setEnviromentParams and closed in
 * runOnDestory. runOnCreate sets the layout and then builds the tabs. Each runTabChange call
 * resets the tab buttons and the shared right-hand button, then hands off to one run method that
 * redraws its tab and gives btnBaseFuncRight its own text and click action. The add, edit and
 * setting dialogs write through dbf and then call their tab's run method again, so the screen
 * shows the new data. Month-keyed records are text in yyyy-MM form, which the sfd field parses
 * back into Dates for edit, delete and the chart, and the calendar field keeps the medicine
 * calendar's month between redraws.
 */
package tw.com.peldetra.projBMS_en;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;
import kankan.wheel.widget.adapters.NumericWheelAdapter;

import tw.com.peldetra.Alarm.SetAlarm;
import tw.com.peldetra.db.utiltiy.DBFunc;
import tw.com.peldetra.projBMS_en.utility.ActivityInterface;
import tw.com.peldetra.projBMS_en.utility.CalendarTable;
import tw.com.peldetra.projBMS_en.utility.CurvesChart;
import tw.com.peldetra.projBMS_en.utility.ViewAdjuster;

public class pageRemind extends pageBase implements ActivityInterface {
	/**
	 * Shared right-hand function button. Each tab that needs it replaces its text and click
	 * listener, so only the action set by the tab drawn last is live.
	 */
	private Button btnBaseFuncRight;
	
	/**
	 * Created in setEnviromentParams and closed in runOnDestory. Every read and write on this page
	 * goes through this one instance.
	 */
	private DBFunc dbf;
	/**
	 * Container of btnBaseFuncRight. runTabChange hides it, and each tab method that uses the
	 * button shows it again.
	 */
	private RelativeLayout rlRightFunc;
	/**
	 * Month pattern for record keys. Parsing a key gives a Date on the first day of that month at
	 * midnight, which the edit, delete and chart code relies on.
	 */
	private SimpleDateFormat sfd = new SimpleDateFormat("yyyy-MM");
    /**
     * Month on show in the medicine calendar. The previous and next buttons move it, and nothing
     * here resets it to today, so returning to that tab shows the last month viewed.
     */
    private Calendar calendar = Calendar.getInstance();
	/**
	 * Must run after setBaseContentView, since every findViewById here looks inside that layout.
	 * It also creates dbf, which all the tab methods use.
	 */
	public void setEnviromentParams() {
		setLeftFunc(this.getResources().getString(R.string.page_base_left_func_main));
		setBaseBackgound(R.drawable.remind_today_remind_background);
		setTitle(this.getResources().getString(R.string.page_remind_title));
		setTitleBackground(R.drawable.remind_title_background);
		setFuncTextColor(Color.parseColor("#EC292D"));
		btnBaseFuncRight = (Button)this.findViewById(R.id.btnFunRight);
		rlRightFunc = (RelativeLayout)this.findViewById(R.id.rlRightFunc);
		dbf = new DBFunc(this);
		//set tab buttons
		List<ImageButton> lstButton = new ArrayList<ImageButton>();
		lstButton.add((ImageButton)this.findViewById(R.id.btnTodayRemind));
		lstButton.add((ImageButton)this.findViewById(R.id.btnUseMedicineRecord));
		lstButton.add((ImageButton)this.findViewById(R.id.btnVirusCount));
		lstButton.add((ImageButton)this.findViewById(R.id.btnLiverNumber));
		lstButton.add((ImageButton)this.findViewById(R.id.btnBackHospital));
		//set tab views
		List<View> lstView = new ArrayList<View>();
		lstView.add(LayoutInflater.from(this).inflate(R.layout.page_remind_today_remind, null));
		lstView.add(LayoutInflater.from(this).inflate(R.layout.page_remind_record, null));
		lstView.add(LayoutInflater.from(this).inflate(R.layout.page_remind_virus_count, null));
		lstView.add(LayoutInflater.from(this).inflate(R.layout.page_remind_liver_number, null));
		lstView.add(LayoutInflater.from(this).inflate(R.layout.page_remind_back_hospital, null));
		// Keep both lists the same length and in the same order when adding a tab, or buttons and
		// views will no longer match.
		this.setTabController((RelativeLayout)this.findViewById(R.id.rlTabContent), lstButton, lstView);
	}

	public void setListener() {
	}

	public void runProcess() {
		
	}
	
	/**
	 * The database is closed in runOnDestory, as the activity finishes.
	 */
	protected void onKeyDown_Back() {
		this.finish();
	}

	protected void runOnResume() {
		
	}

	protected void runOnDestory() {
		// However the page is left, the back key included.
		this.dbf.closeDB();
	}

	/**
	 * Order matters: the layout is set first so setEnviromentParams can find its views, and dbf
	 * exists before setListener and runProcess run.
	 */
	protected void runOnCreate() {
		this.setBaseContentView(R.layout.page_remind_tab_base);
		this.setEnviromentParams();
		this.setListener();
		this.runProcess();
	}

	/**
	 * Redraws the tab at index, 0 to 4 in the order of the lists built in setEnviromentParams. Any
	 * other index only resets the button styles and leaves the right-hand area hidden.
	 */
	@Override
	protected void runTabChange(int index) {
		//hide right function
		rlRightFunc.setVisibility(View.INVISIBLE);
		//clean up all button style
		((ImageButton)this.findViewById(R.id.btnTodayRemind)).setBackgroundResource(R.drawable.btnstyle_remind_tab_background);
		((ImageButton)this.findViewById(R.id.btnUseMedicineRecord)).setBackgroundResource(R.drawable.btnstyle_remind_tab_background);
		((ImageButton)this.findViewById(R.id.btnVirusCount)).setBackgroundResource(R.drawable.btnstyle_remind_tab_background);
		((ImageButton)this.findViewById(R.id.btnLiverNumber)).setBackgroundResource(R.drawable.btnstyle_remind_tab_background);
		((ImageButton)this.findViewById(R.id.btnBackHospital)).setBackgroundResource(R.drawable.btnstyle_remind_tab_background);
		// Made visible for every tab here. runUseMedicineRecord hides it again until a calendar
		// day is tapped.
		btnBaseFuncRight.setVisibility(Button.VISIBLE);
		//set button style for push the button
		switch(index) {
		case 0:
			this.setTitle(this.getResources().getString(R.string.page_remind_title));
			((ImageButton)this.findViewById(R.id.btnTodayRemind)).setBackgroundResource(R.drawable.remind_tab_background_touch);
			runTodayRemind();
		break;
		case 1:
			this.setTitle(this.getResources().getString(R.string.page_remind_virus_use_medicine_title));
			((ImageButton)this.findViewById(R.id.btnUseMedicineRecord)).setBackgroundResource(R.drawable.remind_tab_background_touch);
			runUseMedicineRecord();
		break;
		case 2:
			this.setTitle(this.getResources().getString(R.string.page_remind_virus_count));
			((ImageButton)this.findViewById(R.id.btnVirusCount)).setBackgroundResource(R.drawable.remind_tab_background_touch);
			runVirusCount();
		break;
		case 3:
			this.setTitle(this.getResources().getString(R.string.page_remind_liver_number_title));
			((ImageButton)this.findViewById(R.id.btnLiverNumber)).setBackgroundResource(R.drawable.remind_tab_background_touch);
			runLiverNumber();
		break;
		case 4:
			this.setTitle(this.getResources().getString(R.string.page_remind_back_hospital_title));
			((ImageButton)this.findViewById(R.id.btnBackHospital)).setBackgroundResource(R.drawable.remind_tab_background_touch);
			runBackHospital();
		break;
		default:
		break;
		}
	}
	
	/**
	 * Fills the visit tab from the stored date. Date.getYear counts from 1900 and getMonth from 0,
	 * so both are shifted for display.
	 */
	private void runBackHospital() {
		this.setBaseBackgound(R.drawable.remind_back_hospital_background);
		Date dateBackHospital = this.dbf.getBackHospitalDate();
		if(dateBackHospital!=null) {	
			((TextView)this.findViewById(R.id.tvYear)).setText(String.valueOf(dateBackHospital.getYear()+1900) + "/");
			((TextView)this.findViewById(R.id.tvMonth)).setText(String.valueOf(dateBackHospital.getMonth()+1));
			((TextView)this.findViewById(R.id.tvDay)).setText(String.valueOf(dateBackHospital.getDate()));
			((TextView)this.findViewById(R.id.tvRemindBackHospitalTitle)).setText("Your next visit is on");

			// The day count is read separately from the date. A positive count is shown in red
			// through Html.fromHtml, zero gets the same-day text, and a negative value gets the
			// not-set text.
			int iDay = dbf.getBackHospitalDay();
			String strBackHospitalStatusMessage = "";
			if(iDay>0) strBackHospitalStatusMessage = "There is <font color=\"red\">"+String.valueOf(iDay)+ "</font> day(s) away <br/> from the next visit.";
			else if(iDay==0) strBackHospitalStatusMessage = "Tody need to visit.";
			else strBackHospitalStatusMessage = "You haven\u2019t set up\nthe next visit.";
			((TextView)this.findViewById(R.id.tvDateChar)).setVisibility(TextView.VISIBLE);
			((TextView)this.findViewById(R.id.tvBackHospitalStatus)).setText(Html.fromHtml(strBackHospitalStatusMessage));
			((TextView)this.findViewById(R.id.tvBackHospitalStatus)).setVisibility(TextView.VISIBLE);
		}
		else {
			((TextView)this.findViewById(R.id.tvRemindBackHospitalTitle)).setText("You haven\u2019t set up\nthe next visit.");
			((TextView)this.findViewById(R.id.tvYear)).setText("");
			((TextView)this.findViewById(R.id.tvMonth)).setText("");
			((TextView)this.findViewById(R.id.tvDay)).setText("");
			((TextView)this.findViewById(R.id.tvDateChar)).setVisibility(TextView.INVISIBLE);
			((TextView)this.findViewById(R.id.tvBackHospitalStatus)).setVisibility(TextView.INVISIBLE);
		}
		// The Setting action opens the visit dialog whether or not a date is stored.
		rlRightFunc.setVisibility(View.VISIBLE);
		btnBaseFuncRight.setText("Setting");
		btnBaseFuncRight.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				showDialogAddBackHospital();
			}
		});
	}
	/**
	 * show dialog of add back hospital
	 */
	private void showDialogAddBackHospital() {
		
		// Builds a three-wheel date picker. The wheels hold indexes, not values, and the OK
		// handler turns them back into a Date.
		final Dialog dialogAddBackHospital = showCustomDialog(R.layout.dialog_back_hospital);
		((TextView)dialogAddBackHospital.findViewById(R.id.tvDailogTitle)).setText("Setting up your next visit");
		
		final WheelView year = (WheelView) dialogAddBackHospital.findViewById(R.id.year);
		final WheelView month = (WheelView) dialogAddBackHospital.findViewById(R.id.month);
		final WheelView day = (WheelView) dialogAddBackHospital.findViewById(R.id.day);
		final Date dateToday = new Date();
		
		int curYear = dateToday.getYear() + 1900; 
		// The year wheel runs from this year to five years ahead, so index i means curYear + i.
		// Index 0 is highlighted and selected.
		year.setViewAdapter(new DateNumericAdapter(this, curYear, curYear + 5, 0));
		year.setCurrentItem(0);
		int curMonth = dateToday.getMonth(); 
		// The month wheel shows 1 to 12, while its index is the 0-based Date month. It starts on,
		// and highlights, the current month.
		month.setViewAdapter(new DateArrayAdapter(this, new String[]{"1","2","3","4","5","6","7","8","9","10","11","12"}, curMonth));
		month.setCurrentItem(curMonth);
		// February has 29 days in a leap year, so the day wheel follows both the month and the year.
		final int months_day[] = new int[] {31,new GregorianCalendar().isLeapYear(curYear) ? 29 : 28,31,30,31,30,31,31,30,31,30,31};
		// The day wheel lists 1 to the length of the selected month, so index d means day d + 1.
		day.setViewAdapter(new DateNumericAdapter(this, 1, months_day[month.getCurrentItem()], 0));
		
		// Rebuilds the day wheel when the month or year changes. February's length is recomputed
		// from the selected year, and the selection returns to day 1. This keeps a day such as 31
		// from staying selected after switching to a 28-day February.
		OnWheelChangedListener dayLength = new OnWheelChangedListener() {
		    public void onChanged(WheelView wheel, int oldValue, int newValue) {
		        months_day[1] = new GregorianCalendar().isLeapYear(curYear + year.getCurrentItem()) ? 29 : 28;
		        day.setViewAdapter(new DateNumericAdapter(pageRemind.this, 1, months_day[month.getCurrentItem()], 0));
		        day.setCurrentItem(0);
		    }
		};
		// Both wheels share one listener, so changing the year also resets the day to 1.
		month.addChangingListener(dayLength);
		year.addChangingListener(dayLength);
		
		//confirm button
		Button btnDialogOK = (Button)dialogAddBackHospital.findViewById(R.id.btnDialogOK);
		btnDialogOK.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Date's year argument is an offset from 1900, and dateToday.getYear already is
				// one, so adding the wheel index gives the chosen year. The day index is 0-based,
				// hence the + 1.
				Date dateSelect = new Date(dateToday.getYear() + year.getCurrentItem(), month.getCurrentItem(), day.getCurrentItem() + 1);
				int iYear = Calendar.getInstance().getTime().getYear();
		        int iMonth = Calendar.getInstance().getTime().getMonth();
		        int iDate = Calendar.getInstance().getTime().getDate();
		        
		        // Today at midnight, built from fields so the time of day drops out. It is then
		        // compared with dateSelect, which is also at midnight.
		        Date dateNow = new Date(iYear, iMonth, iDate);
				// Rejects today and earlier: equal dates give 0, so a visit can only be set from
				// tomorrow on. The dialog stays open for another pick.
				if(dateNow.compareTo(dateSelect)>=0) {
					showDefaultDialog(0, "Attention", "Date of reminding must be after today.", 
			    			pageRemind.this.getResources().getString(R.string.page_base_btn_OK), "", 
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
								}
							}, null).show();
				}
				else {
					// The old visit is deleted before the new date is stored. The alarm check runs
					// after both writes, once the dialog is gone.
					dbf.deleteBackHosptial();
					dbf.setBackHospitalDate(dateSelect);
					dialogAddBackHospital.dismiss();
					SetAlarm sAlarm = new SetAlarm(pageRemind.this);
					sAlarm.checkAlarmAndBackHospital();
				}
				// Runs in both branches, so the tab is redrawn even when the date was refused.
				runBackHospital();
			}
		});
		//cancel button
		Button btnDialogCancel = (Button)dialogAddBackHospital.findViewById(R.id.btnDialogCancel);
		btnDialogCancel.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialogAddBackHospital.dismiss();
			}
		});
		//delete button
		Button btnDialogDelete = (Button)dialogAddBackHospital.findViewById(R.id.btnDialogDelete);
		btnDialogDelete.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Deletes without a confirmation step, then redraws the tab from whatever dbf now
				// returns.
				dbf.deleteBackHosptial();
				dialogAddBackHospital.dismiss();
				runBackHospital();
			}
		});
		// Before show, the dialog's children under llDialogMain are passed to ViewAdjuster with
		// the 480 by 800 figures and iWidth and iHeight. Every dialog in this class repeats this
		// step.
		ViewAdjuster vaDialogBackHospital = new ViewAdjuster(480, 800, iWidth, iHeight);
		vaDialogBackHospital.resetViewChild(pageRemind.this, (LinearLayout)dialogAddBackHospital.findViewById(R.id.llDialogMain));
		dialogAddBackHospital.show();
	}
	/**
	 * show liver number page
	 */
	private void runLiverNumber() {
		// Rebuilds the ALT table from scratch. Old rows are removed first, so repeated calls after
		// an add, edit or delete don't stack rows.
		this.setBaseBackgound(R.drawable.remind_background);
		HashMap<String, Integer> hm = dbf.getLiverNumberData();
		LinearLayout llLiverNumberTable = (LinearLayout)this.findViewById(R.id.llLiverNumberTable);
		llLiverNumberTable.removeAllViews();
		// Two columns sized by weight, 4.3 to 2 for month and value, each 30 dp high. The 1 dp
		// margins on the inner and top sides leave thin gaps between cells.
		TableRow.LayoutParams trlp_left = new TableRow.LayoutParams(LayoutParams.FILL_PARENT, getPixels(30), 4.3f);
		trlp_left.setMargins(0, getPixels(1), getPixels(1), 0);
		TableRow.LayoutParams trlp_right = new TableRow.LayoutParams(LayoutParams.FILL_PARENT, getPixels(30), 2f);
		trlp_right.setMargins(getPixels(1), getPixels(1), 0, 0);
		// DBFunc gives the months in date order.
		for(final Map.Entry<String, Integer> item : hm.entrySet()) {
			// Each record becomes one clickable row. The key is shown as is and later handed to
			// the edit dialog, which parses it with sfd, so keys need the yyyy-MM form for edits
			// to be saved.
			TableRow tr = new TableRow(this);
			TextView tvMonth = new TextView(this);
			tvMonth.setText(item.getKey());
			tvMonth.setGravity(Gravity.CENTER);
			tvMonth.setBackgroundResource(R.drawable.remind_virus_liver_row_background);
			tvMonth.setTextSize(18);
			tvMonth.setTextColor(Color.parseColor("#585858"));
			tvMonth.setSingleLine();
			tr.addView(tvMonth, trlp_left);
			TextView tvNumber = new TextView(this);
			tvNumber.setText(String.valueOf(item.getValue()) + " U/L");
			tvNumber.setGravity(Gravity.CENTER);
			tvNumber.setBackgroundResource(R.drawable.remind_virus_liver_row_background);
			tvNumber.setTextSize(18);
			tvNumber.setTextColor(Color.parseColor("#585858"));
			tvNumber.setSingleLine();
			tr.addView(tvNumber,trlp_right);
			tr.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// The loop variable is final, so each row's listener keeps its own key and
					// value.
					showDialogEditLiverNumberData(item.getKey(), item.getValue());
				}
			});
			llLiverNumberTable.addView(tr);
		}
		// With no records, a single message stands in for the table.
		if(hm.size()==0) {
			TextView tvNoData = new TextView(this);
			tvNoData.setText(this.getString(R.string.page_remind_liver_number_no_data));
			tvNoData.setTextSize(18);
			tvNoData.setTextColor(Color.parseColor("#000000"));
			tvNoData.setGravity(Gravity.CENTER);
			llLiverNumberTable.addView(tvNoData, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		}
		rlRightFunc.setVisibility(View.VISIBLE);
		// Replaces whatever action the right button had on the previous tab.
		btnBaseFuncRight.setText("Add");
		btnBaseFuncRight.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				showDialogAddLiverNumberData();
			}
		});
	}
	
	/**
	 * add liver number data
	 */
	private void showDialogAddLiverNumberData() {
		// The year wheel covers only last year and this year, and the month wheel is not limited.
		// Any month of those two years can be picked, later months of this year included.
		final Dialog dialogAddLiverNumber = showCustomDialog(R.layout.dialog_virus_liver_add);
		((TextView)dialogAddLiverNumber.findViewById(R.id.tvDailogTitle)).setText("Adding new ALT data");
		((TextView)dialogAddLiverNumber.findViewById(R.id.tvUnit)).setText("U/L");
		final EditText etNumber = (EditText)dialogAddLiverNumber.findViewById(R.id.etNumber);
		//date of virus record
		final WheelView year = (WheelView)dialogAddLiverNumber.findViewById(R.id.year);
		final WheelView month = (WheelView)dialogAddLiverNumber.findViewById(R.id.month);
		final Date dateToday = new Date();
		int curMonth = dateToday.getMonth(); 
		String monthList[] = new String[]{"1","2","3","4","5","6","7","8","9","10","11","12"};
		month.setViewAdapter(new DateArrayAdapter(this, monthList, curMonth));
		month.setCurrentItem(curMonth);
		
		int curYear = dateToday.getYear() + 1900;
		// The year wheel holds curYear - 1 and curYear. Index 1, the current year, is selected and
		// highlighted.
		year.setViewAdapter(new DateNumericAdapter(this, curYear - 1, curYear, 1));
		year.setCurrentItem(1);
		
		//confirm button
		Button btnDialogOK = (Button)dialogAddLiverNumber.findViewById(R.id.btnDialogOK);
		btnDialogOK.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				// Empty input does nothing and leaves the dialog open.
				if(etNumber.getText().length()>0) {
					// Accepts 1 to 500. Unparsable text gives 0 through parseLiverNumber and goes
					// to the warning branch.
					int iLiverNumber = parseLiverNumber(etNumber.getText().toString());
					if(iLiverNumber>0 && iLiverNumber<=500) {
						// Turns the wheel index into Date's 1900-based year: index 1 gives curYear
						// - 1900, and index 0 gives the year before.
						int y=curYear + year.getCurrentItem() - 1 -1900;
						// One reading per month. If the first day of that month already has one, a
						// warning is shown and nothing is written; the add dialog closes either
						// way.
						if(dbf.selectSpeicalLiverNumberData(new Date(y, month.getCurrentItem(), 1))) {
							Dialog dWarn = showDefaultDialog(0, "Attentation", "Data of the month has been set.", 
					    			"Confirm", "", 
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
										}
									}, null);
							dWarn.show();
						}
						else {
							// The text is parsed again here. It already passed parseLiverNumber
							// with a result in range, so this parse succeeds.
							dbf.insertLiverNumber(new Date(y, month.getCurrentItem(), 1), Integer.parseInt(etNumber.getText().toString()));
						}
						dialogAddLiverNumber.dismiss();
						runLiverNumber();
					}
					else {
						Dialog dWarn = showDefaultDialog(0, "Attentation", "Please enter the number less than 10 thousand.", 
				    			"Confirm", "", 
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
									}
								}, null);
						dWarn.show();
					}
				}
			}
		});
		//cancel button
		Button btnDialogCancel = (Button)dialogAddLiverNumber.findViewById(R.id.btnDialogCancel);
		btnDialogCancel.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				dialogAddLiverNumber.dismiss();
			}
		});
		ViewAdjuster vaDialogAddLiverNumber = new ViewAdjuster(480, 800, iWidth, iHeight);
		vaDialogAddLiverNumber.resetViewChild(this, (LinearLayout)dialogAddLiverNumber.findViewById(R.id.llDialogMain));
		dialogAddLiverNumber.show();
	}
	
	/**
	 * Opens the edit dialog for one ALT row. strRecord is the row's month key, shown unchanged,
	 * and iLiverNumber prefills the input.
	 */
	private void showDialogEditLiverNumberData(String strRecord, Integer iLiverNumber) {
		final Dialog dialogEditLiverNumber = showCustomDialog(R.layout.dialog_virus_liver_edit);
		final EditText etNumber = (EditText)dialogEditLiverNumber.findViewById(R.id.etNumber);
		final TextView tvDate = (TextView)dialogEditLiverNumber.findViewById(R.id.tvDate);
		((TextView)dialogEditLiverNumber.findViewById(R.id.tvUnit)).setText("U/L");
		final String strDate = strRecord;
		((TextView)dialogEditLiverNumber.findViewById(R.id.tvDailogTitle)).setText("Modifying ALT data");
		tvDate.setText(strDate);
		etNumber.setText(String.valueOf(iLiverNumber));
		
		//confirm button
		Button btnDialogOK = (Button)dialogEditLiverNumber.findViewById(R.id.btnDialogOK);
		btnDialogOK.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				if(etNumber.getText().length()>0) {
					int iLiverNumber = parseLiverNumber(etNumber.getText().toString());
					// Same 1 to 500 rule as the add dialog.
					if(iLiverNumber>0 && iLiverNumber<=500) {
						try {
							// Saves with the same insertLiverNumber call as the add dialog, keyed
							// by the month parsed from strDate. If the key won't parse, nothing is
							// written and the dialog still closes.
							dbf.insertLiverNumber(sfd.parse(strDate), Integer.parseInt(etNumber.getText().toString()));
						}
						catch(Exception e) {}
						dialogEditLiverNumber.dismiss();
						runLiverNumber();
					}
					else {
						Dialog dWarn = showDefaultDialog(0, "Attentation", "Please enter the number less than 10 thousand.", 
				    			"Confirm", "", 
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
									}
								}, null);
						dWarn.show();
					}
				}
			}
		});
		//cancel button
		Button btnDilogCancel = (Button)dialogEditLiverNumber.findViewById(R.id.btnDialogCancel);
		btnDilogCancel.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				dialogEditLiverNumber.dismiss();
			}
		});
		//delete button
		Button btnDialogDelete = (Button)dialogEditLiverNumber.findViewById(R.id.btnDialogDelete);
		btnDialogDelete.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// If strDate won't parse, the dialog stays open, but runLiverNumber below
					// still redraws the table.
					dbf.deleteLiverNumber(sfd.parse(strDate));
					dialogEditLiverNumber.dismiss();
					runVirusCount();
				}
				catch(Exception e) {
				}
				runLiverNumber();
			}
		});
		ViewAdjuster vaDialogEditLiverNumber = new ViewAdjuster(480, 800, iWidth, iHeight);
		vaDialogEditLiverNumber.resetViewChild(this, (LinearLayout)dialogEditLiverNumber.findViewById(R.id.llDialogMain));
		dialogEditLiverNumber.show();
		
	}
	/**
	 * show use medicine record
	 */
	private void runUseMedicineRecord() {
		// The button is hidden until a calendar day is picked, because its action depends on that
		// day's record.
		this.setBaseBackgound(R.drawable.remind_background);
		btnBaseFuncRight.setText("Edit");
		btnBaseFuncRight.setVisibility(View.INVISIBLE);
		rlRightFunc.setVisibility(View.VISIBLE);
		// Fetches records for the month held in calendar. Date takes the year minus 1900 and a
		// 0-based month, and Calendar.MONTH is already 0-based.
		final List<Date> listRecordDate = this.dbf.getMonthUseMedicineRecode(new Date(calendar.get(Calendar.YEAR)-1900, calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE)));
		final TextView tvUseMedicineRecord = (TextView)this.findViewById(R.id.tvUseMedicineRecord);
		final LinearLayout llCalendar = (LinearLayout)this.findViewById(R.id.llCalendar);
		final TextView tvCalendarTitle = (TextView)this.findViewById(R.id.tvCalendarTitle);
		// Clears the previous grid; the new one is added at the end of this method.
		llCalendar.removeAllViews();
		// A fresh CalendarTable is made on each call. The day callback and both month buttons
		// below use this instance.
		final CalendarTable calendartable = new CalendarTable(this);
		tvCalendarTitle.setText(String.valueOf(calendar.get(Calendar.YEAR)) + " / " + String.valueOf(calendar.get(Calendar.MONTH)+1));
		// Today's taken or missed result, with today's date.
		Calendar calendarToday = Calendar.getInstance();
		// The status line always starts with today's record, whatever month the calendar shows.
		tvUseMedicineRecord.setText(((dbf.getTodayUseMedicineRecordResult())?"You have taken pills on ":"You have missed pilling on ")
				+ String.valueOf(calendarToday.get(Calendar.YEAR)) + "/" + String.valueOf(calendarToday.get(Calendar.MONTH) + 1) + "/" + String.valueOf(calendarToday.get(Calendar.DATE))+".");
		calendartable.btnDayClickListener(new CalendarTable.BtnDayCallBack() {
			@Override
			public void btnDayClick(final Date date, final boolean isUseMedicine) {
				//for show the button
				pageRemind.this.btnBaseFuncRight.setVisibility(View.VISIBLE);
				
				// Tapping a day reports that day's state as passed by the calendar table.
				tvUseMedicineRecord.setText(((isUseMedicine)?"You have taken pills on ":"You have missed pilling on ")+ String.valueOf(date.getYear()+1900) + "/" + String.valueOf(date.getMonth() + 1) + "/" + String.valueOf(date.getDate()) + ".");
				// Compares against the current moment. Past days, and today (whose midnight has
				// already passed), can be edited; later days can't.
				if(date.compareTo(new Date())<0) {//for the previous or today
					if(isUseMedicine) {//change to unuse medicine
						// A past day marked as taken: the right button offers to remove that
						// record.
						pageRemind.this.btnBaseFuncRight.setOnClickListener(new View.OnClickListener() {
							public void onClick(View v) {
								final Dialog dialog = showCustomDialog(R.layout.dialog_remind_record_use_medicine);
								((Button)dialog.findViewById(R.id.btnDialogOK)).setText("Not taking");
								((TextView)dialog.findViewById(R.id.tvDailogTitle)).setText("Pills have been taken.");
								((TextView)dialog.findViewById(R.id.tvDailogContent)).setText(String.valueOf(date.getYear()+1900) + "/" + String.valueOf(date.getMonth() + 1) + "/" + String.valueOf(date.getDate())+" "+pageRemind.this.getDateWeek(date));
								((Button)dialog.findViewById(R.id.btnDialogOK)).setOnClickListener(new View.OnClickListener() {
									public void onClick(View v) {
										pageRemind.this.dbf.removeSpecialUseMedicineRecord(date);
										// runUseMedicineRecord rewrites the status line with
										// today's result, so the tapped day's new state is set
										// after it. That state is the opposite of isUseMedicine,
										// because the record was just flipped.
										runUseMedicineRecord();
										tvUseMedicineRecord.setText(((!isUseMedicine)?"You have taken pills on ":"You have missed pilling on ")+ String.valueOf(date.getYear()+1900) + "/" + String.valueOf(date.getMonth() + 1) + "/" + String.valueOf(date.getDate()) + ".");
										dialog.dismiss();
									}
								});
								((Button)dialog.findViewById(R.id.btnDialogCancel)).setOnClickListener(new View.OnClickListener() {
									public void onClick(View v) {
										dialog.dismiss();
									}
								});
								ViewAdjuster vaDialog = new ViewAdjuster(480, 800, pageRemind.this.iWidth, pageRemind.this.iHeight);
								vaDialog.resetViewChild(pageRemind.this, (LinearLayout)dialog.findViewById(R.id.llDialogMain));
								dialog.show();
							}
						});
					}
					else {	//change to use medicine
						// A past day not marked: the right button offers to add a record for it.
						pageRemind.this.btnBaseFuncRight.setOnClickListener(new View.OnClickListener() {
							public void onClick(View v) {
								final Dialog dialog = showCustomDialog(R.layout.dialog_remind_record_use_medicine);
								((Button)dialog.findViewById(R.id.btnDialogOK)).setText("Done");
								((TextView)dialog.findViewById(R.id.tvDailogTitle)).setText("Pills haven\u2019t been taken.");
								((TextView)dialog.findViewById(R.id.tvDailogContent)).setText(String.valueOf(date.getYear()+1900) + "/" + String.valueOf(date.getMonth() + 1) + "/" + String.valueOf(date.getDate())+" "+pageRemind.this.getDateWeek(date));
								((Button)dialog.findViewById(R.id.btnDialogOK)).setOnClickListener(new View.OnClickListener() {
									public void onClick(View v) {
										// Same order as the removal branch: redraw first, then
										// show the tapped day's new state.
										pageRemind.this.dbf.setSpecailUseMedicineRecord(date);
										runUseMedicineRecord();
										tvUseMedicineRecord.setText(((!isUseMedicine)?"You have taken pills on ":"You have missed pilling on ")+ String.valueOf(date.getYear()+1900) + "/" + String.valueOf(date.getMonth() + 1) + "/" + String.valueOf(date.getDate()) + ".");
										dialog.dismiss();
									}
								});
								((Button)dialog.findViewById(R.id.btnDialogCancel)).setOnClickListener(new View.OnClickListener() {
									public void onClick(View v) {
										dialog.dismiss();
									}
								});
								ViewAdjuster vaDialog = new ViewAdjuster(480, 800, pageRemind.this.iWidth, pageRemind.this.iHeight);
								vaDialog.resetViewChild(pageRemind.this, (LinearLayout)dialog.findViewById(R.id.llDialogMain));
								dialog.show();
							}
						});
					}
				}
				else {	//for feature day
					// Hides the action so no record can be set for a later day.
					pageRemind.this.btnBaseFuncRight.setVisibility(View.INVISIBLE);
					tvUseMedicineRecord.setText("Medication can\u2019t be recorded on future date.");
				}
			}
		});
		//front button of calendar
		Button btnFrontMonth = (Button)this.findViewById(R.id.btnFrontMonth);
		btnFrontMonth.setOnClickListener(new View.OnClickListener() {
			@SuppressWarnings("deprecation")
			@Override
			public void onClick(View v) {
				llCalendar.removeAllViews();
				// Calendar.add carries into the year, so stepping back from the first month lands
				// on the last month of the previous year.
				calendar.add(Calendar.MONTH, -1);
				// Reads that month's records from dbf again on every move, so the grid matches the
				// stored data.
				llCalendar.addView(calendartable.buildCalendarTable(calendar, pageRemind.this.dbf.getMonthUseMedicineRecode(new Date(calendar.get(Calendar.YEAR)-1900, calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE)))), new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
				tvCalendarTitle.setText(String.valueOf(calendar.get(Calendar.YEAR)) + " / " + String.valueOf(calendar.get(Calendar.MONTH)+1));
			}
		});
		Button btnNextMonth = (Button)this.findViewById(R.id.btnNextMonth);
		btnNextMonth.setOnClickListener(new View.OnClickListener() {
			@SuppressWarnings("deprecation")
			@Override
			public void onClick(View v) {
				llCalendar.removeAllViews();
				// Moving forward past the last month rolls into the next year in the same way.
				calendar.add(Calendar.MONTH, 1);
				llCalendar.addView(calendartable.buildCalendarTable(calendar, pageRemind.this.dbf.getMonthUseMedicineRecode(new Date(calendar.get(Calendar.YEAR)-1900, calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE)))), new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
				tvCalendarTitle.setText(String.valueOf(calendar.get(Calendar.YEAR)) + " / " + String.valueOf(calendar.get(Calendar.MONTH)+1));
			}
		});
		// The first grid uses the list fetched at the top, for the same month as calendar.
		llCalendar.addView(calendartable.buildCalendarTable(calendar, listRecordDate), new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
	}
	/**
	 * show today remind
	 */
	private void runTodayRemind() { 
		// Shows whether today's pill is recorded. Once it is, the button is disabled so it can't
		// be pressed again from this tab.
		this.setBaseBackgound(R.drawable.remind_today_remind_background);
		final TextView tvUseMedicineStatus = (TextView)this.findViewById(R.id.tvUseMedicineStatus);
		final Button btnUseMedicine = (Button)this.findViewById(R.id.btnUseMedicine);
		final LinearLayout llRemindStatus = (LinearLayout)this.findViewById(R.id.llRemindStatus);
		if(this.dbf.getTodayUseMedicineRecordResult()) {
			tvUseMedicineStatus.setText(this.getString(R.string.page_remind_today_remind_use_medision));
			llRemindStatus.setBackgroundResource(R.drawable.remind_today_remind_use);
			btnUseMedicine.setBackgroundResource(R.drawable.dialog_btn_delete_touch);
			btnUseMedicine.setEnabled(false);
		}
		else {
			tvUseMedicineStatus.setText(this.getString(R.string.page_remind_today_remind_unuse_medision));
			btnUseMedicine.setEnabled(true);
			btnUseMedicine.setBackgroundResource(R.drawable.dialog_btn_delete);
			llRemindStatus.setBackgroundResource(R.drawable.remind_today_remind_nonuse);
			// The button asks first, in a two-choice dialog showing today's date and weekday.
			btnUseMedicine.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					final Date dateToday=new Date();
					String strMessage = String.valueOf(dateToday.getYear()+1900) + "/" + String.valueOf(dateToday.getMonth() + 1) + "/" + String.valueOf(dateToday.getDate())+" "+pageRemind.this.getDateWeek(dateToday);
					
					final Dialog dialog = showCustomDialog(R.layout.dialog_two_choice);
					((TextView)dialog.findViewById(R.id.tvDailogTitle)).setText("Pills have been taken.");
					((TextView)dialog.findViewById(R.id.tvDailogContent)).setText(strMessage);
					((Button)dialog.findViewById(R.id.btnDialogOK)).setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							// After the write, the status text, background and button are updated
							// in place rather than redrawing the whole tab.
							dbf.setTodayUseMedicineRecord();
							tvUseMedicineStatus.setText(getString(R.string.page_remind_today_remind_use_medision));
							llRemindStatus.setBackgroundResource(R.drawable.remind_today_remind_use);
							btnUseMedicine.setEnabled(false);
							dialog.dismiss();
						}
					});
					((Button)dialog.findViewById(R.id.btnDialogCancel)).setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
					ViewAdjuster vaDialog = new ViewAdjuster(480, 800, iWidth, iHeight);
					vaDialog.resetViewChild(pageRemind.this, (LinearLayout)dialog.findViewById(R.id.llDialogMain));
					dialog.show();
				}
			});
		}
		// Also refreshes the visit countdown box shown on this tab.
		runBackHospitalDay();
	}
	
	/**
	 * Names the weekday of date in English. Date.getDay gives 0 for Sunday through 6 for Saturday,
	 * so every Date maps to one name.
	 */
	@SuppressWarnings("deprecation")
	private String getDateWeek(Date date) {
		String s = null;
		switch(date.getDay()) {
			case 0:
				s="Sunday";
			break;
			case 1:
				s="Monday";
			break;
			case 2:
				s="Tuesday";
			break;
			case 3:
				s="Wednesday";
			break;
			case 4:
				s="Thursday";
			break;
			case 5:
				s="Friday";
			break;
			case 6:
				s="Saturday";
			break;
			default:
			break;
		}
		return s;
	}
	/**
	 * the day of back hospital
	 */
	private void runBackHospitalDay() {
		// Fills the countdown box on the today tab from getBackHospitalDay. A positive count shows
		// the number of days, zero shows the same-day text, and a negative value hides the box.
		TextView tvBackHospitalTitle = (TextView)this.findViewById(R.id.tvBackHospitalTitle);
		TextView tvBackHospital = (TextView)this.findViewById(R.id.tvBackHospital); 
		LinearLayout llRemindDay = (LinearLayout)this.findViewById(R.id.llRemindDay);
		int iDay = dbf.getBackHospitalDay();
		if(iDay>0) {
			tvBackHospitalTitle.setText(this.getString(R.string.page_remind_today_remind_char_day));
			tvBackHospital.setText(String.valueOf(iDay));
			llRemindDay.setVisibility(View.VISIBLE);
		}
		else if(iDay==0) {
			tvBackHospitalTitle.setText("回診日是");
			tvBackHospital.setText("今");
			llRemindDay.setVisibility(View.VISIBLE);
		}
		else {
			tvBackHospitalTitle.setText("Your next visit\nhasn't been set up");
			tvBackHospital.setText("?");
			llRemindDay.setVisibility(View.INVISIBLE);
		}
	}
	/**
	 * show virus dna copies per mL record
	 */
	@SuppressWarnings("deprecation")
	private void runVirusCount() {
		// Redraws the HBV DNA table and builds the chart series in one pass over the stored
		// records.
		this.setBaseBackgound(R.drawable.remind_background);
		final HashMap<String, Double> hm = dbf.getVirusCountData();
		LinearLayout tlVirusCountTable = (LinearLayout)this.findViewById(R.id.tlVirusCountTable);
		tlVirusCountTable.removeAllViews();
		final List<double[]> values = new ArrayList<double[]>();
		// 24 monthly slots: 0 to 11 for last calendar year and 12 to 23 for this one. Each starts
		// at Double.MAX_VALUE and keeps it when no record fills it.
		final double[] dData = new double[24];
		for(int i =0 ; i < dData.length ; i++) {
			dData[i] = Double.MAX_VALUE;
		}
		Date dateRecord = null;
		TableRow.LayoutParams trlp_left = new TableRow.LayoutParams(LayoutParams.FILL_PARENT, getPixels(30), 4.3f);
		trlp_left.setMargins(0, getPixels(1), getPixels(1), 0);
		TableRow.LayoutParams trlp_right = new TableRow.LayoutParams(LayoutParams.FILL_PARENT, getPixels(30), 2f);
		trlp_right.setMargins(getPixels(1), getPixels(1), 0, 0);
		// Every record gets a table row, but only records from this year or last year reach the
		// chart array.
		for(final Map.Entry<String, Double> item : hm.entrySet()) {
			TableRow tr = new TableRow(this);

			TextView tvMonth = new TextView(this);
			tvMonth.setText(item.getKey());
			tvMonth.setGravity(Gravity.CENTER);
			tvMonth.setBackgroundResource(R.drawable.remind_virus_liver_row_background);
			tvMonth.setTextSize(18);
			tvMonth.setTextColor(Color.parseColor("#585858"));
			tvMonth.setLines(1);
			tr.addView(tvMonth, trlp_left);
			
			TextView tvNumber = new TextView(this);
			// String.valueOf on a Double switches to scientific notation from ten million up, so
			// 10000000 shows as 1.0E7.
			tvNumber.setText(String.valueOf(item.getValue()) + " copies per mL");
			tvNumber.setGravity(Gravity.CENTER);
			tvNumber.setBackgroundResource(R.drawable.remind_virus_liver_row_background);
			tvNumber.setTextSize(18);
			tvNumber.setTextColor(Color.parseColor("#585858"));
			tvNumber.setSingleLine(true);
			tvNumber.setLines(1);	
			tr.addView(tvNumber, trlp_right);
			tr.setGravity(Gravity.CENTER_VERTICAL);
			tr.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					showDialogEditVirusCountData(item.getKey(), item.getValue());
				}
			});
			
			tlVirusCountTable.addView(tr,new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
			try {
				dateRecord = sfd.parse(item.getKey());
				// The difference in Date.getYear picks the half of the array. For example, a
				// reading of 10,000 from March of this year goes to slot 2 + 12 = 14, with value
				// (log10(10000) - 1) * 10 = 30.
				if(new Date().getYear() - dateRecord.getYear() == 0) {
					dData[dateRecord.getMonth()+12] = valueLog(item.getValue())*10;
				}
				else if(new Date().getYear() - dateRecord.getYear() == 1) {
					dData[dateRecord.getMonth()] = valueLog(item.getValue())*10;
				}
			}
			catch(Exception e) {
				
			}
		}
		if(hm.size()==0) {
			TextView tvNoData = new TextView(this);
			tvNoData.setText(this.getString(R.string.page_remind_virus_no_data));
			tvNoData.setTextColor(Color.parseColor("#000000"));
			tvNoData.setTextSize(18);
			tvNoData.setGravity(Gravity.CENTER);
			tlVirusCountTable.addView(tvNoData, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		}
		
		
		// The chart gets one series, this array. The chart button below captures it, so a chart
		// opened later shows the data as of this redraw.
		values.add(dData);
		rlRightFunc.setVisibility(View.VISIBLE);
		btnBaseFuncRight.setText("Add");
		btnBaseFuncRight.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				showDialogAddVirusCountData();
			}
		});
		Button btnChart = (Button)this.findViewById(R.id.btnChart);
		btnChart.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final Dialog dialogVirusCountChart = showCustomDialog(R.layout.dialog_virus_count_chart);
				RelativeLayout rlChart = (RelativeLayout)dialogVirusCountChart.findViewById(R.id.rlChart);
				Button btnFunLeft = (Button)dialogVirusCountChart.findViewById(R.id.btnFunLeft);
				btnFunLeft.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialogVirusCountChart.dismiss();
					}
				});
				// The chart view is built each time the button is pressed and added to rlChart
				// before the dialog shows.
				View vVirusChart = new CurvesChart().execute(pageRemind.this, values);
				rlChart.addView(vVirusChart);
				dialogVirusCountChart.show();	
			}
		});
	}
	
	/**
	 * Text that is no int, such as a number too long for one, gives 0, which the ALT dialogs refuse.
	 */
	private int parseLiverNumber(String strNumber) {
		try {
			return Integer.parseInt(strNumber);
		}
		catch(NumberFormatException e) {
			return 0;
		}
	}
	
	/**
	 * Maps a viral count to a chart height: below 300 gives 0, 300 up to 1000 gives 1, and 1000 and
	 * above gives log10(value) - 1. For example, 1000 gives 2 and 1,000,000 gives 5.
	 */
	private double valueLog(double original) {
		double changed = 0d;
		if(original < 300) {
			changed= 0;
		}
		else if(original>=300 && original<1000) {
			changed = 1;
		}
		else if(original>=1000) {
			changed = Math.log10(original)-1;
		}
		return changed;
	}
	/**
	 * add new virus count data
	 */
	private void showDialogAddVirusCountData() {
		// Same add layout and wheel setup as the ALT dialog, but the input is read as a decimal
		// count.
		final Dialog dialogAddVirusCount = showCustomDialog(R.layout.dialog_virus_liver_add);
		
		((TextView)dialogAddVirusCount.findViewById(R.id.tvDailogTitle)).setText("New HBV DNA level");
		
		final EditText etNumber = (EditText)dialogAddVirusCount.findViewById(R.id.etNumber);
		//date of virus record
		final WheelView year = (WheelView)dialogAddVirusCount.findViewById(R.id.year);
		final WheelView month = (WheelView)dialogAddVirusCount.findViewById(R.id.month);
		final Date dateToday = new Date();
		int curMonth = dateToday.getMonth(); 
		String monthList[] = new String[]{"1","2","3","4","5","6","7","8","9","10","11","12"};
		month.setViewAdapter(new DateArrayAdapter(this, monthList, curMonth));
		month.setCurrentItem(curMonth);
		int curYear = dateToday.getYear() + 1900;
		year.setViewAdapter(new DateNumericAdapter(this, curYear - 1, curYear, 1));
		year.setCurrentItem(1);

		//confirm button
		Button btnDialogOK = (Button)dialogAddVirusCount.findViewById(R.id.btnDialogOK);
		btnDialogOK.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				if(etNumber.getText().length()>0) {
					Double dVirusCount = Double.parseDouble(etNumber.getText().toString());
					// Accepts above 0 up to and including ten billion. Zero and negatives go to
					// the warning.
					if(dVirusCount>0 && dVirusCount<=10000000000d) {
						// Same year index conversion as the ALT dialog.
						int y=curYear + year.getCurrentItem() - 1 -1900;
						// One reading per month here too. An existing month gets a warning and is
						// left as is, and the add dialog closes either way.
						if(dbf.selectSpecialVirusCountData(new Date(y, month.getCurrentItem(), 1))) {
							Dialog dWarn = showDefaultDialog(0, "Attention", "Data of the month has been set.", 
					    			"Confirm", "", 
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
										}
									}, null);
							dWarn.show();
						}
						else {
							dbf.insertVirusCountData(new Date(y, month.getCurrentItem(), 1), dVirusCount);
						}
						dialogAddVirusCount.dismiss();
						runVirusCount();
					}
					else {
						Dialog dWarn = showDefaultDialog(0, "Attention", "Please enter the number less than 10 billion.", 
				    			"Confirm", "", 
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
									}
								}, null);
						dWarn.show();
					}
				}
			}
		});
		//cancel button
		Button btnDialogCancel = (Button)dialogAddVirusCount.findViewById(R.id.btnDialogCancel);
		btnDialogCancel.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				dialogAddVirusCount.dismiss();
			}
		});
		ViewAdjuster vaDialogAddVirusCount = new ViewAdjuster(480, 800, iWidth, iHeight);
		vaDialogAddVirusCount.resetViewChild(this, (LinearLayout)dialogAddVirusCount.findViewById(R.id.llDialogMain));
		dialogAddVirusCount.show();
	}
	/**
	 * edit virus count data
	 * @param strRecord
	 * @param dVirusCount
	 */
	private void showDialogEditVirusCountData(String strRecord, Double dVirusCount) {
		// Edits one HBV DNA row. strRecord is its month key, used for display and, after sfd
		// parses it, for saving and deleting.
		final Dialog dialogEditVirusCount = showCustomDialog(R.layout.dialog_virus_liver_edit);
		final EditText etNumber = (EditText)dialogEditVirusCount.findViewById(R.id.etNumber);
		final TextView tvVirusCountDate = (TextView)dialogEditVirusCount.findViewById(R.id.tvDate);
		((TextView)dialogEditVirusCount.findViewById(R.id.tvDailogTitle)).setText("Modifying HBV DNA level");
		final String strDate = strRecord;
		// The key must contain a dash, as yyyy-MM keys do. A key YYYY-MM is shown as YYYY/MM.
		String[] strDate2 = strDate.split("-");
		tvVirusCountDate.setText(strDate2[0]+"/"+strDate2[1]);
		// Prefilled with Double's own text form, which parseDouble reads back, scientific notation
		// included.
		etNumber.setText(String.valueOf(dVirusCount));

		//confirm button
		Button btnDialogOK = (Button)dialogEditVirusCount.findViewById(R.id.btnDialogOK);
		btnDialogOK.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				if(etNumber.getText().length()>0) {
					Double dVirusCount = Double.parseDouble(etNumber.getText().toString());
					if(dVirusCount>0 && dVirusCount<=10000000000d) {
						try {
							// Saves through insertVirusCountData, as in the add dialog. If the key
							// won't parse, the write is skipped and the dialog still closes.
							dbf.insertVirusCountData(sfd.parse(strDate), dVirusCount);
						}
						catch(Exception e) {}
						dialogEditVirusCount.dismiss();
						runVirusCount();
					}
					else {
						Dialog dWarn = showDefaultDialog(0, "Attention", "Please enter the number less than 10 billion.", 
				    			"Confirm", "", 
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
									}
								}, null);
						dWarn.show();
					}
				}
			}
		});
		//cancel button
		Button btnDialogCancel = (Button)dialogEditVirusCount.findViewById(R.id.btnDialogCancel);
		btnDialogCancel.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				dialogEditVirusCount.dismiss();
			}
		});
		//delete button
		Button btnDialogDelete = (Button)dialogEditVirusCount.findViewById(R.id.btnDialogDelete);
		btnDialogDelete.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				try {
					// On success the table is redrawn here and again after the try. On a parse
					// failure the dialog stays open and only the later redraw runs.
					dbf.deleteVirusCountData(sfd.parse(strDate));
					dialogEditVirusCount.dismiss();
					runVirusCount();
				}
				catch(Exception e) {
				}
				runVirusCount();
			}
		});
		ViewAdjuster vaDialogEditVirusCount = new ViewAdjuster(480, 800, iWidth, iHeight);
		vaDialogEditVirusCount.resetViewChild(this, (LinearLayout)dialogEditVirusCount.findViewById(R.id.llDialogMain));
		dialogEditVirusCount.show();
	}
	
	/**
	 * Empty here: every tab that uses the right button sets its listener directly on
	 * btnBaseFuncRight.
	 */
	@Override
	protected void runFunRight() {
	}
	
	@Override
	protected void runFunLeft() {
	}

	/**
	 * Numeric wheel adapter that paints one index blue. current is an index into the range, not a
	 * value, so for a range starting at curYear - 1, passing 1 highlights curYear.
	 */
	private class DateNumericAdapter extends NumericWheelAdapter {
        
        /**
         * Index of the item being built, set by getItem just before it delegates to the base
         * class.
         */
        int currentItem;
        /**
         * Index to highlight, fixed at construction.
         */
        int currentValue;
        
        public DateNumericAdapter(Context context, int minValue, int maxValue, int current) {
            super(context, minValue, maxValue);
            this.currentValue = current;
            setTextSize(20);
        }
        
        @Override
        protected void configureTextView(TextView view) {
            super.configureTextView(view);
            // Applies the highlight when configureTextView runs for the stored index. 0xFF0000F0
            // is opaque blue.
            if (currentItem == currentValue) {
                view.setTextColor(0xFF0000F0);
            }
            view.setTypeface(Typeface.SANS_SERIF);
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            // Stored before delegating, so a configureTextView call made while this item is built
            // knows which index it is styling.
            currentItem = index;
            return super.getItem(index, cachedView, parent);
        }
    }
	
	/**
	 * Same highlight scheme over an array of labels. For the month wheels, current is the 0-based
	 * current month.
	 */
	private class DateArrayAdapter extends ArrayWheelAdapter<String> {
        int currentItem;
        int currentValue;
        
        public DateArrayAdapter(Context context, String[] items, int current) {
            super(context, items);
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
	
	/**
	 * Converts dp to pixels with the screen density and truncates: at density 1.5, 30 dp gives 45
	 * px and 1 dp gives 1 px.
	 */
	private int getPixels(int dipValue) {
		Resources r = this.getBaseContext().getResources();
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, r.getDisplayMetrics());
	}
}

/*
 * Builds a month grid of 42 day buttons inside a TableLayout and reports taps through a callback.
 * buildCalendarTable first calls buildUnits to create fresh buttons, then fills iArrayWeek by
 * placing each day at its weekday offset from dayOfWeek. It then labels, colours and wires each
 * occupied cell before laying out five or six rows of seven. Today's cell and cells whose day
 * matches a marked Date get their own backgrounds. A tap restores the previously selected button's
 * look, highlights the new one and calls the BtnDayCallBack, which must be registered through
 * btnDayClickListener before any tap.
 */
package tw.com.peldetra.projBMS_en.utility;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import tw.com.peldetra.projBMS_en.R;

public class CalendarTable {

	private Context 					contextParent;				//父層元件
	/**
	 * 42 cells make six weeks of seven days; buildUnits replaces every element on each build.
	 */
	private Button[]					btnBlock = new Button[42];	//格子
	/**
	 * Saved look of btnBefor, restored when another cell is tapped, so only one cell shows the
	 * selection background at a time.
	 */
	private	ColorStateList				cBtnBeforColor;				//紀錄上一個按鈕的顏色
	private	Drawable					dwlBtnBeforResource;		//紀錄上一個按鈕的狀態原樣
	private int	iScreenWidth;				//螢幕寬度
	private	int iblockWidth;			//格子寬度
	/**
	 * Indexed by grid cell 0..36; each value is the day of month shown in that cell, or 0 for an
	 * empty cell.
	 */
	private	int[]	iArrayWeek;			//儲存一個月的日期
	/**
	 * Days per month; dayOfWeek rewrites the February entry (index 1) to 28 or 29 for whichever
	 * year it is given.
	 */
	private int[]	iMonths={31,28,31,30,31,30,31,31,30,31,30,31};	
	private BtnDayCallBack bdcb;			//點選日期的回調
	private Button btnBefor = null;

	public CalendarTable(Context baseContext) {
		super();
		contextParent	=	baseContext;
		
		WindowManager wm = (WindowManager)contextParent.getSystemService(Context.WINDOW_SERVICE); 
		Display display	= 	wm.getDefaultDisplay(); 
		iScreenWidth	=	display.getWidth();
		// Square cell side in pixels, one seventh of the screen width; e.g. a 720-pixel screen
		// gives 102.
		iblockWidth		=	iScreenWidth/7;
	}	
	
	
	/**
	 * 建立月曆
	 * @param cTemp 				需顯示的日曆
	 * @param listCalendarObj 		日曆上有紀事的Date
	 * @return TableLayout
	 */
	public TableLayout buildCalendarTable(Calendar cTemp,List<Date> listCalendarObj){
		Calendar cNow				= 	Calendar.getInstance();							//取得今天
		Boolean bEqualMonth			=	false;											//判斷是否為本月
		
		if(cTemp.get(Calendar.YEAR) == cNow.get(Calendar.YEAR) && cTemp.get(Calendar.MONTH) == cNow.get(Calendar.MONTH)){
			bEqualMonth		=	true;
		}
		buildUnits();
		int iYear		= 	cTemp.get(Calendar.YEAR);
		int iMonth		=	cTemp.get(Calendar.MONTH);
		// 37 cells suffice, because the last day lands at most at index 6 + 31 - 1 = 36.
		iArrayWeek	= 	new int[37];
		
		for(int i=1;i<=iMonths[iMonth];i++)
		{
			// Day i goes to index firstWeekday + i - 1; e.g. a month starting on Wednesday (3)
			// puts day 1 at index 3 and leaves 0..2 as 0. dayOfWeek runs inside the loop and sets
			// iMonths[1] for this year, and the bound is re-read on each pass, so February reaches
			// day 29 only in leap years.
			iArrayWeek[dayOfWeek(iYear,iMonth+1,1)+i-1]	=	i;
		}
		// Cells 0..5 of the first week may be empty, because the first day can fall as late as
		// Saturday (6).
		for(int i=0;i<=5;i++){
			if(iArrayWeek[i] != 0){
				btnBlock[i].setText(Integer.toString(iArrayWeek[i]));
				btnBlock[i].setVisibility(View.VISIBLE);
				btnBlock[i].setTextSize(18);
				if(bEqualMonth){
					// Today is matched only when the shown month is the current one, by comparing
					// day numbers as strings.
					if(Integer.toString(iArrayWeek[i]).equals(Integer.toString(cNow.get(Calendar.DAY_OF_MONTH)))){	//若本月本日，顏色另外顯示
						btnBlock[i].setBackgroundResource(R.drawable.remind_record_calendar_date_today);
						btnBlock[i].setTextColor(Color.WHITE);
					}
				}
				/**設定LISTENER**/
				setButtonListen_UseMedicineMode(btnBlock[i],new Date(cTemp.get(Calendar.YEAR)-1900,cTemp.get(Calendar.MONTH),iArrayWeek[i]), false);
				/**是否有自報紀事**/
				for(int j=0; j<listCalendarObj.size(); j++){
					// Only the day of month of each marked Date is compared, so its year and month
					// play no part in the match.
					if(Integer.toString(iArrayWeek[i]).equals(Integer.toString(listCalendarObj.get(j).getDate()))){									
						btnBlock[i].setBackgroundResource(R.drawable.remind_record_calendar_date_remark);
						if(bEqualMonth){
							if(Integer.toString(iArrayWeek[i]).equals(Integer.toString(cNow.get(Calendar.DAY_OF_MONTH)))){	//若本月本日，顏色另外顯示
								// Overrides the plain entry background set just above when the
								// entry day is also today.
								btnBlock[i].setBackgroundResource(R.drawable.remind_record_calendar_date_today_remark);
								btnBlock[i].setTextColor(Color.WHITE);
							}
						}	
						setButtonListen_UseMedicineMode(btnBlock[i],new Date(cTemp.get(Calendar.YEAR)-1900,cTemp.get(Calendar.MONTH),iArrayWeek[i]), true);
					}
				}
			} else {
				btnBlock[i].setTextSize(18);
			}
		}
		// Indices 6..27 always hold a day: index 6 is at least day 1 and index 27 at most day 28,
		// so no empty check is needed.
		for(int i=6;i<=27;i++){							//一定有值
			btnBlock[i].setText(Integer.toString(iArrayWeek[i]));
			btnBlock[i].setTextSize(18);
			if(bEqualMonth){
				if(Integer.toString(iArrayWeek[i]).equals(Integer.toString(cNow.get(Calendar.DAY_OF_MONTH)))){		//若本月本日，顏色另外顯示
					btnBlock[i].setBackgroundResource(R.drawable.remind_record_calendar_date_today);
					btnBlock[i].setTextColor(Color.WHITE);
				}
			}	
			
			setButtonListen_UseMedicineMode(btnBlock[i],new Date(cTemp.get(Calendar.YEAR)-1900,cTemp.get(Calendar.MONTH),iArrayWeek[i]), false);
			for(int j=0; j<listCalendarObj.size(); j++){
				if(Integer.toString(iArrayWeek[i]).equals(Integer.toString(listCalendarObj.get(j).getDate()))){									
					btnBlock[i].setBackgroundResource(R.drawable.remind_record_calendar_date_remark);
					if(bEqualMonth){
						if(Integer.toString(iArrayWeek[i]).equals(Integer.toString(cNow.get(Calendar.DAY_OF_MONTH)))){	//若本月本日，顏色另外顯示
							btnBlock[i].setBackgroundResource(R.drawable.remind_record_calendar_date_today_remark);
							btnBlock[i].setTextColor(Color.WHITE);
						}
					}	
					setButtonListen_UseMedicineMode(btnBlock[i],new Date(cTemp.get(Calendar.YEAR)-1900,cTemp.get(Calendar.MONTH),iArrayWeek[i]), true);
				}
			}
			
		}
		// Tail cells 28..36 stay 0 once the month's last day has been placed.
		for(int i=28;i<=36;i++){
			if(iArrayWeek[i] != 0){
				btnBlock[i].setText(Integer.toString(iArrayWeek[i]));
				btnBlock[i].setVisibility(View.VISIBLE);
				btnBlock[i].setTextSize(18);
				if(bEqualMonth){
					if(Integer.toString(iArrayWeek[i]).equals(Integer.toString(cNow.get(Calendar.DAY_OF_MONTH)))){	//若本月本日，顏色另外顯示
						btnBlock[i].setBackgroundResource(R.drawable.remind_record_calendar_date_today);
						btnBlock[i].setTextColor(Color.WHITE);
					}
				}
				setButtonListen_UseMedicineMode(btnBlock[i],new Date(cTemp.get(Calendar.YEAR)-1900,cTemp.get(Calendar.MONTH),iArrayWeek[i]), false);
				for(int j=0; j<listCalendarObj.size(); j++){
					if(Integer.toString(iArrayWeek[i]).equals(Integer.toString(listCalendarObj.get(j).getDate()))){									
						btnBlock[i].setBackgroundResource(R.drawable.remind_record_calendar_date_remark);
						if(bEqualMonth){
							if(Integer.toString(iArrayWeek[i]).equals(Integer.toString(cNow.get(Calendar.DAY_OF_MONTH)))){	//若本月本日，顏色另外顯示
								btnBlock[i].setBackgroundResource(R.drawable.remind_record_calendar_date_today_remark);
								btnBlock[i].setTextColor(Color.WHITE);
							}
						}	
						setButtonListen_UseMedicineMode(btnBlock[i],new Date(cTemp.get(Calendar.YEAR)-1900,cTemp.get(Calendar.MONTH),iArrayWeek[i]), true);
					}
				}
				
			} else {
				btnBlock[i].setTextSize(18);
			}
		}
		
		TableLayout tlNew = new TableLayout(contextParent);
		tlNew.setShrinkAllColumns(true);
		// Returning true consumes touch events that reach the table itself; day buttons handle
		// their own clicks.
		tlNew.setOnTouchListener(new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}			
		});
		
		// Weight 1 lets the seven cells share the row width evenly, each requesting a side of
		// iblockWidth.
		TableRow.LayoutParams tlp = new TableRow.LayoutParams( iblockWidth, iblockWidth );
		tlp.weight = 1;  
		// The first five weeks (buttons 0..34) are always added.
		for(int i=0;i<5;i++){
			TableRow tr=new TableRow(contextParent);
			for(int j=0;j< 7;j++){
				tr.addView(btnBlock[i*7+j],tlp);
			}
			tlNew.addView(tr);
		}
		// A sixth row is added only when a day reaches cell 35; e.g. a 31-day month starting on
		// Friday (5) ends at index 5 + 31 - 1 = 35.
		if(iArrayWeek[35] != 0 ){										//第六週日期個數超過0
			TableRow tr=new TableRow(contextParent);
			for(int x=35;x<=41;x++){
				btnBlock[x].setTextSize(18);
			}
			tr.addView(btnBlock[35],tlp);
			tr.addView(btnBlock[36],tlp);
			tr.addView(btnBlock[37],tlp);
			tr.addView(btnBlock[38],tlp);
			tr.addView(btnBlock[39],tlp);
			tr.addView(btnBlock[40],tlp);
			tr.addView(btnBlock[41],tlp);
			tlNew.addView(tr);
		}
		
		ImageView ivBottomShadow= new ImageView(contextParent);							//日期框線格下面陰影背景
		ivBottomShadow.setImageResource(R.drawable.remind_record_bottom_background);
		ivBottomShadow.setScaleType(ImageView.ScaleType.FIT_XY);
		// The shadow strip spans the table width and is 22 dip tall, converted to pixels by
		// getPixels.
		tlNew.addView(ivBottomShadow, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, getPixels(22)));
		return tlNew;
	}
	
	/**
	 * 取得該元件為多少像素
	 * @param dipValue
	 * @return
	 */
	private int getPixels(int dipValue){    
		// Converts density-independent pixels using the display metrics; e.g. 22 dip at density
		// 1.5 gives 33 pixels, truncated by the int cast.
		Resources r = contextParent.getResources();
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, r.getDisplayMetrics());
	}
	
	
	/**
	 * 設定 Button 之 Listener
	 * @param btn 按鈕
	 * @param dTemp 日期
	 * @param isRemark 是否有紀事
	 */
	private void setButtonListen_UseMedicineMode (final Button btn,final Date	dTemp,final boolean isRemark){
		btn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// btnBefor is null until the first tap; after that, its saved background and text
				// colours are put back before the new selection is shown.
				if(btnBefor!=null) {
					btnBefor.setBackgroundDrawable(dwlBtnBeforResource);
					btnBefor.setTextColor(cBtnBeforColor);
				}
				btnBefor	=	btn;				
				// Saves the tapped button's current look, including any today or entry background,
				// so the next tap can restore it.
				dwlBtnBeforResource	= btn.getBackground();
				cBtnBeforColor = btn.getTextColors();
				
				btn.setBackgroundResource(R.drawable.remind_record_calendar_date_choice);
				btn.setTextColor(Color.WHITE);
				
				// bdcb is invoked on every tap, so btnDayClickListener must have been called
				// beforehand.
				bdcb.btnDayClick(dTemp, isRemark);

			}			
		});
	}
			
	/**
	 * 設定日期格用背景及顏色
	 */
	
	private	void	buildUnits(){
			// Creates new Button objects each time, so no text, listener or visibility carries
			// over from an earlier build.
			for(int i=0;i<42;i++)
			{
				btnBlock[i]= new Button(contextParent);
				btnBlock[i].setTextAppearance(contextParent, R.style.RemindRecordCalendarDateTextStyle);
				btnBlock[i].setBackgroundResource(R.drawable.remind_record_calendar_date_background);
			}
	}
	

	/**
	 * 判斷星期幾
	 * 
	 * @param year 年
	 * @param month 月
	 * @param day 日
	 * @return 0 ->sun , 1 ->mun...6 ->sat
	 */
	private	int	dayOfWeek (int	year,int month,int day){
		int S;
		
	    // Gregorian leap rule: divisible by 4 but not by 100, or divisible by 400. The result is
	    // written into the shared iMonths table that buildCalendarTable also reads.
	    if(((year%4)==0&&(year%100)!=0)||((year%400)==0))
	    	iMonths[1] = 29;
	    else
	    	iMonths[1] = 28;  
	    
		int C=0;
		for(int i=0;i<month-1;i++){
		   C+=iMonths[i];
		}
		C=C+day;
		// C is the day of the year; e.g. day 1 of month 3 in a non-leap year gives C = 31 + 28 + 1
		// = 60. Because 365 leaves 1 modulo 7, each earlier year shifts the weekday by one, plus
		// one for each earlier leap day counted by the /4, /100 and /400 terms.
		S=(year-1)+(year-1)/4-(year-1)/100+(year-1)/400+C;
		
		return S%7;
	}
	
	/**
	 * 按下每日的回调函式
	 * @param btnDayClickListener 回调函式
	 */
	public void btnDayClickListener(BtnDayCallBack btnDayClickListener) {
		// Stores the single callback used by every day button; a later call replaces it.
		bdcb = btnDayClickListener;
	}	
	
	/**
	 * 按下某一天call back 函式
	 */
	public static interface BtnDayCallBack{
		/**
		 * 按下某一天
		 * @param dTemp 日
		 * @param isRemarks 有無紀事
		 */
		public void btnDayClick(Date dTemp, final boolean isRemarks);
	}
}

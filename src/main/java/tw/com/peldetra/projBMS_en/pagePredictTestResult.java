/*
 * Shows the result of the prediction quiz by parsing the score-table line that pagePredictTest
 * puts in the intent extras. runOnCreate sets the layout first, and then runProcess splits the
 * line and writes the score and three percentages into the layout's text views.
 */
package tw.com.peldetra.projBMS_en;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.TextView;

import tw.com.peldetra.projBMS_en.utility.ActivityInterface;

public class pagePredictTestResult extends pageBase implements ActivityInterface
{
	@Override
	public void setEnviromentParams()
	{
		setBaseContentView(R.layout.page_predict_test_result);
		setTitle(getResources().getString(R.string.page_predict_test_result_title));
		setBaseBackgound(R.drawable.predict_content_background);
		setLeftFunc(getResources().getString(R.string.page_base_left_func_back));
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
		Intent intent=getIntent();
		Bundle bundle=intent.getExtras();
		String strScore=bundle.getString("Score");
		// The line is read as score, colon, first value, comma, second value, double comma, third
		// value, triple comma. For "7:12,20,,35,,," this gives Score "7", year_3 "12", year_5 "20"
		// and year_10 "35".
		String Score=strScore.substring(0, strScore.indexOf(":"));
		String year_3=strScore.substring(strScore.indexOf(":") + 1, strScore.indexOf(","));
		// indexOf(",,") finds the first double comma, which follows the second value, so year_5
		// ends there and not inside the trailing ",,,".
		String year_5=strScore.substring(strScore.indexOf(",") + 1, strScore.indexOf(",,"));
		String year_10=strScore.substring(strScore.indexOf(",,") +2, strScore.indexOf(",,,"));

		TextView tv3year = (TextView) findViewById(R.id.tv3year);
		// The asset holds bare numbers, so the percent sign is added here for display.
		tv3year.setText(year_3 + "%");
		TextView tv5year = (TextView) findViewById(R.id.tv5year);
		tv5year.setText(year_5 + "%");
		TextView tv10year = (TextView) findViewById(R.id.tv10year);
		tv10year.setText(year_10 + "%");
		TextView tvTestScore = (TextView) findViewById(R.id.tvTestScore);
		tvTestScore.setText(Score);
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
		// runProcess must follow setEnviromentParams, because the text views it fills belong to
		// the layout set there.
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

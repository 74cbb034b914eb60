/*
 * Runs a five-question quiz and turns the answers into one line of a bundled score table. On the
 * check button, calculateScore sums points from the checked options. The listener then reads the
 * asset bms_test_score.txt until it finds the line for that total, and hands the whole line to
 * pagePredictTestResult under the key "Score". runOnCreate sets the layout before setListener
 * looks up the views, since findViewById needs the content view in place.
 */
package tw.com.peldetra.projBMS_en;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import tw.com.peldetra.projBMS_en.utility.ActivityInterface;

public class pagePredictTest extends pageBase implements ActivityInterface
{
	/**
	 * Only the options that carry points are held as fields; any other checked option matches none
	 * of them and adds nothing.
	 */
	private RadioGroup rgQ1, rgQ2, rgQ3, rgQ4, rgQ5;
	private RadioButton rgQ1O1, rgQ2O2, rgQ2O3, rgQ2O4, rgQ2O5, rgQ2O6, rgQ2O7, rgQ3O2, rgQ3O3, rgQ4O2, rgQ5O3, rgQ5O4, rgQ5O5;

	@Override
	public void setEnviromentParams()
	{
		setBaseContentView(R.layout.page_predict_test);
		setTitle(getResources().getString(R.string.page_predict_test_title));
		setBaseBackgound(R.drawable.predict_content_background);
		setLeftFunc(getResources().getString(R.string.page_base_left_func_back));
		setTitleBackground(R.drawable.predict_title_background);
		setFuncTextColor(Color.parseColor("#77297D"));
	}

	@Override
	public void setListener()
	{
		rgQ1 = (RadioGroup) findViewById(R.id.rgQ1);
		rgQ2 = (RadioGroup) findViewById(R.id.rgQ2);
		rgQ3 = (RadioGroup) findViewById(R.id.rgQ3);
		rgQ4 = (RadioGroup) findViewById(R.id.rgQ4);
		rgQ5 = (RadioGroup) findViewById(R.id.rgQ5);

		rgQ1O1 = (RadioButton) findViewById(R.id.rgQ1O1);
		rgQ2O2 = (RadioButton) findViewById(R.id.rgQ2O2);
		rgQ2O3 = (RadioButton) findViewById(R.id.rgQ2O3);
		rgQ2O4 = (RadioButton) findViewById(R.id.rgQ2O4);
		rgQ2O5 = (RadioButton) findViewById(R.id.rgQ2O5);
		rgQ2O6 = (RadioButton) findViewById(R.id.rgQ2O6);
		rgQ2O7 = (RadioButton) findViewById(R.id.rgQ2O7);
		rgQ3O2 = (RadioButton) findViewById(R.id.rgQ3O2);
		rgQ3O3 = (RadioButton) findViewById(R.id.rgQ3O3);
		rgQ4O2 = (RadioButton) findViewById(R.id.rgQ4O2);

		rgQ5O3 = (RadioButton) findViewById(R.id.rgQ5O3);
		rgQ5O4 = (RadioButton) findViewById(R.id.rgQ5O4);
		rgQ5O5 = (RadioButton) findViewById(R.id.rgQ5O5);

		Button btnCheck = (Button) findViewById(R.id.btnCheck);
		btnCheck.setOnClickListener(new Button.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// A failure to open or read the asset, or a score with no matching line, lands in
				// the catch below, so the result page is not opened. The asset is closed either way.
				try (BufferedReader br = new BufferedReader(new InputStreamReader(getAssets().open("bms_test_score.txt"))))
				{
					int iScore = calculateScore();

					String strTmp = "";

					// Lines are read until one begins with the score and a colon. The colon stops
					// score 1 from matching a line for 10 or 11: "10:".indexOf("1:") is -1 and
					// "11:".indexOf("1:") is 1, neither of them 0.
					do
					{
						strTmp = br.readLine();
					} while (strTmp.indexOf(String.valueOf(iScore) + ":") != 0);

					Intent intent = new Intent();
					Bundle bundle=new Bundle();
					// The matched line is passed unparsed, and pagePredictTestResult splits it
					// into its fields.
					bundle.putString("Score", strTmp);
					intent.putExtras(bundle);
					intent.setClass(pagePredictTest.this, pagePredictTestResult.class);
					startActivity(intent);
				}catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * 計算分數
	 *
	 * @return int - 測驗分數
	 */
	private int calculateScore()
	{
		// Each group adds the points of its checked option. An unanswered group returns -1 from
		// getCheckedRadioButtonId, which matches no button and adds 0, so totals run from 0 up to
		// 2 + 6 + 2 + 2 + 5 = 17.
		int iScore = 0;

		if (rgQ1.getCheckedRadioButtonId() == rgQ1O1.getId()) iScore += 2;
		// Q2 options 2 through 7 add 1 through 6. For example, Q1 option 1, Q2 option 4 and Q5
		// option 4 give 2 + 3 + 5 = 10, and the loop then looks for the line starting "10:".
		if (rgQ2.getCheckedRadioButtonId() == rgQ2O2.getId()) iScore += 1;
		else if (rgQ2.getCheckedRadioButtonId() == rgQ2O3.getId()) iScore += 2;
		else if (rgQ2.getCheckedRadioButtonId() == rgQ2O4.getId()) iScore += 3;
		else if (rgQ2.getCheckedRadioButtonId() == rgQ2O5.getId()) iScore += 4;
		else if (rgQ2.getCheckedRadioButtonId() == rgQ2O6.getId()) iScore += 5;
		else if (rgQ2.getCheckedRadioButtonId() == rgQ2O7.getId()) iScore += 6;
		if (rgQ3.getCheckedRadioButtonId() == rgQ3O2.getId()) iScore += 1;
		else if (rgQ3.getCheckedRadioButtonId() == rgQ3O3.getId()) iScore += 2;
		if (rgQ4.getCheckedRadioButtonId() == rgQ4O2.getId()) iScore += 2;
		// Q5 does not score in option order: option 3 adds 3, option 4 adds 5 and option 5 adds 4.
		if (rgQ5.getCheckedRadioButtonId() == rgQ5O3.getId()) iScore += 3;
		else if (rgQ5.getCheckedRadioButtonId() == rgQ5O4.getId()) iScore += 5;
		else if (rgQ5.getCheckedRadioButtonId() == rgQ5O5.getId()) iScore += 4;

		return iScore;
	}

	@Override
	public void runProcess()
	{

	}

	@Override
	protected void onKeyDown_Back()
	{
		// Back closes only this page and returns to whatever launched it.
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
		// The layout must be set first, because setListener looks up views in it.
		setEnviromentParams();
		setListener();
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

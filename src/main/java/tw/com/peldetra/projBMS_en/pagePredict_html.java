/*
 * Shows an HTML page in a WebView. Both the page address and the title come from the launching
 * intent's extras, under the keys "FileUrl" and "Title".
 */
package tw.com.peldetra.projBMS_en;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.webkit.WebView;

import tw.com.peldetra.projBMS_en.utility.ActivityInterface;

public class pagePredict_html extends pageBase implements ActivityInterface
{
	/**
	 * Filled from the intent in setEnviromentParams and read again in runProcess, so that call
	 * order has to hold.
	 */
	private Bundle bundle;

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
		// setEnviromentParams has to run before runProcess, because it sets the layout holding
		// wvHTML and loads the bundle.
		setEnviromentParams();
		setListener();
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

	@Override
	public void setListener()
	{

	}

	@Override
	public void runProcess()
	{
		WebView wvHTML = (WebView) findViewById(R.id.wvHTML);
		wvHTML.loadUrl(bundle.getString("FileUrl"));
		// Built-in pinch and zoom controls are turned on for the WebView after loading begins.
		wvHTML.getSettings().setBuiltInZoomControls(true);
	}

	@Override
	public void setEnviromentParams()
	{
		// Reuses the layout of the news science content page, which is where wvHTML comes from.
		setBaseContentView(R.layout.page_news_science_content);
		Intent intent = getIntent();
		bundle = intent.getExtras();
		setLeftFunc(getResources().getString(R.string.page_base_left_func_back));
		setTitle(bundle.getString("Title"));
		setTitleBackground(R.drawable.predict_title_background);
		setFuncTextColor(Color.parseColor("#77297D"));
	}
}

/*
 * Shows one HTML page in a WebView. setEnviromentParams inflates the content layout and keeps the
 * intent extras. runProcess then loads the FileUrl extra with zoom controls and JavaScript turned
 * on. In the pages shown, both callers supply the Title and FileUrl extras.
 */
package tw.com.peldetra.projBMS_en;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import tw.com.peldetra.projBMS_en.utility.ActivityInterface;

public class pageNews_Science_html extends pageBase implements ActivityInterface {
	private Bundle bundle;
	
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

	@Override
	public void setEnviromentParams() {
		setBaseContentView(R.layout.page_news_science_content);
		
		Intent intent = this.getIntent();
		// Kept in a field because runProcess reads FileUrl later; the extras must be present,
		// since both methods read from them.
		bundle = intent.getExtras();

		setLeftFunc(getResources().getString(R.string.page_base_left_func_back));
		setTitle(bundle.getString("Title"));
		// No base background is set here, unlike the menu pages.
		setTitleBackground(R.drawable.news_title_background);
		setFuncTextColor(Color.parseColor("#00536F"));
	}

	@Override
	public void setListener() {
	}

	@Override
	public void runProcess() {
		WebView wvHTML = (WebView) this.findViewById(R.id.wvHTML);
		wvHTML.loadUrl(bundle.getString("FileUrl"));
		wvHTML.getSettings().setBuiltInZoomControls(true);
		
		WebSettings webSettings = wvHTML.getSettings();
        webSettings.setJavaScriptEnabled(true);
	}
}

/*
 * Lists five medicine buttons, and each opens pageNews_Science_html through intentWebview with a
 * fixed title and an HTML file under file_path. Unlike the science menu, setEnviromentParams
 * itself inflates page_news_science_medicine before styling the title bar. Because runOnCreate
 * calls setEnviromentParams before setListener, setListener can still find its buttons.
 */
package tw.com.peldetra.projBMS_en;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import tw.com.peldetra.projBMS_en.utility.ActivityInterface;

public class pageNews_Science_Medicine extends pageBase implements ActivityInterface {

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
		setBaseContentView(R.layout.page_news_science_medicine);
		
		// Uses the back label; pressing the button finishes this page and returns to the one that
		// started it.
		setLeftFunc(getResources().getString(R.string.page_base_left_func_back));
		setBaseBackgound(R.drawable.news_background);
		setTitle(getResources().getString(R.string.page_news_science_medicine_title));
		setTitleBackground(R.drawable.news_title_background);
		setFuncTextColor(Color.parseColor("#00536F"));
	}

	@Override
	public void setListener() {
		Button btnEntecavir = (Button) this.findViewById(R.id.btnEntecavir);
		btnEntecavir.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// These five titles are literal strings rather than resource lookups, so the same
				// text is passed whatever the resource configuration.
				intentWebview("Baraclude", "news_sciense_med_entecavir.html");
			}
		});
		
		Button btnLamivudine = (Button) this.findViewById(R.id.btnLamivudine);
		btnLamivudine.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				intentWebview("Zeffix", "news_sciense_med_lamivudine.html");
			}
		});
		
		Button btnAdefovir = (Button) this.findViewById(R.id.btnAdefovir);
		btnAdefovir.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				intentWebview("Hepsera", "news_sciense_med_adefovir.html");
			}
		});
		
		Button btnTelbivudine = (Button) this.findViewById(R.id.btnTelbivudine);
		btnTelbivudine.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				intentWebview("Sebivo", "news_sciense_med_telbivudine.html");
			}
		});
		
		Button btnTenofovir = (Button) this.findViewById(R.id.btnTenofovir);
		btnTenofovir.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				intentWebview("Viread", "news_sciense_med_tenofovir.html");
			}
		});
	}
	
	/**
	 * Builds the same extras as the science menu: Title is shown as given, and FileUrl is
	 * file_path followed by the given name. For example, news_sciense_med_tenofovir.html becomes
	 * file_path with that file name appended.
	 */
	private void intentWebview(String strTitle, String strFileUrl) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
	
		bundle.putString("Title", strTitle);
		bundle.putString("FileUrl", getBaseContext().getResources().getString(R.string.file_path)+strFileUrl);
		intent.putExtras(bundle);
		intent.setClass(getBaseContext(), pageNews_Science_html.class);
		startActivity(intent);
	}

	@Override
	public void runProcess() {
		
	}
}

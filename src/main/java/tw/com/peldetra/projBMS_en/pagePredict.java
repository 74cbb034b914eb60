/*
 * Menu for the prediction section. runOnCreate inflates page_predict, styles the title bar in its
 * own colour and wires four buttons. One starts pagePredictTest directly; the other three open
 * pagePredict_html through intentWebview, with a resource title and an HTML file under file_path.
 * Unlike the science pages, runOnCreate does not call runProcess, which is empty here.
 */
package tw.com.peldetra.projBMS_en;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import tw.com.peldetra.projBMS_en.utility.ActivityInterface;

public class pagePredict extends pageBase implements ActivityInterface {
    
	@Override
	public void setEnviromentParams() {
		setBaseContentView(R.layout.page_predict);
		
		setTitle(getResources().getString(R.string.page_predict_title));
		setBaseBackgound(R.drawable.predict_background);
		setLeftFunc(getResources().getString(R.string.page_base_left_func_main));
		setTitleBackground(R.drawable.predict_title_background);
		setFuncTextColor(Color.parseColor("#77297D"));
	}

	@Override
	public void setListener() {
		Button btnRiskTest = (Button) this.findViewById(R.id.btnRiskTest);
    	btnRiskTest.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(pagePredict.this, pagePredictTest.class);
				startActivity(intent);
			}
		});
    	
    	Button btnRisk = (Button) this.findViewById(R.id.btnRisk);
    	btnRisk.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The title text is looked up when the button is clicked, through the base
				// context.
				intentWebview(getBaseContext().getString(R.string.page_predict_btn_risk), "predict_risk.html");
			}
		});
    	
    	Button btnRiskNote = (Button) this.findViewById(R.id.btnRiskNote);
    	btnRiskNote.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				intentWebview(getBaseContext().getString(R.string.page_predict_btn_risk_note), "predict_note.html");
			}
		});
    	
    	Button btnThreeStep = (Button) this.findViewById(R.id.btnThreeStep);
    	btnThreeStep.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				intentWebview(getBaseContext().getString(R.string.page_predict_btn_three_step), "predict_step.html");
			}
		});
	}
	
	/**
	 * Passes the same Title and FileUrl keys that the science pages use, here to pagePredict_html.
	 * For example, predict_step.html becomes file_path followed by that file name.
	 */
	private void intentWebview(String strTitle, String strFileUrl) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
	
		bundle.putString("Title", strTitle);
		bundle.putString("FileUrl", getBaseContext().getResources().getString(R.string.file_path)+strFileUrl);
		intent.putExtras(bundle);
		intent.setClass(getBaseContext(), pagePredict_html.class);
		startActivity(intent);
	}

	@Override
	public void runProcess() {
		
	}

	@Override
	protected void onKeyDown_Back() {
		// The back key and the left button both close this page.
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

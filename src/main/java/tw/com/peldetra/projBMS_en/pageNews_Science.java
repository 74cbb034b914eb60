/*
 * Menu page for the science news section. runOnCreate inflates page_news_science into the base
 * frame, styles the title bar, then wires four buttons. Three of them open pageNews_Science_html
 * with a Title extra and a FileUrl extra, built from the file_path string plus an HTML file name;
 * the fourth opens the medicine list page. The back key and the left button both finish the
 * activity.
 */
package tw.com.peldetra.projBMS_en;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import tw.com.peldetra.projBMS_en.utility.ActivityInterface;

public class pageNews_Science extends pageBase implements ActivityInterface {

	@Override
	protected void onKeyDown_Back() {
		// Finishing returns the user to whichever activity started this page.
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
		// Must run before setListener, whose button ids exist only once this layout has been
		// inflated.
		setBaseContentView(R.layout.page_news_science);
		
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
		// This menu labels its left button with page_base_left_func_main, while its sub-pages use
		// page_base_left_func_back; the button finishes the page either way.
		setLeftFunc(getResources().getString(R.string.page_base_left_func_main));
		setBaseBackgound(R.drawable.news_background);
		setTitle(getResources().getString(R.string.page_news_science_title));
		setTitleBackground(R.drawable.news_title_background);
		setFuncTextColor(Color.parseColor("#00536F"));
	}

	@Override
	public void setListener() {
		Button btnNewsScienceKnow = (Button) this.findViewById(R.id.btnNewsScienceKnow);
    	btnNewsScienceKnow.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
			
				// The keys "Title" and "FileUrl" are the ones pageNews_Science_html reads from its
				// extras.
				bundle.putString("Title", getResources().getString(R.string.page_news_science_know_title));
				// file_path is joined directly to the file name, so it must end with a separator.
				// For example, a value ending in a slash followed by news_sciense_know.html gives
				// the full path to that page.
				bundle.putString("FileUrl", getBaseContext().getResources().getString(R.string.file_path)+"news_sciense_know.html");
				intent.putExtras(bundle);
				intent.setClass(pageNews_Science.this, pageNews_Science_html.class);
				startActivity(intent);
			}
		});
    	
    	Button btnNewsScienceMedicine = (Button) this.findViewById(R.id.btnNewsScienceMedicine);
    	btnNewsScienceMedicine.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent();
				// Plain navigation with no extras, since the medicine page builds its own.
				intent.setClass(pageNews_Science.this, pageNews_Science_Medicine.class);
				startActivity(intent);
			}
		});
    	
    	Button btnNewsScienceScure = (Button) this.findViewById(R.id.btnNewsScienceScure);
    	btnNewsScienceScure.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
			
				bundle.putString("Title", getResources().getString(R.string.page_news_scure_title));
				bundle.putString("FileUrl", getBaseContext().getResources().getString(R.string.file_path)+"news_sciense_scure.html");
				intent.putExtras(bundle);
				intent.setClass(pageNews_Science.this, pageNews_Science_html.class);
				startActivity(intent);
			}
		});
    	
    	Button btnNewsScienceKnowVirus = (Button) this.findViewById(R.id.btnNewsScienceKnowVirus);
    	btnNewsScienceKnowVirus.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
			
				bundle.putString("Title", getResources().getString(R.string.page_news_science_know_virus_title));
				bundle.putString("FileUrl", getBaseContext().getResources().getString(R.string.file_path)+"news_sciense_know_B.html");
				intent.putExtras(bundle);
				intent.setClass(pageNews_Science.this, pageNews_Science_html.class);
				startActivity(intent);
			}
		});
	}

	@Override
	public void runProcess() {
		
	}
}

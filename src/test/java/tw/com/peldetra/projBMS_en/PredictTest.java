/*
 * Drives the prediction pages. The menu is reached from the main menu, and its four buttons are
 * checked. The risk questionnaire is then answered by checking radio buttons by id. The result
 * page is built from the intent that btnCheck starts, and its score and percentages are compared
 * with the matching line of the bms_test_score.txt asset. click and assertViewerShows come from
 * SciencePagesTest.
 */
package tw.com.peldetra.projBMS_en;

import static org.junit.Assert.assertEquals;
import static tw.com.peldetra.projBMS_en.SciencePagesTest.assertViewerShows;
import static tw.com.peldetra.projBMS_en.SciencePagesTest.click;

import android.content.Intent;
import android.widget.RadioButton;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PredictTest {

	/** The risk test button opens the test; the other three open their pages. */
	@Test
	public void predictMenuOpensTestAndPages() throws Exception {
		pageMain main = Robolectric.buildActivity(pageMain.class).setup().get();
		// click returns the intent it started, and the next page is built from it.
		pagePredict page = Robolectric.buildActivity(pagePredict.class, click(main, R.id.btnPredict, pagePredict.class)).setup().get();
		click(page, R.id.btnRiskTest, pagePredictTest.class);
		int[] buttons = { R.id.btnRisk, R.id.btnRiskNote, R.id.btnThreeStep };
		int[] titles = { R.string.page_predict_btn_risk, R.string.page_predict_btn_risk_note, R.string.page_predict_btn_three_step };
		String[] files = { "predict_risk.html", "predict_note.html", "predict_step.html" };
		for (int i = 0; i < buttons.length; i++) {
			// Each of the three buttons opens pagePredict_html with its own title string and asset
			// file.
			assertViewerShows(click(page, buttons[i], pagePredict_html.class), pagePredict_html.class, page.getString(titles[i]), files[i]);
		}
	}

	private pagePredictTestResult answer(int... options) {
		pagePredictTest test = Robolectric.buildActivity(pagePredictTest.class).setup().get();
		for (int iOption : options) {
			((RadioButton) test.findViewById(iOption)).setChecked(true);
		}
		Intent intent = click(test, R.id.btnCheck, pagePredictTestResult.class);
		return Robolectric.buildActivity(pagePredictTestResult.class, intent).setup().get();
	}

	private static String text(pagePredictTestResult page, int iId) {
		return ((TextView) page.findViewById(iId)).getText().toString();
	}

	/** The answers' points are summed and the score's line is shown. */
	@Test
	public void answersGiveScoreAndItsRiskLine() throws Exception {
		// Male 2, age 45-49 3, ALT 15-44 1, HBeAg negative 0, HBV DNA 10^4-10^5 3.
		pagePredictTestResult result = answer(R.id.rgQ1O1, R.id.rgQ2O4, R.id.rgQ3O2, R.id.rgQ4O1, R.id.rgQ5O3);
		// The answers are worth 2 + 3 + 1 + 0 + 3 = 9 points.
		assertEquals("9", text(result, R.id.tvTestScore));
		String strLine = null;
		BufferedReader br = new BufferedReader(new InputStreamReader(result.getAssets().open("bms_test_score.txt")));
		for (String s = br.readLine(); s != null; s = br.readLine()) {
			// A score line starts with the score and a colon. For score 9 that prefix is two
			// characters long, which is what substring(2) drops below.
			if (s.startsWith("9:"))
				strLine = s;
		}
		br.close();
		// ",+" treats a run of commas as one separator, so empty fields are skipped.
		String[] years = strLine.substring(2).split(",+");
		// The three values are shown for 3, 5 and 10 years, each with a percent sign.
		assertEquals(years[0] + "%", text(result, R.id.tv3year));
		assertEquals(years[1] + "%", text(result, R.id.tv5year));
		assertEquals(years[2] + "%", text(result, R.id.tv10year));

		// With no option checked, the score is 0.
		assertEquals("0", text(answer(), R.id.tvTestScore));
	}
}

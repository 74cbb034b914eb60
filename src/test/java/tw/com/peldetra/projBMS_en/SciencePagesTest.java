/*
 * Robolectric tests that drive the science menu screens by clicking buttons and checking which
 * activity each click starts. click performs the click, takes the next started intent from the
 * page's shadow and asserts its target class. assertViewerShows checks the intent's Title and
 * FileUrl extras, then builds the viewer from that same intent. It confirms the viewer's title
 * text, the URL its WebView last loaded, and that the asset file opens with a positive first byte.
 * SettingTest reuses click.
 */
package tw.com.peldetra.projBMS_en;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import java.io.InputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SciencePagesTest {
	/**
	 * Prefix of the URL form WebView uses for the app's assets folder; both the FileUrl extra and
	 * the loaded URL are compared against it plus a file name.
	 */
	static final String ASSET = "file:///android_asset/";

	/** Clicks the button and returns the intent it started, checked against the page it opens. */
	static Intent click(Activity page, int iBtnId, Class<?> cTarget) {
		page.findViewById(iBtnId).performClick();
		// getNextStartedActivity consumes the intent, so each click is read exactly once. A click
		// that starts nothing gives null, and the next line then fails with a NullPointerException
		// rather than an assertion.
		Intent intent = shadowOf(page).getNextStartedActivity();
		assertEquals(cTarget.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/** The viewer the intent names shows its title and loads its existing asset page. */
	static void assertViewerShows(Intent intent, Class<? extends Activity> cViewer, String strTitle, String strFile) throws Exception {
		assertEquals(strTitle, intent.getStringExtra("Title"));
		assertEquals(ASSET + strFile, intent.getStringExtra("FileUrl"));
		Activity viewer = Robolectric.buildActivity(cViewer, intent).setup().get();
		assertEquals(strTitle, ((TextView) viewer.findViewById(R.id.tvTitle)).getText().toString());
		assertEquals(ASSET + strFile, shadowOf((WebView) viewer.findViewById(R.id.wvHTML)).getLastLoadedUrl());
		// open throws when the file is not among the assets, and the throws clause passes that up
		// as a test error.
		InputStream in = viewer.getAssets().open(strFile);
		// read returns -1 for an empty file, so an empty asset fails here; a first byte of 0 fails
		// too.
		assertTrue(in.read() > 0);
		in.close();
	}

	/** The topic buttons open the viewer; the medicine button opens its list. */
	@Test
	public void scienceMenuOpensTopicPagesAndMedicineList() throws Exception {
		pageMain main = Robolectric.buildActivity(pageMain.class).setup().get();
		Intent intent = click(main, R.id.btnNews, pageNews_Science.class);
		pageNews_Science page = Robolectric.buildActivity(pageNews_Science.class, intent).setup().get();

		// The three arrays are parallel: index i pairs a button with the title resource and asset
		// file it should show. For example, index 1 is btnNewsScienceKnowVirus, its virus title
		// and news_sciense_know_B.html.
		int[] buttons = { R.id.btnNewsScienceKnow, R.id.btnNewsScienceKnowVirus, R.id.btnNewsScienceScure };
		int[] titles = { R.string.page_news_science_know_title, R.string.page_news_science_know_virus_title, R.string.page_news_scure_title };
		String[] files = { "news_sciense_know.html", "news_sciense_know_B.html", "news_sciense_scure.html" };
		for (int i = 0; i < buttons.length; i++) {
			// The expected title comes from page.getString, so the check follows the string
			// resources rather than fixed text.
			assertViewerShows(click(page, buttons[i], pageNews_Science_html.class), pageNews_Science_html.class, page.getString(titles[i]), files[i]);
		}
		// Only the target class is checked here; the medicine list's own buttons are covered by
		// the next test.
		click(page, R.id.btnNewsScienceMedicine, pageNews_Science_Medicine.class);
	}

	/** Each drug button opens the viewer titled with the drug's name. */
	@Test
	public void medicineButtonsOpenTheirDrugPages() throws Exception {
		pageNews_Science_Medicine page = Robolectric.buildActivity(pageNews_Science_Medicine.class).setup().get();
		int[] buttons = { R.id.btnEntecavir, R.id.btnLamivudine, R.id.btnAdefovir, R.id.btnTelbivudine, R.id.btnTenofovir };
		String[] titles = { "Baraclude", "Zeffix", "Hepsera", "Sebivo", "Viread" };
		String[] drugs = { "entecavir", "lamivudine", "adefovir", "telbivudine", "tenofovir" };
		for (int i = 0; i < buttons.length; i++) {
			assertViewerShows(click(page, buttons[i], pageNews_Science_html.class), pageNews_Science_html.class, titles[i], "news_sciense_med_" + drugs[i] + ".html");
		}
	}
}

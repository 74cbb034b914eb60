/*
 * Robolectric test that builds a GeoItemizedOverlay with the launcher icon as marker, adds two
 * OverlayItems and checks that size counts both.
 */
package tw.com.peldetra.projBMS_en.utility;

import static org.junit.Assert.assertEquals;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.OverlayItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tw.com.peldetra.projBMS_en.R;

@RunWith(RobolectricTestRunner.class)
public class GeoItemizedOverlayTest {

	/** Markers added are counted. */
	@Test
	public void addOverlayAddsMarkersThatSizeCounts() {
		GeoItemizedOverlay overlay = new GeoItemizedOverlay(RuntimeEnvironment.getApplication().getResources().getDrawable(R.drawable.ic_launcher));
		HospitalDO first = new HospitalDO();
		// GeoPoint takes microdegrees, so 25040000 is 25.04 degrees latitude.
		first.GPLocation = new GeoPoint(25040000, 121560000);
		HospitalDO second = new HospitalDO();
		second.GPLocation = new GeoPoint(22630000, 120300000);
		// The HospitalDO objects only carry the points; the overlay itself receives OverlayItems.
		overlay.addOverlay(new OverlayItem(first.GPLocation, "First hospital", ""));
		overlay.addOverlay(new OverlayItem(second.GPLocation, "Second hospital", ""));
		assertEquals(2, overlay.size());
	}
}

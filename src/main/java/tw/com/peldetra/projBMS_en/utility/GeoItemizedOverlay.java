/*
 * Keeps map markers in a list and exposes them to the Maps ItemizedOverlay, which reads them
 * through size and createItem.
 */
package tw.com.peldetra.projBMS_en.utility;

import android.graphics.drawable.Drawable;

import com.google.android.maps.ItemizedOverlay;
import com.google.android.maps.OverlayItem;

import java.util.ArrayList;
import java.util.List;

public class GeoItemizedOverlay extends ItemizedOverlay<OverlayItem> {
	private List<OverlayItem> Moverlays = new ArrayList<OverlayItem>();
	public GeoItemizedOverlay(Drawable defaultMarker) {
		//boundCenterBottom() 設定標記圖示的邊界，使其底部中心對準座標點
		super(boundCenterBottom(defaultMarker));
	}

	public void addOverlay(OverlayItem overlay) {
		Moverlays.add(overlay);
		// populate runs after each add so the overlay picks up the new item count and items.
		populate();
	}

	@Override
	protected OverlayItem createItem(int i) {
		return (Moverlays.get(i));
	}

	@Override
	public int size() {
		return (Moverlays.size());
	}
}

/*
 * Holder for a named map location with coordinates, a description and an icon URL; its fields are
 * package-private.
 */
package tw.com.peldetra.MapRoute;

public class Point {
	double mLatitude;
	double mLongitude;
	String mName;
	String mDescription;
	String mIconUrl;
}

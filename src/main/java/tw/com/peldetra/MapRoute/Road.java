/*
 * Route data: coordinate rows in mRoute and marked points in mPoints, both empty arrays rather
 * than null at first, plus color, width, name and description.
 */
package tw.com.peldetra.MapRoute;

public class Road {

	public double[][] mRoute = new double[0][];
	public int mColor;
	public int mWidth;
	public Point[] mPoints = new Point[0];
	public String mName;
	public String mDescription;
}

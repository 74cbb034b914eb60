// Stand-in for the AChartEngine chart library, which no registry serves: only the members this app calls.
package org.achartengine.model;

import java.util.ArrayList;
import java.util.List;

/** A titled series of x and y points, in the order they were added. */
public class XYSeries {
	final String title;
	final List<double[]> points = new ArrayList<double[]>();

	public XYSeries(String title) {
		this.title = title;
	}

	public void add(double x, double y) {
		points.add(new double[] { x, y });
	}

	public int getItemCount() {
		return points.size();
	}

	public double getX(int index) {
		return points.get(index)[0];
	}

	public double getY(int index) {
		return points.get(index)[1];
	}
}

// Stand-in for the AChartEngine chart library, which no registry serves: only the members this app calls.
package org.achartengine.chart;

public enum PointStyle {
	CIRCLE
}

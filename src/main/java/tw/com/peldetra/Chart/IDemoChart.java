/*
 * Contract for a chart that gives a name and a description and builds a View from a list of
 * numeric series; NAME and DESC are string keys.
 */
package tw.com.peldetra.Chart;

import android.content.Context;
import android.view.View;

import java.util.List;

public interface IDemoChart {
	
	public static String NAME = "name";
	
	public static String DESC = "desc";
	
	String getName();

	String getDesc();
	
	View execute(Context context, List<double[]> data);

}

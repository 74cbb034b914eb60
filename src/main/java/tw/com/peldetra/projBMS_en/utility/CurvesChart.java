/*
 * Builds a single-series line chart view with AChartEngine for 24 points plotted at x = 1..24. The
 * caller supplies the y values. The x axis is titled with the previous and current year and
 * labelled with month numbers, and the y axis carries fixed text labels at every tenth unit.
 * Panning and zooming are locked to the 1..24 by 0..100 range, and backgrounds are transparent so
 * the chart sits on its parent's background.
 */
package tw.com.peldetra.projBMS_en.utility;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.achartengine.ChartFactory;
import org.achartengine.chart.PointStyle;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

import tw.com.peldetra.Chart.AbstractDemoChart;

/**
 * Viral load line chart.
 */
public class CurvesChart  extends AbstractDemoChart {

	/**
	 * Returns the chart name.
	 * 
	 * @return the chart name
	 */
	public String getName() {
		return "Average temperature";
	}

	/**
	 * Returns the chart description.
	 * 
	 * @return the chart description
	 */
	public String getDesc() {
		return "The average temperature in 4 Greek islands (line chart)";
	}
	/**
	 * Executes the chart demo.
	 * 
	 * @param context
	 *            the context
	 * @return the chart view
	 */
	public View execute(Context context, List<double[]> values) {
		String[] titles = new String[] { "\u75c5\u6bd2\u91cf" };

		int[] colors = new int[] {  Color.parseColor("#a40000") };
		PointStyle[] styles = new PointStyle[] { PointStyle.CIRCLE  };
		// One x array per title, here one, holding the positions 1..24.
		List<double[]> x = new ArrayList<double[]>();
		for (int i = 0; i < titles.length; i++) {
			x.add(new double[] {1, 2, 3, 4, 5,
					6, 7, 8, 9, 10,
					11, 12, 13, 14, 15,
					16, 17, 18, 19, 20,
					21, 22, 23, 24});
		}		
		
		XYMultipleSeriesRenderer renderer = buildRenderer(colors, styles);
		int length = renderer.getSeriesRendererCount();
		for (int i = 0; i < length; i++) {
			((XYSeriesRenderer) renderer.getSeriesRendererAt(i)).setFillPoints(true);
		}
		
		// Date.getYear returns the year minus 1900, so adding 1900 gives the current year and the
		// title reads previous year~current year.
		int dRang = new Date().getYear();
		String strDate = String.valueOf(dRang+1900-1)+"~"+String.valueOf(dRang+1900);
		
		setChartSettings(renderer, "", 
				strDate, "", 1, 24, 0,
				100, Color.LTGRAY, Color.LTGRAY);
		// Automatic labels are turned off so only the text labels added below appear.
		renderer.setXLabels(0);
		renderer.setYLabels(0);
		renderer.setShowLegend(false);
		renderer.setXLabelsAlign(Paint.Align.RIGHT);
		renderer.setYLabelsAlign(Paint.Align.LEFT);
		renderer.setLabelsColor(Color.BLACK);
		renderer.setAxesColor(Color.BLACK);
		renderer.setZoomEnabled(false, false);
		renderer.setMarginsColor(Color.parseColor("#01000000"));
		renderer.setBackgroundColor(Color.TRANSPARENT);
	    renderer.setApplyBackgroundColor(true);	    
	    
	    // 設定X軸標籤（每兩格標示一次）
	    for (int i=0; i<24; i++) {
	    	if(i%2!=0)
	    		renderer.addXTextLabel(i+1, String.valueOf(i%12 + 1));
	    }
	    
	    // 設定Y軸標籤（對數大小）
	    renderer.addYTextLabel(0, "<300");
	    renderer.addYTextLabel(10, "999");	    
	    for (int i=2; i<10; i++) {
	    	renderer.addYTextLabel(i*10, "10^"+String.valueOf(i+1));
	    }
	    
	    // 不可捲動 X軸與Y軸僅能固定單位
	    renderer.setPanLimits(new double[] {1, 24, 0, 100});
	    renderer.setZoomLimits(new double[] {1, 24, 0, 100});
	    
		View cfView = ChartFactory.getLineChartView(context,
				buildDataset(titles, x, values), renderer);
	    cfView.setBackgroundColor(Color.TRANSPARENT);
		
		return cfView;
	}
}

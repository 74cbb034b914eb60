// Stand-in for the AChartEngine chart library, which no registry serves: a plain view that draws
// each series as a line within the renderer's x and y range.
package org.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import org.achartengine.chart.PointStyle;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

import java.util.Map;

/**
 * Maps values linearly from the renderer's x and y range into the view less a 40-pixel margin;
 * with xMin 0, xMax 10 and width 480, x 5 lands at 40 + 0.5 × 400 = 240. It pairs series with
 * renderers by index, stopping at the shorter count. Only CIRCLE points get a marker.
 */
public class GraphicalView extends View {
	private static final int MARGIN = 40;
	private final XYMultipleSeriesDataset dataset;
	private final XYMultipleSeriesRenderer renderer;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	GraphicalView(Context context, XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer) {
		super(context);
		this.dataset = dataset;
		this.renderer = renderer;
	}

	private float toX(double x) {
		return (float) (MARGIN + (x - renderer.xMin) / (renderer.xMax - renderer.xMin) * (getWidth() - 2 * MARGIN));
	}

	private float toY(double y) {
		return (float) (getHeight() - MARGIN - (y - renderer.yMin) / (renderer.yMax - renderer.yMin) * (getHeight() - 2 * MARGIN));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (renderer.applyBackgroundColor) {
			canvas.drawColor(renderer.backgroundColor);
		}
		paint.setColor(renderer.axesColor);
		canvas.drawLine(MARGIN, toY(renderer.yMin), getWidth() - MARGIN, toY(renderer.yMin), paint);
		canvas.drawLine(MARGIN, toY(renderer.yMin), MARGIN, toY(renderer.yMax), paint);

		paint.setColor(renderer.labelsColor);
		paint.setTextAlign(Paint.Align.CENTER);
		for (Map.Entry<Double, String> label : renderer.xTextLabels.entrySet()) {
			canvas.drawText(label.getValue(), toX(label.getKey()), getHeight() - MARGIN / 2f, paint);
		}
		canvas.drawText(renderer.xTitle, getWidth() / 2f, getHeight() - 4, paint);
		paint.setTextAlign(Paint.Align.RIGHT);
		for (Map.Entry<Double, String> label : renderer.yTextLabels.entrySet()) {
			canvas.drawText(label.getValue(), MARGIN - 4, toY(label.getKey()), paint);
		}

		for (int i = 0; i < dataset.getSeriesCount() && i < renderer.getSeriesRendererCount(); i++) {
			XYSeries series = dataset.getSeriesAt(i);
			XYSeriesRenderer seriesRenderer = renderer.getSeriesRendererAt(i);
			paint.setColor(seriesRenderer.color);
			paint.setStyle(seriesRenderer.fillPoints ? Paint.Style.FILL : Paint.Style.STROKE);
			// A y of Double.MAX_VALUE marks a point with no value: it is left out, and so are the
			// lines to it.
			for (int k = 0; k < series.getItemCount(); k++) {
				if (series.getY(k) == Double.MAX_VALUE)
					continue;
				if (k > 0 && series.getY(k - 1) != Double.MAX_VALUE) {
					canvas.drawLine(toX(series.getX(k - 1)), toY(series.getY(k - 1)), toX(series.getX(k)), toY(series.getY(k)), paint);
				}
				if (seriesRenderer.pointStyle == PointStyle.CIRCLE) {
					canvas.drawCircle(toX(series.getX(k)), toY(series.getY(k)), 4, paint);
				}
			}
		}
	}
}

// Stand-in for the achartengine chart library, which no registry serves: the chart's axes, margins
// and series renderers. draw() draws the lines, axes and margins for GraphicalView; titles, labels,
// grid, legend, panning and clicks are accepted and not drawn.
package org.achartengine.renderer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;

import java.util.ArrayList;
import java.util.List;

public class XYMultipleSeriesRenderer {
	private final List<XYSeriesRenderer> renderers = new ArrayList<XYSeriesRenderer>();
	private int[] margins = {20, 30, 10, 20};
	private int marginsColor = Color.TRANSPARENT;
	private int axesColor = Color.LTGRAY;
	// NaN: the range is taken from the data.
	private double xMin = Double.NaN, xMax = Double.NaN, yMin = Double.NaN, yMax = Double.NaN;

	public void addSeriesRenderer(XYSeriesRenderer r) {
		renderers.add(r);
	}

	public void removeSeriesRenderer(XYSeriesRenderer r) {
		renderers.remove(r);
	}

	/** Top, left, bottom and right margins in pixels. */
	public void setMargins(int[] margins) {
		this.margins = margins;
	}

	public void setMarginsColor(int color) {
		marginsColor = color;
	}

	public void setAxesColor(int color) {
		axesColor = color;
	}

	public void setXAxisMin(double min) {
		xMin = min;
	}

	public void setXAxisMax(double max) {
		xMax = max;
	}

	public void setYAxisMin(double min) {
		yMin = min;
	}

	public void setYAxisMax(double max) {
		yMax = max;
	}

	public void setChartTitle(String title) {
	}

	public void setXTitle(String title) {
	}

	public void setYTitle(String title) {
	}

	public void setLabelsColor(int color) {
	}

	public void setLabelsTextSize(float size) {
	}

	public void setPointSize(float size) {
	}

	public void setShowGridX(boolean show) {
	}

	public void setShowGridY(boolean show) {
	}

	public void setGridColor(int color) {
	}

	public void setLegendHeight(int height) {
	}

	public void setPanEnabled(boolean x, boolean y) {
	}

	public void setClickEnabled(boolean enabled) {
	}

	public void setYLabelsColor(int axis, int color) {
	}

	public void setYLabelsAlign(Paint.Align align) {
	}

	public void setXLabels(int count) {
	}

	public void setYLabels(int count) {
	}

	/**
	 * Fills the margins with their colour, draws the axes, then draws series i as a polyline with
	 * series renderer i, mapping the axis ranges onto the area inside the margins.
	 */
	public void draw(Canvas canvas, int width, int height, XYMultipleSeriesDataset dataset) {
		XYSeries[] series = dataset.getSeries();
		double dataMinX = Double.POSITIVE_INFINITY, dataMinY = Double.POSITIVE_INFINITY;
		double dataMaxX = Double.NEGATIVE_INFINITY, dataMaxY = Double.NEGATIVE_INFINITY;
		for (XYSeries s : series) {
			for (int i = 0; i < s.getItemCount(); i++) {
				dataMinX = Math.min(dataMinX, s.getX(i));
				dataMaxX = Math.max(dataMaxX, s.getX(i));
				dataMinY = Math.min(dataMinY, s.getY(i));
				dataMaxY = Math.max(dataMaxY, s.getY(i));
			}
		}
		double minX = Double.isNaN(xMin) ? dataMinX : xMin;
		double maxX = Double.isNaN(xMax) ? dataMaxX : xMax;
		double minY = Double.isNaN(yMin) ? dataMinY : yMin;
		double maxY = Double.isNaN(yMax) ? dataMaxY : yMax;
		int left = margins[1], top = margins[0];
		int right = width - margins[3], bottom = height - margins[2];
		Paint paint = new Paint();
		paint.setColor(marginsColor);
		canvas.drawRect(0, 0, width, top, paint);
		canvas.drawRect(0, bottom, width, height, paint);
		canvas.drawRect(0, top, left, bottom, paint);
		canvas.drawRect(right, top, width, bottom, paint);
		paint.setColor(axesColor);
		canvas.drawLine(left, top, left, bottom, paint);
		canvas.drawLine(left, bottom, right, bottom, paint);
		double spanX = maxX > minX ? maxX - minX : 1;
		double spanY = maxY > minY ? maxY - minY : 1;
		canvas.save();
		canvas.clipRect(left, top, right, bottom);
		for (int k = 0; k < series.length && k < renderers.size(); k++) {
			paint.setColor(renderers.get(k).color);
			paint.setStrokeWidth(renderers.get(k).lineWidth);
			for (int i = 1; i < series[k].getItemCount(); i++) {
				canvas.drawLine(
						(float) (left + (series[k].getX(i - 1) - minX) / spanX * (right - left)),
						(float) (bottom - (series[k].getY(i - 1) - minY) / spanY * (bottom - top)),
						(float) (left + (series[k].getX(i) - minX) / spanX * (right - left)),
						(float) (bottom - (series[k].getY(i) - minY) / spanY * (bottom - top)),
						paint);
			}
		}
		canvas.restore();
	}
}

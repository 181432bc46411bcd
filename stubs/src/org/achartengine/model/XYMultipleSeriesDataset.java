// Stand-in for the achartengine chart library, which no registry serves: the series of one chart.
package org.achartengine.model;

import java.util.ArrayList;
import java.util.List;

public class XYMultipleSeriesDataset {
	private final List<XYSeries> series = new ArrayList<XYSeries>();

	public void addSeries(XYSeries s) {
		series.add(s);
	}

	public void removeSeries(XYSeries s) {
		series.remove(s);
	}

	public XYSeries[] getSeries() {
		return series.toArray(new XYSeries[series.size()]);
	}
}

// Stand-in for the Baidu map SDK, which no registry serves; it draws no map tiles.
// Turns places into pixels of the map view and back: the centre is the view's middle, and a
// degree spans 256 * 2^zoom / 360 pixels both ways.
package com.baidu.mapapi;

import android.graphics.Point;

public class Projection {
	private final MapView mapView;

	Projection(MapView mapView) {
		this.mapView = mapView;
	}

	private double pixelsPerDegree() {
		return 256.0 * Math.pow(2, mapView.getZoomLevel()) / 360.0;
	}

	public Point toPixels(GeoPoint point, Point out) {
		if (out == null) {
			out = new Point();
		}
		GeoPoint centre = mapView.getMapCenter();
		out.x = (int) Math.round(mapView.getWidth() / 2.0 + (point.getLongitudeE6()
				- centre.getLongitudeE6()) / 1E6 * pixelsPerDegree());
		out.y = (int) Math.round(mapView.getHeight() / 2.0 - (point.getLatitudeE6()
				- centre.getLatitudeE6()) / 1E6 * pixelsPerDegree());
		return out;
	}

	public GeoPoint fromPixels(int x, int y) {
		GeoPoint centre = mapView.getMapCenter();
		return new GeoPoint(
				(int) Math.round(centre.getLatitudeE6()
						- (y - mapView.getHeight() / 2.0) / pixelsPerDegree() * 1E6),
				(int) Math.round(centre.getLongitudeE6()
						+ (x - mapView.getWidth() / 2.0) / pixelsPerDegree() * 1E6));
	}
}

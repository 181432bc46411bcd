// Stand-in for the achartengine chart library, which no registry serves: only the point style the
// app names.
package org.achartengine.chart;

public enum PointStyle {
	POINT
}

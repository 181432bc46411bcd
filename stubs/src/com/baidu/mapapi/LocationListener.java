// Stand-in for the Baidu map SDK, which no registry serves; it draws no map tiles.
package com.baidu.mapapi;

import android.location.Location;

public interface LocationListener {
	void onLocationChanged(Location location);
}

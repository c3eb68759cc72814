// Stand-in for Google Play services' map (no registry here serves Play services, and a map
// renderer is not rebuilt): it draws nothing and keeps the markers and the last camera update.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {
    public final List<MarkerOptions> markers = new ArrayList<>();
    public CameraUpdate camera;

    GoogleMap() {
    }

    /**
     * Returns nothing here; Play services returns the added Marker.
     */
    public void addMarker(MarkerOptions options) {
        markers.add(options);
    }

    public void moveCamera(CameraUpdate update) {
        camera = update;
    }
}

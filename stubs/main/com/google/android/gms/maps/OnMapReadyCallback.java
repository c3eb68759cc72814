// Stand-in for Google Play services' map callback (no registry here serves Play services).
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
